package util.rechargepresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import mx.com.mitedor.atgadapterclient.dto.airtime.Carrier;
import mx.com.mitedor.atgadapterclient.dto.airtime.CarrierProduct;
import mx.com.mitedor.shoppingapp.common.AppSession;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import util.airtime2.GiftWrapItem;
import util.carrier.CarrierModel;
import util.carrier.CarrierProductModel;
import util.mobilerecharge.MobileRechargeView;

/**
 * Airtime: the add-a-number screen's presenter loads the carriers with their amounts from the backend, and
 * checks the form: a 10-digit phone, an alias, a carrier, a recharge type, an amount, and no number saved twice.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileRechargePresenterTest {

    private final List<String> calls = new ArrayList<>();
    private final Map<String, Object[]> args = new HashMap<>();
    private final MobileRechargeView view = (MobileRechargeView) Proxy.newProxyInstance(
            MobileRechargeView.class.getClassLoader(), new Class<?>[]{MobileRechargeView.class}, (p, m, a) -> {
                calls.add(m.getName());
                args.put(m.getName(), a);
                return null;
            });
    private MobileRechargePresenter presenter;

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        AppSession.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        presenter = new MobileRechargePresenter(view);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void carriersArriveWithTheirAmounts() throws InterruptedException {
        presenter.start();
        long end = System.currentTimeMillis() + 15000;
        while (!calls.contains("loadEditModel") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        List<CarrierModel> carriers = (List<CarrierModel>) args.get("setCarriers")[0];
        assertEquals("telmovil", carriers.get(0).getCarrierCode());
        Map<String, List<CarrierProductModel>> amounts = (Map<String, List<CarrierProductModel>>) args.get("setAirTimeProducts")[0];
        assertEquals("$20", amounts.get("telmovil").get(0).getScreenName());
    }

    @Test
    public void formIsCheckedFieldByField() {
        Gson gson = new Gson();
        CarrierModel carrier = new CarrierModel(gson.fromJson("{carrierCode:'telmovil',carrierDisplayName:'Telmóvil'}", Carrier.class));
        CarrierProductModel amount = new CarrierProductModel(gson.fromJson("{sku:'TA-TC-50',displayName:'$50'}", CarrierProduct.class));

        assertError("showPhoneRequiredError", "55123", "Ana", carrier, amount, null);
        assertError("showAliasRequiredError", "5512345678", " ", carrier, amount, null);
        assertError("showCarrierRequiredError", "5512345678", "Ana", null, amount, null);
        assertError("showRechargeTypeRequiredError", "5512345678", "Ana", carrier, amount, null);
        carrier.setNote("Tiempo aire");
        assertError("showAmountRequiredError", "5512345678", "Ana", carrier, null, null);
        GiftWrapItem saved = new GiftWrapItem();
        saved.setSize("5512345678");
        assertError("showErrorAlert", "5512345678", "Ana", carrier, amount, Collections.singletonList(saved));

        calls.clear();
        assertFalse(presenter.hasInputErrors("5587654321", "Ana", carrier, amount, Collections.singletonList(saved)));
        assertTrue(calls.isEmpty());
    }

    private void assertError(String expected, String phone, String alias, CarrierModel carrier, CarrierProductModel amount,
                             List<GiftWrapItem> saved) {
        calls.clear();
        assertTrue(presenter.hasInputErrors(phone, alias, carrier, amount, saved));
        assertEquals(Collections.singletonList(expected), calls);
    }
}
