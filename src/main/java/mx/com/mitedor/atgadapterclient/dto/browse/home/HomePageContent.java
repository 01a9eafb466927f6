/*
 * One home-page section, with a type string and slots for banner, carousel, custom and timer
 * content. Parcel support covers only carouselContent and type, written in that order and read
 * back in the same order. The banner, custom and timer slots therefore come back null from a
 * parcel.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.home;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePageContent implements Parcelable {

    private BannerContent bannerContent;
    private CarouselContent carouselContent;
    /**
     * The accessors are named getCustomItem and setCustomItem, while Gson's default naming reads
     * this field from the key customContent.
     */
    private CustomContent customContent;
    private TimerContent timerContent;
    private String type;

    public HomePageContent() {
    }

    protected HomePageContent(Parcel in) {
        // Passing CarouselContent's class loader lets readParcelable find that class's CREATOR. A
        // null written by writeParcelable is read back as null.
        this.carouselContent = in.readParcelable(CarouselContent.class.getClassLoader());
        this.type = in.readString();
    }

    public BannerContent getBannerContent() {
        return bannerContent;
    }

    public CarouselContent getCarouselContent() {
        return carouselContent;
    }

    public CustomContent getCustomItem() {
        return customContent;
    }

    public TimerContent getTimerContent() {
        return timerContent;
    }

    public String getType() {
        return type;
    }

    public void setBannerContent(BannerContent bannerContent) {
        this.bannerContent = bannerContent;
    }

    public void setCarouselContent(CarouselContent carouselContent) {
        this.carouselContent = carouselContent;
    }

    public void setCustomItem(CustomContent customContent) {
        this.customContent = customContent;
    }

    public void setTimerContent(TimerContent timerContent) {
        this.timerContent = timerContent;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nested CarouselContent through its own writeToParcel, passing on the same
        // flags.
        dest.writeParcelable(this.carouselContent, flags);
        dest.writeString(this.type);
    }

    public static final Parcelable.Creator<HomePageContent> CREATOR = new Parcelable.Creator<HomePageContent>() {
        @Override
        public HomePageContent createFromParcel(Parcel in) {
            return new HomePageContent(in);
        }

        @Override
        public HomePageContent[] newArray(int size) {
            return new HomePageContent[size];
        }
    };
}
