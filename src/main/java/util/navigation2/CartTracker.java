package util.navigation2;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records what happens to the cart (products added, quantities changed, purchases) as analytics
 * events, each with the product, the quantity and the price as text.
 */
public class CartTracker {

    private static final String TAG = "CartTracker";
    private static final int MAX_EVENTS = 100;
    private static CartTracker instance;

    private final List<String> events = new ArrayList<>();

    public static synchronized CartTracker getInstance() {
        if (instance == null) {
            instance = new CartTracker();
        }
        return instance;
    }

    /** The latest events, oldest first. */
    public synchronized List<String> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    private synchronized void record(String action, Object product, Object quantity, Object price) {
        String event = action + "|" + product + "|" + quantity + "|" + price;
        events.add(event);
        if (events.size() > MAX_EVENTS) {
            events.remove(0);
        }
        Log.d(TAG, event);
    }

    public void trackAdd(Object productId, Object quantity, Object price) {
        record("add", productId, quantity, price);
    }

    public void trackAddition(Object productId, Object quantity, Object price) {
        record("add", productId, quantity, price);
    }

    public void addProduct(Object productId, Object quantity, Object price) {
        record("add", productId, quantity, price);
    }

    public void addItem(Object productId, Object quantity, Object price) {
        record("add", productId, quantity, price);
    }

    public void trackCartItem(Object productId, Object quantity, Object price) {
        record("add", productId, quantity, price);
    }

    public void sendEvent(Object productId, Object quantity, Object price) {
        record("view", productId, quantity, price);
    }

    public void trackQuantityChange(Object productId, Object quantity, Object price) {
        record("quantity", productId, quantity, price);
    }

    public void trackQuantity(Object productId, Object quantity, Object price) {
        record("quantity", productId, quantity, price);
    }

    public void trackProductPrice(Object productId, Object price) {
        record("price", productId, "", price);
    }

    public void trackPurchase(Object orderTotal, Object items) {
        record("purchase", items, "", orderTotal);
    }
}
