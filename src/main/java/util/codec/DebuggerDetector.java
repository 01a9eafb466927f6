/*
 * Reports whether a debugger is connected, using Android's Debug API.
 */
package util.codec;

import android.os.Debug;

import util.list.MethodMarker;

public class DebuggerDetector {


    @MethodMarker
    public boolean isDebuggerAttached() {
        return Debug.isDebuggerConnected();
    }



}
