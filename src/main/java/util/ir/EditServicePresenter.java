/*
 * Runs the edit-service network calls through the shared repository and reports the results back
 * to the EditServiceView. updateService sends the accumulated ticket parameters while a progress
 * dialog is shown. Depending on the response status, it either confirms and goes back or shows an
 * error, and it logs an analytics event in both cases; a transport error only shows an error.
 * loadCalendarInfo fetches the ticket's calendar data and hands it to the view. The two tracking
 * methods build analytics bundles from the ticket with the same optional fields and differ in
 * action, phase and label.
 */
package util.ir;

import android.os.Bundle;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;
import com.mitedor.apigeeshoppings.dto.initService.CalendarInfo;
import com.mitedor.apigeeshoppings.dto.trackService.TrackServiceDto;
import com.mitedor.apigeeshoppings.dto.updateService.UpdateServiceDTO;
import com.mitedor.apigeeshoppings.params.createTicket.CreateTicketParams;
import com.mitedor.apigeeshoppings.params.trackServiceItem.TrackServiceItemParams;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.apigee.ApiCallback;
import util.apigee.ApiRequest;
import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.tracking5.TrackingPresenter;

public class EditServicePresenter extends BasePresenter2<EditServiceView> {
    public EditServicePresenter(EditServiceView view) {
        super(view);
    }

    public void updateService(CreateTicketParams createTicket, TrackServiceDto ticket) {
        // The progress dialog is shown before the call, and both callback paths hide it as their
        // last step.
        getView().showProgressDialog(null);
        AtgRepository.getInstance().updateServiceTicket(createTicket, new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(ApiRequest apiRequest, ApigeeAdapterDto apigeeAdapterDto) {
                UpdateServiceDTO applyResponse = (UpdateServiceDTO) apigeeAdapterDto;
                // Confirms and navigates back only when getFault() is non-null and getS() is
                // exactly "0". Any other status, a null fault or an empty status falls through to
                // the error branch.
                if (applyResponse.getFault() != null && !applyResponse.getS().isEmpty()) {
                    if (applyResponse.getS().equals("0")) {
                        getView().showDoneAlertNotification(AppSession.getInstance().getAppContext().getString(R.string.edit_saved_changes), 0);
                        // Tracked before goBack, using the ticket whose date and slot
                        // updateServiceDate may have changed.
                        trackSaveSuccess(ticket);
                        getView().goBack();
                    } else {
                        trackSaveError(ticket);
                        getView().showErrorAlertNotification(AppSession.getInstance().getAppContext().getString(R.string.edit_service_fail));
                    }
                } else {
                    trackSaveError(ticket);
                    getView().showErrorAlertNotification(AppSession.getInstance().getAppContext().getString(R.string.edit_service_fail));
                }
                getView().hideProgressDialog();
            }

            @Override
            public void onError(ApiRequest apiRequest, ApigeeAdapterDto apigeeAdapterDto) {
                // Transport errors show the failure message but publish no analytics event.
                getView().showErrorAlertNotification(AppSession.getInstance().getAppContext().getString(R.string.edit_service_fail));
                getView().hideProgressDialog();
            }
        });
    }

    public void loadCalendarInfo(String serviceTicket) {
        TrackServiceItemParams params = new TrackServiceItemParams();
        params.setTicketID(serviceTicket);
        AtgRepository.getInstance().trackServiceItem(params, new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(ApiRequest apiRequest, ApigeeAdapterDto apigeeAdapterDto) {
                // The result is passed on even when it is null, and in that case the view hides
                // its date controls.
                CalendarInfo calendarInfo = (CalendarInfo) apigeeAdapterDto;
                view.showCalendarInfo(calendarInfo);
            }

            @Override
            public void onError(ApiRequest apiRequest, ApigeeAdapterDto apigeeAdapterDto) {
                // Failures go to a global alert rather than to the view, so showCalendarInfo is
                // not called, the date card stays visible and no calendar info is stored.
                AppSession.getInstance().getRemoteConfig().showAlert(true, "", apigeeAdapterDto.getFault().getFaultstring());
            }
        });
    }

    /**
     * Publishes a saved-changes event. Ticket id, date, slot and supplier are added only when
     * non-null, while service_status is always added from TrackingPresenter.getStatusMessage.
     */
    public void trackSaveSuccess(TrackServiceDto item) {
        Bundle bundle = new Bundle();
        String action = "Seguimiento del servicio";
        String phase = "Cambios guardados";
        bundle.putString("action", action);
        bundle.putString("phase", phase);
        if (item.getSiebelTicketId() != null) {
            String serviceTicket = item.getSiebelTicketId();
            bundle.putString("service_ticket", serviceTicket);
        }
        if (item.getServiceDate() != null) {
            String serviceDate = item.getServiceDate();
            bundle.putString("service_date", serviceDate);
        }
        if (item.getServiceTimeSlot() != null) {
            String serviceSchedule = item.getServiceTimeSlot();
            bundle
                    .putString("service_schedule", serviceSchedule);
        }
        String serviceStatus = TrackingPresenter.getStatusMessage(item);
        bundle.putString("service_status", serviceStatus);
        // When the ticket names no provider, the supplier key is left out of the bundle.
        String supplier;
        if (item.getServiceDoneBy() != null) {
            supplier = item.getServiceDoneBy();
            bundle.putString("supplier", supplier);
        }
        // Published under the tag taken from string resources, using the application context.
        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.instalaciones_y_citas_tag), bundle,  ShoppingAppApplication.getAppContext());
    }

    /**
     * Carries the same fields as trackSaveSuccess plus a fixed label, under a different action and
     * an Error phase.
     */
    public void trackSaveError(TrackServiceDto item) {
        Bundle bundle = new Bundle();
        String action = "Editar el servicio";
        String phase = "Error";
        String label = "No se pudo editar tu servicio, inténtalo más tarde";
        bundle.putString("action", action);
        bundle.putString("phase", phase);
        bundle.putString("label", label);

        if (item.getSiebelTicketId() != null) {
            String serviceTicket = item.getSiebelTicketId();
            bundle.putString("service_ticket", serviceTicket);
        }
        if (item.getServiceDate() != null) {
            String serviceDate = item.getServiceDate();
            bundle.putString("service_date", serviceDate);
        }
        if (item.getServiceTimeSlot() != null) {
            String serviceSchedule = item.getServiceTimeSlot();
            bundle.putString("service_schedule", serviceSchedule);
        }

        String serviceStatus = TrackingPresenter.getStatusMessage(item);
        bundle.putString("service_status", serviceStatus);
        String supplier;
        if (item.getServiceDoneBy() != null) {
            supplier = item.getServiceDoneBy();
            bundle.putString("supplier", supplier);
        }
        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.instalaciones_y_citas_tag), bundle, ShoppingAppApplication.getAppContext());
    }
}
