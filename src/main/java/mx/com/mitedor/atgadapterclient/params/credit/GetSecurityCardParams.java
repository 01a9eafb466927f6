/*
 * Fills the dynamic URL map with card, device and nip values, adding each entry only when its
 * field is not null, so the map holds zero to three entries.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.HashMap;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class GetSecurityCardParams extends BaseParams {
    
    //Data-Members
    private String cardId;
    private String deviceId;
    private String nip;
    
    /**
     * Dynamic URL Key Params
     */
    private static final String DYNAMIC_CARD_ID = "{{cardId}}";
    /**
     * The card and device keys use doubled braces, while the nip key is plain text.
     */
    private static final String DYNAMIC_DEVICE_ID = "{{deviceId}}";
    private static final String DYNAMIC_NIP = "nip";
    
    //Getters
    public String getCardId() {
        return this.cardId;
    }
  
    public String getDeviceId() {
        return this.deviceId;
    }
    
    public String getNip() {
        return this.nip;
    }
    
    //Setters
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
  
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    
    public void setNip(String nip) {
        this.nip = nip;
    }
  
    @Override
    public HashMap<String, String> getDynamicUrlParams() {
        // Cleared first so an entry from an earlier call cannot survive after its field is set
        // back to null; for example, with only cardId set, the map holds just the "{{cardId}}"
        // entry.
        dynamicUrlParams.clear();
        if(cardId != null) {
            dynamicUrlParams.put(DYNAMIC_CARD_ID, cardId);
        }
        if(deviceId != null) {
            dynamicUrlParams.put(DYNAMIC_DEVICE_ID, deviceId);
        }
        if(nip != null) {
            dynamicUrlParams.put(DYNAMIC_NIP, nip);
        }
        return super.getDynamicUrlParams();
    }
}//GetSecurityCardParams
