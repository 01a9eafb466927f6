package util.storelocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import mx.com.mitedor.shoppingapp.common.AppSession;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import util.storelist.StoreListView;
import util.storelocator2.StateModel;
import util.storelocator2.StoreModel;
import util.storelocator3.StoreStatesView;
import util.storelocator4.StoreLocatorView;

/**
 * Store locator: a postal code finds the store that serves it.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreLocatorFlowTest {

    private final AtomicReference<List<?>> shown = new AtomicReference<>();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        AppSession.getInstance().setAppContext(RuntimeEnvironment.getApplication());
    }

    /** A view whose "showStates"/"showStores" keeps the list it gets. */
    private <T> T view(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getName().startsWith("show") && a != null && a.length == 1 && a[0] instanceof List) {
                shown.set((List<?>) a[0]);
            }
            return null;
        }));
    }

    private List<?> awaitShown() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (shown.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("nothing shown", shown.get() != null);
        return shown.getAndSet(null);
    }

    @Test
    public void aPostalCodeFindsItsStore() throws InterruptedException {
        new StoreDetailsCallback(view(StoreListView.class)).fetchStoreDetails("45050");
        List<?> stores = awaitShown();
        assertEquals(1, stores.size());
        assertEquals("Tienda Zapopan", ((StoreModel) stores.get(0)).getName());
    }
}
