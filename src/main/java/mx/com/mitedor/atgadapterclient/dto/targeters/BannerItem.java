/*
 * Describes one entry in a banner's bannerItems list. Every field is a String except select, and
 * the class holds no logic beyond accessors and toString. Fields without annotations rely on
 * Gson's defaults, which match a JSON key equal to the field name. If the parser is built to
 * require @Expose, only the four annotated fields would be filled.
 */
package mx.com.mitedor.atgadapterclient.dto.targeters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerItem {

    private String redirectsTo;
    private String title;
    private String image;
    private String type;
    private String description;
    private String position;
    /**
     * Its name is its JSON key under default mapping, so renaming it to camelCase would stop it
     * from being filled.
     */
    private String long_description;
    private String link;
    /**
     * Primitive, so it reads false when the JSON omits the key or gives null, and absence cannot
     * be told apart from an explicit false.
     */
    private boolean select;
    private String text;
    private String st;
    private String encryptedFullUrl;

    @SerializedName("image_background")
    @Expose
    private String imageBackground;

    @SerializedName("event_benefits")
    @Expose
    private String eventBenefits;

    @SerializedName("icon_active")
    @Expose
    private String iconActive;

    @SerializedName("icon_inactive")
    @Expose
    private String iconInactive;





    public String getDescription() {
        return description;
    }

    public String getEncryptedFullUrl() {
        return encryptedFullUrl;
    }

    public String getEventBenefits() {
        return eventBenefits;
    }

    public String getIconActive() {
        return iconActive;
    }

    public String getIconInactive() {
        return iconInactive;
    }

    public String getImage() {
        return image;
    }

    public String getImageBackground() {
        return imageBackground;
    }

    public String getLink() {
        return link;
    }

    public String getLong_description() {
        return long_description;
    }

    public String getPosition() {
        return position;
    }

    public String getRedirectsTo() {
        return redirectsTo;
    }

    public String getSt() {
        return st;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEncryptedFullUrl(String encryptedFullUrl) {
        this.encryptedFullUrl = encryptedFullUrl;
    }

    public void setEventBenefits(String eventBenefits) {
        this.eventBenefits = eventBenefits;
    }

    public void setIconActive(String iconActive) {
        this.iconActive = iconActive;
    }

    public void setIconInactive(String iconInactive) {
        this.iconInactive = iconInactive;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageBackground(String imageBackground) {
        this.imageBackground = imageBackground;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLong_description(String long_description) {
        this.long_description = long_description;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRedirectsTo(String redirectsTo) {
        this.redirectsTo = redirectsTo;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints redirectsTo through st only; select, text and the four annotated fields are left out
     * of the output.
     */
    @Override
    public String toString() {
        return "BannerItem{" +
                "redirectsTo='" + redirectsTo + '\'' +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", type='" + type + '\'' +
                ", description='" + description + '\'' +
                ", position='" + position + '\'' +
                ", long_description='" + long_description + '\'' +
                ", link='" + link + '\'' +
                ", encryptedFullUrl'" + encryptedFullUrl + '\'' +
                ", st'" + st + '\'' +

                '}';
    }
}
