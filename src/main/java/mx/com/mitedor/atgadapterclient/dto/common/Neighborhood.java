package mx.com.mitedor.atgadapterclient.dto.common;

public class Neighborhood {

    private String neighborhoodId;
    private String neighborhoodName;

    public String getNeighborhoodId() {
        return neighborhoodId;
    }

    public String getNeighborhoodName() {
        return neighborhoodName;
    }
}
