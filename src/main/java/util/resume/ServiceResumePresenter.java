/*
 * Supplies the service summary screen with formatted strings and analytics events. The date
 * helpers format with "dd MMM yyyy" in the default locale, and toGuaranteeFlag and
 * joinTicketNumbers turn request values into event fields. The two track methods build a Bundle
 * from the product and service details. They publish it under the instalaciones_y_citas_tag string
 * through the analytics library, together with the application instance.
 */
package util.resume;

import android.os.Bundle;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.mitedor.apigeeshoppings.dto.createService.CreateServiceDTO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BasePresenter2;
import util.order3.ProductDetails;

public class ServiceResumePresenter extends BasePresenter2<ServiceResumeView> {
    public ServiceResumePresenter(ServiceResumeView view) {
        super(view);
    }

    /**
     * Formats today's date as a two-digit day, the month abbreviation of the default locale and a
     * four-digit year.
     */
    public String currentDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Case-insensitively, the text "GARANTÍA" maps to "N" and every other value maps to "Y"; the
     * fragment sends the result as the service cost field. A null state throws
     * NullPointerException.
     */
    public String toGuaranteeFlag(String guaranteeState) {
        String garantia;
        if (guaranteeState.equalsIgnoreCase("GARANTÍA")) {
            garantia = "N";
        } else {
            garantia = "Y";
        }

        return garantia;
    }

    /**
     * Appends a comma after each ticket and strips the final one, so A and B build "A,B," and
     * return "A,B". The list must hold at least one entry, because an empty list leaves an empty
     * string and charAt(-1) throws.
     */
    public String joinTicketNumbers(CreateServiceDTO createServiceDTO) {
        String joinedValue = "";

        for (String tickets: createServiceDTO.getStrNoSS()) {
            joinedValue += tickets + ",";
        }

        if (joinedValue.charAt(joinedValue.length() - 1) == ',') {
            joinedValue = joinedValue.substring(0, joinedValue.length() - 1);
        }

        return joinedValue;
    }

    /**
     * Parses month/day/year input and rewrites it as day, abbreviated month and year, so month 03,
     * day 15 comes back as "15", the March abbreviation and the year. Input that does not parse
     * falls back to the current date instead of failing.
     */
    public String formatDate(String date) {
        Date finalDate;
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

        SimpleDateFormat customSdf = new SimpleDateFormat("MM/dd/yyyy");

        try {
            finalDate = customSdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            finalDate = Calendar.getInstance().getTime();
        }

        return sdf.format(finalDate);
    }

    /**
     * Fills the product fields as trackConfirmation does, but with a fixed failure phase text.
     * Each optional model field is added only when non-null, while quantity, service quantity and
     * supplier are always written.
     */
    public void trackFailure(ProductDetails model, String divisionName, String quantity) {
        final Bundle params = new Bundle();
        if (model.getAttributes() != null) {
            params.putString("action", model.getAttributes().getAction());
        }
        params.putString("phase", "No se pudo solicitar el servicio");
        if (model.getThumbnailUrl() != null) {
            params.putString("order_number", model.getThumbnailUrl());
        }
        if (model.getBadge() != null) {
            params.putString("order_id", model.getBadge());
        }
        if (model.getCategory() != null) {
            params.putString("delivery_date", model.getCategory());
        }
        if (model.getBrand() != null) {
            params.putString("sku", model.getBrand());
        }
        if (model.getColor() != null) {
            params.putString("name", model.getColor());
        }
        params.putString("quantity", String.valueOf(model.getMaxQuantity()));
        params.putString("service_quantity", quantity);
        params.putString("supplier", divisionName);

        LiverpoolAnalytics.publish(
                CommonUtils.getString(R.string.instalaciones_y_citas_tag),
                params,
                ShoppingAppApplication.getInstance()
        );
    }

    /**
     * Model fields are copied under the keys shown only when non-null, and the action only when
     * the attributes exist. The service fields are always written, except service_defect, which is
     * left out when empty.
     */
    public void trackConfirmation(ProductDetails model, String divisionName, String quantity, String serviceDest,
                                  String serviceDate, String serviceSched, String serviceCost, String ticket,
                                  String serviceDefect) {
        final Bundle params = new Bundle();
        if (model.getAttributes() != null) {
            params.putString("action", model.getAttributes().getAction());
        }
        params.putString("phase", "7: Confirmación de servicio");
        if (model.getThumbnailUrl() != null) {
            params.putString("order_number", model.getThumbnailUrl());
        }
        if (model.getBadge() != null) {
            params.putString("order_id", model.getBadge());
        }
        if (model.getCategory() != null) {
            params.putString("delivery_date", model.getCategory());
        }
        if (model.getBrand() != null) {
            params.putString("sku", model.getBrand());
        }
        if (model.getColor() != null) {
            params.putString("name", model.getColor());
        }
        params.putString("quantity", String.valueOf(model.getMaxQuantity()));
        params.putString("service_quantity", quantity);
        params.putString("service_destination", serviceDest);
        params.putString("service_date", serviceDate);
        params.putString("service_schedule", serviceSched);
        params.putString("service_cost", serviceCost);
        params.putString("service_ticket", ticket);
        if (!serviceDefect.isEmpty()) {
            params.putString("service_defect", serviceDefect);
        }
        params.putString("supplier", divisionName);

        LiverpoolAnalytics.publish(
                CommonUtils.getString(R.string.instalaciones_y_citas_tag),
                params,
                ShoppingAppApplication.getInstance()
        );
    }
}
