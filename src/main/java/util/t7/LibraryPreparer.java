package util.t7;

import android.content.Context;

import com.telrofen.welcome_sdk.commons.exceptions.LibraryDownloadError;

import java.io.File;

/**
 * Makes the recognition libraries ready before the capture screens run. The recognition engine of
 * this build ships inside the app (no download), so preparing only checks that the module has room
 * for its working files (photos and videos of a session); with too little space it reports
 * INSUFFICIENT_SPACE and the screen offers to retry.
 */
public class LibraryPreparer {
    /** Room the module needs for a session's files. */
    public static final long REQUIRED_BYTES = 50L * 1024 * 1024;

    /** Told once per prepare() call. */
    public interface Listener {
        void onPrepared();

        void onError(LibraryDownloadError error);
    }

    private final Context context;
    private Listener listener;

    public LibraryPreparer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void prepare(Listener listener) {
        this.listener = listener;
        LibraryDownloadError error = check(usableSpace(context.getFilesDir()));
        if (error == null) {
            listener.onPrepared();
        } else {
            listener.onError(error);
        }
    }

    /** Runs prepare again with the last listener (nothing happens before the first prepare). */
    public void retry() {
        if (listener != null) {
            prepare(listener);
        }
    }

    /** The error for [usableBytes] of free space, or null when it is enough. */
    public static LibraryDownloadError check(long usableBytes) {
        return usableBytes < REQUIRED_BYTES ? LibraryDownloadError.INSUFFICIENT_SPACE : null;
    }

    private static long usableSpace(File dir) {
        // 0 for a missing directory: File reports no space rather than failing.
        return dir == null ? 0L : dir.getUsableSpace();
    }
}
