/*
 * One entry of TargeterHome's homePageContent list: a type string alongside a BannerContent, both
 * null when absent. toString nests BannerContent's own toString output.
 */
package mx.com.mitedor.atgadapterclient.dto.targeters;

public class HomePageContent {
    private String type;
    private BannerContent bannerContent;

    public BannerContent getBannerContent() {
        return bannerContent;
    }

    public String getType() {
        return type;
    }


    public void setBannerContent(BannerContent bannerContent) {
        this.bannerContent = bannerContent;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "HomePageContent{" +
                "bannerContent=" + bannerContent +
                ", type='" + type + '\'' +
                '}';
    }
}
