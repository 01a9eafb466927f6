package util.tabs;

import mx.com.mitedor.shoppingapp.R;

/** The new screen comes in from the right; popping it slides it back out to the right. */
public class SlideInTransition extends SlideTransition {

    public SlideInTransition() {
        super(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
