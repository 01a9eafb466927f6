package mx.com.mitedor.shoppingapp.credit.view.payments.view;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.credit.view.payments.view.paysuccess.ApprovedPaymentFragment;
import start.StartApp;
import util.carddata.CardModel;
import util.credit4.CreditTab;

/** Paying the card with a debit card or by SPEI (behind the hub's stop). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PaymentOptionsFragmentTest {

    /**
     * The user's debit cards and the card's CLABE for SPEI are offered; the first debit card with its CVV and expiry
     * pays the minimum, and the backend takes it off the balance.
     */
    @Test
    public void theMinimumIsPaidWithADebitCard() throws Exception {
        StartApp.Landing app = CreditTab.open("Prueba123!");
        CardModel card = CreditTab.cards().get(0);
        CreditTab.show(app, PaymentOptionsFragment.newInstance(card), "PaymentOptionsFragment");
        assertTrue(app.report(), app.texts.contains("*4321"));
        assertTrue(app.report(), app.texts.contains("002180012345678901"));
        View row = ((RecyclerView) app.current.findViewById(R.id.recycler_payments_options)).getChildAt(0);
        ((TextInputLayout) row.findViewById(R.id.edt_card_cvv)).getEditText().setText("123");
        ((TextInputLayout) row.findViewById(R.id.edt_card_expiration_month)).getEditText().setText("12/28");
        CreditTab.click(app.current, R.id.btn_debit_pay_continue);
        app.follow(1_000, false);
        ((RadioButton) app.current.findViewById(R.id.radio_min_payment)).setChecked(true);
        CreditTab.click(app.current, R.id.btn_confirm_pay);
        app.follow(2_000, false);
        assertTrue(app.report(), ((FragmentActivity) app.current).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ApprovedPaymentFragment && f.isVisible()));
        assertTrue(app.report(), app.texts.contains(card.getCardMinimumPayment()));
        assertNotEquals(card.getCardBalance(), CreditTab.cards().get(0).getCardBalance());
    }
}
