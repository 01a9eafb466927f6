package com.telrofen.welcome_sdk.commons.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Pad the customer signs on with a finger; it tells its listener whether anything is drawn. */
public class SignatureView extends View {
    /** Told when the drawing goes from empty to signed or back. */
    public interface OnSignatureUpdatedListener {
        void onSignatureUpdated(boolean hasSignature);

        /** The pad was cleared (after the drawn-state change was reported). */
        default void onSignatureReset() {
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean drawingEnabled = true;
    private boolean hasSignature;
    private OnSignatureUpdatedListener listener;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnSignatureUpdatedListener(OnSignatureUpdatedListener listener) {
        this.listener = listener;
    }

    public void setDrawingEnabled(boolean enabled) {
        this.drawingEnabled = enabled;
    }

    public boolean hasSignature() {
        return hasSignature;
    }

    public void clear() {
        path.reset();
        setHasSignature(false);
        invalidate();
        if (listener != null) {
            listener.onSignatureReset();
        }
    }

    /** The signature drawn so far, on a transparent background. */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawPath(path, paint);
        return bitmap;
    }

    private void setHasSignature(boolean has) {
        if (has != hasSignature) {
            hasSignature = has;
            if (listener != null) {
                listener.onSignatureUpdated(has);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                setHasSignature(true);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
