/*
 * Groups four nested parts for one card, its CardInfo, CardBalance, Status and Paperless objects,
 * each parsed by Gson from its own key. It is the element type of the list held by
 * CreditCardsInfo, and unlike most types here it does not extend AtgAdapterDto. Any part whose key
 * is missing comes back null, so a caller reading card details must check each part separately.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import com.google.gson.annotations.SerializedName;

public class CardSummaryList {

    @SerializedName("cardInfo")
    private CardInfo cardInfo;
    @SerializedName("cardBalance")
    private CardBalance cardBalance;
    @SerializedName("status")
    private Status status;
    @SerializedName("paperless")
    private Paperless paperless;

    @SerializedName("cardInfo")
    public CardInfo getCardInfo() {
        return cardInfo;
    }

    @SerializedName("cardInfo")
    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    @SerializedName("cardBalance")
    public CardBalance getCardBalance() {
        return cardBalance;
    }

    @SerializedName("cardBalance")
    public void setCardBalance(CardBalance cardBalance) {
        this.cardBalance = cardBalance;
    }

    @SerializedName("status")
    public Status getStatus() {
        return status;
    }

    @SerializedName("status")
    public void setStatus(Status status) {
        this.status = status;
    }

    @SerializedName("paperless")
    public Paperless getPaperless() {
        return paperless;
    }

    @SerializedName("paperless")
    public void setPaperless(Paperless paperless) {
        this.paperless = paperless;
    }
}
