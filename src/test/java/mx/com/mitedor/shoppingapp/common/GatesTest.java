package mx.com.mitedor.shoppingapp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.update.UpdateDialog;
import start.StartApp;

/** The gates of the start: the Realtime Database flags and the connection decide what the user sees. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GatesTest {

    /** Database values a test changed, with the values to put back (the stand-in lives as long as the JVM). */
    private final Map<String, Object> restore = new LinkedHashMap<>();

    private void flag(String path, Object value, Object usual) {
        restore.put(path, usual);
        FirebaseDatabase.getInstance().getReference().child(path).setValue(value);
    }

    @After
    public void putFlagsBack() {
        restore.forEach((path, value) -> FirebaseDatabase.getInstance().getReference().child(path).setValue(value));
        // The app's listeners hear of it on the main looper, which is emptied between tests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aClosedStoreShowsTheContingencyScreenWithItsMessage() throws Exception {
        BackendServer.ensureStarted();
        flag("shapp/statusStore/storeEnable", false, true);
        StartApp.Landing app = StartApp.run();
        assertEquals(app.report(), ContingencyActivity.class.getName(), app.activity);
        assertTrue(app.report(), app.texts.contains("Estamos mejorando la tienda para ti. Vuelve en unos minutos."));
    }

    @Test
    public void aFullStoreSendsTheUserToTheWaitingRoomAndBack() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        // Every user's bucket (1..99) is at or above a threshold of 1: all wait.
        flag("shapp/waitingRoom/android", 1, 100);
        app.follow(2_000, false);
        assertEquals(app.report(), UserPercentageActivity.class.getName(), app.activity);
        FirebaseDatabase.getInstance().getReference().child("shapp/waitingRoom/android").setValue(100);
        app.follow(1_000, false);
        assertEquals(app.report(), MainActivity.class.getName(), app.activity);
    }

    @Test
    public void anOutdatedVersionGetsTheUpdateDialog() throws Exception {
        BackendServer.ensureStarted();
        flag("shapp/updateVersion/showAdoptionNotification", true, false);
        flag("shapp/updateVersion/androidMinVersionCode", 999_999, 1);
        StartApp.Landing app = StartApp.run();
        assertEquals(app.report(), MainActivity.class.getName(), app.activity);
        assertTrue(String.valueOf(ShadowDialog.getShownDialogs()),
                ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof UpdateDialog));
    }

    @Test
    public void withoutAConnectionTheStartWaitsUntilTheUserRetries() throws Exception {
        BackendServer.ensureStarted();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StartApp.Landing app = StartApp.run();
        assertEquals(app.report(), NoConnectionActivity.class.getName(), app.activity);
        assertTrue(app.report(), app.texts.contains("Sin conexión a internet") && app.texts.contains("Reintentar"));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.current.findViewById(mx.com.mitedor.shoppingapp.R.id.no_connection_layout).performClick();
        app.follow(20_000, true);
        assertEquals(app.report(), MainActivity.class.getName(), app.activity);
    }
}
