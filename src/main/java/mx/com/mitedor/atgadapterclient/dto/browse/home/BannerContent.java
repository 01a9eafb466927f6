/*
 * A home-page banner block: its type strings, display name, redirect target, a show-more value and
 * an ordered list of BannerItem entries. HomePageContent does not write this object to a parcel,
 * so it is carried only in memory or through JSON.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.home;

import java.util.List;

public class BannerContent {

    /**
     * The list stays null until the setter or the deserializer fills it, rather than starting
     * empty.
     */
    private List<BannerItem> bannerItems = null;

    private String bannerType;

    private String displayName;

    private String redirectsTo;

    private String type;

    /**
     * Starts as an empty string rather than null. When Gson builds the object through the
     * no-argument constructor and the key is absent, the getter therefore returns a non-null
     * value.
     */
    private String salesForceCampaign = "";

    private String showMore;

    public List<BannerItem> getBannerItems() {
        return bannerItems;
    }

    public String getBannerType() {
        return bannerType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getRedirectsTo() {
        return redirectsTo;
    }

    public String getSalesForceCampaign() {
        return salesForceCampaign;
    }

    public String getShowMore() {
        return showMore;
    }

    public String getType() {
        return type;
    }

    public void setBannerItems(List<BannerItem> bannerItems) {
        this.bannerItems = bannerItems;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setRedirectsTo(String redirectsTo) {
        this.redirectsTo = redirectsTo;
    }

    public void setSalesForceCampaign(String salesForceCampaign) {
        this.salesForceCampaign = salesForceCampaign;
    }

    public void setShowMore(String showMore) {
        this.showMore = showMore;
    }

    public void setType(String type) {
        this.type = type;
    }
}
