package mx.com.mitedor.atgadapterclient.dto.account.paymentcards;

import java.io.Serializable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

/**
 * Bin COnfigurationDTO class
 */
public class BinConfigurationsDTO extends AtgAdapterDto implements Serializable
{
    /**
     * enableEddForSoftLine parametwe
     */
    @SerializedName("enableEddForSoftLine")
    private Boolean enableEddForSoftLine;

    /**
     * enableEddForBigTicket parametwe
     */
    @SerializedName("enableEddForBigTicket")
    private Boolean enableEddForBigTicket;

    /**
     * BinConfigurations parametwe
     */
    @SerializedName("BinConfigurations")
    private BinConfigurations BinConfigurations;

    /**
     * fourStarsText parametwe
     */
    @SerializedName("fourStarsText")
    private String fourStarsText;

    /**
     *  BinConfigutaionDTO constructor
     */
    public BinConfigurationsDTO() {
    }

    /**
     * This method retrieves the value of the BinConfigurations Object
     *
     * @return Bin CONFIGURATIONS OBJECT
     */
    public BinConfigurations getBinConfigurations() {
        // The field shares its name with its type, and this returns the field. It is null until
        // filled, and no setter exists here.
        return BinConfigurations;
    }

    /**
     * This method retrieves the Value of the Enable Edd Big ticket
     *
     * @return retrieves a Boolean value
     */
    public Boolean getEnableEddForBigTicket() {
        // Boxed Boolean that is null when absent; unboxing it then throws NullPointerException.
        return enableEddForBigTicket;
    }

    /**
     * THis method retrieves the Valud of the Enable Edd for Soft Line
     *
     * @return retrieves a Boolean Value
     */
    public Boolean getEnableEddForSoftLine() {
        // The same rule applies: null is possible, so compare with Boolean.TRUE rather than
        // unboxing.
        return enableEddForSoftLine;
    }

    /**
     * This method retrieves the value of the Four Stars Text
     *
     * @return retirev teh value of the Four Stars Text
     */
    public String getFourStarsText() {
        // Null until filled; no setter exists here.
        return fourStarsText;
    }
}
