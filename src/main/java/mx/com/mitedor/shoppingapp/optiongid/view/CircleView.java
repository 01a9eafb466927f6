/*
 * Draws one filled circle centred in the area inside the view's padding, using a single
 * anti-aliased Paint built at construction. setCircleColor stores a new color and invalidates the
 * view, so the next onDraw paints the circle in that color. The default color is gray.
 */
package mx.com.mitedor.shoppingapp.optiongid.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class CircleView extends ViewGroup {

    private int circleColor = Color.GRAY;
    private Paint paint;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw unless told it draws; there is no background to make it draw.
        setWillNotDraw(false);
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public int getCircleColor() {
        return circleColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();

        int pl = getPaddingLeft();
        int pr = getPaddingRight();
        int pt = getPaddingTop();
        int pb = getPaddingBottom();

        int usableWidth = w - (pl + pr);
        int usableHeight = h - (pt + pb);

        // The radius is half the smaller usable side, so the circle fits both ways. For example, a
        // 200x120 view with 10px padding on every side leaves 180x100, giving radius 50 and centre
        // (100, 60).
        int radius = Math.min(usableWidth, usableHeight) / 2;
        int cx = pl + (usableWidth / 2);
        int cy = pt + (usableHeight / 2);
        // The color is applied on every draw, so the value stored by setCircleColor is always the
        // one painted.
        paint.setColor(circleColor);

        canvas.drawCircle(cx, cy, radius, paint);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    /**
     * The circle is drawn directly on the canvas, and this layout step places no child views.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }
}
