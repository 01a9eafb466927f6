package util.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.preferences.Preference;
import mx.com.mitedor.shoppingapp.common.AppSession;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.profile.AccountTab;

/**
 * Notification preferences: the account's subscriptions load, and saving none with the abandoned-bag notice
 * off turns every one off.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesPresenterTest {

    private final Map<String, Object[]> calls = new HashMap<>();
    private final PreferencesView view = (PreferencesView) Proxy.newProxyInstance(PreferencesView.class.getClassLoader(),
            new Class<?>[]{PreferencesView.class}, (p, m, a) -> {
                calls.put(m.getName(), a == null ? new Object[0] : a);
                return m.getReturnType() == boolean.class ? false : null;
            });

    @Before
    public void setUp() throws Exception {
        AccountTab.loggedIn(); // the way a user signs in, from the start
    }

    private Object[] await(String call) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!calls.containsKey(call) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no " + call, calls.containsKey(call));
        return calls.remove(call);
    }

    @SuppressWarnings("unchecked")
    private List<Preference> load(PreferencesPresenterImpl presenter) throws InterruptedException {
        presenter.loadPreferences();
        return (List<Preference>) await("showPreferences")[0];
    }

    @Test
    public void subscriptionsLoadAndTurnOff() throws InterruptedException {
        PreferencesPresenterImpl presenter = new PreferencesPresenterImpl(view, RuntimeEnvironment.getApplication());
        List<Preference> before = load(presenter);
        assertEquals("Ofertas y promociones", before.get(0).getName());
        assertTrue(before.get(0).getEnabled());
        assertEquals(true, await("setCartAbandonedChecked")[0]);

        presenter.updateSubscriptions(new ArrayList<>(), false);
        await("showUpdateSuccess");

        for (Preference preference : load(presenter)) {
            assertFalse(preference.getName(), preference.getEnabled());
        }
        assertEquals(false, await("setCartAbandonedChecked")[0]);
    }

    @Test
    public void leavingWhileTheyLoadAndComingBackLoadsThemAgain() throws InterruptedException {
        PreferencesPresenterImpl left = new PreferencesPresenterImpl(view, RuntimeEnvironment.getApplication());
        left.loadPreferences();
        left.execute(); // the screen is destroyed before its answer comes
        assertEquals("Ofertas y promociones", load(new PreferencesPresenterImpl(view, RuntimeEnvironment.getApplication())).get(0).getName());
    }
}
