/*
 * Home-page response holding an area string, an id and the ordered list of HomePageContent
 * sections, on top of what AtgAdapterDto holds.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.home;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class EndecaHomeDto extends AtgAdapterDto {

    private String area;

    private String id;

    /**
     * Explicitly null, so callers get null rather than an empty list when the key is absent.
     */
    private List<HomePageContent> homePageContent = null;

    public String getArea() {
        return area;
    }

    public List<HomePageContent> getHomePageContent() {
        return homePageContent;
    }

    public String getId() {
        return id;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setHomePageContent(List<HomePageContent> homePageContent) {
        this.homePageContent = homePageContent;
    }

    public void setId(String id) {
        this.id = id;
    }
}
