package util.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;
import com.mitedor.apigeeshoppings.dto.getFilters.GetFiltersDto;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.common.DateTimeDto;
import mx.com.mitedor.shoppingapp.common.AppSession;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import util.apigee.ApiCallback;
import util.apigee.ApiRequest;
import util.navigation2.AtgRepository;
import util.password.reset.ResetPasswordModel;

/**
 * A request from the repository through the ATG client and Volley to the stand-in server and back into the
 * caller's listener; and one call of the purchases client.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkPathTest {

    /** What reached a listener: which callback, for which endpoint, with which answer. */
    private static final class Result {
        final boolean success;
        final Object request;
        final Object dto;

        Result(boolean success, Object request, Object dto) {
            this.success = success;
            this.request = request;
            this.dto = dto;
        }
    }

    private final AtomicReference<Result> result = new AtomicReference<>();

    private final AtgAdapterClient.ResponseListener listener = new AtgAdapterClient.ResponseListener() {
        @Override
        public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
            result.set(new Result(true, endpoint, response));
        }

        @Override
        public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
            result.set(new Result(false, endpoint, response));
        }
    };

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        AppSession.getInstance().setAppContext(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper, where Volley delivers, until a callback arrived. */
    private Result awaitResult() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no callback", result.get() != null);
        return result.get();
    }

    @Test
    public void answerReachesTheSuccessCallback() throws InterruptedException {
        AtgRepository.getInstance().getServerDateTime(listener);

        Result r = awaitResult();
        assertTrue(r.success);
        assertEquals(ApiClient.Endpoint.DateTime, r.request);
        assertFalse(((DateTimeDto) r.dto).getDateTime().isEmpty());
    }

    @Test
    public void businessErrorReachesTheErrorCallback() throws InterruptedException {
        ResetPasswordModel model = new ResetPasswordModel();
        model.setEmail("nadie@example.com");

        AtgRepository.getInstance().resetPassword(listener, model);

        Result r = awaitResult();
        assertFalse(r.success);
        assertEquals(ApiClient.Endpoint.PasswordReset, r.request);
        AtgAdapterDto dto = (AtgAdapterDto) r.dto;
        assertEquals(1, dto.getStatus().getStatusCode());
        assertTrue(dto.getStatus().getErrorDescription().contains("nadie@example.com"));
    }

    @Test
    public void purchasesClientReadsTheFilters() throws InterruptedException {
        ApiCallback client = AtgRepository.getInstance().authClient;
        client.configure(BackendServer.BASE + "apigee", "local-apigee-key");

        client.authenticate("token-ana-100", new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(ApiRequest request, ApigeeAdapterDto response) {
                result.set(new Result(true, request, response));
            }

            @Override
            public void onError(ApiRequest request, ApigeeAdapterDto error) {
                result.set(new Result(false, request, error));
            }
        });

        Result r = awaitResult();
        assertTrue(r.success);
        assertEquals(ApiRequest.GetFilters, r.request);
        assertTrue(((GetFiltersDto) r.dto).getOrderStatus().contains("Entregado"));
    }
}
