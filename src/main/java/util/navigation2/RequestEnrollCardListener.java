/*
 * Starts the card enrollment chain when the task it is registered on succeeds. It sets the user's
 * profile on the wallet manager, publishes an analytics event and sends the enrollment request
 * through atgRepository, passing itself to EnrollResponseCallback. Its final fields hold what
 * every later step reads: the repository, the user's email, both registration codes and the
 * optional UI callback.
 */
package util.navigation2;

import android.os.Bundle;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.gms.tasks.OnSuccessListener;

import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;

import util.enrollment2.EnrollmentFragment;
import util.securepin.CreditWalletManager;

class RequestEnrollCardListener implements OnSuccessListener<Void> {
        final AtgRepository atgRepository;
        final CreditWalletManager wallet;
        final String userEmail;
        final String partialCode;
        final String registrationCode;
        /**
         * May be null; each later step checks it before notifying.
         */
        final EnrollmentFragment.EnrollCallback enrollCallback;

        RequestEnrollCardListener(AtgRepository atgRepository, CreditWalletManager wallet, String userEmail, String partialCode, String registrationCode, EnrollmentFragment.EnrollCallback enrollCallback) {
            this.atgRepository = atgRepository;
            this.wallet = wallet;
            this.userEmail = userEmail;
            this.partialCode = partialCode;
            this.registrationCode = registrationCode;
            this.enrollCallback = enrollCallback;
        }

        @Override
        public void onSuccess(Void aVoid) {
            // The profile id is read from atgRepository here and read again for the request below.
            wallet.setUserProfile(userEmail,
                    atgRepository.getProfileId());
            Bundle bundle = new Bundle();
            bundle.putString("methodType", "post");
            bundle.putString("class", "common.managers." + "WebServicesManager");
            bundle.putString("methodView", "continueWalletEnroll- onSuccess");
            bundle.putString("process", "enroll med on login-requestEnrollCard");
            bundle.putString("statusResponse", "requestEnrollCard call");
            bundle.putString("descriptionResponse", "");
            LiverpoolAnalytics.publish(AnalyticsConstants.OPCION_V5, bundle, ShoppingAppApplication.getAppContext());

            // Apart from the fixed flags and two empty strings, only the profile id, email,
            // partial code and registration code vary between calls.
            atgRepository.requestEnrollCard(atgRepository.getProfileId(), false,
                    userEmail,
                    "",
                    partialCode,
                    "",
                    true,
                    false,
                    false,
                    registrationCode,
                    new EnrollResponseCallback(RequestEnrollCardListener.this));
        }

    }
