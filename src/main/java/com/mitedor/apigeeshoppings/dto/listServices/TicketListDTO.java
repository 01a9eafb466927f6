/*
 * Top-level wrapper for an array of TypeTicketsList groups, each carrying the tickets for one
 * service type.
 */
package com.mitedor.apigeeshoppings.dto.listServices;

import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;

public class TicketListDTO extends ApigeeAdapterDto {

    TypeTicketsList[] typeTicketsList;

    public TypeTicketsList[] getTypeTicketsList() {
        return typeTicketsList;
    }

    /**
     * The array itself is stored, not copied, so later changes to it show through the getter.
     */
    public void setTypeTicketsList(TypeTicketsList[] typeTicketsList) {
        this.typeTicketsList = typeTicketsList;
    }
}
