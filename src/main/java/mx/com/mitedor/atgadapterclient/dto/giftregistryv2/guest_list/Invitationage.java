/*
 * Groups the two summaries that GuestListDto reads under invitationAge: the Agesummarygr counts
 * under ageSummaryGr and the Invitationstatisticsgr data under invitationStatisticsGr. Either one
 * is null when its key is missing, so check it before reading the nested values.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Invitationage implements Serializable {

    @Expose
    @SerializedName("ageSummaryGr")
    private Agesummarygr agesummarygr;
    @Expose
    @SerializedName("invitationStatisticsGr")
    private Invitationstatisticsgr invitationstatisticsgr;

    public Agesummarygr getAgesummarygr() {
        return agesummarygr;
    }

    public Invitationstatisticsgr getInvitationstatisticsgr() {
        return invitationstatisticsgr;
    }

    public void setAgesummarygr(Agesummarygr agesummarygr) {
        this.agesummarygr = agesummarygr;
    }

    public void setInvitationstatisticsgr(Invitationstatisticsgr invitationstatisticsgr) {
        this.invitationstatisticsgr = invitationstatisticsgr;
    }

}
