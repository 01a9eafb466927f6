/*
 * Holds a validation result: the brand's name and phone number, a failure reason, and whether the
 * flow may proceed. The fields have package access and no setters, so only code in this package
 * can fill them directly.
 */
package com.mitedor.apigeeshoppings.dto.validateService;

import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;

public class ValidateServiceDTO extends ApigeeAdapterDto {

    String brandName;
    String brandPhoneNumber;
    String failureReason;
    /**
     * Defaults to false, so a result that was never filled reads as not allowed to proceed.
     */
    boolean canProceed;

    public String getBrandName() {
        return brandName;
    }

    public String getBrandPhoneNumber() {
        return brandPhoneNumber;
    }

    public String getFailureReason() {
        return failureReason;
    }

    public boolean isCanProceed() {
        return canProceed;
    }
}
