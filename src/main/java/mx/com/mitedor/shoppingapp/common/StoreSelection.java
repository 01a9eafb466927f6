package mx.com.mitedor.shoppingapp.common;

/**
 * The store and postal code the user shops with: chosen in the store selector, or sent by the
 * cart header (favourite and nearby store). Read by search, product detail, bag and checkout.
 */
public class StoreSelection {

    private static StoreSelection instance;

    // Selected store
    public String storeId = "";
    public String storeName = "";
    public String storeCode = "";
    public String storeNumber = "";
    public String storeLocation = "";
    public String storeReference = "";
    public String selectedStore = "";
    public String selectedStoreId = "";
    public String selectedStoreName = "";
    public String currentStore = "";
    public String tienda = "";
    public String locationId = "";
    public String skuId = "";
    // Favourite and nearby store of the profile
    public String favoriteStore = "";
    public String favoriteStoreId = "";
    public String favoriteStoreName = "";
    public String favoriteStoreCp = "";
    public String favStoreZipCode = "";
    public String nearByStore = "";
    public String nearByStoreId = "";
    public String nearbyStoreId = "";
    public String nearbyStoreName = "";
    public String nearbyStoreCp = "";
    public String nearByZipCode = "";
    public String profileAddressCp = "";
    // Delivery address and postal code
    public String zipCode = "";
    public String postalCode = "";
    public String codigoPostal = "";
    public String searchPostalCode = "";
    public String deliveryZipCode = "";
    public String freeShippingZip = "";
    public String deliveryLocation = "";
    public String newEddLocation = "";
    public String expressReference = "";
    public String addressId = "";
    public String addressName = "";
    public String selectedAddress = "";
    public String fullAddress = "";
    public String direccion = "";
    public String displayName = "";
    public String nickName = "";
    public String destinatario = "";
    public String nombreDestinatario = "";
    public boolean addressSelected;
    public boolean manualSelection;
    // Switches from Remote Config and the cart header
    public boolean enabled;
    public Boolean geoInventoryEnabled = false;
    public boolean storeBarEnabled;
    public boolean showViewMode;
    public boolean hideAvailability;
    public boolean expressEnabled;
    public boolean newEddEnabled;
    public boolean deliveryEnabled;
    public boolean deliveryOptionsEnabled;
    public boolean callOpcOrder;
    public boolean callNewOpcService;
    public boolean callDecoupleCartService;
    public boolean enableNewEddCallForCart;
    public boolean latitude;
    public boolean longitude;

    public static synchronized StoreSelection getInstance() {
        if (instance == null) {
            instance = new StoreSelection();
        }
        return instance;
    }

    public static StoreSelection get() {
        return getInstance();
    }

    /** Forgets the store and address (logout, new session); the switches stay. */
    public void clear() {
        StoreSelection fresh = new StoreSelection();
        fresh.enabled = enabled;
        fresh.geoInventoryEnabled = geoInventoryEnabled;
        fresh.storeBarEnabled = storeBarEnabled;
        fresh.showViewMode = showViewMode;
        fresh.hideAvailability = hideAvailability;
        fresh.expressEnabled = expressEnabled;
        fresh.newEddEnabled = newEddEnabled;
        fresh.deliveryEnabled = deliveryEnabled;
        fresh.deliveryOptionsEnabled = deliveryOptionsEnabled;
        fresh.callOpcOrder = callOpcOrder;
        fresh.callNewOpcService = callNewOpcService;
        fresh.callDecoupleCartService = callDecoupleCartService;
        fresh.enableNewEddCallForCart = enableNewEddCallForCart;
        synchronized (StoreSelection.class) {
            instance = fresh;
        }
    }

    public void reset() {
        clear();
    }

    public void clearSelection() {
        clear();
    }

    @Override
    public String toString() {
        return "StoreSelection{storeId=" + storeId + ", storeName=" + storeName + ", zipCode=" + zipCode
                + ", favoriteStoreId=" + favoriteStoreId + ", nearbyStoreId=" + nearbyStoreId + "}";
    }
}
