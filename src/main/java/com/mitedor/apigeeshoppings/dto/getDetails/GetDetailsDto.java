/*
 * Response that wraps an array of DetailsOrder alongside the inherited fault; the array can be
 * null, so check it before indexing.
 */
package com.mitedor.apigeeshoppings.dto.getDetails;

import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;

public class GetDetailsDto extends ApigeeAdapterDto {

    DetailsOrder[] detailsOrders;

    public DetailsOrder[] getDetailsOrders() {
        return detailsOrders;
    }

    public void setDetailsOrders(DetailsOrder[] detailsOrders) {
        this.detailsOrders = detailsOrders;
    }
}
