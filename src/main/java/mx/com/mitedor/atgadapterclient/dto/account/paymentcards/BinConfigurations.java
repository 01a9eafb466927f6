package mx.com.mitedor.atgadapterclient.dto.account.paymentcards;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Bin Configuration Objecst and id
 */
public class BinConfigurations implements Serializable
{
    /**
     * cardBinLength paramenter
     */
    @SerializedName("cardBinLength")
    private String cardBinLength;

    /**
     * enableBinLength paramenter
     */
    @SerializedName("enableBinLength")
    private String enableBinLength;

    /**
     * No setters exist, so a new instance keeps both fields null until they are filled by other
     * means.
     */
    public BinConfigurations() {
    }

    /**
     * This method retrieves the value of the Field Card Bin Lenght
     *
     * @return a String value
     */
    public String getCardBinLength() {
        // Kept as text; callers must parse it before using it as a number.
        return cardBinLength;
    }

    /**
     *  This method retrieves the value of the field Enable Bin Length
     *
     * @return a String VAlue.
     */
    public String getEnableBinLength() {
        return enableBinLength;
    }
}
