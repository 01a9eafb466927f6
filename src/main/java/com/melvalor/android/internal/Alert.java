package com.melvalor.android.internal;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.util.Logger;

/**
 * Shows a title and body as a centered long toast.
 */
/* package */ class Alert {
  @Nullable
  private Toast toast;

  /* package */ Alert(@NonNull String title, @NonNull String body) {
    Context context = DependencyManager.getAppContext();
    if (context == null) {
      toast = null;
      return;
    }

    toast = Toast.makeText(context, title + '\n' + body, Toast.LENGTH_LONG);
    toast.setGravity(Gravity.CENTER, 0, 0);
    // Ensure that the title and body are horizontally centered
    TextView messageTextView = toast.getView() == null ? null :
        (TextView) toast.getView().findViewById(android.R.id.message);
    if (messageTextView != null) {
      messageTextView.setGravity(Gravity.CENTER);
    }
  }

  /**
   * Removes the warning from the UI.
   */
  void hide() {
    if (toast == null) return;

    Logger.log(3000, "Alert", null, "Removing view");
    toast.cancel();
    // Once hidden, the alert cannot be shown again. show returns early when toast is null.
    toast = null;
  }

  /**
   * Displays the warning in the UI.
   */
  void show() {
    if (toast == null) return;

    Logger.log(3000, "Alert", null, "Showing view");
    toast.show();
  }
}
