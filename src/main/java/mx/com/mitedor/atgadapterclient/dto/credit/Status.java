package mx.com.mitedor.atgadapterclient.dto.credit;

import util.u5.c;

/**
 * The field and both accessors carry the same "errorMessage" tag, so rename all three together.
 */
public class Status {

    @c("errorMessage")
    private String errorMessage;

    /**
     * 
     * @return
     *     The errorMessage
     */
    @c("errorMessage")
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * 
     * @param errorMessage
     *     The errorMessage
     */
    @c("errorMessage")
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
