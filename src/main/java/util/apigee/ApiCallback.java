package util.apigee;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;
import com.mitedor.apigeeshoppings.params.createTicket.CreateTicketParams;
import com.mitedor.apigeeshoppings.params.getDetails.GetDetailsParams;
import com.mitedor.apigeeshoppings.params.getInvoices.InvoiceServiceItemParams;
import com.mitedor.apigeeshoppings.params.initService.InitServiceParams;
import com.mitedor.apigeeshoppings.params.listServices.ListServicesParams;
import com.mitedor.apigeeshoppings.params.orders.OrdersParams;
import com.mitedor.apigeeshoppings.params.rateService.RateServiceParams;
import com.mitedor.apigeeshoppings.params.trackItem.TrackItemParams;
import com.mitedor.apigeeshoppings.params.trackServiceItem.TrackServiceItemParams;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import util.network.AppHttpStack;
import util.volley.RequestQueueFactory;

/**
 * Cliente del servicio de compras y posventa. Usa la misma pila que el cliente de ATG (Volley sobre
 * {@link AppHttpStack}). La base y la llave las fija {@link #configure(String, String)} con los
 * valores de Remote Config; cada petición lleva la llave en "apikey" y el token de sesión en
 * "Authorization: Bearer". Una respuesta con "fault" llega a {@link ResponseCallback#onError}.
 */
public class ApiCallback {

    public enum Environment {
        DebugEnvironment, DevelopmentEnvironment, QualityEnvironment, STEnvironment, ProductionEnvironment
    }

    /**
     * Resultado de cada operación; request dice cuál fue.
     */
    public interface ResponseCallback {
        void onSuccess(ApiRequest request, ApigeeAdapterDto response);

        void onError(ApiRequest request, ApigeeAdapterDto error);
    }

    private final RequestQueue requestQueue;
    private final Environment environment;
    private final int timeoutMs;
    private final Gson gson = new Gson();
    private String baseUrl;
    private String apiKey;

    ApiCallback(Context context, Environment environment, int timeoutMs) {
        this.requestQueue = RequestQueueFactory.create(context, new AppHttpStack(context));
        this.environment = environment;
        this.timeoutMs = timeoutMs;
    }

    /**
     * Fija la base de las rutas (se le agrega "/" si no la trae) y la llave del servicio.
     */
    public void configure(String url, String apiKey) {
        this.baseUrl = url == null || url.endsWith("/") ? url : url + "/";
        this.apiKey = apiKey;
    }

    public Environment getEnvironment() {
        return environment;
    }

    //region Compras

    /**
     * Filtros de la búsqueda de compras.
     */
    public void authenticate(String token, @NonNull ResponseCallback callback) {
        send(ApiRequest.GetFilters, null, null, null, apiKey, token, callback);
    }

    public void getOrders(String token, OrdersParams params, @NonNull ResponseCallback callback) {
        send(ApiRequest.GetOrders, null, null, params.toString(), apiKey, token, callback);
    }

    /**
     * Detalle de una compra.
     */
    public void authenticateRecord(String orderId, String token, @NonNull ResponseCallback callback) {
        GetDetailsParams params = new GetDetailsParams();
        params.setOrderId(orderId);
        send(ApiRequest.GetShoppingDetails, null, params.getDynamicUrlParams(), null, apiKey, token, callback);
    }

    /**
     * PDF del detalle de una compra.
     */
    public void authenticateCode(String orderId, String token, @NonNull ResponseCallback callback) {
        GetDetailsParams params = new GetDetailsParams();
        params.setOrderId(orderId);
        send(ApiRequest.GetShoppingPdf, null, params.getDynamicUrlParams(), null, apiKey, token, callback);
    }

    /**
     * Rastreo de un artículo.
     */
    public void authenticateByIdentifierAlt(String itemId, String token, @NonNull ResponseCallback callback) {
        TrackItemParams params = new TrackItemParams();
        params.setItemId(itemId);
        send(ApiRequest.TrackItem, null, params.getDynamicUrlParams(), null, apiKey, token, callback);
    }

    /**
     * Inventario en línea de los SKU dados, separados por coma en "skus".
     */
    public void authenticateItems(ArrayList<String> skuIds, String token, @NonNull ResponseCallback callback) {
        Map<String, String> query = new HashMap<>();
        query.put("skus", android.text.TextUtils.join(",", skuIds));
        send(ApiRequest.AvailableInventory, query, null, null, apiKey, token, callback);
    }

    public void getInvoices(InvoiceServiceItemParams params, String invoiceApiKey, String token, @NonNull ResponseCallback callback) {
        send(ApiRequest.GetInvoices, null, params.getDynamicUrlParams(), null, invoiceApiKey, token, callback);
    }

    //region Servicios de instalación y reparación

    /**
     * Tickets de servicio de un pedido y SKU.
     */
    public void authenticateByIdentifier(String orderId, String skuId, String token, @NonNull ResponseCallback callback) {
        ListServicesParams params = new ListServicesParams();
        params.setPedidoNumber(orderId);
        params.setSkuId(skuId);
        send(ApiRequest.GetTicketList, params.getParams(), null, null, apiKey, token, callback);
    }

    /**
     * Inicio de la solicitud de un servicio: configuración y calendario.
     */
    public void requestServiceDetails(String token, String orderId, String itemId, String serviceType, @NonNull ResponseCallback callback) {
        InitServiceParams params = new InitServiceParams();
        params.setPedidoNumber(orderId);
        params.setItemId(itemId);
        params.setServiceType(serviceType);
        send(ApiRequest.InitService, params.getParams(), null, null, apiKey, token, callback);
    }

    /**
     * Inicio de la solicitud de un servicio con pedido, SKU, artículo y tipo.
     */
    public void authenticateCard(String orderId, String skuId, String itemId, String serviceType, String token, @NonNull ResponseCallback callback) {
        InitServiceParams params = new InitServiceParams();
        params.setPedidoNumber(orderId);
        params.setSkuId(skuId);
        params.setItemId(itemId);
        params.setServiceType(serviceType);
        send(ApiRequest.InitService, params.getParams(), null, null, apiKey, token, callback);
    }

    /**
     * Valida si una categoría admite la operación de servicio pedida.
     */
    public void authenticateUser(String category, String operation, String token, @NonNull ResponseCallback callback) {
        Map<String, String> query = new HashMap<>();
        query.put("category", category);
        query.put("operation", operation);
        send(ApiRequest.ValidateService, query, null, null, apiKey, token, callback);
    }

    public void createTicket(CreateTicketParams params, String token, @NonNull ResponseCallback callback) {
        send(ApiRequest.CreateTicket, null, null, params.toString(), apiKey, token, callback);
    }

    /**
     * Actualiza un ticket (reagenda o cancela) con todos sus datos.
     */
    public void createServiceTicket(CreateTicketParams params, String token, @NonNull ResponseCallback callback) {
        send(ApiRequest.UpdateService, null, null, params.toString(), apiKey, token, callback);
    }

    /**
     * Edita los datos de contacto y dirección de un ticket.
     */
    public void authenticateTicket(CreateTicketParams params, String token, @NonNull ResponseCallback callback) {
        send(ApiRequest.EditService, null, null, params.toStringEditService(), apiKey, token, callback);
    }

    /**
     * El ticket leído como calendario para agendar otra visita (los callers lo reciben como CalendarInfo).
     */
    public void trackServiceItem(TrackServiceItemParams params, String token, @NonNull ResponseCallback callback) {
        send(ApiRequest.TrackServiceItem, null, params.getDynamicUrlParams(), null, apiKey, token, callback);
    }

    /**
     * Seguimiento de un ticket por su número.
     */
    public void getServiceStatus(String ticketId, String token, @NonNull ResponseCallback callback) {
        TrackServiceItemParams params = new TrackServiceItemParams();
        params.setTicketID(ticketId);
        send(ApiRequest.TrackService, null, params.getDynamicUrlParams(), null, apiKey, token, callback);
    }

    public void rateService(RateServiceParams params, String token, @NonNull ResponseCallback callback) {
        send(ApiRequest.RateService, null, params.getDynamicUrlParams(), params.toString(), apiKey, token, callback);
    }

    private void send(ApiRequest operation, Map<String, String> query, Map<String, String> placeholders, String body,
                      String key, String token, @NonNull ResponseCallback callback) {
        if (baseUrl == null) {
            callback.onError(operation, ApigeeAdapterDto.getErrorResponseDto());
            return;
        }
        String path = operation.getPath();
        if (placeholders != null) {
            for (Map.Entry<String, String> entry : placeholders.entrySet()) {
                path = path.replace(entry.getKey(), entry.getValue());
            }
        }
        Uri.Builder url = Uri.parse(baseUrl + path).buildUpon();
        if (query != null) {
            for (Map.Entry<String, String> entry : query.entrySet()) {
                url.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Map<String, String> headers = new HashMap<>();
        if (key != null) {
            headers.put("apikey", key);
        }
        if (token != null) {
            headers.put("Authorization", "Bearer " + token);
        }
        PurchasesRequest request = new PurchasesRequest(operation, url.build().toString(), headers, body, callback);
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 1.0F));
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    private ApigeeAdapterDto parse(ApiRequest operation, String json) {
        try {
            ApigeeAdapterDto dto = gson.fromJson(json, operation.getDtoClass());
            return dto != null ? dto : ApigeeAdapterDto.getErrorResponseDto();
        } catch (RuntimeException e) {
            return ApigeeAdapterDto.getErrorResponseDto();
        }
    }

    private final class PurchasesRequest extends Request<String> {

        private final ApiRequest operation;
        private final Map<String, String> headers;
        private final String body;
        private final ResponseCallback callback;

        PurchasesRequest(ApiRequest operation, String url, Map<String, String> headers, String body, ResponseCallback callback) {
            super(operation.getMethod(), url, null);
            this.operation = operation;
            this.headers = headers;
            this.body = body;
            this.callback = callback;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            return headers;
        }

        @Override
        public String getBodyContentType() {
            return "application/json; charset=utf-8";
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            return Response.success(new String(response.data, StandardCharsets.UTF_8), HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(String response) {
            ApigeeAdapterDto dto = parse(operation, response);
            if (dto.isSuccessful()) {
                // A success carries the Success status (the post-sale screens read it as the call's outcome).
                dto.setFault(ApigeeAdapterDto.getFault(ApigeeAdapterDto.SupportedStatus.Success));
                callback.onSuccess(operation, dto);
            } else {
                callback.onError(operation, dto);
            }
        }

        @Override
        public void deliverError(VolleyError error) {
            ApigeeAdapterDto dto;
            if (error instanceof NoConnectionError) {
                dto = ApigeeAdapterDto.getNoConnectionDto();
            } else if (error instanceof TimeoutError) {
                dto = ApigeeAdapterDto.getTimeoutResponseDto();
            } else if (error.networkResponse != null && error.networkResponse.data != null) {
                dto = parse(operation, new String(error.networkResponse.data, StandardCharsets.UTF_8));
                if (dto.getFault() == null) {
                    dto = ApigeeAdapterDto.getErrorResponseDto();
                }
            } else {
                dto = ApigeeAdapterDto.getErrorResponseDto();
            }
            callback.onError(operation, dto);
        }
    }

    public static class Builder {

        private Context context;
        private Environment environment = Environment.QualityEnvironment;
        private int timeoutMs = 120000;

        public ApiCallback build() {
            if (context == null) {
                throw new IllegalStateException("The application context can not be null.");
            }
            return new ApiCallback(context, environment, timeoutMs);
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setEnvironment(Environment environment) {
            this.environment = environment;
            return this;
        }

        public Builder setTimeoutMs(int timeoutMs) {
            this.timeoutMs = timeoutMs < 0 ? 120000 : timeoutMs;
            return this;
        }
    }
}
