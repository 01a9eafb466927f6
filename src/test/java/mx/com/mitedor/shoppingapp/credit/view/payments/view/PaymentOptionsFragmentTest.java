package mx.com.mitedor.shoppingapp.credit.view.payments.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

import mx.com.mitedor.atgadapterclient.dto.credit.DebitCard;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.credit.view.payments.view.paysuccess.ApprovedPaymentFragment;
import start.StartApp;
import util.carddata.CardModel;
import util.credit4.CreditTab;
import util.debitcard.DebitCardPayment;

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
    /** A month picked in the debit card's month dialog (here "1", January) goes with the payment as "01". */
    @Test
    public void aPickedMonthGoesWithThePayment() throws Exception {
        StartApp.Landing app = CreditTab.open("Prueba123!");
        LinearLayout row = new LinearLayout(app.current);
        add(row, () -> new RadioButton(app.current), R.id.text_rv_item_label_name, R.id.text_rv_item_label_digits,
                R.id.radio_pay_debit, R.id.btn_debit_pay_continue);
        add(row, () -> new EditText(app.current), R.id.edt_card_cvv, R.id.edt_card_expiration_month, R.id.edt_card_expiration_year);
        add(row, () -> new ImageView(app.current), R.id.image_delete_card, R.id.image_cvv_tooltip);
        add(row, () -> new LinearLayout(app.current), R.id.linear_card_info);
        DebitCard debit = new Gson().fromJson("{\"cardId\":\"d1\",\"cardNumber\":\"4321\",\"brand\":\"VISA\"}", DebitCard.class);
        new PaywithDebitViewHolder(row, null).bind(new DebitCardPayment(debit, CreditTab.cards().get(0), true));
        ((EditText) row.findViewById(R.id.edt_card_cvv)).setText("123");
        ((EditText) row.findViewById(R.id.edt_card_expiration_year)).setText("2028");
        row.findViewById(R.id.edt_card_expiration_month).performClick();
        Dialog months = ShadowDialog.getLatestDialog();
        ((NumberPicker) months.findViewById(R.id.numberPicker1)).setValue(0);
        months.findViewById(R.id.btnDialogSet).performClick();
        View pay = row.findViewById(R.id.btn_debit_pay_continue);
        pay.performClick();
        assertEquals("01", ((DebitCardPayment) pay.getTag()).getLastNamePart());
    }

    private static void add(ViewGroup row, Supplier<View> view, int... ids) {
        for (int id : ids) {
            View v = view.get();
            v.setId(id);
            row.addView(v);
        }
    }
}
