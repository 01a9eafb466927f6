/*
 * Wraps the list of CardSummaryList entries that Gson parses from the cardSummaryList key. The
 * field starts as null, so a payload without that key yields null rather than an empty list.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class CreditCardsInfo extends AtgAdapterDto {

    @SerializedName("cardSummaryList")
    private List<CardSummaryList> cardSummaryList = null;


    @SerializedName("cardSummaryList")
    public List<CardSummaryList> getCardSummaryList() {
        return cardSummaryList;
    }

    @SerializedName("cardSummaryList")
    public void setCardSummaryList(List<CardSummaryList> cardSummaryList) {
        this.cardSummaryList = cardSummaryList;
    }

}
