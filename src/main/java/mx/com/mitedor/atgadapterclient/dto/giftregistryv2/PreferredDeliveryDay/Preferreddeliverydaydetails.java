/*
 * Groups the delivery-day address entries with one overall flag that tells whether a preferred day
 * is opted.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PreferredDeliveryDay;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Preferreddeliverydaydetails {

@SerializedName("deliveryDayAndAddressInfo")
@Expose
private List<DeliveryDayAndAddressInfo> deliverydayandaddressinfo;
/**
 * Gson maps the field directly, not the isPreferredDayOpted/setPreferredDayOpted accessors, so the
 * accessor names do not affect parsing. Because the field is primitive, an absent key leaves it
 * false.
 */
@SerializedName("isPreferredDayOpted")
@Expose
private boolean isPreferredDayOpted;

public List<DeliveryDayAndAddressInfo> getDeliverydayandaddressinfo() {
return deliverydayandaddressinfo;
}

public boolean isPreferredDayOpted() {
return isPreferredDayOpted;
}

public void setDeliverydayandaddressinfo(List<DeliveryDayAndAddressInfo> deliverydayandaddressinfo) {
this.deliverydayandaddressinfo = deliverydayandaddressinfo;
}

public void setPreferredDayOpted(boolean preferredDayOpted) {
isPreferredDayOpted = preferredDayOpted;
}

}
