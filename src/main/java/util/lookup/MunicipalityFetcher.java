/*
 * Requests the municipalities of one state through AtgRepository and passes them to a
 * MunicipalityCallback as MunicipalityOptions. Both response paths hide the loading indicator. A
 * failure is reported with a false flag and the error description.
 */
package util.lookup;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.SepomexDto;

import util.choice.MunicipalityOptions;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class MunicipalityFetcher implements AtgAdapterClient.ResponseListener {
    private final MunicipalityCallback listener;

    public interface MunicipalityCallback {
        void onMunicipalitiesResult(MunicipalityOptions municipalities);
    }

    public MunicipalityFetcher(MunicipalityCallback listener) {
        this.listener = listener;
    }

    private void handleMunicipalities(SepomexDto sepomexDto) {
        // A success with a null dto or null data reaches no callback, so the caller gets no result
        // at all.
        if (listener != null && sepomexDto != null && sepomexDto.getData() != null) {
            listener.onMunicipalitiesResult(new MunicipalityOptions(true, sepomexDto.getData().getMunicipalities()));
        }
    }

    /**
     * The stateId is forwarded unchanged; no check is made here for null or empty values.
     */
    public void requestMunicipalities(String stateId) {
        AtgRepository.getInstance().getMunicipalities(stateId, this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        ScreenManager.getInstance().hideLoading();
        if (listener != null) {
            // Error replies are reported whenever a listener exists, and they carry no
            // municipality data.
            listener.onMunicipalitiesResult(new MunicipalityOptions(false, dto.getStatus().getErrorDescription()));
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        ScreenManager.getInstance().hideLoading();
        handleMunicipalities((SepomexDto) dto);
    }
}
