/*
 * Holds one media item for the product page: caption, URL, description, base64 data, numeric id
 * and type. It is either filled field by field through its setters or built from a TurnTo media
 * resource.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import com.mitedor.turntoadapterclient.domain.entities.TurnToMedia;

public class MediaResource {

    private String caption;
    private String normalUrl;
    private String description;
    /**
     * The converting constructor never sets this, so it stays null until setB64data is called.
     */
    private String b64data;
    private int id;
    private String type;

    /**
     * Leaves id at 0 and all strings null, for callers that fill the object through the setters.
     */
    public MediaResource() {
    }

    /**
     * Copies only id, type, normalUrl and caption from the resource. The description and base64
     * data stay null, so callers that need them must set them afterwards.
     */
    public MediaResource(TurnToMedia.Resource resource) {
        this.id = resource.getId();
        this.type = resource.getType();
        this.normalUrl = resource.normalUrl();
        this.caption = resource.getCaption();
    }

    public String getB64data() {
        return b64data;
    }

    public String getCaption() {
        return caption;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getNormalUrl() {
        return normalUrl;
    }

    public String getType() {
        return type;
    }

    public void setB64data(String b64data) {
        this.b64data = b64data;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNormalUrl(String normalUrl) {
        this.normalUrl = normalUrl;
    }

    public void setType(String type) {
        this.type = type;
    }
}
