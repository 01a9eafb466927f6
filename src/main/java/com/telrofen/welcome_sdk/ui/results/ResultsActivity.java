package com.telrofen.welcome_sdk.ui.results;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import butterknife.ButterKnife;
import com.telrofen.welcome_sdk.LayoutIds;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.telrofen.welcome_sdk.ui.results.common.PersistentIconsTabLayout;
import com.telrofen.welcome_sdk.ui.results.common.TextViewName;
import util.ui2.BaseActivity2;

/** The interview's results: a page per check. */
public class ResultsActivity extends BaseActivity2 {
    public AppBarLayout appBarLayout;
    public FrameLayout containerAvatar;
    public ImageView ivAvatar;
    public ImageView ivAvatarStatus;
    public TextViewName tvName;
    public TextView tvScore;
    public PersistentIconsTabLayout tabLayout;
    public ViewPager viewPager;
    public android.view.View progressContainer;
    public android.view.View coordinatorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityResults);
        ButterKnife.bind(this);
    }

    public void onClickBack() {
        onBackPressed();
    }

    /** The results were seen: the screen closes (the host app has the score from getUserScore). */
    public void onBtnReportClicked() {
        finish();
    }
}
