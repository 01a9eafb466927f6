package mx.com.mitedor.shoppingapp.utils;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.uicomponents.Tooltips;

/**
 * Help bubbles of the forms: one at a time, above the tapped icon, closed by a tap. The size is
 * the bubble's width and height in dp (320 x 100 unless given).
 */
public final class TooltipHelper {

    private static Tooltips.Tooltip current;

    private TooltipHelper() {
    }

    public static void showTooltip(Context context, View root, View anchor, String message) {
        showTooltip(context, root, anchor, message, 320, 100);
    }

    public static void showTooltip(Context context, View root, View anchor, String message, int widthDp, int heightDp) {
        dismiss();
        if (context == null || anchor == null) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        current = Tooltips.create(anchor)
                .alignment(Tooltips.TooltipAlignment.CENTER)
                .anchor(Tooltips.TooltipAnchor.TOP)
                .arrow(true)
                .title(message)
                .backgroundColor(ContextCompat.getColor(context, R.color.black))
                .titleColor(ContextCompat.getColor(context, R.color.white))
                .cancelable(true)
                .setWidth((int) (widthDp * density))
                .build();
    }

    /** Closes the bubble on screen, if any. */
    public static void dismiss() {
        if (current != null) {
            current.dismiss();
            current = null;
        }
    }
}
