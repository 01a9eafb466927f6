package util.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.Coupon;
import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.OnePageCouponsListDto;
import mx.com.mitedor.shoppingapp.common.AppSession;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import util.navigation2.AtgRepository;
import util.profile.AccountTab;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

/**
 * The coupons screen's presenter brings the user's own and the global coupons; with an empty bag
 * none is claimed and none applies to the order yet.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponsPresenterTest {

    private final AtomicReference<OnePageCouponsListDto> loaded = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        AccountTab.loggedIn(); // the way a user signs in, from the start
    }

    private static void await(AtomicReference<?> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (value.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", value.get() != null);
    }

    @Test
    public void ownAndGlobalCouponsArrive() throws InterruptedException {
        CouponsView view = (CouponsView) Proxy.newProxyInstance(CouponsView.class.getClassLoader(),
                new Class<?>[]{CouponsView.class}, (p, m, a) -> {
                    if (m.getName().equals("onCouponsLoaded")) {
                        loaded.set((OnePageCouponsListDto) a[0]);
                    }
                    return m.getReturnType() == boolean.class ? false : null;
                });

        new CouponsPresenter(view).loadCoupons();
        await(loaded);

        OnePageCouponsListDto dto = loaded.get();
        assertEquals("MENOS200", dto.getUserCoupons().get(0).getCouponId());
        assertEquals(2, dto.getGlobalCoupons().size());
        for (Coupon coupon : dto.getGlobalCoupons()) {
            assertFalse(coupon.isClaimed());
        }
        assertEquals(0, dto.getQuantityOfCouponsAvailable());
    }
}
