/*
 * Carries a list of CreditCard objects together with a cardId, a description and an integer code.
 * Only cardsList has an annotation; under Gson's default naming the other three are matched by
 * their field names. Because code is a primitive int, it reads 0 when absent.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class CreditCardsListDto extends AtgAdapterDto {
    @SerializedName("cardsList")
    private List<CreditCard> cardsList;
    private String cardId;
    private String description;
    private int code;

    public CreditCardsListDto(List<CreditCard> cardsList){
        this.cardsList = cardsList;
    }

    public CreditCardsListDto(){
        cardsList = null;
    }

    public String getCardId() {
        return cardId;
    }

    public List<CreditCard> getCardsList() {
        return cardsList;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardsList(List<CreditCard> cardsList) {
        this.cardsList = cardsList;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Prints only cardsList, whose own toString calls CreditCard.toString for each element;
     * cardId, description and code are left out.
     */
    @Override
    public String toString() {
        return "CreditCardsListDto{" +
                "cardsList=" + cardsList +
                '}';
    }
}
