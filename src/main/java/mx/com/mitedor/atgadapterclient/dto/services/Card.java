package mx.com.mitedor.atgadapterclient.dto.services;

public class Card {

    private String component;
    private String description;
    private String image;
    private String search;
    private String target;
    private String title;
    private String url;

    public String getComponent() {
        return component;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getSearch() {
        return search;
    }

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
