/*
 * Continues enrollment once TokenRegistrationTask reports back. On success it assembles a CardData
 * from the user's email and profile id, plus the pin and token in the stored EnrollmentDto. It
 * then hands this CardData to a new CreditWalletManager, with an EnrollSavedCallback for the next
 * step. On token failure it only signals onEnrollError to the listener's enrollCallback, if
 * present.
 */
package util.navigation2;

import androidx.annotation.StringRes;

import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;

import util.enrollment3.TokenRegistrationTask;
import util.securepin.CreditWalletManager;
import util.wallet.CardData;

class EnrollStepCallback implements TokenRegistrationTask.TokenCallback {
        final EnrollResponseCallback enrollResponseCallback;
        final EnrollmentDto enrollmentDto;
        EnrollStepCallback(EnrollResponseCallback enrollResponseCallback,EnrollmentDto enrollmentDto) {
            this.enrollResponseCallback = enrollResponseCallback;
            this.enrollmentDto = enrollmentDto;
        }
        @Override
        public void onTokenCreated(String token) {

            CreditWalletManager walletService = new CreditWalletManager();
            CardData cardData = new CardData();
            cardData.setEmail(this.enrollResponseCallback.requestListener.userEmail);
            cardData.setUsername(this.enrollResponseCallback.requestListener.userEmail);
            // The same email fills email, username and alias.
            cardData.setAlias(this.enrollResponseCallback.requestListener.userEmail);
            cardData.setSource("digitalWallet");
            cardData.setProfileId(this.enrollResponseCallback.requestListener.atgRepository.getProfileId());
            cardData.setPin(enrollmentDto.getPin());
            cardData.setToken(enrollmentDto.getToken());
            walletService.enrollCard(
                    cardData,
                    new EnrollSavedCallback(EnrollStepCallback.this));
        }

        @Override
        public void onTokenError(String error, @StringRes int errorCode) {
            // Neither error nor errorCode is forwarded; the UI only learns that enrollment failed.
            if (enrollResponseCallback.requestListener.enrollCallback != null) {
                enrollResponseCallback.requestListener.enrollCallback.onEnrollError();
            }
        }
    }
