/*
 * Requests the ITR state list through AtgRepository and passes it to an ItrStatesCallback as
 * ItrStateOptions. Both response paths hide the loading indicator first. A failure is reported
 * with a false flag and the error description.
 */
package util.lookup;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ItrStatesListDto;

import util.choice.ItrStateOptions;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class ItrStatesFetcher implements AtgAdapterClient.ResponseListener {
    private final ItrStatesCallback listener;

    public interface ItrStatesCallback {
        void onItrStatesResult(ItrStateOptions states);
    }

    public ItrStatesFetcher(ItrStatesCallback listener) {
        this.listener = listener;
    }

    private void handleItrStates(ItrStatesListDto itrStatesListDto) {
        // Only the listener is null-checked; the success dto is read directly, and its states list
        // is passed on as returned.
        if (listener != null) {
            listener.onItrStatesResult(new ItrStateOptions(true, itrStatesListDto.getStates()));
        }
    }

    public void requestItrStates() {
        AtgRepository.getInstance().getItrStates(this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        // Hides the loader even though requestItrStates never shows one; the caller may have shown
        // one.
        ScreenManager.getInstance().hideLoading();
        if (listener != null) {
            listener.onItrStatesResult(new ItrStateOptions(false, dto.getStatus().getErrorDescription()));
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        ScreenManager.getInstance().hideLoading();
        handleItrStates((ItrStatesListDto) dto);
    }
}
