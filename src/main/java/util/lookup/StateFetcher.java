/*
 * Requests the state list through AtgRepository and passes it to a StateCallback as StateOptions.
 * Both response paths hide the loading indicator. A failure is reported with a false flag and the
 * error description.
 */
package util.lookup;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.SepomexDto;

import util.choice.StateOptions;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class StateFetcher implements AtgAdapterClient.ResponseListener {
    private final StateCallback listener;

    public interface StateCallback {
        void onStatesResult(StateOptions options);
    }

    public StateFetcher(StateCallback listener) {
        this.listener = listener;
    }

    private void handleStates(SepomexDto sepomexDto) {
        // A success with a null dto or null data reaches no callback, so the caller gets no result
        // at all.
        if (listener != null && sepomexDto != null && sepomexDto.getData() != null) {
            listener.onStatesResult(new StateOptions(true, sepomexDto.getData().getStates()));
        }
    }

    public void requestStates() {
        AtgRepository.getInstance().getSepomexStates(this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        // Hides the loader even though requestStates never shows one; the caller may have shown
        // one.
        ScreenManager.getInstance().hideLoading();
        if (listener != null) {
            listener.onStatesResult(new StateOptions(false, dto.getStatus().getErrorDescription()));
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        ScreenManager.getInstance().hideLoading();
        handleStates((SepomexDto) dto);
    }
}
