package mx.com.mitedor.atgadapterclient.dto.account.paymentcards;

import java.io.Serializable;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

/**
 * Response List Nickname
 *
 * Dto for Response List Nickname
 */
public class ResponseListNicknameDto extends AtgAdapterDto implements Serializable {

    /**
     * list of status.
     */
    private List<Status> responseList;

    /**
     * Constructor default.
     */
    public ResponseListNicknameDto() { }

    /**
     * Method to get the list
     *
     * @return object of the list
     */
    public List<Status> getResponseList() {
        // Null until set; unlike LinkingTwoAccountsResponse, no empty list is created in the
        // constructor.
        return this.responseList;
    }

    /**
     * Method to set the values for the list
     *
     * @param responseList list of status
     */
    public void setResponseList(List<Status> responseList) {
        // Keeps the caller's list rather than a copy.
        this.responseList = responseList;
    }
}
