package util.apigee;

import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;
import com.mitedor.apigeeshoppings.dto.availableInventoryService.AvailableInventoryOnlineDTO;
import com.mitedor.apigeeshoppings.dto.createService.CreateServiceDTO;
import com.mitedor.apigeeshoppings.dto.getDetails.GetDetailsDto;
import com.mitedor.apigeeshoppings.dto.getDetails.GetPdfDetailsDto;
import com.mitedor.apigeeshoppings.dto.getFilters.GetFiltersDto;
import com.mitedor.apigeeshoppings.dto.getInvoice.GetInvoicesDTO;
import com.mitedor.apigeeshoppings.dto.getOrders.OrdersDto;
import com.mitedor.apigeeshoppings.dto.initService.CalendarInfo;
import com.mitedor.apigeeshoppings.dto.initService.InitServiceDTO;
import com.mitedor.apigeeshoppings.dto.listServices.TicketListDTO;
import com.mitedor.apigeeshoppings.dto.trackItem.TrackItemDto;
import com.mitedor.apigeeshoppings.dto.trackService.TrackServiceDto;
import com.mitedor.apigeeshoppings.dto.updateService.UpdateServiceDTO;
import com.mitedor.apigeeshoppings.dto.validateService.ValidateServiceDTO;

/**
 * Operaciones del servicio de compras y posventa: método HTTP (numeración de Volley), ruta relativa
 * a la base configurada y clase en que se lee la respuesta. Las rutas llevan los marcadores que
 * llenan los params ({{orderId}}, {{itemId}}, {{ticketID}}, {{ticketId}}, {{DYNAMIC_INVOICE_ENDPOINT}}).
 */
public enum ApiRequest {
    GetFilters(0, "orders/filters", GetFiltersDto.class),
    GetOrders(1, "orders", OrdersDto.class),
    GetShoppingDetails(0, "orders/{{orderId}}", GetDetailsDto.class),
    GetShoppingPdf(0, "orders/{{orderId}}/pdf", GetPdfDetailsDto.class),
    TrackItem(0, "orders/items/{{itemId}}/tracking", TrackItemDto.class),
    AvailableInventory(0, "inventory/online", AvailableInventoryOnlineDTO.class),
    GetTicketList(0, "services/tickets", TicketListDTO.class),
    InitService(0, "services/init", InitServiceDTO.class),
    ValidateService(0, "services/validation", ValidateServiceDTO.class),
    CreateTicket(1, "services/tickets", CreateServiceDTO.class),
    UpdateService(2, "services/tickets", UpdateServiceDTO.class),
    EditService(2, "services/tickets/edit", UpdateServiceDTO.class),
    TrackService(0, "services/tickets/{{ticketID}}", TrackServiceDto.class),
    TrackServiceItem(0, "services/tickets/{{ticketID}}", CalendarInfo.class),
    RateService(1, "services/tickets/{{ticketId}}/rating", ApigeeAdapterDto.class),
    GetInvoices(0, "invoices?{{DYNAMIC_INVOICE_ENDPOINT}}", GetInvoicesDTO.class);

    private final int method;
    private final String path;
    private final Class<? extends ApigeeAdapterDto> dtoClass;

    ApiRequest(int method, String path, Class<? extends ApigeeAdapterDto> dtoClass) {
        this.method = method;
        this.path = path;
        this.dtoClass = dtoClass;
    }

    public int getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    public Class<? extends ApigeeAdapterDto> getDtoClass() {
        return dtoClass;
    }
}
