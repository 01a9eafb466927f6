/*
 * Receives the decoded bitmap for a gallery image from Picasso and reports the height it will take
 * when scaled to the width held by its PictureCallback. While loading and on failure, it sets
 * placeholder drawables on that callback's ImageView.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import mx.com.mitedor.shoppingapp.R;

class ImageTarget implements Target {
  final PictureCallback pictureCallback;

  ImageTarget(PictureCallback pictureCallback) {
    this.pictureCallback = pictureCallback;
  }

  @Override
  public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
    int bitWidth = bitmap.getWidth();
    int bitHeight = bitmap.getHeight();
    // This keeps the aspect ratio; for example, width 1048 and an 800x600 bitmap give 1048 * 600 /
    // 800 = 786. Multiplying first keeps the integer result exact to the pixel.
    int newHeight = pictureCallback.width * bitHeight / bitWidth;
    pictureCallback.adapter.listener.heightFirstImage(newHeight, 0.0);
  }

  @Override
  public void onBitmapFailed(Exception e, Drawable error) {
    pictureCallback.imageView.setImageDrawable(ContextCompat.getDrawable(pictureCallback.adapter.contexto, R.drawable.ic_placeholder_not_available_image_pdp));
  }

  @Override
  public void onPrepareLoad(Drawable placeHolder) {
    pictureCallback.imageView.setImageDrawable(ContextCompat.getDrawable(pictureCallback.adapter.contexto, R.drawable.ic_placeholder_image_pdp));
  }
}
