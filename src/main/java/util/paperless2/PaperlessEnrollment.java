/*
 * Submits a paperless-statement enrollment for a card and drives a PaperlessView through its
 * loading, error and success states. The token and email are packed into a CardModel for the
 * repository call. Errors go through the base handler and then show the view's error. Success is
 * acted on only for the PutPaperlessEnrollmentStatus endpoint and skips the base success handler.
 */
package util.paperless2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.PaperlessEnrollmentStatus;

import util.base2.BaseController;
import util.carddata.CardModel;
import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.paperless.PaperlessView;

public class PaperlessEnrollment extends BaseController {
    private final PaperlessView view;

    public PaperlessEnrollment(PaperlessView view) {
        this.view = view;
    }

    public void submitEnrollment(String token, String cardEmail) {
        view.showLoading();
        CardModel model1 = new CardModel();
        // The token is stored as the card id on the model.
        model1.setCardId(token);
        model1.setCardEmail(cardEmail);
        AtgRepository.getInstance().updatePaperlessEnrollment(this, model1);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto errorDto) {
        super.onErrorResponse(endpoint, errorDto);
        view.showPaperlessError();
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto responseDto) {
        if (endpoint == ApiClient.Endpoint.PutPaperlessEnrollmentStatus) {
            PaperlessEnrollmentStatus enrollmentStatus = (PaperlessEnrollmentStatus) responseDto;
            // Hides the progress dialog shown by submitEnrollment before showing the success
            // state.
            view.hideProgressDialog();
            view.showEnrollmentSuccess();
        }
    }
}
