package util.enrollment3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import mx.com.mitedor.shoppingapp.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import util.secure.Buffer2;

/**
 * The wallet enrolment as far as it runs: the card's token is provisioned through the secure-token module, which
 * cannot start here (no native library, hidden strings), so the task reports the invalid-registration error and still
 * wipes the registration code.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenRegistrationTaskTest {

    private int errorText;
    private boolean created;
    private boolean wiped;

    @Test
    public void failedProvisioningReportsTheErrorAndWipesTheCode() {
        Buffer2 code = new Buffer2() {
            @Override public int getLength() { return 8; }
            @Override public Buffer2 copy() { return this; }
            @Override public byte[] getData() { return "12345678".getBytes(); }
            @Override public void clear() { wiped = true; }
            @Override public int length() { return 8; }
        };
        new TokenRegistrationTask(null, "token-1", code, new TokenRegistrationTask.TokenCallback() {
            @Override
            public void onTokenCreated(String tokenId) {
                created = true;
            }

            @Override
            public void onTokenError(String errorMsg, int resError) {
                errorText = resError;
            }
        }).executeOnExecutor(Runnable::run);

        assertEquals(false, created);
        assertEquals(R.string.text_error_invalid_registration_code, errorText);
        assertTrue(wiped);
    }
}
