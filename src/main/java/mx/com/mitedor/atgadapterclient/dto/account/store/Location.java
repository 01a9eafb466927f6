package mx.com.mitedor.atgadapterclient.dto.account.store;

public class Location {

    private String coordinates;

    public String getCoordinates() {
        return coordinates;
    }
}
