package util.network;

import util.u5.a;
import util.u5.c;

/**
 * One flag and five counts; any count that is never set reads as 0, the Java default for int.
 */
public class ReviewStatusCounts {
    @a
    @c("viewNotifications")
    private boolean viewNotifications;
    @a
    @c("guestCount")
    private int guestCount;
    @a
    @c("rejectedCount")
    private int rejectedCount;
    @a
    @c("pendingCount")
    private int pendingCount;
    @a
    @c("companionSeeksApproval")
    private int companionSeeksApproval;
    @a
    @c("confirmedCount")
    private int confirmedCount;
}
