/*
 * Reads a view's styled XML attributes into a CarouselConfig. readAttributes obtains one
 * TypedArray and passes it through four readers in a fixed order: items, colors, animation, then
 * orientation and sizing. It recycles the array when they finish. Each reader applies a default
 * when an attribute is absent and clamps values into range before storing them on the config. The
 * orientation reader depends on the transition that the animation reader has already stored, so
 * the order of these calls matters.
 */
package util.indicator2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.animation.AnimationType;
import util.indicator.DimenUtils;
import util.indicatorattrs.StyleableAttrs;
import util.carousel4.CarouselConfig;
import util.carousel4.IndicatorMode;
import util.carousel4.Orientation;

public class AttributeReader {
    private CarouselConfig indicator;

    public AttributeReader(@NonNull CarouselConfig indicator) {
        this.indicator = indicator;
    }

    /**
     * Maps the integers 0 to 9 to the animation types in the order listed. Any other value falls
     * back to NONE, so a value of 12 gives NONE.
     */
    private AnimationType parseAnimationType(int type) {
        switch (type) {
            case 0:
                return AnimationType.NONE;
            case 1:
                return AnimationType.COLOR;
            case 2:
                return AnimationType.SCALE;
            case 3:
                return AnimationType.WORM;
            case 4:
                return AnimationType.SLIDE;
            case 5:
                return AnimationType.FILL;
            case 6:
                return AnimationType.THIN_WORM;
            case 7:
                return AnimationType.DROP;
            case 8:
                return AnimationType.SWAP;
            case 9:
                return AnimationType.SCALE_DOWN;

            default:
                return AnimationType.NONE;
        }
    }

    /**
     * Maps 0 to On and 1 to Off. Every other value, including 2, gives Auto.
     */
    private IndicatorMode parseInteractiveMode(int type) {
        switch (type) {
            case 0:
                return IndicatorMode.On;
            case 1:
                return IndicatorMode.Off;
            case 2:
            default:
                return IndicatorMode.Auto;
        }
    }

    private void readAnimationAttrs(@NonNull TypedArray typedArray) {
        boolean loop = typedArray.getBoolean(StyleableAttrs.LOOP_ENABLED, false);
        long duration = typedArray.getInt(StyleableAttrs.ANIMATION_DURATION, 350);
        // A negative duration is raised to 0, so -100 becomes 0. The 350 default and any positive
        // value pass through unchanged.
        duration = duration < 0 ? 0 : duration;
        AnimationType anim = parseAnimationType(typedArray.getInt(StyleableAttrs.ANIMATION_TYPE, AnimationType.NONE.ordinal()));
        IndicatorMode mode = parseInteractiveMode(typedArray.getInt(StyleableAttrs.INDICATOR_MODE, IndicatorMode.Off.ordinal()));
        boolean autoPlay = typedArray.getBoolean(StyleableAttrs.AUTO_PLAY, false);
        long interval = typedArray.getInt(StyleableAttrs.INTERVAL, 3000);

        indicator.setDuration(duration);
        indicator.setLooping(loop);
        indicator.setTransition(anim);
        indicator.setIndicatorMode(mode);
        indicator.setAutoPlay(autoPlay);
        indicator.setInterval(interval);
    }

    private void readColors(@NonNull TypedArray typedArray) {
        int fillColor = typedArray.getColor(StyleableAttrs.UNSELECTED_COLOR, Color.parseColor("#33ffffff"));
        int pageColor = typedArray.getColor(StyleableAttrs.SELECTED_COLOR, Color.parseColor("#ffffff"));

        indicator.setUnselectedColor(fillColor);
        indicator.setSelectedColor(pageColor);
    }

    private void readItemAttrs(@NonNull TypedArray typedArray) {
        int resourceId = typedArray.getResourceId(StyleableAttrs.RESOURCE_ID, -1);
        boolean enabled = typedArray.getBoolean(StyleableAttrs.ENABLED, true);
        boolean RTL = typedArray.getBoolean(StyleableAttrs.REVERSE, false);

        int pageCount = typedArray.getInt(StyleableAttrs.PAGE_COUNT, -1);
        // An unset page count, read as -1, becomes 3 pages.
        pageCount = pageCount == -1 ? 3 : pageCount;

        int selectedPosition = typedArray.getInt(StyleableAttrs.START_POSITION, 0);
        // Keeps the start position in the range 0 to pageCount-1 when pageCount is positive. With
        // 3 pages, 5 becomes 2 and -2 becomes 0. When pageCount is 0 or less, only the lower bound
        // is applied.
        selectedPosition =
                selectedPosition < 0 ? 0 : pageCount > 0 ? (selectedPosition > pageCount - 1 ? pageCount - 1 : selectedPosition) : selectedPosition;

        indicator.setResourceId(resourceId);
        indicator.setEnabled(enabled);
        indicator.setReverse(RTL);
        indicator.setPageCount(pageCount);
        // The current, last and selected indexes all start at the same clamped position.
        indicator.setCurrentPage(selectedPosition);
        indicator.setLastPage(selectedPosition);
        indicator.setSelectedIndex(selectedPosition);
    }

    private void readOrientationAttrs(@NonNull TypedArray typedArray) {
        int orientationType = typedArray.getInt(StyleableAttrs.ORIENTATION, Orientation.HORIZONTAL.ordinal());
        // Only 0 means horizontal. Every other value gives VERTICAL.
        Orientation orientation = orientationType == 0 ? Orientation.HORIZONTAL : Orientation.VERTICAL;

        int radius = (int) typedArray.getDimension(StyleableAttrs.RADIUS, DimenUtils.dpToPx(6));
        radius = radius < 0 ? 0 : radius;

        int padding = (int) typedArray.getDimension(StyleableAttrs.GAP, DimenUtils.dpToPx(8));
        padding = padding < 0 ? 0 : padding;

        float scaleFactor = typedArray.getFloat(StyleableAttrs.SCALE, 0.7f);
        // Clamps the scale into the range 0.3 to 1.0, so 0.1 becomes 0.3 and 1.5 becomes 1.0.
        scaleFactor = scaleFactor < 0.3f ? 0.3f : scaleFactor > 1.0f ? 1.0f : scaleFactor;

        int stroke = (int) typedArray.getDimension(StyleableAttrs.STROKE_WIDTH, DimenUtils.dpToPx(1));
        // The stroke is first capped at the radius, so a stroke of 4 with a radius of 3 becomes 3.
        // It is then set to 0 unless the transition read earlier is FILL.
        stroke = stroke > radius ? radius : stroke;
        stroke = indicator.getTransition() == AnimationType.FILL ? stroke : 0;

        indicator.setRadius(radius);
        indicator.setOrientation(orientation);
        indicator.setGap(padding);
        indicator.setScale(scaleFactor);
        indicator.setStrokeWidth(stroke);
    }

    public void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The start positions of all readers refer to this one array. It is recycled only after
        // the last reader has finished.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.STYLEABLE, 0, 0);
        readItemAttrs(typedArray);
        readColors(typedArray);
        readAnimationAttrs(typedArray);
        readOrientationAttrs(typedArray);
        typedArray.recycle();
    }
}
