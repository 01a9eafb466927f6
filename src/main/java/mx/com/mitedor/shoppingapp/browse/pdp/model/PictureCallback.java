/*
 * Listens to a gallery image load. On error it shows the not-available drawable; on success, if
 * the adapter has a listener, it loads the same URL again into an ImageTarget, which measures the
 * bitmap against this callback's width.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import mx.com.mitedor.shoppingapp.R;

class PictureCallback implements Callback {
  final GalleryPagerAdapter adapter;
  final String url;
  final int width;
  final ImageView imageView;

  PictureCallback(GalleryPagerAdapter adapter, String url, int width, ImageView imageView) {
    this.adapter = adapter;
    this.url = url;
    this.width = width;
    this.imageView = imageView;
  }

  @Override
  public void onError(Exception e) {
    imageView.setImageDrawable(ContextCompat.getDrawable(adapter.contexto, R.drawable.ic_placeholder_not_available_image_pdp));
  }

  @Override
  public void onSuccess() {
    // Without a listener, there is no one to receive the height, so the measuring load is skipped.
    if (adapter.listener != null) {
      ImageTarget target = new ImageTarget(this);
      // Picasso keeps only a weak reference to targets, so the view holds it until it loads.
      imageView.setTag(target);
      // This second load sets no cache policies, unlike the one that displayed the image.
      Picasso.get().load(url).into(target);
    }
  }
}
