package util.nip;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.StartApp;
import util.credit4.CreditTab;

/**
 * Job 46: the shopping NIP starts with its introduction for the card (behind the hub's stop). Its presenter builds the
 * wallet manager, which stops in the secure-token SDK's hidden strings: the screen is added and stops there.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NipIntroFragmentTest {

    @Test
    public void nipIntroductionOpensForTheCard() throws Exception {
        StartApp.Landing app = CreditTab.open("Prueba123!");
        CreditTab.show(app, NipIntroFragment.newInstance(CreditTab.cards().get(0)), "BeforeToBeginFragment");
        assertTrue(app.report(), app.fragments.stream().anyMatch(f -> f.startsWith(NipIntroFragment.class.getName())));
        assertTrue(app.report(), app.uncaught.stream().anyMatch(e -> e.startsWith("java.io.UnsupportedEncodingException")));
    }
}
