/*
 * Supplies CalendarDayFragment with date and time conversions and analytics, and offers
 * editService to submit changed ticket parameters. Dates arrive as dd/MM/yyyy and become either
 * milliseconds for the CalendarView bounds or MM/dd/yyyy strings for the selection. Slot labels
 * become HH:00:00 times for the ticket's start field. editService shows progress and calls the
 * repository's updateService; each outcome then shows an alert and hides progress, and a success
 * also switches tab.
 */
package util.schedule2;

import android.os.Bundle;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;
import com.mitedor.apigeeshoppings.dto.trackService.TrackServiceDto;
import com.mitedor.apigeeshoppings.dto.updateService.UpdateServiceDTO;
import com.mitedor.apigeeshoppings.params.createTicket.CreateTicketParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.apigee.ApiCallback;
import util.apigee.ApiRequest;
import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.order3.ProductDetails;
import util.tracking5.TrackingPresenter;

public class CalendarDayPresenter extends BasePresenter2<CalendarDayView> {

  public CalendarDayPresenter(final CalendarDayView view) {
    super(view);
  }

  /**
   * Progress is shown before the call and hidden at the end of both callbacks.
   */
  public void editService(final CreateTicketParams createTicketParams, final TrackServiceDto trackServiceDto) {
    getView().showProgressDialog(null);
    AtgRepository.getInstance().updateService(createTicketParams, new ApiCallback.ResponseCallback() {
      @Override
      public void onError(ApiRequest apigeeRequestName, ApigeeAdapterDto error) {
        getView().showErrorAlertNotification(AppSession.getInstance().getAppContext().getString(R.string.edit_service_fail));
        getView().hideProgressDialog();
      }

      @Override
      public void onSuccess(ApiRequest apigeeRequestName, ApigeeAdapterDto result) {
        UpdateServiceDTO serviceDTO = (UpdateServiceDTO) result;
        // Success requires a fault object to be present and an S value of "0"; any other response
        // shows the edit failure alert.
        if (serviceDTO.getFault() != null && !serviceDTO.getS().isEmpty() && serviceDTO.getS().equals("0")) {
          getView().showDoneAlertNotification(AppSession.getInstance().getAppContext().getString(R.string.edit_saved_changes), 0);
          // Tickets with an address name go to tab 3 without analytics; all others are logged as
          // rescheduled and go to tab 2.
          if (createTicketParams.getAddressName() != null)
            ScreenManager.getInstance().selectTab(3);
          else{
            trackTrackingAnalytics(trackServiceDto, "Servicio reagendado");
            ScreenManager.getInstance().selectTab(2);
          }
        } else
          getView().showErrorAlertNotification(AppSession.getInstance().getAppContext().getString(R.string.edit_service_fail));

        getView().hideProgressDialog();
      }
    });
  }

  /**
   * True when Double.parseDouble can read the token; convertHourToTime uses it to locate the hour.
   */
  private static boolean isNumeric(final String str) {
    try {
      Double.parseDouble(str);
    } catch (NumberFormatException nfe) {
      return false;
    }
    return true;
  }

  /**
   * Reorders a dd/MM/yyyy string to MM/dd/yyyy, so day 03 of month 07 comes out with 07 first;
   * unparsable input falls back to today's date instead of throwing.
   */
  public String toUsDate(final String date) {
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat newSDF = new SimpleDateFormat("MM/dd/yyyy");

    Date dateObj = null;
    try {
      dateObj = sdf.parse(date);
    } catch (ParseException e) {
      e.printStackTrace();
      dateObj = Calendar.getInstance().getTime();
    }

    return newSDF.format(dateObj);
  }

  /**
   * Returns the epoch milliseconds of midnight on that day in the default time zone; unparsable
   * input yields the current moment, which then becomes the calendar bound.
   */
  public long parseDateMillis(final String date) {
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

    Date dateObj = null;
    try {
      dateObj = sdf.parse(date);
    } catch (ParseException e) {
      e.printStackTrace();
      dateObj = Calendar.getInstance().getTime();
    }
    return dateObj.getTime();
  }

  // Turns the first "<hour> AM/PM" in a time slot label into HH:00:00
  public String convertHourToTime(final String item) {
    String       hour  = "";
    final String itemStrings[] = item.split(" ");
    // The token after the first numeric token decides AM or PM, e.g. "9 AM - 1 PM" splits into
    // "9", "AM", … and stops at 9; a label with no numeric token yields "".
    for (int i = 0; i < itemStrings.length; i++) {
      if (isNumeric(itemStrings[i])) {
        hour = itemStrings[i];
        // Hours under 10 get a leading zero, e.g. "9 AM" gives "09:00:00"; the other branch needs
        // no padding because its result is always 12 or more.
        if(itemStrings[i+1].equalsIgnoreCase("AM")) {
          return (Integer.parseInt(hour) < 10 ? "0" : "") + Integer.parseInt(hour) + ":00:00";
        } else {
          // Any other suffix adds 12 except to 12, e.g. "3 PM" gives "15:00:00".
          return (Integer.parseInt(hour) % 12 + 12) + ":00:00";
        }
      }
    }

    return "";
  }

  /**
   * The phase text is fixed. Model fields are added only when non-null, while quantity, ticket
   * count, destination and supplier are always added and the defect only when non-empty.
   */
  public void trackScheduleAnalytics(ProductDetails shoppingModel, String supplierName, String ticketsNumber, String address, String defect){
    Bundle analyticsBundle = new Bundle();
    if(shoppingModel.getAction() != null)
      analyticsBundle.putString("action", shoppingModel.getAction().getName());
    analyticsBundle.putString("phase", "5: Horario  de instalación");
    if(shoppingModel.getOrderNumber() != null)
      analyticsBundle.putString("order_number", shoppingModel.getOrderNumber());
    if(shoppingModel.getOrderId() != null)
      analyticsBundle.putString("order_id", shoppingModel.getOrderId());
    if(shoppingModel.getDeliveryDate() != null)
      analyticsBundle.putString("delivery_date", shoppingModel.getDeliveryDate());
    if(shoppingModel.getSku() != null)
      analyticsBundle.putString("sku", shoppingModel.getSku());
    if(shoppingModel.getName() != null)
      analyticsBundle.putString("name", shoppingModel.getName());
    analyticsBundle.putString("quantity", String.valueOf(shoppingModel.getQuantity()));
    analyticsBundle.putString("service_quantity", ticketsNumber);
    analyticsBundle.putString("service_destination", address);
    if(!defect.isEmpty())
      analyticsBundle.putString("service_defect", defect);
    analyticsBundle.putString("supplier", supplierName);
    LiverpoolAnalytics.publish(CommonUtils.getString(R.string.instalaciones_y_citas_tag), analyticsBundle, ShoppingAppApplication.getInstance());
  }

  /**
   * Builds the same keys as RescheduleServicePresenter.trackServiceAction; editService calls it
   * with the "Servicio reagendado" label.
   */
  public void trackTrackingAnalytics(TrackServiceDto trackServiceDto, String label){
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
    LiverpoolAnalytics.publish(CommonUtils.getString(R.string.instalaciones_y_citas_tag), analyticsBundle, ShoppingAppApplication.getInstance());
  }
}
