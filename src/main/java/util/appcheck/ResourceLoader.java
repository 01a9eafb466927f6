package util.appcheck;

import android.content.Context;

import util.security.store.CodedException;

/**
 * Loads the app-check entries kept by the native library idp-shared.
 */
public class ResourceLoader {

    public native Object load(Context context, int index) throws CodedException;
}
