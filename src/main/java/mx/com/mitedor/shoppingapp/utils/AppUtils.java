package mx.com.mitedor.shoppingapp.utils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * What the session has shown and put into checkout, for the checkout and search analytics: the
 * logged user, the product on screen, the last search, and per checkout type (from the bag or
 * buy now) the parameters, items with the units added, and the summary.
 */
public class AppUtils {

    /** Checkout of the whole bag, or of one product bought now. */
    public enum CheckoutType {
        FROM_BAG_TYPE,
        BUY_NOW_TYPE
    }

    /** An item sent to checkout with the units it added. */
    public static class CheckoutItem {
        public final Object item;
        public final int quantity;

        CheckoutItem(Object item, int quantity) {
            this.item = item;
            this.quantity = quantity;
        }
    }

    private static AppUtils instance;

    private String loggedUserEmail;
    private Object currentProduct;
    private Object searchOrigin;
    private String searchId;
    private String searchArea;
    private final Map<CheckoutType, Object> checkoutParams = new EnumMap<>(CheckoutType.class);
    private final Map<CheckoutType, Object> checkoutSummaries = new EnumMap<>(CheckoutType.class);
    private final Map<CheckoutType, List<CheckoutItem>> checkoutItems = new EnumMap<>(CheckoutType.class);

    public static synchronized AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    /** Starts the session's data afresh (new home data, new session). */
    public static synchronized void refreshData() {
        String email = instance != null ? instance.loggedUserEmail : null;
        instance = new AppUtils();
        instance.loggedUserEmail = email;
    }

    public String getLoggedUserEmail() {
        return loggedUserEmail;
    }

    public void setLoggedUserEmail(String email) {
        this.loggedUserEmail = email;
    }

    public Object getCurrentProduct() {
        return currentProduct;
    }

    public void setCurrentProduct(Object product) {
        this.currentProduct = product;
    }

    /** The collection (group of products) on screen. */
    public void saveCollection(Object collection) {
        setCurrentProduct(collection);
    }

    /** The search that led to the listing on screen: where it started, its id and area. */
    public void setSearchContext(Object origin, String id, String area) {
        this.searchOrigin = origin;
        this.searchId = id;
        this.searchArea = area;
    }

    public void trackEvent(Object origin, String id, String area) {
        setSearchContext(origin, id, area);
    }

    public Object getSearchOrigin() {
        return searchOrigin;
    }

    public String getSearchId() {
        return searchId;
    }

    public String getSearchArea() {
        return searchArea;
    }

    public synchronized Object getCheckoutParams(CheckoutType type) {
        return checkoutParams.get(type);
    }

    public synchronized void setCheckoutParams(CheckoutType type, Object params) {
        checkoutParams.put(type, params);
    }

    public void saveCheckoutParams(CheckoutType type, Object params) {
        setCheckoutParams(type, params);
    }

    public void saveCheckout(CheckoutType type, Object params) {
        setCheckoutParams(type, params);
    }

    public void saveObject(CheckoutType type, Object params) {
        setCheckoutParams(type, params);
    }

    public void saveValue(CheckoutType type, Object params) {
        setCheckoutParams(type, params);
    }

    public synchronized Object getCheckoutSummary(CheckoutType type) {
        return checkoutSummaries.get(type);
    }

    public synchronized void setCheckoutSummary(CheckoutType type, Object summary) {
        checkoutSummaries.put(type, summary);
    }

    /** The items sent to checkout of the type, with the units each added. */
    public synchronized List<CheckoutItem> getCheckoutItems(CheckoutType type) {
        List<CheckoutItem> items = checkoutItems.get(type);
        return items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    public synchronized void addCheckoutItem(CheckoutType type, Object item, int quantity) {
        List<CheckoutItem> items = checkoutItems.get(type);
        if (items == null) {
            items = new ArrayList<>();
            checkoutItems.put(type, items);
        }
        items.add(new CheckoutItem(item, quantity));
    }

    public void goToCheckout(CheckoutType type, Object item, int quantity) {
        addCheckoutItem(type, item, quantity);
    }

    public void saveSelectedItem(CheckoutType type, Object item, int quantity) {
        addCheckoutItem(type, item, quantity);
    }
}
