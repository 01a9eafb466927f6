/*
 * Draws every indicator item onto a canvas and turns taps into item clicks. draw loops over the
 * items and asks IndicatorMath for each item's offsets. drawItem passes the position to the
 * IndicatorPainter and decides whether the item counts as current. Current items are drawn with
 * the effect for the configured transition when an animation listener is set, and every other item
 * is drawn static. onTouchEvent sends each ACTION_UP to the click listener through a hit test.
 */
package util.indicator2;

import android.graphics.Canvas;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.animation.AnimationType;
import util.animationvalue.AnimationListener;
import util.indicator.IndicatorMath;
import util.carousel4.CarouselConfig;
import util.indicatorpainter.IndicatorPainter;

public class IndicatorDrawer {
    private CarouselConfig indicator;
    private IndicatorPainter painter;
    private AnimationListener animation;
    private OnItemClickListener listener;

    public IndicatorDrawer(@NonNull CarouselConfig indicator) {
        this.indicator = indicator;
        this.painter = new IndicatorPainter(indicator);
    }

    private void drawItem(@NonNull Canvas canvas, int pos, int coordinateX, int coordinateY) {
        boolean autoPlay = indicator.isAutoPlay();
        final int currentPage = indicator.getCurrentPage();
        final int lastPage = indicator.getLastPage();
        final int pageCount = indicator.getPageCount();

        // Exactly one side of the non-short-circuit OR can be true. Without auto play, an item is
        // current if it equals currentPage or pageCount. With auto play, it is current if it
        // equals currentPage or lastPage. For example, with auto play, current 2 and last 1, both
        // items 1 and 2 are current.
        boolean current = (!autoPlay && (pos == currentPage || pos == pageCount)) |
                (autoPlay && (pos == currentPage || pos == lastPage));

        painter.updateItem(pos, coordinateX, coordinateY);

        // If no animation listener is set, even current items fall back to static drawing.
        if (animation != null && current) {
            drawAnimated(canvas);
        } else {
            painter.drawStatic(canvas, current);
        }
    }

    private void drawAnimated(@NonNull Canvas canvas) {
        AnimationType type = indicator.getTransition();

        switch (type) {
            // NONE draws the item as selected with no animation.
            case NONE:
                painter.drawStatic(canvas, true);
                break;
            case COLOR:
                painter.drawColor(canvas, animation);
                break;
            case SCALE:
                painter.drawScale(canvas, animation);
                break;
            case WORM:
                painter.drawWorm(canvas, animation);
                break;
            case SLIDE:
                painter.drawSlide(canvas, animation);
                break;
            case FILL:
                painter.drawFill(canvas, animation);
                break;
            case THIN_WORM:
                painter.drawThinWorm(canvas, animation);
                break;
            case DROP:
                painter.drawDrop(canvas, animation);
                break;
            case SWAP:
                painter.drawSwap(canvas, animation);
                break;
            case SCALE_DOWN:
                painter.drawScaleDown(canvas, animation);
                break;

            // For any type not listed here, the item is not drawn.
            default:
                break;
        }
    }

    private void dispatchClick(float rawX, float rawY) {
        if (listener == null)
            return;

        // A negative result means the point hits no item, so no click is reported.
        int position = IndicatorMath.findItemAtPoint(indicator, rawX, rawY);
        if (position >= 0) {
            listener.onItemClick(position);
        }
    }

    public void draw(@NonNull Canvas canvas) {
        // The number of items drawn is taken from the config's getInterval value.
        int count = indicator.getInterval();
        for (int i = 0; i < count; i++) {
            drawItem(canvas, i, IndicatorMath.getStartOffset(indicator, i), IndicatorMath.getTopOffset(indicator, i));
        }
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.listener = listener;
    }

    public void onTouchEvent(@Nullable MotionEvent event) {
        if (event == null)
            return;

        // Only the release of a touch counts as a click, and it uses coordinates relative to the
        // view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dispatchClick(event.getX(), event.getY());
        }
    }

    public void setAnimation(@Nullable AnimationListener animation) {
        this.animation = animation;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
