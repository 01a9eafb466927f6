package util.network;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The URL a request goes to: DELETE carries its parameters in the query string, as GET does. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    @Test
    public void deleteSendsItsParamsInTheQueryString() {
        ServiceConfig.init(RuntimeEnvironment.getApplication());

        ApiRequest request = new ApiRequest(AtgAdapterClient.Environment2.DebugEnvironment,
                ApiClient.Endpoint.DeleteDeliveryAddress, response -> { }, error -> { },
                Collections.singletonMap("nickname", "Casa"), RuntimeEnvironment.getApplication());

        assertEquals(ServiceConfig.atgUrl() + "account/delivery-addresses?nickname=Casa", request.getUrl());
    }
}
