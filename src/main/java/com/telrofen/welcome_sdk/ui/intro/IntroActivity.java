package com.telrofen.welcome_sdk.ui.intro;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.results.ResultCode;

import util.ui2.BaseActivity2;

/** First screen of the flow: what the identity check will ask for. */
public class IntroActivity extends BaseActivity2 {

    /** Height of the screen in pixels (the intro pages are spaced by it). */
    public static int displayHeightPixels(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(R.string.introText);
        Button next = new Button(this);
        next.setText(R.string.continueLabel);
        next.setOnClickListener(v -> finish());
        root.addView(text);
        root.addView(next);
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        IncodeWelcome.getInstance().getResultHandler().publish(ResultCode.USER_CANCELLED);
        super.onBackPressed();
    }
}
