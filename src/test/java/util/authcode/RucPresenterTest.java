package util.authcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.clean.modules.otp.views.OtpChooseVerificationFragment;
import mx.com.mitedor.shoppingapp.clean.modules.otp.views.OtpCodeFragment;
import mx.com.mitedor.shoppingapp.common.AppSession;
import start.StartApp;
import util.airtime2.CardInfo2;
import util.base2.BaseFragment2;
import util.cardpayment2.CreditCardForm;
import util.credit4.CreditTab;
import util.otp2.AtcOtpSelector;

/**
 * Paying online with the store card. Adding the card checks it with the backend (RUC); a store card needs the
 * one-time code sent to the holder before the card is saved, a card of another bank goes on at once; a virtual store
 * card (kept without its number) is checked the same way. The screens that start it (the add-card form, the
 * checkout's payment methods, the top-up checkout) build the wallet manager, or are reached through one that does, and
 * stop in the secure-token SDK; so the test drives their RucPresenter as they do, the current activity hosting the code.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RucPresenterTest {

    private final List<String> seen = new ArrayList<>();

    @Test
    public void aStoreCardNeedsTheCodeAndAnotherBanksCardGoesOnAtOnce() throws Exception {
        StartApp.Landing app = CreditTab.open("Prueba123!");
        RucPresenter ruc = RucPresenter.create(new Screen());
        ruc.setFlowCallback(() -> seen.add("proceed"));

        ruc.submitCard(new CardData(form("4152313412345678", "VISA")));
        CreditTab.waitFor(() -> seen.contains("proceed"));
        assertEquals("[flow soft, proceed]", seen.toString());

        seen.clear();
        ruc.submitCard(new CardData(form("5256780012345678", "LPC")));
        CreditTab.waitFor(() -> shadowOf(app.current).peekNextStartedActivity() != null);
        assertEquals("[flow hard]", seen.toString());
        Activity chooser = Robolectric.buildActivity(OtpChooseVerificationFragment.class,
                shadowOf(app.current).getNextStartedActivity()).setup().get();
        chooser.findViewById(R.id.btnContinue).performClick();
        OtpCodeFragment code = Robolectric.buildActivity(OtpCodeFragment.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        CreditTab.waitFor(() -> !code.getOtpUiState().getHint().isEmpty());
        ((TextView) code.findViewById(R.id.pinEntryEditText)).setText("135790");
        code.findViewById(R.id.btnContinue).performClick();
        CreditTab.waitFor(() -> seen.contains("proceed"));

        // a store card kept without its number (virtual) is checked by its type and asks for the code too
        seen.clear();
        CardInfo2 virtual = new CardInfo2();
        virtual.setCardType("dilisa");
        virtual.setNickname("Mi tarjeta");
        virtual.setVirtual(true);
        ruc.submitCardForRegistration(new CardData(virtual), virtual.isVirtual());
        CreditTab.waitFor(() -> shadowOf(app.current).peekNextStartedActivity() != null);
        assertEquals("[flow hard]", seen.toString());
    }

    private static CreditCardForm form(String number, String type) {
        CreditCardForm form = new CreditCardForm();
        form.setCreditCardNumber(number);
        form.setCreditCardType(type);
        form.setNickname("Mi tarjeta");
        form.setCvv("123");
        form.setMonth("12");
        form.setYear("28");
        return form;
    }

    /** What the add-card form does for the presenter: the code flow is shown from the current activity. */
    private class Screen implements RucView {
        @Override public void showRucNotice() { }
        @Override public void showFlowType(String flowType) { seen.add("flow " + flowType); }
        @Override public void showOtpDialog(AtcOtpSelector dialog) { dialog.attachActivity(AppSession.getInstance().getRemoteConfig()); }
        @Override public void setRucEnabled(boolean enabled) { }
        @Override public void showProgressDialog(@Nullable String text) { }
        @Override public void hideProgressDialog() { }
        @Override public void showErrorAlertNotification(String message) { seen.add("error " + message); }
        @Override public void showWarningAlertNotification(String message) { }
        @Override public void showDoneAlertNotification(String message, int duration) { }
        @Override public void goBack() { }
        @Override public void goToOtherFragment(BaseFragment2 fragment, Bundle bundle, String tag, boolean addToBackStack) { }
    }
}
