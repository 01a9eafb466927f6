package mx.com.mitedor.shoppingapp.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popover: a small bubble with a content view shown next to a view of the screen (below it when there is room,
 * else above, or beside it when only those directions are allowed). A tap outside closes it.
 */
public class PopoverView extends FrameLayout {

    public static final int PopoverArrowDirectionUp = 1;
    public static final int PopoverArrowDirectionDown = 2;
    public static final int PopoverArrowDirectionLeft = 4;
    public static final int PopoverArrowDirectionRight = 8;
    public static final int PopoverArrowDirectionAny = 15;

    private final View content;
    private Point contentSize;
    private PopupWindow window;

    public PopoverView(Context context, View content) {
        super(context);
        this.content = content;
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(Color.WHITE);
        bubble.setStroke(1, Color.LTGRAY);
        bubble.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        setBackground(bubble);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The popover's size in pixels (width, height); without it the content's measured size is used. */
    public void setContentSizeForViewInPopover(Point size) {
        this.contentSize = size;
    }

    public View getContentView() {
        return content;
    }

    /** The frame of {@code view} in screen coordinates. */
    public static Rect getFrameForView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * Shows the popover next to {@code originRect} (screen coordinates) over {@code parent}'s window.
     * {@code arrowDirections} is a mask of the PopoverArrowDirection* values: Up puts the popover below the origin,
     * Down above, Left to its right, Right to its left.
     */
    public void showPopover(ViewGroup parent, Rect originRect, int arrowDirections, boolean animated) {
        int width;
        int height;
        if (contentSize != null) {
            width = contentSize.x;
            height = contentSize.y;
        } else {
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            width = getMeasuredWidth();
            height = getMeasuredHeight();
        }
        View root = parent.getRootView();
        Rect screen = getFrameForView(root);
        int x;
        int y;
        boolean roomBelow = originRect.bottom + height <= screen.bottom;
        boolean roomAbove = originRect.top - height >= screen.top;
        if ((arrowDirections & PopoverArrowDirectionUp) != 0 && (roomBelow || (arrowDirections & PopoverArrowDirectionDown) == 0)) {
            x = originRect.centerX() - width / 2;
            y = originRect.bottom;
        } else if ((arrowDirections & PopoverArrowDirectionDown) != 0 && roomAbove) {
            x = originRect.centerX() - width / 2;
            y = originRect.top - height;
        } else if ((arrowDirections & PopoverArrowDirectionLeft) != 0) {
            x = originRect.right;
            y = originRect.centerY() - height / 2;
        } else {
            x = originRect.left - width;
            y = originRect.centerY() - height / 2;
        }
        x = Math.max(screen.left, Math.min(x, screen.right - width));
        y = Math.max(screen.top, y);
        window = new PopupWindow(this, width, height, true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (animated) {
            window.setAnimationStyle(android.R.style.Animation_Dialog);
        }
        window.showAtLocation(root, Gravity.NO_GRAVITY, x, y);
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
            window = null;
        }
    }
}
