package mx.com.mitedor.shoppingapp.common.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.store.CartHeaderDto;
import mx.com.mitedor.atgadapterclient.params.checkout.express.StartCheckoutExpressParams;
import start.StartApp;
import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

/** After a "buy now", the service cleans the express checkout: the bag holds again what it held before, and it says so. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CleanCheckoutExpressServiceTest {

    private final List<AtgAdapterDto> answers = new ArrayList<>();
    private final AtgAdapterClient.ResponseListener keep = new AtgAdapterClient.ResponseListener() {
        @Override
        public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
            answers.add(response);
        }

        @Override
        public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
            answers.add(response);
        }
    };

    private String bagCount(StartApp.Landing app) throws Exception {
        answers.clear();
        AtgRepository.getInstance().requestCartHeader("true", keep);
        app.follow(1_500, false);
        return ((CartHeaderDto) answers.get(0)).getCartHeaderDetails().getCartCount();
    }

    @Test
    public void theBagOfBeforeTheExpressCheckoutComesBack() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        StartCheckoutExpressParams buyNow = new StartCheckoutExpressParams();
        buyNow.setCatalogRefIds("100101");
        buyNow.setProductId("1001");
        buyNow.setQuantity("1");
        AtgRepository.getInstance().startExpressCheckout(buyNow, keep);
        app.follow(1_500, false);
        assertEquals("1", bagCount(app));

        Robolectric.buildService(CleanCheckoutExpressService.class,
                new Intent("action_CleanCheckoutExpress").putExtra("argGoToHomeAfterEnd", true)).create().startCommand(0, 1);
        Intent result = null;
        for (int i = 0; i < 30 && result == null; i++) {
            app.follow(200, false);
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if ("action_cleanCheckoutExpressResult".equals(sent.getAction())) {
                    result = sent;
                }
            }
        }
        assertTrue("no result broadcast", result != null && result.getBooleanExtra("argGoToHomeAfterEnd", false));
        assertEquals("0", bagCount(app));
    }
}
