/*
 * Holds one checkout validation outcome: an AlertType naming the failing step or field, plus a
 * string resource ID or a literal message text for the alert. CheckoutValidator fills one per
 * check through the setters.
 */
package mx.com.mitedor.shoppingapp.checkoutonepage;

class AlertResult {
    /**
     * 0 when a check passes; it also stays 0 when the validator puts server text in message
     * instead.
     */
    private int messageResId;
    private String message;
    private AlertType type;

    public int getMessageResId() {
        return messageResId;
    }

    public String getMessage() {
        return message;
    }

    public AlertType getType() {
        return type;
    }

    public void setMessageResId(int messageResId) {
        this.messageResId = messageResId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(AlertType type) {
        this.type = type;
    }

    public enum AlertType {
        alert_dismiss,

        // No errors
        alert_correct,

        alert_warning,

        alert_warning_hint_step1,

        alert_warning_hint_step2,

        alert_error,

        // Missing delivery method
        alert_error_hint_step1,

        // Missing event selection
        alert_error_hint_event,

        // Invalid payment selection
        alert_error_hint_step2,


        // Missing CVV
        alert_error_hint_cvv,

        // Missing or invalid expiration
        alert_error_expiration
    }
}
