package mx.com.mitedor.atgadapterclient.dto.credit;

import util.u5.c;

/**
 * A single element of CreditCardsInfo.cardSummaryList, holding one card's info, balance, status
 * and paperless setting; any of the four may be null.
 */
public class CardSummaryList {

    @c("cardInfo")
    private CardInfo cardInfo;
    @c("cardBalance")
    private CardBalance cardBalance;
    @c("status")
    private Status status;
    @c("paperless")
    private Paperless paperless;

    @c("cardInfo")
    public CardInfo getCardInfo() {
        return cardInfo;
    }

    @c("cardInfo")
    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    @c("cardBalance")
    public CardBalance getCardBalance() {
        return cardBalance;
    }

    @c("cardBalance")
    public void setCardBalance(CardBalance cardBalance) {
        this.cardBalance = cardBalance;
    }

    @c("status")
    public Status getStatus() {
        return status;
    }

    @c("status")
    public void setStatus(Status status) {
        this.status = status;
    }

    @c("paperless")
    public Paperless getPaperless() {
        return paperless;
    }

    @c("paperless")
    public void setPaperless(Paperless paperless) {
        this.paperless = paperless;
    }
}
