// Stand-in for the CanHub image cropper's CropImageView (com.canhub.cropper 3.x, JitPack only): shows
// the image of a Uri, loaded off the main thread; the crop window is left out, so the "cropped"
// image is the whole picture.
package com.canhub.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;

public class CropImageView extends AppCompatImageView {

    public enum Guidelines { OFF, ON_TOUCH, ON }

    public enum CropShape { RECTANGLE, OVAL }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    /** The outcome of a crop: the image's Uri, or the error. */
    public static class CropResult {
        private final Uri uriContent;
        private final Exception error;

        public CropResult(Uri uriContent, Exception error) {
            this.uriContent = uriContent;
            this.error = error;
        }

        public Uri getUriContent() {
            return uriContent;
        }

        public Exception getError() {
            return error;
        }
    }

    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private CropShape cropShape = CropShape.RECTANGLE;
    private boolean showCropOverlay = true;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
    }

    public void setShowCropOverlay(boolean showCropOverlay) {
        this.showCropOverlay = showCropOverlay;
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        this.onSetImageUriCompleteListener = listener;
    }

    /** Decodes the image on a worker thread, shows it, then tells the listener (also on failure). */
    public void setImageUriAsync(Uri uri) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            Exception error = null;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    error = new IllegalArgumentException("Not an image: " + uri);
                }
            } catch (Exception e) {
                error = e;
            }
            Bitmap loaded = bitmap;
            Exception failure = error;
            main.post(() -> {
                if (loaded != null) {
                    setImageBitmap(loaded);
                }
                if (onSetImageUriCompleteListener != null) {
                    onSetImageUriCompleteListener.onSetImageUriComplete(this, uri, failure);
                }
            });
        }, "CropImageView-load").start();
    }

    public Bitmap getCroppedImage() {
        return getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) getDrawable()).getBitmap() : null;
    }
}
