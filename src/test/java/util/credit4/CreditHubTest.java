package util.credit4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view.CreditCardCarousel;
import start.StartApp;

/** The credit tab, for a guest and for a user with store cards. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CreditHubTest {

    @Test
    public void guestSeesTheCardOffersAndTheCardsPageOfTheBackend() throws Exception {
        StartApp.Landing app = CreditTab.open(null);
        assertTrue(app.report(), app.texts.contains("Tu tarjeta de la tienda"));
        CreditTab.click(app.current, R.id.btn_credit_guest_cards);
        app.follow(2_000, false);
        WebView page = app.current.findViewById(R.id.credit_web_content);
        assertTrue(app.report(), shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Conoce nuestras tarjetas"));
    }

    /**
     * Signing in from the guest screen opens the signed-in credit tab, whose hub builds the wallet manager in its
     * constructor: that stops in the secure-token SDK's hidden strings (SecureManager -> RootDetector), so the hub
     * never shows. Behind the stop, the hub's presenter maps the user's cards with what to pay.
     */
    @Test
    public void signedInUserReachesTheHubUpToTheSecureTokenStop() throws Exception {
        StartApp.Landing app = CreditTab.open("Prueba123!");
        assertTrue(AppSession.getInstance().isLoggedIn());
        assertEquals(app.report(), "credit-log (position 2)", app.tab);
        Throwable stop = null;
        try {
            CreditCardFragment.getInstance();
        } catch (Throwable t) {
            stop = t;
        }
        assertTrue(String.valueOf(stop), stop != null && Arrays.toString(stop.getStackTrace()).contains("util.securepin.SecureManager.<init>"));
        assertEquals("$8,450.50", CreditTab.cards().get(0).getCardBalance());
        // Behind the stop, the hub's wallet part holds the wallet card with its balance and transfer texts.
        android.view.View wallet = android.view.LayoutInflater.from(app.current).inflate(R.layout.fragment_blank, null)
                .findViewById(R.id.lyt_credit_card_details);
        for (int id : new int[] {R.id.card_wallet, R.id.balance_digital_wallet_main, R.id.transfer_balance_digital_wallet_main,
                R.id.transfer_balance_digital_wallet_main_subtitle}) {
            assertNotNull(app.current.getResources().getResourceEntryName(id), wallet.findViewById(id));
        }
    }
    /** The hub's card carousel, with two cards set, lays out its pager at the card height across the screen. */
    @Test
    public void theCardCarouselLaysOut() throws Exception {
        ViewPager pager = carouselWithTwoCards(CreditTab.open("Prueba123!"));
        assertTrue(pager.getWidth() > 0 && pager.getHeight() > 0);
    }

    /** On the hub's card carousel, with two cards set, a leftward swipe from the first card shows the second. */
    @Test
    public void aLeftSwipeOnTheCardCarouselShowsTheNextCard() throws Exception {
        ViewPager pager = carouselWithTwoCards(CreditTab.open("Prueba123!"));
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pager.onTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, 250 - 40 * i, 100, 0));
        }
        assertEquals(2, pager.getCurrentItem());
    }

    private ViewPager carouselWithTwoCards(StartApp.Landing app) throws Exception {
        CreditCardCarousel carousel = new CreditCardCarousel(app.current, null);
        ((ViewGroup) app.current.findViewById(android.R.id.content)).addView(carousel);
        carousel.setCreditCardCarouselInteractionListener((CreditCardCarousel.CarouselListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {CreditCardCarousel.CarouselListener.class}, (p, m, a) -> null));
        carousel.setCards(((FragmentActivity) app.current).getSupportFragmentManager(), new ArrayList<>(CreditTab.cards().subList(0, 2)));
        app.follow(500, false);
        return carousel.findViewById(R.id.carrouselViewPager);
    }
}
