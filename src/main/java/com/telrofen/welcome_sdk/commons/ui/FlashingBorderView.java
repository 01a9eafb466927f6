package com.telrofen.welcome_sdk.commons.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Border around the scan window whose colour tells the capture state. It can flash (its alpha
 * pulses) while the user is expected to act; a "frozen" border keeps its colour until it is
 * unfrozen, so that state updates arriving meanwhile do not repaint it.
 */
public class FlashingBorderView extends View {
    private static final long FLASH_PERIOD_MS = 600L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The framed window; empty means the whole view. */
    private final RectF frame = new RectF();
    private float cornerRadius;
    private boolean frozen;
    private ValueAnimator flashing;

    public FlashingBorderView(Context context) {
        this(context, null);
    }

    public FlashingBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    /** Sets the colour unless the border is frozen. */
    public void setColor(int color) {
        if (frozen) {
            return;
        }
        paint.setColor(color);
        invalidate();
    }

    public int getColor() {
        return paint.getColor();
    }

    public boolean isFrozen() {
        return frozen;
    }

    public boolean isFlashing() {
        return flashing != null && flashing.isRunning();
    }

    /** Frames [window] with rounded corners of [radius] and a line [thickness] wide, in [color]. */
    public void setBorder(Rect window, int radius, int thickness, int color) {
        frame.set(window);
        cornerRadius = radius;
        if (thickness > 0) {
            paint.setStrokeWidth(thickness);
        }
        setColor(color);
    }

    /** Same as {@link #setBorder}. */
    public void setFrame(Rect window, int radius, int thickness, int color) {
        setBorder(window, radius, thickness, color);
    }

    /** Paints [color] and keeps it: later {@link #setColor} calls are ignored until unfrozen. */
    public void setColorAndFreeze(int color) {
        frozen = false;
        setColor(color);
        frozen = true;
    }

    /** Lifts the freeze and paints [color]. */
    public void setColorAndUnfreeze(int color) {
        frozen = false;
        setColor(color);
    }

    /** Starts pulsing the border's alpha (nothing happens if it already flashes). */
    public void startFlashing() {
        if (isFlashing()) {
            return;
        }
        flashing = ValueAnimator.ofInt(255, 64);
        flashing.setDuration(FLASH_PERIOD_MS);
        flashing.setRepeatMode(ValueAnimator.REVERSE);
        flashing.setRepeatCount(ValueAnimator.INFINITE);
        flashing.addUpdateListener(a -> {
            paint.setAlpha((Integer) a.getAnimatedValue());
            invalidate();
        });
        flashing.start();
    }

    /** Stops pulsing and shows the border fully opaque. */
    public void stopFlashing() {
        if (flashing != null) {
            flashing.cancel();
            flashing = null;
        }
        paint.setAlpha(255);
        invalidate();
    }

    /** Stops the animation; called when the screen goes away. */
    public void release() {
        stopFlashing();
        frozen = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        if (frame.isEmpty()) {
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
        } else {
            canvas.drawRoundRect(frame, cornerRadius, cornerRadius, paint);
        }
    }
}
