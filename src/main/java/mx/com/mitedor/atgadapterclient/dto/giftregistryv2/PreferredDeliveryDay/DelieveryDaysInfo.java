package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PreferredDeliveryDay;

import util.u5.a;
import util.u5.c;

public class DelieveryDaysInfo {

    @c("deliveryDay")
    @a
    private String deliveryday;
    /**
     * This is a primitive boolean, so an unset value reads as false and is never null. The getter
     * is named getOpted, not isOpted.
     */
    @c("opted")
    @a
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
