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

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditCardsInfo;
import util.carddata.CardModel;
import util.cardmapping.CreditCardMapper;
import util.navigation2.AtgRepository;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.presenters.CreditCardPresenter;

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
        return open(EMAIL, password);
    }

    /** The same, signing in as that user. */
    public static StartApp.Landing open(String email, String password) throws Exception {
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
            signIn(app, email, password);
        }
        return app;
    }

    /** Taps "Iniciar sesión", signs in on the Auth0 page and comes back to MainActivity with the login's result. */
    static void signIn(StartApp.Landing app, String email, String password) throws Exception {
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
        WebAuthProvider.resume(new Intent().setData(LocalAuth0Server.signIn(authorize, email, password)));
        waitFor(login::isFinishing);
        while (shadowOf(context).getNextStartedActivity() != null) {
            // the login's own pages, already handled
        }
        shadowOf(main).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        app.current = main;
        app.follow(3_000, false);
    }

    /**
     * The signed-in user's store cards as the hub's presenter maps them, with the label sets the hub stores before its
     * buttons open a card's screens (the hub itself stops in the secure-token SDK, see CreditHubTest).
     */
    public static List<CardModel> cards() throws Exception {
        AtgRepository.getInstance().getCreditCards(listener(), "");
        List<CardModel> cards = CreditCardMapper.toCreditCards((CreditCardsInfo) await());
        String[][] stored = {{"FLEX", "LabelsCredit"}, {"INCREASE_CREDIT_LINE", "LabelsIncreaseLine"}, {"CARDS_OFF_ON", "LabelsCardOn"},
                {"CARD_LOCK_CAT", "LabelsCardLockCat"}, {"PAYMENTS_HUB_", "LabelsCreditHP"}};
        for (String[] labels : stored) {
            new CreditCardPresenter(null).requestLabel(labels[0], listener());
            PropertiesManager.getInstance().setProperty(PropertiesManager.PropertyKey.valueOf(labels[1]),
                    new Gson().toJson(await()));
        }
        return cards;
    }

    /** Shows the screen as the hub's buttons do, and lets it load. */
    public static void show(StartApp.Landing app, Fragment screen, String tag) throws Exception {
        ScreenManager.getInstance().showFragmentWithTag(screen, tag, false, screen.getArguments());
        app.follow(3_000, false);
    }

    private static final AtomicReference<AtgAdapterDto> ANSWER = new AtomicReference<>();

    private static AtgAdapterClient.ResponseListener listener() {
        ANSWER.set(null);
        return new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                ANSWER.set(response);
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                ANSWER.set(response);
            }
        };
    }

    private static AtgAdapterDto await() throws InterruptedException {
        waitFor(() -> ANSWER.get() != null);
        return ANSWER.get();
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

    public static View find(View view, String text) {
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

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
