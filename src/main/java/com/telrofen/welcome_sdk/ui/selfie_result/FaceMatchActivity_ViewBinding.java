/*
 * Fills the view fields of a FaceMatchActivity from a source view and clears them again in unbind.
 * Each lookup goes through ButterKnife's Utils with a ViewIds constant and a description string
 * built at run time by one of two static decoders. The constructor must run on the UI thread
 * before the activity reads its views. unbind works only once, because it sets target to null.
 * Both decoders hold a shared lock while they use shared static counters.
 */
package com.telrofen.welcome_sdk.ui.selfie_result;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.telrofen.welcome_sdk.ViewIds;
import com.telrofen.welcome_sdk.commons.ui.RoundedCornersFixedWidthSquareImage;

import java.io.UnsupportedEncodingException;

import util.CipherState.DecodeState;
import util.CipherState.StringDecoder;
import butterknife.internal.Utils;

/** @noinspection ALL*/
public class FaceMatchActivity_ViewBinding implements Unbinder {
  /**
   * Character pool; decodeString copies from it the slice given by the offset and length in its
   * int array.
   */
  private static char[] encodedChars = {};
/**
 * Key passed to StringDecoder.transform and also mixed into every character in decodeXor.
 */
private static long decodeKey =-1046799852850890767L;



  /**
   * Activity whose fields are filled; unbind sets it to null, which lets it detect a second call.
   */
  private FaceMatchActivity target;

  /**
   * Each findRequiredView call throws if the id is absent, using the decoded string as the
   * description in its message, so construction fails before any field is left unset silently.
   */
  @UiThread
  public FaceMatchActivity_ViewBinding(FaceMatchActivity target, View source) throws UnsupportedEncodingException{
    this.target = target;

    target.selfieImageContainer = Utils.findRequiredView(source, ViewIds.selfieImageContainer, decodeString(true, "",new int[]{}).intern());
    target.selfieImage = Utils.findRequiredViewAsType(source, ViewIds.selfieImage, decodeString(true, "",new int[]{}).intern(), RoundedCornersFixedWidthSquareImage.class);
    // The key is the long-press timeout shifted right by 16, plus 1; any timeout below 65536 ms
    // gives 0 + 1 = 1.
    target.cardImageContainer = Utils.findRequiredView(source, ViewIds.cardImageContainer, decodeXor("",(ViewConfiguration.getLongPressTimeout() >> 16) + 1).intern());
    // View.MeasureSpec.getMode(0) is UNSPECIFIED, which is 0, so the key here is 1.
    target.cardImage = Utils.findRequiredViewAsType(source, ViewIds.cardImage, decodeXor("",1-View.MeasureSpec.getMode(0)).intern(), RoundedCornersFixedWidthSquareImage.class);
    target.stateImageContainer = Utils.findRequiredViewAsType(source, ViewIds.stateImageContainer, decodeString(true, "",new int[]{}).intern(), RoundedCornersFixedWidthSquareImage.class);
    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
    // The key is the sign of the timeout: a positive value gives 1, zero gives 0, and a negative
    // value gives -1.
    target.stateImage = Utils.findRequiredViewAsType(source, ViewIds.stateImage, decodeXor("", (globalActionKeyTimeout < 0) ? -1 : (globalActionKeyTimeout == 0) ? 0 : 1).intern(), ImageView.class);
    target.headerTextView = Utils.findRequiredViewAsType(source, ViewIds.headerTextView, decodeString(false, "",new int[]{}).intern(), TextView.class);
    long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
    target.idHeaderView = Utils.findRequiredView(source, ViewIds.idHeaderView, decodeXor("",(globalActionKeyTimeout1 < 0) ? -1 : (globalActionKeyTimeout1 == 0) ? 0 : 1).intern());
    target.txtIdUnknown = Utils.findRequiredViewAsType(source, ViewIds.txtIdUnknown, decodeString(true,(String)(null),new int[]{}).intern(), TextView.class);
    target.txtSelfieUnknown = Utils.findRequiredViewAsType(source, ViewIds.txtSelfieUnknown, decodeString(false, "",new int[]{}).intern(), TextView.class);
    // Color.green(0) extracts the green byte of 0, which is 0, so the key is 1.
    target.txtSpoofWarning = Utils.findRequiredViewAsType(source, ViewIds.txtSpoofWarning, decodeXor("",1-Color.green(0)).intern(), TextView.class);
    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
    target.bgSpoofWarning = Utils.findRequiredView(source, ViewIds.bgSpoofWarning, decodeXor("",(zoomControlsTimeout < 0) ? -1 : (zoomControlsTimeout == 0) ? 0 : 1).intern());
    // TextUtils.indexOf returns -1 because '0' cannot occur in an empty string; negating it gives
    // a key of 1.
    target.containerUserAlreadyExists = Utils.findRequiredViewAsType(source, ViewIds.containerUserAlreadyExists, decodeXor("",-TextUtils.indexOf("",'0')).intern(), Group.class);
    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
    // The thread time is compared with -1, so any non-negative time yields a key of 1.
    target.selfieHeaderView = Utils.findRequiredView(source, ViewIds.selfieHeaderView, decodeXor("",(currentThreadTimeMillis < -1) ? -1 : (currentThreadTimeMillis == -1) ? 0 : 1).intern());
    // Scroll delays below 65536 ms shift to 0, giving a key of 1 - 0 = 1.
    target.containerMatchingImages = Utils.findRequiredView(source, ViewIds.containerMatchingImages, decodeXor("",1-(ViewConfiguration.getScrollDefaultDelay() >> 16)).intern());
    target.bgUserAlreadyExists = Utils.findRequiredView(source, ViewIds.bgUserAlreadyExists, decodeString(false, "",new int[]{}).intern());
    target.ivSubmitOnlyState = Utils.findRequiredViewAsType(source, ViewIds.ivSubmitOnlyState, decodeString(false, "",new int[]{}).intern(), ImageView.class);
    float minVolume = AudioTrack.getMinVolume();
    // The key is the sign of the minimum volume plus one; a minimum of 0.0 gives 0 + 1 = 1.
    target.progressBar = Utils.findRequiredView(source, ViewIds.progressBar, decodeXor("",((minVolume > 0.0F) ? 1 : (minVolume == 0.0F) ? 0 : -1) + 1).intern());
  }

/**
 * @noinspection ALL
 */
private static String decodeXor(String s,int key) {
    char[] ca = s == null ? null : s.toCharArray();
    // StringDecoder.index and offset are shared static fields, so this lock keeps concurrent calls
    // from corrupting each other's loop counters.
    synchronized(StringDecoder.lock) {
      ca = StringDecoder.transform(decodeKey, ca, key);
      // The first four characters act as a repeating mask. Each later character is XORed with
      // ca[index % 4] and with the low 16 bits of offset * decodeKey. For example, index 5 uses
      // ca[1] and offset 1.
      for (StringDecoder.index=4;StringDecoder.index<ca.length;StringDecoder.index++) {
        StringDecoder.offset = StringDecoder.index - 4;
        ca[StringDecoder.index] = (char)( ca[StringDecoder.index] ^ ca[StringDecoder.index % 4] ^ (StringDecoder.offset * decodeKey));
      }
      // The four mask characters are dropped, so the result is four shorter than the transformed
      // array.
      s = new String( ca,4,ca.length-4);
      return s;
    }
  }

/**
 * @noinspection ALL
 */
private static String decodeString (boolean isObfuscated, String s, int[] intArray) throws UnsupportedEncodingException {
   byte[] bv = null;
    if(s != null)
      bv = s.getBytes("");
    synchronized(DecodeState.table) {
      char[] ca;
      // intArray holds offset, length, correction and rotation count, in that order.
      int offset = intArray[0];
      int length = intArray[1];
      int correction = intArray[2];
      int flag = intArray[3];
      ca = new char[length];
      System.arraycopy( encodedChars, offset, ca, 0, length);
      if (bv != null) {
        char[] cl = new char[length];
        char mask = 0;
        // Each output char is the input shifted left one bit, plus 1 when the matching byte equals
        // 1, minus the previous output char (starting at 0). For example, input 3 with byte 1 and
        // no previous char gives 6 + 1 - 0 = 7.
        for (DecodeState.position=0;DecodeState.position<length;DecodeState.position++) {
          if (bv[DecodeState.position] == 1) {
            cl[DecodeState.position] = (char)(((ca[DecodeState.position] << 1) + 1 - mask));
          } else {
            cl[DecodeState.position] = (char)(((ca[DecodeState.position] << 1) - mask));
          }
          mask = cl[DecodeState.position];
        }
        ca = cl;
      }
      // rotate left by flag positions
      if (flag > 0){
        char[] cl = new char[length];
        System.arraycopy( ca, 0, cl, 0, length);
        System.arraycopy( cl, 0, ca, length - flag, flag);
        System.arraycopy( cl, flag, ca, 0, length - flag);
      }
      // reverse the characters
      if (isObfuscated) {
        char[] cl = new char[length];
        for (DecodeState.position=0;DecodeState.position<length;DecodeState.position++) {
          cl[DecodeState.position] = ca[length - DecodeState.position - 1];
        }
        ca = cl;
      }
      // Only the slice length is adjusted; every character is lowered by the same correction
      // value.
      if (correction > 0) {
        for (DecodeState.position=0;DecodeState.position<length;DecodeState.position++) {
          ca[DecodeState.position] = (char) (ca[DecodeState.position] - intArray[2]);
        }
      }
      s = new String(ca);
      return s;
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and cleared first, so a repeated unbind finds null and throws
    // instead of clearing twice.
    FaceMatchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view reference bound in the constructor is released here, so the activity keeps no
    // views after unbinding.
    target.selfieImageContainer = null;
    target.selfieImage = null;
    target.cardImageContainer = null;
    target.cardImage = null;
    target.stateImageContainer = null;
    target.stateImage = null;
    target.headerTextView = null;
    target.idHeaderView = null;
    target.txtIdUnknown = null;
    target.txtSelfieUnknown = null;
    target.txtSpoofWarning = null;
    target.bgSpoofWarning = null;
    target.containerUserAlreadyExists = null;
    target.selfieHeaderView = null;
    target.containerMatchingImages = null;
    target.bgUserAlreadyExists = null;
    target.ivSubmitOnlyState = null;
    target.progressBar = null;
  }
}
