/*
 * Second, delayed step of that deep link: takes the handler and URI from its DelayedCreditRequest
 * and calls requestGoTo with the URI's last segment, target credito_v2, origin request_card_v2 and
 * a fixed label in the sixth position, the rest empty.
 */
package mx.com.mitedor.shoppingapp;

import android.net.Uri;

class DelayedCreditRequestTask implements Runnable {
    final DelayedCreditRequest request;

    DelayedCreditRequestTask(DelayedCreditRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        String goToFragmentExtra = "credito_v2";
        String queryToFrom = "request_card_v2";
        DeepLinkHandler deepLinkHandler = request.deepLinkHandler;
        Uri uri = request.uri;

        deepLinkHandler.requestGoTo(uri.getLastPathSegment(),
                goToFragmentExtra,
                "",
                queryToFrom,
                "",
                "Example Store",
                "",
                "");
    }
}
