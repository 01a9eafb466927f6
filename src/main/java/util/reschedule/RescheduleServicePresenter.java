/*
 * Backs the reschedule screen with two jobs. It fetches the ticket's calendar info from the
 * repository and hands it to the view, and it publishes analytics events for the choices made on
 * that screen. The fragment calls both methods, and loading reports back through
 * RescheduleServiceView.
 */
package util.reschedule;

import android.os.Bundle;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;
import com.mitedor.apigeeshoppings.dto.initService.CalendarInfo;
import com.mitedor.apigeeshoppings.dto.trackService.TrackServiceDto;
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

public class RescheduleServicePresenter extends BasePresenter2<RescheduleServiceView> {

  public RescheduleServicePresenter(final RescheduleServiceView view) {
    super(view);
  }

  /**
   * Sends only the ticket id; on success the result is cast to CalendarInfo, so the repository
   * must answer this request with that type.
   */
  public void loadCalendarInfo(final String ticketID) {
    TrackServiceItemParams params = new TrackServiceItemParams();
    params.setTicketID(ticketID);
    AtgRepository.getInstance().trackServiceItem(params,
      new ApiCallback.ResponseCallback() {
        @Override
        public void onError(ApiRequest apigeeRequestName, ApigeeAdapterDto error) {
          // An error shows a global alert with the fault string and does not notify the view, so
          // its calendar info stays as it was.
          AppSession.getInstance().getRemoteConfig().showAlert(true, "", error.getFault().getFaultstring());
        }

        @Override
        public void onSuccess(ApiRequest apigeeRequestName, ApigeeAdapterDto result) {
          getView().onCalendarInfoLoaded((CalendarInfo) result);
        }
      });
  }

  /**
   * Action and phase are fixed texts and the status is always added. Ticket fields are added only
   * when non-null, and the label only when non-empty, so the fragment's "" on load produces an
   * event with no label.
   */
  public void trackServiceAction(TrackServiceDto trackServiceDto, String label){
    Bundle analyticsBundle = new Bundle();
    analyticsBundle.putString("action", "Seguimiento del servicio");
    analyticsBundle.putString("phase", "¿Qué deseas hacer?");
    if(trackServiceDto.getSiebelTicketId() != null)
      analyticsBundle.putString("service_ticket", trackServiceDto.getSiebelTicketId());
    if(trackServiceDto.getServiceDate() != null)
      analyticsBundle.putString("service_date", trackServiceDto.getServiceDate());
    if(trackServiceDto.getServiceTimeSlot() != null)
      analyticsBundle.putString("service_schedule", trackServiceDto.getServiceTimeSlot());
    analyticsBundle.putString("service_status", TrackingPresenter.getStatusMessage(trackServiceDto));
    if(trackServiceDto.getServiceDoneBy() != null)
      analyticsBundle.putString("supplier", trackServiceDto.getServiceDoneBy());
    if(!label.isEmpty()){
      analyticsBundle.putString("label", label);
    }
    // Published under the instalaciones_y_citas_tag string, with the application as context.
    LiverpoolAnalytics.publish(CommonUtils.getString(R.string.instalaciones_y_citas_tag), analyticsBundle, ShoppingAppApplication.getInstance());
  }
}
