package util.giftregistry2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import util.profile.AccountTab;

/** Gift tests' start: the app from its launcher (loading dialogs need MainActivity) with Ana signed in. */
public final class GiftSession {

    public static final String EVENT = "500100";

    private GiftSession() {
    }

    public static void start() throws Exception {
        AccountTab.loggedIn(); // from the start, signed in the way a user does
    }

    /** Runs the main looper until the value arrives (at most 15 s). */
    public static <T> T await(AtomicReference<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (value.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer from the stand-in backend", value.get() != null);
        return value.get();
    }
}
