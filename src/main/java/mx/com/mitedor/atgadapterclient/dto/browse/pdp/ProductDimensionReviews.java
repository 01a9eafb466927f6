/*
 * Holds one review's score on a single rating dimension: the dimension's id, type and label, plus
 * the chosen value. It is either filled through setters or copied from a TurnTo review dimension.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import com.mitedor.turntoadapterclient.domain.entities.TurnToReviewDimension;

import java.util.List;

public class ProductDimensionReviews {
    private int dimensionId;
    private int type;
    private String dimensionLabel;
    private int value;
    /**
     * Set only through setLabel. The converting constructor leaves it null.
     */
    private List<String> label;

    public ProductDimensionReviews() {
    }

    public int getDimensionId() {
        return dimensionId;
    }

    public String getDimensionLabel() {
        return dimensionLabel;
    }

    public List<String> getLabel() {
        return label;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public void setDimensionId(int dimensionId) {
        this.dimensionId = dimensionId;
    }

    public void setDimensionLabel(String dimensionLabel) {
        this.dimensionLabel = dimensionLabel;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Copies the id, type, label and value from the source. The id goes into dimensionId and the
     * label into dimensionLabel, not into the list-valued label field.
     */
    public ProductDimensionReviews(TurnToReviewDimension data) {
        this.dimensionId = data.getId();
        this.type = data.getType();
        this.dimensionLabel = data.getLabel();
        this.value = data.getValue();
    }
}
