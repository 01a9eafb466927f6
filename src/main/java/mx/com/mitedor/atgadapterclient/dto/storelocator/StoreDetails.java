package mx.com.mitedor.atgadapterclient.dto.storelocator;

import com.google.gson.annotations.SerializedName;

/**
 * Every field is a String, coordinates included, so any numeric use means parsing here-unvalidated
 * text that may be null.
 */
public class StoreDetails {
    
    /**
     * Store photo
     */
    @SerializedName("photoDetails")
    private String photoDetails = null;
    
    /**
     * Postal code
     */
    @SerializedName("postalCode")
    private String postalCode = null;
    
    /**
     * General store details
     */
    @SerializedName("generalDetails")
    private String generalDetails = null;
    
    /**
     * Store name
     */
    @SerializedName("name")
    private String name = null;
    
    /**
     * State where the store is
     */
    @SerializedName("state")
    private String state = null;
    
    /**
     * Services that the store offers
     */
    @SerializedName("additionalServices")
    private String additionalServices = null;
    
    /**
     * City where the store is
     */
    @SerializedName("city")
    private String city = null;
    
    /**
     * Geographical latitude
     */
    @SerializedName("latitude")
    private String latitude = null;
    
    /**
     * Geographical longitude
     */
    @SerializedName("longitude")
    private String longitude = null;
    
    /**
     * The type of the store
     */
    @SerializedName("storeType")
    private String storeType = null;
    
    /**
     * Constructor with default initialization method
     */
    public StoreDetails () {
        // This repeats the field initializers. Either way, every key missing from the JSON leaves
        // its field null rather than empty.
        this.photoDetails = null;
        this.postalCode = null;
        this.generalDetails = null;
        this.name = null;
        this.state = null;
        this.additionalServices = null;
        this.city = null;
        this.latitude = null;
        this.longitude = null;
        this.storeType = null;
    }
    
    /**
     * Getter method for the additionalServices
     * @return String
     */
    public String getAdditionalServices () {
        return this.additionalServices;
    }
    
    /**
     * Getter method for the city
     * @return String
     */
    public String getCity () {
        return this.city;
    }
    
    /**
     * Getter method for the generalDetails
     * @return String
     */
    public String getGeneralDetails () {
        return this.generalDetails;
    }
    
    /**
     * Getter method for the latitude
     * @return String
     */
    public String getLatitude () {
        // Returned as received. Double.parseDouble on it throws NullPointerException for null and
        // NumberFormatException for text like "" or "19,43".
        return this.latitude;
    }
    
    /**
     * Getter method for the longitude
     * @return String
     */
    public String getLongitude () {
        // Same rules as getLatitude. Keep the two parsed together so one failing does not leave
        // half a coordinate.
        return this.longitude;
    }
    
    /**
     * Getter method for the name
     * @return String
     */
    public String getName () {
        return this.name;
    }
    
    /**
     * Getter method for the photoDetails
     * @return String
     */
    public String getPhotoDetails () {
        return this.photoDetails;
    }
    
    /**
     * Getter method for the postalCode
     * @return String
     */
    public String getPostalCode () {
        // Kept as a String so a code such as "01000" keeps its leading zero, which an int would
        // turn into 1000.
        return this.postalCode;
    }
    
    /**
     * Getter method for the state
     * @return String
     */
    public String getState () {
        return this.state;
    }
    
    /**
     * Getter method for the storeType
     * @return String
     */
    public String getStoreType () {
        return this.storeType;
    }
    
    /**
     * Setter method for the additionalServices
     * @param additionalServices
     */
    public void setAdditionalServices (String additionalServices) {
        this.additionalServices = additionalServices;
    }
    
    /**
     * Setter method for the city
     * @param city
     */
    public void setCity (String city) {
        this.city = city;
    }
    
    /**
     * Setter method for the generalDetails
     * @param generalDetails
     */
    public void setGeneralDetails (String generalDetails) {
        this.generalDetails = generalDetails;
    }
    
    /**
     * Setter method for the latitude
     * @param latitude
     */
    public void setLatitude (String latitude) {
        this.latitude = latitude;
    }
    
    /**
     * Setter method for the longitude
     * @param longitude
     */
    public void setLongitude (String longitude) {
        this.longitude = longitude;
    }
    
    /**
     * Setter method for the name
     * @param name
     */
    public void setName (String name) {
        this.name = name;
    }
    
    /**
     * Setter method for the photoDetails
     * @param photoDetails
     */
    public void setPhotoDetails (String photoDetails) {
        this.photoDetails = photoDetails;
    }
    
    /**
     * Setter method for the postalCode
     * @param postalCode
     */
    public void setPostalCode (String postalCode) {
        this.postalCode = postalCode;
    }
    
    /**
     * Setter method for the state
     * @param state
     */
    public void setState (String state) {
        this.state = state;
    }
    
    /**
     * Setter method for the storeType
     * @param storeType
     */
    public void setStoreType (String storeType) {
        this.storeType = storeType;
    }
    
    /**
     * ToString method
     * @return String
     */
    @Override
    public String toString () {
        // Null and the literal text "null" both print as 'null', so this output cannot tell them
        // apart. It is meant for logging, not for parsing back.
        return "StoreDetails{" +
            "photoDetails='" + photoDetails + '\'' +
            ", postalCode='" + postalCode + '\'' +
            ", generalDetails='" + generalDetails + '\'' +
            ", name='" + name + '\'' +
            ", state='" + state + '\'' +
            ", additionalServices='" + additionalServices + '\'' +
            ", city='" + city + '\'' +
            ", latitude='" + latitude + '\'' +
            ", longitude='" + longitude + '\'' +
            ", storeType='" + storeType + '\'' +
            '}';
    }
    
    /**
     * All arguments constructor for the StoreDetails class
     * @param photoDetails
     * @param postalCode
     * @param generalDetails
     * @param name
     * @param state
     * @param additionalServices
     * @param city
     * @param latitude
     * @param longitude
     * @param storeType
     */
    public StoreDetails (String photoDetails, String postalCode, String generalDetails, String name, String state,
        String additionalServices, String city, String latitude, String longitude, String storeType) {
        // Arguments follow field declaration order, not the alphabetical getter order. Since all
        // ten are Strings, swapping two, such as latitude and longitude, still compiles and
        // silently stores wrong values.
        this.photoDetails = photoDetails;
        this.postalCode = postalCode;
        this.generalDetails = generalDetails;
        this.name = name;
        this.state = state;
        this.additionalServices = additionalServices;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
        this.storeType = storeType;
    }
}
