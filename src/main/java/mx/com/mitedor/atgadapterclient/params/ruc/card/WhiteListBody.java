package mx.com.mitedor.atgadapterclient.params.ruc.card;

/**
 * Cuerpo JSON de la consulta a la lista blanca: la solicitud y su folio.
 */
public class WhiteListBody {

    private String applicationNumber;
    private String folioNumber;

    public WhiteListBody(String applicationNumber, String folioNumber) {
        this.applicationNumber = applicationNumber;
        this.folioNumber = folioNumber;
    }

    public String getApplicationNumber() {
        return applicationNumber;
    }

    public String getFolioNumber() {
        return folioNumber;
    }
}
