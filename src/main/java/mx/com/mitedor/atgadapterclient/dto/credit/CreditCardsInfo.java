package mx.com.mitedor.atgadapterclient.dto.credit;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.u5.c;

/**
 * Response wrapper whose list starts null rather than empty, so check it before iterating.
 */
public class CreditCardsInfo extends AtgAdapterDto {

    @c("cardSummaryList")
    private List<CardSummaryList> cardSummaryList = null;


    @c("cardSummaryList")
    public List<CardSummaryList> getCardSummaryList() {
        return cardSummaryList;
    }

    @c("cardSummaryList")
    public void setCardSummaryList(List<CardSummaryList> cardSummaryList) {
        this.cardSummaryList = cardSummaryList;
    }

}
