/*
 * Draws a filled, anti-aliased circle centred in the view's area inside its padding. The colour is
 * read from a styled attribute when the view is built, and setCircleColor can change it later. The
 * radius is half of the smaller padded dimension, so the circle always fits the space.
 */
package mx.com.mitedor.shoppingapp.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import mx.com.mitedor.shoppingapp.AttrIds;

public class CircleView extends View {
    //private variable
    private int circleColor =Color.GRAY;

    private Paint paint;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        paint = new Paint();
        final TypedArray styledAttributes = context.obtainStyledAttributes(
                attrs, AttrIds.CircleView);
        // Reads index 0 of the AttrIds.CircleView attribute set and falls back to gray. The read
        // must happen before recycle(), because the TypedArray can't be used after it is released.
        circleColor = styledAttributes.getInt(0, Color.GRAY);
        styledAttributes.recycle();
        paint.setAntiAlias(true);
    }

    public int getCircleColor() {
        return circleColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        int calculatedWidth = viewWidth - (getPaddingRight() + getPaddingLeft());
        int calculatedHeight = viewHeight - (getPaddingBottom() + getPaddingTop());

        // Example: a 200x100 view with 10px padding on every side gives a 180x80 area. The radius
        // is min(180, 80) / 2 = 40, cx = 10 + 90 = 100 and cy = 10 + 40 = 50.
        int radius = Math.min(calculatedWidth, calculatedHeight) / 2;
        int cx = getPaddingLeft() + (calculatedWidth / 2);
        int cy = getPaddingTop() + (calculatedHeight / 2);

        paint.setColor(circleColor);
        canvas.drawCircle(cx, cy, radius, paint);

    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        // invalidate() schedules onDraw again so the new colour appears without any other trigger.
        invalidate();
    }
}
