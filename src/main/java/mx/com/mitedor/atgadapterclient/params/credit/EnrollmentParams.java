/*
 * Collects the card, device and option values of an enrollment request and flattens all ten fields
 * into the inherited parameter map, under keys equal to their field names. Callers fill it through
 * the setters and then call getParams, which rebuilds the map from scratch each time. The five
 * boolean flags start false, so any flag that is never set is still sent, as false. The string
 * fields start null and are passed on as they are.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class EnrollmentParams extends BaseParams {
    
    //Data-Members
    private String  cardId;
    private String  cvv;
    private String  deviceId;
    private String  expiration;
    private boolean autoenrollment; //Default -> false
    private boolean med;            //Default -> false
    private boolean sendSMS;        //Default -> false
    private String  profileAtg;
    private boolean medEncrypted;        //Default -> false
    private String  medEnrollPage;

    //Getters
    public String getCardId() {
        return this.cardId;
    }
  
    /**
     * CVV or CVC 3 numbers (front credit card)
     * @return cvv
     */
    public String getCvv() {
        return this.cvv;
    }
  
    public String getDeviceId() {
        return this.deviceId;
    }
  
    public String getExpiration() {
        return this.expiration;
    }
  
    /**
     * Uses the get prefix rather than is, unlike the other boolean accessors here, which matters
     * to tools that find properties by accessor name.
     */
    public boolean getMedEncrypted() {
        return this.medEncrypted;
    }
  
    public String getMedEnrollPage() {
        return this.medEnrollPage;
    }
    
    @Override
    public Map<String, String> getParams() {
        // Clearing first drops entries from an earlier call, so only the current field values are
        // sent.
        paramsMap.clear();
        appendParameter("cvv", cvv);
        appendParameter("deviceId", deviceId);
        appendParameter("expiration", expiration);
        // Boolean fields are handed to appendParameter directly; the inherited overload decides
        // how they become text.
        appendParameter("autoenrollment", autoenrollment);
        appendParameter("med", med);
        appendParameter("sendSMS", sendSMS);
        appendParameter("cardId", cardId);
        appendParameter("profileAtg", profileAtg);
        appendParameter("medEncrypted", medEncrypted);
        appendParameter("medEnrollPage", medEnrollPage);
        // Returns the inherited map itself, so a later getParams call on this object changes the
        // map a caller already holds.
        return paramsMap;
    }
    
    public String getProfileAtg() {
        return this.profileAtg;
    }
    
    public boolean isAutoenrollment() {
        return this.autoenrollment;
    }
    
    public boolean isMed() {
        return this.med;
    }
    
    public boolean isSendSMS() {
        return this.sendSMS;
    }
    
    //Setters
    public void setAutoenrollment( boolean autoenrollment ) {
        this.autoenrollment = autoenrollment;
    }
    
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
    
    public void setCvv(String cvv) {
        this.cvv = cvv;
    }
    
    public void setDeviceId( String deviceId ) {
        this.deviceId = deviceId;
    }
    
    public void setExpiration( String expiration ) {
        this.expiration = expiration;
    }
    
    public void setMed( boolean med ) {
        this.med = med;
    }
  
    public void setMedEncrypted( boolean medEncrypted ) {
        this.medEncrypted = medEncrypted;
    }
  
    public void setMedEnrollPage( String medEnrollPage ) {
        this.medEnrollPage = medEnrollPage;
    }
    
    public void setProfileAtg( String profileAtg ) {
        this.profileAtg = profileAtg;
    }
    
    public void setSendSMS( boolean sendSMS ) {
        this.sendSMS = sendSMS;
    }

}//EnrollmentParams
