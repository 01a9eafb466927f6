package com.telrofen.welcome_sdk.ui.camera.selfie.recog_response_data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.telrofen.welcome_sdk.LayoutIds;

import butterknife.ButterKnife;

/** Debug dialog with what the engine measured on the selfie. */
public class RecogDataDialog extends DialogFragment {
    public TextView txtSpoofConfidence;
    public TextView txtBlurriness;
    public TextView txtBrightness;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        View view = inflater.inflate(LayoutIds.recogDataDialog, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void onBtnCloseClicked() {
        dismiss();
    }
}
