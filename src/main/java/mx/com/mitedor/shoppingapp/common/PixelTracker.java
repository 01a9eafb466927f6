package mx.com.mitedor.shoppingapp.common;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Conversion pixel of the marketing campaigns: product views, additions to the bag and purchases,
 * each with its parameters (SKU, category, user, order, amount).
 */
public final class PixelTracker {

    public static final String skuParam = "sku";
    public static final String categoryParam = "category";
    public static final String uidParam = "uid";
    public static final String goalValueParam = "goal_value";
    public static final String transactionParam = "transaction_id";

    private static final List<String> sent = new ArrayList<>();

    private PixelTracker() {
    }

    /** The events sent in this process, oldest first, as "event params". */
    public static synchronized List<String> getSentEvents() {
        return Collections.unmodifiableList(new ArrayList<>(sent));
    }

    private static synchronized void send(String event, Map<String, String> params) {
        String entry = event + " " + (params == null ? new HashMap<String, String>() : params);
        sent.add(entry);
        Log.d("PixelTracker", entry);
    }

    public static void trackPdpView(Map<String, String> params) {
        send("pdp_view", params);
    }

    public static void trackAddToCart() {
        send("add_to_cart", null);
    }

    public static void trackPurchase(Map<String, String> params) {
        send("purchase", params);
    }
}
