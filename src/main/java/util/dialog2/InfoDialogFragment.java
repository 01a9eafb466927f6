/*
 * Shows a dialog built from an icon, a title and a message resource, with one button, and reports
 * the outcome to a host that must implement DialogCallback. newInstance stores the three ids in
 * fields, onCreateView inflates the layout and binds them, and onAttach takes the host as
 * listener. A confirm click sets dismissedByUser before dismissing, so onDismiss does not also
 * report a plain dismissal. onPause closes the dialog the same way without calling either
 * callback. The static counters and decodeString share no data with the dialog logic.
 */
package util.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.telrofen.welcome_sdk.R;

import util.CipherState.DecodeState;
public class InfoDialogFragment extends DialogFragment {

    /**
     * Resource ids are kept only in these fields and not in the fragment's arguments Bundle;
     * onCreateView reads them when it builds the view.
     */
    private int iconRes;
    private int titleRes;
    private int messageRes;
    /**
     * Set by a confirm click or by onPause and never cleared, so onDismiss skips onDismissed once
     * either has happened.
     */
    private boolean dismissedByUser;
    /**
     * The Context from onAttach, cast; a host that does not implement DialogCallback fails there
     * with ClassCastException.
     */
    private DialogCallback listener;

    /**
     * Source characters for decodeString, which copies slices of it; initDecodeTable must run
     * before any decode.
     */
    private static char[] decodeTable;

    // Step counters; the parity of a step decides whether a call goes on or throws.
    private static int sequenceB = 0;
    private static int sequenceA = 1;

    static {
        // Runs first in the static block because the decode call on the next line reads
        // decodeTable.
        InfoDialogFragment.initDecodeTable();
        InfoDialogFragment.decodeString(true, "", new int[]{}).intern();
        sequenceB = (sequenceA + 39) % 128;
    }

    public static InfoDialogFragment newInstance(int iconRes, int titleRes, int messageRes) {
        InfoDialogFragment dialog = new InfoDialogFragment();
        dialog.setIconRes(iconRes);
        dialog.setTitleRes(titleRes);
        dialog.setMessageRes(messageRes);
        sequenceB = (sequenceA + 19) % 128;
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        sequenceA = (sequenceB + 35) % 128;
        if ((sequenceB + 35) % 2 != 0) {
            super.onAttach(context);
            this.listener = (DialogCallback) context;
            return;
        }
        super.onAttach(context);
        this.listener = (DialogCallback) context;
        throw null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sequenceB = (sequenceA + 59) % 128;
        // attachToRoot is false because DialogFragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.dialog_info, container, false);

        ((ImageView) view.findViewById(R.id.infoIcon)).setImageResource(this.iconRes);
        ((TextView) view.findViewById(R.id.infoTitle)).setText(this.titleRes);
        ((TextView) view.findViewById(R.id.infoMessage)).setText(this.messageRes);

        InfoDialogFragment self = this;
        // The only button routes to onConfirmClicked, which is the only path to onConfirmed.
        view.findViewById(R.id.infoButton).setOnClickListener(
                v -> self.onConfirmClicked(v));
        sequenceA = (sequenceB + 79) % 128;
        if ((sequenceB + 79) % 2 == 0) return view;
        throw null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Reached after every dismissal, so the flag is the only way to tell a confirm or pause
        // from the user backing out or tapping outside.
        if (!this.dismissedByUser) {
            sequenceB = (sequenceA + 25) % 128;
            this.listener.onDismissed();
        }
        sequenceA = (sequenceB + 49) % 128;
        if ((sequenceB + 49) % 2 != 0) return;
        throw null;
    }

    private void onConfirmClicked(View view) {
        sequenceB = (sequenceA + 91) % 128;
        // Must be set before dismiss(), since dismiss() leads to onDismiss, which reads this flag.
        this.dismissedByUser = true;
        this.listener.onConfirmed();
        this.dismiss();
        sequenceA = (sequenceB + 15) % 128;
    }

    @Override
    public void onPause() {
        sequenceA = (sequenceB + 41) % 128;
        super.onPause();
        // Marks the close as handled so onDismiss does not report it, and dismissAllowingStateLoss
        // is used because state may already be saved while pausing.
        this.dismissedByUser = true;
        this.dismissAllowingStateLoss();
        sequenceA = (sequenceB + 39) % 128;
    }

    public void setIconRes(int rev) {
        sequenceA = (sequenceB + 51) % 128;
        this.iconRes = rev;
        if ((sequenceB + 51) % 2 == 0) {
            throw null;
        }
        sequenceB = (sequenceA + 59) % 128;
        if ((sequenceA + 59) % 2 != 0) {
            int junk = 45 / 0;
        }
    }

    public void setMessageRes(int rev) {
        sequenceA = (sequenceB + 73) % 128;
        this.messageRes = rev;
        if ((sequenceB + 73) % 2 == 0) {
            throw null;
        }
        sequenceA = (sequenceB + 55) % 128;
        if ((sequenceB + 55) % 2 == 0) {
            throw null;
        }
    }

    public void setTitleRes(int rev) {
        sequenceB = (sequenceA + 111) % 128;
        this.titleRes = rev;
        if ((sequenceA + 111) % 2 == 0) {
            throw null;
        }
    }

    /**
     * Replaces the table with a new array each call; earlier slices copied by decodeString are
     * unaffected.
     */
    static void initDecodeTable() {
        decodeTable = new char[]{};
    }

    // Decodes a slice of decodeTable: bit-driven unshift, rotation, optional reversal, offset subtraction.
    private static String decodeString(boolean rev, String s, int[] params) {
        // params holds start index in decodeTable, length, a value subtracted from each char, and
        // a left rotation count, in that order. Each step writes into the working array so the
        // next step sees its result.
        try {
            byte[] prefix = s != null ? s.getBytes("ISO-8859-1") : null;
            // DecodeState.index is a shared static loop counter, so every use of it stays inside
            // this lock.
            synchronized (DecodeState.lock) {
                int start = params[0];
                int len = params[1];
                int xstart = params[2];
                int rotate = params[3];
                char[] table = decodeTable;
                char[] state = new char[len];
                System.arraycopy(table, start, state, 0, len);
                if (prefix != null) {
                    char[] state2 = new char[len];
                    DecodeState.index = 0;
                    int prev = 0;
                    while (DecodeState.index < len) {
                        // Each output char is twice the input char plus the prefix bit at that
                        // index minus the previous output char; for input 5, bit 1 and previous
                        // output 3 it gives 10 + 1 - 3 = 8. The prefix must be at least len bytes
                        // long.
                        if (prefix[DecodeState.index] == 1) {
                            state2[DecodeState.index] = (char)((state[DecodeState.index] << 1) + 1 - prev);
                        } else {
                            state2[DecodeState.index] = (char)((state[DecodeState.index] << 1) - prev);
                        }
                        prev = (int) state2[DecodeState.index];
                        DecodeState.index++;
                    }
                    state = state2;
                }
                // Rotates left by rotate places: for len 5 and rotate 2, "abcde" becomes "cdeab".
                if (rotate > 0) {
                    char[] temp = new char[len];
                    System.arraycopy(state, 0, temp, 0, len);
                    System.arraycopy(temp, 0, state, len - rotate, rotate);
                    System.arraycopy(temp, rotate, state, 0, len - rotate);
                }
                if (rev) {
                    char[] rev2 = new char[len];
                    DecodeState.index = 0;
                    while (DecodeState.index < len) {
                        rev2[DecodeState.index] = state[len - DecodeState.index - 1];
                        DecodeState.index++;
                    }
                    state = rev2;
                }
                // The subtraction runs only for a positive value; zero or negative leaves the
                // chars as they are.
                if (xstart > 0) {
                    DecodeState.index = 0;
                    while (DecodeState.index < len) {
                        state[DecodeState.index] = (char)(state[DecodeState.index] - params[2]);
                        DecodeState.index++;
                    }
                }
                return new String(state);
            }
        } catch (Throwable thrown) {
            // Lets a checked exception such as UnsupportedEncodingException from getBytes leave
            // without a throws clause; the call never returns normally.
            throw rethrow(thrown);
        }
    }

    /**
     * The unchecked cast to T is erased, so the original throwable is thrown unchanged with its
     * own type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
