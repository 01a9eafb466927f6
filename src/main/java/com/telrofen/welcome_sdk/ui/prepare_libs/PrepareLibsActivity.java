/*
 * Screen that prepares the SDK's libraries. onCreate binds the views, takes the LibraryPreparer
 * from the IncodeWelcome singleton and starts preparation with a PrepareLibsListener. showError
 * hides progress and shows the retry button and an alert; onRetryClicked restores the progress
 * views and calls retry. finishSuccess reports SUCCESS to the singleton's result listener, and a
 * cancel confirmed in the exit dialog reports USER_CANCELLED, before the screen closes.
 */
package com.telrofen.welcome_sdk.ui.prepare_libs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.LayoutIds;
import com.telrofen.welcome_sdk.ResourceIds;
import com.telrofen.welcome_sdk.ViewIds;
import com.telrofen.welcome_sdk.results.ResultCode;

import util.CipherState.CipherState;
import util.t7.LibraryPreparer;
import util.ui2.BaseActivity2;
import util.ut.Logger2;

public class PrepareLibsActivity extends BaseActivity2 {
    static int sSeed = 1;
    static int sCounter;
    /**
     * Constant XORed into every character by decodeString; only its low 16 bits survive the char
     * cast.
     */
    private static long sDecodeKey = -487848111978964251l;
    /**
     * Preparer obtained in onCreate. onRetryClicked calls it, so a retry must not happen before
     * onCreate has run.
     */
    private LibraryPreparer presenter;
    /**
     * These views are filled by ButterKnife.bind in onCreate and are null until then.
     */
    @BindView(ViewIds.btnRetry)
    View btnRetry;
    @BindView(ViewIds.progressBar)
    View progressBar;
    @BindView(ViewIds.tvProgress)
    TextView tvProgress;

    // Decodes an obfuscated string by XOR with an index-dependent key.
    private static String decodeString(String str, int beginIndex) {
        // Each output character is input[i] XOR (beginIndex * i) XOR the key. At i = 0 the middle
        // term is zero, so only the input and key combine.
        char[] charArray = str != null ? str.toCharArray() : null;
        // The index and multiplier are shared static CipherState fields. The lock stops two
        // threads decoding at once from overwriting each other's position.
        synchronized (CipherState.lock) {
            CipherState.multiplier = beginIndex;
            // A null str leaves charArray null, and reading its length here throws
            // NullPointerException.
            char[] decoded = new char[charArray.length];
            CipherState.index = 0;
            while (CipherState.index < charArray.length) {
                decoded[CipherState.index] = (char) (charArray[CipherState.index] ^ (CipherState.multiplier * CipherState.index) ^
                        sDecodeKey);
                CipherState.index++;
            }
            return new String(decoded);
        }

    }

    @Override
    public String getScreenName() {
        int modulo2Result = (sSeed + 49) % 128;
        sCounter = modulo2Result;
        String screenName = decodeString("", (modulo2Result % 2 == 0) ? 5557 - ExpandableListView.getPackedPositionGroup(0l):
                21570 / ExpandableListView.getPackedPositionGroup(0l)).intern();
        int modulo2Result2 = (sSeed + 39) % 128;
        sCounter = modulo2Result2;
        if (modulo2Result2 % 2 != 0) {
            Object none = null;
            none.hashCode();
        }
        return screenName;
    }


    @Override
    public void onBackPressed() {
        int modulo2Result = (sSeed + 91) % 128;
        sCounter = modulo2Result;
        int result2 = (modulo2Result % 2);
        PrepareLibsActivity prepareLibsActivity = this;
        this.showExitDialog(((dialog, which) -> prepareLibsActivity.finishCancelled(dialog, which)));
        int modulo2Result2 = (sCounter + 75) % 128;
        sSeed = modulo2Result2;
        if (modulo2Result2 % 2 == 0) {
            Object none = null;
            none.hashCode();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.log(decodeString("", (21661 + TextUtils.indexOf("", "", 0) + 22)).intern());
        setContentView(LayoutIds.activityPrepareLibs);
        ButterKnife.bind(this);
        presenter = IncodeWelcome.getInstance().getLibraryPreparer();
        presenter.prepare(new PrepareLibsListener(this));
        int modulo2Result = (sSeed + 113) % 128;
        sCounter = modulo2Result;
        int el_divisione_elefanti_per_tre = modulo2Result % 2;

        if (el_divisione_elefanti_per_tre != 0) {
            int quotient = 50 / 0;
        }
    }

    @OnClick
    public void onRetryClicked() {
        int modulo2Result = (sCounter + 45) % 128;
        sSeed = modulo2Result;
        int param = (modulo2Result % 2);

        if (param != 0) {
            progressBar.setVisibility(View.VISIBLE);
            tvProgress.setText(ResourceIds.progressMessage);
            tvProgress.setVisibility(View.VISIBLE);
            btnRetry.setVisibility(View.GONE);

        } else {
            progressBar.setVisibility(View.VISIBLE);
            tvProgress.setText(ResourceIds.progressMessage);
            tvProgress.setVisibility(View.VISIBLE);
            btnRetry.setVisibility(5);
        }

        presenter.retry();
    }

    /**
     * Switches the screen to its error state by hiding the progress views and showing the retry
     * button. It then shows an alert whose text is the string resource id in message.
     */
    final void showError(int message) {
        progressBar.setVisibility(View.GONE);
        tvProgress.setVisibility(View.GONE);
        btnRetry.setVisibility(View.VISIBLE);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder
                .setPositiveButton(ResourceIds.dialogPositiveButton, (dialog, which) -> {
                    int modulo2Result = (sCounter + 105) % 128;
                    sSeed = modulo2Result;
                    int result2 = (modulo2Result % 2);

                    dialog.dismiss();

                    int modulo2Result2 = (sSeed + 97) % 128;
                    sCounter = modulo2Result2;
                    int result3 = (modulo2Result2 % 2);
                });
        builder.show();
        int modulo2Result = (sCounter + 25) % 128;
        sSeed = modulo2Result;
        int result2 = (modulo2Result % 2);
    }

    /**
     * Reports SUCCESS to the singleton's result listener before calling finish.
     */
    final void finishSuccess() {
        int modulo2Result = (sSeed + 103) % 128;
        sCounter = modulo2Result;
        int result2 = (modulo2Result % 2);

        IncodeWelcome.getInstance().getResultListener().onResult(ResultCode.SUCCESS);
        finish();

        int modulo2Result2 = (sSeed + 47) % 128;
        sCounter = modulo2Result2;
        int result3 = (modulo2Result2 % 2);
    }

    /**
     * Exit-dialog callback: reports USER_CANCELLED and then closes the screen. The dialog and
     * which arguments are ignored.
     */
    private void finishCancelled(DialogInterface dialog, int which) {
        int modulo2Result = (sCounter + 5) % 128;
        sSeed = modulo2Result;
        int result2 = (modulo2Result % 2);

        IncodeWelcome.getInstance().getResultListener().onResult(ResultCode.USER_CANCELLED);
        finish();

        int modulo2Result2 = (sCounter + 113) % 128;
        sSeed = modulo2Result2;
        int result3 = (modulo2Result2 % 2);
    }


}
