/*
 * One result set of orders, together with the total order count and total page count.
 */
package com.mitedor.apigeeshoppings.dto.getOrders;

import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;

import java.util.ArrayList;

public class OrdersDto extends ApigeeAdapterDto {

    /**
     * Package-private fields; they are read outside the package only through the getters below.
     */
    ArrayList<Orders> orders;
    Integer totalOrdersCount;
    Integer totalPages;

    public ArrayList<Orders> getOrders() {
        return orders;
    }

    public Integer getTotalOrdersCount() {
        return totalOrdersCount;
    }

    public Integer getTotalPages() {
        return totalPages;
    }
}
