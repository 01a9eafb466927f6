/*
 * Describes one item inside a BlpBannerContent list: a title, image, position, view, campaign and
 * category reference. Each is a public nullable field that also has a getter and a setter.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.blp;

public class BlpBannerItems {

    /**
     * audio is a String here but a Boolean on BlpBannerContent, so code that reads both levels
     * must handle the two types separately.
     */
    public String audio;

    public String campaign;

    public Boolean categoryActive;

    public String categoryId;

    public String categoryImage;

    /**
     * position is a String, not a number, so ordering items by it compares text: "10" sorts before
     * "9".
     */
    public String position;

    public String title;

    public String view;

    public String getAudio() {
        return audio;
    }

    public String getCampaign() {
        return campaign;
    }

    public Boolean getCategoryActive() {
        return categoryActive;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public String getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getView() {
        return view;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setCategoryActive(Boolean categoryActive) {
        this.categoryActive = categoryActive;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setView(String view) {
        this.view = view;
    }
}
