/*
 * Runs gift-registry calls through the base controller's web services manager, each behind a
 * loading dialog, and reports outcomes to one OtpCallback. Successes always reach the callback
 * with their DTO. Errors reach it only for a 404 whose description is exactly "User not found";
 * every other error is left to the base handler. setCallback clears hasResponded, and each
 * response sets it before notifyCallback checks it.
 */
package util.giftregistry3;

import android.content.Context;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GiftOTP.GifRegistryOTPDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.WithdrawVerificationFragment;

import util.base2.BaseController;
import util.gift2.GiftTransferData;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

// --- Specific wrapper request for OTP logic ---
public class GiftRegistryOtpRequest extends BaseController {
    public OtpCallback callback;
    private boolean hasResponded = false;
    private Context context;

    public interface OtpCallback {
        void onResult(AtgAdapterDto response, ApiClient.Endpoint endpoint);
    }

    /**
     * If the fragment is not attached yet, getActivity returns null and that null is what gets
     * stored as the context.
     */
    public GiftRegistryOtpRequest(WithdrawVerificationFragment fragment) {
        this.context = fragment.getActivity();
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    private void notifyCallback(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
        if (callback != null && hasResponded) {
            callback.onResult(response, endpoint);
        } else {
            callback.onResult(null, endpoint);
        }
    }

    /**
     * Replacing the callback clears hasResponded, so the flag from an earlier response does not
     * carry over to the new callback.
     */
    public void setCallback(OtpCallback callback) {
        this.callback = callback;
        hasResponded = false;
    }

    public void loadAll() {
        ScreenManager.getInstance().showMessageDialog(
                CommonUtils.getStringSafe(R.string.loading),
                R.id.fragment_container
        );
        getWebServicesManager().loadAll(this);
    }

    public void fetchByCode(String code) {
        ScreenManager.getInstance().showMessageDialog(
                CommonUtils.getStringSafe(R.string.loading),
                R.id.fragment_container
        );
        getWebServicesManager().fetchById(this, code);
    }

    public void fetchByPair(String param1, String param2) {
        ScreenManager.getInstance().showMessageDialog(
                CommonUtils.getStringSafe(R.string.loading),
                R.id.fragment_container
        );
        getWebServicesManager().fetchByPair(this, param1, param2);
    }

    public void fetchById(String giftId) {
        ScreenManager.getInstance().showMessageDialog(
                CommonUtils.getStringSafe(R.string.loading),
                R.id.fragment_container
        );
        getWebServicesManager().createGiftRegistryUser(this, giftId);
    }

    /**
     * Only the DTO's token is sent; no other field of the DTO is used here.
     */
    public void sendOtp(GifRegistryOTPDto dto) {
        ScreenManager.getInstance().showMessageDialog(
                CommonUtils.getStringSafe(R.string.loading),
                R.id.fragment_container
        );
        getWebServicesManager().fetchByCode(this, dto.getToken());
    }

    /**
     * The flag goes into buildSubmitParams, so it shapes the submitted parameters instead of being
     * sent on its own.
     */
    public void submitWithFlag(GiftTransferData data, boolean flag) {
        ScreenManager.getInstance().showMessageDialog(
                CommonUtils.getStringSafe(R.string.loading),
                R.id.fragment_container
        );
        getWebServicesManager().submitWithParams(data.buildSubmitParams(flag), this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endPoint, AtgAdapterDto adapterDto) {
        super.onErrorResponse(endPoint, adapterDto);
        hasResponded = true;
        // Both the exact, case-sensitive description and the status code must match. This reads
        // the status without a null check, so adapterDto and its status must be present. Any other
        // error stays with the base handler and the callback is never called.
        if (adapterDto.getStatus().getErrorDescription().equals("User not found") &&
                adapterDto.getStatus().getStatusCode() == 404) {
            notifyCallback(adapterDto, endPoint);
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endPoint, AtgAdapterDto adapterDto) {
        super.onSuccessResponse(endPoint, adapterDto);
        hasResponded = true;
        notifyCallback(adapterDto, endPoint);
    }
}
