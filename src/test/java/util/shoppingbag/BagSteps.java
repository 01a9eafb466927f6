package util.shoppingbag;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.CollectionProduct;
import backend.BackendServer;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import start.StartApp;
import util.auth.PersistentCookieStore;
import util.bag.BagCache;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;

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
            CookieStore cookies = ((CookieManager) CookieHandler.getDefault()).getCookieStore();
            if (cookies instanceof PersistentCookieStore) {
                // The saved cookies go too: they come back when the app starts.
                ((PersistentCookieStore) cookies).clear();
            } else {
                cookies.removeAll();
            }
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

    /**
     * The texts of the bag's rows and footer. Under Robolectric the activity's window lays out once only (its view root
     * is never made app-visible), so a list the bag binds again after a reload is laid out here by hand.
     */
    public static List<String> rows() {
        RecyclerView list = ScreenManager.getInstance().getCurrentFragment().requireView().findViewById(R.id.items_products);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> out = new ArrayList<>();
        texts(list, out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
