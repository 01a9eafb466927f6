/*
 * Removes a list of invalid card enrollments one at a time, waiting for each removal to report
 * back before starting the next. removeNextEnroll always works on the head of the list; from
 * inside its RemoveCallback it drops that head and calls itself again. The list therefore shrinks
 * until it is empty, and then the completion listener fires. Each attempt and its outcome are
 * published as wallet log analytics events, and the actual removal and the per-success
 * notification are delegated to a RemoveEnrollCallback.
 */
package util.enroll;

import android.os.Bundle;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import java.util.List;

import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;

import util.source.AppSource;
import util.navigation2.AnalyticsManager;
import util.securepin.CreditWalletManager;
import util.wallet.CardData;

public class InvalidEnrollRemover {

    /**
     * Stored as given and shrunk in place as removals finish, so the caller's own list is emptied
     * by the run.
     */
    private List<CardData> enrollments;

    private RemoveEnrollCallback callback;

    private CreditWalletManager.ValidateCallback completionListener;

    public InvalidEnrollRemover(List<CardData> enrollments,
                                CreditWalletManager.ValidateCallback completionListener,
                                RemoveEnrollCallback callback) {
        this.enrollments = enrollments;
        this.callback = callback;
        this.completionListener = completionListener;
    }

    /**
     * An empty list completes at once; with a null completion listener the chain just ends without
     * notice.
     */
    public void removeNextEnroll() {
        if(enrollments.size() > 0) {
            CardData cardData = enrollments.get(0);
            Bundle metadata = new Bundle();
            metadata.putString("methodType", "post");
            metadata.putString("class", "credit.wallet.core.remove.RemoveEnrollCommander");
            metadata.putString("methodView", "removeInvalidEnrolls");
            metadata.putString("process", "removeRemoteEnroll");
            metadata.putString("statusResponse", "removeRemoteEnroll call");
            metadata.putString("descriptionResponse", "");
            LiverpoolAnalytics.publish(AnalyticsManager.WALLET_LOG_EVENT, metadata, ShoppingAppApplication.getAppContext());
            callback.requestRemove(cardData, AppSource.Credit, new CreditWalletManager.RemoveCallback() {
                @Override
                public void onRemoved(String alias, String remoteId) {
                    Bundle metadata = new Bundle();
                    metadata.putString("methodType", "post");
                    metadata.putString("class", "credit.wallet.core.remove.RemoveEnrollCommander");
                    metadata.putString("methodView", "removeInvalidEnrolls - onRemoved");
                    metadata.putString("process", "requestRemoveDataEnroll");
                    metadata.putString("statusResponse", "success");
                    metadata.putString("descriptionResponse", "");
                    LiverpoolAnalytics.publish(AnalyticsManager.WALLET_LOG_EVENT, metadata, ShoppingAppApplication.getAppContext());
                    callback.onRemoved(alias, remoteId);
                    // The head is dropped only after the callback has been told of the removal,
                    // and then the next removal starts. A RemoveCallback that never answers stalls
                    // the chain.
                    enrollments.remove(0);
                    removeNextEnroll();
                }

                @Override
                public void onRemoveFailed() {
                    Bundle metadata = new Bundle();
                    metadata.putString("methodType", "post");
                    metadata.putString("class", "credit.wallet.core.remove.RemoveEnrollCommander");
                    metadata.putString("methodView", "removeInvalidEnrolls - onRemoveFailed");
                    metadata.putString("process", "requestRemoveDataEnroll");
                    metadata.putString("statusResponse", "failure");
                    metadata.putString("descriptionResponse", "removeRemoteEnroll not error mesagge");
                    LiverpoolAnalytics.publish(AnalyticsManager.WALLET_LOG_EVENT, metadata, ShoppingAppApplication.getAppContext());
                    // A failure is logged and skipped rather than retried, so one bad enrollment
                    // does not block the rest, but callback.onRemoved is not called for it.
                    enrollments.remove(0);
                    removeNextEnroll();
                }
            });
        } else {
            if (completionListener != null) {
                completionListener.onComplete();
            }
        }
    }

}
