package util.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.carddata.CardModel;
import util.credit4.CreditTab;

/** The card's movements and statements, and signing up for e-statements (behind the hub's secure-token stop). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CreditMovementsFragmentTest {

    @Test
    public void movementsOfTheCardAreListed() throws Exception {
        StartApp.Landing app = CreditTab.open("Prueba123!");
        CreditMovementsFragment screen = new CreditMovementsFragment();
        Bundle args = new Bundle();
        args.putParcelable("MOV_CREDIT", CreditTab.cards().get(0));
        screen.setArguments(args);
        CreditTab.show(app, screen, "CreditMovFragment");
        assertTrue(app.report(), app.texts.contains("Tienda Insurgentes"));
    }

    /** From the statements screen the user signs the card up for paperless; the backend keeps it enrolled. */
    @Test
    public void statementsScreenSignsTheCardUpForPaperless() throws Exception {
        StartApp.Landing app = CreditTab.open("Prueba123!");
        CardModel card = CreditTab.cards().get(0);
        assertEquals(false, card.getPaperlessEnrolled());
        AccountStatusFragment statements = new AccountStatusFragment();
        Bundle args = new Bundle();
        args.putParcelable("MOV_CREDIT", card);
        statements.setArguments(args);
        CreditTab.show(app, statements, "AccountStatusFragment");
        CreditTab.click(app.current, R.id.rlPaper);
        app.follow(1_000, false);
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.lnNoInscrito).getVisibility());
        CreditTab.click(app.current, R.id.btn_paperless_enroll);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        app.follow(2_000, false);
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.lnInscrito).getVisibility());
        assertEquals(View.GONE, app.current.findViewById(R.id.btn_paperless_enroll).getVisibility());
        assertTrue(CreditTab.cards().get(0).getPaperlessEnrolled());
    }
}
