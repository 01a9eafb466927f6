/*
 * Converts between points and item positions for an indicator laid out from a CarouselConfig.
 * Items are laid out along one axis using interval as the item count and padding, offset and gap
 * as sizes. findItemAtPoint swaps coordinates for non-horizontal layouts so the hit test always
 * walks the first axis. The offset methods add scale or stroke width to either a per-item start or
 * a fixed cross-axis extent. getScrollPosition maps a page and scroll progress to the target item,
 * writing currentPage back into the config.
 */
package util.indicator;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.animation.AnimationType;
import util.carousel4.CarouselConfig;
import util.carousel4.Orientation;

public class IndicatorMath {
    /**
     * Returns -1 for a null config, the same value findItemAt gives for a miss.
     */
    public static int findItemAtPoint(@Nullable CarouselConfig config, float x, float y) {
        if (config == null) {
            return -1;
        }
        if (config.getOrientation() != Orientation.HORIZONTAL) {
            float x2 = x;
            x = y;
            y = x2;
        }
        return findItemAt(config, x, y);
    }

    /**
     * Walks the cells in order; each is padding*2 + offset/2 + spacing wide, the first using half
     * the gap. With padding 4, offset 6, gap 10, cell 0 spans 0..16 and cell 1 spans 16..37.
     * Bounds are inclusive, so a point at 16 returns 0, the first match.
     */
    private static int findItemAt(@NonNull CarouselConfig config, float x, float y) {
        int count = config.getInterval();
        int padding = config.getPadding();
        int offset = config.getOffset();
        int gap = config.getGap();
        int start = 0;
        int itemCount = config.getOrientation() == Orientation.HORIZONTAL ? config.getItemCount() : config.getStartPosition();
        int index = 0;
        while (index < count) {
            int spacing = gap;
            if (index <= 0) {
                spacing = gap / 2;
            }
            int end = padding * 2 + offset / 2 + spacing + start;
            boolean inX = x >= start && x <= end;
            // The cross-axis bound is itemCount when horizontal and startPosition otherwise.
            boolean inY = y >= 0.0f ? y <= itemCount : false;
            if (inX && inY) {
                return index;
            }
            ++index;
            start = end;
        }
        return -1;
    }

    /**
     * Horizontal uses the item's start along the axis; vertical uses the fixed extent, then scale
     * is added.
     */
    public static int getStartOffset(@Nullable CarouselConfig carouselConfig, int position) {
        if (carouselConfig == null) {
            return 0;
        }
        int coordinate = carouselConfig.getOrientation() == Orientation.HORIZONTAL ? IndicatorMath.getItemStart(carouselConfig, position) : IndicatorMath.getItemExtent(carouselConfig);
        return carouselConfig.getScale() + coordinate;
    }

    /**
     * Mirror of getStartOffset: the per-item start goes on the vertical axis, and stroke width is
     * added.
     */
    public static int getTopOffset(@Nullable CarouselConfig carouselConfig, int position) {
        if (carouselConfig == null) {
            return 0;
        }
        int coordinate = carouselConfig.getOrientation() == Orientation.HORIZONTAL ? IndicatorMath.getItemExtent(carouselConfig) : IndicatorMath.getItemStart(carouselConfig, position);
        return carouselConfig.getStrokeWidth() + coordinate;
    }

    /**
     * Each item adds offset/2 + padding to reach its returned coordinate, then gap + padding +
     * offset/2 to reach the next. With padding 4, offset 6, gap 10, position 0 gives 7 and
     * position 1 gives 31. A position outside 0..count-1 returns the running total, plus padding*2
     * for DROP.
     */
    private static int getItemStart(@NonNull CarouselConfig carouselConfig, int position) {
        int count = carouselConfig.getInterval();
        int padding = carouselConfig.getPadding();
        int offset = carouselConfig.getOffset();
        int gap = carouselConfig.getGap();
        int coordinate = 0;
        int index = 0;
        while (index < count) {
            coordinate += offset / 2 + padding;
            if (position == index) {
                return coordinate;
            }
            coordinate += gap + padding + offset / 2;
            ++index;
        }
        return carouselConfig.getTransition() == AnimationType.DROP ? coordinate + padding * 2 : coordinate;
    }

    /**
     * DROP reserves three paddings on the cross axis; other transitions reserve one.
     */
    private static int getItemExtent(@NonNull CarouselConfig carouselConfig) {
        int padding = carouselConfig.getPadding();
        return carouselConfig.getTransition() == AnimationType.DROP ? padding * 3 : padding;
    }

    public static int getAlignedOffset(@Nullable CarouselConfig carouselConfig, int position) {
        if (carouselConfig == null) {
            return 0;
        }
        if (carouselConfig.getOrientation() == Orientation.HORIZONTAL) {
            return IndicatorMath.getStartOffset(carouselConfig, position);
        }
        return IndicatorMath.getTopOffset(carouselConfig, position);
    }

    /**
     * Reverse mirrors the position, which is then clamped to 0..count-1. With count 5, position 2,
     * currentPage 2 and progress 0.3, the page is unchanged and the result is (3, 0.3); with
     * progress 0 it is (2, 1.0). The advanced position is not clamped again, so it can equal count
     * or -1.
     */
    public static Pair<Integer, Float> getScrollPosition(@NonNull CarouselConfig carouselConfig, int position, float progress, boolean reverse) {
        int count = carouselConfig.getInterval();
        int currentPage = carouselConfig.getCurrentPage();
        int adjusted = position;
        if (reverse) {
            adjusted = count - 1 - position;
        }
        position = adjusted;
        if (adjusted < 0) {
            position = 0;
        } else if (adjusted > count - 1) {
            position = count - 1;
        }
        boolean moved = position > currentPage || (reverse ? position - 1 < currentPage : position + 1 < currentPage);
        if (moved) {
            // Writes back into the shared config, so later calls compare against this page.
            carouselConfig.setCurrentPage(position);
            currentPage = position;
        }
        boolean advance = currentPage == position && progress != 0.0f;
        if (advance) {
            if (reverse) {
                position -= 1;
            } else {
                ++position;
            }
        } else {
            progress = 1.0f - progress;
        }
        if (progress > 1.0f) {
            progress = 1.0f;
        } else if (progress < 0.0f) {
            progress = 0.0f;
        }
        return new Pair<Integer, Float>(position, Float.valueOf(progress));
    }
}
