/*
 * Copies a carrier DTO's code and display name into a plain model; only the code has a getter, and
 * toString prints both fields.
 */
package util.airtime6;

import mx.com.mitedor.atgadapterclient.dto.airtime.Carrier;

public class CarrierModel {
    private String carrierCode;
    private String carrierDisplayName;

    /**
     * Reads both values once, so later changes to the DTO do not reach this model.
     */
    public CarrierModel(Carrier carrier) {
        this.carrierCode = carrier.getCarrierCode();
        this.carrierDisplayName = carrier.getCarrierDisplayName();
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    @Override
    public String toString() {
        return "CarrierModel{" +
                "carrierCode='" + carrierCode + '\'' +
                ", carrierDisplayName='" + carrierDisplayName + '\'' +
                '}';
    }
}
