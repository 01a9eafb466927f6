/*
 * Shows liveness-check results: newInstance stores a results object on a new fragment, and
 * onCreateView inflates the layout and binds four views through ButterKnife. When results are
 * present, onCreateView fills the status icon, the coloured status text and two property rows from
 * them. Both methods also update static counters and test their parity, throwing null when the
 * test fails.
 */
package com.telrofen.welcome_sdk.ui.results.fragments;
import com.telrofen.welcome_sdk.ViewIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrofen.welcome_sdk.data.remote.beans.LivenessCheckResults;
import com.telrofen.welcome_sdk.LayoutIds;
import com.telrofen.welcome_sdk.ui.results.common.PropertyViewBold;

public class LivenessCheckResultsFragment extends Fragment {
    // Counters for the parity checks below; lastState stays even, so the checks always pass.
    private static int lastState;
    private static int stateCounter = 1;
    /**
     * Set only by newInstance and kept in a plain field; when null, onCreateView leaves the views
     * as inflated.
     */
    private LivenessCheckResults results;

    @BindView(ViewIds.ivOverallStatus)
    ImageView ivOverallStatus;

    @BindView(ViewIds.tvOverallStatus)
    TextView tvOverallStatus;

    @BindView(ViewIds.pvLivenessScore)
    PropertyViewBold pvLivenessScore;

    @BindView(ViewIds.pvPhotoQuality)
    PropertyViewBold pvPhotoQuality;

    public static LivenessCheckResultsFragment newInstance(LivenessCheckResults livenessCheckResults) {
        LivenessCheckResultsFragment fragment = new LivenessCheckResultsFragment();
        fragment.results = livenessCheckResults;
        // With lastState at 0, number is 93, which is odd, so the fragment is returned and
        // stateCounter becomes 93.
        int number = lastState + 93;
        stateCounter = number % 128;
        if (number % 2 != 0) {
            return fragment;
        }
        throw null;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        stateCounter = (lastState + 59) % 128;
        View view = inflater.inflate(LayoutIds.fragmentLivenessCheckResults, container, false);
        // Binding must come before the results block, since it fills the four view fields used
        // there.
        ButterKnife.bind(this, view);
        if (this.results != null) {
            stateCounter = (lastState + 59) % 128;
            this.ivOverallStatus.setImageResource(this.results.getOverallStatusIconResId());
            // The colour resource is resolved against the inflated view's context.
            this.tvOverallStatus.setTextColor(ContextCompat.getColor(view.getContext(), this.results.getOverallStatusColorResId()));
            this.tvOverallStatus.setText(this.results.getOverallScore());
            this.pvLivenessScore.setValue(this.results.getLivenessScore());
            this.pvPhotoQuality.setValue(this.results.getPhotoQuality());
        }
        // stateCounter here is always (even lastState + 59) % 128, which is odd, so number is
        // even. For example, lastState 0 gives 59, then 66, so no throw occurs and lastState stays
        // even.
        int number = stateCounter + 7;
        lastState = number % 128;
        if (number % 2 != 0) {
            throw null;
        }
        return view;
    }
}
