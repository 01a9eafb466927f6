/*
 * Drives the service resume screen: submitRequest sends the ticket parameters through
 * AtgRepository and reports the outcome to ResumeView, with a progress dialog open while it waits.
 * The other methods turn ticket values into display text, a warranty flag and a formatted date,
 * and publish an analytics bundle describing the summary.
 */
package util.stepresume;

import android.os.Bundle;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;
import com.mitedor.apigeeshoppings.dto.createService.CreateServiceDTO;
import com.mitedor.apigeeshoppings.params.createTicket.CreateTicketParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.apigee.ApiCallback;
import util.apigee.ApiRequest;
import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.order3.ProductDetails;

public class ResumePresenter extends BasePresenter2<ResumeView> {

    public ResumePresenter(ResumeView view) {
        super(view);
    }

    public void submitRequest(CreateTicketParams requestParams) {
        getView().showProgressDialog(null);
        // Both callbacks call the view's result method before hiding the progress dialog, so the
        // dialog stays up until the next screen has been requested.
        AtgRepository.getInstance().createTicket(requestParams, new ApiCallback.ResponseCallback() {

            @Override
            public void onSuccess(ApiRequest ticketApiRequest, ApigeeAdapterDto ticketDto) {
                // The cast assumes the repository delivers a CreateServiceDTO for this request;
                // any other DTO type throws ClassCastException here.
                CreateServiceDTO response = (CreateServiceDTO) ticketDto;

                // getStrNoSS() is read only when getFault() is non-null. A null or empty ticket
                // number counts as failure.
                if (response.getFault() != null && response.getStrNoSS() != null && !response.getStrNoSS().isEmpty()) {
                    view.onServiceCreated(response);
                } else {
                    view.onServiceCreateFailed();
                }

                getView().hideProgressDialog();
            }

            @Override
            public void onError(ApiRequest ticketApiRequest, ApigeeAdapterDto dto) {
                view.onServiceCreateFailed();
                getView().hideProgressDialog();
            }
        });
    }

    /**
     * Compares case-insensitively against the warranty state text, so a lower-case value also
     * counts as no cost; any other value means an extra cost. The argument must be non-null.
     */
    public String getWarrantyCostText(String warrantyAvailability){
        if (warrantyAvailability.equalsIgnoreCase("GARANTÍA")){
           return "No genera costo";
        } else {
           return "Genera un costo adicional";
        }
    }

    /**
     * Same comparison as getWarrantyCostText: "N" when the state is the warranty value, "Y" for
     * anything else, including an empty string.
     */
    public String getWarrantyFlag(String strEdoGarantia) {
        if (strEdoGarantia.equalsIgnoreCase("GARANTÍA")){
            return "N";
        } else {
            return "Y";
        }
    }

    /**
     * Parses month/day/year input and prints day, abbreviated month and year using the default
     * locale. Parsing is lenient, so a month of 13 rolls into January of the next year, and
     * unparseable input is logged and replaced by the current date rather than failing.
     */
    public String formatDate(String input){
        SimpleDateFormat output  = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat iFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date d = null;
        Calendar cal = Calendar.getInstance();
        String formatted = "";
        try {
            d = iFormat.parse(input);
        }catch (ParseException e){
            e.printStackTrace();
            d = cal.getTime();
        }

        formatted = output.format(d);
        return  formatted;
    }

    /**
     * Each optional order field is added only when non-null, while the service values are put even
     * when null. serviceDefect must be non-null, and when empty it is left out. The bundle is
     * published under the tag read from instalaciones_y_citas_tag.
     */
    public void trackResumeEvent(ProductDetails order,String supplier, String serviceQuantity, String serviceDestination, String serviceDate, String serviceSchedule, String serviceCost, String serviceDefect){
        Bundle bundle = new Bundle();
        if(order.getAttributes() != null) {
            bundle.putString("action", order.getAttributes().getActionName());
        }
        bundle.putString("phase", "6: Resumen de servicio");
        if(order.getThumbnailUrl() != null) {
            bundle.putString("order_number", order.getThumbnailUrl());
        }
        if(order.getDescription() != null) {
            bundle.putString("order_id", order.getDescription());
        }
        if(order.getCategory() != null) {
            bundle.putString("delivery_date", order.getCategory());
        }
        if(order.getBrand() != null) {
            bundle.putString("sku", order.getBrand());
        }
        if(order.getColor() != null) {
            bundle.putString("name", order.getColor());
        }
        bundle.putString("quantity", String.valueOf(order.getMaxQuantity()));
        bundle.putString("service_quantity",serviceQuantity);
        bundle.putString("service_destination", serviceDestination);
        bundle.putString("service_date", serviceDate);
        bundle.putString("service_schedule", serviceSchedule);
        bundle.putString("service_cost", serviceCost);
        if(!serviceDefect.isEmpty()) {
            bundle.putString("service_defect", serviceDefect);
        }
        bundle.putString("supplier", supplier);
        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.instalaciones_y_citas_tag), bundle, ShoppingAppApplication.getAppContext());
    }
}
