/*
 * Animates a ProgressBar's value linearly from one number to another over the animation's
 * duration.
 */
package mx.com.mitedor.shoppingapp.orders.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressAnimation extends Animation
{
    private ProgressBar progressBar;
    private float from;
    private float  to;

    public ProgressAnimation(ProgressBar progressBar, float from, float to) {

        this.progressBar  = progressBar;
        this.from         = from;
        this.to           = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        super.applyTransformation(interpolatedTime, t);
        // Linear step between from and to: from 20 to 80 at interpolatedTime 0.5 gives 50, and the
        // int cast truncates, so 50.9 becomes 50.
        float value = from + (to - from) * interpolatedTime;
        progressBar.setProgress((int) value);
    }
}
