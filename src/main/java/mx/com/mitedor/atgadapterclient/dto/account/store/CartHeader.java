/*
 * Models the cart header block as a Gson-mapped bean with plain accessors: the cart count, the
 * favourite and nearby store references, and a few Boolean switches. The nested FavoriteStore and
 * NearByStore objects are filled from their own JSON objects.
 */
package mx.com.mitedor.atgadapterclient.dto.account.store;

import com.google.gson.annotations.SerializedName;

public class CartHeader{

    private Boolean callDecoupleCartService;

    private Boolean callNewOpcService;

    /**
     * The count arrives as a String and is never parsed here. A caller that needs a number must
     * convert it and handle a null or non-numeric value.
     */
    @SerializedName("cartCount")
    private String cartCount;

    private Boolean enableNewEddCallForCart;

    @SerializedName("favoriteStore")
    private FavoriteStore favoriteStore;

    /**
     * This is a primitive, so an absent key reads as false and cannot be told apart from an
     * explicit false.
     */
    @SerializedName("isLoggedIn")
    private boolean isLoggedIn;

    @SerializedName("nearByStore")
    private NearByStore nearByStore;

    public Boolean getCallDecoupleCartService() {
        return callDecoupleCartService;
    }

    public Boolean getCallNewOpcService() {
        return callNewOpcService;
    }

    public String getCartCount() {
        return cartCount;
    }

    public Boolean getEnableNewEddCallForCart() {
        return enableNewEddCallForCart;
    }

    public FavoriteStore getFavoriteStore() {
        return favoriteStore;
    }

    public NearByStore getNearByStore() {
        return nearByStore;
    }

    /**
     * The getter and setter follow the boolean isX/setX pattern, which is why the setter is
     * setLoggedIn.
     */
    public boolean isLoggedIn() {
        return isLoggedIn;
    }

    public void setCallDecoupleCartService(Boolean callDecoupleCartService) {
        this.callDecoupleCartService = callDecoupleCartService;
    }

    public void setCallNewOpcService(Boolean callNewOpcService) {
        this.callNewOpcService = callNewOpcService;
    }

    public void setCartCount(String cartCount) {
        this.cartCount = cartCount;
    }

    public void setEnableNewEddCallForCart(Boolean enableNewEddCallForCart) {
        this.enableNewEddCallForCart = enableNewEddCallForCart;
    }

    public void setFavoriteStore(FavoriteStore favoriteStore) {
        this.favoriteStore = favoriteStore;
    }

    public void setLoggedIn(boolean loggedIn) {
        isLoggedIn = loggedIn;
    }

    public void setNearByStore(NearByStore nearByStore) {
        this.nearByStore = nearByStore;
    }
}
