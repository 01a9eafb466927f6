package com.melvalor.android;

import android.app.Activity;
import android.os.Bundle;

/** The SDK's own activity (opened by its links); never tracked as a screen. */
public class MelvalorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Melvalor.getInstance().processIntent(getIntent());
        finish();
    }
}
