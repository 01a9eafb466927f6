/*
 * Extends AtgAdapterDto with an estimated delivery date string, postal code details, a list of
 * per-sku errors and a flag and message pair, each bound to a JSON key equal to its field name. It
 * is built empty or with the first three values, and toString gathers all five for logging.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.common.PostalCodeDto;

import com.google.gson.annotations.SerializedName;

public class EstimatedDeliveryDateDto  extends AtgAdapterDto {

    @SerializedName("estimatedDeliveryDate")
    private String estimatedDeliveryDate;
    @SerializedName("postalCodeInfo")
    private PostalCodeDto postalCodeInfo;
    @SerializedName("eddErrorMessages")
    private List<EstimatedDeliveryDateError> eddErrorMessages;
    @SerializedName("btAsaFlag")
    private String btAsaFlag;
    @SerializedName("btAsaMsg")
    private String btAsaMsg;

    /**
     * Leaves every field null until Gson or the setters fill it.
     */
    public EstimatedDeliveryDateDto() {
    }

    public String getBtAsaFlag() {
        return btAsaFlag;
    }

    public String getBtAsaMsg() {
        return btAsaMsg;
    }

    public List<EstimatedDeliveryDateError> getEddErrorMessages() {
        return eddErrorMessages;
    }

    public String getEstimatedDeliveryDate() {
        return estimatedDeliveryDate;
    }

    public PostalCodeDto getPostalCodeInfo() {
        return postalCodeInfo;
    }

    public void setBtAsaFlag(String btAsaFlag) {
        this.btAsaFlag = btAsaFlag;
    }

    public void setBtAsaMsg(String btAsaMsg) {
        this.btAsaMsg = btAsaMsg;
    }

    public void setEddErrorMessages(List<EstimatedDeliveryDateError> eddErrorMessages) {
        this.eddErrorMessages = eddErrorMessages;
    }

    public void setEstimatedDeliveryDate(String estimatedDeliveryDate) {
        this.estimatedDeliveryDate = estimatedDeliveryDate;
    }

    public void setPostalCodeInfo(PostalCodeDto postalCodeInfo) {
        this.postalCodeInfo = postalCodeInfo;
    }

    @Override
    public String toString() {
        return "EstimatedDeliveryDateDto{" +
                "estimatedDeliveryDate='" + estimatedDeliveryDate + '\'' +
                ", postalCodeInfo=" + postalCodeInfo +
                ", eddErrorMessages=" + eddErrorMessages +
                ", bt_asa_flag=" + btAsaFlag +
                ", bt_asa_msg=" + btAsaMsg +
                '}';
    }

    /**
     * Leaves btAsaFlag and btAsaMsg null; the list is stored as the given reference, not copied.
     */
    public EstimatedDeliveryDateDto(String estimatedDeliveryDate, PostalCodeDto postalCodeInfo, List<EstimatedDeliveryDateError> eddErrorMessages) {
        this.estimatedDeliveryDate = estimatedDeliveryDate;
        this.postalCodeInfo = postalCodeInfo;
        this.eddErrorMessages = eddErrorMessages;
    }
}
