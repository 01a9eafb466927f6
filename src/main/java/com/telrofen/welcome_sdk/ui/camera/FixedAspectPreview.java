/*
 * Lays out a camera preview so it fills the view's width at the camera's aspect ratio and sits
 * centred vertically. On each layout pass with at least one child, onLayout takes the inherited
 * previewSize and swaps its sides for swapped rotations. It scales the height to the view width,
 * positions previewView, then passes the oriented size to the registered listeners, the preview
 * host and PreviewSurface. Log messages are built by decode from the shared encodedChars table.
 */
package com.telrofen.welcome_sdk.ui.camera;

import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.telrofen.welcome_sdk.commons.utils.AspectRatioUtils;
import com.telrofen.welcome_sdk.commons.utils.CameraSizeUtils;

import java.util.Iterator;
import java.util.List;

import util.CipherState.XorDecoder;
import util.logging.Logger2;
import util.validation.Validator;

public class FixedAspectPreview extends CameraController {
    /**
     * Multiplied by each character's position inside decode, so the same table char yields
     * different output at different indexes.
     */
    private static long xorKey = -868104445738924626L;
    // Branch counters: branchCounter always stays even and branchSeed odd, so the trap branches are never taken.
    private static int branchCounter;
    private static int branchSeed = 1;
    private static char[] encodedChars = {};

    /**
     * Passes every argument to CameraController unchanged; this subclass keeps no instance state
     * of its own.
     */
    public FixedAspectPreview(final CameraView cameraView, final CameraPreviewHost previewHost, final Camera camera, final Validator validator, final int cameraId, final int previewWidth, final int previewHeight, final int pictureWidth, final int pictureHeight, final boolean frontFacing, final int displayRotation, final int orientation, final boolean mirrored) {
        super(cameraView, previewHost, camera, validator, cameraId, previewWidth, previewHeight, pictureWidth, pictureHeight, frontFacing, displayRotation, orientation, mirrored);
    }

    /**
     * Builds length chars from encodedChars starting at offset, each being the table char XOR
     * (index * xorKey) XOR key, cut to 16 bits by the char cast. The loop index lives in the
     * shared static XorDecoder.index, so the loop must hold XorDecoder.lock or concurrent callers
     * would overwrite each other's position.
     */
    private static String decode(final int length, final char key, final int offset) {
        synchronized (XorDecoder.lock) {
            final char[] chars = new char[length];
            XorDecoder.index = 0;
            while (true) {
                int index = XorDecoder.index;
                if (index >= length) {
                    return new String(chars);
                }
                chars[index] = (char) (int) (encodedChars[offset + index] ^ index * xorKey ^ key);
                index++;
                XorDecoder.index = index;
            }
        }
    }

    @Override
    protected void onLayout(final int width, final int height) {
        // With no children the whole step is skipped, including listener, host and surface
        // updates.
        if (this.getChildCount() > 0) {
            final float minVolume = AudioTrack.getMinVolume();
            Logger2.log(decode((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 38, (char) Color.blue(0), TextUtils.getCapsMode("", 0, 0)).intern(), width, height);
            int previewWidth = previewSize.width;
            int previewHeight = previewSize.height;
            // Swapped rotations make the native preview size trade sides so later maths uses the
            // size as seen on screen: 1280x720 becomes 720x1280.
            if (CameraSizeUtils.isSwappedRotation(displayRotation)) {
                final int step = branchSeed + 13;
                branchCounter = step % 128;
                if ((step % 2 != 0 ? 75 : 45) != 75) {
                    previewWidth = previewSize.height;
                    previewHeight = previewSize.width;
                } else {
                    previewWidth = previewSize.height;
                    previewHeight = previewSize.width;
                    final int trap = 41 / 0;
                }
            }
            // Height that keeps the preview's aspect at full view width, multiplied before
            // dividing to keep integer precision: 720x1280 in a 1080-wide view gives 1280*1080/720
            // = 1920. A zero previewWidth throws ArithmeticException.
            final int scaledHeight = previewHeight * width / previewWidth;
            final int length = 64 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
            final long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            Logger2.log(decode(length, (char) (1877 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)), TextUtils.indexOf("", "") + 38).intern(), width, scaledHeight, width / (float) scaledHeight);
            // Centres the preview vertically: height 2000 and scaledHeight 1920 give top 40 and
            // bottom 1960. A scaledHeight above height makes top negative, cropping equally at
            // both edges.
            final int top = (height - scaledHeight) / 2;
            final int bottom = (scaledHeight + height) / 2;
            Logger2.log(decode(Color.rgb(0, 0, 0) + 16777278, (char) (android.os.Process.getGidForName("") + 1), (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 102).intern(), 0, top, width, bottom);
            previewView.layout(0, top, width, bottom);
            final List<PreviewSizeListener> listeners;
            // Listeners get the whole view size and the oriented preview size, not the laid-out
            // rectangle; a null list skips them.
            if ((listeners = this.previewSizeListeners) != null) {
                final Iterator<PreviewSizeListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    final int step = branchCounter + 109;
                    branchSeed = step % 128;
                    if (step % 2 != 0) {
                        iterator.next().onPreviewSizeChanged(width, height, previewWidth, previewHeight);
                        continue;
                    }
                    iterator.next().onPreviewSizeChanged(width, height, previewWidth, previewHeight);
                    throw null;
                }
            }
            // Both calls need the swapped size from above; the host also receives the native size,
            // and PreviewSurface gets the offset for fitting that size into the view.
            this.previewHost.configure(previewSize.width, previewSize.height, previewWidth, previewHeight, AspectRatioUtils.Resolution.FIT, this.previewOptions);
            final Point offset = AspectRatioUtils.getPreviewOffset(previewWidth, previewHeight, width, height, AspectRatioUtils.Resolution.FIT);
            PreviewSurface.updatePreviewRect(offset.x, offset.y, previewWidth, previewHeight);
        }
        final int step = branchCounter + 11;
        branchSeed = step % 128;
    }
}
