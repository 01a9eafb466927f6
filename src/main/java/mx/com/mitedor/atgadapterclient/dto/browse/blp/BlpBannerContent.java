/*
 * Carries the text, colour and category values for one banner-style block of a cell, together with
 * an ordered list of BlpBannerItems. Celda uses this one type for three separate slots, so any
 * field here may be null in a given slot.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.blp;

import java.util.List;

public class BlpBannerContent {

    /**
     * The fields are public as well as exposed through accessors, so callers can change them
     * directly without going through the setters.
     */
    public Boolean audio;

    public String backgroundColor;

    public List<BlpBannerItems> bannerItems;

    /**
     * Kept as a String here, while BlpBannerItems types its categoryActive as a Boolean, so the
     * two levels cannot be compared without converting one of them.
     */
    public String categoryActive;

    public String categoryId;

    public String categoryName;

    public String textColor;

    public String textDescription;

    public Boolean getAudio() {
        return audio;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public List<BlpBannerItems> getBannerItems() {
        return bannerItems;
    }

    public String getCategoryActive() {
        return categoryActive;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTextDescription() {
        return textDescription;
    }

    public void setAudio(Boolean audio) {
        this.audio = audio;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBannerItems(List<BlpBannerItems> bannerItems) {
        this.bannerItems = bannerItems;
    }

    public void setCategoryActive(String categoryActive) {
        this.categoryActive = categoryActive;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextDescription(String textDescription) {
        this.textDescription = textDescription;
    }
}
