package util.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;

import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShoppingAppApplication.class)
public class FirebaseManagerTest {

    private static FirebaseManager startedManager() {
        FirebaseManager.disposeInstance();
        FirebaseManager manager = FirebaseManager.getInstance();
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void startUpReadsRemoteConfigDefaultsAndDatabaseFlags() {
        FirebaseManager manager = startedManager();

        assertEquals("127.0.0.1:8089/apigee/",
                manager.getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.HostApiGee));
        assertEquals(Arrays.asList("JSESSIONID", "ATG_SESSION_ID"), manager.getCookiesToSaveRemoteConfiguration());
        assertEquals(Boolean.TRUE, manager.isStoreEnabled());
        assertEquals(3, manager.getTopics().size());
    }

    @Test
    public void waitingRoomThresholdComesFromTheDatabase() {
        FirebaseManager manager = startedManager();
        // The running activity gives AppSession its context (BaseActivity2.onCreate).
        AppSession.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        assertFalse(manager.validatePercentage());

        manager.getDatabaseReference().child("shapp").child("waitingRoom").child("android").setValue(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(manager.validatePercentage());
    }
}
