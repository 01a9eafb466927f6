package mx.com.mitedor.atgadapterclient.dto.checkout.step2;

import util.u5.a;
import util.u5.c;

/**
 * Has getters only; a field that is never assigned reads false, null or 0, according to its type.
 */
public class PaymentMethodOnePageDto {
    @a
    @c("predeterminado")
    private boolean defaultMethod;

    @a
    @c("nameForma")
    private String nameForm;

    @a
    @c("idForma")
    private String idForm;

    @a
    @c("info")
    private Info info;

    /**
     * An int, so a fractional balance cannot be held here.
     */
    @a
    @c("saldomonedero")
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
