/*
 * Collects the values of an enrollment request and flattens all thirteen fields into the inherited
 * parameter map under their field names. Next to the card and device data it carries phone, email,
 * functionality, source and page values. Unlike EnrollmentParams it has an oldVersion flag and no
 * sendSMS or medEncrypted. Values come in through the setters and are read by getParams, which
 * empties and refills the map on each call. The three boolean flags start false and so are always
 * sent; the strings start null.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class EnrollmentParamsV3 extends BaseParams {
    
    //Data-Members
    private String cardId;
    private String cvv;
    private String deviceId;
    private String expiration;
    private boolean autoenrollment; //Default -> false
    private boolean med;            //Default -> false
    private boolean oldVersion;     //Default -> false
    private String  profileAtg;
    
    private String phone;
    private String email;
    private String functionality;
    private String source;
    private String medEnrollPage;
    
    //Getters
    public String getCardId(){
        return this.cardId;
    }
    
    /**
     * CVV or CVC 3 numbers (front credit card)
     * @return cvv
     */
    public String getCvv(){
        return this.cvv;
    }
    
    public String getDeviceId(){
        return this.deviceId;
    }
    
    public String getEmail() {
        return email;
    }
    
    public String getExpiration(){
        return this.expiration;
    }
    
    public String getFunctionality() {
        return functionality;
    }
    
    public String getMedEnrollPage() {
        return medEnrollPage;
    }
    
    /**
     * The primitive field is autoboxed on return, so callers get a Boolean that is never null.
     */
    public Boolean getOldVersion(){
        return this.oldVersion;
    }
    
    @Override
    public Map<String, String> getParams() {
        // Rebuilding from an empty map keeps the stale values of an earlier call out of the
        // request.
        paramsMap.clear();
        appendParameter("cardId", cardId);
        appendParameter("profileAtg", profileAtg);
        appendParameter("email", email);
        appendParameter("deviceId", deviceId);
        appendParameter("phone", phone);
        // The oldVersion, med and autoenrollment values go in as booleans; the inherited overload
        // decides their text.
        appendParameter("oldVersion", oldVersion);
        appendParameter("med", med);
        appendParameter("cvv", cvv);
        appendParameter("expiration", expiration);
        appendParameter("autoenrollment", autoenrollment);
        appendParameter("functionality", functionality);
        appendParameter("source", source);
        appendParameter("medEnrollPage", medEnrollPage);
        // Returns the inherited map itself, so a caller holding it sees its contents replaced on
        // the next call.
        return paramsMap;
    }
    
    public String getPhone() {
        return phone;
    }
    
    public String getProfileAtg(){
        return this.profileAtg;
    }
    
    public String getSource() {
        return source;
    }
    
    public boolean isAutoenrollment(){
        return this.autoenrollment;
    }
    
    public boolean isMed(){
        return this.med;
    }
    
    //Setters
    public void setAutoenrollment( boolean autoenrollment ){
        this.autoenrollment = autoenrollment;
    }
    
    public void setCardId(String cardId){
        this.cardId = cardId;
    }
    
    public void setCvv(String cvv){
        this.cvv = cvv;
    }
    
    public void setDeviceId( String deviceId ){
        this.deviceId = deviceId;
    }
    
    public void setEmail(String email) {
        this.email = email;
    }
    
    public void setExpiration(String expiration){
        this.expiration = expiration;
    }
    
    public void setFunctionality(String functionality) {
        this.functionality = functionality;
    }
    
    public void setMed(boolean med){
        this.med = med;
    }
    
    public void setMedEnrollPage(String medEnrollPage) {
        this.medEnrollPage = medEnrollPage;
    }
    
    public void setOldVersion( boolean oldVersion ){
        this.oldVersion = oldVersion;
    }
    
    public void setPhone(String phone) {
        this.phone = phone;
    }
    
    public void setProfileAtg( String profileAtg ){
        this.profileAtg = profileAtg;
    }
    
    public void setSource(String source) {
        this.source = source;
    }

}//EnrollmentParamsV3
