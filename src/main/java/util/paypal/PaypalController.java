/*
 * Sends a PayPal process request and turns the backend's answer into the result of the PayPal web
 * activity. processPaypal stores the action and posts it through AtgRepository with this
 * controller as listener. paypalActivity must be assigned before a response arrives, because every
 * success path finishes it with the session's paymentMethod value. The flag passed to
 * finishWithResult is false only for an accepted non-cancel action.
 */
package util.paypal;

import android.content.DialogInterface;
import android.util.Log;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.params.checkout.step3.ProcessPaypalParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.checkout.step3.view.PaypalWebActivity;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BaseController;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.network.ApiClient;

public class PaypalController extends BaseController {


    /**
     * Compared case-insensitively with the stored action to decide whether an accepted response
     * means cancellation.
     */
    public static String cancelAction = "cancel";
    /**
     * Kept between request and response so onSuccessResponse can tell a cancel from a confirm.
     */
    private String action = "";
    public PaypalWebActivity paypalActivity = null;

    public PaypalController() {
        setUpScreen();
    }


    private void setUpScreen() {
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }


    public void processPaypal(String action, String token, String payerId) {
        this.action = action;
        ProcessPaypalParams processPaypalParams = new ProcessPaypalParams();
        processPaypalParams.setAction(action);
        processPaypalParams.setPayerId(payerId);
        processPaypalParams.setPaypalToken(token);
        AtgRepository.getInstance().processPaypal(this, processPaypalParams);
    }


    @Override
    public void onErrorResponse(ApiClient.Endpoint operation, AtgAdapterDto dto) {
        // Only logs, then delegates to BaseController; this path does not finish paypalActivity.
        Log.e(PaypalController.class.getSimpleName(), "Got an error response from operation: " + operation);

        super.onErrorResponse(operation, dto);
    }


    @Override
    public void onSuccessResponse(ApiClient.Endpoint operation, AtgAdapterDto dto) {
        String log = "Got a successful response from operation: " + operation;

        if (operation == ApiClient.Endpoint.GetStep3ProcessPaypal) {

            // Status code 2 shows and tracks the backend's description, and the activity finishes
            // with true only when the alert's button is clicked.
            if (dto.getStatus()!= null && dto.getStatus().getStatusCode() == 2) {
                AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso),
                        dto.getStatus().getErrorDescription(), CommonUtils.getStringSafe(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                paypalActivity.finishWithResult(AppSession.getInstance().getSessionParams().get("paymentMethod").toString(), true);
                            }
                        });
                if (dto.getStatus().getErrorDescription() != null) {
                    AnalyticsManager.getInstance().trackError(dto.getStatus().getErrorDescription());
                }
                AppSession.getInstance().getSessionParams().get("objCollectionSKU");
            } else if (dto.getStatus()!= null && dto.getStatus().getStatusCode() == 0 && dto.getStatus().getStatus().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.ok))) {

                // Status 0 with an ok status text counts as accepted. For example, action "CANCEL"
                // matches cancelAction and returns true, while any other action returns false.
                if (action.equalsIgnoreCase(cancelAction)) {
                    paypalActivity.finishWithResult(AppSession.getInstance().getSessionParams().get("paymentMethod").toString(), true);
                } else {
                    paypalActivity.finishWithResult(AppSession.getInstance().getSessionParams().get("paymentMethod").toString(), false);
                }

            } else {
                // Any other answer, including a null status, shows a generic PayPal error alert,
                // and the activity finishes with true once the button is clicked.
                AnalyticsManager.getInstance().trackError(CommonUtils.getStringSafe(R.string.str_error_paypal));
                AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso),
                        CommonUtils.getStringSafe(R.string.str_error_paypal), CommonUtils.getStringSafe(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                paypalActivity.finishWithResult(AppSession.getInstance().getSessionParams().get("paymentMethod").toString(), true);
                            }
                        });
            }


        }
    }
}
