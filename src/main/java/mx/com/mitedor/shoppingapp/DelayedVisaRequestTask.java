/*
 * Delayed step of the solicitudVisa deep link: reads the handler and URI from its
 * DelayedVisaRequest and calls requestGoTo with the last segment, target credito_v2 and origin
 * request_card_v2, differing from the credit task only in the fixed sixth-position label.
 */
package mx.com.mitedor.shoppingapp;

import android.net.Uri;

class DelayedVisaRequestTask implements Runnable {
    final DelayedVisaRequest visaRequest;

    DelayedVisaRequestTask(DelayedVisaRequest visaRequest) {
        this.visaRequest = visaRequest;
    }

    @Override
    public void run() {
        String goToFragmentExtra = "credito_v2";
        String queryToFrom = "request_card_v2";

        DeepLinkHandler deepLinkHandler = visaRequest.deepLinkHandler;
        Uri uri = visaRequest.uri;

        deepLinkHandler.requestGoTo(uri.getLastPathSegment(),
                goToFragmentExtra,
                "",
                queryToFrom,
                "",
                "Example Store VISA",
                "",
                "");
    }
}
