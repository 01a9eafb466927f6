package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Parameters class for enroll for paperless statement request
 */
public class PaperlessEnrollmentParams extends BaseParams {

    private String cardEmail;
    private String cardId;

    /**
     * Gets parameters to send
     *
     * @return
     */
    @Override
    public Map<String, String> getParams() {
        // Clearing first makes each call rebuild the map from the current fields, so nothing from
        // an earlier call lingers after a setter changes a value.
        paramsMap.clear();
        // These keys are hyphenated, unlike the camelCase keys in the other request classes.
        appendParameter("card-id", cardId);
        appendParameter("card-email", cardEmail);
        return paramsMap;
    }

    /**
     * Sets the e-mail to receive the statements
     *
     * @param cardEmail
     */
    public void setCardEmail(String cardEmail) {
        this.cardEmail = cardEmail;
    }

    /**
     * Sets the card identifier
     *
     * @param cardId
     */
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
