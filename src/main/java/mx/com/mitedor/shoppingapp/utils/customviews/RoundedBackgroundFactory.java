package mx.com.mitedor.shoppingapp.utils.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Backgrounds of the round color buttons: outlined in the color (unselected) or filled with it (selected). */
public class RoundedBackgroundFactory {

    private static final float CORNER_DP = 20f;
    private static final float STROKE_DP = 2f;

    public Drawable createBackground(Context context, int color, boolean outlined) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(CORNER_DP * density);
        drawable.setStroke(Math.round(STROKE_DP * density), color);
        drawable.setColor(outlined ? Color.TRANSPARENT : color);
        return drawable;
    }
}
