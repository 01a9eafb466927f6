/*
 * Wraps a single statement string parsed from the cardStatement key. toString prints it quoted,
 * for example CardStatementDto{cardStatement='abc'}, and a null shows as 'null'.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class CardStatementDto extends AtgAdapterDto {
    @SerializedName("cardStatement")
    private String cardStatement;

    /**
     * Gson uses this no-argument constructor, which sets null explicitly, the same as the field
     * default.
     */
    public CardStatementDto(){
        cardStatement = null;
    }

    public String getCardStatement() {
        return cardStatement;
    }

    public void setCardStatement(String cardStatement) {
        this.cardStatement = cardStatement;
    }

    @Override
    public String toString() {
        return "CardStatementDto{" +
                "cardStatement='" + cardStatement + '\'' +
                '}';
    }

    public CardStatementDto(String cardStatement) {
        this.cardStatement = cardStatement;
    }
}
