package mx.com.mitedor.atgadapterclient.dto.account.store;

public class Location {

    private double[] coordinates;

    public double[] getCoordinates() {
        return coordinates;
    }
}
