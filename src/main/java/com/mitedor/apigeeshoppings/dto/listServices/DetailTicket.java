/*
 * Read-only view of one service ticket: identifiers, status, service date, an Address and contact
 * info, exposed only through getters. TypeTicketsList holds these in its serviceTickets list, and
 * TrackServiceDto carries one as serviceTicketDetails.
 */
package com.mitedor.apigeeshoppings.dto.listServices;

import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;
import com.mitedor.apigeeshoppings.dto.initService.ContactInfo;
import com.mitedor.apigeeshoppings.dto.trackItem.Address;

public class DetailTicket extends ApigeeAdapterDto {

    /**
     * Fields are package-private, and nothing in this class assigns them, so each stays null
     * unless it is set from outside.
     */
    String ticketId;
    String siebelTicketId;
    String currentStatus;
    String dateOfService;
    Address address;
    ContactInfo contactInfo;
    String pedidoNumber;

    public Address getAddress() {
        return address;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public String getDateOfService() {
        return dateOfService;
    }

    public String getPedidoNumber() {
        return pedidoNumber;
    }

    public String getSiebelTicketId() {
        return siebelTicketId;
    }

    public String getTicketId() {
        return ticketId;
    }
}
