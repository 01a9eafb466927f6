/*
 * Holds one gallery entry: a media URL and a Boolean flag that marks whether the entry is a video.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

public class GalleryPdpObject {
    private String url;
    /**
     * Boxed, so the flag can be null as well as true or false, and callers should check before
     * unboxing it.
     */
    private Boolean video;

    public GalleryPdpObject (String url, Boolean video){
        this.url = url;
        this.video = video;

    }

    public String getUrl() {
        return url;
    }

    public Boolean getVideo() {
        return video;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo(Boolean video) {
        this.video = video;
    }
}
