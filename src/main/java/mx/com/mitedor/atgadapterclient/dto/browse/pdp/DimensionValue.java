package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import com.mitedor.turntoadapterclient.domain.entities.TurnToProductDimension;

/**
 * Un valor de una dimensión calificada (p. ej. "Calidad") con sus votos.
 */
public class DimensionValue {

    private int id;
    private String label;
    private int count;

    public DimensionValue(TurnToProductDimension.Value value) {
        this.id = value.getId();
        this.label = value.getLabel();
        this.count = value.getCount();
    }

    public int getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
