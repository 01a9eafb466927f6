/*
 * Sends gift-registry guest and registry edits through AtgRepository and reports each outcome to
 * the ResultListener given at construction. Every request method first shows a message dialog in
 * the fragment container, then passes this controller as the response target. Both callbacks run
 * the base handler, mark the controller as responded and notify the listener. The listener gets
 * the dto on success and null on error. The update methods wrap their JSON argument in square
 * brackets, so callers pass the inner objects without brackets.
 */
package util.giftregistry2;

import android.text.TextUtils;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class GiftRegistryEditController extends BaseController {

    /**
     * Set by both callbacks before notifying. This class never resets it, since it has no
     * setListener.
     */
    private boolean responded = false;

    /**
     * Fixed at construction. When it is null, results are dropped by notifyListener.
     */
    public ResultListener listener;

    public GiftRegistryEditController(ResultListener listener) {
        this.listener = listener;
    }

    private void notifyListener(AtgAdapterDto dto, ApiClient.Endpoint endpoint) {
        // Verify if the receiver has been set and that the listened has already finished.
        if (listener != null && responded)
            listener.onResult(dto, endpoint);
        else if (listener != null)
            listener.onResult(null, endpoint);
    }

    // region Send form
    public void requestCreateRegistry(String first_name, String last_name, String email,
                                      String phone, String cellphone, String occasion,
                                      String noscroll_city, String noscroll_state,
                                      String noscroll_store, String noscroll_event_place) {
        ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);

        // Null or empty values for all ten fields are replaced with an empty string, so addGuest
        // never receives null for them.
        first_name = TextUtils.isEmpty(first_name) ? "" : first_name;
        last_name = TextUtils.isEmpty(last_name) ? "" : last_name;
        email = TextUtils.isEmpty(email) ? "" : email;
        phone = TextUtils.isEmpty(phone) ? "" : phone;
        cellphone = TextUtils.isEmpty(cellphone) ? "" : cellphone;
        occasion = TextUtils.isEmpty(occasion) ? "" : occasion;
        noscroll_city = TextUtils.isEmpty(noscroll_city) ? "" : noscroll_city;
        noscroll_state = TextUtils.isEmpty(noscroll_state) ? "" : noscroll_state;
        noscroll_store = TextUtils.isEmpty(noscroll_store) ? "" : noscroll_store;
        noscroll_event_place = TextUtils.isEmpty(noscroll_event_place) ? "" : noscroll_event_place;

        // The normalized fields go to AtgRepository.addGuest in the same order as the parameters.
        AtgRepository.getInstance().addGuest(first_name,
                last_name,
                email,
                phone,
                cellphone,
                occasion,
                noscroll_city,
                noscroll_state,
                noscroll_store,
                noscroll_event_place,
                this);
    }

    public void requestEditRegistry(String eventName, String Json) {
        ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
        // eventName and Json are passed to getDuplicateGuest unchanged; here, unlike in the update
        // methods, Json is not wrapped in brackets.
        AtgRepository.getInstance().getDuplicateGuest(eventName, Json, this);
    }

    public void requestDeleteItems(String eventAccount, String productId, String position) {
        ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
        // eventAccount, productId and position are passed through as strings, exactly as given.
        AtgRepository.getInstance().removeGuest(eventAccount, productId, position, this);
    }

    public void requestUpdateRegistry(String eventName, String first_name, String last_name, String email,
                                      String phone, String cellphone, String occasion,
                                      String noscroll_city, String noscroll_state,
                                      String noscroll_store, String noscroll_event_place,
                                      String Json ){
        // Unlike requestCreateRegistry, there is no null-to-empty step here, so null fields reach
        // updateRegistry as they are.
        ScreenManager.getInstance().showMessageDialog( "", R.id.fragment_container);
        // Json is sent as "[" + Json + "]", so one object {a} becomes [{a}], and {a},{b} becomes a
        // two-element array. An input that already has brackets ends up nested.
        AtgRepository.getInstance().updateRegistry(eventName,
                first_name,
                last_name,
                email,
                phone,
                cellphone,
                occasion,
                noscroll_city,
                noscroll_state,
                noscroll_store,
                noscroll_event_place,
                "[" + Json + "]",
                GiftRegistryEditController.this);
    }


    /** Saves a guest that exists: its data and its companions (the actions as JSON objects). */
    public void requestUpdateRegistry(String eventId, String guestId, String firstName, String lastName,
                                      String groupId, String groupName, String email, String gender,
                                      String ageGroup, String attendance, String companionsJson) {
        // The guest overload wraps companionsJson in the same way, so {x},{y} is sent as
        // [{x},{y}].
        ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
        AtgRepository.getInstance().updateGuest(eventId, guestId, firstName, lastName, groupId, groupName,
                email, gender, ageGroup, attendance, "[" + companionsJson + "]", this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        // The base error handling runs before the listener is told, and the listener gets null
        // instead of the error dto.
        super.onErrorResponse(endpoint, atgAdapterDto);

        responded = true;
        notifyListener( null, endpoint);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onSuccessResponse(endpoint, atgAdapterDto);

        responded = true;
        notifyListener( atgAdapterDto, endpoint);
    }

    public interface ResultListener {
        void onResult(AtgAdapterDto dto, ApiClient.Endpoint endpoint);
    }
}
