/*
 * Serializable record of one multimedia item's four URLs and type strings. toString lists all four
 * fields in order.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import java.io.Serializable;

public class MultimediaObjectModel implements Serializable {
    /**
     * Package-private, so classes in this package can set these fields directly without the
     * setters.
     */
    String contentURL;
    String thumbURL;
    String type;
    String videoURL;

    public String getContentURL() {
        return contentURL;
    }

    public String getThumbURL() {
        return thumbURL;
    }

    public String getType() {
        return type;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setContentURL(String contentURL) {
        this.contentURL = contentURL;
    }

    public void setThumbURL(String thumbURL) {
        this.thumbURL = thumbURL;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    @Override
    public String toString() {
        // Null fields appear as null inside the quotes, for example thumbURL='null'.
        return "MultimediaObjectModel{" +
                "contentURL='" + contentURL + '\'' +
                ", thumbURL='" + thumbURL + '\'' +
                ", type='" + type + '\'' +
                ", videoURL='" + videoURL + '\'' +
                '}';
    }
}
