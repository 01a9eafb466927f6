/*
 * One entry in a BannerContent list, holding display strings (title, description, images, colours,
 * video), reference strings (id, redirect target, refinement, search, encrypted URL) and three
 * boolean flags. String fields default to null except the campaign field noted below. The flags
 * are primitives with fixed defaults, so they are never null, and a missing key keeps the default.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.home;

public class BannerItem {

    private String backgroundColor;

    private String backgroundImage;

    private String campaign;

    private String description;

    /**
     * Stored exactly as received; this class neither decodes nor checks it.
     */
    private String encryptedFullUrl;

    private String id;

    private String image;

    private String position;

    private String redirectsTo;

    private String refinement;

    /**
     * Initialised to an empty string. When Gson builds the item through the implicit no-argument
     * constructor and the key is absent, the getter returns an empty string, not null. An explicit
     * JSON null still overwrites it with null.
     */
    private String salesForceCampaign = "";

    private String title;

    private String type;

    private String titleDescription;

    private String video;

    private String view;

    private String textColor;

    /**
     * Defaults to true, so an item whose JSON has no isActive key counts as active. The JSON key
     * is isActive, while the accessors are isActive and setActive.
     */
    private boolean isActive = true;

    /**
     * Defaults to false, and is read through hasAudio rather than through a getter named after the
     * field.
     */
    private boolean audio = false;

    /**
     * Left at the primitive default false when the key is absent; its JSON key is isCollection.
     */
    private boolean isCollection;

    private String search;

    private String st;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getDescription() {
        return description;
    }

    public String getEncryptedFullUrl() {
        return encryptedFullUrl;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getPosition() {
        return position;
    }

    public String getRedirectsTo() {
        return redirectsTo;
    }

    public String getRefinement() {
        return refinement;
    }

    public String getSalesForceCampaign() {
        return salesForceCampaign;
    }

    public String getSearch() {
        return search;
    }

    public String getSt() {
        return st;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleDescription() {
        return titleDescription;
    }

    public String getType() {
        return type;
    }

    public String getVideo() {
        return video;
    }

    public String getView() {
        return view;
    }

    /**
     * Returns the raw flag, so false covers both an explicit false and a missing key.
     */
    public boolean hasAudio() {
        return audio;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEncryptedFullUrl(String encryptedFullUrl) {
        this.encryptedFullUrl = encryptedFullUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRedirectsTo(String redirectsTo) {
        this.redirectsTo = redirectsTo;
    }

    public void setRefinement(String refinement) {
        this.refinement = refinement;
    }

    public void setSalesForceCampaign(String salesForceCampaign) {
        this.salesForceCampaign = salesForceCampaign;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleDescription(String titleDescription) {
        this.titleDescription = titleDescription;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setView(String view) {
        this.view = view;
    }
}
