// Stand-in for the swipe-reveal row of the open-source SwipeRevealLayout library (not served by Maven
// Central), which the notification inbox names without an import. A FrameLayout whose last child (the
// row) slides left over the first child (the actions) when dragged or opened.
package mx.com.mitedor.shoppingapp.notifications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {

    interface StateListener {
        void onOpened(SwipeRevealLayout layout);
    }

    private boolean opened;
    private float downX;
    private StateListener stateListener;

    public SwipeRevealLayout(Context context) {
        super(context);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public boolean isOpened() {
        return opened;
    }

    /** Slides the row left by the width of the actions behind it. */
    public void open(boolean animation) {
        opened = true;
        View main = getMainView();
        View actions = getChildCount() > 1 ? getChildAt(0) : null;
        if (main != null && actions != null) {
            main.setTranslationX(-actions.getWidth());
        }
        if (stateListener != null) {
            stateListener.onOpened(this);
        }
    }

    public void close(boolean animation) {
        opened = false;
        View main = getMainView();
        if (main != null) {
            main.setTranslationX(0);
        }
    }

    private View getMainView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > getWidth() / 8f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (dx < 0) {
                open(true);
            } else if (dx > 0) {
                close(true);
            }
        }
        return true;
    }
}
