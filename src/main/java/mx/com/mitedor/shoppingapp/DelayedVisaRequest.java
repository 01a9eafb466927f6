/*
 * Runnable passed to runOnUiThread for the solicitudVisa deep link; when run it schedules a
 * DelayedVisaRequestTask on the main looper 2500 ms later, carrying the handler and URI.
 */
package mx.com.mitedor.shoppingapp;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

class DelayedVisaRequest implements Runnable {
    final DeepLinkHandler deepLinkHandler;
    final Uri uri;

    DelayedVisaRequest(DeepLinkHandler deepLinkHandler, Uri uri) {
        this.deepLinkHandler = deepLinkHandler;
        this.uri = uri;
    }


    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedVisaRequestTask(this), 2500);
    }
}
