package util.config;

import com.google.gson.annotations.SerializedName;

/**
 * One tax regimen of the TaxRegimens catalog: a numeric id and its description.
 */
public class TaxElement {

    @SerializedName("id")
    private Integer id;

    @SerializedName("description")
    private String description;

    public Integer getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
