package mx.com.mitedor.uicomponents;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Bubbles pointing at a view: a text (title and message) or a custom view, on a coloured and
 * bordered background, above, below or beside the anchor, closed by a tap, by time or by code.
 * Built with {@code Tooltips.create(anchor)...show()} (also {@code on}, {@code attach},
 * {@code anchoredTo}, {@code Tooltip.with}).
 */
public final class Tooltips {

    /** Where the bubble lines up along the anchor. */
    public enum TooltipAlignment {
        START, CENTER, END
    }

    /** Which side of the anchor the bubble appears on. */
    public enum TooltipAnchor {
        TOP, BOTTOM, LEFT, RIGHT
    }

    private Tooltips() {
    }

    public static Builder create(View anchor) {
        return new Builder(anchor);
    }

    public static Builder on(View anchor) {
        return new Builder(anchor);
    }

    public static Builder attach(View anchor) {
        return new Builder(anchor);
    }

    public static Builder anchoredTo(View anchor) {
        return new Builder(anchor);
    }

    public static final class Builder {
        private final View anchor;
        private TooltipAlignment alignment = TooltipAlignment.CENTER;
        private TooltipAnchor side = TooltipAnchor.TOP;
        private boolean arrow;
        private int backgroundColor = 0xFF333333;
        private int borderColor;
        private float borderWidth;
        private int textColor = 0xFFFFFFFF;
        private int titleColor = 0xFFFFFFFF;
        private String title;
        private Typeface typeface;
        private boolean cancelable = true;
        private View content;
        private long duration;
        private boolean autoHide = true;
        private int margin;
        private int corner;
        private int offset;
        private int width;

        Builder(View anchor) {
            this.anchor = anchor;
        }

        public Builder alignment(TooltipAlignment alignment) {
            this.alignment = alignment;
            return this;
        }

        public Builder align(TooltipAlignment alignment) {
            return alignment(alignment);
        }

        public Builder anchor(TooltipAnchor side) {
            this.side = side;
            return this;
        }

        public Builder position(TooltipAnchor side) {
            return anchor(side);
        }

        public Builder arrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        public Builder withArrow(boolean arrow) {
            return arrow(arrow);
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        /** A border of the colour resource, width in dp. */
        public Builder border(int colorRes, float width) {
            this.borderColor = ContextCompat.getColor(anchor.getContext(), colorRes);
            this.borderWidth = width;
            return this;
        }

        public Builder background(int colorRes, float borderWidth) {
            return border(colorRes, borderWidth);
        }

        public Builder borderColor(int color) {
            this.borderColor = color;
            if (borderWidth == 0) {
                borderWidth = 1;
            }
            return this;
        }

        /** The paint's colour becomes the background. */
        public Builder paint(Paint paint) {
            if (paint != null) {
                this.backgroundColor = paint.getColor();
            }
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder typeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder textTypeface(Typeface typeface) {
            return typeface(typeface);
        }

        /** Whether a tap on the bubble or outside it closes it. */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder clickToHide(boolean hide) {
            return cancelable(hide);
        }

        public Builder closeOnClick(boolean close) {
            return cancelable(close);
        }

        public Builder dismissOnTouch(boolean dismiss) {
            return cancelable(dismiss);
        }

        /** A view shown instead of the text; the second view is not needed to place it. */
        public Builder contentView(View content, View unused) {
            this.content = content;
            return this;
        }

        public Builder content(View content, View unused) {
            return contentView(content, unused);
        }

        public Builder customView(View content, View unused) {
            return contentView(content, unused);
        }

        /** Milliseconds until the bubble closes by itself (with auto hide on). */
        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder autoHide(boolean autoHide) {
            this.autoHide = autoHide;
            return this;
        }

        public Builder margin(int margin) {
            this.margin = margin;
            return this;
        }

        public Builder corner(int corner) {
            this.corner = corner;
            return this;
        }

        public Builder offset(int offset) {
            this.offset = offset;
            return this;
        }

        /** Fixed width of the bubble, in pixels. */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setAlignment(TooltipAlignment alignment) {
            return alignment(alignment);
        }

        public Builder setAnchor(TooltipAnchor side) {
            return anchor(side);
        }

        public Builder setDismissOnTouch(boolean dismiss) {
            return cancelable(dismiss);
        }

        public Builder setBackgroundColor(int color) {
            return backgroundColor(color);
        }

        public Builder setTextColor(int color) {
            return textColor(color);
        }

        public Builder setShowArrow(boolean arrow) {
            return arrow(arrow);
        }

        public Builder setContentView(View content, View unused) {
            return contentView(content, unused);
        }

        public Tooltip build() {
            Tooltip tooltip = new Tooltip(this);
            tooltip.show();
            return tooltip;
        }

        public Tooltip show() {
            return build();
        }
    }

    /** A bubble on screen. */
    public static class Tooltip {
        private final Builder builder;
        private final PopupWindow window;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean autoHide;

        public static Builder with(View anchor) {
            return new Builder(anchor);
        }

        Tooltip(Builder builder) {
            this.builder = builder;
            this.autoHide = builder.autoHide;
            Context context = builder.anchor.getContext();
            float density = context.getResources().getDisplayMetrics().density;

            View body = builder.content;
            if (body == null) {
                LinearLayout texts = new LinearLayout(context);
                texts.setOrientation(LinearLayout.VERTICAL);
                TextView text = new TextView(context);
                text.setText(builder.title);
                text.setTextColor(builder.title != null ? builder.titleColor : builder.textColor);
                if (builder.typeface != null) {
                    text.setTypeface(builder.typeface);
                }
                texts.addView(text);
                body = texts;
            }
            if (body.getParent() instanceof ViewGroup) {
                ((ViewGroup) body.getParent()).removeView(body);
            }
            FrameLayout frame = new FrameLayout(context);
            int padding = (int) ((8 + builder.margin) * density);
            frame.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(builder.backgroundColor);
            background.setCornerRadius((builder.corner > 0 ? builder.corner : 4) * density);
            if (builder.borderWidth > 0) {
                background.setStroke((int) Math.max(1, builder.borderWidth * density), builder.borderColor);
            }
            frame.setBackground(background);
            frame.addView(body);
            if (builder.cancelable) {
                frame.setOnClickListener(v -> dismiss());
            }

            window = new PopupWindow(frame, builder.width > 0 ? builder.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setOutsideTouchable(builder.cancelable);
            window.setFocusable(false);
        }

        void show() {
            View anchor = builder.anchor;
            if (anchor.getWindowToken() == null) {
                return;
            }
            View content = window.getContentView();
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int width = content.getMeasuredWidth();
            int height = content.getMeasuredHeight();
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int x = location[0];
            int y = location[1];
            switch (builder.side) {
                case BOTTOM:
                    y += anchor.getHeight() + builder.offset;
                    x += alignedOffset(anchor.getWidth(), width);
                    break;
                case LEFT:
                    x -= width + builder.offset;
                    break;
                case RIGHT:
                    x += anchor.getWidth() + builder.offset;
                    break;
                case TOP:
                default:
                    y -= height + builder.offset;
                    x += alignedOffset(anchor.getWidth(), width);
                    break;
            }
            window.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
            scheduleHide();
        }

        private int alignedOffset(int anchorWidth, int width) {
            switch (builder.alignment) {
                case START:
                    return 0;
                case END:
                    return anchorWidth - width;
                case CENTER:
                default:
                    return (anchorWidth - width) / 2;
            }
        }

        private void scheduleHide() {
            handler.removeCallbacksAndMessages(null);
            if (autoHide && builder.duration > 0) {
                handler.postDelayed(this::dismiss, builder.duration);
            }
        }

        public void setAutoHide(boolean autoHide) {
            this.autoHide = autoHide;
            scheduleHide();
        }

        public boolean isShowing() {
            return window.isShowing();
        }

        public boolean isShown() {
            return isShowing();
        }

        public void dismiss() {
            handler.removeCallbacksAndMessages(null);
            if (window.isShowing()) {
                window.dismiss();
            }
        }

        public void close() {
            dismiss();
        }
    }
}
