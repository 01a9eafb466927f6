/*
 * Describes one rating dimension of a product: its label, id, type, sort order, whether it is
 * required, its average score and its possible values. It is either filled through setters or
 * converted from a TurnTo product dimension. Both constructors start values as a new list, so
 * getValues never returns null unless setValues is passed null.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import com.mitedor.turntoadapterclient.domain.entities.TurnToProductDimension;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * With Java serialization the values list is serialized element by element, so DimensionValue must
 * also be serializable.
 */
public class ProductDimension implements Serializable {
    private List<DimensionValue> values;
    private String label;
    private int id;
    private int type;
    private int sortOrder;
    private boolean requiered;
    private float average;

    public ProductDimension() {
        this.values = new ArrayList<>();
    }

    public float getAverage() {
        return average;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getType() {
        return type;
    }

    public List<DimensionValue> getValues() {
        return values;
    }

    public boolean isRequiered() {
        return requiered;
    }

    public void setAverage(float average) {
        this.average = average;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRequiered(boolean requiered) {
        this.requiered = requiered;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValues(List<DimensionValue> values) {
        this.values = values;
    }

    /**
     * Copies the scalar fields and wraps each source value in a DimensionValue, keeping the source
     * order. sortOrder is not taken from the source and stays 0. The loop reads data.getValues()
     * directly, so the source and its value list must both be non-null.
     */
    public ProductDimension(TurnToProductDimension data) {
        this.id = data.getId();
        this.label = data.getLabel();
        this.type = data.getType();
        this.requiered = data.isRequired();
        this.average = data.getAverage();
        this.values = new ArrayList<>();
        for (TurnToProductDimension.Value value : data.getValues()) {
            this.values.add(new DimensionValue(value));
        }
    }
}
