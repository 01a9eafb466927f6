/*
 * Holds counts of reviews by status plus a notification flag, filled from JSON by Gson through the
 * key named in each field's annotation.
 */
package util.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewStatusCounts {
    /**
     * Expose marks each field for Gson instances built to skip fields that lack the annotation.
     */
    @Expose
    @SerializedName("viewNotifications")
    private boolean viewNotifications;
    @Expose
    @SerializedName("guestCount")
    private int guestCount;
    @Expose
    @SerializedName("rejectedCount")
    private int rejectedCount;
    @Expose
    @SerializedName("pendingCount")
    private int pendingCount;
    @Expose
    @SerializedName("companionSeeksApproval")
    private int companionSeeksApproval;
    @Expose
    @SerializedName("confirmedCount")
    private int confirmedCount;
}
