package com.telrofen.welcome_sdk.commons.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Square image as tall as it is wide, with rounded corners (the result photos). */
public class RoundedCornersFixedWidthSquareImage extends AppCompatImageView {
    private final Path clip = new Path();

    public RoundedCornersFixedWidthSquareImage(Context context) {
        this(context, null);
    }

    public RoundedCornersFixedWidthSquareImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getWidth() * 0.08f;
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
