/*
 * Holds a carrier's code and display name, copied from a Carrier object when it is built, plus a
 * note that starts as an empty string; only the note can be changed afterwards.
 */
package util.carrier;

import mx.com.mitedor.atgadapterclient.dto.airtime.Carrier;

public class CarrierModel {
    private String carrierCode;
    private String carrierDisplayName;

    private String note = "";
    public CarrierModel(Carrier carrier){
        carrierCode = carrier.getCarrierCode();
        carrierDisplayName = carrier.getCarrierDisplayName();
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public String getCarrierDisplayName(){
        return carrierDisplayName;
    }

    public String getNote(){
        return note;
    }

    public void setNote(String note){
        this.note= note;
    }

    @Override
    public String toString() {
        // The note is left out of this text form.
        return "CarrierModel{" +
                "carrierCode='" + carrierCode + '\'' +
                ", carrierDisplayName='" + carrierDisplayName + '\'' +
                '}';
    }

}
