/*
 * Turns raw Volley results into response DTOs and routes them to one listener, tagged with the
 * endpoint the handler was created for. Successful bodies are parsed with Gson into the endpoint's
 * DTO class, or into a list for GetMinPiecesList. A parsed DTO goes to onSuccessResponse only when
 * its status code equals the Success code; parse failures and missing statuses reach
 * onErrorResponse with a fallback error DTO. GetContebioResponse is the exception: it is always
 * reported as success, even with a null DTO. Volley errors are decoded from the error body where
 * possible and otherwise mapped by error type to no-connection, timeout or generic error DTOs.
 */
package util.network;

import androidx.annotation.NonNull;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto.SupportedStatus;
import mx.com.mitedor.atgadapterclient.dto.Status;
import mx.com.mitedor.atgadapterclient.dto.common.MinPiecesDto;
import mx.com.mitedor.atgadapterclient.dto.common.MinPiecesObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.auth.LogChunker;

public class ApiResponseHandler implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Passed back with every callback, which lets a listener tell endpoints apart.
     */
    private ApiClient.Endpoint requestType;
    private AtgAdapterClient.ResponseListener listener;
    private Gson gson;

    public ApiResponseHandler(ApiClient.Endpoint endpoint, AtgAdapterClient.ResponseListener listener) {
        requestType = endpoint;
        this.listener = listener;
        this.gson = new Gson();
    }

    private AtgAdapterDto buildErrorDto(@NonNull AtgAdapterDto.SupportedStatus errorStatus) {
        // Success and any status not named here fall through to the generic error DTO.
        if (SupportedStatus.Forbidden == errorStatus) {
            return AtgAdapterDto.getForbiddenResponseDto();
        } else if (SupportedStatus.Timeout == errorStatus) {
            return AtgAdapterDto.getTimeoutResponseDto();
        } else if (SupportedStatus.NoConnection == errorStatus) {
            return AtgAdapterDto.getNoConnectionDto();
        } else {
            return AtgAdapterDto.getErrorResponseDto();
        }
    }

    /**
     * Accepts text that parses as either a JSON object or a JSON array, so {} and [] pass while
     * plain text such as OK fails; only syntax is checked, not shape.
     */
    private boolean isJsonResponse(String response) {
        try {
            new JSONObject(response);
        } catch (JSONException e) {
            try {
                new JSONArray(response);
            } catch (JSONException ee) {
                return false;
            }
        }
        return true;
    }

    private AtgAdapterDto parseMinPiecesResponse(String response) {
        AtgAdapterDto dto = null;
        if(isJsonResponse(response)) {
            MinPiecesDto minPiecesDto = new MinPiecesDto();
            dto = minPiecesDto;
            // The list JSON carries no status, so one is set here because onResponse needs a
            // non-null status to compare; its code 0 decides there between success and error.
            dto.setStatus(new Status(0, "", "", ""));

            try {
                // The anonymous subclass keeps the generic element type at runtime, so Gson builds
                // MinPiecesObject items instead of maps.
                com.google.gson.reflect.TypeToken<List<MinPiecesObject>> token = new com.google.gson.reflect.TypeToken<List<MinPiecesObject>>() { };
                List<MinPiecesObject> minPieces = gson.fromJson(response, token.getType());
                minPiecesDto.setMinPieces(minPieces);
            } catch (Exception e) {
                // JSON of the wrong shape ends here as a generic error, while non-JSON text
                // returns null below and becomes the default error in onResponse.
                dto = buildErrorDto(SupportedStatus.Error);
            }
            return dto;
        }
        return null;
    }

    private AtgAdapterDto parseGenericResponse(String response) {

        AtgAdapterDto dto = null;
        try {
            // Gson returns null for an empty body, and onResponse then replaces that null with the
            // default error DTO.
            dto = gson.fromJson(response, requestType.getDtoClass());

        } catch (Exception e) {
            dto = buildErrorDto(SupportedStatus.Error);
        }
        return dto;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        AtgAdapterDto dto = null;
        // Concatenating with an empty string turns a null message into the text null instead of
        // throwing.
        String errorMessage = "" + volleyError.getMessage();
        String log = "onErrorResponse() called with: errorMessage = [" + errorMessage + "]";

        Throwable cause = volleyError.getCause();
        try {
            // a missing network response fails here and is handled by the generic catch below
            NetworkResponse networkResponse = volleyError.networkResponse;
            String responseBodyStr = new String(networkResponse.data);
            // The error body is always read as the base DTO class, whatever DTO class the endpoint
            // normally uses.
            dto = gson.fromJson(responseBodyStr, AtgAdapterDto.class);

            // A body that parses but has no status is swapped for the default error DTO before any
            // fields are filled.
            if (dto == null || dto.getStatus() == null) {
                dto = AtgAdapterDto.getErrorResponseDto();
            }

            // Each missing status field is filled from a fresh default error DTO, so a partly
            // filled server status keeps its own values and only its gaps take defaults.
            if (dto.getStatus().getStatus() == null) {
                dto.getStatus().setStatus(AtgAdapterDto.getErrorResponseDto().getStatus().getStatus());
            }

            if (dto.getStatus().getErrorDescription() == null) {
                dto.getStatus().setErrorDescription(AtgAdapterDto.getErrorResponseDto().getStatus().getErrorDescription());
            }

            if (dto.getStatus().getDetailedErrorDescription() == null) {
                dto.getStatus().setDetailedErrorDescription(AtgAdapterDto.getErrorResponseDto().getStatus().getDetailedErrorDescription());
            }
            log = "onErrorResponse() called with: error = [" + dto + "]";

        } catch (IllegalStateException | JsonSyntaxException e) {
            dto = buildErrorDto(SupportedStatus.Error);
        } catch (Exception exception) {
            String errorClassName = volleyError.getClass().getName();
            // NoConnectionError is matched by its exact class name, while timeouts are matched
            // with instanceof, which also covers subclasses.
            if (errorClassName.equalsIgnoreCase(NoConnectionError.class.getName())) {
                dto = buildErrorDto(SupportedStatus.NoConnection);
            } else if (volleyError instanceof TimeoutError) {
                dto = buildErrorDto(SupportedStatus.Timeout);
            } else {
                dto = buildErrorDto(SupportedStatus.Error);
            }
        }
        // With no listener the result is dropped without any callback.
        if (null != listener) {
            listener.onErrorResponse(requestType, dto);
        }

    }

    @Override
    public void onResponse(String response) {
        AtgAdapterDto dto;
        LogChunker logChunker = new LogChunker();
        // The full raw body goes to LogChunker under this tag before any parsing.
        logChunker.logInChunks("AtgAdapterResponseL",response);

        try {
            if (requestType.equals(ApiClient.Endpoint.GetMinPiecesList)) {
                dto = parseMinPiecesResponse(response);
            } else {
                dto = parseGenericResponse(response);
            }

        } catch (Exception e) {
            // Any parse exception that escapes the helpers becomes the default error DTO instead
            // of propagating into Volley's delivery.
            dto = AtgAdapterDto.getErrorResponseDto();
        }


        // GetContebioResponse is exempt from this fallback, so its listener can receive a null DTO
        // or one without a status.
        if ((dto == null || dto.getStatus() == null) && !requestType.equals(ApiClient.Endpoint.GetContebioResponse)){
            dto = AtgAdapterDto.getErrorResponseDto();
        }

        if (null != listener) {
            if (requestType.equals(ApiClient.Endpoint.GetContebioResponse)) {
                listener.onSuccessResponse(requestType, dto);
            } else if (SupportedStatus.Success.getStatusCode() == dto.getStatus().getStatusCode()) {
                listener.onSuccessResponse(requestType, dto);
            } else {
                listener.onErrorResponse(requestType, dto);
            }
        }

    }
}
