package com.mitedor.apigeeshoppings.dto.getInvoice;

import java.util.List;
import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;

public class GetInvoicesDTO extends ApigeeAdapterDto {

    private List<ClientDTO> clients;

    public List<ClientDTO> getClients() {
        return clients;
    }
}
