/*
 * Holds the store and item data for an estimated-delivery request and turns it into JSON with
 * Gson. Callers fill the fields through the setters, then read either the whole object as JSON
 * (toStringItemEdd) or only the item list as a JSON array (getStringItemDetailsParameters).
 */
package mx.com.mitedor.atgadapterclient.params.checkoutonepage;

import com.google.gson.Gson;

import java.util.List;

public class EddDetailParams {

    private String favStoreZipCode;

    private String favoriteStoreId;

    /**
     * Kept as a String rather than a boolean, so Gson writes it as a JSON string such as "true",
     * not as a bare literal.
     */
    private String isTimedOut;

    private List<ItemDetailsItem> itemDetails;

    private String nearByStoreId;

    private String nearByZipCode;

    public String getFavStoreZipCode() {
        return favStoreZipCode;
    }

    public String getFavoriteStoreId() {
        return favoriteStoreId;
    }

    public String getIsTimedOut() {
        return isTimedOut;
    }

    public List<ItemDetailsItem> getItemDetails() {
        return itemDetails;
    }

    public String getNearByStoreId() {
        return nearByStoreId;
    }

    public String getNearByZipCode() {
        return nearByZipCode;
    }

    /**
     * A null list yields null instead of the text "null". Otherwise a new Gson serializes the list
     * into a JSON array, and an empty list gives "[]".
     */
    public String getStringItemDetailsParameters() {
        if (itemDetails == null) {
            return null;
        }
        return new Gson().toJson(itemDetails);
    }

    public void setFavStoreZipCode(String favStoreZipCode) {
        this.favStoreZipCode = favStoreZipCode;
    }

    public void setFavoriteStoreId(String favoriteStoreId) {
        this.favoriteStoreId = favoriteStoreId;
    }

    public void setIsTimedOut(String isTimedOut) {
        this.isTimedOut = isTimedOut;
    }

    public void setItemDetails(List<ItemDetailsItem> itemDetails) {
        this.itemDetails = itemDetails;
    }

    public void setNearByStoreId(String nearByStoreId) {
        this.nearByStoreId = nearByStoreId;
    }

    public void setNearByZipCode(String nearByZipCode) {
        this.nearByZipCode = nearByZipCode;
    }

    /**
     * Serializes every field, with the nested ItemDetailsItem objects inline. Default Gson leaves
     * out fields that are null, so unset store or zip fields do not appear in the output.
     */
    public String toStringItemEdd() {
        return new Gson().toJson(this);
    }

}
