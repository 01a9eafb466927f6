package util.services;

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

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.auth0.android.provider.AuthenticationActivity;
import com.auth0.android.provider.WebAuthProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import auth0server.LocalAuth0Server;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.myaccount.login.view.LoginActivity;
import start.StartApp;

/** Taps the way a user does: on the shown view whose text is the given one (or its clickable parent). */
public final class Taps {

    private Taps() {
    }

    public static void tap(StartApp.Landing app, String text) {
        View view = find(app.current.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not on screen\n" + app.report());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Swipes the pager to the page and taps it (on the page's own clickable view). */
    public static void tapPage(StartApp.Landing app, int pagerId, int position, int clickableId) {
        ViewPager2 pager = app.current.findViewById(pagerId);
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        pages.findViewHolderForAdapterPosition(position).itemView.findViewById(clickableId).performClick();
    }

    /**
     * Signs in the way a user does: Mi cuenta tab, "Iniciar sesión" row, the Auth0 login page (the stand-in tenant),
     * back on MainActivity with the login activity's result. Returns MainActivity (app.current again).
     */
    public static void signIn(StartApp.Landing app, String email, String password) throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        pm.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        pm.addIntentFilterForActivity(browser, filter);

        Activity main = app.current;
        ((MainActivity) main).bottomNavigation.setSelectedItemId(4);
        app.follow(2_000, false);
        main.findViewById(R.id.rlGuest).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        Activity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        Intent page = shadowOf(context).getNextStartedActivity();
        while (!AuthenticationActivity.class.getName().equals(page.getComponent() == null ? null : page.getComponent().getClassName())) {
            page = shadowOf(context).getNextStartedActivity();
        }
        Uri authorize = page.getParcelableExtra(AuthenticationActivity.EXTRA_AUTHORIZE_URI);
        WebAuthProvider.resume(new Intent().setData(LocalAuth0Server.signIn(authorize, email, password)));
        for (int i = 0; i < 400 && !login.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(main).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        app.current = main;
        app.follow(2_000, false);
    }

    static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
