/*
 * Holds a cardLock value and a status, both strings bound by Gson; LockButton carries one under
 * the key "panic".
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import com.google.gson.annotations.SerializedName;

public class Panic {

    @SerializedName("cardLock")
    private String cardLock;
    @SerializedName("status")
    private String status;

    public String getCardLock() {
        return cardLock;
    }

    public String getStatus() {
        return status;
    }

    public void setCardLock(String cardLock) {
        this.cardLock = cardLock;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
