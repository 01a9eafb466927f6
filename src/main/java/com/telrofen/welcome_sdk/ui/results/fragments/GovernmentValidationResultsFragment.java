package com.telrofen.welcome_sdk.ui.results.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import com.telrofen.welcome_sdk.LayoutIds;
import com.telrofen.welcome_sdk.commons.ui.RoundedCornersFixedWidthSquareImage;
import com.telrofen.welcome_sdk.ui.results.common.PropertyViewBold;

/** Results page of the government registry check. */
public class GovernmentValidationResultsFragment extends Fragment {
    public ImageView ivOverallStatus;
    public TextView tvOverallStatus;
    public RoundedCornersFixedWidthSquareImage ivSelfie;
    public TextView tvLabelMatchingResults;
    public PropertyViewBold pvRecognitionConfidence;
    public TextView tvTitleOcrValidation;
    public ViewGroup containerOcrValidation;
    public ViewGroup containerData;
    public TextView tvError;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        View view = inflater.inflate(LayoutIds.fragmentGovernmentValidationResults, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
