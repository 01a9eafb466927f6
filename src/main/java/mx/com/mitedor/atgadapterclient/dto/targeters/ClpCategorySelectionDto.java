/*
 * Pairs a targeter name with the Targeter that holds its ResultsCategoriesCLP list, on top of the
 * common fields of AtgAdapterDto; it has only accessors.
 */
package mx.com.mitedor.atgadapterclient.dto.targeters;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class ClpCategorySelectionDto extends AtgAdapterDto {

    private String targeterName;
    private Targeter targeter;

    public Targeter getTargeter() {
        return targeter;
    }

    public String getTargeterName() {
        return targeterName;
    }

    public void setTargeter(Targeter targeter) {
        this.targeter = targeter;
    }

    public void setTargeterName(String targeterName) {
        this.targeterName = targeterName;
    }
}
