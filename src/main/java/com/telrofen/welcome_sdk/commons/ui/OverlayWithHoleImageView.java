package com.telrofen.welcome_sdk.commons.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Dark overlay over the camera preview with an oval hole where the face goes. */
public class OverlayWithHoleImageView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();

    public OverlayWithHoleImageView(Context context) {
        this(context, null);
    }

    public OverlayWithHoleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(160, 0, 0, 0));
    }

    public RectF getHole() {
        return hole;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        hole.set(w * 0.15f, h * 0.2f, w * 0.85f, h * 0.7f);
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, w, h, Path.Direction.CW);
        path.addOval(hole, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
