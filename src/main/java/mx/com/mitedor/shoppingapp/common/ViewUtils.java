/*
 * Applies colors given as strings to views and loads images into ImageViews through Picasso's
 * global instance, showing placeholder drawables while loading or when no image is available.
 */
package mx.com.mitedor.shoppingapp.common;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import mx.com.mitedor.shoppingapp.R;

public class ViewUtils {

    /**
     * A null or empty color leaves the background unchanged. Otherwise Color.parseColor expects
     * forms such as "#FF0000" or "#80FF0000" and throws IllegalArgumentException for an unknown
     * one.
     */
    public static void setViewBackgroundColor(View view, String backgroundColor) {
        if(!TextUtils.isEmpty(backgroundColor))
            view.setBackgroundColor(Color.parseColor(backgroundColor));
    }

    public static void setTextViewColor(View view, String textColor) {
        // Views that are not TextViews are skipped silently.
        if(view instanceof TextView && !TextUtils.isEmpty(textColor))
            ((TextView) view).setTextColor(Color.parseColor(textColor));
    }

    /**
     * Uses Picasso.get(), not PicassoManager's instance. A URL shows the loading placeholder and
     * then the image, or the not-available drawable if loading fails.
     */
    public static void loadImage(ImageView view, String urlImage) {
        if(!TextUtils.isEmpty(urlImage)) {
            Picasso.get().load(urlImage)
                    .placeholder(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_placeholder_image_plp))
                    .error(R.drawable.ic_placeholder_not_available_image_plp).into(view);
        } else {
            // An empty URL loads the not-available drawable directly.
            Picasso.get().load((R.drawable.ic_placeholder_not_available_image_plp))
                    .placeholder(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_placeholder_not_available_image_pdp)).into(view);
        }

    }
}
