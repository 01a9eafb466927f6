package mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail;

public class ReasonsCancel {

    private String description;
    private String id;

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }
}
