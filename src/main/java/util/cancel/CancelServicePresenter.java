/*
 * Carries out a service cancellation for the cancel-service screen and publishes its analytics.
 * cancelService fills the ticket update parameters, shows progress and calls the repository.
 * Either callback then hides progress, shows an alert and sends the view back. The two analytics
 * methods build the same base bundle from the ticket; they differ in the phase value and in
 * whether a cancellation reason is added.
 */
package util.cancel;

import android.os.Bundle;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;
import com.mitedor.apigeeshoppings.dto.trackService.TrackServiceDto;
import com.mitedor.apigeeshoppings.dto.updateService.UpdateServiceDTO;
import com.mitedor.apigeeshoppings.params.createTicket.CreateTicketParams;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.apigee.ApiCallback;
import util.apigee.ApiRequest;
import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.tracking5.TrackingPresenter;

public class CancelServicePresenter extends BasePresenter2<CancelServiceView> {
    public CancelServicePresenter(CancelServiceView view) {
        super(view);
    }

    public void cancelService(String reason, String solution, final TrackServiceDto trackService) {

        // The solution argument receives the reason key from the fragment. The state and motive
        // fields are fixed literals, the substate is empty, and the reason text goes into the
        // sub-motive.
        CreateTicketParams params = new CreateTicketParams();
        params.setStrIdSS(trackService.getSiebelTicketId());
        params.setStrEdoSS("Solucionado");
        params.setStrSubEdo("");
        params.setStrMotivoSolucion("Cancelacion");
        params.setStrSubMotivoSolucion(reason);
        params.setStrSolucion(solution);

        // Progress shows before the request and each callback hides it, so neither outcome leaves
        // the dialog open.
        getView().showProgressDialog(null);

        AtgRepository.getInstance().updateService(params, new ApiCallback.ResponseCallback() {
            @Override
            public void onError(ApiRequest request, ApigeeAdapterDto data) {
                // The error path sends no analytics, unlike a failed response handled in
                // onSuccess.
                getView().hideProgressDialog();
                getView().showErrorAlertNotification(AppSession.getInstance().getAppContext()
                        .getString(R.string.cancel_service_fail));
                getView().goBack();
            }

            @Override
            public void onSuccess(ApiRequest request, ApigeeAdapterDto data) {
                // The cast relies on the repository returning this DTO type for updateService.
                final UpdateServiceDTO dto = (UpdateServiceDTO) data;
                // Cancellation counts as done only when getFault() is non-null and getS() is "0";
                // any other combination takes the failure branch.
                if (dto.getFault() != null && !dto.getS().isEmpty() && dto.getS().equals("0")) {
                    // The status is set on the same ticket object the caller passed, and before
                    // analytics run, so getStatusMessage in sendStatusAnalytics already reflects
                    // the cancelled state.
                    trackService.setCurrentStatus("SERVICE_CANCELLED");
                    sendStatusAnalytics(trackService, reason, "");
                    getView().showDoneAlertNotification(AppSession.getInstance().getAppContext().getString(R.string.cancel_service_done)
                            , 0);
                } else {
                    String noPudeCancelarTuServicioIntntalMsMTardE = "No se pudo cancelar tu servicio, inténtalo más tarde";
                    sendStatusAnalytics(trackService, reason, noPudeCancelarTuServicioIntntalMsMTardE);
                    getView().showErrorAlertNotification(AppSession.getInstance().getAppContext()
                            .getString(R.string.cancel_service_fail));
                }

                // Runs after both outcomes, so a successful and a failed response both close the
                // screen.
                getView().hideProgressDialog();
                getView().goBack();
            }

        });
    }

    /**
     * Ticket id, date, time slot and supplier are added only when non-null, while service_status
     * is always present. The reason and label are added only when non-empty, so both must be
     * non-null strings; the success branch passes an empty label and the failure branch passes its
     * message as the label.
     */
    public void sendStatusAnalytics(TrackServiceDto trackService, String reasonForAnalytics, String labelForAnalytics) {

        Bundle analytics = new Bundle();
        analytics.putString("action", "Seguimiento del servicio");
        analytics.putString("phase", "Consultar estatus");

        if(trackService.getSiebelTicketId() != null) {
            analytics.putString("service_ticket", trackService.getSiebelTicketId());
        }

        if(trackService.getServiceDate() != null) {
            analytics.putString("service_date", trackService.getServiceDate());
        }

        if(trackService.getServiceTimeSlot() != null) {
            analytics.putString("service_schedule", trackService.getServiceTimeSlot());
        }

        analytics.putString("service_status", TrackingPresenter.getStatusMessage(trackService));

        if(trackService.getServiceDoneBy() != null) {
            analytics.putString("supplier", trackService.getServiceDoneBy());
        }

        if (!reasonForAnalytics.isEmpty()){
            analytics.putString("cancellation_reason", reasonForAnalytics);
        }

        if (!labelForAnalytics.isEmpty()) {
            analytics.putString("label", labelForAnalytics);
        }

        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.instalaciones_y_citas_tag)
                , analytics, ShoppingAppApplication.getAppContext());
    }


    /**
     * Builds the same bundle as sendStatusAnalytics but with the cancel phase and no reason field.
     * The fragment calls it with an empty label when the screen opens and with the prompt text
     * when confirm is pressed without a reason.
     */
    public void sendCancelAnalytics(TrackServiceDto trackService, String labelForAnalytics) {

        Bundle analytics = new Bundle();
        analytics.putString("action", "Seguimiento del servicio");
        analytics.putString("phase", "Cancelar servicio");

        if(trackService.getSiebelTicketId() != null) {
            analytics.putString("service_ticket", trackService.getSiebelTicketId());
        }

        if(trackService.getServiceDate() != null) {
            analytics.putString("service_date", trackService.getServiceDate());
        }

        if(trackService.getServiceTimeSlot() != null) {
            analytics.putString("service_schedule", trackService.getServiceTimeSlot());
        }

        analytics.putString("service_status", TrackingPresenter.getStatusMessage(trackService));

        if(trackService.getServiceDoneBy() != null) {
            analytics.putString("supplier", trackService.getServiceDoneBy());
        }

        if (!labelForAnalytics.isEmpty())
            analytics.putString("label", labelForAnalytics);

        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.instalaciones_y_citas_tag)
                , analytics, ShoppingAppApplication.getAppContext());

    }
}
