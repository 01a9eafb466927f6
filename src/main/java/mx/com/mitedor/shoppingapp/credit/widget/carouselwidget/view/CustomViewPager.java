/*
 * A ViewPager that limits touch paging. It ignores touch when pageCount is 1 or when more than one
 * pointer is down, and it blocks drags past set positions. CreditCardCarousel sets pageCount and
 * position from outside.
 */
package mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    /**
     * Page count set by the carousel; a value of 1 turns swiping off.
     */
    public int pageCount;
    /**
     * The selected page, as recorded by the carousel's onPageSelected.
     */
    public int position;

    /**
     * X of the last down event, compared against moves to tell the drag direction; it is reset to
     * -1 when a secondary pointer lifts.
     */
    private float lastTouchX;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(this.pageCount == 1) {
            return false;
        }
        if (event.getPointerCount() > 1) {
            return false;
        } else {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = event.getX();
                    return super.onTouchEvent(event);
                case MotionEvent.ACTION_POINTER_DOWN:
                    lastTouchX = event.getX();
                    return super.onTouchEvent(event);
                case MotionEvent.ACTION_POINTER_UP:
                    lastTouchX = -1;
                    return super.onTouchEvent(event);
                case MotionEvent.ACTION_HOVER_MOVE:
                case MotionEvent.ACTION_MOVE:
                    // At position 1, a drag with the finger moving right, toward page 0, is not
                    // consumed. At position equal to pageCount, a leftward drag is not consumed.
                    if (this.position == 1 && event.getX() > lastTouchX) {
                        return false;
                    }
                    if (this.position == this.pageCount && event.getX() < lastTouchX) {
                        return false;
                    }
            }
            // Other actions, and moves that pass the checks, go to ViewPager. Any exception it
            // throws is turned into false, meaning the event is not consumed.
            try{
                return super.onTouchEvent(event);
            }catch(Exception ex){
                return false;
            }

        }
    }
}
