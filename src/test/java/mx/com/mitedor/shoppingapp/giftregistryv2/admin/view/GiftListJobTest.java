package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.showPDF.view.ShowPdfFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import start.AndroidKeyStoreStandIn;
import start.StartApp;
import util.profile.AccountTab;
import util.services.Taps;
import util.withdrawal.ConfirmEarlyWithdrawalFragment;

/**
 * My registry's administration lists the registered gifts; its account status opens the statement,
 * mails it and shows its PDF; an early withdrawal to the wallet goes through the security code and gives its receipt
 * by mail and as a PDF.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GiftListJobTest {

    @After
    public void noKeystore() {
        AndroidKeyStoreStandIn.uninstall(); // the tests after this one run as before
    }

    /** Signed in (the device keystore keeps her e-mail), on the account status of her registry. */
    private static StartApp.Landing accountStatus() throws Exception {
        AndroidKeyStoreStandIn.install();
        StartApp.Landing app = AccountTab.loggedIn();
        ((MainActivity) app.current).bottomNavigation.setSelectedItemId(3);
        app.follow(3_000, false);
        Taps.tapPage(app, R.id.viewPager_promos, 0, R.id.imageView_promo);
        app.follow(4_000, false);
        assertTrue(app.report(), app.texts.contains("Licuadora 10 velocidades vaso de vidrio"));
        app.current.findViewById(R.id.btnAccountStatus).performClick();
        app.follow(4_000, false);
        return app;
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        if (dialog != null && dialog.isShowing()) {
            texts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static Fragment shown(StartApp.Landing app) {
        return ((MainActivity) app.current).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void registeredGiftsAndTheStatement() throws Exception {
        StartApp.Landing app = accountStatus();
        assertTrue(app.report(), app.fragments.stream().anyMatch(f -> f.startsWith(AccountStatusFragment.class.getName())));
        assertTrue(app.report(), app.texts.contains("Total de regalos: 3") && app.texts.contains("$4,298.00"));

        // Its mail and save buttons are drawn where she can tap them.
        View status = shown(app).requireView();
        assertTrue(status.findViewById(R.id.imgMail).getHeight() > 0 && status.findViewById(R.id.imgSave).getHeight() > 0);
        // The mail button sends the statement to her e-mail.
        app.current.findViewById(R.id.imgMail).performClick();
        app.follow(3_000, false);
        assertTrue(dialogText(), dialogText().contains("Te enviamos el estado de cuenta a tu correo"));
        ShadowDialog.getLatestDialog().dismiss();

        // The statement's save button fetches its PDF and shows it; back returns to the statement.
        app.current.findViewById(R.id.imgSave).performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), shown(app) instanceof ShowPdfFragment && shown(app).isVisible());
        app.current.onBackPressed();
        app.follow(3_000, false);
        assertTrue(app.report(), shown(app) instanceof AccountStatusFragment && app.texts.contains("Total de regalos: 3"));
    }

    @Test
    public void earlyWithdrawalToTheWalletWithItsReceipt() throws Exception {
        StartApp.Landing app = accountStatus();
        app.current.findViewById(R.id.btnWithDrawal).performClick();
        app.follow(4_000, false);
        ShadowDialog.getLatestDialog().dismiss(); // the early-withdrawal notice

        // Step 1: her wallet, the card number and the amount.
        app.current.findViewById(R.id.edit_select_wallet).performClick();
        app.follow(1_000, false);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogSet).performClick();
        ((TextView) app.current.findViewById(R.id.edit_card_number)).setText("5200000000001234");
        ((TextView) app.current.findViewById(R.id.edit_input_withdrawal)).setText("500");
        app.current.findViewById(R.id.btn_continue_early_withdrawal).performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Verifica tu retiro anticipado") && app.texts.contains("$500.00"));

        // Step 2: confirmed with the security code sent to her.
        app.current.findViewById(R.id.btn_confirm_early_withdrawal).performClick();
        app.follow(3_000, false);
        app.current.findViewById(R.id.btnSendCode).performClick();
        app.follow(6_000, false);
        ((TextView) app.current.findViewById(R.id.pinEntryEditTextOtp)).setText("135790");
        app.follow(6_000, false);
        assertTrue(app.report(), shown(app) instanceof ConfirmEarlyWithdrawalFragment
                && app.texts.contains("Tu retiro anticipado se realizó con éxito"));
        // Its buttons show what they do.
        assertTrue(app.report(), app.texts.contains("Enviar por correo") && app.texts.contains("Descargar")
                && app.texts.contains("Ir a mi mesa de regalos"));

        // The receipt: by mail, then as a PDF.
        app.current.findViewById(R.id.image_share_email_early).performClick();
        app.follow(3_000, false);
        assertTrue(dialogText(), dialogText().contains("Enviamos el correo a ana.lopez@correo.example"));
        ShadowDialog.getLatestDialog().dismiss();
        app.current.findViewById(R.id.image_download_confirm_early).performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), shown(app) instanceof ShowPdfFragment && shown(app).isVisible());
        // The header's back arrow returns to the receipt.
        AccountTab.click(app.current, R.id.btn_header_back);
        app.follow(3_000, false);
        assertTrue(app.report(), shown(app) instanceof ConfirmEarlyWithdrawalFragment
                && app.texts.contains("Tu retiro anticipado se realizó con éxito"));
    }
}
