/*
 * Forwards a debounced click on the results screen's back view to the activity's onClickBack, and
 * advances two static counters that every instance of this listener shares.
 */
package com.telrofen.welcome_sdk.ui.results;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ResultsActivity_ViewBinding$BackClickListener extends DebouncingOnClickListener {
  /**
   * The activity that receives the callback, set once by the constructor.
   */
  private ResultsActivity activity;

  ResultsActivity_ViewBinding$BackClickListener(ResultsActivity resultsActivity) {
    activity = resultsActivity;
  }

  private static int seed;

  // Obfuscation counters; with these constants the final branch is never taken
  @Override
  public void doClick(View view) {
    int i = seed + 53;
    lastValue = i % 128;
    int parity = i % 2;
    this.activity.onClickBack();
    // If onClickBack throws, this second counter update is skipped.
    int i2 = lastValue + 115;
    seed = i2 % 128;
    if ((i2 % 2 != 0 ? 63 : 47) != 63) {
      return;
    }
    try {
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }


  private static int lastValue = 1;
}
