/*
 * Holds the data of one gift registry event being built, including its addresses and the people it
 * celebrates, for Gson JSON mapping and Android parcelling. A static, lazily created instance lets
 * screens share one registry until clearInstance discards it. The store, image and state-store
 * fields are transient, so neither Gson nor the Parcel methods carry them. The getters for the
 * address and celebrity lists create empty lists on first access, so callers can add to them
 * directly.
 */
package util.registrymodel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.StatesStoresData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftRegistry implements Parcelable {

    @Expose @SerializedName("eventName") private String eventName= "";
    @Expose @SerializedName("preferredStoreId") private String preferredStoreId = "";
    /**
     * Defaults to the string "false" rather than a boolean, and is sent under the JSON key
     * "isEmployee".
     */
    @Expose @SerializedName("isEmployee") private String employee = "false";
    @Expose @SerializedName("eventCategory") private String eventCategory = "";
    @Expose @SerializedName("eventType") private String eventType = "";
    @Expose @SerializedName("profileId") private String profileId = "";
    @Expose @SerializedName("imageURL") private String imageUrl = "";
    @Expose @SerializedName("eventDate") private String eventDate = "";
    /**
     * May be null after Gson parsing when its key is absent. getAddresses and getCelebrities then
     * store and return an empty list.
     */
    @Expose @SerializedName("addressesInfo") private List<AddressInfo> addresses;
    @Expose @SerializedName("celebrityInfo") private List<CelebrityData> celebrities;

    /**
     * transient keeps this field and the similar ones below out of Gson serialization. The Parcel
     * methods skip them too, so they are empty after unparcelling.
     */
    transient List<StatesStoresData> stateStores;

    transient Bitmap eventImage;
    /**
     * Public, so code can also read or replace the shared object directly, without going through
     * getInstance.
     */
    public static GiftRegistry instance;

    transient String storeId;
    transient String storeName;

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    transient List<StatesStoresData> storeList;
    public void setStoreList(List<StatesStoresData> storeList) {
        this.storeList = storeList;
    }

    /**
     * Creates the shared registry on the first call and returns that same object until
     * clearInstance sets it back to null.
     */
    public static GiftRegistry getInstance() {
        if(instance == null){
            instance = new GiftRegistry();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * Reads in writeToParcel's order: the address list first, then eight strings, then the
     * celebrity list. readList fills the fresh list, using AddressInfo's class loader to resolve
     * each element's class.
     */
    protected GiftRegistry(Parcel in) {
        addresses = new ArrayList<>();
        in.readList(addresses, AddressInfo.class.getClassLoader());
        employee = in.readString();
        imageUrl = in.readString();
        eventName = in.readString();
        eventDate = in.readString();
        preferredStoreId = in.readString();
        eventCategory = in.readString();
        eventType = in.readString();
        profileId = in.readString();
        celebrities = in.createTypedArrayList(CelebrityData.CREATOR);
    }

    public GiftRegistry() {

    }

    /**
     * The returned list is the stored one, so anything added through it stays in the registry.
     */
    public List<AddressInfo> getAddresses() {
        if(addresses == null){
            addresses = new ArrayList<>();
        }
        return addresses;
    }

    public Bitmap getEventImage() {
        return eventImage;
    }

    public List<CelebrityData> getCelebrities() {
        if(celebrities == null){
            celebrities = new ArrayList<>();
        }
        return celebrities;
    }

    public String getEventCategory() {
        return eventCategory;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventName() {
        return eventName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPreferredStoreId() {
        return preferredStoreId;
    }

    public String getStoreId() {
        return storeId;
    }

    public List<StatesStoresData> getStateStores() {
        return stateStores;
    }

    public String getStoreName() {
        return storeName;
    }

    public List<StatesStoresData> getStoreList() {
        return storeList;
    }

    public void setEventImage(Bitmap eventImage) {
        this.eventImage = eventImage;
    }

    public void setCelebrities(List<CelebrityData> celebrities) {
        this.celebrities = celebrities;
    }

    public void setEventCategory(String eventCategory) {
        this.eventCategory = eventCategory;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setEmployee(String employee) {
        this.employee = employee;
    }

    public void setPreferredStoreId(String preferredStoreId) {
        this.preferredStoreId = preferredStoreId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStateStores(List<StatesStoresData> stateStores) {
        this.stateStores = stateStores;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList records each element's class, which readList resolves with AddressInfo's class
        // loader. writeTypedList stores only the CelebrityData contents, which are rebuilt through
        // its CREATOR. A null celebrity list comes back as null, and getCelebrities later replaces
        // it with an empty list.
        dest.writeList(addresses);
        dest.writeString(employee);
        dest.writeString(imageUrl);
        dest.writeString(eventName);
        dest.writeString(eventDate);
        dest.writeString(preferredStoreId);
        dest.writeString(eventCategory);
        dest.writeString(eventType);
        dest.writeString(profileId);
        dest.writeTypedList(celebrities);
    }

    public static final Creator<GiftRegistry> CREATOR = new Creator<GiftRegistry>() {
        @Override
        public GiftRegistry createFromParcel(Parcel in) {
            return new GiftRegistry(in);
        }

        @Override
        public GiftRegistry[] newArray(int size) {
            return new GiftRegistry[size];
        }
    };
}
