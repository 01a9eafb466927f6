/*
 * Binds the validation screen's views, click targets and pixel dimensions onto a
 * ValidationActivity after the base binding has bound its own fields. Every ButterKnife lookup
 * receives a description string built at run time by decode(), which copies a slice of a static
 * character table and xors each char with keys. Each slice's length, key and offset are computed
 * from platform calls on fixed inputs. Seven views get a debouncing listener that calls one
 * activity method, and the binding keeps each of those views in a field. Three dimension resources
 * are read last, through the source view's context.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.telrofen.welcome_sdk.DimenIds;
import com.telrofen.welcome_sdk.ViewIds;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.BaseValidationActivity_ViewBinding;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import util.CipherState.CipherState;
import butterknife.internal.Utils;

/**
 * Because this extends the base binding, the base constructor runs first on the same target and
 * source. A missing view in either class throws from the constructor, and no field after that
 * point is assigned.
 */
public class ValidationActivity_ViewBinding extends BaseValidationActivity_ViewBinding {
  /**
   * Each decoded char is xored with this key multiplied by the char's index. The product is a
   * long, and only its low 16 bits remain after the char cast.
   */
  private static long xorKey = 3520697396640353935L;

  // Encoded character table read by decode()
  private static char[] encodedChars;

  /**
   * The activity passed to the constructor, assigned right after the base binding returns.
   */
  private ValidationActivity activity;

  /**
   * Holds the view whose click listener this binding set, so the binding keeps a reference to each
   * wired view, as the six fields below do.
   */
  private View helpManualCaptureView;

  private View helpManualCaptureVerticalView;

  private View needHelpView;

  private View shutterView;

  private View idCaptureContinueView;

  private View idCaptureHelpContinueView;

  private View documentScanContinueView;

  static {
    // Runs once at class load. The bytes are read as ISO-8859-1, so each byte keeps its 0 to 255
    // value. The asCharBuffer view is big-endian, so every two bytes form one char, and 1244 chars
    // are copied into the table.
    try {
      char[] chars = new char[1244];
      ByteBuffer.wrap(""
          .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1244);
      encodedChars = chars;
    } catch (Throwable thrown) {
      // rethrow lets the checked UnsupportedEncodingException leave a static block that declares
      // no throws. Any failure aborts class initialization, so decode can never run on a partly
      // filled table.
      throw rethrow(thrown);
    }
  }

  /**
   * Must run on the main thread, since it looks up views and sets listeners on them.
   */
  @UiThread
  public ValidationActivity_ViewBinding(ValidationActivity target, View source) throws UnsupportedEncodingException {
    super(target, source);
    this.activity = target;
    // findRequiredViewAsType looks the view up by id and casts it to the class given. If the view
    // is missing or has the wrong type, it throws IllegalStateException with the decoded
    // description in the message. The description is decoded on every call anyway. The three
    // decode arguments are length, key and offset, in that order.
    target.shimmer = Utils.findRequiredViewAsType(source, ViewIds.shimmer,
        decode(15 - KeyEvent.getDeadChar(0, 0), (char) (ViewConfiguration.getScrollBarSize() >> 8),
            ViewConfiguration.getScrollBarSize() >> 8).intern(), ShimmerFrameLayout.class);

    // Worked offset: ImageFormat.getBitsPerPixel(0) returns -1 for ImageFormat.UNKNOWN, so the
    // offset is 15. The length is 13 minus the sign of the positive zoom controls timeout, which
    // gives 12. Then 15 + 12 = 27, the offset used by the next lookup, so these slices sit back to
    // back in the table.
    target.root = Utils.findRequiredViewAsType(source, ViewIds.root,
        decode(13 - Long.signum(ViewConfiguration.getZoomControlsTimeout()),
            (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)), ImageFormat.getBitsPerPixel(0) + 16).intern(),
        ViewGroup.class);

    // 45 plus the offset-after term gives the length. The key adds the timeout's sign to 58911,
    // giving 58912.
    target.containerCameraFeedbackAndPhotoReview = Utils.findRequiredViewAsType(source,
        ViewIds.containerCameraFeedbackAndPhotoReview,
        decode(TextUtils.getOffsetAfter("", 0) + 45,
            (char) (Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 58911),
            (android.os.Process.myTid() >> 22) + 27).intern(), ViewGroup.class);

    target.feedbackProgress = Utils.findRequiredViewAsType(source, ViewIds.feedbackProgress,
        decode(23 - ImageFormat.getBitsPerPixel(0), (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()),
            71 - TextUtils.indexOf("", '0', 0, 0)).intern(), ProgressBar.class);

    target.manualCaptureInstructions =
        Utils.findRequiredViewAsType(source, ViewIds.manualCaptureInstructions,
            decode(32 - TextUtils.indexOf("", '0'), (char) (-1 - TextUtils.lastIndexOf("", '0')),
                android.os.Process.getGidForName("") + 97).intern(), TextView.class);

    // The nested ternary maps the float to -1, 0 or 1, which works as a sign function.
    // AudioTrack.getMaxVolume returns 1.0, so the length becomes 24.
    float maxVolume = AudioTrack.getMaxVolume();
    target.overlayContainer = Utils.findRequiredViewAsType(source, ViewIds.overlayContainer,
        decode((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 23,
            (char) (19343 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)),
            TextUtils.indexOf("", "", 0, 0) + 129).intern(), FrameLayout.class);

    // Color.argb(0, 0, 0, 0) packs four zero channels into 0, so the length is 15. The sign of a
    // positive uptime adds 1 to the key, giving 14993.
    target.overlay = Utils.findRequiredViewAsType(source, ViewIds.overlay,
        decode(Color.argb(0, 0, 0, 0) + 15, (char) (Long.signum(SystemClock.uptimeMillis()) + 14992),
            152 - TextUtils.lastIndexOf("", '0', 0, 0)).intern(), FrameLayout.class);

    target.previewContainer = Utils.findRequiredViewAsType(source, ViewIds.previewContainer,
        decode(ExpandableListView.getPackedPositionType(0L) + 24,
            (char) (Long.compare(SystemClock.currentThreadTimeMillis(), -1L) - 1),
            167 - TextUtils.indexOf("", '0')).intern(), FrameLayout.class);

    // These values are read into locals first so that each sign ternary below can test one value
    // twice. Only their signs affect the arguments.
    long elapsedRealtime = SystemClock.elapsedRealtime();
    maxVolume = AudioTrack.getMaxVolume();
    float scrollFriction = ViewConfiguration.getScrollFriction();
    target.txtUploadDesc = Utils.findRequiredViewAsType(source, ViewIds.txtUploadDesc,
        decode(Long.signum(elapsedRealtime) + 20,
            (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 51961),
            193 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern(), TextView.class);

    // AudioTrack.getMinVolume returns 0.0, so the ternary yields 0 and the length stays 15.
    // Color.argb again adds 0 to the key.
    float minVolume = AudioTrack.getMinVolume();
    target.preview = Utils.findRequiredViewAsType(source, ViewIds.preview,
        decode(15 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), (char) (Color.argb(0, 0, 0, 0) + 46654),
            213 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(), ImageView.class);

    target.uploadProgressContainer =
        Utils.findRequiredViewAsType(source, ViewIds.uploadProgressContainer,
            decode(30 - MotionEvent.axisFromString(""), (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 11033),
                228 - TextUtils.getTrimmedLength("")).intern(), LinearLayout.class);

    target.uploadProgress = Utils.findRequiredViewAsType(source, ViewIds.uploadProgress,
        decode(23 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()),
            (char) (ViewConfiguration.getTouchSlop() >> 8), KeyEvent.normalizeMetaState(0) + 259).intern(),
        ProgressBar.class);

    target.modalScreensContainer = Utils.findRequiredViewAsType(source, ViewIds.modalScreensContainer,
        decode(29 - (ViewConfiguration.getJumpTapTimeout() >> 16),
            (char) (43813 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
            TextUtils.lastIndexOf("", '0') + 282).intern(), ViewGroup.class);

    target.idCaptureError = Utils.findRequiredViewAsType(source, ViewIds.idCaptureError,
        decode(TextUtils.indexOf("", "", 0) + 22, (char) (Color.argb(0, 0, 0, 0) + 41701),
            View.combineMeasuredStates(0, 0) + 310).intern(), ViewGroup.class);

    target.passportCaptureError = Utils.findRequiredViewAsType(source, ViewIds.passportCaptureError,
        decode(28 - KeyEvent.getDeadChar(0, 0), (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 41981),
            380 - AndroidCharacter.getMirror('0')).intern(), ViewGroup.class);
    // The byte cast of the modifier meta state mask keeps only its low 8 bits before subtracting.
    // View.MeasureSpec.getSize(0) is 0, so the key is 0.
    target.idCaptureHelp = Utils.findRequiredViewAsType(source, ViewIds.idCaptureHelp,
        decode(20 - (byte) KeyEvent.getModifierMetaStateMask(), (char) View.MeasureSpec.getSize(0),
            TextUtils.indexOf("", '0', 0) + 361).intern(), ViewGroup.class);
    float complexFloat = TypedValue.complexToFloat(0);
    // TypedValue.complexToFloat(0) is 0.0, so the sign ternary gives 0 and the length is 29.
    target.idCaptureHelpVertical = Utils.findRequiredViewAsType(source, ViewIds.idCaptureHelpVertical,
        decode(29 - (complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1),
            (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
            TextUtils.getCapsMode("", 0, 0) + 381).intern(), ViewGroup.class);
    // View.combineMeasuredStates(0, 0) ors two zero states into 0, so the length is 24. A positive
    // uptime makes the key 10975.
    int documentScanHelpLength = View.combineMeasuredStates(0, 0) + 24;
    long uptimeMillis = SystemClock.uptimeMillis();
    float complexFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
    target.documentScanHelp =
        Utils.findRequiredViewAsType(source, ViewIds.documentScanHelp,
            decode(documentScanHelpLength, (char) (Long.signum(uptimeMillis) + 10974),
                410 - (complexFraction > 0.0F ? 1 : complexFraction == 0.0F ? 0 : -1)).intern(), ViewGroup.class);

    // Each button is first found as a plain View and then cast with a second description, so every
    // button costs two decodes. The plain view is the one stored in a field and given the
    // listener.
    View view = Utils.findRequiredView(source, ViewIds.btnNeedHelp,
        decode(View.resolveSizeAndState(0, 0, 0) + 46, (char) (1241 - View.MeasureSpec.getSize(0)),
            434 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern());
    double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
    // CdmaCellLocation.convertQuartSecToDecDegrees(0) is 0.0, so the length is 19. castView throws
    // IllegalStateException if the view is not a Button.
    target.btnNeedHelp = Utils.castView(view, ViewIds.btnNeedHelp,
        decode(19 - (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1),
            (char) (22169 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0))),
            View.resolveSize(0, 0) + 480).intern(), Button.class);
    this.needHelpView = view;
    // The listener debounces, so a second tap arriving before clicks are re-enabled is dropped and
    // onBtnNeedHelp runs once.
    this.needHelpView.setOnClickListener(new NeedHelpClickListener(target));

    view = Utils.findRequiredView(source, ViewIds.btnHelpManualCapture,
        decode(64 - View.getDefaultSize(0, 0), (char) (MotionEvent.axisFromString("") + 59248),
            498 - ExpandableListView.getPackedPositionChild(0L)).intern());
    target.btnHelpManualCapture = Utils.castView(view, ViewIds.btnHelpManualCapture,
        decode(28 - (ViewConfiguration.getJumpTapTimeout() >> 16),
            (char) (152 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
            (ViewConfiguration.getTapTimeout() >> 16) + 563).intern(), Button.class);
    this.helpManualCaptureView = view;
    // This button and the vertical one below both end in onBtnHelpManualCapture, through separate
    // listener classes.
    this.helpManualCaptureView.setOnClickListener(new HelpManualCaptureClickListener(target));

    int verticalHelpLength = android.os.Process.getGidForName("") + 73;
    scrollFriction = ViewConfiguration.getScrollFriction();
    view = Utils.findRequiredView(source, ViewIds.btnHelpManualCaptureVertical,
        decode(verticalHelpLength, (char) (4205 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
            590 - ImageFormat.getBitsPerPixel(0)).intern());
    target.btnHelpManualCaptureVertical = Utils.castView(view, ViewIds.btnHelpManualCaptureVertical,
        decode(36 - Color.blue(0), (char) (11332 - Long.signum(android.os.Process.getElapsedCpuTime())),
            663 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern(), Button.class);
    this.helpManualCaptureVerticalView = view;
    this.helpManualCaptureVerticalView.setOnClickListener(new HelpManualCaptureVerticalClickListener(target));

    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.layoutTitleContainer =
        Utils.findRequiredView(source, ViewIds.layoutTitleContainer,
            decode(76 - AndroidCharacter.getMirror('0'), (char) TextUtils.indexOf("", "", 0, 0),
                Color.alpha(0) + 699).intern());
    target.txtUploadFailedDesc = Utils.findRequiredViewAsType(source, ViewIds.txtUploadFailedDesc,
        decode(27 - (ViewConfiguration.getWindowTouchSlop() >> 8), (char) KeyEvent.keyCodeFromString(""),
            727 - KeyEvent.normalizeMetaState(0)).intern(), TextView.class);
    // Thread priority plus 20, shifted right by 6, reduces a priority in the usual -20 to 19 range
    // to 0.
    target.ivTitleIcon = Utils.findRequiredViewAsType(source, ViewIds.ivTitleIcon,
        decode(18 - TextUtils.lastIndexOf("", '0', 0),
            (char) (Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 164),
            754 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern(), ImageView.class);
    target.btnTryAgain = Utils.findRequiredViewAsType(source, ViewIds.btnTryAgain,
        decode((android.os.Process.getThreadPriority(0) + 20 >> 6) + 19,
            (char) (android.os.Process.getGidForName("") + 1),
            772 - (byte) KeyEvent.getModifierMetaStateMask()).intern(), Button.class);
    target.tvAttemptsRemaining = Utils.findRequiredViewAsType(source, ViewIds.tvAttemptsRemaining,
        decode(26 - (byte) KeyEvent.getModifierMetaStateMask(),
            (char) (28286 - (ViewConfiguration.getEdgeSlop() >> 16)),
            792 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern(), TextView.class);
    target.feedbackContainer = Utils.findRequiredViewAsType(source, ViewIds.feedbackContainer,
        decode(26 - Long.signum(ViewConfiguration.getZoomControlsTimeout()),
            (char) (30864 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L)),
            TextUtils.getOffsetAfter("", 0) + 819).intern(), FrameLayout.class);
    int feedbackViewLength = 20 - (ViewConfiguration.getEdgeSlop() >> 16);
    long packedGroupPosition = ExpandableListView.getPackedPositionForGroup(0);
    complexFloat = TypedValue.complexToFloat(0);
    target.feedbackView = Utils.findRequiredView(source, ViewIds.feedbackView,
        decode(feedbackViewLength, (char) Long.signum(packedGroupPosition),
            844 - (complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1)).intern());
    target.feedbackViewMessage =
        Utils.findRequiredViewAsType(source, ViewIds.feedbackViewMessage,
            decode(Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 26,
                (char) KeyEvent.getDeadChar(0, 0), TextUtils.indexOf("", "", 0) + 864).intern(), TextView.class);
    target.tvIssueSubtext1 = Utils.findRequiredViewAsType(source, ViewIds.tvIssueSubtext1,
        decode(ExpandableListView.getPackedPositionType(0L) + 23, (char) (-1 - TextUtils.indexOf("", '0', 0, 0)),
            TextUtils.indexOf("", '0') + 892).intern(), TextView.class);
    target.tvDocumentIssueSubtext1 = Utils.findRequiredViewAsType(source, ViewIds.tvDocumentIssueSubtext1,
        decode(31 - (android.os.Process.getThreadPriority(0) + 20 >> 6), (char) Color.blue(0),
            View.getDefaultSize(0, 0) + 914).intern(), TextView.class);
    quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
    target.tvIssueSubtext2 = Utils.findRequiredViewAsType(source, ViewIds.tvIssueSubtext2,
        decode(23 - (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1),
            (char) (TextUtils.indexOf("", '0', 0, 0) + 1), 945 - KeyEvent.keyCodeFromString("")).intern(),
        TextView.class);
    target.tvDocumentIssueSubtext2 = Utils.findRequiredViewAsType(source, ViewIds.tvDocumentIssueSubtext2,
        decode(View.getDefaultSize(0, 0) + 31, (char) (android.os.Process.myPid() >> 22),
            968 - (ViewConfiguration.getTapTimeout() >> 16)).intern(), TextView.class);
    // Color.rgb(0, 0, 0) is 0xFF000000, which is -16777216 as an int, so adding 16777239 gives a
    // length of 23.
    target.tvIssueSubtext3 = Utils.findRequiredViewAsType(source, ViewIds.tvIssueSubtext3,
        decode(Color.rgb(0, 0, 0) + 16777239, (char) ((android.os.Process.myTid() >> 22) + 47495),
            999 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern(), TextView.class);
    target.tvDocumentIssueSubtext3 = Utils.findRequiredViewAsType(source, ViewIds.tvDocumentIssueSubtext3,
        decode(31 - TextUtils.indexOf("", "", 0), (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16),
            1022 - Color.green(0)).intern(), TextView.class);
    target.tvDocumentIssueSubtext4 = Utils.findRequiredViewAsType(source, ViewIds.tvDocumentIssueSubtext4,
        decode(Long.signum(SystemClock.uptimeMillis()) + 30,
            (char) (ViewConfiguration.getScrollDefaultDelay() >> 16),
            TextUtils.indexOf("", '0', 0) + 1054).intern(), TextView.class);

    view = Utils.findRequiredView(source, ViewIds.btnShutter,
        decode(View.MeasureSpec.makeMeasureSpec(0, 0) + 44, (char) (5025 - View.resolveSizeAndState(0, 0, 0)),
            1084 - (android.os.Process.myPid() >> 22)).intern());
    int shutterLength = 18 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
    float pointLength = PointF.length(0.0F, 0.0F);
    // PointF.length(0, 0) is 0.0, so the ternary gives 0 and the key is 3250. Color.red(0) adds 0
    // to the offset, giving 1128.
    target.btnShutter = Utils.castView(view, ViewIds.btnShutter,
        decode(shutterLength, (char) (3250 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)),
            Color.red(0) + 1128).intern(), Button.class);
    this.shutterView = view;
    this.shutterView.setOnClickListener(new ShutterClickListener(target));
    // Neither continue button is stored on the target. They are found only to attach listeners,
    // and the views are kept in fields here.
    this.idCaptureContinueView = Utils.findRequiredView(source, ViewIds.btnIdCaptureContinue,
        decode(34 - ExpandableListView.getPackedPositionChild(0L), (char) (18244 - KeyEvent.getDeadChar(0, 0)),
            (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1146).intern());
    this.idCaptureContinueView.setOnClickListener(new IdCaptureContinueClickListener(target));

    this.idCaptureHelpContinueView = Utils.findRequiredView(source, ViewIds.btnIdCaptureHelpContinue,
        decode(Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 34,
            (char) (Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 18243),
            1145 - TextUtils.indexOf("", '0', 0)).intern());
    // This listener calls onBtnHelpIdCaptureContinue, the same method as the listener on
    // btnIdCaptureContinue.
    this.idCaptureHelpContinueView.setOnClickListener(new IdCaptureHelpContinueClickListener(target));

    scrollFriction = ViewConfiguration.getScrollFriction();
    maxVolume = AudioTrack.getMaxVolume();
    minVolume = AudioTrack.getMinVolume();
    // A positive scroll friction makes the length 38. Maximum volume 1.0 makes the key 54626, and
    // minimum volume 0.0 leaves the offset at 1181.
    this.documentScanContinueView = Utils.findRequiredView(source, ViewIds.btnDocumentScanContinue,
        decode((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 37,
            (char) (54627 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
            (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1181).intern());
    this.documentScanContinueView.setOnClickListener(new DocumentScanContinueClickListener(target));

    // The resources come from the source view's context, so the dimensions resolve against that
    // context's configuration. getDimensionPixelSize rounds each value to whole pixels.
    Resources resources = source.getContext().getResources();
    target.previewMarginHorizontal = resources.getDimensionPixelSize(DimenIds.previewMarginHorizontal);
    target.previewFrameThickness = resources.getDimensionPixelSize(DimenIds.previewFrameThickness);
    target.roundedRectangleRadius = resources.getDimensionPixelSize(DimenIds.roundedRectangleRadius);
  }

  // Decodes length chars of the table starting at offset, xor-ing each with its index times the key and with key
  private static String decode(int length, char key, int offset) {
    // The loop counter is stored in the shared static CipherState.index rather than a local
    // variable. The lock keeps concurrent callers from moving each other's counter, and the
    // counter must be reset to 0 before the loop.
    synchronized (CipherState.lock) {
      // A negative length throws NegativeArraySizeException here, and a length of 0 returns an
      // empty string without reading the table.
      char[] chars = new char[length];
      CipherState.index = 0;
      while (true) {
        int index = CipherState.index;
        if (index >= length) {
          return new String(chars);
        }
        // The char xor index * xorKey is computed in long arithmetic, then xored with key and cast
        // back to keep the low 16 bits. At index 0 the product is 0, so the first char is just the
        // table char xor key. offset + length must not exceed 1244, or the table read throws
        // ArrayIndexOutOfBoundsException.
        chars[index] = (char) (int) (encodedChars[offset + index] ^ index * xorKey ^ key);
        index++;
        // The counter is written back before the next pass, so the loop test sees the advanced
        // value.
        CipherState.index = index;
      }
    }
  }

  /**
   * At the call site T is inferred as an unchecked type, so the compiler accepts the throw without
   * a throws clause. The declared RuntimeException return lets callers write throw rethrow(...),
   * so the compiler knows the block ends there.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased and does no check, so the original throwable is thrown unchanged,
    // checked or not.
    throw (T) thrown;
  }
}
