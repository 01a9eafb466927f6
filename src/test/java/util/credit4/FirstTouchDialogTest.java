package util.credit4;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import mx.com.mitedor.shoppingapp.R;
import util.cardmodel.CreditOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The first-touch notice of a store card: it comes back with its card when the screen is rebuilt. */
@RunWith(RobolectricTestRunner.class)
public class FirstTouchDialogTest {

    @Test
    public void noticeShownWhileTheScreenRotatesStillClosesWithItsCard() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().setTheme(R.style.AppTheme);
        CreditOptions card = new CreditOptions();
        card.setTermsUrl("DIL-LIV");
        FirstTouchDialog notice = FirstTouchDialog.newInstance();
        notice.setCard(card);
        notice.show(screen.get().getSupportFragmentManager(), "FirstTouchFragment");
        shadowOf(Looper.getMainLooper()).idle();

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FirstTouchDialog restored = (FirstTouchDialog) screen.get().getSupportFragmentManager()
                .findFragmentByTag("FirstTouchFragment");
        restored.requireView().findViewById(R.id.image_close_modal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("FirstTouchFragment"));
    }
}
