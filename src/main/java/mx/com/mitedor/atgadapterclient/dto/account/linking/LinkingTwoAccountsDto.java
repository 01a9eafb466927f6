package mx.com.mitedor.atgadapterclient.dto.account.linking;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Dto for Linking two accounts
 */
public class LinkingTwoAccountsDto extends AtgAdapterDto
{
    /**
     * access_token.
     */
    @Expose
    @SerializedName("access_token")
    private String accessToken;

    /**
     * connection.
     */
    @Expose
    @SerializedName("connection")
    private String connection;

    /**
     * isSocial.
     */
    @Expose
    @SerializedName("isSocial")
    private Boolean isSocial;

    /**
     * profileData.
     */
    @Expose
    @SerializedName("profileData")
    private ProfileData profileData;

    /**
     * provider.
     */
    @Expose
    @SerializedName("provider")
    private String provider;

    /**
     * user_id.
     */
    @Expose
    @SerializedName("user_id")
    private String userId;

    /**
     * Get the access token
     *
     * @return the access token
     */
    public String getAccessToken() {
        return this.accessToken;
    }

    /**
     * Get the connection
     *
     * @return the connection
     */
    public String getConnection() {
        return this.connection;
    }

    /**
     * Get the social status
     *
     * @return the social status
     */
    public Boolean getIsSocial() {
        // Boxed Boolean that stays null when never set, so unboxing the result to boolean throws
        // NullPointerException.
        return this.isSocial;
    }

    /**
     * Get the ProfileData
     *
     * @return the profile data
     */
    public ProfileData getProfileData() {
        // Returns the stored reference, which is null until set; changes made to it show up in
        // this object.
        return this.profileData;
    }

    /**
     * Get the provider
     *
     * @return the provider
     */
    public String getProvider() {
        return this.provider;
    }

    /**
     * Get the user id
     *
     * @return the user id
     */
    public String getUserId() {
        return this.userId;
    }

    /**
     * Set the access token
     *
     * @param accessToken access token string
     */
    public void setAccessToken(String accessToken)
    {
        // Stored as given, with no trimming, emptiness or null check.
        this.accessToken = accessToken;
    }

    /**
     * Set the connection
     *
     * @param connection connection string
     */
    public void setConnection(String connection)
    {
        this.connection = connection;
    }

    /**
     * Set the social status
     *
     * @param social social boolean
     */
    public void setIsSocial(Boolean social) {
        this.isSocial = social;
    }

    /**
     * Set the profile data
     *
     * @param profileData Profile data object
     */
    public void setProfileData(ProfileData profileData) {
        // Keeps the caller's instance rather than a copy, so later edits to it change this DTO.
        this.profileData = profileData;
    }

    /**
     * Set the provider
     *
     * @param provider provider string
     */
    public void setProvider(String provider) {
        this.provider = provider;
    }

    /**
     * Set the user id
     *
     * @param userId string
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
