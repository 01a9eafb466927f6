package com.melvalor.android.internal;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.Campaign;

import java.lang.ref.WeakReference;

/**
 * An in-app message campaign shown over the resumed activity: its data's "title" and "message"
 * in a dialog. Dismissing it by the user tracks a dismissal.
 */
class MessageView {
    @Nullable
    private static WeakReference<Activity> resumedActivity;

    @NonNull
    final Campaign campaign;
    @Nullable
    private AlertDialog dialog;

    MessageView(@NonNull Campaign campaign) {
        this.campaign = campaign;
    }

    static void onActivityResumed(@NonNull Activity activity) {
        resumedActivity = new WeakReference<>(activity);
    }

    void show() {
        Activity activity = resumedActivity == null ? null : resumedActivity.get();
        if (activity == null || activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(campaign.getData().optString("title", null))
                .setMessage(campaign.getData().optString("message", ""))
                .setPositiveButton(android.R.string.ok, (d, which) ->
                        DependencyManager.getGlobalContext().trackDismissal(campaign))
                .setOnCancelListener(d ->
                        DependencyManager.getGlobalContext().trackDismissal(campaign))
                .create();
        dialog.show();
        DependencyManager.getGlobalContext().trackImpression(campaign);
    }

    void dismiss(boolean animation) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
