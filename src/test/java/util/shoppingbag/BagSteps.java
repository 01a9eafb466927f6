package util.shoppingbag;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.Collections;

import org.robolectric.RuntimeEnvironment;

import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.CollectionProduct;
import backend.BackendServer;
import mx.com.mitedor.shoppingapp.common.AppSession;
import start.StartApp;
import util.bag.BagCache;
import util.navigation2.PropertiesManager;

/** Steps the bag and checkout tests share: a returning signed-in user, a product put in the bag. */
public final class BagSteps {

    private BagSteps() {
    }

    /**
     * Starts the app as on a new device (no backend session cookie left by an earlier test of this JVM), signed in as
     * the given user of users.json when not null.
     */
    public static StartApp.Landing start(String email, String password) throws Exception {
        BackendServer.ensureStarted();
        if (CookieHandler.getDefault() instanceof CookieManager) {
            ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
        }
        if (email != null) {
            AppSession.getInstance().setAppContext(RuntimeEnvironment.getApplication());
            signedIn(email, password);
        }
        return StartApp.run();
    }

    /** Stores the sign-in of a returning user (users.json), so the splash logs in with it. Call before StartApp.run(). */
    static void signedIn(String email, String password) {
        PropertiesManager.getInstance().setProperty(PropertiesManager.PropertyKey.UserEmail, email);
        PropertiesManager.getInstance().setProperty(PropertiesManager.PropertyKey.UserPassword, password);
    }

    /** Puts a product in the bag through the app's bag cache (the add-items call of the product pages). */
    public static void addToBag(String sku, String productId, int quantity) {
        CollectionProduct line = new CollectionProduct();
        line.setCatalogRefIds(sku);
        line.setProductId(productId);
        line.setQuantity(quantity);
        AddCollectionItemsParams params = new AddCollectionItemsParams();
        params.setCollectionProducts(Collections.singletonList(line));
        BagCache.getInstance().addCollectionItems(null, params);
    }
}
