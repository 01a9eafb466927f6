package mx.com.mitedor.shoppingapp.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;

public class PeekImageView extends AppCompatImageView implements ViewTreeObserver.OnScrollChangedListener {

    private OnInViewportListener viewportListener;
    private boolean wasInViewport = false;

    public PeekImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.addOnScrollChangedListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.removeOnScrollChangedListener(this);
        }
    }

    @Override
    public void onScrollChanged() {
        Rect r = new Rect();
        boolean visible = getLocalVisibleRect(r); // Returns true if at least part of the view is visible
        if (viewportListener != null && wasInViewport != visible && visible) {
            viewportListener.onEnterViewport(this);
        }
        wasInViewport = visible;
    }

    public interface OnInViewportListener {
        void onEnterViewport(PeekImageView view);
    }

    public void setInViewportListener(OnInViewportListener viewportListener) {
        this.viewportListener = viewportListener;
    }

}
