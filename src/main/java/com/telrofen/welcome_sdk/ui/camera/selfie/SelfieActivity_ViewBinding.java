/*
 * Binds the selfie screen's views and two dimensions onto a SelfieActivity after the base binding
 * constructor has run. The constructor looks up each required view by id under the source view,
 * casts it to the expected type and writes it into the activity's fields. The text passed with
 * each lookup is rebuilt at runtime by one of two private helpers. The shutter button's view is
 * kept in shutterView and gets a listener that forwards clicks to the activity. Both helpers
 * serialize on shared lock objects because they loop with static cursor fields.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie;

import android.content.res.Resources;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_sdk.DimenIds;
import com.telrofen.welcome_sdk.ViewIds;
import com.telrofen.welcome_sdk.commons.ui.OverlayWithHoleImageView;
import com.telrofen.welcome_sdk.ui.camera.selfie.base.BaseSelfieActivity_ViewBinding;

import java.io.UnsupportedEncodingException;

import butterknife.internal.Utils;
import util.CipherState.CipherState;
import util.CipherState.DecodeState;
public class SelfieActivity_ViewBinding extends BaseSelfieActivity_ViewBinding {
   /**
    * Source characters for decrypt. Each call copies the slice chosen by its params.
    */
   private static char[] keyTable = new char[0];
   private SelfieActivity target;
   private View shutterView;
   /**
    * Mixed into every character by decryptXor. The int cast keeps only its low 32 bits, and the
    * char cast then keeps 16 of those.
    */
   private static long key = 6839087464665689689L;

   @UiThread
   public SelfieActivity_ViewBinding(SelfieActivity target, View source) throws UnsupportedEncodingException {
      super(target, source);
      this.target = target;
      // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
      // another type, with the text argument used in the message. intern makes equal texts share
      // one instance.
      target.cameraContainer = Utils.findRequiredViewAsType(source, ViewIds.cameraContainer, decrypt(true, "", new int[]{}).intern(), ConstraintLayout.class);
      target.ivOvalFaceFrame = Utils.findRequiredViewAsType(source, ViewIds.ivOvalFaceFrame, decrypt(false, "", new int[]{}).intern(), ImageView.class);
      target.circularCameraOverlay = Utils.findRequiredViewAsType(source, ViewIds.circularCameraOverlay, decryptXor("", TextUtils.indexOf("", '0', 0) + 34212).intern(), OverlayWithHoleImageView.class);
      target.circleMainAnchor = Utils.findRequiredViewAsType(source, ViewIds.circleMainAnchor, decryptXor("", MotionEvent.axisFromString("") + 28032).intern(), ImageView.class);
      target.ivGrayCircleCameraOutline = Utils.findRequiredViewAsType(source, ViewIds.ivGrayCircleCameraOutline, decrypt(true, "", new int[]{}).intern(), ImageView.class);
      target.ivBaseGrayCircleCameraOutline = Utils.findRequiredViewAsType(source, ViewIds.ivBaseGrayCircleCameraOutline, decrypt(false, "", new int[]{}).intern(), ImageView.class);
      // The sign of this platform result (-1, 0 or 1) is subtracted from the next seed. For (0, 0)
      // the length is 0, so that seed is unchanged.
      float length = PointF.length(0.0F, 0.0F);
      target.ivFailCircleCameraOutline = Utils.findRequiredViewAsType(source, ViewIds.ivFailCircleCameraOutline, decryptXor("", 20639 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern(), ImageView.class);
      target.ivDetectingCameraOutline = Utils.findRequiredViewAsType(source, ViewIds.ivDetectingCameraOutline, decryptXor("", ImageFormat.getBitsPerPixel(0) + 55640).intern(), ImageView.class);
      target.ivGetReadyCameraOutline = Utils.findRequiredViewAsType(source, ViewIds.ivGetReadyCameraOutline, decrypt(true, "", new int[]{}).intern(), ImageView.class);
      target.ivSuccessCameraOutline = Utils.findRequiredViewAsType(source, ViewIds.ivSuccessCameraOutline, decrypt(false, "", new int[]{}).intern(), ImageView.class);
      target.ivFailCameraOutline = Utils.findRequiredViewAsType(source, ViewIds.ivFailCameraOutline, decrypt(true, "", new int[]{}).intern(), ImageView.class);
      target.txtTopMessage = Utils.findRequiredViewAsType(source, ViewIds.txtTopMessage, decrypt(true, null, new int[0]).intern(), TextView.class);
      target.bottomContainer = Utils.findRequiredViewAsType(source, ViewIds.bottomContainer, decryptXor("", View.combineMeasuredStates(0, 0) + 51859).intern(), ViewGroup.class);
      float minVolume = AudioTrack.getMinVolume();
      target.feedbackTxt = Utils.findRequiredViewAsType(source, ViewIds.feedbackTxt, decryptXor("", (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 11981).intern(), TextView.class);
      target.txtSpoofWarning = Utils.findRequiredViewAsType(source, ViewIds.txtSpoofWarning, decrypt(false, "", new int[]{}).intern(), TextView.class);
      // Bound as a plain View, so no type check or cast happens for this field.
      target.bgSpoofWarning = Utils.findRequiredView(source, ViewIds.bgSpoofWarning, decrypt(false, "", new int[]{}).intern());
      target.txtCameraLid = Utils.findRequiredViewAsType(source, ViewIds.txtCameraLid, decrypt(false, "", new int[]{}).intern(), TextView.class);
      target.manualCaptureInstructions = Utils.findRequiredViewAsType(source, ViewIds.manualCaptureInstructions, decrypt(true, "", new int[]{}).intern(), TextView.class);
      // The view is saved in shutterView inside the castView call, so the listener below is
      // attached to the same instance that becomes btnShutter.
      target.btnShutter = Utils.castView(this.shutterView = Utils.findRequiredView(source, ViewIds.btnShutter, decryptXor("", 49031 - TextUtils.getOffsetAfter("", 0)).intern()), ViewIds.btnShutter, decrypt(false, "", new int[]{}).intern(), Button.class);
      // The listener keeps target, so a click on this view calls target.onBtnShutter().
      this.shutterView.setOnClickListener(new ShutterClickListener(target));
      // Dimensions come from the source view's context. getDimensionPixelSize converts them to
      // whole pixels, rounding the scaled value.
      Resources resources = source.getContext().getResources();
      target.circleCameraDiameter = resources.getDimensionPixelSize(DimenIds.circleCameraDiameter);
      target.ivOvalFaceFrameBigPadding = resources.getDimensionPixelSize(DimenIds.ivOvalFaceFrameBigPadding);
   }

   // Rebuilds a string from the key table: optional flag-driven doubling, rotation, reversal and offset.
   private static String decrypt(boolean reverse, String flags, int[] params) throws UnsupportedEncodingException {
      // A null flags value skips the doubling pass. Otherwise one byte per output char decides
      // whether that pass adds 1.
      byte[] flagBytes = flags != null?flags.getBytes(""):null;
      // The lock guards DecodeState.cursor, a static loop counter shared with other callers.
      // Without it, concurrent calls would advance each other's loops.
      synchronized(DecodeState.lock) {
         // params carries four ints: start index in keyTable, output length, amount subtracted
         // from each char, and left-rotation count.
         int offset = params[0];
         int length = params[1];
         int delta = params[2];
         int rotation = params[3];
         char[] chars = new char[length];
         // offset + length must lie within keyTable, or arraycopy throws
         // IndexOutOfBoundsException.
         System.arraycopy(keyTable, offset, chars, 0, length);
         char[] buffer;
         if(flagBytes != null) {
            buffer = new char[length];
            char previous = 0;

            // Each output is twice its input, plus 1 when the flag byte is 1, minus the previous
            // output. For example, inputs 3 and 5 with flags 1 and 0 give 7, then 10 - 7 = 3.
            for(DecodeState.cursor = 0; DecodeState.cursor < length; ++DecodeState.cursor) {
               if(flagBytes[DecodeState.cursor] == 1) {
                  buffer[DecodeState.cursor] = (char)(chars[DecodeState.cursor] * 2 + 1 - previous);
               } else {
                  buffer[DecodeState.cursor] = (char)(chars[DecodeState.cursor] * 2 - previous);
               }

               previous = buffer[DecodeState.cursor];
            }

            chars = buffer;
         }

         // Rotates left by rotation places, which must not exceed length. With length 5 and
         // rotation 2, abcde becomes cdeab.
         if(rotation > 0) {
            buffer = new char[length];
            System.arraycopy(chars, 0, buffer, 0, length);
            System.arraycopy(buffer, 0, chars, length - rotation, rotation);
            System.arraycopy(buffer, rotation, chars, 0, length - rotation);
         }

         // Reversal runs after rotation, so swapping these two steps would change the result.
         if(reverse) {
            buffer = new char[length];

            for(DecodeState.cursor = 0; DecodeState.cursor < length; ++DecodeState.cursor) {
               buffer[DecodeState.cursor] = chars[length - DecodeState.cursor - 1];
            }

            chars = buffer;
         }

         // Subtracts params[2], the same value as delta, from every char. Char arithmetic wraps
         // modulo 65536.
         if(delta > 0) {
            for(DecodeState.cursor = 0; DecodeState.cursor < length; ++DecodeState.cursor) {
               chars[DecodeState.cursor] = (char)(chars[DecodeState.cursor] - params[2]);
            }
         }

         return new String(chars);
      }
   }

   // XORs each char with seed * index and the static key.
   private static String decryptXor(String encoded, int seed) {
      // With a null encoded value, chars stays null, and reading chars.length below throws
      // NullPointerException.
      char[] chars = encoded != null?encoded.toCharArray():null;
      // The lock guards the static CipherState.key and cursor, which every caller overwrites.
      synchronized(CipherState.lock) {
         CipherState.key = seed;
         char[] result = new char[chars.length];

         for(CipherState.cursor = 0; CipherState.cursor < chars.length; ++CipherState.cursor) {
            // The operators group as chars[i] ^ (seed * i) ^ (int) key, so index 0 gets only the
            // key term. With seed 3, index 2 is also XORed with 6. XOR undoes itself, so running
            // the same seed over the output restores the input.
            result[CipherState.cursor] = (char)(chars[CipherState.cursor] ^ CipherState.key * CipherState.cursor ^ (int)key);
         }

         String decoded = new String(result);
         return decoded;
      }
   }
}
