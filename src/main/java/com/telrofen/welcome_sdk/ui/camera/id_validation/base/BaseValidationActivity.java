/*
 * Runs the camera screen that frames an ID card, passport or document inside a cut-out "hole" and
 * passes capture, cancel and review events to an injected IdValidationController. onCreate injects
 * the controller, binds views and sets up a throttled stream of manual shutter taps; onCameraReady
 * then calls initPhase, which reads the phase from the intent, picks the hole proportions and lays
 * out the hole, vignette, border and title. startPreview logs a camera event and hooks the preview
 * size so overlays are sized to the preview. The controller calls back through the ValidationView
 * methods to change visuals, open the photo review and deliver results, while cancel paths report
 * to the SDK instance's callbacks before finishing. Phase, document type and ID category live in
 * the controller, and this class only reads them back.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation.base;
import com.telrofen.welcome_sdk.ViewIds;
import com.telrofen.welcome_sdk.DimenIds;
import com.telrofen.welcome_sdk.ColorResources;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrofen.welcome_sdk.DialogRes;
import com.telrofen.welcome_sdk.IdCategory;
import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.ResourceIds;
import com.telrofen.welcome_sdk.commons.CommonsMarker;
import com.telrofen.welcome_sdk.commons.exceptions.IncodeGenericError;
import com.telrofen.welcome_sdk.commons.ui.FlashingBorderView;
import com.telrofen.welcome_sdk.commons.ui.VignetteView;
import com.telrofen.welcome_sdk.commons.utils.AspectRatioUtils;
import com.telrofen.welcome_sdk.commons.utils.AutoSizeConfig;
import com.telrofen.welcome_sdk.commons.utils.BitmapUtils;
import com.telrofen.welcome_sdk.commons.utils.DisplayUtils;
import com.telrofen.welcome_sdk.commons.utils.EventLogger;
import com.telrofen.welcome_sdk.commons.utils.IntentExtras;
import com.telrofen.welcome_sdk.commons.utils.LayoutUtils;
import com.telrofen.welcome_sdk.commons.utils.RectUtils;
import com.telrofen.welcome_sdk.data.Event;
import com.telrofen.welcome_sdk.data.CurpRepository;
import com.telrofen.welcome_sdk.modules.IdScan;
import com.telrofen.welcome_sdk.results.DocumentValidationResult;
import com.telrofen.welcome_sdk.results.IdScanResult;
import com.telrofen.welcome_sdk.results.ResultCode;
import com.telrofen.welcome_sdk.ui.camera.BaseCameraActivity;
import com.telrofen.welcome_sdk.ui.camera.id_validation.ValidationActivity;
import com.telrofen.welcome_sdk.ui.camera.rect_detection.ShapeOverlayView;

import java.util.concurrent.TimeUnit;

import util.CipherState.CipherState;
import util.CipherState.DecryptState;
import io.reactivex.disposables.CompositeDisposable;
import util.logging.Logger2;
import io.reactivex.subjects.PublishSubject;
import util.view.IntentLauncher;

/**
 * Subclasses may supply their own layout; launch uses ValidationActivity when no class is given,
 * and the view-facing callbacks at the end are what the controller uses to drive this screen.
 */
public abstract class BaseValidationActivity extends BaseCameraActivity implements ValidationView {

    // Keys of the string decoders below
    private static char teaKey2;
    private static char teaKey3;
    private static char teaKey0;
    private static char teaKey1;
    private static long xorKey;
    // Counters driving the branch checks throughout this class
    private static int flowCounter = 1;
    /**
     * flowCounter starts at 1 and flowIndex at 0; every update stores a sum taken modulo 128, so
     * both stay in 0..127, and the parity of a fresh sum picks between the two branches many
     * methods carry.
     */
    private static int flowIndex;

    static {
        // The keys must be in place before the first decode call below, so this call comes first
        // in the block.
        initKeys();
        // Each decoded value is interned and then dropped. The int arguments come from platform
        // queries that are fixed for the inputs given: a positive CPU time has sign 1, giving 31 -
        // 1 = 30, and Color.green(0) is 0, giving 32887.
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        decryptTea("",
                31 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)).intern();
        decryptXor("", 32887 - Color.green(0)).intern();
        decryptXor("",
                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 8329).intern();
        long uptimeMillis = SystemClock.uptimeMillis();
        decryptTea("",
                (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 31).intern();
        decryptXor("",
                52627 - Drawable.resolveOpacity(0, 0)).intern();
        decryptTea("",
                12 - (ViewConfiguration.getEdgeSlop() >> 16)).intern();
        decryptTea("",
                16 - ExpandableListView.getPackedPositionType(0L)).intern();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        decryptXor("",
                (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 6946).intern();
        decryptTea("",
                15 - View.resolveSize(0, 0)).intern();
        decryptTea("",
                22 - View.getDefaultSize(0, 0)).intern();
        decryptTea("",
                Color.blue(0) + 20).intern();
        // With flowCounter at its initial 1, this gives 1 + 95 = 96, so flowIndex holds 96 once
        // the class is loaded.
        int step = flowCounter + 95;
        flowIndex = step % 128;
        step %= 2;
    }

    @BindView(ViewIds.containerTitleAndCloseButton)
    @Nullable
    View containerTitleAndCloseButton;
    @BindView(ViewIds.btnShutter)
    public Button btnShutter;
    /**
     * The colour and dimension fields keep their 0 initial values until ButterKnife.bind in
     * onCreate fills them from resources.
     */
    @BindColor(ColorResources.success)
    int colorSuccess = 0;
    @BindColor(ColorResources.white)
    int colorWhite = 0;
    @BindColor(ColorResources.accent)
    int colorAccent = 0;
    @BindColor(android.R.color.transparent)
    int colorTransparent = 0;
    @BindDimen(DimenIds.vignetteCornerRadius)
    int vignetteCornerRadius = 0;
    @BindDimen(DimenIds.vignetteBorderThickness)
    int vignetteBorderThickness = 0;
    @Nullable
    @BindView(ViewIds.vignette)
    VignetteView mVignette;
    @Nullable
    @BindView(ViewIds.vignetteFlashingBorder)
    FlashingBorderView mVignetteFlashingBorder;
    @Nullable
    @BindView(ViewIds.shapeOverlayView)
    ShapeOverlayView mShapeOverlayView;
    @BindView(ViewIds.idScanTitle)
    @Nullable
    TextView mIdScanTitle;
    CommonsMarker marker;
    /**
     * Hole width divided by hole height, set per phase in initPhase. updateHoleLayout divides by
     * it, so initPhase has to run before the first hole layout.
     */
    private float heightRatio;
    /**
     * Share of the screen width kept as a margin on each side of the hole. initPhase lowers it for
     * passports and updateHoleLayout raises it to 0.12 on screens under 1800 px tall; either value
     * persists into later layouts.
     */
    private float sideRatio = 0.07f;
    /**
     * holeRect is in screen pixels and is rebuilt by each updateHoleLayout; placeAtHole,
     * cropBitmap, getHoleRect and the title position all read it.
     */
    private Rect holeRect, scaledHoleRect;
    /**
     * Preview-to-screen ratio computed in layoutPreview each time the preview size is reported.
     */
    private float scale;
    /**
     * Carries manual shutter taps; onCreate subscribes to it with a two-second throttle so
     * repeated taps start at most one capture per window.
     */
    private PublishSubject<Object> captureEvents = PublishSubject.create();
    /**
     * False until the first onResume, which lets onResume skip relayout on the first pass.
     */
    private boolean wasResumed;
    @Nullable
    @BindView(ViewIds.ivPassportOverlay)
    ImageView ivPassportOverlay;
    @Nullable
    @BindView(ViewIds.ivDocumentOverlay)
    ImageView ivDocumentOverlay;
    /**
     * Injected at the start of onCreate; every method that delegates to it needs that injection
     * done first.
     */
    IdValidationController controller;

    /**
     * Created in onCreate and disposed in onDestroy, ending the capture-tap subscription with the
     * screen.
     */
    private CompositeDisposable disposables;

    /**
     * Puts the title-and-close container just above the hole and widens it to the hole's width; it
     * runs from a post() so the container's height has been measured.
     */
    private void updateTitlePosition() {
        int step = flowIndex + 21;
        flowCounter = step % 128;
        View title;
        float y;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            int margin = (int) (getDensity() + 14f);
            LayoutUtils.addPaddingToMatchWidth(containerTitleAndCloseButton, holeRect.width());
            title = containerTitleAndCloseButton;
            y = holeRect.top * title.getHeight() << margin;
        } else {
            // Margin of 14 dp turned into pixels: with density 3 it is 42 px.
            int margin = (int) (getDensity() * 14f);
            LayoutUtils.addPaddingToMatchWidth(containerTitleAndCloseButton, holeRect.width());
            title = containerTitleAndCloseButton;
            // The bottom of the title sits one margin above the hole: hole top 259, title height
            // 120 and margin 42 give y = 97.
            y = holeRect.top - title.getHeight() - margin;
        }
        title.setY(y);
    }

    /**
     * Starts a validation screen for a document: the activity class, the document type and an
     * optional gallery image go into the intent that initPhase and onCreate read back.
     */
    public static void launch(@NonNull Context context, @Nullable Class<? extends BaseValidationActivity> activityClass,
                              @NonNull DocumentType type, @Nullable Uri uri) {
        int step = flowIndex + 115;
        flowCounter = step % 128;
        step %= 2;
        // A null activityClass falls back to ValidationActivity; otherwise the given subclass is
        // started.
        Class<?> target = (activityClass == null ? 2 : 52) != 52 ? ValidationActivity.class : activityClass;
        Intent intent = new Intent(context, target);
        // The phase extra is always SCAN_DOCUMENT, so this entry point only ever begins a document
        // scan.
        intent.putExtra(decryptTea("",
                21 - TextUtils.indexOf("", '0', 0, 0)).intern(), ValidationPhase.SCAN_DOCUMENT);
        intent.putExtra(decryptXor("",
                TextUtils.lastIndexOf("", '0', 0) + 6948).intern(), type);
        // The URI extra is added only when one is given; onCreate looks for it to choose the
        // gallery path instead of the shutter.
        if ((uri != null ? 1 : 0) != 0) {
            step = flowIndex + 23;
            flowCounter = step % 128;
            step %= 2;
            intent.putExtra(decryptTea("",
                    16 - View.getDefaultSize(0, 0)).intern(), uri);
        }
        IntentLauncher.launchIntent(context, intent);
    }

    /**
     * Makes the vignette and its flashing border visible again, as needed when a scan state starts
     * or restarts.
     */
    private void resetVignette() {
        ImageView imageView = mVignette;
        if ((imageView != null ? 1 : 0) != 0) {
            int step = flowIndex + 125;
            flowCounter = step % 128;
            if (step % 2 == 0) {
                imageView.setVisibility(1);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
        }
        View view = mVignetteFlashingBorder;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            int step = flowCounter + 57;
            flowIndex = step % 128;
            step %= 2;
        }
    }

    // Decodes an encrypted string constant (block cipher variant).
    private static String decryptTea(String s, int length) {
        // Decodes chars two at a time. The read position lives in the shared CipherState.index, so
        // the lock keeps two threads decoding at once from moving each other's position.
        char[] chars = s != null ? s.toCharArray() : null;
        synchronized (CipherState.lock) {
            char[] out = new char[chars.length];
            CipherState.index = 0;
            char[] pair = new char[2];
            while (true) {
                int index = CipherState.index;
                if (index >= chars.length) {
                    // The caller's length, not the input's length, sets how many decoded chars are
                    // returned.
                    return new String(out, 0, length);
                }
                pair[0] = chars[index];
                index++;
                pair[1] = chars[index];
                // Sixteen rounds per pair. The values written back into the char pair wrap to 16
                // bits, while sum stays an int that drops by 40503 each round.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    pair[1] -= pair[0] + sum ^ (pair[0] << 4) + teaKey0 ^ (pair[0] >>> 5) + teaKey1;
                    pair[0] -= pair[1] + sum ^ (pair[1] << 4) + teaKey2 ^ (pair[1] >>> 5) + teaKey3;
                    sum -= 40503;
                }
                int start = CipherState.index;
                out[start] = pair[0];
                out[start + 1] = pair[1];
                CipherState.index = start + 2;
            }
        }
    }

    /**
     * Moves and sizes a view onto the hole through its margins and size. The view's layout params
     * must be ConstraintLayout params, or the cast throws ClassCastException.
     */
    private void placeAtHole(View iv) {
        int step = flowIndex + 19;
        flowCounter = step % 128;
        step %= 2;
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
        Rect rect = holeRect;
        lp.leftMargin = rect.left;
        lp.topMargin = rect.top;
        lp.width = rect.width();
        lp.height = holeRect.height();
        iv.setLayoutParams(lp);
        step = flowIndex + 39;
        flowCounter = step % 128;
        if ((step % 2 == 0 ? 0 : 1) != 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Switches to the still passport look: the border stops flashing, and the vignette and
     * passport outline are shown.
     */
    private void showVignette() {
        int step;
        FlashingBorderView fbv = mVignetteFlashingBorder;
        if ((fbv != null ? 0 : 1) != 1) {
            fbv.stopFlashing();
        }
        ImageView imageView = mVignette;
        if (imageView != null) {
            step = flowIndex + 55;
            flowCounter = step % 128;
            step %= 2;
            imageView.setVisibility(View.VISIBLE);
        }
        ImageView view = ivPassportOverlay;
        if ((view != null ? 36 : 17) != 17) {
            step = flowIndex + 35;
            flowCounter = step % 128;
            step %= 2;
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Subscriber for the throttled tap stream; the emitted object carries nothing, and each item
     * that passes the throttle asks the controller to capture the current frame.
     */
    private void onCaptureEvent(Object ignored) throws Exception {
        int step = flowIndex + 11;
        flowCounter = step % 128;
        if ((step % 2 == 0 ? 91 : 74) != 91) {
            controller.captureFrame();
        } else {
            controller.captureFrame();
            try {
                int crash = 50 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    // Decodes an encrypted string constant (xor variant).
    private static String decryptXor(String s, int key) {
        // Decodes each char on its own as chars[i] ^ key * i ^ xorKey, under DecryptState.lock
        // because the key and position sit in shared static fields. At i = 0 the key term drops
        // out, leaving chars[0] ^ xorKey; at i = 1 it is chars[1] ^ key ^ xorKey.
        char[] chars = s != null ? s.toCharArray() : null;
        synchronized (DecryptState.lock) {
            DecryptState.key = key;
            char[] out = new char[chars.length];
            DecryptState.index = 0;
            while (true) {
                int index = DecryptState.index;
                if (index >= chars.length) {
                    return new String(out);
                }
                // Multiplication binds tighter than xor, and the char is widened to long by
                // xorKey; the cast keeps only the low 16 bits of the result.
                out[index] = (char) (int) (chars[index] ^ DecryptState.key * index ^ xorKey);
                DecryptState.index++;
            }
        }
    }

    /**
     * Error handler for the capture-tap subscription. Giving RxJava an error consumer keeps a
     * stream failure from being sent to its global error handler; the failure is logged instead.
     */
    private static void logError(Throwable e) throws Exception {
        int step = flowIndex + 85;
        flowCounter = step % 128;
        if ((step % 2 == 0 ? 25 : 14) != 14) {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            Logger2.error(e,
                    decryptXor("",
                    (zoomControlsTimeout < 1L ? -1 : zoomControlsTimeout == 1L ? 0 : 1) * 27128).intern());
        } else {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            Logger2.error(e,
                    decryptXor("",
                    25424 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern());
        }
    }

    /**
     * Reacts to a preview size report by computing the screen-to-preview scale, the scaled hole,
     * and full-size layouts for the border, shape overlay and vignette.
     */
    private void layoutPreview(int previewWidth, int previewHeight, int realWidth, int realHeight) {
        int seed = flowIndex;
        int step = seed + 79;
        flowCounter = step % 128;
        // Cross-multiplying compares the two aspect ratios without dividing. With 1080 x 2160
        // against 1080 x 1920, 1080 * 1920 < 2160 * 1080, so scale is 1920 / 2160 = 0.889, the
        // smaller of the two ratios.
        if (step % 2 == 0
                ? (previewWidth - realHeight < previewHeight >> realWidth ? 40 : 48) == 40
                : previewWidth * realHeight < previewHeight * realWidth) {
            seed += 61;
            flowCounter = seed % 128;
            scale = seed % 2 == 0 ? (float) realHeight + previewHeight : (float) realHeight / previewHeight;
        } else {
            scale = (float) realWidth / previewWidth;
        }
        // The hole recomputed at preview scale, from the screen-space holeRect.
        scaledHoleRect = RectUtils.scaleRect(holeRect, scale);
        View flashingBorder = mVignetteFlashingBorder;
        if ((flashingBorder != null ? 0 : 1) != 1) {
            // The border spans the whole preview and starts flashing white while the user frames
            // the card.
            flashingBorder.layout(0, 0, previewWidth, previewHeight);
            mVignetteFlashingBorder.setColor(colorWhite);
            mVignetteFlashingBorder.startFlashing();
            step = flowCounter + 9;
            flowIndex = step % 128;
            step %= 2;
        }
        View sov = mShapeOverlayView;
        if (sov != null) {
            sov.layout(0, 0, previewWidth, previewHeight);
        }
        View vignette = mVignette;
        if ((vignette == null ? 47 : 9) != 47) {
            step = flowCounter + 35;
            flowIndex = step % 128;
            if (step % 2 != 0) {
                vignette.layout(1, 1, previewWidth, previewHeight);
            } else {
                vignette.layout(0, 0, previewWidth, previewHeight);
            }
        }
        cameraManager.getPreviewSize();
    }

    /**
     * Reports a cancelled ID scan. The result has scanStatus -2, is stored in the repository, and
     * goes to the front or back ID callback according to the phase.
     */
    private void finishWithIdResult() {
        IdScanResult result = new IdScanResult();
        result.scanStatus = -2;
        // Every phase other than SCAN_ID_BACK counts as the front side here, SCAN_PASSPORT and a
        // null phase included.
        if ((getPhase() == ValidationPhase.SCAN_ID_BACK ? 0 : 1) != 0) {
            getRepository().setFrontIdResult(result);
            IncodeWelcome.getInstance().getIdFrontCallback().onResult(result);
            return;
        }
        int step = flowCounter + 99;
        flowIndex = step % 128;
        if ((step % 2 != 0 ? 20 : 24) != 20) {
            getRepository().setBackIdResult(result);
            IncodeWelcome.getInstance().getIdBackCallback().onResult(result);
        } else {
            getRepository().setBackIdResult(result);
            IncodeWelcome.getInstance().getIdBackCallback().onResult(result);
            try {
                int crash = 19 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Runs when the user confirms leaving, or straight from onBackPressed when no confirmation is
     * shown; the dialog and button arguments are not read.
     */
    private void onBackConfirmed(DialogInterface dialog, int which) {
        int step = flowIndex + 121;
        flowCounter = step % 128;
        step %= 2;
        // With no phase known, both an ID cancel and a document cancel are reported, so whichever
        // flow is waiting gets an answer.
        if ((getPhase() == null ? 1 : 0) != 0) {
            finishWithIdResult();
            cancelDocumentValidation();
        } else {
            sendCancelledResult();
            step = flowIndex + 19;
            flowCounter = step % 128;
            step %= 2;
        }
        // The screen closes in both branches, after the cancel callbacks have been called.
        finish();
        step = flowIndex + 91;
        flowCounter = step % 128;
        step %= 2;
    }

    /**
     * Sends USER_CANCELLED to the document validation callback.
     */
    private void cancelDocumentValidation() {
        DocumentValidationResult result = new DocumentValidationResult(ResultCode.USER_CANCELLED);
        IncodeWelcome.getInstance().getDocumentValidationCallback().onResult(result);
        int step;
        // An address statement also has an OCR listener, which receives empty OCR data rather than
        // nothing.
        if ((DocumentType.ADDRESS_STATEMENT.equals(getDocumentType()) ? 94 : 53) != 53) {
            step = flowIndex + 25;
            flowCounter = step % 128;
            step %= 2;
            IncodeWelcome.getInstance().getOcrDataCallback().onResult(IncodeWelcome.OCRData.createEmpty());
        }
        step = flowIndex + 75;
        flowCounter = step % 128;
        step %= 2;
    }

    /**
     * Shows the document outline. Address statements and payment proofs get the document overlay
     * image; any other type keeps the image the view already has.
     */
    private void showDocumentOverlay() {
        if ((ivDocumentOverlay != null ? 1 : 0) == 1) {
            int step = flowIndex + 1;
            flowCounter = step % 128;
            step %= 2;
            switch (getDocumentType()) {
                case ADDRESS_STATEMENT:
                case PAYMENT_PROOF:
                    ivDocumentOverlay.setImageResource(DialogRes.documentOverlay);
                    step = flowIndex + 61;
                    flowCounter = step % 128;
                    step %= 2;
                    break;
                default:
                    break;
            }
            ivDocumentOverlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cuts the part of a captured frame that lay inside the hole, widened by padding, so the crop
     * matches what the user saw framed.
     */
    @Override
    public Bitmap cropBitmap(Bitmap bitmap, int padding) {
        // A copy, so the inset below leaves the shared holeRect unchanged.
        Rect originalHoleRect = new Rect(holeRect);
        int inset = vignetteBorderThickness;
        // Shrinking by the border thickness keeps the drawn border out of the crop.
        originalHoleRect.inset(inset, inset);
        // Ratio between bitmap pixels and on-screen camera view pixels, used to map the screen
        // hole into the bitmap.
        float scale = AspectRatioUtils.calculateScale(bitmap.getWidth(),
                bitmap.getHeight(),
                getCameraController().getWidth(),
                getCameraController().getHeight());
        Rect bitmapRect = RectUtils.scaleRect(originalHoleRect, scale);
        // A negative inset grows the rect outward by padding on every side.
        bitmapRect.inset(-padding, -padding);
        // Clamps the rect to the bitmap. Rect.intersect leaves the rect unchanged when there is no
        // overlap at all.
        bitmapRect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The offsets centre the scaled camera view inside the bitmap: a 1920 px wide bitmap, a
        // 1080 px view and scale 1.6 give (1920 - 1728) / 2 = 96 px.
        Bitmap bmp = BitmapUtils.crop(bitmap, bitmapRect,
                (int) ((bitmap.getWidth() - getCameraController().getWidth() * scale) / 2.0F),
                (int) ((bitmap.getHeight() - getCameraController().getHeight() * scale) / 2.0F));
        int step = flowCounter + 107;
        flowIndex = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            return bmp;
        }
        try {
            int crash = 77 / 0;
            return bmp;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Lets subclasses or the controller's callers move to another phase; the controller does the
     * setup.
     */
    public void changePhase(ValidationPhase phase) {
        int step = flowIndex + 115;
        flowCounter = step % 128;
        if ((step % 2 == 0 ? 0 : 1) == 1) {
            controller.setupPhase(phase);
            return;
        }
        controller.setupPhase(phase);
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    @Override
    public Activity getActivity() {
        int counter = flowCounter;
        int step = counter + 93;
        flowIndex = step % 128;
        step %= 2;
        step = counter + 115;
        flowIndex = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 1) {
            return this;
        }
        try {
            int crash = 21 / 0;
            return this;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * The camera must be ready before initPhase, because initPhase lays out the hole that the
     * preview overlays depend on.
     */
    @Override
    public void onCameraReady() {
        int step = flowCounter + 85;
        flowIndex = step % 128;
        if ((step % 2 != 0 ? 40 : 89) == 89) {
            super.onCameraReady();
            initPhase();
            return;
        }
        super.onCameraReady();
        initPhase();
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Only logs. The phase itself is kept in the controller and read back through getPhase.
     */
    @Override
    public void setPhase(ValidationPhase phase) {
        int step = flowIndex + 91;
        flowCounter = step % 128;
        if ((step % 2 == 0 ? 37 : 21) != 37) {
            Logger2.info(decryptXor("",
                    View.MeasureSpec.getSize(0) + 41443).intern());
        } else {
            Logger2.info(decryptXor("",
                    41443 - View.MeasureSpec.getSize(1)).intern());
        }
        step = flowIndex + 83;
        flowCounter = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            int crash = 96 / 0;
            return;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Progress is logged only; nothing on screen changes.
     */
    @Override
    public void showProgress(int progress) {
        int step = flowIndex + 103;
        flowCounter = step % 128;
        step %= 2;
        Logger2.info(decryptTea("",
                18 - (ViewConfiguration.getScrollBarSize() >> 8)).intern(), progress);
        step = flowIndex + 105;
        flowCounter = step % 128;
        step %= 2;
    }

    /**
     * Ends the running validation through the controller.
     */
    public void cancelValidation() {
        int step = flowCounter + 93;
        flowIndex = step % 128;
        if ((step % 2 != 0 ? 88 : 79) == 79) {
            controller.cancel();
            return;
        }
        controller.cancel();
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Returns the live holeRect object itself, so a caller that changes it changes the layout
     * state that cropBitmap reads.
     */
    public Rect getHoleRect() {
        int seed = flowIndex;
        int step = seed + 31;
        flowCounter = step % 128;
        step %= 2;
        Rect rect = holeRect;
        step = seed + 93;
        flowCounter = step % 128;
        if ((step % 2 == 0 ? 58 : 17) == 17) {
            return rect;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Always reports orientation 0 to the camera layer.
     */
    @Override
    public int getOrientation() {
        int step = flowIndex + 87;
        flowCounter = step % 128;
        step %= 2;
        return 0;
    }

    @CallSuper
    public void initPhase() {
        // The controller has to parse the intent first, since getPhase below reads what it parsed.
        controller.parseIntent(getIntent());
        ValidationPhase phase = getPhase();
        int step;
        // Passport 0.704 with narrower side margins, document 0.75, and 0.6279 for ID card phases:
        // on a 1080 px wide screen with 0.07 sides, a card hole is 930 px wide and about 1481 px
        // tall.
        if ((ValidationPhase.SCAN_PASSPORT.equals(phase) ? 95 : 63) != 95) {
            if (ValidationPhase.SCAN_DOCUMENT.equals(phase)) {
                step = flowCounter + 91;
                flowIndex = step % 128;
                if (step % 2 != 0) {
                    heightRatio = 0.75f;
                    try {
                        throw null;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                heightRatio = 0.75f;
            } else {
                heightRatio = 0.6279f;
            }
        } else {
            int seed = flowIndex;
            step = seed + 85;
            flowCounter = step % 128;
            step %= 2;
            heightRatio = 0.704f;
            sideRatio = 0.0426f;
            step = seed + 15;
            flowCounter = step % 128;
            step %= 2;
        }
        // Logs that a capture flow began. The front ID and passport share an event split by first
        // or second ID; SCAN_ID_BACK logs nothing here.
        Event event = null;
        switch (getPhase()) {
            case SCAN_ID_FRONT:
            case SCAN_PASSPORT:
                if ((getIdCategory() == IdCategory.FIRST ? 1 : 0) != 1) {
                    event = Event.START_SECOND_ID_CAPTURE;
                    break;
                }
                event = Event.START_ID_CAPTURE;
                break;
            case SCAN_DOCUMENT:
                event = Event.START_DOCUMENT_VALIDATION;
                break;
            default:
                break;
        }
        if (event != null) {
            EventLogger.logEvent(IncodeWelcome.getInstance().getAppComponent().getTokenStore(), event);
        }
        // Lays out the hole last, once heightRatio and sideRatio match the phase.
        updateHoleLayout();
    }

    /**
     * Restarts capture after a pause, a retake or a state change.
     */
    @CallSuper
    public void resumeCapture() {
        int step;
        // The shutter appears only when automatic capture is not ready and the image does not come
        // from a gallery URI.
        if ((!isReadyToCapture() ? 82 : 3) == 82 && (!isFromUriSafe() ? 1 : 0) != 0) {
            setShutterVisible(true);
            step = flowCounter + 43;
            flowIndex = step % 128;
            step %= 2;
        }
        controller.resume();
        step = flowIndex + 27;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            try {
                int crash = 58 / 0;
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Builds holeRect from the screen size and the phase ratios, then places the title, vignette
     * hole, border and passport outline on it.
     */
    @CallSuper
    public void updateHoleLayout() {
        // On short screens the hole gets wider margins, 12% of the width per side.
        if (getScreenHeight() < 1800) {
            sideRatio = 0.12f;
        }
        int side = (int) (getScreenWidth() * sideRatio);
        // Example: width 1080 and sideRatio 0.07 give side 75 and an inner width of 930; divided
        // by 0.6279 that is a height of 1481.
        int holeHeight = (int) ((getScreenWidth() - side * 2) / heightRatio);
        int screenHeight = getScreenHeight();
        // From API 29 the navigation bar height is added to the screen height before centring: on
        // a 2000 px screen without that addition, top = (2000 - 1481) / 2 = 259, giving holeRect
        // (75, 259, 1005, 1740).
        int top = (((Build.VERSION.SDK_INT >= 29 ? 35 : 96) == 35
                ? screenHeight + DisplayUtils.getNavigationBarHeight(getContext())
                : screenHeight) - holeHeight) / 2;
        // A hole taller than the screen would give a negative top, so top is clamped to 0.
        top = Math.max(top, 0);
        holeRect = new Rect(side, top, getScreenWidth() - side, holeHeight + top);
        int step;
        View view = containerTitleAndCloseButton;
        if (view != null) {
            step = flowCounter + 53;
            flowIndex = step % 128;
            step %= 2;
            // Posted so the title container has a measured height when updateTitlePosition reads
            // it.
            view.post(() -> updateTitlePosition());
        }
        VignetteView vv = mVignette;
        if (vv != null) {
            step = flowCounter + 61;
            flowIndex = step % 128;
            int radius;
            // The hole's corner radius is the vignette corner radius plus a share of the border
            // thickness; which share depends on the counter parity.
            if ((step % 2 != 0 ? 26 : 12) != 26) {
                radius = vignetteCornerRadius + vignetteBorderThickness / 2;
            } else {
                radius = vignetteCornerRadius + (vignetteBorderThickness << 3);
            }
            vv.setHole(holeRect, radius);
            step = flowIndex + 107;
            flowCounter = step % 128;
            step %= 2;
        }
        FlashingBorderView fbv = mVignetteFlashingBorder;
        if (fbv != null) {
            // The border is drawn on the same holeRect with the plain corner radius, in white.
            fbv.setBorder(holeRect, vignetteCornerRadius, vignetteBorderThickness, colorWhite);
        }
        ImageView imageView = ivPassportOverlay;
        if ((imageView != null ? 18 : 67) != 67) {
            // The passport outline image is moved and sized onto the hole.
            placeAtHole(imageView);
            step = flowCounter + 107;
            flowIndex = step % 128;
            step %= 2;
        }
    }

    /**
     * After the base preview starts, logs a camera-opened event for the phase and ID category,
     * then waits for the preview size to lay out the overlays.
     */
    @Override
    public void startPreview() {
        super.startPreview();
        Event event = null;
        int step;
        // SCAN_DOCUMENT and any other phase log no camera event.
        switch (getPhase()) {
            case SCAN_ID_FRONT:
                if (getIdCategory() == IdCategory.FIRST) {
                    event = Event.CAMERA_FRONT_ID;
                    break;
                }
                event = Event.CAMERA_FRONT_SECOND_ID;
                break;
            case SCAN_PASSPORT:
                if (getIdCategory() == IdCategory.FIRST) {
                    event = Event.CAMERA_PASSPORT;
                    break;
                }
                event = Event.CAMERA_SECOND_PASSPORT;
                break;
            case SCAN_ID_BACK:
                if ((getIdCategory() == IdCategory.FIRST ? 1 : 0) != 1) {
                    event = Event.CAMERA_BACK_SECOND_ID;
                    break;
                }
                step = flowCounter + 45;
                flowIndex = step % 128;
                step %= 2;
                event = Event.CAMERA_BACK_ID;
                step = flowIndex + 95;
                flowCounter = step % 128;
                step %= 2;
                break;
            default:
                break;
        }
        if (event != null) {
            EventLogger.logEventWithExtras(IncodeWelcome.getInstance().getAppComponent().getTokenStore(), event, eventExtras);
        }

        // The listener's first pair of values is passed as layoutPreview's previewWidth and
        // previewHeight, and its second pair as realWidth and realHeight.
        cameraManager.setPreviewSizeListener((width, height, previewWidth, previewHeight) -> layoutPreview(width, height, previewWidth, previewHeight));
    }

    /**
     * Shows or removes the manual shutter and logs the change.
     */
    public void setShutterVisible(boolean isVisible) {
        int step = flowCounter + 47;
        flowIndex = step % 128;
        step %= 2;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int visibility = View.VISIBLE;
        Logger2.debug(decryptTea("",
                (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 44).intern(), isVisible);
        View button = btnShutter;
        // GONE, not INVISIBLE, so a hidden shutter takes no layout space.
        if ((isVisible ? 69 : 79) != 69) {
            visibility = View.GONE;
        } else {
            step = flowIndex + 97;
            flowCounter = step % 128;
        }
        button.setVisibility(visibility);
    }

    /**
     * Reports a cancel to whichever callback belongs to the current phase: an ID result for both
     * ID sides and the passport, a document result for SCAN_DOCUMENT.
     */
    @Override
    public void sendCancelledResult() {
        int step = flowCounter + 87;
        flowIndex = step % 128;
        if ((step % 2 != 0 ? 0 : 1) == 1) {
            // A switch on a null enum throws NullPointerException, so the phase must be set here;
            // onBackConfirmed checks for null before calling this.
            switch (getPhase()) {
                case SCAN_ID_FRONT:
                case SCAN_PASSPORT:
                case SCAN_ID_BACK:
                    finishWithIdResult();
                    return;
                case SCAN_DOCUMENT:
                    cancelDocumentValidation();
                    step = flowIndex + 117;
                    flowCounter = step % 128;
                    step %= 2;
                    break;
                default:
                    break;
            }
            return;
        }
        getPhase().ordinal();
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Pauses first and then releases the controller's capture resources, as is done before opening
     * the photo review.
     */
    @CallSuper
    public void pauseCapture() {
        int step = flowIndex + 37;
        flowCounter = step % 128;
        step %= 2;
        controller.pause();
        controller.release();
        step = flowCounter + 85;
        flowIndex = step % 128;
        step %= 2;
    }

    /**
     * Readiness for automatic capture comes from the controller; onPreviewFrame and resumeCapture
     * use it.
     */
    public boolean isReadyToCapture() {
        int step = flowCounter + 85;
        flowIndex = step % 128;
        step %= 2;
        boolean ready = controller.isReadyToCapture();
        step = flowCounter + 93;
        flowIndex = step % 128;
        if ((step % 2 != 0 ? 0 : 1) == 1) {
            return ready;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Tells whether the image under validation came from a URI rather than the camera.
     */
    protected boolean isFromUriSafe() {
        int step = flowIndex + 121;
        flowCounter = step % 128;
        step %= 2;
        boolean fromUri = controller.isFromUri();
        step = flowIndex + 101;
        flowCounter = step % 128;
        if ((step % 2 == 0 ? 3 : 17) != 3) {
            return fromUri;
        }
        try {
            int crash = 11 / 0;
            return fromUri;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * The controller saves the captured image and processes it.
     */
    public void saveAndProcess() {
        int step = flowCounter + 59;
        flowIndex = step % 128;
        if ((step % 2 != 0 ? 63 : 19) == 19) {
            controller.saveAndProcess();
            return;
        }
        controller.saveAndProcess();
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Gets the selected document type.
     */
    public DocumentType getDocumentType() {
        // Read from the controller each time; this class keeps no copy.
        int step = flowIndex + 43;
        flowCounter = step % 128;
        step %= 2;
        DocumentType documentType = controller.getDocumentType();
        step = flowIndex + 119;
        flowCounter = step % 128;
        step %= 2;
        return documentType;
    }

    /**
     * Applies the visuals for each validation state; subclasses extending it must call through.
     */
    @Override
    @CallSuper
    public void setValidationState(ValidationState state) {
        int step = flowCounter + 7;
        flowIndex = step % 128;
        if ((step % 2 != 0 ? 52 : 43) == 43) {
            // Only the two ID card sides set a title here; other states keep the current title
            // text.
            switch (state) {
                case SCAN_ID_FRONT:
                    setIdScanTitle(ResourceIds.idFrontTitle);
                    break;
                case SCAN_ID_BACK:
                    setIdScanTitle(ResourceIds.idBackTitle);
                    break;
                default:
                    break;
            }

            // Scan states reset the vignette and resume capture. In-progress states hide the
            // shutter and set the border to white. SCAN_DOCUMENT shows the document outline with a
            // visible shutter instead of resuming automatic capture.
            switch (state) {
                case SCAN_ID_FRONT:
                case SCAN_ID_BACK:
                    resetVignette();
                    resumeCapture();
                    break;
                case ID_FRONT_VALIDATION_IN_PROGRESS:
                case ID_BACK_VALIDATION_IN_PROGRESS:
                case DOCUMENT_VALIDATION_IN_PROGRESS:
                case PASSPORT_VALIDATION_IN_PROGRESS: {
                    // The shutter is hidden while a capture is being validated, so no second
                    // capture starts during that time.
                    setShutterVisible(false);
                    FlashingBorderView border = mVignetteFlashingBorder;
                    if ((border == null ? 0 : 1) != 0) {
                        step = flowCounter + 79;
                        flowIndex = step % 128;
                        step %= 2;
                        border.setColor(colorWhite);
                        return;
                    }
                    break;
                }
                case SCAN_DOCUMENT:
                    setTitleVisibility(false);
                    showDocumentOverlay();
                    setShutterVisible(true);
                    return;
                // The passport state resets the vignette, hides the title, then switches to the
                // still passport look before resuming capture.
                case SCAN_PASSPORT:
                    resetVignette();
                    setTitleVisibility(false);
                    showVignette();
                    resumeCapture();
                    break;
                default:
                    break;
            }
            return;
        }
        state.ordinal();
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Freezes the border in the accent colour while work is in progress; hideLoading and onRetry
     * unfreeze it.
     */
    @Override
    public void showLoading() {
        int step = flowCounter + 85;
        int index = step % 128;
        flowIndex = index;
        step %= 2;
        FlashingBorderView border = mVignetteFlashingBorder;
        if ((border != null ? 0 : 1) == 0) {
            index += 15;
            flowCounter = index % 128;
            int fail = index % 2 == 0 ? 1 : 0;
            border.setColorAndFreeze(colorAccent);
            if (fail != 0) {
                try {
                    throw null;
                } catch (Throwable th) {
                    throw th;
                }
            }
        }
    }

    /**
     * Dismissing the dialog closes the whole screen.
     */
    @Override
    public void dismissDialog() {
        int step = flowCounter + 69;
        flowIndex = step % 128;
        int fail = step % 2 != 0 ? 1 : 0;
        finish();
        if (fail == 1) {
            try {
                int crash = 59 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * The ID category decides which of the first or second ID events are logged.
     */
    public IdCategory getIdCategory() {
        int step = flowIndex + 109;
        flowCounter = step % 128;
        if ((step % 2 == 0 ? 78 : 5) != 78) {
            IdCategory idCategory = controller.getIdCategory();
            step = flowCounter + 31;
            flowIndex = step % 128;
            step %= 2;
            return idCategory;
        }
        controller.getIdCategory();
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * The controller attaches its message and finishes the flow.
     */
    public void addMessageAndFinish() {
        int step = flowIndex + 7;
        flowCounter = step % 128;
        step %= 2;
        controller.addMessageAndFinish();
        step = flowIndex + 99;
        flowCounter = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Delegates to the controller, which holds the ID type parsed from the intent.
     */
    public IdScan.IdType getIdType() {
        int step = flowCounter + 47;
        flowIndex = step % 128;
        step %= 2;
        IdScan.IdType idType = controller.getIdType();
        step = flowCounter + 119;
        flowIndex = step % 128;
        step %= 2;
        return idType;
    }

    /**
     * Delivers a document validation result and closes the screen.
     */
    @Override
    public void showResult(DocumentValidationResult result) {
        int step = flowIndex + 69;
        flowCounter = step % 128;
        checked: {
            if ((step % 2 == 0 ? 63 : 27) != 63) {
                // A null result is logged as a warning and replaced by an ERROR result holding a
                // generic error, so the callback never receives null.
                if (result != null) {
                    break checked;
                }
            } else {
                try {
                    int crash = 32 / 0;
                } catch (Throwable th) {
                    throw th;
                }
                if (result != null) {
                    break checked;
                }
            }
            Logger2.warn(decryptTea("",
                    45 - TextUtils.lastIndexOf("", '0', 0)).intern());
            result = new DocumentValidationResult(ResultCode.ERROR,
                    new IncodeGenericError(decryptTea("",
                    45 - (byte) KeyEvent.getModifierMetaStateMask()).intern()));
        }
        Logger2.debug(decryptTea("",
                49 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern(), result.resultCode);
        // The callback runs before finish, while the activity is still alive.
        IncodeWelcome.getInstance().getDocumentValidationCallback().onResult(result);
        finish();
        step = flowCounter + 77;
        flowIndex = step % 128;
        if ((step % 2 != 0 ? 54 : 50) != 54) {
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Handles the answer from the photo review that showCaptureReview opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        int step = flowCounter + 23;
        flowIndex = step % 128;
        step %= 2;
        super.onActivityResult(requestCode, resultCode, data);
        // 18088 is the request code used by showCaptureReview; results for other request codes are
        // left to the base class.
        if (requestCode == 18088) {
            int seed = flowIndex;
            step = seed + 105;
            flowCounter = step % 128;
            step %= 2;
            // -1 is Activity.RESULT_OK. Any other result means a retake: the phase is set up again
            // and capture resumes. An OK result moves on through onPhaseRestored.
            if ((resultCode == -1 ? 58 : 49) != 58) {
                initPhase();
                resumeCapture();
                step = flowIndex + 49;
                flowCounter = step % 128;
                step %= 2;
            } else {
                seed += 17;
                flowCounter = seed % 128;
                int fail = seed % 2 == 0 ? 63 : 2;
                onPhaseRestored();
                if (fail != 2) {
                    try {
                        int crash = 35 / 0;
                        return;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
            }
        }
    }

    /**
     * Back never goes straight to the base class. It either asks for confirmation or cancels at
     * once, and onBackConfirmed reports the cancel and finishes.
     */
    @Override
    @CallSuper
    public void onBackPressed() {
        int step = flowIndex + 59;
        flowCounter = step % 128;
        step %= 2;
        boolean confirmationDisabled = isBackConfirmationDisabled();
        if ((confirmationDisabled ? 1 : 0) != 1) {
            showBackConfirmation((dialog, which) -> onBackConfirmed(dialog, which));
            step = flowCounter + 47;
            flowIndex = step % 128;
            if ((step % 2 != 0 ? 0 : 1) != 0) {
                return;
            }
            try {
                int crash = 84 / 0;
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
        // With confirmation disabled, back acts as if the positive button had been pressed.
        onBackConfirmed(null, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Setup order matters: injection, base setup, arguments, view binding, capture stream, then
     * the gallery path if a URI was passed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection must come first, because the very next call passes the controller to the base
        // activity.
        ValidationComponentImpl.builder()
                .appComponent(IncodeWelcome.getInstance().getAppComponent())
                .validationModule(new ValidationViewHolder(this))
                .build()
                .inject(this);
        super.setupActivity(savedInstanceState, controller);

        // Arguments read from the intent reach the controller before any view or phase logic asks
        // it for them.
        controller.setArguments(IdValidationController.readArguments(getIntent()));
        // Binding must happen before any view field is read; until then views are null and the
        // colour fields are 0.
        ButterKnife.bind(this);

        disposables = new CompositeDisposable();
        // throttleFirst lets the first tap through, then drops taps for two seconds: taps at 0 s,
        // 1 s and 2.5 s start captures at 0 s and 2.5 s.
        disposables.add(captureEvents
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(
                        o -> onCaptureEvent(o),
                        e -> logError(e)
                ));
        // A URI extra switches to validating a chosen image, which hides the shutter.
        if ((IntentExtras.getUriExtra(getIntent()) != null ? 87 : 21) != 21) {
            int step = flowIndex + 21;
            flowCounter = step % 128;
            int fail = step % 2 == 0 ? 41 : 58;
            processUri();
            if (fail != 58) {
                try {
                    int crash = 98 / 0;
                } catch (Throwable th) {
                    throw th;
                }
            }
            step = flowCounter + 29;
            flowIndex = step % 128;
            step %= 2;
        }
    }

    /**
     * Stops the capture stream and frees the border's resources before the base class tears down
     * the camera.
     */
    @Override
    public void onDestroy() {
        // Disposing first means no throttled tap can reach the controller once the screen is going
        // away.
        disposables.dispose();
        FlashingBorderView border = mVignetteFlashingBorder;
        int step;
        if ((border != null ? 1 : 0) != 0) {
            step = flowIndex + 37;
            flowCounter = step % 128;
            step %= 2;
            border.release();
        }
        super.onDestroy();
        step = flowIndex + 73;
        flowCounter = step % 128;
        step %= 2;
    }

    /**
     * Re-lays out the hole on every resume except the first, since the first layout comes from
     * initPhase after the camera is ready.
     */
    @Override
    public void onResume() {
        int step = flowCounter + 15;
        flowIndex = step % 128;
        step %= 2;
        super.onResume();
        if ((wasResumed ? 0 : 1) == 0) {
            updateHoleLayout();
            step = flowIndex + 87;
            flowCounter = step % 128;
            step %= 2;
        }
        wasResumed = true;
        step = flowCounter + 121;
        flowIndex = step % 128;
        step %= 2;
    }

    /**
     * The phase is read from the controller, which parsed it from the intent, and may be null
     * before that.
     */
    public ValidationPhase getPhase() {
        int step = flowIndex + 79;
        flowCounter = step % 128;
        step %= 2;
        ValidationPhase phase = controller.getPhase();
        step = flowCounter + 109;
        flowIndex = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 1) {
            try {
                int crash = 97 / 0;
                return phase;
            } catch (Throwable th) {
                throw th;
            }
        }
        return phase;
    }

    /**
     * Frames reach the base class only while the controller is ready to capture; other frames are
     * dropped.
     */
    @Override
    public void onPreviewFrame(byte[] data) {
        int step = flowCounter + 5;
        flowIndex = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            if ((isReadyToCapture() ? 84 : 71) != 84) {
                return;
            }
        } else {
            boolean readyToCapture = isReadyToCapture();
            try {
                int crash = 13 / 0;
            } catch (Throwable th) {
                throw th;
            }
            if (!readyToCapture) {
                return;
            }
        }
        super.onPreviewFrame(data);
        step = flowCounter + 23;
        flowIndex = step % 128;
        step %= 2;
    }

    /**
     * The token store from the app component, also used for event logging; ID scan results are
     * stored in it.
     */
    public CurpRepository getRepository() {
        int step = flowIndex + 57;
        flowCounter = step % 128;
        step %= 2;
        CurpRepository repository = IncodeWelcome.getInstance().getAppComponent().getTokenStore();
        step = flowIndex + 23;
        flowCounter = step % 128;
        step %= 2;
        return repository;
    }

    /**
     * Returns the border to the success colour and lets it change again.
     */
    @Override
    public void onRetry() {
        int step = flowIndex + 55;
        int index = step % 128;
        flowCounter = index;
        step %= 2;
        FlashingBorderView border = mVignetteFlashingBorder;
        if ((border != null ? 11 : 24) != 24) {
            index += 85;
            flowIndex = index % 128;
            index %= 2;
            border.setColorAndUnfreeze(colorSuccess);
        }
    }

    /**
     * Handles a shutter tap: queues a capture through the throttled stream, then logs a
     * manual-capture event for the phase and ID category.
     */
    @CallSuper
    public void onManualCapture() {
        // The event below is logged even for taps that the throttle drops.
        captureEvents.onNext(new Object());
        Event event = null;
        int step;
        switch (getPhase()) {
            case SCAN_ID_FRONT:
                if (getIdCategory() == IdCategory.FIRST) {
                    step = flowIndex + 91;
                    flowCounter = step % 128;
                    step %= 2;
                    event = Event.MANUAL_CAPTURE_FRONT_ID;
                    break;
                }
                event = Event.MANUAL_CAPTURE_FRONT_SECOND_ID;
                step = flowIndex + 27;
                flowCounter = step % 128;
                step %= 2;
                break;
            case SCAN_PASSPORT:
                if ((getIdCategory() == IdCategory.FIRST ? 81 : 25) != 81) {
                    event = Event.MANUAL_CAPTURE_SECOND_PASSPORT;
                    break;
                }
                step = flowIndex + 97;
                flowCounter = step % 128;
                step %= 2;
                event = Event.MANUAL_CAPTURE_PASSPORT;
                break;
            case SCAN_ID_BACK:
                if ((getIdCategory() == IdCategory.FIRST ? 34 : 47) != 47) {
                    step = flowIndex + 35;
                    flowCounter = step % 128;
                    step %= 2;
                    event = Event.MANUAL_CAPTURE_BACK_ID;
                    break;
                }
                event = Event.MANUAL_CAPTURE_BACK_SECOND_ID;
                break;
            default:
                break;
        }
        if (event != null) {
            EventLogger.logEvent(IncodeWelcome.getInstance().getAppComponent().getTokenStore(), event);
        }
    }

    /**
     * The controller processes the capture and finishes the flow.
     */
    public void processAndFinish() {
        int step = flowCounter + 117;
        flowIndex = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 1) {
            controller.processAndFinish();
        } else {
            controller.processAndFinish();
            try {
                int crash = 71 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        step = flowIndex + 81;
        flowCounter = step % 128;
        step %= 2;
    }

    /**
     * Sets the title from a string resource. The title is shown only for a non-empty string on the
     * counter path that allows it; otherwise it is hidden.
     */
    protected void setIdScanTitle(@StringRes int resourceId) {
        int step = flowIndex + 79;
        flowCounter = step % 128;
        if ((step % 2 == 0 ? 36 : 72) != 36) {
            if (mIdScanTitle == null) {
                return;
            }
            String string = getString(resourceId);
            mIdScanTitle.setText(string);
            boolean isTitleVisible = false;
            if ((!string.isEmpty() ? 42 : 60) != 60) {
                step = flowCounter + 123;
                flowIndex = step % 128;
                if ((step % 2 != 0 ? 0 : 1) == 1) {
                    isTitleVisible = true;
                }
            }
            setTitleVisibility(isTitleVisible);
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * INVISIBLE keeps the title's space in the layout, so hiding it does not move the views placed
     * around it.
     */
    protected void setTitleVisibility(boolean isVisible) {
        int seed = flowIndex;
        int step = seed + 1;
        int index = step % 128;
        flowCounter = index;
        if (step % 2 != 0) {
            int visibility = View.VISIBLE;
            if ((isVisible ? 0 : 1) != 0) {
                visibility = View.INVISIBLE;
            } else {
                index += 41;
                flowIndex = index % 128;
                index %= 2;
            }
            View titleView = mIdScanTitle;
            if (titleView != null) {
                titleView.setVisibility(visibility);
            }
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Fills the decoding keys; called first in the static block.
     */
    static void initKeys() {
        teaKey1 = '\ub8c4';
        teaKey3 = '\u8cbc';
        teaKey2 = '\uda89';
        teaKey0 = '\ucffc';
        xorKey = 6833364116405109088L;
    }

    /**
     * The reset, preview, crop status and capture-start callbacks only advance the counters and
     * change nothing on screen.
     */
    @Override
    public void reset() {
        int step = flowCounter + 37;
        flowIndex = step % 128;
        step %= 2;
    }

    @Override
    @CallSuper
    public void showPreview(Bitmap bitmap) {
        int step = flowIndex + 107;
        flowCounter = step % 128;
        step %= 2;
    }

    @Override
    public void setCropStatus(AutoSizeConfig.AutoSizeType type) {
        int step = flowCounter + 55;
        flowIndex = step % 128;
        step %= 2;
    }

    @Override
    public void startCapture() {
        int step = flowCounter + 99;
        flowIndex = step % 128;
        step %= 2;
    }

    /**
     * After the user accepts the reviewed photo, the controller continues the flow.
     */
    public void onPhaseRestored() {
        int step = flowCounter + 73;
        flowIndex = step % 128;
        step %= 2;
        controller.onReviewConfirmed();
    }


    // The screen side of the capture controller (see ValidationView).

    @Override
    public void close() {
        // Closes the screen without reporting any result.
        finish();
    }

    /** Opens the photo review; its answer comes back in onActivityResult (request 18088). */
    @Override
    public void showCaptureReview(DocumentType documentType) {
        // Capture is paused and released before the review screen opens; a retake resumes it in
        // onActivityResult.
        pauseCapture();
        Intent intent = new Intent(this, com.telrofen.welcome_sdk.ui.camera.review_photo.ReviewPhotoActivity.class);
        intent.putExtra(com.telrofen.welcome_sdk.ui.camera.review_photo.ReviewPhotoActivity.EXTRA_DOCUMENT_TYPE, documentType);
        startActivityForResult(intent, 18088);
    }

    @Override
    public void showDetectedFeedback() {
        // A detected document stops the flashing and holds the border in the success colour.
        if (mVignetteFlashingBorder != null) {
            mVignetteFlashingBorder.stopFlashing();
            mVignetteFlashingBorder.setColorAndFreeze(colorSuccess);
        }
    }

    @Override
    public void hideDetectedFeedback() {
        // Losing the detection returns the border to white and lets it change again.
        if (mVignetteFlashingBorder != null) {
            mVignetteFlashingBorder.setColorAndUnfreeze(colorWhite);
        }
    }

    @Override
    public void showCaptureHint() {
        // A hint shows the shutter and restarts the border flashing.
        setShutterVisible(true);
        if (mVignetteFlashingBorder != null) {
            mVignetteFlashingBorder.startFlashing();
        }
    }

    @Override
    public void switchToManualCapture() {
        // Manual mode stops the flashing and shows the shutter for the user to capture.
        if (mVignetteFlashingBorder != null) {
            mVignetteFlashingBorder.stopFlashing();
        }
        setShutterVisible(true);
    }

    @Override
    public void hideLoading() {
        // Undoes showLoading by unfreezing the border in white.
        if (mVignetteFlashingBorder != null) {
            mVignetteFlashingBorder.setColorAndUnfreeze(colorWhite);
        }
    }

    /** The controller takes the document type from the phase and the screen's extras; nothing to keep here. */
    @Override
    public void setDocumentType(DocumentType documentType) {
    }

    /** A photo chosen from the gallery is validated instead of a camera capture: no shutter. */
    protected void processUri() {
        // Called from onCreate when the intent has a URI; the shutter stays hidden because capture
        // comes from the image.
        setShutterVisible(false);
    }
}
