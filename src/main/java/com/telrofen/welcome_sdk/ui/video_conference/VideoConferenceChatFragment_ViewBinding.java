/*
 * Binds the chat fragment's views for ButterKnife. The constructor looks up four required views by
 * id in source, assigns them to the fragment's fields and attaches SendClickListener to the send
 * button. The description strings that Utils shows when a view is missing or of the wrong type
 * come from decode. unbind only drops the target reference, and a second call throws
 * IllegalStateException.
 */
package com.telrofen.welcome_sdk.ui.video_conference;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telrofen.welcome_sdk.ViewIds;

import butterknife.internal.Utils;
import util.CipherState.CharDecoder;
public class VideoConferenceChatFragment_ViewBinding implements Unbinder {
    /**
     * Subtracted from every char after the shift, so each char changes by shift minus 17.
     */
    private static final int CHAR_OFFSET = 17;

    private VideoConferenceChatFragment target;
    private View sendView;

    @UiThread
    public VideoConferenceChatFragment_ViewBinding(VideoConferenceChatFragment target, final View source) {
        this.target = target;
        target.etChat = Utils.findRequiredViewAsType(source, ViewIds.etChat, decode(104 - (ViewConfiguration.getTouchSlop() >> 8), KeyEvent.getDeadChar(0, 0) + 14, false, "", 11 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern(), EditText.class);
        long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        View view = Utils.findRequiredView(source, ViewIds.btnSend, decode(106 - TextUtils.lastIndexOf("", '0', 0, 0), 45 - Color.argb(0, 0, 0, 0), false, "", 13 - (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1)).intern());
        long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
        // Casts the view already found for the send button rather than looking it up again, so
        // sendView and btnSend are the same object.
        target.btnSend = Utils.castView(view, ViewIds.btnSend, decode((groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1) + 106, 15 - (ViewConfiguration.getKeyRepeatDelay() >> 16), true, "", TextUtils.indexOf("", "") + 1).intern(), Button.class);
        this.sendView = view;
        // The listener holds the fragment directly, so each accepted click reaches
        // onBtnSendClicked.
        view.setOnClickListener(new SendClickListener(target));
        long cpuTime = android.os.Process.getElapsedCpuTime();
        target.tvInterviewerName = Utils.findRequiredViewAsType(source, ViewIds.tvInterviewerName, decode(Gravity.getAbsoluteGravity(0, 0) + 113, 24 - TextUtils.indexOf("", '0'), false, "", (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 4).intern(), TextView.class);
        long laterCpuTime = android.os.Process.getElapsedCpuTime();
        float length = PointF.length(0.0F, 0.0F);
        target.rvChat = Utils.findRequiredViewAsType(source, ViewIds.rvChat, decode(106 - (laterCpuTime < 0L ? -1 : laterCpuTime == 0L ? 0 : 1), 14 - View.getDefaultSize(0, 0), false, "", 3 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern(), RecyclerView.class);
    }

    // Shifts, rotates and optionally reverses the encoded characters.
    private static String decode(int shift, int length, boolean reverse, String encoded, int rotation) {
        // chars must hold at least length chars, or the copy loop indexes past its end.
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // CharDecoder's position, current and rotation are shared static fields, so each decode
        // holds its lock.
        synchronized (CharDecoder.lock) {
            char[] output = new char[length];
            CharDecoder.position = 0;
            while (CharDecoder.position < length) {
                CharDecoder.current = chars[CharDecoder.position];
                // Example: 'a' (97) with shift 20 becomes 117, then 100 after CHAR_OFFSET is taken
                // off.
                output[CharDecoder.position] = (char) (CharDecoder.current + shift);
                output[CharDecoder.position] -= CHAR_OFFSET;
                CharDecoder.position++;
            }
            // Rotates left by rotation, which must not exceed length: for length 5 and rotation 2,
            // "abcde" becomes "cdeab". Zero or negative values skip this step.
            if (rotation > 0) {
                CharDecoder.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(output, 0, copy, 0, length);
                System.arraycopy(copy, 0, output, length - CharDecoder.rotation, CharDecoder.rotation);
                System.arraycopy(copy, CharDecoder.rotation, output, 0, length - CharDecoder.rotation);
            }
            // Reversal runs after rotation, so "cdeab" becomes "baedc".
            if (reverse) {
                char[] reversed = new char[length];
                CharDecoder.position = 0;
                while (CharDecoder.position < length) {
                    reversed[CharDecoder.position] = output[length - CharDecoder.position - 1];
                    CharDecoder.position++;
                }
                output = reversed;
            }
            return new String(output);
        }
    }

  @Override
  public void unbind() {
    // Guards against a second unbind; the first call set target to null.
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
  }
}
