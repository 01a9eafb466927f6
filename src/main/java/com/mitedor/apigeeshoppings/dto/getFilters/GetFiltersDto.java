/*
 * Carries the filter option lists (order statuses, purchase channels, time frames and purchase
 * types) as read-only data. The class has no constructor or setters, so these fields are filled
 * only from outside it.
 */
package com.mitedor.apigeeshoppings.dto.getFilters;

import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;

import java.util.ArrayList;

public class GetFiltersDto  extends ApigeeAdapterDto {

    private ArrayList<String> orderStatus;
    private ArrayList<String> purchaseChannel;
    /**
     * Unlike the other three lists, time frames are held as integers, not strings.
     */
    private ArrayList<Integer> timeFrames;
    private ArrayList<String> typeOfPurchase;

    public ArrayList<String> getOrderStatus() {
        return orderStatus;
    }

    public ArrayList<String> getPurchaseChannel() {
        return purchaseChannel;
    }

    public ArrayList<Integer> getTimeFrames() {
        return timeFrames;
    }

    public ArrayList<String> getTypeOfPurchase() {
        return typeOfPurchase;
    }
}
