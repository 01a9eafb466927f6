/*
 * Assigns guests to table seats, releases seats and removes tables through getWebServicesManager
 * from BaseController. The loading text comes from the host EditTableGuestFragment's activity, and
 * each request shows the updating-info dialog before it is sent. A SeatAssignmentCallback
 * registered with setCallback receives the dto of each successful reply. Error replies run the
 * base handling and set responded but do not call the callback.
 */
package util.giftregistry2;

import android.content.Context;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.AssignmentGuestTableParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import util.base2.BaseController;
import util.navigation2.ScreenManager;
import util.network.ApiClient.Endpoint;
import util.tablemanage.EditTableGuestFragment;

public class SeatAssignmentRequest extends BaseController {
    /**
     * Set from host.getActivity() in the constructor and left null when host is null. Every
     * request method calls getString on it, so a non-null host with an attached activity is
     * required.
     */
    private Context context;
    private EditTableGuestFragment host;
    public SeatAssignmentCallback callback;
    private boolean responded = false;

    public interface SeatAssignmentCallback {
        void onResult(AtgAdapterDto response, Endpoint endpoint);
    }

    public SeatAssignmentRequest(EditTableGuestFragment host) {
        this.host = host;
        if (host != null) {
            context = host.getActivity();
        }
        // Each new instance sets the environment on the AppSession singleton.
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    private void notifyCallback(AtgAdapterDto response, Endpoint endpoint) {
        if (this.callback != null && this.responded) {
            this.callback.onResult(response, endpoint);
        } else if (this.callback != null) {
            this.callback.onResult(null, endpoint);
        }
    }

    public void setCallback(SeatAssignmentCallback callback) {
        this.callback = callback;
        // Resetting responded means a fresh callback starts in the not-answered state until the
        // next reply.
        this.responded = false;
    }

    public void assignGuestToTable(String eventId, String tableNumber, String guestId,
                                   String ownerId, String AccompanyifDto,
                                   AssignmentGuestTableParams.AssigmentAction assigmentAction, String seatNumber) {
        ScreenManager.getInstance().showMessageDialog(
                context.getString(R.string.progress_text_updating_info), R.id.fragment_container);
        AssignmentGuestTableParams params = new AssignmentGuestTableParams();
        params.setEventId(eventId);
        params.setTableId(tableNumber);
        params.setGuestId(guestId);
        // ownerId is stored as the companion id and AccompanyifDto as the owner id, so argument
        // positions matter when calling.
        params.setCompanionId(ownerId);
        params.setOwnerId(AccompanyifDto);
        params.setAction(assigmentAction);
        params.setSeatNumber(seatNumber);
        getWebServicesManager().assignGuestToTable(params, this);
    }

    public void releaseGuestSeat(String eventId, String guestId) {
        ScreenManager.getInstance().showMessageDialog(
                context.getString(R.string.progress_text_updating_info), R.id.fragment_container);
        getWebServicesManager().releaseGuestSeat(eventId, guestId, this);
    }

    /** Deletes a table of the event; its guests are left without a table. */
    public void removeTable(String eventId, String tableId) {
        ScreenManager.getInstance().showMessageDialog(
                context.getString(R.string.progress_text_updating_info), R.id.fragment_container);
        // Passes eventId and tableId with this as listener; the reply arrives through
        // onSuccessResponse or onErrorResponse.
        getWebServicesManager().removeTable(eventId, tableId, this);
    }

    @Override
    public void onErrorResponse(Endpoint endpoint, AtgAdapterDto dto) {
        super.onErrorResponse(endpoint, dto);
        this.responded = true;
    }

    @Override
    public void onSuccessResponse(Endpoint endpoint, AtgAdapterDto dto) {
        super.onSuccessResponse(endpoint, dto);
        this.responded = true;
        notifyCallback(dto, endpoint);
    }
}
