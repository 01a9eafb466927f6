/*
 * Wraps a list of StaticLabel page groups; lacking SerializedName, name-based mapping uses the
 * field name labels as the key.
 */
package mx.com.mitedor.atgadapterclient.dto.staticLabels;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class StaticLabelsDto extends AtgAdapterDto {
    List<StaticLabel> labels;

    public List<StaticLabel> getLabels() {
        return labels;
    }

    public void setLabels(List<StaticLabel> labels) {
        this.labels = labels;
    }
}
