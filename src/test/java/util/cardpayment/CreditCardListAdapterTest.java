package util.cardpayment;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mx.com.mitedor.shoppingapp.R;
import util.debitcard.DebitCardPayment;
import util.paydebit.DebitCardViewHolder;

/** The list of cards to pay with, longer than the screen, reuses its rows while scrolling. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardListAdapterTest {

    @Test
    public void aReusedRowBindsAFarCard() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        List<DebitCardPayment> cards = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            DebitCardPayment card = new DebitCardPayment();
            card.setBrandCode("visa");
            card.setCardNumber("**** " + (1000 + i));
            cards.add(card);
        }
        CreditCardListAdapter adapter = new CreditCardListAdapter(null, activity);
        adapter.setCards(true, cards);

        DebitCardViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 10);
    }
}
