/*
 * Holds profile details for the cart header as a Gson-mapped bean: names, a profile id, the
 * systemGeneratedPassword string and the favourite store. Gson reads and writes the fields
 * directly, so the JSON keys come from the annotations, not from the accessor names.
 */
package mx.com.mitedor.atgadapterclient.dto.account.store;

import com.google.gson.annotations.SerializedName;

public class CartHeaderDetails {

    @SerializedName("favoriteStore")
    private FavoriteStore favoriteStore;


    @SerializedName("firstName")
    private String firstName;

    /**
     * The three first-name variants are separate keys, and this class keeps no link between them.
     */
    @SerializedName("firstName_full")
    private String firstName_full;

    /**
     * The field and its key use _xtra, while the getter and setter use _extra. Gson ignores
     * accessors, so the key stays firstName_xtra.
     */
    @SerializedName("firstName_xtra")
    private String firstName_xtra;

    /**
     * The key is lastname, all in lower case, unlike firstName.
     */
    @SerializedName("lastname")
    private String lastname;

    @SerializedName("profileId")
    private String profileId;

    @SerializedName("systemGeneratedPassword")
    private String systemGeneratedPassword;

    public FavoriteStore getFavoriteStore() {
        return favoriteStore;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFirstName_extra() {
        return firstName_xtra;
    }

    public String getFirstName_full() {
        return firstName_full;
    }

    public String getLastname() {
        return lastname;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getSystemGeneratedPassword() {
        return systemGeneratedPassword;
    }

    public void setFavoriteStore(FavoriteStore favoriteStore) {
        this.favoriteStore = favoriteStore;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFirstName_extra(String firstName_xtra) {
        this.firstName_xtra = firstName_xtra;
    }

    public void setFirstName_full(String firstName_full) {
        this.firstName_full = firstName_full;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setSystemGeneratedPassword(String systemGeneratedPassword) {
        this.systemGeneratedPassword = systemGeneratedPassword;
    }
}
