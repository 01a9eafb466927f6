/*
 * Holds a carousel's settings and its runtime position as plain mutable fields, written through
 * setters and read through getters with no checks between them. The transition, orientation and
 * indicator getters replace a null field with a default the first time they are read and store it,
 * so callers never get null from them. Numeric fields start at zero except interval at 3 and
 * selectedIndex and resourceId at -1. Nothing here is synchronized.
 */
package util.carousel4;

import androidx.annotation.NonNull;
import util.animation.AnimationType;

public class CarouselConfig
{
    private int pageCount;
    private int itemCount;
    /**
     * Starts at 3 unless setInterval replaces it, and no range is enforced, so zero or negative
     * values are stored as given.
     */
    private int interval = 3;
    private boolean looping;
    private boolean autoPlay;
    private Orientation orientation;
    private int gap;
    private int radius;
    private int padding;
    private int strokeWidth;
    private float scale;
    private AnimationType transition;
    private boolean reverse;
    private int currentPage;
    private int lastPage;
    private IndicatorMode indicator;
    private boolean clickable;
    private int marginTop;
    private int marginBottom;
    private int offset;
    private long duration;
    private long startTime;
    private boolean enabled;
    private int fadeDuration;
    private int delay;
    private int startPosition;
    /**
     * Starts at -1, a value no zero-based index takes, until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    /**
     * Null is accepted here; getTransition turns it into NONE on the next read.
     */
    public void setTransition(AnimationType type)
    {
        this.transition = type;
    }

    public void setLooping(boolean loop)
    {
        this.looping = loop;
    }

    public void setInterval(int interval)
    {
        this.interval = interval;
    }

    public void setClickable(boolean clickable)
    {
        this.clickable = clickable;
    }

    public void setReverse(boolean horizontal)
    {
        this.reverse = horizontal;
    }

    public void setItemCount(int itemCount)
    {
        this.itemCount = itemCount;
    }

    public void setEnabled(boolean b)
    {
        this.enabled = b;
    }

    public void setDuration(long duration)
    {
        this.duration = duration;
    }

    public void setAutoPlay(boolean autoPlay)
    {
        this.autoPlay = autoPlay;
    }

    /**
     * pageCount and itemCount are separate fields, and neither setter updates or checks the other.
     */
    public void setPageCount(int i)
    {
        this.pageCount = i;
    }

    /**
     * Null is accepted; getOrientation falls back to HORIZONTAL on the next read.
     */
    public void setOrientation(Orientation margin)
    {
        this.orientation = margin;
    }

    public void setGap(int margin)
    {
        this.gap = margin;
    }

    public void setMarginBottom(int margin)
    {
        this.marginBottom = margin;
    }

    public void setRadius(int radius)
    {
        this.radius = radius;
    }

    public void setMarginTop(int margin)
    {
        this.marginTop = margin;
    }

    public void setStrokeWidth(int margin)
    {
        this.strokeWidth = margin;
    }

    public void setPadding(int margin)
    {
        this.padding = margin;
    }

    /**
     * Null is accepted; getIndicator falls back to Off on the next read.
     */
    public void setIndicator(IndicatorMode mode)
    {
        this.indicator = mode;
    }

    /**
     * Left at 0.0f if never set, because nothing supplies a default scale.
     */
    public void setScale(float scaleFactor)
    {
        this.scale = scaleFactor;
    }

    public void setDelay(int delay)
    {
        this.delay = delay;
    }

    /**
     * currentPage and lastPage are not checked against pageCount or itemCount, so any int,
     * including a negative one, is stored.
     */
    public void setCurrentPage(int page)
    {
        this.currentPage = page;
    }

    public void setLastPage(int page)
    {
        this.lastPage = page;
    }

    public void setOffset(int page)
    {
        this.offset = page;
    }

    public void setFadeDuration(int offset)
    {
        this.fadeDuration = offset;
    }

    public void setSelectedIndex(int horizontal)
    {
        this.selectedIndex = horizontal;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public void setStartPosition(int startPosition)
    {
        this.startPosition = startPosition;
    }

    @NonNull
    public AnimationType getTransition()
    {
        // This is a lazy default. The first read with no transition stores NONE in the field, so
        // later reads return that value even if no setter is called.
        if (transition == null)
        {
            transition = AnimationType.NONE;
        }
        return transition;
    }

    public int getInterval()
    {
        return interval;
    }

    public int getItemCount()
    {
        return itemCount;
    }

    public long getDuration()
    {
        return duration;
    }

    public int getPageCount()
    {
        return pageCount;
    }

    @NonNull
    public Orientation getOrientation()
    {
        // Same lazy default as getTransition: an unset orientation becomes HORIZONTAL and stays
        // stored.
        if (orientation == null)
        {
            orientation = Orientation.HORIZONTAL;
        }
        return orientation;
    }

    public int getGap()
    {
        return gap;
    }

    public int getMarginBottom()
    {
        return marginBottom;
    }

    public int getRadius()
    {
        return radius;
    }

    public int getMarginTop()
    {
        return marginTop;
    }

    public int getStrokeWidth()
    {
        return strokeWidth;
    }

    public int getPadding()
    {
        return padding;
    }

    @NonNull
    public IndicatorMode getIndicator()
    {
        // Same lazy default: an unset indicator becomes Off and is kept in the field.
        if (indicator == null)
        {
            indicator = IndicatorMode.Off;
        }
        return indicator;
    }

    public float getScale()
    {
        return scale;
    }

    public int getDelay()
    {
        return delay;
    }

    public int getCurrentPage()
    {
        return currentPage;
    }

    public int getLastPage()
    {
        return lastPage;
    }

    public int getOffset()
    {
        return offset;
    }

    public int getFadeDuration()
    {
        return fadeDuration;
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    public int getStartPosition()
    {
        return startPosition;
    }

    public boolean isLooping()
    {
        return looping;
    }

    public boolean isClickable()
    {
        return clickable;
    }

    public boolean isReverse()
    {
        return reverse;
    }

    public boolean isAutoPlay()
    {
        return autoPlay;
    }

    private int selectedColor;
    private int unselectedColor;
    /**
     * Starts at -1 until setResourceId is called.
     */
    private int resourceId = -1;
    private int paddingRight;
    private int paddingBottom;
    private int measuredHeight;

    /**
     * Delegates to setIndicator, so both method names write the same indicator field.
     */
    public void setIndicatorMode(IndicatorMode mode)
    {
        setIndicator(mode);
    }

    public void setSelectedColor(int color)
    {
        this.selectedColor = color;
    }


    public void setUnselectedColor(int color)
    {
        this.unselectedColor = color;
    }


    public void setResourceId(int resourceId)
    {
        this.resourceId = resourceId;
    }


    public int getPaddingRight()
    {
        return paddingRight;
    }

    public int getPaddingBottom()
    {
        return paddingBottom;
    }

    public void setMeasuredHeight(int height)
    {
        this.measuredHeight = height;
    }

}
