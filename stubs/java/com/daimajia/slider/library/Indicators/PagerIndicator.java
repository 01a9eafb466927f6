// Stand-in for the page indicator of the daimajia slider library (com.daimajia.slider:library:1.1.5). The served AAR
// is built on the old support library (android.support.v4.view.PagerAdapter), which no registry here serves, so its
// indicator cannot even be inflated. This one is a plain row the collection page looks up by id; it draws no dots.
package com.daimajia.slider.library.Indicators;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PagerIndicator extends LinearLayout {

    public PagerIndicator(Context context) {
        super(context);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
