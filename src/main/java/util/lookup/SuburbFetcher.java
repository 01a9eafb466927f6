/*
 * Requests the suburbs for a state and municipality pair through AtgRepository and passes them to
 * a SuburbCallback as SuburbOptions. Both response paths hide the loading indicator. A failure is
 * reported with a false flag and the error description.
 */
package util.lookup;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.SepomexDto;

import util.choice.SuburbOptions;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class SuburbFetcher implements AtgAdapterClient.ResponseListener {
    private final SuburbCallback listener;

    public interface SuburbCallback {
        void onSuburbsResult(SuburbOptions suburbs);
    }

    public SuburbFetcher(SuburbCallback listener) {
        this.listener = listener;
    }

    private void handleSuburbs(SepomexDto sepomexDto) {
        // A success with a null dto or null data reaches no callback, so the caller gets no result
        // at all.
        if (listener != null && sepomexDto != null && sepomexDto.getData() != null) {
            listener.onSuburbsResult(new SuburbOptions(true, sepomexDto.getData().getSuburbs()));
        }
    }

    /**
     * Both ids are forwarded unchanged; the municipality is looked up within the given state.
     */
    public void requestSuburbs(String stateId, String municipalityId) {
        AtgRepository.getInstance().getSuburbs(stateId, municipalityId, this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        ScreenManager.getInstance().hideLoading();
        if (listener != null) {
            // Error replies are reported whenever a listener exists, and they carry no suburb
            // data.
            listener.onSuburbsResult(new SuburbOptions(false, dto.getStatus().getErrorDescription()));
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        ScreenManager.getInstance().hideLoading();
        handleSuburbs((SepomexDto) dto);
    }
}
