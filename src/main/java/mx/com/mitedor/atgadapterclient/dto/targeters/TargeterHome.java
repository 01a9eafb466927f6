/*
 * Page-level payload reached through TargeterGiftRegistryDto: a title, background image, logo and
 * an ordered list of HomePageContent entries, each pairing a type with a banner. It only stores
 * and prints these values; no field is checked or given a default.
 */
package mx.com.mitedor.atgadapterclient.dto.targeters;

import java.util.List;

public class TargeterHome {

    private String title;
    /**
     * Keeps the snake_case key as its name, unlike BannerContent, which maps the same key onto
     * imageBackground by annotation.
     */
    private String image_background;
    private List<HomePageContent> homePageContent = null;
    private String logo;

    public List<HomePageContent> getHomePageContent() {
        return homePageContent;
    }

    public String getImage_background() {
        return image_background;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }


    public void setHomePageContent(List<HomePageContent> homePageContent) {
        this.homePageContent = homePageContent;
    }

    public void setImage_background(String image_background) {
        this.image_background = image_background;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "TargeterHome{" +
                "title='" + title + '\'' +
                ", image_background='" + image_background + '\'' +
                ", homePageContent=" + homePageContent +
                ", logo=" + logo +
                '}';
    }
}
