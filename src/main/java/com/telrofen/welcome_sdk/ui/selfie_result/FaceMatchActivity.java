package com.telrofen.welcome_sdk.ui.selfie_result;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import butterknife.ButterKnife;
import com.telrofen.welcome_sdk.LayoutIds;
import androidx.constraintlayout.widget.Group;
import com.telrofen.welcome_sdk.commons.ui.RoundedCornersFixedWidthSquareImage;
import util.ui2.BaseActivity2;

/** Shows the selfie next to the ID photo and whether they match. */
public class FaceMatchActivity extends BaseActivity2 {
    public android.view.View selfieImageContainer;
    public RoundedCornersFixedWidthSquareImage selfieImage;
    public android.view.View cardImageContainer;
    public RoundedCornersFixedWidthSquareImage cardImage;
    public RoundedCornersFixedWidthSquareImage stateImageContainer;
    public ImageView stateImage;
    public TextView headerTextView;
    public android.view.View idHeaderView;
    public TextView txtIdUnknown;
    public TextView txtSelfieUnknown;
    public TextView txtSpoofWarning;
    public android.view.View bgSpoofWarning;
    public Group containerUserAlreadyExists;
    public android.view.View selfieHeaderView;
    public android.view.View containerMatchingImages;
    public android.view.View bgUserAlreadyExists;
    public ImageView ivSubmitOnlyState;
    public android.view.View progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityFaceMatch);
        ButterKnife.bind(this);
    }
}
