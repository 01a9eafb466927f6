package util.credit4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

import mx.com.mitedor.atgadapterclient.dto.credit.Label;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.shoppingapp.common.AppSession;
import start.StartApp;
import util.navigation2.PropertiesManager;

import mx.com.mitedor.shoppingapp.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Locking the card: the lock notice puts the phone number into its text as a link and lists the steps. */
@RunWith(RobolectricTestRunner.class)
public class CardLockModalFragmentTest {

    @Test
    public void noticeLinksThePhoneNumberAndListsTheSteps() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        CardLockModalFragment modal = new CardLockModalFragment();
        modal.setModalTitle("Tarjeta bloqueada");
        modal.setFirstDescription("Llama al {0} para desbloquearla");
        modal.setNumberFirst("5550001234");
        ArrayList<CardLockModalFragment.ModalLine> steps = new ArrayList<>();
        steps.add(new CardLockModalFragment.ModalLine("Paso 1", "Ten tu tarjeta a la mano"));
        steps.add(new CardLockModalFragment.ModalLine("Paso 2", "Confirma tu identidad"));
        modal.setElements(steps);
        modal.show(activity.getSupportFragmentManager(), "lock");
        shadowOf(Looper.getMainLooper()).idle();

        View view = modal.requireView();
        TextView first = view.findViewById(R.id.txt_description_1);
        assertEquals("Llama al 5550001234 para desbloquearla", first.getText().toString());
        Spanned text = (Spanned) first.getText();
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals(9, text.getSpanStart(link));
        assertEquals(19, text.getSpanEnd(link));
        ViewGroup rows = view.findViewById(R.id.linear_recycler_view);
        assertEquals(2, rows.getChildCount());
        assertEquals("Confirma tu identidad",
                ((TextView) rows.getChildAt(1).findViewById(R.id.txt_desc_text)).getText().toString());
    }

    @Test
    public void noticeWhoseTextLacksThePhoneNumberStillOpens() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        CardLockModalFragment modal = new CardLockModalFragment();
        modal.setModalTitle("Tarjeta bloqueada");
        modal.setFirstDescription("Acude a tu tienda para desbloquearla");
        modal.setNumberFirst("5550001234");
        modal.setElements(new ArrayList<>());
        modal.show(activity.getSupportFragmentManager(), "lock");
        shadowOf(Looper.getMainLooper()).idle();

        TextView first = modal.requireView().findViewById(R.id.txt_description_1);
        assertEquals("Acude a tu tienda para desbloquearla", first.getText().toString());
    }

    /**
     * The notices the card carousel opens (the hub's onTextRequested "9" and "5", behind its stop) with the backend's
     * CARD_LOCK_CAT labels: the phone number goes into the first line, or into the second.
     */
    @Test
    @LooperMode(LooperMode.Mode.PAUSED)
    public void noticesOfTheBackendsLabelsLinkTheirPhoneNumber() throws Exception {
        StartApp.Landing app = CreditTab.open("Prueba123!");
        CreditTab.cards();
        Map<String, String> labels = new HashMap<>();
        for (Label label : new Gson().fromJson(PropertiesManager.getInstance().getProperty(
                PropertiesManager.PropertyKey.LabelsCardLockCat), LabelCreditDto.class).getData().getData()) {
            labels.put(label.getLabelKey(), label.getLabelValue());
        }
        CardLockModalFragment modal = new CardLockModalFragment();
        modal.setModalTitle(labels.get("CARD_LOCK_CAT_9_TITLE"));
        modal.setFirstDescription(labels.get("CARD_LOCK_CAT_9_TEXT_1"));
        modal.setNumberFirst(labels.get("CARD_LOCK_CAT_9_TEXT_1_NUMBER"));
        modal.setElements(new ArrayList<>(Arrays.asList(new CardLockModalFragment.ModalLine(
                labels.get("CARD_LOCK_CAT_9_BULLET_1"), labels.get("CARD_LOCK_CAT_9_BULLET_1_TEXT_1")))));
        modal.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "ActionBottomDialog");
        app.follow(1_000, false);
        TextView first = modal.requireView().findViewById(R.id.txt_description_1);
        assertEquals("Llama al 800 123 4567 para desbloquearla.", first.getText().toString());
        assertEquals(1, ((Spanned) first.getText()).getSpans(0, first.length(), ClickableSpan.class).length);
        modal.dismiss();

        modal = new CardLockModalFragment();
        modal.setModalTitle(labels.get("CARD_LOCK_CAT_5_TITLE"));
        modal.setFirstDescription(labels.get("CARD_LOCK_CAT_5_TEXT_1"));
        modal.setSecondDescription(labels.get("CARD_LOCK_CAT_5_TEXT_2"));
        modal.setNumberSecond(labels.get("CARD_LOCK_CAT_5_TEXT_2_NUMBER"));
        modal.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "ActionBottomDialog");
        app.follow(1_000, false);
        TextView second = modal.requireView().findViewById(R.id.txt_description_2);
        assertEquals("Llama al 800 123 4567 para confirmar tus compras.", second.getText().toString());
        assertEquals(1, ((Spanned) second.getText()).getSpans(0, second.length(), ClickableSpan.class).length);
    }
}
