/*
 * Supplier settings for scheduling: a holiday list, whether Saturdays and Sundays count as
 * holidays, and the supplier's id, phone and name. There are no setters, and fields are
 * package-private.
 */
package com.mitedor.apigeeshoppings.dto.initService;

import java.util.List;

public class SupplierConfig {
    List<String> listOfHolidays;
    boolean saturdayHoliday,sundayHoliday;
    String supplierId,supplierPhone;
    /**
     * Starts as an empty string rather than null, unlike the other String fields.
     */
    String supplierName="";

    /**
     * The getter is named getHolidays but returns listOfHolidays; it is null if the list was never
     * set.
     */
    public List<String> getHolidays() {
        return listOfHolidays;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getSupplierPhone() {
        return supplierPhone;
    }

    public boolean isSaturdayHoliday() {
        return saturdayHoliday;
    }

    public boolean isSundayHoliday() {
        return sundayHoliday;
    }
}
