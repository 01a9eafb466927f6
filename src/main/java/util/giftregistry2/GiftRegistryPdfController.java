/*
 * Requests a gift-registry PDF or a registry mail and shows the result on screen, without a
 * listener. requestPdf and sendRegistryMail show a message dialog and start the call with this
 * controller as the target. onSuccessResponse then switches on the endpoint. For AccountStatement
 * it opens ShowPdfFragment with the Base64 PDF; for PostSendMail it shows an alert with the
 * outcome. Error responses only set the responded flag.
 */
package util.giftregistry2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PDFGiftRegistryDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.showPDF.view.ShowPdfFragment;

import util.base2.BaseController;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class GiftRegistryPdfController extends BaseController {

    private boolean responded = false;

    public GiftRegistryPdfController() {
        // Resets the app-wide session environment on every construction.
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    private void showMailResult(AtgAdapterDto dto) {
        // A null dto shows nothing. An unsuccessful one needs a non-null status, because its error
        // description is read for the alert.
        if (dto != null) {
            if (dto.isSuccessful())
                AppSession.getInstance().getRemoteConfig().showAlert(true, "", CommonUtils.getStringSafe(R.string.account_status_send_mail_success));
            else
                AppSession.getInstance().getRemoteConfig().showAlert(true, "", dto.getStatus().getErrorDescription());
        }
    }

    public void sendRegistryMail(String eventId, String eventAccountNumber, String email, String list){
        ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
        getWebServicesManager().sendMail(eventId, eventAccountNumber, email, list, this);
    }

    public void requestPdf(Context context, String id){
        // context is used only for the loading text and must be non-null.
        ScreenManager.getInstance().showMessageDialog(context.getString(R.string.progress_text_loading_info), R.id.fragment_container);
        String email = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail);
        // The id is posted together with the user email stored in PropertiesManager.
        getWebServicesManager().postSendMail(id, email, this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        // Does not call the base error handler; only the flag changes.
        responded = true;
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onSuccessResponse(endpoint, atgAdapterDto);
        responded = true;
        // Endpoints other than these two cases do nothing beyond the base handler.
        switch (endpoint) {
            case AccountStatement:
                // A dto that is not a PDF, or one with empty PDF data, leaves the screen
                // unchanged.
                if (atgAdapterDto instanceof PDFGiftRegistryDto) {
                    PDFGiftRegistryDto pdfDto = (PDFGiftRegistryDto) atgAdapterDto;
                    if (!TextUtils.isEmpty(pdfDto.getPdfData())) {
                        Fragment fragmentContainer = new ShowPdfFragment();

                        Bundle args = new Bundle();
                        args.putString(ShowPdfFragment.KEY_BASE64_PDF, pdfDto.getPdfData());
                        args.putString(ShowPdfFragment.KEY_BASE64_PDF_FILE_NAME, "");
                        fragmentContainer.setArguments(args);

                        // The PDF screen is shown in the same container that the loading dialog
                        // used.
                        ScreenManager.getInstance().showFragmentInContainer(R.id.fragment_container, fragmentContainer);
                    }
                }
                break;
            case PostSendMail:
                // A PostSendMail success can still carry an unsuccessful status; showMailResult
                // picks the message for either case.
                showMailResult(atgAdapterDto);
                break;
        }
    }
}
