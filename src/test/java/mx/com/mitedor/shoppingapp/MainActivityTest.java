package mx.com.mitedor.shoppingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;
import mx.com.mitedor.shoppingapp.common.notifications.FirebaseMessagingServiceManager;
import mx.com.mitedor.shoppingapp.groupid.view.GroupIdPdpFragment;
import start.StartApp;
import util.address6.StoreSelectorDialog;
import util.credit6.CreditFragment;
import util.home.HomeFragment;
import util.menulevel.MenuLevelFragment;
import util.profile.MyAccountFragment;
import util.services.ServicesFragment;
import util.shoppingbag.ShoppingBagFragment;

/** The shell: the five tabs of the Firebase tab model, the header, a deep link and a push message. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityTest {

    /** The fragment the tab host shows on top (the tab's screen), or null. */
    private static Fragment shown(MainActivity main) {
        Fragment top = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getTag() != null && f.getTag().contains("#")) {
                top = f;
            }
        }
        return top;
    }

    @Test
    public void eachTabOfTheTabModelOpensItsFirstScreenAndTheHeaderItsStoreAndBag() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        MainActivity main = (MainActivity) app.current;
        String[] titles = {"Inicio", "Categorías", "Crédito", "Servicios", "Mi cuenta"};
        // A guest's credit tab is the card's landing page (a logged-in user gets the card hub).
        Class<?>[] screens = {HomeFragment.class, MenuLevelFragment.class, CreditFragment.class, ServicesFragment.class,
                MyAccountFragment.class};
        ViewGroup items = (ViewGroup) main.bottomNavigation.getChildAt(0);
        assertEquals(titles.length, main.bottomNavigation.getMenu().size());
        for (int i = titles.length - 1; i >= 0; i--) {
            assertEquals(titles[i], main.bottomNavigation.getMenu().getItem(i).getTitle().toString());
            items.getChildAt(i).performClick();
            app.follow(1_500, false);
            assertEquals(app.report(), i, main.tabHost.getCurrentPosition());
            assertTrue(app.report(), screens[i].isInstance(shown(main)));
        }
        long storeSelectors = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StoreSelectorDialog).count();
        main.storeSelectorView.performClick();
        app.follow(1_000, false);
        assertEquals(app.report(), storeSelectors + 1, main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StoreSelectorDialog).count());
        main.findViewById(R.id.btn_header_bag).performClick();
        app.follow(2_000, false);
        assertTrue(app.report(), shown(main) instanceof ShoppingBagFragment);
    }

    @Test
    public void aLinkToACollectionOpensItsPage() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://tienda.example/tienda/group/col-1")));
        app.follow(4_000, false);
        assertTrue(app.report(), app.fragments.stream().anyMatch(f -> f.startsWith(GroupIdPdpFragment.class.getName())));
        assertTrue(app.report(), app.texts.contains("Cocina completa"));
    }

    @Test
    public void aPushMessageIsShownAndItsTapOpensTheApp() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        Bundle push = new Bundle();
        push.putString("gcm.notification.title", "Venta nocturna");
        push.putString("gcm.notification.body", "Hasta 50% en cocina");
        push.putString("type", "home");
        push.putString("goTo", "home");
        Robolectric.buildService(FirebaseMessagingServiceManager.class).create().get()
                .onMessageReceived(new RemoteMessage(push));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Venta nocturna", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Hasta 50% en cocina", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("home", tap.getStringExtra("goTo"));
    }
}
