package util.credit4;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.auth0.android.provider.AuthenticationActivity;
import com.auth0.android.provider.WebAuthProvider;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.function.BooleanSupplier;

import auth0server.LocalAuth0Server;
import backend.BackendServer;
import mx.com.mitedor.shoppingapp.R;
import start.StartApp;

/** The way a user reaches the credit tab from the start: as a guest, or signing in from the guest credit screen. */
public final class CreditTab {

    public static final String EMAIL = "ana.lopez@correo.example";

    private CreditTab() {
    }

    /** Starts the app and taps the "Crédito" tab; with a password, signs in there with "Iniciar sesión". */
    public static StartApp.Landing open(String password) throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        BottomNavigationView nav = app.current.findViewById(R.id.bottom_navigation);
        for (int i = 0; i < nav.getMenu().size(); i++) {
            if ("Crédito".contentEquals(nav.getMenu().getItem(i).getTitle())) {
                ((ViewGroup) nav.getChildAt(0)).getChildAt(i).performClick();
            }
        }
        app.follow(2_000, false);
        if (password != null) {
            signIn(app, password);
        }
        return app;
    }

    /** Taps "Iniciar sesión", signs in on the Auth0 page and comes back to MainActivity with the login's result. */
    static void signIn(StartApp.Landing app, String password) throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        pm.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        pm.addIntentFilterForActivity(browser, filter);
        Activity main = app.current;
        click(main, R.id.btn_credit_guest_login);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity login = Robolectric.buildActivity(Class.forName(request.getComponent().getClassName())
                .asSubclass(Activity.class), request).setup().get();
        Intent page = null;
        for (int i = 0; i < 200 && page == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(context).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && AuthenticationActivity.class.getName().equals(next.getComponent().getClassName())) {
                page = next;
            }
        }
        assertTrue("no Auth0 page", page != null);
        Uri authorize = page.getParcelableExtra(AuthenticationActivity.EXTRA_AUTHORIZE_URI);
        WebAuthProvider.resume(new Intent().setData(LocalAuth0Server.signIn(authorize, EMAIL, password)));
        waitFor(login::isFinishing);
        while (shadowOf(context).getNextStartedActivity() != null) {
            // the login's own pages, already handled
        }
        shadowOf(main).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        app.current = main;
        app.follow(3_000, false);
    }

    /** Taps the view of that id on the activity's screen. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view " + activity.getResources().getResourceEntryName(id), view != null && view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view showing that text. */
    public static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue("no \"" + text + "\" on screen", view != null);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
