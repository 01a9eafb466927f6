package util.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import util.navigation2.ScreenManager;

/**
 * The app's loading overlay as the screens reach it: initialize once with a context, hideLoader
 * from any thread closes whatever ScreenManager shows (dialog or fragment) on the main thread.
 */
public final class LoaderHelper {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private LoaderHelper() {
    }

    public static void initialize(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public static void hideLoader() {
        if (Looper.myLooper() == mainHandler.getLooper()) {
            ScreenManager.getInstance().hideLoading();
        } else {
            mainHandler.post(() -> ScreenManager.getInstance().hideLoading());
        }
    }
}
