/*
 * Copies a neighborhood's id and name out of the client DTO through fromNeighborhood into a
 * read-only pair; both stay null until that call.
 */
package util.address2;

import mx.com.mitedor.atgadapterclient.dto.common.Neighborhood;

public class NeighborhoodInfo {

    private String neighborhoodId;
    private String neighborhoodName;

    public void fromNeighborhood(Neighborhood neighborhood) {
        neighborhoodId = neighborhood.getNeighborhoodId();
        neighborhoodName = neighborhood.getNeighborhoodName();
    }

    public String getNeighborhoodId() {
        return neighborhoodId;
    }

    public String getNeighborhoodName() {
        return neighborhoodName;
    }

}
