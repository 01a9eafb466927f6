package com.melvalor.android;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.promote.Category;
import com.melvalor.android.promote.Item;
import com.melvalor.android.promote.LineItem;
import com.melvalor.android.promote.Order;
import com.melvalor.android.promote.Review;
import com.melvalor.android.promote.Tag;

import java.util.Map;

/** Where user activity is tracked and campaigns are delivered: the whole app or one screen. */
public interface Context {
    boolean isActive();

    void setCampaignHandler(@Nullable CampaignHandler campaignHandler, @NonNull String target);

    void trackAction(@NonNull String action);

    void trackImpression(@NonNull Campaign campaign);

    void trackClickthrough(@NonNull Campaign campaign);

    void trackClickthrough(@NonNull Intent intent);

    void trackClickthrough(@NonNull Map<String, String> intentData);

    void trackDismissal(@NonNull Campaign campaign);

    void viewItem(@Nullable Item item);

    void viewItem(@Nullable Item item, @Nullable String actionDetails);

    void viewItemDetail(@Nullable Item item);

    void viewItemDetail(@Nullable Item item, @Nullable String actionDetails);

    void viewCategory(@Nullable Category category);

    void viewCategory(@Nullable Category category, @Nullable String actionDetails);

    void viewTag(@Nullable Tag tag);

    void viewTag(@Nullable Tag tag, @Nullable String actionDetails);

    void addToCart(@NonNull LineItem lineItem);

    void purchase(@NonNull Order order);

    void comment(@NonNull Item item);

    void favorite(@NonNull Item item);

    void share(@NonNull Item item);

    void review(@NonNull Item item);

    void review(@NonNull Item item, @Nullable Review review);
}
