/*
 * Plain holder for a link's title, URL, type and long description, with accessors and toString.
 * Its fields mirror keys that can appear under BannerContent's link_info. BannerContent declares
 * that field as Object rather than this type, so Gson will not build a Link_info there on its own.
 */
package mx.com.mitedor.atgadapterclient.dto.targeters;

public class Link_info {
    private String title;
    private String link;
    private String type;
    private String long_description;

    public String getLink() {
        return link;
    }

    public String getLong_description() {
        return long_description;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }


    public void setLink(String link) {
        this.link = link;
    }

    public void setLong_description(String long_description) {
        this.long_description = long_description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "link_info{" +
                "title='" + title + '\'' +
                ", link='" + link + '\'' +
                ", type='" + type + '\'' +
                ", long_description='" + long_description + '\'' +
                '}';
    }
}
