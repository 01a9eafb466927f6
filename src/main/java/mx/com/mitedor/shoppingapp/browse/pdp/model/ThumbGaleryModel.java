/*
 * Describes one gallery thumbnail: an image URL, an optional video, a type string and a selected
 * flag. The constructor takes them in the order urlImage, type, selected, video, which differs
 * from the field order.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

public class ThumbGaleryModel {
    String urlImage;
    String video;
    String type;
    /**
     * Boxed Boolean, so it can hold null as well as true or false.
     */
    Boolean selected;

    public ThumbGaleryModel(String urlImage, String type, Boolean selected, String video) {
        this.urlImage = urlImage;
        this.type = type;
        this.selected = selected;
        this.video = video;
    }

    public Boolean getSelected() {
        return selected;
    }

    public String getType() {
        return type;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getVideo() {
        return video;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
