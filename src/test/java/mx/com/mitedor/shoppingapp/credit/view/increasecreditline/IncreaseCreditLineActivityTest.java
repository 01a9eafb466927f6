package mx.com.mitedor.shoppingapp.credit.view.increasecreditline;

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
import util.navigation2.PropertiesManager;

/** The card's credit-line offer is shown and, accepted, raises the limit (behind the hub's stop). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class IncreaseCreditLineActivityTest {

    @Test
    public void acceptingTheOfferRaisesTheLimit() throws Exception {
        StartApp.Landing app = CreditTab.open("Prueba123!");
        CardModel card = CreditTab.cards().get(0);
        Intent intent = new Intent(app.current, IncreaseCreditLineActivity.class)
                .putExtra(IncreaseCreditLineActivity.CARD_DATA_EXTRA, card.getIncreaseCreditLine())
                .putExtra(IncreaseCreditLineActivity.CARD_ID_EXTRA, card.getCardId())
                .putExtra(IncreaseCreditLineActivity.CARD_TYPE_USER_EXTRA, card.getCardHolder())
                .putExtra(IncreaseCreditLineActivity.CARD_TYPE_EXTRA, card.getCardType())
                .putExtra(IncreaseCreditLineActivity.CARD_NUMBER_EXTRA, "5678");
        app.current = Robolectric.buildActivity(IncreaseCreditLineActivity.class, intent).setup().get();
        app.follow(1_000, false);
        assertTrue(app.report(), app.texts.contains("$45,000.00"));
        CreditTab.click(app.current, R.id.btn_accept);
        app.follow(2_000, false);
        assertTrue(app.current.isFinishing());
        assertEquals("$45,000.00", CreditTab.cards().get(0).getCurrentCreditLimit());
    }

    /** Without the stored offer labels the screen still opens and shows the new limit. */
    @Test
    public void theOfferOpensWithoutItsStoredLabels() throws Exception {
        StartApp.Landing app = CreditTab.open("Prueba123!");
        CardModel card = CreditTab.cards().get(0);
        PropertiesManager.getInstance().removeProperty(PropertiesManager.PropertyKey.LabelsIncreaseLine);
        Intent intent = new Intent(app.current, IncreaseCreditLineActivity.class)
                .putExtra(IncreaseCreditLineActivity.CARD_DATA_EXTRA, card.getIncreaseCreditLine())
                .putExtra(IncreaseCreditLineActivity.CARD_ID_EXTRA, card.getCardId())
                .putExtra(IncreaseCreditLineActivity.CARD_TYPE_USER_EXTRA, card.getCardHolder())
                .putExtra(IncreaseCreditLineActivity.CARD_TYPE_EXTRA, card.getCardType())
                .putExtra(IncreaseCreditLineActivity.CARD_NUMBER_EXTRA, "5678");
        app.current = Robolectric.buildActivity(IncreaseCreditLineActivity.class, intent).setup().get();
        app.follow(1_000, false);
        assertTrue(app.report(), app.texts.contains("$45,000.00"));
    }
}
