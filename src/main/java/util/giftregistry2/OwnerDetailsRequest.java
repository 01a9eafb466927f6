/*
 * Sends owner registration, owner edits, owner info requests and owner code or token calls, and
 * relays each reply to the public OwnerDetailsCallback field. No constructor or setter takes the
 * callback, so callers assign the field directly. Most calls go through the AtgRepository
 * singleton; fetchOwnerInfo uses getWebServicesManager from BaseController. Only fetchOwnerInfo
 * and editOwnerDetails show a loading dialog first. Replies run the base handling, set responded,
 * then reach the callback as the dto on success or null on error.
 */
package util.giftregistry2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.EditOwnerDetailsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient.Endpoint;

public class OwnerDetailsRequest extends BaseController {
    public OwnerDetailsCallback callback;
    private boolean responded = false;

    public interface OwnerDetailsCallback {
        void onResult(AtgAdapterDto response, Endpoint endpoint);
    }

    /**
     * Relays response once responded is true; before that, a present callback gets null.
     */
    private void notifyCallback(AtgAdapterDto response, Endpoint endpoint) {
        if (this.callback != null && this.responded) {
            this.callback.onResult(response, endpoint);
        } else if (this.callback != null) {
            this.callback.onResult(null, endpoint);
        }
    }

    public OwnerDetailsRequest() {
        // Sets the environment on the AppSession singleton each time an instance is built.
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    public void submitOwnerRegistration(String firstName, String lastName, String motherLastName, String nickName,
                                       String birthDateStr, String phone, String email, String events,
                                       String genre, String ageRange, String favteam) {
        // All eleven strings go to registerOwner in the order received, followed by this as
        // listener.
        AtgRepository.getInstance().registerOwner(firstName, lastName, motherLastName, nickName, birthDateStr, phone,
                email, events, genre, ageRange, favteam, this);
    }

    public void fetchOwnerInfo(String eventNumber, String access, String user) {
        ScreenManager.getInstance().showMessageDialog(
                CommonUtils.getStringSafe(R.string.loading), R.id.fragment_container);
        getWebServicesManager().checkCoownerEligibility(eventNumber, access, user, this);
    }

    public void editOwnerDetails(String name, String lastName, String motherLastName, String nickName,
                                String birthDate, String phone, String email, String homeNumber,
                                String guest, String favteam) {
        ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
        // Several setters take differently named arguments: homeNumber is stored via
        // setOwnerHasPermission, guest as the owner id, and favteam as the owner title. Callers
        // must pass values in these positions.
        EditOwnerDetailsParams params = new EditOwnerDetailsParams();
        params.setOwnerfirstName(name);
        params.setOwnerlastName(lastName);
        params.setOwnerMotherName(motherLastName);
        params.setNickName(nickName);
        params.setOwnerDateofbirth(birthDate);
        params.setOwnerPhone(phone);
        params.setOwnerEmail(email);
        params.setOwnerHasPermission(homeNumber);
        params.setOwnerId(guest);
        params.setOwnerTitle(favteam);
        AtgRepository.getInstance().editOwnerDetails(params, this);
    }

    public void fetchOwnerSummary(String eventId) {
        AtgRepository.getInstance().fetchEventCategory(eventId, this);
    }

    public void submitOwnerCode(String eventId, String accessCode) {
        // submitOwnerCode calls sendOwnerToken and submitOwnerToken calls sendOwnerCode; both pass
        // eventId first.
        AtgRepository.getInstance().sendOwnerToken(eventId, accessCode, this);
    }

    public void submitOwnerToken(String eventId, String userId) {
        AtgRepository.getInstance().sendOwnerCode(eventId, userId, this);
    }

    @Override
    public void onErrorResponse(Endpoint endpoint, AtgAdapterDto dto) {
        super.onErrorResponse(endpoint, dto);
        this.responded = true;
        notifyCallback(null, endpoint);
    }

    @Override
    public void onSuccessResponse(Endpoint endpoint, AtgAdapterDto dto) {
        super.onSuccessResponse(endpoint, dto);
        this.responded = true;
        notifyCallback(dto, endpoint);
    }
}
