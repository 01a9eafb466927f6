/*
 * Binds the QR scan activity's views, click handlers and colors from an inflated layout, and
 * releases them again in unbind. The constructor looks up each view by id. The vignette views are
 * optional and may stay null, while the rest are required. It then wires three click listeners
 * that call back into the activity and resolves four colors from the view's context. Each lookup
 * receives a description string from one of the two private decoders, keyed by constants shifted
 * by platform calls. unbind may run only once and undoes the view fields and listeners.
 */
package com.telrofen.welcome_sdk.ui.camera.qr_code;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.telrofen.welcome_sdk.ColorResources;
import com.telrofen.welcome_sdk.ViewIds;
import com.telrofen.welcome_sdk.commons.ui.FlashingBorderView;
import com.telrofen.welcome_sdk.commons.ui.VignetteView;

import butterknife.internal.Utils;
import util.CipherState.CipherState;
import util.CipherState.EncodeState;
public class QRCodeScanActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null and uses that to reject a
   * second call.
   */
  private QRCodeScanActivity activity;

  private View needHelpView;

  private View tryAgainView;

  /**
   * These three views are kept so unbind can detach their listeners; the help-continue view is
   * held only here, never on the activity.
   */
  private View helpContinueView;

  @UiThread
  public QRCodeScanActivity_ViewBinding(QRCodeScanActivity activity, View view) {
    this.activity = activity;
    int vignetteId = ViewIds.vignette;
    // For any key repeat timeout under 65536 ms the shift gives 0, so the key is 36293.
    char vignetteKey = (char) (36293 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
    long uptimeMillis = SystemClock.uptimeMillis();
    // An optional lookup leaves the field null if the layout lacks the id. A positive uptime has
    // sign 1, so the state key is 1 - 1728005461 = -1728005460.
    activity.mVignette = Utils.findOptionalViewAsType(view, vignetteId, mixDecryptString("", vignetteKey, "", "", (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1728005461).intern(), VignetteView.class);
    int flashingBorderId = ViewIds.vignetteFlashingBorder;
    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
    // A positive CPU time has sign 1, giving a key of 4673.
    activity.mVignetteFlashingBorder = Utils.findOptionalViewAsType(view, flashingBorderId, decryptString("", (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 4672).intern(), FlashingBorderView.class);
    // Required lookups throw from ButterKnife if the id is absent. resolveSize(0, 0) and
    // getAbsoluteGravity(0, 0) both yield 0 here, so the keys are 15921 and 0.
    activity.scanWindowBackground = Utils.findRequiredView(view, ViewIds.scanWindowBackground, mixDecryptString("", (char) (15921 - View.resolveSize(0, 0)), "", "", Gravity.getAbsoluteGravity(0, 0)).intern());
    activity.scanWindowOverlay = Utils.findRequiredView(view, ViewIds.scanWindowOverlay, mixDecryptString("", (char) Color.red(0), "", "", 1903500931 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern());
    int modalContainerId = ViewIds.modalScreensContainer;
    char modalContainerKey = (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 43462);
    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
    activity.modalScreensContainer = Utils.findRequiredViewAsType(view, modalContainerId, mixDecryptString("", modalContainerKey, "", "", (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) - 1664349246).intern(), ViewGroup.class);
    // Color.rgb(0, 0, 0) is opaque black, 0xFF000000 or -16777216, so the key is -16712817 +
    // 16777216 = 64399.
    activity.qrScanHelp = Utils.findRequiredViewAsType(view, ViewIds.qrScanHelp, decryptString("", -16712817 - Color.rgb(0, 0, 0)).intern(), ViewGroup.class);
    activity.tvStatus = Utils.findRequiredViewAsType(view, ViewIds.tvStatus, decryptString("", TextUtils.getOffsetBefore("", 0) + 47777).intern(), TextView.class);
    // The same black plus 16777216 gives a state key of 0, and a packed position type of 0 leaves
    // the char key at 56319.
    activity.tvFeedbackTopMessage = Utils.findRequiredViewAsType(view, ViewIds.tvFeedbackTopMessage, mixDecryptString("", (char) (56319 - ExpandableListView.getPackedPositionType(0L)), "", "", Color.rgb(0, 0, 0) + 16777216).intern(), TextView.class);
    int needHelpId = ViewIds.btnNeedHelp;
    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
    // Thread priorities run from -20 to 19, so priority + 20 lies in 0..39 and the shift by 6
    // gives 0. A positive realtime clock also makes the char key 1 - 1 = 0.
    View needHelpButton = Utils.findRequiredView(view, needHelpId, mixDecryptString("", (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1), "", "", android.os.Process.getThreadPriority(0) + 20 >> 6).intern());
    // castView checks that the found view is a Button before it is stored. The uncast view is kept
    // as well, for unbind.
    activity.btnNeedHelp = Utils.castView(needHelpButton, needHelpId, mixDecryptString("", (char) (21882 - View.getDefaultSize(0, 0)), "", "", 1185364076 - TextUtils.getTrimmedLength("")).intern(), Button.class);
    needHelpView = needHelpButton;
    needHelpView.setOnClickListener(new ButtonNeedHelpListener(activity));
    int tryAgainId = ViewIds.btnTryAgain;
    View tryAgainButton = Utils.findRequiredView(view, tryAgainId, mixDecryptString("", (char) (TextUtils.getOffsetAfter("", 0) + 42431), "", "", Color.blue(0) + 663461882).intern());
    activity.btnTryAgain = Utils.castView(tryAgainButton, tryAgainId, decryptString("", 18367 - Color.alpha(0)).intern(), Button.class);
    tryAgainView = tryAgainButton;
    tryAgainView.setOnClickListener(new TryAgainListener(activity));
    int helpContinueId = ViewIds.btnHelpContinue;
    float minVolume = AudioTrack.getMinVolume();
    // getMinVolume returns 0.0, so the key is 28181. This view only receives a listener and is
    // neither cast nor stored on the activity.
    helpContinueView = Utils.findRequiredView(view, helpContinueId, decryptString("", (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 28181).intern());
    helpContinueView.setOnClickListener(new HelpContinueListener(activity));
    // Colors are read through ContextCompat from the inflated view's context and stored as plain
    // ints, which unbind leaves in place.
    Context context = view.getContext();
    activity.colorWhite = ContextCompat.getColor(context, ColorResources.white);
    activity.colorAccent = ContextCompat.getColor(context, ColorResources.accent);
    activity.colorSuccess = ContextCompat.getColor(context, ColorResources.success);
    activity.colorFail = ContextCompat.getColor(context, ColorResources.fail);
  }

  /**
   * Static keys XORed into every decoded char. After the char cast only the low 16 bits of each
   * take effect, and the int and char keys start at 0.
   */
  private static long xorKeyHigh = -206632567471882602L;
  private static int xorIntKey = 0;
  private static char xorCharKey = (char)0;

  // Decodes an obfuscated string using a rolling four-character state.
  private static String mixDecryptString(String seedText, char seedKey, String stateText, String data, int stateKey) {
    // Needs seed and state text of at least four chars each, since slots 0 to 3 of both are read
    // and written.
    char mixKey = seedKey;
    char[] dataChars = (char[])(data != null ? data.toCharArray() : null);
    char[] stateChars = (char[])(stateText != null ? stateText.toCharArray() : null);
    char[] seedChars = (char[])(seedText != null ? seedText.toCharArray() : null);
    // Holds the lock because the loop index and last value live in shared static fields of
    // EncodeState, so concurrent decodes would otherwise overwrite each other's index.
    synchronized (EncodeState.lock) {
      char[] mixs = seedChars.clone();
      char[] k1s = stateChars.clone();
      mixs[0] = (char) (mixs[0] ^ mixKey);
      k1s[2] = (char) (k1s[2] + (char) stateKey);
      char[] original = new char[dataChars.length];
      EncodeState.index = 0;
      while (EncodeState.index < original.length) {
        // The new value is (state + seed * 32718) mod 65535. For example, a state of 1 and a seed
        // of 2 give 1 + 65436 = 65437, which is below 65535 and so stays unchanged.
        char mixed = (char) ((k1s[(EncodeState.index + ((byte) 2)) % 4] + (mixs[EncodeState.index % 4] * 32718)) % 65535);
        EncodeState.value = mixed;
        // The carry is computed from the seed slot three ahead before that slot is overwritten on
        // the next line. Reversing the two steps would feed the new value into the carry.
        k1s[(EncodeState.index + 3) % 4] = (char) ((k1s[(EncodeState.index + ((byte) 2)) % 4] + (mixs[(EncodeState.index + 3) % 4] * 32718)) / 65535);
        mixs[(EncodeState.index + 3) % 4] = mixed;
        // The output char XORs the encoded char with the value just stored and the static keys.
        original[EncodeState.index] = (char) (dataChars[EncodeState.index] ^ mixs[(EncodeState.index + 3) % 4] ^ xorKeyHigh ^ xorIntKey ^ xorCharKey);
        EncodeState.index++;
      }
      return new String(original);
    }
  }
  private static long xorKeyLow = -4809899624409445240L;

  // Decodes an obfuscated string by XOR with a position-dependent key.
  private static String decryptString(String s, int key) {
    // Char i becomes encoded[i] XOR key * i XOR the low 16 bits of xorKeyLow, so index 0 ignores
    // the key; with a key of 3, index 2 XORs in 6.
    char[] encoded = (char[])(s != null ? s.toCharArray() : null);
    // Locked because the key and index are shared static fields of CipherState.
    synchronized (CipherState.lock) {
      CipherState.key = key;
      char[] original = new char[encoded.length];
      CipherState.index = 0;
      while (CipherState.index < original.length) {
        original[CipherState.index] = (char) (encoded[CipherState.index] ^ (CipherState.key * CipherState.index) ^ xorKeyLow);
        CipherState.index++;
      }
      return new String(original);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds the field already null and throws IllegalStateException; nulling it
    // first marks the binding as released.
    QRCodeScanActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    activity.mVignette = null;
    activity.mVignetteFlashingBorder = null;
    activity.scanWindowBackground = null;
    activity.scanWindowOverlay = null;
    activity.modalScreensContainer = null;
    activity.qrScanHelp = null;
    activity.tvStatus = null;
    activity.tvFeedbackTopMessage = null;
    activity.btnNeedHelp = null;
    activity.btnTryAgain = null;

    // Detaching the listeners stops the views from keeping the activity reachable through them.
    needHelpView.setOnClickListener(null);
    needHelpView = null;
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
    helpContinueView.setOnClickListener(null);
    helpContinueView = null;
  }
}
