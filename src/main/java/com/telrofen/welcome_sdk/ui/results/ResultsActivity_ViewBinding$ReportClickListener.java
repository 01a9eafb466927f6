/*
 * Forwards a debounced click on the results screen's report view to the activity's
 * onBtnReportClicked, and advances two static counters that every instance of this listener
 * shares.
 */
package com.telrofen.welcome_sdk.ui.results;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ResultsActivity_ViewBinding$ReportClickListener extends DebouncingOnClickListener {
  /**
   * The activity that receives the callback, set once by the constructor.
   */
  private ResultsActivity activity;

  ResultsActivity_ViewBinding$ReportClickListener(ResultsActivity resultsActivity) {
    activity = resultsActivity;
  }

  private static int seed;

  // Obfuscation counters; with these constants the division is never reached
  @Override
  public void doClick(View view) {
    int i = seed + 67;
    lastValue = i % 128;
    int parity = i % 2;
    this.activity.onBtnReportClicked();
    // If onBtnReportClicked throws, this second counter update is skipped.
    int i2 = lastValue + 51;
    seed = i2 % 128;
    if ((i2 % 2 != 0 ? 47 : 73) != 73) {
      try {
        int i3 = 81 / 0;
        return;
      } catch (Throwable e) {
        throw e;
      }
    }
  }


  private static int lastValue = 1;
}
