/*
 * Works out the measured width and height of the indicator view from its config and the parent's
 * MeasureSpecs. It computes the content size from the item count, padding, offset and gap, and
 * swaps the axes for non-horizontal layouts. It doubles the cross-axis size for DROP and then adds
 * stroke and trailing padding. The MeasureSpec modes then apply, and the result is stored back
 * into the config as well as being returned as a Pair.
 */
package util.indicator2;

import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;

import util.animation.AnimationType;
import util.carousel4.CarouselConfig;
import util.carousel4.Orientation;

public class MeasureHelper {
    public MeasureHelper() {
    }

    public Pair<Integer, Integer> measure(@NonNull CarouselConfig indicator, int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        int count = indicator.getInterval();
        int padding = indicator.getPadding();
        int radius = indicator.getOffset();
        int gap = indicator.getGap();
        int stroke = indicator.getRadius();
        int stroke2 = indicator.getStrokeWidth();
        int paddingRight = indicator.getPaddingRight();
        int paddingBottom = indicator.getPaddingBottom();
        int width = 0;
        int height = 0;
        int paddingDouble = padding * 2;
        Orientation orientation = indicator.getOrientation();

        if (count != 0) {
            // Example: count 3, padding 2, the getOffset value 6 and gap 8 give width 4*3 + 12*3 +
            // 8*2 = 64 and height 4 + 6 = 10. A count of 0 leaves both at 0.
            width = paddingDouble * count + (radius * 2) * count + gap * (count - 1);
            height = paddingDouble + radius;
            // For a vertical layout, the row size becomes a column size by swapping width and
            // height.
            if (orientation != Orientation.HORIZONTAL) {
                int temp = width;
                width = height;
                height = temp;
            }
        }

        // the DROP animation doubles the size across the indicator's axis
        if (indicator.getTransition() == AnimationType.DROP) {
            if (orientation == Orientation.HORIZONTAL) {
                height *= 2;
            } else {
                width *= 2;
            }
        }

        // The getRadius value widens the width and the getStrokeWidth value heightens the height,
        // and each side also gets its trailing padding.
        width += stroke + paddingRight;
        height += stroke2 + paddingBottom;

        // EXACTLY replaces the computed size, AT_MOST caps it, and UNSPECIFIED keeps it as is.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == View.MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }

        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }

        width = width < 0 ? 0 : width;
        height = height < 0 ? 0 : height;

        // The clamped width is stored through setStartPosition and the height through
        // setMeasuredHeight, so the config matches the returned pair.
        indicator.setStartPosition(width);
        indicator.setMeasuredHeight(height);
        return new Pair<>(width, height);
    }
}
