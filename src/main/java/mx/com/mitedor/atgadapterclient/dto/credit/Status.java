/*
 * Wraps one errorMessage value that Gson binds to the JSON key errorMessage.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import com.google.gson.annotations.SerializedName;

public class Status {

    /**
     * Null when the response carries no errorMessage key.
     */
    @SerializedName("errorMessage")
    private String errorMessage;

    /**
     * 
     * @return
     *     The errorMessage
     */
    @SerializedName("errorMessage")
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * 
     * @param errorMessage
     *     The errorMessage
     */
    @SerializedName("errorMessage")
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
