/*
 * ViewPager adapter that shows one page for each item in the BannerContent list, inflating a fresh
 * layout per position. Each page holds the banner image, a video marker shown only when a video is
 * set, and a caption shown only when a title is set. Images load through the shared Picasso
 * instance with a version query appended. A measuring transformation reports to the listener the
 * height the first processed image would have at the pager width. Page taps go to the listener
 * with their position, and hSize is the only state the pages share.
 */
package mx.com.mitedor.shoppingapp.home.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;
import com.squareup.picasso.MemoryPolicy;

import mx.com.mitedor.atgadapterclient.dto.browse.home.BannerContent;
import mx.com.mitedor.atgadapterclient.dto.browse.home.BannerItem;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.PicassoManager;

import util.config.FirebaseManager;

public class UltraPagerAdapter extends PagerAdapter {

    private BannerContent objeto;

    private Context contexto;

    private UltraPagerListener listener;
    private int width;
    /**
     * Zero means no height has been reported yet; it is set once by the first measured image and
     * never reset, so later pages and reloads do not report again.
     */
    private int hSize = 0;

    public UltraPagerAdapter(Context contexto, BannerContent o, int width, UltraPagerListener listener) {
        objeto = o;
        this.contexto = contexto;
        this.width = width;

        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }


    @Override
    public int getCount() {
        return objeto.getBannerItems().size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        RelativeLayout view = (RelativeLayout) LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_child, null);
        final ImageView imageView = view.findViewById(R.id.image_banner_carousel);
        final ImageView imageVideoBanner = view.findViewById(R.id.image_banner_video);
        TextView title = view.findViewById(R.id.text_view_carousel);


        // Reports the height of the first loaded banner scaled to the pager width
        Transformation transformation = new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                // Picasso runs transform on its worker thread, so heightFirstImage is called off
                // the main thread. Example: with width 1080 and a 540 by 300 bitmap,
                // newDesiredHeight is (1080 / 540) * 300 = 600 and aspectRatio is 300 / 540, about
                // 0.556.
                int targetWidth = source.getWidth();
                int targetHeight = source.getHeight();
                int newDesiredHeight = (int) (((float) width / targetWidth) * targetHeight);

                double aspectRatio = (double) targetHeight / (double) targetWidth;

                if (hSize == 0) {
                    hSize = newDesiredHeight;
                    listener.heightFirstImage(hSize, aspectRatio);
                }

                // Returning the source unchanged means the transformation only measures; the image
                // shown is the decoded bitmap as is.
                return source;
            }

            @Override
            public String key() {
                // Picasso includes this key when identifying transformed results.
                return "transformation desiredWidth";
            }
        };

        Target loadTarget = new Target() {
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                imageView.setImageDrawable(ContextCompat.getDrawable(contexto, R.drawable.ic_placeholder_not_available_image_pdp));
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                int targetWidth = bitmap.getWidth();
                int targetHeight = bitmap.getHeight();
                int newDesiredHeight = (int) (((float) width / targetWidth) * targetHeight);


                if (hSize == 0) {
                    hSize = newDesiredHeight;
                    listener.heightFirstImage(hSize, 0);
                }

                imageView.setImageBitmap(bitmap);

                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                imageView.setImageDrawable(ContextCompat.getDrawable(contexto, R.drawable.ic_placeholder_not_available_image_pdp));
            }
        };

        imageView.setTag(loadTarget);

        final BannerItem banner = objeto.getBannerItems().get(position);

        // The video marker is shown only for a non-null, non-empty video value.
        if ((banner.getVideo() != null) && (!banner.getVideo().equals(""))) {
            imageVideoBanner.setVisibility(View.VISIBLE);
        } else {
            imageVideoBanner.setVisibility(View.GONE);
        }

        if (banner.getTitleDescription() != null && !banner.getTitleDescription().isEmpty()) {
            title.setText(banner.getTitleDescription());
            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse,
            // which would abort creating this page.
            title.setTextColor(Color.parseColor(banner.getTextColor()));
            title.setBackgroundColor(Color.parseColor(banner.getBackgroundColor()));
        } else {
            // With no caption the title view is hidden; the other branch relies on the inflated
            // layout's own visibility, since each page is freshly inflated.
            if (title != null) {
                title.setVisibility(View.GONE);
            }
        }

        // Disabling both memory reads and writes makes every page creation fetch through Picasso's
        // downloader and rerun the transformation, while hSize still limits the height report to
        // one.
        PicassoManager.getInstance().getPicasso().load(banner.getImage() + "?version=" + FirebaseManager.getInstance().getImageVersion())
                .transform(transformation)
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .placeholder(ContextCompat.getDrawable(contexto, R.drawable.ic_placeholder_not_available_image_pdp))
                .into(imageView);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the adapter index captured when this page was created.
                listener.listenerPage(position);
            }
        });
        // The inflated RelativeLayout itself is the page object, which isViewFromObject compares
        // by identity and destroyItem casts back to remove.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
