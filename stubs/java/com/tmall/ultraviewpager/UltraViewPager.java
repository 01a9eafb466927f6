// Stand-in for UltraViewPager (com.tmall.ultraviewpager; the served build needs the old support
// library): a ViewPager that shows the adapter's pages, with a row of dots for the current page.
// Looping and auto-scrolling are only recorded; the pages move when swiped.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class UltraViewPager extends RelativeLayout {

    public enum Orientation { HORIZONTAL, VERTICAL }

    public enum ScrollMode { HORIZONTAL, VERTICAL }

    private final ViewPager viewPager;
    private Indicator indicator;
    private boolean infiniteLoop;
    private int autoScrollInterval;
    private ScrollMode scrollMode = ScrollMode.HORIZONTAL;

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
    }

    public void setAutoScroll(int intervalInMillis) {
        this.autoScrollInterval = intervalInMillis;
    }

    public void setScrollMode(ScrollMode scrollMode) {
        this.scrollMode = scrollMode;
    }

    public IUltraIndicatorBuilder initIndicator() {
        if (indicator == null) {
            indicator = new Indicator(getContext());
        }
        return indicator;
    }

    public IUltraIndicatorBuilder getIndicator() {
        return indicator;
    }

    /** Dots for the pages: the current one in the focus color. */
    private class Indicator extends View implements IUltraIndicatorBuilder, ViewPager.OnPageChangeListener {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int focusColor = 0xFFFFFFFF;
        private int normalColor = 0x88FFFFFF;
        private int radius = 8;
        private int padding = 8;
        private int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        private final int[] margin = new int[4];

        Indicator(Context context) {
            super(context);
        }

        @Override
        public IUltraIndicatorBuilder setFocusColor(int color) {
            focusColor = color;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setNormalColor(int color) {
            normalColor = color;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setIndicatorPadding(int padding) {
            this.padding = padding;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setOrientation(Orientation orientation) {
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setMargin(int left, int top, int right, int bottom) {
            margin[0] = left;
            margin[1] = top;
            margin[2] = right;
            margin[3] = bottom;
            if (getParent() != null) {
                build();
            }
            return this;
        }

        @Override
        public void build() {
            if (getParent() == null) {
                UltraViewPager.this.addView(this);
                viewPager.addOnPageChangeListener(this);
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM);
            params.addRule(CENTER_HORIZONTAL);
            params.setMargins(margin[0], margin[1], margin[2], margin[3]);
            setLayoutParams(params);
            invalidate();
        }

        private int pageCount() {
            PagerAdapter adapter = viewPager.getAdapter();
            return adapter == null ? 0 : adapter.getCount();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int count = pageCount();
            setMeasuredDimension(count * 2 * radius + Math.max(0, count - 1) * padding, 2 * radius);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = pageCount();
            for (int i = 0; i < count; i++) {
                paint.setColor(i == viewPager.getCurrentItem() ? focusColor : normalColor);
                canvas.drawCircle(radius + i * (2 * radius + padding), radius, radius, paint);
            }
        }

        @Override
        public void onPageSelected(int position) {
            invalidate();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
