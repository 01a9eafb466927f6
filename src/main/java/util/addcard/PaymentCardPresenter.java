/*
 * Sends card requests (BIN lookup, postal code, card data load, delete, edit) through the
 * repository, showing the shared message dialog first for load, delete and edit. BIN lookups first
 * need the number of leading digits to send: requestBin fetches that length from the remote BIN
 * configuration, stores it in cardBinLength, and later calls reuse it. Caller-supplied listeners
 * get the replies for lookups, postal codes, deletes and edits. Only showLoadingAndFetch registers
 * this object as the listener, so its reply handlers, which hide the loader, run for that call.
 */
package util.addcard;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.BinConfigurationsDTO;
import mx.com.mitedor.atgadapterclient.params.common.PostalCodeParams;
import mx.com.mitedor.atgadapterclient.params.paymentcards.DeletePaymentCardParams;
import mx.com.mitedor.atgadapterclient.params.paymentcards.EditPaymentCardParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.source.AppSource;
import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

@Deprecated
public class PaymentCardPresenter extends BaseController {
    /**
     * Set only through setContext; onErrorResponse reads its resources for postal-code errors, so
     * it must be set before such a reply reaches this object.
     */
    private Context context;
    private boolean busy = false;
    private EditPaymentCardParams editParams = null;
    private Boolean enabled = true;

    public interface Callback2 {

    }

    /**
     * 0 means not fetched yet; requestBin uses that to decide whether to load the configuration
     * first.
     */
    int cardBinLength = 0;

    public PaymentCardPresenter() {
        busy = false;
        initSession();
    }

    // Falls back to a BIN length of 6 when the configuration can't be used.
    private void fetchBinLength(final String bin, final AtgAdapterClient.ResponseListener listener) {
        AtgRepository.getInstance().fetchBinConfigurations(new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                cardBinLength = 6;
                requestBinLookup(bin, listener);
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                if (response != null && response.getStatus() != null && response.getStatus().getStatusCode() == 0) {
                    try {
                        BinConfigurationsDTO confiDto = (BinConfigurationsDTO) response;
                        // The configured length is used only when the enable flag is "true"
                        // ignoring case and the length is all digits: "8" gives 8, while "8a" or a
                        // disabled flag gives 6.
                        if (confiDto.getBinConfigurations() != null && !TextUtils.isEmpty(confiDto.getBinConfigurations().getCardBinLength()) && !TextUtils.isEmpty(confiDto.getBinConfigurations().getEnableBinLength()) &&
                                confiDto.getBinConfigurations().getEnableBinLength().equalsIgnoreCase("true") && confiDto.getBinConfigurations().getCardBinLength().matches("[0-9]+")) {
                            // parseInt can still throw for a digit string too large for an int,
                            // and the catch then uses 6.
                            cardBinLength = Integer.parseInt(confiDto.getBinConfigurations().getCardBinLength());
                            requestBinLookup(bin, listener);
                        } else {
                            cardBinLength = 6;
                            requestBinLookup(bin, listener);
                        }
                    } catch (Exception exception1) {
                        cardBinLength = 6;
                        requestBinLookup(bin, listener);
                    }
                } else {
                    cardBinLength = 6;
                    requestBinLookup(bin, listener);
                }
            }
        });
    }

    private void requestBinLookup(final String bin, AtgAdapterClient.ResponseListener listener) {
        // An empty bin, or one shorter than the length, sends nothing and the listener is never
        // called. With length 6, "1234567890" is sent as "123456", and a six-digit bin is sent as
        // it is.
        if (!TextUtils.isEmpty(bin) && bin.length() >= cardBinLength) {
            final String code;

            if (bin.length() != cardBinLength) {
                code = bin.substring(0, cardBinLength);
            } else {
                code = bin;
            }

            AtgRepository.getInstance().fetchBinLookup(code, listener);

        }
    }

    private void initSession() {
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    private void hideProgress(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
        ScreenManager.getInstance().hideLoading();
    }

    public void requestBin(String bin, AtgAdapterClient.ResponseListener listener) {
        // Until a length is stored, every call fetches the configuration again; after that the
        // stored length is reused.
        if (cardBinLength == 0) {
            fetchBinLength(bin, listener);
        } else this.requestBinLookup(bin, listener);
    }

    public Context getContext() {
        return context;
    }

    public void requestPostalCodeData(AtgAdapterClient.ResponseListener callback, String postalCode, Resources res) {
        busy = false;
        PostalCodeParams params = new PostalCodeParams();
        params.setPostalCode(postalCode);
        AtgRepository.getInstance().fetchPostalCode(callback, params);
    }

    public void showLoadingAndFetch(Callback2 callBack, Resources res) {
        busy = false;
        // This object is the listener here, so the reply reaches onSuccessResponse or
        // onErrorResponse below, and both hide the loader.
        ScreenManager.getInstance().showMessageDialog(res.getString(R.string.dialog_msg_load), R.id.fragment_container);
        AtgRepository.getInstance().loadPaymentCardData(this);
    }

    public void deletePaymentCard(AtgAdapterClient.ResponseListener callback, String nickname, Resources res) {
        String nickLog = "nick - > " + nickname;
        busy = false;
        DeletePaymentCardParams params = new DeletePaymentCardParams();
        params.setNickname(nickname);
        ScreenManager.getInstance().showMessageDialog(res.getString(R.string.dialog_msg_load), R.id.fragment_container);
        params.setEnrolled(CommonUtils.getDeviceTrackingId());
        params.setSource(AppSource.Shapp.getValue());
        // The reply goes to the caller's callback, not to this object.
        AtgRepository.getInstance().deletePaymentCard(callback, params);
    }

    public void editPaymentCard(AtgAdapterClient.ResponseListener callback, EditPaymentCardParams editParams, Resources res) {
        busy = false;
        ScreenManager.getInstance().showMessageDialog(res.getString(R.string.dialog_msg_load), R.id.fragment_container);
        // Source and enrolled values are written onto the caller's params object before it is
        // sent.
        editParams.setSource(AppSource.Shapp.getValue());
        editParams.setEnrolled(CommonUtils.getDeviceTrackingId());
        AtgRepository.getInstance().editPaymentCard(callback, editParams);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        ScreenManager.getInstance().hideLoading();
        if (endpoint.toString().equals(ApiClient.Endpoint.GetPostalCodeData.toString())) {
            // The error text is replaced inside the response object itself, so later readers see
            // the local message; getContext must not be null here.
            response.getStatus().setErrorDescription(getContext().getResources().getString(R.string.manage_cards_error_cp));
        }
        busy = true;
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        ScreenManager.getInstance().hideLoading();
        // The loader is hidden before the reply is passed to BaseController's handling.
        super.onSuccessResponse(endpoint, response);
        busy = true;
        hideProgress(response, endpoint);
    }
}
