package com.melvalor.android;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

/** A personalised campaign delivered to a screen's handler for its target. */
public interface Campaign {
    @NonNull
    String getCampaignId();

    @Nullable
    String getCampaignName();

    /** The campaign's content, as designed for its target. */
    @NonNull
    JSONObject getData();

    @NonNull
    String getExperienceId();

    @Nullable
    String getExperienceName();

    @NonNull
    String getMessageId();

    @Nullable
    JSONArray getPromotedItemKeys();

    @NonNull
    String getTarget();

    /** True when this user is in the control group: track the impression, show nothing. */
    boolean isControlGroup();
}
