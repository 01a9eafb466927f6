/*
 * Requests the country list through AtgRepository and passes it to a CountryCallback as
 * CountryOptions. Both response paths hide the loading indicator. A failure is reported with a
 * false flag and the error description.
 */
package util.lookup;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CountryDto;

import util.choice.CountryOptions;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class CountryFetcher implements AtgAdapterClient.ResponseListener {
    private final CountryCallback listener;

    public interface CountryCallback {
        void onCountriesResult(CountryOptions countries);
    }

    public CountryFetcher(CountryCallback listener) {
        this.listener = listener;
    }

    private void handleCountries(CountryDto countryDto) {
        // A success with a null dto or null data reaches no callback, so the caller gets no result
        // at all.
        if (listener != null && countryDto != null && countryDto.getData() != null) {
            listener.onCountriesResult(new CountryOptions(true, countryDto.getData().getCountries()));
        }
    }

    public void requestCountries() {
        AtgRepository.getInstance().getCountries(this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        ScreenManager.getInstance().hideLoading();
        // Error replies are reported whenever a listener exists, and they carry no country data.
        if (listener != null) {
            listener.onCountriesResult(new CountryOptions(false, dto.getStatus().getErrorDescription()));
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        ScreenManager.getInstance().hideLoading();
        handleCountries((CountryDto) dto);
    }
}
