/*
 * Plain data holder for a review submission: rating, title, text, author, locale, tracking token,
 * media and catalog details. It does not extend BaseParams and produces no parameter map. The
 * JsonArray and JsonObject fields hold Gson trees as given, so their structure is whatever the
 * caller builds.
 */
package mx.com.mitedor.atgadapterclient.params.browse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ReviewParams {
    /**
     * The unmarked fields are package-private, so other classes in this package can read and write
     * them directly, while rating, text and title are reachable only through the accessors.
     */
    JsonArray catalogoItems;
    String dateCreated;
    JsonArray dimensions;
    /**
     * A primitive int, so an unset value reads as 0 rather than null.
     */
    int externalId;
    String locale;
    JsonObject media;
    /**
     * Also a primitive int that defaults to 0; the setter checks no range.
     */
    private int rating;
    private String text;
    private String title;
    String turntoTrackingToken;
    UserReviewParams user;
    String userIpAddr;

    public JsonArray getCatalogoItems() {
        return this.catalogoItems;
    }

    public String getDateCreated() {
        return this.dateCreated;
    }

    public JsonArray getDimensions() {
        return this.dimensions;
    }

    public int getExternalId() {
        return this.externalId;
    }

    public String getLocale() {
        return this.locale;
    }

    public JsonObject getMedia() {
        return this.media;
    }

    public int getRating() {
        return this.rating;
    }

    public String getText() {
        return this.text;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTurntoTrackingToken() {
        return this.turntoTrackingToken;
    }

    public UserReviewParams getUser() {
        return this.user;
    }

    public String getUserIpAddr() {
        return this.userIpAddr;
    }

    public void setCatalogoItems(JsonArray catalogoItems) {
        this.catalogoItems = catalogoItems;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDimensions(JsonArray dimensions) {
        this.dimensions = dimensions;
    }

    public void setExternalId(int externalId) {
        this.externalId = externalId;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMedia(JsonObject media) {
        this.media = media;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTurntoTrackingToken(String turntoTrackingToken) {
        this.turntoTrackingToken = turntoTrackingToken;
    }

    public void setUser(UserReviewParams user) {
        this.user = user;
    }

    public void setUserIpAddr(String userIpAddr) {
        this.userIpAddr = userIpAddr;
    }
}
