package com.melvalor.android;

/** The Context of one Activity. */
public interface Screen extends Context {
    /** True while the screen's activity is resumed and tracked. */
    boolean isRunning();
}
