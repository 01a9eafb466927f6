/*
 * Fills the facial-recognition results screen from data handed in through newInstance. The
 * fragment inflates its layout, lets ButterKnife assign the annotated view fields, then copies
 * values from FacialRecognitionResults into them: status icon, colour and score, a matching label,
 * the selfie and ID photos loaded from files by Glide, and an "already in database" property row.
 * The inputs live only in plain fields, not in the arguments Bundle, so a fragment re-created by
 * the framework through the empty constructor has null inputs and shows the bare layout.
 */
package com.telrofen.welcome_sdk.ui.results.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrofen.welcome_sdk.DialogRes;
import com.telrofen.welcome_sdk.LayoutIds;
import com.telrofen.welcome_sdk.R2;
import com.telrofen.welcome_sdk.ResourceIds;
import com.telrofen.welcome_sdk.commons.ui.RoundedCornersFixedWidthSquareImage;
import com.telrofen.welcome_sdk.data.remote.beans.FacialRecognitionResults;
import com.telrofen.welcome_sdk.data.remote.beans.ResultsStatus;
import com.telrofen.welcome_sdk.ui.results.common.PropertyViewBold;

import java.io.File;

// Class used to display the responses from the Facial Recognition Result.
public class FacialRecognitionResultsFragment extends Fragment {

    @BindView(R2.id.iv_overall_status)
    ImageView ivOverallStatus;
    @BindView(R2.id.tv_overall_status)
    TextView tvOverallStatus;
    @BindView(R2.id.iv_selfie)
    RoundedCornersFixedWidthSquareImage ivSelfie;
    @BindView(R2.id.iv_id_photo)
    RoundedCornersFixedWidthSquareImage ivIdPhoto;
    @BindView(R2.id.tv_label_matching_results)
    TextView tvLabelMatchingResults;
    @BindView(R2.id.pv_user_already_in_database)
    PropertyViewBold pvUserAlreadyInDatabase;

    private File selfieFile;
    private File idPhotoFile;
    private FacialRecognitionResults results;

    /**
     * The framework calls this public no-argument constructor when it re-creates the fragment; all
     * three input fields then stay null.
     */
    public FacialRecognitionResultsFragment() {
        //empty constructor
    }

    /**
     * Stores the files and results as given, with no null checks; onCreateView decides what to
     * show based on which of them are set.
     */
    public static FacialRecognitionResultsFragment newInstance(File selfieFile, File idPhotoFile, FacialRecognitionResults results) {
        FacialRecognitionResultsFragment fragment = new FacialRecognitionResultsFragment();
        fragment.selfieFile = selfieFile;
        fragment.idPhotoFile = idPhotoFile;
        fragment.results = results;
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(LayoutIds.fragment_results_facial_recognition, container, false);
        // Must run before any bound field is touched, since it assigns every @BindView field
        // through the generated binder.
        ButterKnife.bind(this, rootView);

        // With no results, every view keeps its layout defaults, including the photos.
        if (results != null) {
            // Only the overall status, label and photos depend on this check; the existing-user
            // row below is filled whenever results is non-null.
            if (results.getOverallScoreAndResultStatus() != null) {
                ivOverallStatus.setImageResource(results.getOverallStatusIconResId());
                tvOverallStatus.setTextColor(ContextCompat.getColor(rootView.getContext(), results.getOverallStatusColorResId()));
                tvOverallStatus.setText(results.getOverallScore());
                // The overall positive flag alone picks the label, for example true gives
                // matching_results_positive.
                tvLabelMatchingResults.setText(results.getOverallStatusIsPositive() ? ResourceIds.matching_results_positive : ResourceIds.matching_results_negative);

                // Memory and disk caching are both skipped, so each load decodes the file's
                // current content rather than an earlier image cached under the same path.
                Glide.with(this)
                        .load(selfieFile)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(DialogRes.default_photo)
                        .into(ivSelfie);

                Glide.with(this)
                        .load(idPhotoFile)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(DialogRes.default_photo)
                        .into(ivIdPhoto);
            }

            // The existing-user flag picks both the text and the status, and they are inverted:
            // true gives the "yes" text with FAIL, and false gives the "no" text with OK.
            final String resultsDescription = results.isExistingUser() ? getString(ResourceIds.user_already_in_database_yes) : getString(ResourceIds.user_already_in_database_no);
            final ResultsStatus resultsStatus = results.isExistingUser() ? ResultsStatus.FAIL : ResultsStatus.OK;
            pvUserAlreadyInDatabase.setValue(new Pair<>(resultsDescription, resultsStatus));
        }

        return rootView;
    }
}
