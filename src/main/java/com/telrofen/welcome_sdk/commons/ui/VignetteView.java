/*
 * Draws a colored overlay over the whole view with a transparent rounded-rectangle hole cut out of
 * it. setHole and setHoleWithInset store the hole and its corner radius and request a redraw, and
 * the integer getters report the stored hole bounds. Every getter reads holeBounds directly, so
 * one of the setters has to run before any getter is called; onDraw draws no overlay until then.
 */
package com.telrofen.welcome_sdk.commons.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.telrofen.welcome_sdk.ColorResources;

public class VignetteView extends AppCompatImageView {
    private Paint fillPaint;
    private RectF holeBounds;
    private int cornerRadius;
    private Paint holePaint;

    private static int seedCounter;
    private static int stateCounter = 1;

    public VignetteView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        // Software layer for the PorterDuff.Mode.CLEAR hole paint
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Paint object for coloring and styling
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Default overlay color; setPaintColor replaces it later.
        fillPaint.setColor(getResources().getColor(ColorResources.vignetteBackground));
        fillPaint.setStyle(Paint.Style.FILL);

        holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR erases whatever is under the hole to fully transparent instead of painting a
        // color.
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        int step = stateCounter + 73;
        seedCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    public final int getHoleWidth() {
        int step = seedCounter + 121;
        stateCounter = step % 128;
        int parity = step % 2;

        // The cast truncates toward zero, so a width of 99.7 reports 99.
        int width = (int) (holeBounds.right - holeBounds.left);
        int step2 = stateCounter + 49;
        seedCounter = step2 % 128;
        if (step2 % 2 != 0) {
            int trap = 97 / 0;
        }
        return width;
    }

    /**
     * @param hole          - Rectangle defining the hole
     * @param cornerRadius  - Radius of rounding corners for the hole
     */
    public void setHole(Rect hole, int cornerRadius) {
        int step = seedCounter + 87;
        stateCounter = step % 128;
        int parity = step % 2;
        // Same as setHoleWithInset with no inset, so the hole matches the given rectangle exactly.
        setHoleWithInset(hole, cornerRadius, 0);
        int step2 = stateCounter + 107;
        seedCounter = step2 % 128;
        int parity2 = step2 % 2;
    }

    /**
     * @param hole          - Rectangle defining the hole
     * @param cornerRadius  - Radius of rounding corners for the hole
     * @param inset         - Inset shift of hole
     */
    public void setHoleWithInset(Rect hole, int cornerRadius, int inset) {
        // Each side moves inward by inset, e.g. Rect(10, 20, 110, 70) with inset 5 gives (15, 25,
        // 105, 65); a negative inset grows the hole.
        this.holeBounds = new RectF(
                hole.left + inset,
                hole.top + inset,
                hole.right - inset,
                hole.bottom - inset
        );
        this.cornerRadius = cornerRadius;
        // postInvalidate can be called from any thread, so the hole can be set off the UI thread.
        postInvalidate();
        int step = stateCounter + 109;
        seedCounter = step % 128;
        int parity = step % 2;
    }

    public final int getHoleLeft() {
        int state = stateCounter;
        int step = state + 3;
        seedCounter = step % 128;
        int parity = step % 2;

        int left = (int) holeBounds.left;
        int step2 = state + 105;
        seedCounter = step2 % 128;
        if (step2 % 2 == 0) {
            return left;
        }
        throw null;
    }

    public final int getHoleTop() {
        int step = stateCounter + 79;
        int seed = step % 128;
        seedCounter = seed;

        if (step % 2 == 0) {
            int top = (int) holeBounds.top;
            seed += 71;
            stateCounter = seed % 128;
            if (seed % 2 != 0) {
                return top;
            }
            throw null;
        }
        float topValue = holeBounds.top;
        throw null;
    }

    public final int getHoleHeight() {
        int step = seedCounter + 1;
        stateCounter = step % 128;
        int parity = step % 2;

        // Height after any inset, e.g. top 25 and bottom 65 give 40.
        int height = (int) (holeBounds.bottom - holeBounds.top);
        int step2 = stateCounter + 73;
        seedCounter = step2 % 128;
        int parity2 = step2 % 2;
        return height;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int step = seedCounter + 111;
        stateCounter = step % 128;

        if (step % 2 != 0) {
            super.onDraw(canvas);
            if (holeBounds != null) {
                // drawPaint covers everything super drew; the round rect then clears the hole to
                // transparent in the software layer, so what is behind the view shows through
                // there.
                canvas.drawPaint(fillPaint);
                canvas.drawRoundRect(holeBounds, cornerRadius, cornerRadius, holePaint);
            }
            int step2 = stateCounter + 113;
            seedCounter = step2 % 128;
            int parity = step2 % 2;
            return;
        }
        super.onDraw(canvas);
        throw null;
    }

    /**
     * Sets the paint color
     *
     * @param color the fill color around the hole
     */
    public void setPaintColor(int color) {
        int step = stateCounter + 125;
        seedCounter = step % 128;
        if (step % 2 == 0) {
            fillPaint.setColor(color);
            postInvalidate();
            return;
        }
        fillPaint.setColor(color);
        // The new color takes effect on the next draw, which postInvalidate requests.
        postInvalidate();
        throw null;
    }
}
