/*
 * Read-only service-ticket state for an item: a closed flag, two ticket ids, a status and a count
 * of tickets in process. All fields are object types, so absent values stay null.
 */
package com.mitedor.apigeeshoppings.dto.getOrders;

public class ConsultingServiceTickets {

    private Boolean closedTickets;
    private String siebelTicketId;
    private String status;
    private String ticketId;
    private Integer ticketsInProcess;

    public Boolean getClosedTickets() {
        return closedTickets;
    }

    public String getSiebelTicketId() {
        return siebelTicketId;
    }

    public String getStatus() {
        return status;
    }

    public String getTicketId() {
        return ticketId;
    }

    public Integer getTicketsInProcess() {
        return ticketsInProcess;
    }
}
