/*
 * Runnable passed to runOnUiThread for the solicitudDepartamental deep link; when run it schedules
 * a DelayedCreditRequestTask on the main looper 2500 ms later, carrying the handler and URI.
 */
package mx.com.mitedor.shoppingapp;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

class DelayedCreditRequest implements Runnable {
    final DeepLinkHandler deepLinkHandler;
    final Uri uri;

    DelayedCreditRequest(DeepLinkHandler deepLinkHandler, Uri uri) {
        this.deepLinkHandler = deepLinkHandler;
        this.uri = uri;
    }


    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedCreditRequestTask(this), 2500);
    }
}
