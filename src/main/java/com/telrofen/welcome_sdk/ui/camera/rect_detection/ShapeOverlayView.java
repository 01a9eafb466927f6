/*
 * Draws a list of overlay shapes over the view's content area. onLayout stores the content size,
 * the view's size minus padding, and onDraw resizes each shape to it before drawing, so shapes
 * follow the latest layout. Each OverlayShape paints its shape with its fill paint and then, if
 * one is set, with its stroke paint.
 */
package com.telrofen.welcome_sdk.ui.camera.rect_detection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public class ShapeOverlayView extends View {

    private final ArrayList<OverlayShape> shapes = new ArrayList<>();
    private int contentWidth;
    private int contentHeight;
    private Paint fillPaint;
    private Paint strokePaint;

    public ShapeOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();
        int paddingRight = this.getPaddingRight();
        int paddingBottom = this.getPaddingBottom();
        // Example: a 400-pixel-wide view with 16 pixels of padding on each side gives a
        // contentWidth of 368.
        this.contentWidth = this.getWidth() - paddingLeft - paddingRight;
        this.contentHeight = this.getHeight() - paddingTop - paddingBottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Iterator<OverlayShape> iterator = this.shapes.iterator();

        while (iterator.hasNext()) {
            OverlayShape overlayShape = iterator.next();
            // Resizing on every draw keeps each shape matched to the content area after layout
            // changes.
            overlayShape.getShape().resize(this.contentWidth, this.contentHeight);
            overlayShape.draw(canvas);
        }
    }

    private void initPaints() {
        this.fillPaint = new Paint();
        this.strokePaint = new Paint();
        // Both paints start transparent, so anything drawn with them shows no colour until a
        // colour is set.
        this.strokePaint.setColor(Color.TRANSPARENT);
        this.fillPaint.setColor(Color.TRANSPARENT);
    }

    public void setBorderWidth(int width) {
        // Changes only the view's own strokePaint, not the paints held by OverlayShape instances.
        this.strokePaint.setStrokeWidth(width);
    }

    public class OverlayShape {

        private Shape shape;
        private Paint fillPaint;
        private Paint strokePaint;

        public void draw(Canvas canvas) {
            this.shape.draw(canvas, this.fillPaint);
            // With no stroke paint, the shape is drawn filled only.
            if (this.strokePaint == null) {
                return;
            }

            this.shape.draw(canvas, this.strokePaint);
        }

        public Shape getShape() {
            return this.shape;
        }
    }
}
