// Stand-in for the device-integrity SDK's native-backed EventHub (com.calnodor.codec, native library not
// available): the primary check reads the build tags.
package com.calnodor.codec;

import android.content.Context;
import android.os.Build;

import util.forms.MonederoPdfForm;

public final class EventHub {
    /** The last form event handed on to a change listener. */
    static MonederoPdfForm lastEvent;

    private EventHub() {
    }

    /** Listener of the form events the SDK hands on. */
    public interface ChangeListener {
        void onChanged(MonederoPdfForm event);
    }

    /** 1 when the system image is signed with test keys (a custom or rooted build), else 0. */
    public static int getState(Context context) {
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys") ? 1 : 0;
    }
}
