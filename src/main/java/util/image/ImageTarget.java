package util.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide target that shows the loaded bitmap in an image view and hands it to
 * {@link #onBitmapLoaded(Bitmap)}, which screens override to use the picture.
 */
public class ImageTarget extends BitmapImageViewTarget {

    public ImageTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Bitmap resource) {
        if (resource != null) {
            onBitmapLoaded(resource);
        }
    }

    protected void onBitmapLoaded(Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
