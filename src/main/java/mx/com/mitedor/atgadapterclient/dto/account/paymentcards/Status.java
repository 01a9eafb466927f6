package mx.com.mitedor.atgadapterclient.dto.account.paymentcards;

/**
 * Resultado de guardar el alias de una tarjeta.
 */
public class Status {

    private String status;

    public String getStatus() {
        return status;
    }
}
