package com.melvalor.android;

import androidx.annotation.NonNull;

/** Receives the campaigns for the target it was registered under. */
public interface CampaignHandler {
    void handleCampaign(@NonNull Campaign campaign);
}
