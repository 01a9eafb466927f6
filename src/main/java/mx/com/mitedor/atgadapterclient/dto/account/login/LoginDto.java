package mx.com.mitedor.atgadapterclient.dto.account.login;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;

/**
 * This class contains the information of the request.
 */
public class LoginDto extends AtgAdapterDto {

    /**
     * Birthday of the user
     */
    private String birthday;
    /**
     * object of DataCreditDto
     */
    private DataCreditDto dataCredit;
    /**
     * Email for the user
     */
    private String emailId;
    /**
     * EventInfoDto list
     */
    private List<EventInfoDto> eventDetails;
    /**
     * First name of the user
     */
    private String firstName;
    /**
     * Gender of the user
     */
    private String gender;
    /**
     * GTM id of the user.
     */
    private String gtmUserId;
    /**
     * String showing Last Name of the user
     */
    private String lastName;
    /**
     * Maternal name of the user
     */
    private String maternalName;
    /**
     * Monedero account number
     */
    private String monederoAccNumber;
    /**
     * Profile id
     */
    private String profileId;
    /**
     * Boolean isRedirectToChangePassword
     */
    private Boolean redirectToChangePassword;
    /**
     * String with the token
     */
    private String token;
    /**
     * LoginError list.
     */
    private List<String> loginError;
    /**
     * Boolean showing if the profile exists
     */
    private Boolean profileExists;
    /**
     * Boolean showing if the profile exist
     */
    private Boolean profileExist;
    /**
     * Object of SocialMediaInfoDto.
     */
    private SocialMediaInfoDto socialMediaInfo;

    /**
     * Login source
     */
    private String source;

    /**
     * ask for verification false.
     */
    private boolean askForVerification = false;


    /**
     * Constructor of default object
     */
    public LoginDto() {
        // Starts empty, so getLoginError is non-null until setLoginError(null) replaces it.
        this.loginError = new ArrayList<>();
        // Both flags start false, not null. The chained assignment gives them the same value, but
        // afterwards they are separate fields that the setters never keep in sync.
        this.profileExists = this.profileExist = false;
    }

    /**
     * This method retrieves the Birthday
     *
     * @return retrieves the birthday
     */
    public String getBirthday() {
        return this.birthday;
    }

    /**
     * This method retrieves the value of Data Credit Data Object
     *
     * @return DataCreditDto object
     */
    public DataCreditDto getDataCredit() {
        // Null until set; no default instance is created.
        return this.dataCredit;
    }

    /**
     * This method retrieves the value of the Email Id
     *
     * @return retrieves the email of the user
     */
    public String getEmailId() {
        // Kept as given with no case normalisation, so comparisons with equals are case-sensitive.
        return this.emailId;
    }

    /**
     * This method retrieve the value of the event list
     *
     * @return List object of the dto of event Info
     */
    public List<EventInfoDto> getEventDetails() {
        // Unlike loginError, this list has no initial value and is null until set.
        return this.eventDetails;
    }

    /**
     * This method retrieves the value of the First Name
     *
     * @return retrieves the value Fist Name
     */
    public String getFirstName() {
        return this.firstName;
    }

    /**
     * Boxed and not set by the constructor, so it is null until set, unlike the profile flags.
     */
    public Boolean getRedirectToChangePassword () {
        return redirectToChangePassword;
    }

    /**
     * This method retrieves the gender of the user
     *
     * @return retrieves the gender
     */
    public String getGender() {
        return this.gender;
    }

    /**
     * This method retrieves the value of the GTM user id
     *
     * @return retrieves a String with the GTM  Id Of the User
     */
    public String getGtmUserId() {
        return this.gtmUserId;
    }

    /**
     * This method  retrieves the value of the lastName
     *
     * @return Last name of the user
     */
    public String getLastName() {
        return this.lastName;
    }

    /**
     * This method retrieves the LIst of the errors got form the loggin
     *
     * @return String list with the value of the failed logged
     */
    public List<String> getLoginError() {
        // Returns the live list, so adding errors to it changes this object directly.
        return this.loginError;
    }

    /**
     * This method retieves the Maternal name of the user
     *
     * @return Maternal name of the user
     */
    public String getMaternalName() {
        return this.maternalName;
    }

    /**
     * This method retrieves the monedero account of the user
     *
     * @return retrieves th value of the number of the monedero
     */
    public String getMonederoAccNumber() {
        return this.monederoAccNumber;
    }

    /**
     * This method retrieves the Profile Exists
     *
     * @return retrieves the Profile exists
     */
    public Boolean getProfileExist() {
        // Reads profileExist only; getProfileExists reads a different field that may hold another
        // value.
        return this.profileExist;
    }

    /**
     * This method retrieves the current Profile exist
     *
     * @return retrieves the current profile existance
     */
    public Boolean getProfileExists() {
        // Both getters are public, so a caller may read either spelling; set both if they must
        // agree.
        return this.profileExists;
    }

    /**
     * This method retrieves the profile Id
     *
     * @return Id of the profile
     */
    public String getProfileId() {
        return this.profileId;
    }

    /**
     * This method retrieves The SocialMedia
     *
     * @return The SocialMedia object
     */
    public SocialMediaInfoDto getSocialMediaInfo() {
        return this.socialMediaInfo;
    }

    /**
     * This method  retrieves the value of the Source
     *
     * @return Source type
     */

    public String getSource() {
        return this.source;
    }

    /**
     * This method retrieves the Token
     *
     * @return retrieves the token auth
     */
    public String getToken() {
        // Null until set; the constructor gives no default token.
        return this.token;
    }

    /**
     * Primitive boolean, so it defaults to false and can never be null.
     */
    public boolean isAskForVerification() {
        return askForVerification;
    }

    public void setAskForVerification(boolean askForVerification) {
        this.askForVerification = askForVerification;
    }

    /**
     * This method set the birthday
     *
     * @param birthday String value of the birthday
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * This method set the values of a new Credit Data Dto
     *
     * @param dataCredit DataCreditDto object
     */
    public void setDataCredit(DataCreditDto dataCredit) {
        this.dataCredit = dataCredit;
    }

    /**
     * This method set the value of the Email Id
     *
     * @param emailId define the value of the email id
     */
    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    /**
     * This method sets the list of the event in the EventInfoList
     *
     * @param eventDetails list of the Events
     */
    public void setEventDetails(List<EventInfoDto> eventDetails) {
        // Keeps the caller's list rather than a copy.
        this.eventDetails = eventDetails;
    }

    /**
     * This method set the value of the First Name of the User
     *
     * @param firstName define the Firs tname
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * This method set the value of the Gender
     *
     * @param gender Gender of the user
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * This method set the value of the GTM user Id
     *
     * @param gtmUserId define the gtm user Id
     */
    public void setGtmUserId(String gtmUserId) {
        this.gtmUserId = gtmUserId;
    }

    /**
     * This method set the value of the Last Name
     *
     * @param lastName Define the Last Name
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * This method modifies the list of the Errors
     *
     * @param loginError Errors  list
     */
    public void setLoginError(List<String> loginError) {
        // Replaces the list reference; passing null makes getLoginError return null.
        this.loginError = loginError;
    }

    /**
     * Null is accepted and restores the unset state.
     */
    public void setRedirectToChangePassword(Boolean redirectToChangePassword) {
        this.redirectToChangePassword = redirectToChangePassword;
    }

    /**
     * This method sets the Maternal Name
     *
     * @param maternalName Maternal Name define
     */
    public void setMaternalName(String maternalName) {
        this.maternalName = maternalName;
    }

    /**
     * This method sets the monedero account number
     *
     * @param monederoAccNumber define the monedero account number
     */
    public void setMonederoAccNumber(String monederoAccNumber) {
        this.monederoAccNumber = monederoAccNumber;
    }

    /**
     * This method set the ProfileExist
     *
     * @param profileExist value of the memeber profileExist
     */
    public void setProfileExist(Boolean profileExist) {
        // Updates profileExist only; profileExists keeps its previous value.
        this.profileExist = profileExist;
    }

    /**
     * This method set the ProfileExists of the member
     *
     * @param profileExists define the value of the member profileExists
     */
    public void setProfileExists(Boolean profileExists) {
        // Updates profileExists only; profileExist keeps its previous value.
        this.profileExists = profileExists;
    }

    /**
     * This method set the value of the Profile Id
     *
     * @param profileId define the Id of the profile
     */
    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    /**
     * This method set the values to the Social media
     *
     * @param socialMediaInfo Set the social media object
     */
    public void setSocialMediaInfo(SocialMediaInfoDto socialMediaInfo) {
        // Stores the caller's instance, not a copy.
        this.socialMediaInfo = socialMediaInfo;
    }

    /**
     * This method set the values to the source
     *
     * @param source define the value of the Source
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * This method define the value of the token
     *
     * @param token Token value
     */
    public void setToken(String token) {
        // Stored as given; nothing here checks its format or expiry.
        this.token = token;
    }
}
