package util.passwordreset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.auth0.ResetPasswordFromLinkActivity;
import start.StartApp;

/**
 * Resetting the password: a reset link handed to the running app opens the reset form; an e-mail the backend knows gets its
 * message that the reset mail was sent.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PasswordResetJobTest {

    @Test
    public void aResetLinkOpensTheFormAndTheBackendSendsTheMail() throws Exception {
        BackendServer.ensureStarted();
        Intent link = new Intent();
        link.putExtra("_RESET_PASSWORD_LINK_", Uri.parse("https://tienda.example/reset?ticket=t-100"));
        StartApp.Landing app = StartApp.run();
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(app.current, link);
        app.follow(3_000, false);
        assertEquals(app.report(), ResetPasswordFromLinkActivity.class.getName(), app.activity);

        ((EditText) app.current.findViewById(R.id.email_input)).setText("ana.lopez@correo.example");
        app.current.findViewById(R.id.reset_password_button).performClick();
        app.follow(3_000, false);
        WebView message = app.current.findViewById(R.id.notification_webview);
        assertTrue(app.report(), shadowOf(message).getLastLoadData().data.contains(
                "Te enviamos un correo a ana.lopez@correo.example para restablecer tu contraseña."));
    }

    @Test
    public void theKeyboardsDoneActionSendsTheTypedEmail() throws Exception {
        BackendServer.ensureStarted();
        Intent link = new Intent();
        link.putExtra("_RESET_PASSWORD_LINK_", Uri.parse("https://tienda.example/reset?ticket=t-101"));
        StartApp.Landing app = StartApp.run();
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(app.current, link);
        app.follow(3_000, false);

        EditText email = app.current.findViewById(R.id.email_input);
        email.setText("carlos.ruiz@correo.example");
        email.onEditorAction(EditorInfo.IME_ACTION_DONE);
        app.follow(3_000, false);
        WebView message = app.current.findViewById(R.id.notification_webview);
        assertTrue(app.report(), message != null && shadowOf(message).getLastLoadData().data.contains(
                "Te enviamos un correo a carlos.ruiz@correo.example"));
    }
}
