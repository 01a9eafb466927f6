package util.config;

import com.google.gson.annotations.SerializedName;

/**
 * One CFDI use of the cfdiCatalog2022 catalog: a string id such as "G03" and its description.
 */
public class CfdiElement {

    @SerializedName("id")
    private String id;

    @SerializedName("description")
    private String description;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
