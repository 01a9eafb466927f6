package util.securepin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.login.LoginDto;
import mx.com.mitedor.shoppingapp.common.AppSession;
import util.login.LoginModel;
import util.navigation2.AtgRepository;
import util.navigation2.SessionManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

/**
 * Test support for the wallet jobs: signs the sample card holder in as LoginActivity does once the login page hands
 * back its token (the backend session through AtgRepository.loginWithToken, the login data saved, the app session
 * marked signed in),
 * and waits for answers of the stand-in backend.
 */
public final class WalletSignIn {

    private WalletSignIn() {
    }

    /**
     * The stand-in backend up and the app's repository given the app context, as the Application does at start, on a
     * device that has an Android id.
     */
    public static void backend() {
        backend.BackendServer.ensureStarted();
        AppSession.getInstance().setAppContext(org.robolectric.RuntimeEnvironment.getApplication());
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
    }

    /** Signs out as LogoutPresenter does (backend session closed, app session marked signed out). */
    public static void signOut() throws InterruptedException {
        backend();
        AtomicReference<AtgAdapterDto> answer = new AtomicReference<>();
        AtgRepository.getInstance().requestLogout(listener(answer));
        await(answer);
        AppSession.getInstance().setUserLoggedIn(false);
    }

    public static void signIn() throws InterruptedException {
        backend();
        AtomicReference<AtgAdapterDto> answer = new AtomicReference<>();
        AtgRepository.getInstance().loginWithToken(listener(answer), "token-ana-100", false);
        assertTrue("no login answer", await(answer) != null && answer.get().getStatus().getStatusCode() == 0);
        LoginDto login = (LoginDto) answer.get();
        LoginModel model = new LoginModel();
        model.setUsername(login.getEmailId());
        model.setToken(login.getToken());
        model.setSocialMediaId("");
        SessionManager.getInstance().saveSocialLoginData(model, login, "auth0");
        AppSession.getInstance().setUserLoggedIn(true);
    }

    public static AtgAdapterClient.ResponseListener listener(AtomicReference<AtgAdapterDto> answer) {
        return new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                answer.set(response);
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                answer.set(response);
            }
        };
    }

    /** Runs the main looper until the reference is set (15 s at most); returns its value. */
    public static <T> T await(AtomicReference<T> answer) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15_000; answer.get() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return answer.get();
    }

    /** True when the failure came out of the secure-token module's start (its hidden-strings stop). */
    public static boolean stoppedInModuleStart(Throwable t) {
        for (Throwable c = t; c != null; c = c.getCause()) {
            for (StackTraceElement e : c.getStackTrace()) {
                if (e.getClassName().equals(SecureManager.class.getName()) && e.getMethodName().equals("initSdk")) {
                    return true;
                }
            }
        }
        return false;
    }
}
