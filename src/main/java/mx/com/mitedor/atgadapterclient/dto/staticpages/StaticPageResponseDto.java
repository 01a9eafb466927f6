/*
 * Holds a static page response: its name, its type and its richContent, each bound to a JSON key
 * and stored as given.
 */
package mx.com.mitedor.atgadapterclient.dto.staticpages;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class StaticPageResponseDto extends AtgAdapterDto {
    @SerializedName("name")
    private String name;
    /**
     * Kept as one unparsed string; no markup in it is read or checked here.
     */
    @SerializedName("richContent")
    private String richContent;
    @SerializedName("type")
    private String type;

    public String getName() {
        return name;
    }

    public String getRichContent() {
        return richContent;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRichContent(String richContent) {
        this.richContent = richContent;
    }

    public void setType(String type) {
        this.type = type;
    }

}
