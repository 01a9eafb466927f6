/*
 * Binds the form's widgets from an inflated root view into the fragment's fields and attaches a
 * listener to each, and every listener calls back into the same fragment. The constructor handles
 * seven views in a fixed order, and each goes through the same steps: look up the view by an id
 * from ViewIds, cast it to the widget type the fragment field needs, keep it in a field here, then
 * register its listener. The description strings passed to each lookup and cast come from two
 * static decoding helpers that share class-wide tables and lock on shared state objects. unbind
 * may be called only once.
 */
package com.telrofen.welcome_sdk.ui.curp_validation;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.telrofen.welcome_sdk.ViewIds;

import java.io.UnsupportedEncodingException;

import butterknife.internal.Utils;
import util.CipherState.ByteCipher;
import util.CipherState.CharDecoder;
public class GenerateCurpFragment_ViewBinding implements Unbinder {
    private GenerateCurpFragment fragment;

    /**
     * Each bound view is kept here, and each edit field also keeps the watcher attached to it.
     */
    private View nameView;
    private TextWatcher nameWatcher;
    private View firstLastNameView;
    private TextWatcher firstLastNameWatcher;
    private View secondLastNameView;
    private TextWatcher secondLastNameWatcher;
    private View genderSpinnerView;
    private View birthDateView;
    private View stateSpinnerView;
    private View continueButtonView;

    @UiThread
    public GenerateCurpFragment_ViewBinding(GenerateCurpFragment fragment, View root) throws UnsupportedEncodingException {
        this.fragment = fragment;

        // findRequiredView throws if root has no view with the id, and castView throws if the view
        // is not of the requested class, so a layout lacking any of these widgets fails here
        // during construction.
        int viewId = ViewIds.nameEditTextId;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // The first argument is 284 minus the sign of the global action key timeout, so it is 283
        // for a positive timeout. Color.green(0) and Color.alpha(0) are both 0, which gives a size
        // of 45 and an offset of 8.
        View view = Utils.findRequiredView(root, viewId, decryptChars(284 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1), 45 - Color.green(0), false, "", 8 - Color.alpha(0)).intern());
        fragment.editTextName = Utils.castView(view, viewId, decryptText(null, null, 126 - TextUtils.lastIndexOf("", '0', 0, 0), "").intern(), EditText.class);
        // The chained assignment stores the view in nameView and keeps it in the local variable
        // for the registration that follows.
        view = this.nameView = view;
        // The watcher holds its own fragment reference, and unbind does not remove it.
        this.nameWatcher = new NameTextWatcher(fragment);
        ((TextView) view).addTextChangedListener(this.nameWatcher);

        viewId = ViewIds.firstLastNameEditTextId;
        // The edge slop shifted right by 16 bits adds nothing for any slop below 65536, which
        // leaves a start value of 287. combineMeasuredStates(0, 0) is 0, giving a size of 63.
        int initialValue = (ViewConfiguration.getEdgeSlop() >> 16) + 287;
        int size = 63 - View.combineMeasuredStates(0, 0);
        long uptimeMillis = SystemClock.uptimeMillis();
        // The last argument is 19 plus the sign of the uptime, which is 20 when the uptime is
        // positive.
        view = Utils.findRequiredView(root, viewId, decryptChars(initialValue, size, true, "", (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 19).intern());
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        // The sign of the packed position picks an offset of 127, 128 or 129.
        fragment.editTextFirstLastName = Utils.castView(view, viewId, decryptText(null, null, (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 128, "").intern(), EditText.class);
        view = this.firstLastNameView = view;
        this.firstLastNameWatcher = new FirstLastNameTextWatcher(fragment);
        ((TextView) view).addTextChangedListener(this.firstLastNameWatcher);

        viewId = ViewIds.secondLastNameEditTextId;
        view = Utils.findRequiredView(root, viewId, decryptChars(286 - TextUtils.getCapsMode("", 0, 0), TextUtils.getCapsMode("", 0, 0) + 65, false, "", 42 - TextUtils.indexOf("", '0', 0)).intern());
        fragment.editTextSecondLastName = Utils.castView(view, viewId, decryptText(null, null, 127 - KeyEvent.getDeadChar(0, 0), "").intern(), EditText.class);
        view = this.secondLastNameView = view;
        this.secondLastNameWatcher = new SecondLastNameTextWatcher(fragment);
        ((TextView) view).addTextChangedListener(this.secondLastNameWatcher);

        viewId = ViewIds.genderSpinnerId;
        // Here the lookup uses a decryptText label and the cast uses a decryptChars one, the
        // reverse of the edit-text blocks.
        view = Utils.findRequiredView(root, viewId, decryptText(null, null, 126 - TextUtils.lastIndexOf("", '0', 0, 0), "").intern());
        int genderInitialValue = TextUtils.getOffsetBefore("", 0) + 287;
        float minVolume = AudioTrack.getMinVolume();
        // The sign of the minimum volume adds -1, 0 or 1 to 22 for the size. The touch slop
        // shifted right by 8 adds 0 to 12 for any slop below 256.
        fragment.dropDownGender = Utils.castView(view, viewId, decryptChars(genderInitialValue, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 22, false, "", (ViewConfiguration.getTouchSlop() >> 8) + 12).intern(), Spinner.class);
        view = this.genderSpinnerView = view;
        ((AdapterView) view).setOnItemSelectedListener(new GenderItemSelectedListener(fragment));

        viewId = ViewIds.birthDateViewId;
        // Color.alpha(0), makeMeasureSpec(0, 0) and Color.green(0) are all 0, giving a start of
        // 286, a size of 54 and an offset of 28.
        view = Utils.findRequiredView(root, viewId, decryptChars(286 - Color.alpha(0), 54 - View.MeasureSpec.makeMeasureSpec(0, 0), true, "", Color.green(0) + 28).intern());
        float complexToFloat = TypedValue.complexToFloat(0);
        fragment.textViewBirthDate = Utils.castView(view, viewId, decryptText(null, null, (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 127, "").intern(), TextView.class);
        view = this.birthDateView = view;
        ((View) view).setOnClickListener(new BirthDateClickListener(fragment));

        viewId = ViewIds.stateSpinnerId;
        // The shifts by 8 and 16 bits keep only the high bits of these sizes, so for ordinary
        // small values the start is 285, the size 50 and the offset 28.
        view = Utils.findRequiredView(root, viewId, decryptChars(Gravity.getAbsoluteGravity(0, 0) + 285, (ViewConfiguration.getScrollBarSize() >> 8) + 50, true, "", 28 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern());
        fragment.dropDownState = Utils.castView(view, viewId, decryptText(null, null, 126 - TextUtils.lastIndexOf("", '0', 0), "").intern(), Spinner.class);
        view = this.stateSpinnerView = view;
        ((AdapterView) view).setOnItemSelectedListener(new StateItemSelectedListener(fragment));

        viewId = ViewIds.continueButtonId;
        view = Utils.findRequiredView(root, viewId, decryptText(null, null, 127 - View.resolveSizeAndState(0, 0, 0), "").intern());
        // Thread priorities lie between -20 and 19, so adding 20 and shifting right by 6 gives 0,
        // and the offset is 127.
        fragment.btnContinue = Utils.castView(view, viewId, decryptText(null, null, (android.os.Process.getThreadPriority(0) + 20 >> 6) + 127, "").intern(), Button.class);
        view = this.continueButtonView = view;
        ((View) view).setOnClickListener(new ContinueClickListener(fragment));
    }

    /**
     * decryptText indexes this table and subtracts shiftKey from each entry it reads.
     */
    private static char[] charTable = new char[]{};
    private static int shiftKey = 14;
    /**
     * These two flags choose what decryptText reads: the bytes of sourceString when
     * useByteArrayInput is set, otherwise the chars of _data when useCharArrayInput is set,
     * otherwise the indexes array.
     */
    private static boolean useCharArrayInput = true;
    private static boolean useByteArrayInput = true;
    /**
     * decryptChars subtracts this from every char it produces, after adding intialValue.
     */
    private static int decodeKey = 193;

    // Decodes a string by looking up its characters, last to first, in the character table.
    private static String decryptText(String _data, int[] indexes, int offset, String sourceString) throws UnsupportedEncodingException {
        // Both inputs are converted before the lock is taken, so only the table walk runs under
        // ByteCipher.lock.
        byte[] byteSource = sourceString != null ? sourceString.getBytes("") : null;
        char[] charSource = _data != null ? _data.toCharArray() : null;

        // The loop position and length live in static fields of ByteCipher, so the lock stops
        // concurrent calls from overwriting each other's position.
        synchronized (ByteCipher.lock) {
            char[] table = charTable;
            int key = shiftKey;
            char[] out;

            if (useByteArrayInput) {
                out = new char[ByteCipher.length = byteSource.length];
                for (ByteCipher.index = 0; ByteCipher.index < ByteCipher.length; ByteCipher.index++) {
                    // Reading the source from its end produces the reverse of the mapped input:
                    // for a two-byte source, out[0] comes from byte 1 and out[1] from byte 0, each
                    // with offset added before the table index.
                    out[ByteCipher.index] = (char) (table[byteSource[(ByteCipher.length - 1) - ByteCipher.index] + offset] - key);
                }
            } else {
                if (useCharArrayInput) {
                    out = new char[ByteCipher.length = charSource.length];
                    for (ByteCipher.index = 0; ByteCipher.index < ByteCipher.length; ByteCipher.index++)
                        out[ByteCipher.index] = (char) (table[charSource[(ByteCipher.length - 1) - ByteCipher.index] - offset] - key);
                } else {
                    out = new char[ByteCipher.length = indexes.length];
                    for (ByteCipher.index = 0; ByteCipher.index < ByteCipher.length; ByteCipher.index++)
                        out[ByteCipher.index] = (char) (table[indexes[(ByteCipher.length - 1) - ByteCipher.index] - offset] - key);
                }
            }

            return new String(out);
        }
    }

    // Decodes a string by shifting each character, rotating the result by offset and optionally reversing it.
    private static String decryptChars(int intialValue, int size, boolean reverse, String inputString, int offset) {
        char[] input = inputString != null ? inputString.toCharArray() : null;

        synchronized (CharDecoder.lock) {
            char[] out = new char[size];
            // Each output char is the input char plus intialValue minus decodeKey, cut to 16 bits
            // by the char cast. The input must have at least size chars.
            for (CharDecoder.index = 0; CharDecoder.index < size; CharDecoder.index++) {
                CharDecoder.current = input[CharDecoder.index];
                out[CharDecoder.index] = (char) (CharDecoder.current + intialValue);
                out[CharDecoder.index] = (char) (out[CharDecoder.index] - decodeKey);
            }

            // A positive offset rotates the text left by that many places, so with size 5 and
            // offset 2, abcde becomes cdeab. The offset must not exceed size.
            if (offset > 0) {
                CharDecoder.shift = offset;
                char[] temparray = new char[size];
                System.arraycopy(out, 0, temparray, 0, size);
                System.arraycopy(temparray, 0, out, size - CharDecoder.shift, CharDecoder.shift);
                System.arraycopy(temparray, CharDecoder.shift, out, 0, size - CharDecoder.shift);
            }

            // Reversal runs after the rotation, so cdeab comes out as baedc.
            if (reverse) {
                char[] temparray = new char[size];
                for (CharDecoder.index = 0; CharDecoder.index < size; CharDecoder.index++)
                    temparray[CharDecoder.index] = out[(size - CharDecoder.index) - 1];
                out = temparray;
            }

            return new String(out);
        }
    }

  @Override
  public void unbind() {
    // The first call sets fragment to null, so a second call throws. unbind neither removes the
    // listeners nor clears the view and watcher fields.
    if (this.fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;
  }
}
