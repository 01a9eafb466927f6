package util.browse2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A brand landing page as BrowseMapper.toBlpPage builds it: its colours, logo, type and pages.
 */
public class BlpModel implements Parcelable {
    private String blpColor;
    private String blpLogo;
    private String indicatorColor;
    private String blpTextColor;
    private String blpSelectedTextColor;
    private String blpType;
    private List<BlpPage> pages = new ArrayList<>();

    public BlpModel() {
    }

    public String getColor() {
        return blpColor;
    }

    public void setBlpColor(String blpColor) {
        this.blpColor = blpColor;
    }

    public void setBlpLogo(String blpLogo) {
        this.blpLogo = blpLogo;
    }

    public void setIndicatorColor(String indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    public void setBlpTextColor(String blpTextColor) {
        this.blpTextColor = blpTextColor;
    }

    public void setBlpSelectedTextColor(String blpSelectedTextColor) {
        this.blpSelectedTextColor = blpSelectedTextColor;
    }

    public void setBlpType(String blpType) {
        this.blpType = blpType;
    }

    public List<BlpPage> getPages() {
        return pages;
    }

    public void setPages(List<BlpPage> pages) {
        this.pages = pages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(blpColor);
        dest.writeString(blpLogo);
        dest.writeString(indicatorColor);
        dest.writeString(blpTextColor);
        dest.writeString(blpSelectedTextColor);
        dest.writeString(blpType);
        dest.writeTypedList(pages);
    }

    protected BlpModel(Parcel in) {
        blpColor = in.readString();
        blpLogo = in.readString();
        indicatorColor = in.readString();
        blpTextColor = in.readString();
        blpSelectedTextColor = in.readString();
        blpType = in.readString();
        pages = in.createTypedArrayList(BlpPage.CREATOR);
    }

    public static final Creator<BlpModel> CREATOR = new Creator<BlpModel>() {
        @Override
        public BlpModel createFromParcel(Parcel source) {
            return new BlpModel(source);
        }

        @Override
        public BlpModel[] newArray(int size) {
            return new BlpModel[size];
        }
    };
}
