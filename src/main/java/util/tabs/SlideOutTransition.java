package util.tabs;

import mx.com.mitedor.shoppingapp.R;

/** The new screen comes in from the left, as when going back to an earlier screen. */
public class SlideOutTransition extends SlideTransition {

    public SlideOutTransition() {
        super(R.anim.slide_from_left, R.anim.slide_to_right, R.anim.slide_from_right, R.anim.slide_to_left);
    }
}
