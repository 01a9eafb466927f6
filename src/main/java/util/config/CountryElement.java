package util.config;

import com.google.gson.annotations.SerializedName;

/**
 * One country of the invoiceCountries catalog: its id and the name shown in the picker.
 */
public class CountryElement {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
