package util.paperless;

/**
 * Implemented by PaperlessEnrollmentFragment to show loading, an error panel and enrollment
 * success.
 */
public interface PaperlessView {
    void hideProgressDialog();
    void showLoading();
    void showPaperlessError();
    void showEnrollmentSuccess();

}
