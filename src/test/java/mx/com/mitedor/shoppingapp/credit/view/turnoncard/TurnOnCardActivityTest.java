package mx.com.mitedor.shoppingapp.credit.view.turnoncard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.carddata.CardModel;
import util.credit4.CreditTab;

/** A card that is on ("1") is offered to be turned off, and turning it off reaches the backend (behind the hub's stop). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TurnOnCardActivityTest {

    @Test
    public void aCardThatIsOnIsTurnedOff() throws Exception {
        StartApp.Landing app = CreditTab.open("Prueba123!");
        CardModel card = CreditTab.cards().get(0);
        String id = card.getCardId();
        // the extras the hub's switch puts for the selected card
        Intent intent = new Intent(app.current, TurnOnCardActivity.class)
                .putExtra("cardID", id).putExtra("cardType_" + id, card.getTermsUrl())
                .putExtra("cardUserType_" + id, card.getPromoCode())
                .putExtra("try", card.getLockButton().getOnOff().getRetries())
                .putExtra("seconds", card.getLockButton().getOnOff().getIdleTime())
                .putExtra("isCardTurn_" + id, card.getLockButton().getOnOff().getStatus())
                .putExtra("lastDigits_" + id, card.getSubtitle()).putExtra("cardImagePath_" + id, card.getTitle())
                .putExtra("resId_" + id, card.getIconResId()).putExtra("name_" + id, card.getDescription());
        app.current = Robolectric.buildActivity(TurnOnCardActivity.class, intent).setup().get();
        app.follow(1_000, false);
        assertTrue(app.report(), app.texts.contains("¿Quieres apagar tu tarjeta?"));
        CreditTab.click(app.current, R.id.btn_turn_on_off_card);
        app.follow(2_000, false);
        assertEquals("2", CreditTab.cards().get(0).getLockButton().getOnOff().getStatus());
    }
}
