package mx.com.mitedor.atgadapterclient.dto.credit.hub.scheduled;

public class Movement {

    private String date;
    private String description;
    private String total;
    private String type;

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getTotal() {
        return total;
    }

    public String getType() {
        return type;
    }
}
