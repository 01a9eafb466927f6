/*
 * Receives the wallet manager's answer after the card was enrolled. On success it notifies the UI
 * callback and publishes an analytics event. It then asks atgRepository to mark the wallet as
 * Enrolled, and UpdateWalletCallback handles that reply. On error it only signals onEnrollError.
 * Shared data is reached through the EnrollStepCallback chain back to RequestEnrollCardListener.
 */
package util.navigation2;

import android.os.Bundle;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;

import util.securepin.CreditWalletManager;
import util.securepin.TokenStatus;

class EnrollSavedCallback implements CreditWalletManager.EnrollCallback {
        final EnrollStepCallback enrollStepCallback;
        EnrollSavedCallback(EnrollStepCallback enrollStepCallback) {
            this.enrollStepCallback = enrollStepCallback;
        }

        @Override
        public void onSuccess() {
            // When enrollCallback is null, the wallet update is skipped along with the
            // notification.
            if (enrollStepCallback.enrollResponseCallback.requestListener.enrollCallback != null) {
                // Success reaches the UI before updateWallet is sent. The outcome of that update
                // is only published to analytics by UpdateWalletCallback.
                enrollStepCallback.enrollResponseCallback.requestListener.enrollCallback.onEnrollSuccess();

                Bundle bundle = new Bundle();
                bundle.putString("methodType", "put");
                bundle.putString("class", "common.managers." + "WebServicesManager");
                bundle.putString("methodView","continueWalletEnroll - onSavedSuccess");
                bundle.putString("process","updateWallet call");
                bundle.putString("statusResponse", "");
                bundle.putString("descriptionResponse", "");
                LiverpoolAnalytics.publish(AnalyticsConstants.OPCION_V5, bundle, ShoppingAppApplication.getAppContext());

                //here ATG is updated
                enrollStepCallback.enrollResponseCallback.requestListener.atgRepository.updateWallet(enrollStepCallback.enrollResponseCallback.requestListener.userEmail, enrollStepCallback.enrollResponseCallback.requestListener.userEmail, TokenStatus.Enrolled, true, new UpdateWalletCallback(EnrollSavedCallback.this));
            }
        }

        @Override
        public void onError(String error) {
            if (enrollStepCallback.enrollResponseCallback.requestListener.enrollCallback != null) {
                enrollStepCallback.enrollResponseCallback.requestListener.enrollCallback.onEnrollError();
            }
        }
    }
