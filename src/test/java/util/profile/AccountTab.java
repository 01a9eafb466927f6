package util.profile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.auth0.android.provider.AuthenticationActivity;
import com.auth0.android.provider.WebAuthProvider;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import auth0server.LocalAuth0Server;
import backend.BackendServer;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import util.navigation2.PropertiesManager;
import start.StartApp;

/** The way a user reaches "Mi cuenta" from the start and logs in there (users of backend-data/users.json). */
public final class AccountTab {

    public static final String ANA = "ana.lopez@correo.example";
    public static final String ANA_PASSWORD = "Prueba123!";

    private AccountTab() {
    }

    /** Starts the app and taps the "Mi cuenta" tab. */
    public static StartApp.Landing open() throws Exception {
        BackendServer.ensureStarted();
        // A new process: nobody is logged in yet and the stored properties are this run's (empty) preferences.
        AppSession.getInstance().setUserLoggedIn(false);
        java.lang.reflect.Field properties = PropertiesManager.class.getDeclaredField("instance");
        properties.setAccessible(true);
        properties.set(null, null);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718"); // a device has one
        StartApp.Landing app = StartApp.run();
        BottomNavigationView nav = app.current.findViewById(R.id.bottom_navigation);
        for (int i = 0; i < nav.getMenu().size(); i++) {
            if ("Mi cuenta".contentEquals(nav.getMenu().getItem(i).getTitle())) {
                ((ViewGroup) nav.getChildAt(0)).getChildAt(i).performClick();
            }
        }
        app.follow(2_000, false);
        return app;
    }

    /** Starts the app, opens "Mi cuenta" and logs in as Ana. */
    public static StartApp.Landing loggedIn() throws Exception {
        StartApp.Landing app = open();
        logIn(app, ANA, ANA_PASSWORD);
        return app;
    }

    /**
     * Taps "Iniciar sesión" of the hub, signs in on the Auth0 login page (the browser the library opens) and hands the
     * login's result back to MainActivity. Returns the login activity (finishing, with its result).
     */
    public static Activity logIn(StartApp.Landing app, String email, String password) throws Exception {
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        pm.addIntentFilterForActivity(browser, filter);
        // A browser without custom tabs: the library opens the login page with a plain intent.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(
                "android.support.customtabs.action.CustomTabsService");
        Activity main = app.current;
        click(main, R.id.rlGuest);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).getNextStartedActivity(); // the same start, also listed there
        Activity login = Robolectric.buildActivity(Class.forName(request.getComponent().getClassName())
                .asSubclass(Activity.class), request).setup().get();
        signInOnAuth0Page(email, password);
        for (int i = 0; i < 400 && !login.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("the login did not finish", login.isFinishing());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // pages the login left behind (the browser's)
        }
        shadowOf(main).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        app.current = main;
        app.follow(3_000, false);
        return login;
    }

    /** Logs in as Ana and taps the row of that id on the hub (then lets the screen load). */
    public static StartApp.Landing row(int id) throws Exception {
        StartApp.Landing app = loggedIn();
        click(app.current, id);
        app.follow(3_000, false);
        return app;
    }

    /** Completes the Auth0 login page the library opened last (the browser's) as that user. */
    public static void signInOnAuth0Page(String email, String password) throws Exception {
        Intent page = null;
        for (int i = 0; i < 200 && page == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && AuthenticationActivity.class.getName().equals(next.getComponent().getClassName())) {
                page = next;
            }
        }
        assertTrue("no Auth0 login page", page != null);
        Uri authorize = page.getParcelableExtra(AuthenticationActivity.EXTRA_AUTHORIZE_URI);
        WebAuthProvider.resume(new Intent().setData(LocalAuth0Server.signIn(authorize, email, password)));
    }

    /** Taps the view of that id on the activity's screen. */
    public static void click(Activity activity, int id) {
        View view = shown(activity.getWindow().getDecorView(), id);
        assertTrue("no view " + activity.getResources().getResourceEntryName(id), view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row showing that text (or its clickable parent). */
    public static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue("no \"" + text + "\" on screen", view != null);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view of that id inside the list row (a RecyclerView child) that shows the text. */
    public static void clickInRow(Activity activity, String text, int id) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue("no \"" + text + "\" on screen", view != null);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        View target = view.findViewById(id);
        assertTrue("no " + activity.getResources().getResourceEntryName(id) + " in the row of " + text,
                target != null && target.isShown());
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view of that id: a covered screen keeps its views, hidden, and they may share the id. */
    public static View shown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
}
