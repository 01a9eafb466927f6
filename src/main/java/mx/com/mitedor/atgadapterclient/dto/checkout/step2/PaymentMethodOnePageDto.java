/*
 * Read-only holder for one payment method entry: a default flag, a name, an id, a nested Info and
 * an integer wallet balance. Every field carries @Expose, so a Gson built to map only exposed
 * fields still reads them.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.step2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentMethodOnePageDto {
    @Expose
    @SerializedName("predeterminado")
    private boolean defaultMethod;

    @Expose
    @SerializedName("nameForma")
    private String nameForm;

    @Expose
    @SerializedName("idForma")
    private String idForm;

    @Expose
    @SerializedName("info")
    private Info info;

    /**
     * Primitive int, so an absent key reads as 0 and cannot be told apart from a zero balance.
     */
    @Expose
    @SerializedName("saldomonedero")
    private int balanceWallet;


    public int getBalanceWallet() {
        return balanceWallet;
    }

    public String getIdForm() {
        return idForm;
    }

    public Info getInfo() {
        return info;
    }

    public String getNameForm() {
        return nameForm;
    }

    public boolean isDefaultMethod() {
        return defaultMethod;
    }
}
