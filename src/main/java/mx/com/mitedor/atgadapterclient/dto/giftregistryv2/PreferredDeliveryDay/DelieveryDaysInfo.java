/*
 * Describes one delivery-day entry: the day as a string and a flag for whether that day is chosen.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PreferredDeliveryDay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DelieveryDaysInfo {

    @SerializedName("deliveryDay")
    @Expose
    private String deliveryday;
    /**
     * This is a primitive boolean, so an absent "opted" key leaves it false rather than null.
     */
    @SerializedName("opted")
    @Expose
    private boolean opted;

    public String getDeliveryday() {
        return deliveryday;
    }

    public boolean getOpted() {
        return opted;
    }

    public void setDeliveryday(String deliveryday) {
        this.deliveryday = deliveryday;
    }

    public void setOpted(boolean opted) {
        this.opted = opted;
    }

}
