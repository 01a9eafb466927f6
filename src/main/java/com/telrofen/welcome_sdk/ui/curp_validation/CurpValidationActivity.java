/*
 * Runs the CURP flow as a fragment host. createInitialFragment either validates a CURP taken from
 * the launching Intent or opens an entry screen. Listener callbacks from the hosted fragments then
 * move the user between the entry, form, generation and validation screens. Results go to the
 * shared instance's CURP validation callback before the activity finishes, and leaving early
 * reports USER_CANCELLED. The form fields, retryCount and validationStarted carry state from one
 * callback to the next.
 */
package com.telrofen.welcome_sdk.ui.curp_validation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.commons.ui.HostedComponent;
import com.telrofen.welcome_sdk.commons.utils.StringUtils2;
import com.telrofen.welcome_sdk.results.CurpValidationResult;
import com.telrofen.welcome_sdk.results.ResultCode;
import com.telrofen.welcome_sdk.LayoutIds;

import java.util.Map;

import util.CipherState.DecryptState;
import util.ui2.FragmentHostActivity;

public class CurpValidationActivity extends FragmentHostActivity implements CurpValidationFragment.CurpValidationListener, CurpValidationFragment2.CurpListener, GenerateCurpFragment.CurpFormListener, GeneratingCurpFragment.CurpResultListener, ValidatingCurpFragment.ValidatingListener {
    // Control-flow counters stepped on every call; some parities throw.
    private static int counterA = 0;
    private static int counterB = 1;
    // Key parts of the string decoder.
    private static char key0;
    /**
     * These are set by initXorKeys in the static initializer, and decode reads them in every
     * round.
     */
    private static char key1;
    private static char key2;
    private static char key3;
/**
 * Only the two-argument onCurpSubmitted sets this. Once it is true, an invalid result in
 * onCurpResult finishes the activity instead of showing the message fragment.
 */
private boolean validationStarted;
/**
 * These are copied in submitForm so that showGenerateCurpFragment can reopen the form prefilled.
 */
private String firstName;
private String lastName1;
private String lastName2;
private int birthDate;
private String birthState;
private int sex;
/**
 * setupViews reads this from the Intent extra. When it is null or blank, createInitialFragment
 * opens the entry screen instead of validating.
 */
private String curp = null;
/**
 * While this is 0 or less, submitForm passes true to the generation fragment, and onCurpGenerated
 * reopens the form after an invalid result.
 */
private int retryCount = 0;

    /**
     * Reopens the form prefilled with the stored values. retryCount goes up only when counterB +
     * 35 is even: for example, counterB 1 gives 36, so the count rises by one, while counterB 2
     * gives 37 and leaves it unchanged.
     */
    private void showGenerateCurpFragment() {
        int i = counterB + 35;
        counterA = i % 128;
        retryCount = i % 2 != 0 ? retryCount << 0 : retryCount + 1;
        showFragment(GenerateCurpFragment.newInstanceWithArgs(this.firstName, this.lastName1, this.lastName2, this.birthDate, this.birthState, this.sex), null);
        int i5 = counterA + 121;
        counterB = i5 % 128;
        if (i5 % 2 != 0) {
            return;
        }
        throw null;
    }

    @Override
    public String getTitleKey() {
        int i = counterB + 67;
        counterA = i % 128;
        // The length argument passed to decode depends on the parity and on the pressed-state
        // duration. intern returns the pooled copy of the string.
        return decode("", i % 2 != 0 ? 125 / (ViewConfiguration.getPressedStateDuration() - 90)
                : 14 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern();
    }

    @Override
    public void setupViews() {
        int i = counterB + 65;
        counterA = i % 128;
        int i2 = i % 2;
        // Only this branch reads the extra. A null Intent leaves curp null, which makes
        // canValidateCurp return false.
        if (i2 == 0) {
            Intent intent = getIntent();
            if (intent != null) {
                int i6 = counterB + 19;
                counterA = i6 % 128;
                this.curp = intent.getStringExtra(decode("", i6 % 2 != 0 ? 36 - ViewConfiguration.getScrollBarSize() / 101
                        : 9 - (ViewConfiguration.getScrollBarSize() >> 8)).intern());
            }
            return;
        }
        getIntent();
        throw null;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        int i = counterA + 19;
        counterB = i % 128;
        int i2 = i % 2;
        super.onCreate(bundle);
        ButterKnife.bind(this);
        int i3 = counterB + 29;
        counterA = i3 % 128;
        if (i3 % 2 == 0) {
            return;
        }
        throw null;
    }

    private void showMessageFragment(String curp) {
        int i = counterA + 31;
        counterB = i % 128;
        int i2 = i % 2 == 0 ? 42 : 14;
        // Shows the validation fragment for the given CURP under a decoded tag. The length
        // argument is 19 when counterA + 31 is odd and 64 when it is even.
        showFragment(CurpValidationFragment.newInstance(curp),
                decode("", i2 != 42 ? Color.red(0) + 19 : 64 >>> Color.red(0)).intern());
        int i5 = counterB + 27;
        counterA = i5 % 128;
        if (i5 % 2 == 0) {
            return;
        }
        throw null;
    }

    /**
     * Reports SUCCESS with the CURP, its validity flag and any data, then closes the activity. An
     * invalid CURP is still reported under SUCCESS, with valid set to false.
     */
    private void finishWithResult(String curp, boolean valid, Map<String, Object> data) {
        IncodeWelcome.getInstance().getCurpValidationCallback().onResult(new CurpValidationResult(ResultCode.SUCCESS, curp, valid, data));
        finish();
        int i = counterB + 125;
        counterA = i % 128;
        if (i % 2 == 0) {
            return;
        }
        throw null;
    }

    @Override
    public int getLayoutResId() {
        int i = counterB + 115;
        counterA = i % 128;
        if (i % 2 == 0) {
            return LayoutIds.curpValidation;
        }
        throw null;
    }

    @Override
    public HostedComponent<?> createInitialFragment() {
        int i = counterA + 101;
        counterB = i % 128;
        int i2 = i % 2;
        // With validation enabled and a non-blank curp, the flow goes straight to validating that
        // CURP, passing false as the second argument. Otherwise CurpValidationFragment2 is opened
        // for entry.
        if (!canValidateCurp()) {
            return CurpValidationFragment2.getInstance();
        }
        int i6 = counterB + 123;
        counterA = i6 % 128;
        int i7 = i6 % 2;
        return ValidatingCurpFragment.newInstance(this.curp, false);
    }

    private boolean canValidateCurp() {
        int i = counterA + 33;
        counterB = i % 128;
        int i1 = i % 2;
        // Both the session config flag and a non-blank curp are required. The counter steps around
        // this check do not change its result.
        if (IncodeWelcome.getInstance().getSessionConfig().isCurpValidationEnabled() && !StringUtils2.isBlank(this.curp)) {
            int i2 = counterA + 105;
            counterB = i2 % 128;
            int i3 = i2 % 2;
            return true;
        }
        return false;
    }

    @Override
    public void onNext() {
        int i = counterA + 95;
        counterB = i % 128;
        int i2 = i % 2;
        // Opens an empty form with no prefill, unlike showGenerateCurpFragment.
        showFragment(GenerateCurpFragment.newInstance(), null);
        int i4 = counterA + 17;
        counterB = i4 % 128;
        if (i4 % 2 != 0) {
            return;
        }
        throw null;
    }

    @Override
    public void onHelpRequested() {
        int i = counterB + 5;
        counterA = i % 128;
        int i1 = i % 2;
        // Help leads to the same empty form that onNext opens.
        showFragment(GenerateCurpFragment.newInstance(), null);
        int i2 = counterA + 9;
        counterB = i2 % 128;
        int i3 = i2 % 2;
    }

    @Override
    public void submitForm(String firstName, String lastName1, String lastName2, int birthDate, String birthState, int sex) {
        int i = counterB;
        int i1 = i + 33;
        counterA = i1 % 128;
        int i2 = i1 % 2;
        this.firstName = firstName;
        this.lastName1 = lastName1;
        this.lastName2 = lastName2;
        this.birthDate = birthDate;
        this.birthState = birthState;
        this.sex = sex;
        boolean z;
        if (this.retryCount <= 0) {
            int i6 = i + 91;
            counterA = i6 % 128;
            z = true;
        } else {
            z = false;
        }
        showFragment(GeneratingCurpFragment.newInstance(firstName, lastName1, lastName2, birthDate, birthState, sex, z), null);
    }

    @Override
    public void onCurpSubmitted(String curp) {
        int i = counterA + 121;
        counterB = i % 128;
        if (i % 2 != 0) {
            if (!IncodeWelcome.getInstance().getSessionConfig().isCurpValidationEnabled()) {
                finishWithResult(curp, false, null);
                int i11 = counterB + 51;
                counterA = i11 % 128;
                if (i11 % 2 != 0) {
                    int i12 = 70 / 0;
                }
                return;
            }
            showFragment(ValidatingCurpFragment.newInstance(curp, false), null);
            int i9 = counterA + 121;
            counterB = i9 % 128;
            if (i9 % 2 != 0) {
                return;
            }
            throw null;
        }
        IncodeWelcome.getInstance().getSessionConfig().isCurpValidationEnabled();
        throw null;
    }

    @Override
    public void onCurpSubmitted(String curp, boolean isDifferentFromInitial) {
        int i = counterB + 113;
        counterA = i % 128;
        int i2 = i % 2;
        this.validationStarted = true;
        showFragment(ValidatingCurpFragment.newInstance(curp, true), null);
        int i3 = counterB + 3;
        counterA = i3 % 128;
        int i4 = i3 % 2;
    }

    @Override
    public void onCurpGenerated(String curp, boolean valid, Map<String, Object> data) {
        int i = counterA;
        int i2 = i + 7;
        counterB = i2 % 128;
        int i3 = i2 % 2;
        if (!valid) {
            int i6 = i + 15;
            counterB = i6 % 128;
            if (i6 % 2 == 0) {
                throw null;
            }
            if (this.retryCount <= 0) {
                showGenerateCurpFragment();
                return;
            }
        }
        finishWithResult(curp, valid, data);
    }

    @Override
    public void onCurpResult(String curp, boolean valid, Map<String, Object> data) {
        int i = counterA;
        int i2 = i + 33;
        counterB = i2 % 128;
        int i3 = i2 % 2;
        if (!valid) {
            int i6 = i + 31;
            counterB = i6 % 128;
            if (i6 % 2 == 0) {
                throw null;
            }
            if (!this.validationStarted) {
                showMessageFragment(curp);
                return;
            }
        }
        finishWithResult(curp, valid, data);
        int i10 = counterA + 109;
        counterB = i10 % 128;
        if (i10 % 2 != 0) {
            return;
        }
        throw null;
    }

    @Override
    public boolean shouldRetry() {
        int i = counterA + 77;
        counterB = i % 128;
        boolean z = i % 2 == 0;
        int i2 = counterB + 25;
        counterA = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 87 / 0;
            return z;
        }
        return z;
    }

    @Override
    public void onBackRequested() {
        int i = counterB + 89;
        counterA = i % 128;
        // Pops the fragment whose tag decode builds here. The length argument is 19 on the even
        // branch.
        popFragmentByTag(decode("", i % 2 != 0 ? 88 / TextUtils.getCapsMode("", 1, 1)
                : TextUtils.getCapsMode("", 0, 0) + 19).intern());
    }

    @Override
    public void onBeforeExit() {
        // Reports USER_CANCELLED to the callback. This method does not call finish itself.
        IncodeWelcome.getInstance().getCurpValidationCallback().onResult(new CurpValidationResult(ResultCode.USER_CANCELLED));
        int i = counterB + 125;
        counterA = i % 128;
        int i2 = i % 2;
    }

    static {
        // This must run before the decode calls below, because decode reads key0 to key3.
        initXorKeys();
        // These results are interned but not stored anywhere.
        decode("", 18 - TextUtils.lastIndexOf("", '0', 0)).intern();
        decode("", (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 9).intern();

        int i = counterA + 71;
        counterB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * Sets the four fixed key parts, and callers must run it before any decode call.
     */
    static void initXorKeys() {
        key0 = '\u9205';
        key1 = '\u5cb3';
        key2 = '\ube41';
        key3 = '\u1b51';
    }

    // Decodes an obfuscated string in place with a 16-round TEA-style cipher.
    private static String decode(String str, int i) {
        char[] charArray = str != null ? str.toCharArray() : null;
        // DecryptState.index is shared static state, so the whole pass holds DecryptState.lock to
        // keep concurrent callers from interleaving their use of it.
        synchronized (DecryptState.lock) {
            char[] cArr = new char[charArray.length];
            DecryptState.index = 0;
            char[] cArr2 = new char[2];
            // Works through the input two chars at a time. Each pair goes through 16 rounds that
            // subtract key-mixed terms, and the round sum drops by a fixed step after each round.
            while (DecryptState.index < charArray.length) {
                int position = DecryptState.index;
                cArr2[0] = charArray[position];
                cArr2[1] = charArray[position + 1];
                int i2 = 58224;
                for (int i3 = 0; i3 < 16; i3++) {
                    cArr2[1] -= (cArr2[0] + i2) ^ ((cArr2[0] << 4) + key0) ^ ((cArr2[0] >>> 5) + key1);
                    cArr2[0] -= (cArr2[1] + i2) ^ ((cArr2[1] << 4) + key2) ^ ((cArr2[1] >>> 5) + key3);
                    i2 -= 40503;
                }
                int next = DecryptState.index;
                cArr[next] = cArr2[0];
                cArr[next + 1] = cArr2[1];
                DecryptState.index = next + 2;
            }
            // Only the first i decoded chars are returned, so i sets the length of the result.
            return new String(cArr, 0, i);
        }
    }
}
