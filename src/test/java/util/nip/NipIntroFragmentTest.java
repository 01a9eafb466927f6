package util.nip;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.credit.view.comprasnip.ForgotYourNipActivity;
import mx.com.mitedor.shoppingapp.credit.view.comprasnip.TerminsAndConditionsActivity;
import start.StartApp;
import util.credit4.CreditTab;

/**
 * The shopping NIP starts with its introduction for the card (behind the hub's stop). Its presenter builds the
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

    /** A card that has its NIP opens "forgot my NIP" (as the card list does); its link shows the backend's NIP terms. */
    @Test
    public void forgotNipShowsTheNipTerms() throws Exception {
        StartApp.Landing app = CreditTab.open("Prueba123!");
        app.current.startActivity(new Intent(app.current, ForgotYourNipActivity.class));
        app.follow(1_000, false);
        assertTrue(app.report(), app.texts.contains("¿Olvidaste tu NIP?"));
        CreditTab.click(app.current, "Términos y condiciones del NIP");
        app.follow(2_000, false);
        assertTrue(app.report(), app.current instanceof TerminsAndConditionsActivity);
        assertTrue(app.report(), app.texts.contains("Términos y condiciones del NIP"));
        assertTrue(app.report(), app.texts.contains("Tu NIP es personal e intransferible. Úsalo para confirmar tus compras con la tarjeta."));
        CreditTab.click(app.current, R.id.imgClose);
        app.follow(1_000, false);
        assertTrue(app.report(), app.current instanceof ForgotYourNipActivity);
        CreditTab.click(app.current, R.id.btnAcept);
        assertTrue(app.current.isFinishing());
    }
}
