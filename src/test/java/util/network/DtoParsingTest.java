package util.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.mitedor.apigeeshoppings.dto.getOrders.OrdersDto;
import com.mitedor.turntoadapterclient.data.models.TurnToErrorResponseModel;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.checkprofile.CheckProfileDto;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Answers of the three backends read into their classes as the app's handlers read them. */
@RunWith(RobolectricTestRunner.class)
public class DtoParsingTest {

    private AtgAdapterDto success;
    private AtgAdapterDto error;

    private final AtgAdapterClient.ResponseListener listener = new AtgAdapterClient.ResponseListener() {
        @Override
        public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
            success = response;
        }

        @Override
        public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
            error = response;
        }
    };

    @Test
    public void atgAnswerIsReadIntoTheEndpointClass() {
        new ApiResponseHandler(ApiClient.Endpoint.CheckProfile, listener)
                .onResponse("{\"loggedIn\":true,\"status\":{\"status\":\"OK\",\"statusCode\":0}}");

        assertTrue(((CheckProfileDto) success).isLoggedIn());
    }

    @Test
    public void atgStatusOtherThanZeroIsAnError() {
        new ApiResponseHandler(ApiClient.Endpoint.GetProfile, listener)
                .onResponse("{\"status\":{\"status\":\"ERROR\",\"statusCode\":3,\"errorDescription\":\"Sesión expirada\"}}");

        assertEquals(null, success);
        assertEquals(3, error.getStatus().getStatusCode());
        assertEquals("Sesión expirada", error.getStatus().getErrorDescription());
    }

    @Test
    public void purchasesFaultMakesTheAnswerUnsuccessful() {
        OrdersDto dto = new Gson().fromJson(
                "{\"fault\":{\"faultstring\":\"Inicia sesión\",\"detail\":{\"errorcode\":\"401\",\"errorMessage\":\"Inicia sesión\"}}}",
                OrdersDto.class);

        assertFalse(dto.isSuccessful());
        assertEquals("Inicia sesión", dto.getFault().getFaultstring());
    }

    @Test
    public void turnToErrorBodyGivesItsMessages() {
        TurnToErrorResponseModel model = new Gson().fromJson(
                "{\"errors\":[{\"code\":106,\"message\":\"SKU no encontrado\"},{\"code\":7,\"message\":\"Otro\"}]}",
                TurnToErrorResponseModel.class);

        assertEquals(106, model.getErrors().get(0).getCode());
        assertEquals("SKU no encontrado\nOtro", model.getFullMessage());
    }
}
