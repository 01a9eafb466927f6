/*
 * Progress header for a multi-step flow that inflates a fixed layout of seven line segments and
 * step points. setStep colors every segment from the first up to the given step and switches the
 * reached points to the enabled ellipse. It wires the clickable points to a shared listener that
 * reports the tapped step through StepListener.
 */
package mx.com.mitedor.shoppingapp.controls.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import java.util.Objects;

import mx.com.mitedor.shoppingapp.R;

public class Stepper extends LinearLayout {

    private LayoutInflater inflater;
    /**
     * Point buttons stay null until setStep reaches their step, so the click listener can only
     * match points that were enabled.
     */
    private AppCompatButton firstPoint;
    private AppCompatButton secondPoint;
    private AppCompatButton fourthPoint;
    private StepListener stepListener;



    public Stepper(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Objects.requireNonNull(inflater);
        inflater.inflate(R.layout.header_request_credit_card, this, true);
    }

    /**
     * Maps the tapped view back to its step by identity; only points 1, 2 and 4 get this listener,
     * so those are the only steps it reports.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int selectedStep = 0;
            if (view == firstPoint) {
                selectedStep = 1;
            } else if (view == secondPoint) {
                selectedStep = 2;
            } else if (view == fourthPoint) {
                selectedStep = 4;
            }

            if (stepListener != null) {
                stepListener.onStepSelected(selectedStep);
            }
        }
    };

    /**
     * Replaces the listener on each call; steps above 7 change nothing except the listener, and
     * zero or negative steps skip the loop entirely.
     */
    public void setStep(int step, StepListener listener) {

        stepListener = listener;

        if (step <= 7) {
            for (int i = 1; i <= step; i++) {
                switch (i) {
                    case 1:
                        findViewById(R.id.line_first_step).setBackgroundColor(getResources().getColor(R.color.rosaLiverpool));
                        firstPoint = findViewById(R.id.first_point);
                        firstPoint.setOnClickListener(clickListener);
                        firstPoint.setBackground(getResources().getDrawable(R.drawable.common_ellipse_enable));
                        break;
                    case 2:
                        findViewById(R.id.line_second_step).setBackgroundColor(getResources().getColor(R.color.rosaLiverpool));
                        secondPoint = findViewById(R.id.second_point);
                        secondPoint.setOnClickListener(clickListener);
                        secondPoint.setBackground(getResources().getDrawable(R.drawable.common_ellipse_enable));
                        break;
                    // Steps 3, 5 and 6 only color their line; this code enables no point for them.
                    case 3:
                        findViewById(R.id.line_third_step).setBackgroundColor(getResources().getColor(R.color.rosaLiverpool));
                        break;
                    case 4:
                        findViewById(R.id.line_fourth_step).setBackgroundColor(getResources().getColor(R.color.rosaLiverpool));
                        fourthPoint = findViewById(R.id.fourth_point);
                        fourthPoint.setOnClickListener(clickListener);
                        fourthPoint.setBackground(getResources().getDrawable(R.drawable.common_ellipse_enable));
                        break;
                    case 5:
                        findViewById(R.id.line_fifth_step).setBackgroundColor(getResources().getColor(R.color.rosaLiverpool));
                        break;
                    case 6:
                        findViewById(R.id.line_sixth_step).setBackgroundColor(getResources().getColor(R.color.rosaLiverpool));
                        break;
                    // The seventh point is an ImageView that is only restyled, with no click
                    // listener, so step 7 is never reported.
                    case 7:
                        findViewById(R.id.line_seventh_step).setBackgroundColor(getResources().getColor(R.color.rosaLiverpool));
                        ImageView seventhStep = findViewById(R.id.seventh_point);
                        seventhStep.setBackground(getResources().getDrawable(R.drawable.common_ellipse_enable));
                        break;
                }
            }
        }
    }



}
