/*
 * Backs the service-tracking screen. loadTracking fetches one ticket through the shared repository
 * and passes either the result or the failure back to the view. The other methods are helpers the
 * view calls on the loaded ticket: they map status codes to Spanish summary text or to
 * string-resource labels, test whether a stage appears in the notes, reverse the note order,
 * reformat the service date, and publish an analytics event for the current status. Apart from the
 * view given to the base constructor, it keeps no state.
 */
package util.tracking5;

import android.content.Context;
import android.os.Bundle;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;
import com.mitedor.apigeeshoppings.dto.trackService.Note;
import com.mitedor.apigeeshoppings.dto.trackService.TrackServiceDto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.apigee.ApiCallback;
import util.apigee.ApiRequest;
import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;

public class TrackingPresenter extends BasePresenter2<TrackingView> {
    public TrackingPresenter(TrackingView view) {
        super(view);
    }

    /**
     * Returns an empty string when the ticket has no status. Any status not matched below,
     * SERVICE_CANCELLED included, gets the cancelled text.
     */
    public static String getStatusMessage(TrackServiceDto element) {
        String statusMessage = "";
        if (element.getCurrentStatus() != null) {
            switch (element.getCurrentStatus()) {
                case "TICKET_CREATED":
                    statusMessage = "Servicio solicitado: Recibimos tu solicitud de servicio";
                    break;
                case "SERVICE_TODAY":
                    statusMessage = "Hoy se realiza tu servicio: El experto va en camino";
                    break;
                case "SERVICE_PENDING":
                    // For pending tickets the sub-status, compared ignoring case, picks the
                    // reason. Any other sub-status gives the generic pending text.
                    if (element.getTicketSubStatus().equalsIgnoreCase("Cliente ausente"))
                        statusMessage = "Tu servicio está pendiente: No pudimos localizarte";
                    else if (element.getTicketSubStatus().equalsIgnoreCase("Faltante por refacción"))
                        statusMessage = "Tu servicio está pendiente: Faltó la pieza correcta";
                    else if (element.getTicketSubStatus().equalsIgnoreCase("Dirección no encontrada"))
                        statusMessage = "Tu servicio está pendiente: No pudimos encontrar tu domicilio";
                    else
                        statusMessage = "Tu servicio está pendiente";
                    break;
                case "SERVICE_DONE":
                    statusMessage = "Servicio finalizado: Se realizó correctamente todo";
                    break;
                default:
                    statusMessage = "Servicio cancelado";
            }
        }
        return statusMessage;
    }

    /**
     * True as soon as one note's UI status mapping matches name ignoring case. Notes with no
     * mapping are skipped, and an empty list gives false.
     */
    public boolean hasStage(String name, List<Note> notes) {
        boolean stage = false;
        for (Note note : notes)
            if(note.getUiStatusMapping() != null) {
                if (note.getUiStatusMapping().equalsIgnoreCase(name)) {
                    stage = true;
                    break;
                }
            }
        return stage;
    }

    /**
     * Unknown codes fall back to the ticket-created label, so every matched call yields some text.
     */
    public String getStageLabel(String values, Context context) {
        String label;
        switch (values) {
            case "TICKET_CREATED":
                label = context.getString(R.string.ticket_created);
                break;
            case "SERVICE_TODAY":
                label = context.getString(R.string.service_today);
                break;
            case "SERVICE_PENDING":
                label = context.getString(R.string.service_pending);
                break;
            case "SERVICE_DONE":
                label = context.getString(R.string.service_done);
                break;
            case "SERVICE_CANCELLED":
                label = context.getString(R.string.service_cancelled);
                break;
            default:
                label = context.getString(R.string.ticket_created);
        }
        return label;
    }

    public String formatDate(String date) {
        String cleanDate = "";
        // The input must be day/month/year with slashes. The output spells the abbreviated month
        // name in the device's default locale.
        SimpleDateFormat strDtFormat = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat cleanDateFormat = new SimpleDateFormat("dd MMM yyyy");
        Date serviceDate;

        try {
            serviceDate = strDtFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            Calendar cal = Calendar.getInstance();
            serviceDate = cal.getTime();
        }
        cleanDate = cleanDateFormat.format(serviceDate);

        return cleanDate;
    }

    /**
     * The fragment calls this from onResume, so every resume sends a new request.
     */
    void loadTracking(String ticketId) {
        AtgRepository.getInstance().getTrackService(ticketId, new ApiCallback.ResponseCallback() {
            @Override
            public void onError(ApiRequest request, ApigeeAdapterDto object) {
                // The alert is raised on whichever activity the session records as current, using
                // the fault string of the error response, before the view closes its loading
                // state.
                AppSession.getInstance().getCurrentActivity().showAlert(true, "", object.getFault().getFaultstring());
                view.onServiceLoadError();
            }

            @Override
            public void onSuccess(ApiRequest request, ApigeeAdapterDto object) {
                // The response is cast straight to the tracking DTO and handed to the view.
                view.onServiceLoaded((TrackServiceDto) object);
            }
        });
    }

    /**
     * Builds a new list in reverse order and leaves origin unchanged; an empty list gives an empty
     * list.
     */
    public List<Note> reverseNotes (List<Note> origin){
        ArrayList<Note> reversed = new ArrayList<>();
        for (int i = origin.size() -1; i >= 0 ; i--) {
            reversed.add(origin.get(i));
        }
        return reversed;
    }

    public void sendStatusAnalytics(TrackServiceDto serviceDto){
        Bundle bundle = new Bundle();
        // Action and phase are fixed. Ticket, date, schedule and supplier are added only when
        // present.
        bundle.putString("action", "Seguimiento del servicio");
        bundle.putString("phase", "Consultar estatus");
        if(serviceDto.getSiebelTicketId() != null)
            bundle.putString("service_ticket", serviceDto.getSiebelTicketId());
        if(serviceDto.getServiceDate() != null)
            bundle.putString("service_date", serviceDto.getServiceDate());
        if(serviceDto.getServiceTimeSlot() != null)
            bundle.putString("service_schedule", serviceDto.getServiceTimeSlot());
        // Always sent; it is empty when the ticket has no status, as getStatusMessage returns.
        bundle.putString("service_status", getStatusMessage(serviceDto));
        if(serviceDto.getServiceDoneBy() != null)
            bundle.putString("supplier", serviceDto.getServiceDoneBy());

        // The event name comes from a string resource, and the application context is used, so
        // publishing does not depend on the view.
        String event = CommonUtils.getStringSafe(R.string.instalaciones_y_citas_tag);
        LiverpoolAnalytics.publish(event, bundle, ShoppingAppApplication.getAppContext());
    }
}
