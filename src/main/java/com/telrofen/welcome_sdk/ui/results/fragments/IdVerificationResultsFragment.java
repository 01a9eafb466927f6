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

/** Results page of the ID checks. */
public class IdVerificationResultsFragment extends Fragment {
    public ImageView ivOverallStatus;
    public TextView tvOverallStatus;
    public TextView tvManualCheckNeeded;
    public ImageView ivIdFront;
    public ImageView ivIdBack;
    public TextView tvTitlePhotoSecurityAndQuality;
    public ViewGroup containerPhotoSecurityAndQuality;
    public TextView tvTitleIdSpecific;
    public ViewGroup containerIdSpecific;
    public int idCornersRoundingRadius;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        View view = inflater.inflate(LayoutIds.fragmentIdVerificationResults, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
