package util.shoppingbag;

import android.util.Base64;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.CollectionProduct;
import backend.BackendServer;
import start.StartApp;
import util.bag.BagCache;
import util.navigation2.SessionManager;

/** Steps the bag and checkout tests share: a returning signed-in user, a product put in the bag. */
public final class BagSteps {

    private BagSteps() {
    }

    /**
     * Starts the app as on a new device (no backend session cookie left by an earlier test of this JVM), signed in as
     * the given user of users.json when not null.
     */
    public static StartApp.Landing start(String email) throws Exception {
        BackendServer.ensureStarted();
        if (CookieHandler.getDefault() instanceof CookieManager) {
            ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
        }
        if (email != null) {
            signedIn(email);
        }
        return StartApp.run();
    }

    /** Stores the sign-in tokens of a returning user (users.json), so the splash logs in with them. Call before StartApp.run(). */
    static void signedIn(String email) {
        long exp = System.currentTimeMillis() / 1000 + 3600;
        String payload = "{\"email\":\"" + email + "\",\"exp\":" + exp + "}";
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        String token = Base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), flags) + ".firma";
        SessionManager.getInstance().setAuth0AccessToken(token);
        SessionManager.getInstance().setAuth0RefreshAccessToken("renovar");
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
