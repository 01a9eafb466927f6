/*
 * Looks up address data through AtgRepository and reports the results to an AddressSearchCallback.
 * searchByPostalCode sends a postal-code request, and its reply reaches the callback as a
 * successful DetailItem. searchAddress shows a loading dialog and sends an address search. Its
 * reply stores one non-empty list among municipalities, neighbourhoods and postal codes, then
 * passes the whole response on. A failure of either request hides the loader and is reported
 * through onPostalCodeResult.
 */
package util.lookup;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.common.AddressAndPCSearchDto;
import mx.com.mitedor.atgadapterclient.dto.common.PostalCodeDto;
import mx.com.mitedor.atgadapterclient.params.common.AddressAndPCSearchParams;
import mx.com.mitedor.atgadapterclient.params.common.PostalCodeParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.choice.DetailItem;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.address2.PostalAddress;

public class AddressSearcher implements AtgAdapterClient.ResponseListener {
    private AddressSearchCallback listener;

    /**
     * Null until a search response or setter fills them; each search replaces at most one of the
     * three lists.
     */
    private List<String> postalCodes;
    private List<String> municipalities;
    private List<String> neighbourhoods;

    public interface AddressSearchCallback {
        void onPostalCodeResult(DetailItem result);
        void onAddressSearchResult(AddressAndPCSearchDto result);
    }

    public AddressSearcher(AddressSearchCallback listener) {
        this.listener = listener;
    }

    /**
     * Null-checked because the callback given to the constructor may be null, in which case
     * results are dropped.
     */
    private void handleAddressSearchSuccess(AddressAndPCSearchDto dto) {
        if (listener != null) {
            listener.onAddressSearchResult(dto);
        }
    }

    private void handlePostalCodeSuccess(PostalCodeDto dto) {
        if (listener != null) {
            // The true flag marks success; the postal code data is converted through
            // PostalAddress.fromPostalCode.
            listener.onPostalCodeResult(new DetailItem(true, PostalAddress.fromPostalCode(dto)));
        }
    }

    /**
     * Unlike searchAddress, no loader is shown here, though the response handlers still call
     * hideLoading.
     */
    public void searchByPostalCode(String postalCode) {
        PostalCodeParams postalCodeParams = new PostalCodeParams();
        postalCodeParams.setPostalCode(postalCode);
        AtgRepository.getInstance().getPostalCode(this, postalCodeParams);
    }

    public List<String> getPostalCodes() {
        return postalCodes;
    }

    public List<String> getMunicipalities() {
        return municipalities;
    }

    public List<String> getNeighbourhoods() {
        return neighbourhoods;
    }

    public void searchAddress(String prefix, String stateId, String municipalityId, String neighbourhood) {
        // The dialog stays until onSuccessResponse or onErrorResponse calls hideLoading.
        ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.msg_loader_loading), R.id.fragment_container);
        final AddressAndPCSearchParams params = new AddressAndPCSearchParams();
        // The prefix argument is sent as the request's action value.
        params.setAction(prefix);
        params.setStateId(stateId);
        params.setMuncipalityId(municipalityId);
        params.setNeighbourhood(neighbourhood);
        AtgRepository.getInstance().searchAddressAndPostalCode(this, params);
    }

    public void setPostalCodes(List<String> postalCodes) {
        this.postalCodes = postalCodes;
    }

    public void setMunicipalities(List<String> municipalities) {
        this.municipalities = municipalities;
    }

    public void setNeighbourhoods(List<String> neighbourhoods) {
        this.neighbourhoods = neighbourhoods;
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        // Handles failures of both request types; each one is reported through onPostalCodeResult
        // with a false flag and the status error description.
        ScreenManager.getInstance().hideLoading();
        if (listener != null) {
            listener.onPostalCodeResult(new DetailItem(false, dto.getStatus().getErrorDescription()));
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        ScreenManager.getInstance().hideLoading();
        // Any endpoint other than the address search is treated as a postal-code reply and cast to
        // PostalCodeDto.
        if (endpoint == ApiClient.Endpoint.GetAddressAndPCSearch) {
            AddressAndPCSearchDto addressDto = (AddressAndPCSearchDto) dto;
            // Only the first non-empty list is stored. For example, a response with two
            // municipalities and five postal codes sets municipalities and leaves the stored
            // postal codes unchanged. The callback still receives the full response.
            if (addressDto.getMunicipality() != null && addressDto.getMunicipality().size() > 0) {
                setMunicipalities(addressDto.getMunicipality());
            } else if (addressDto.getNeighbourhood() != null && addressDto.getNeighbourhood().size() > 0) {
                setNeighbourhoods(addressDto.getNeighbourhood());
            } else if (addressDto.getCpCodes() != null && addressDto.getCpCodes().size() > 0) {
                setPostalCodes(addressDto.getCpCodes());
            }
            handleAddressSearchSuccess(addressDto);
        } else {
            handlePostalCodeSuccess((PostalCodeDto) dto);
        }
    }

    // ---- the same lists under the names the card address screen uses ----

    public List<String> getCpCodes() {
        return getPostalCodes();
    }

    public void setCpCodes(List<String> postalCodes) {
        // Writes the same field as setPostalCodes, so getCpCodes and getPostalCodes always return
        // the same list.
        setPostalCodes(postalCodes);
    }

    public List<String> getNeighbourhoodOptions() {
        return getNeighbourhoods();
    }
}
