package util.errors;

/**
 * Kinds of errors a credit screen reports (CardApplyStatusView.onShowError).
 */
public final class ErrorHandler {

    public enum ErrorType {
    }

    private ErrorHandler() {
    }
}
