/*
 * Shows gift-registry options in a dialog and runs two server calls, an event-category fetch and a
 * creation-eligibility check, reporting through three listeners. A picked option goes to
 * selectionListener, responses go to callback, and a creation-eligibility error goes to
 * errorListener as a message. Construction stores the context the dialog needs and rewrites the
 * shared session environment. Any other error and each success set hasResponded and then call
 * notifyCallback; errors pass null.
 */
package util.giftregistry3;

import android.content.Context;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BaseController;
import util.giftregistry5.WantToDoFragment;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class GiftOptionPicker extends BaseController {
    public OptionListener callback;
    public OptionListener selectionListener;

    public interface OptionListener {
        void onResult(AtgAdapterDto response, ApiClient.Endpoint endpoint);
        void onOptionSelected(String option);
    }

    private boolean hasResponded = false;
    private WantToDoFragment.WantToDoListener errorListener;
    Context context = null;

    public GiftOptionPicker(Context context) {
        this.context = context;
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    /**
     * Each caller in this class sets hasResponded first, so a present callback receives the
     * response argument as given.
     */
    private void notifyCallback(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
        if (callback != null && hasResponded) {
            callback.onResult(response, endpoint);
        } else {
            callback.onResult(null, endpoint);
        }
    }

    public void setSelectionListener(OptionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setErrorListener(WantToDoFragment.WantToDoListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * The list becomes an array for the dialog. The dialog reports both the option and its index,
     * but only the option text is forwarded, so selectionListener must be set before the user
     * picks.
     */
    public void showOptions(List<String> options) {
        CommonUtils commonUtils = new CommonUtils();
        commonUtils.setOnOptionSelectedListener(new CommonUtils.OptionSelectedListener() {
            @Override
            public void onOptionSelected(String option, int position) {
                selectionListener.onOptionSelected(option);
            }
        });
        commonUtils.showOptionDialog(
                context,
                "",
                0,
                options.toArray(new String[0]),
                context.getResources().getString(R.string.gift_registry_select_option)
        );
    }

    /**
     * Unlike submitPair, this shows no loading dialog before the request.
     */
    public void fetch(String code) {
        AtgRepository.getInstance().fetchEventCategory(code, this);
    }

    /**
     * The loading dialog stays up until the eligibility response arrives; the error branch below
     * hides it itself.
     */
    public void submitPair(String param1, String param2) {
        ScreenManager.getInstance().showMessageDialog(
                AppSession.getInstance().getAppContext().getString(R.string.loading),
                R.id.fragment_container
        );
        AtgRepository.getInstance().getCreationEligibility(param1, param2, this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto errorDto) {
        switch (endpoint) {
            case CreationEligibility:
                // Hides the loading dialog from submitPair, since this branch bypasses the base
                // error handler.
                ScreenManager.getInstance().hideLoading();
                // Any exception while reading the error description, such as a missing status, is
                // swallowed and errorListener is not called.
                try {
                    if (errorListener != null) {
                        errorListener.onGiftTableChosen(errorDto.getStatus().getErrorDescription());
                    }
                } catch (Exception ignored) {
                }
                break;
            // Every other endpoint gets the base error handling and then a null result for the
            // callback.
            default:
                super.onErrorResponse(endpoint, errorDto);
                hasResponded = true;
                notifyCallback(null, endpoint);
                break;
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto responseDto) {
        super.onSuccessResponse(endpoint, responseDto);
        hasResponded = true;
        notifyCallback(responseDto, endpoint);
    }
}
