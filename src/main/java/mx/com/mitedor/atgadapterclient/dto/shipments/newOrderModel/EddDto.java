package mx.com.mitedor.atgadapterclient.dto.shipments.newOrderModel;

public class EddDto {

    private String disclaimer;
    private String eddError;
    private String color;

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getEddError() {
        return eddError;
    }

    public String getColor() {
        return color;
    }
}
