/*
 * Handles the server's answer to the card enrollment request that RequestEnrollCardListener sends.
 * On error it logs, publishes a failure analytics event and signals onEnrollError to the
 * listener's enrollCallback, if one is set. On success it joins the two registration codes from
 * the EnrollmentDto and has the application's SecureManager turn them into a token. It also builds
 * a card key from the user's email and profile id, then starts a TokenRegistrationTask whose
 * EnrollStepCallback carries the flow forward. User data and the UI callback are always read
 * through the shared requestListener reference.
 */
package util.navigation2;

import android.os.Bundle;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;

import util.cardstorage.CardRepository;
import util.enrollment3.CardEnrollmentPresenter;
import util.enrollment3.TokenRegistrationTask;
import util.logging.Logger2;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.securepin.SecureManager;
import util.secure.Buffer2;

class EnrollResponseCallback implements AtgAdapterClient.ResponseListener {
    /**
     * Back-reference to the listener that issued the request. This step and the later ones reach
     * userEmail, atgRepository and enrollCallback through it.
     */
    final RequestEnrollCardListener requestListener;
    EnrollResponseCallback(RequestEnrollCardListener requestListener) {
        this.requestListener = requestListener;
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        Logger2.log("onErrorResponse: ");
        // With no enrollCallback only the log line runs; neither the analytics event nor any UI
        // notice is produced.
        if (requestListener.enrollCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("methodType", "post");
            bundle.putString("class", "common.managers." + "WebServicesManager");
            bundle.putString("methodView","continueWalletEnroll - onErrorResponse");
            bundle.putString("process","enroll med on login-requestEnrollCard");
            bundle.putString("statusResponse","failure");
            // The description is built from the endpoint's path, so endpoint must be non-null
            // here.
            bundle.putString("descriptionResponse",endpoint.getPath()+ "not error mesagge");
            LiverpoolAnalytics.publish(AnalyticsConstants.OPCION_V5, bundle, ShoppingAppApplication.getAppContext());

            requestListener.enrollCallback.onEnrollError();
        }

    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        Bundle bundle = new Bundle();
        bundle.putString("methodType", "post");
        // Unlike the error path, the class entry is the runtime name of this class rather than a
        // fixed string.
        bundle.putString("class", EnrollResponseCallback.class.getName());
        bundle.putString("methodView","continueWalletEnroll - onSuccessResponse ");
        bundle.putString("process","enroll med on login-requestEnrollCard");
        bundle.putString("statusResponse","success");
        bundle.putString("descriptionResponse","");
        LiverpoolAnalytics.publish(AnalyticsConstants.OPCION_V5, bundle, ShoppingAppApplication.getAppContext());

        SecureManager util = ShoppingAppApplication.getUtilInstance();

        // The cast assumes this endpoint answers with an EnrollmentDto; any other subtype throws
        // ClassCastException.
        EnrollmentDto enrollmentDto = ((EnrollmentDto) atgAdapterDto);
        // CardEnrollmentPresenter joins the partial and full registration codes before
        // SecureManager derives the token buffer from the result.
        Buffer2 atgToken = util.getToken(
                CardEnrollmentPresenter.joinRegistrationCode(
                        enrollmentDto.getPartialRegistrationCode(),
                        enrollmentDto.getRegistrationCode())
        );

        CardRepository localInfo = util.getDeviceInfo();
        // The storage key combines the user's email with the repository's profile id.
        String cardKey = localInfo.cardKey(requestListener.userEmail, requestListener.atgRepository.getProfileId());

        TokenRegistrationTask taskRegisterToken = new TokenRegistrationTask(
                util.getCryptoManager(),
                cardKey,
                atgToken,
                new EnrollStepCallback(EnrollResponseCallback.this,enrollmentDto));
        // The task starts before the field check below, and that check only publishes an event; it
        // does not stop this task.
        taskRegisterToken.execute();

        String partialCode = "";
        String regCode = "";
        String cvv = "";
        if (enrollmentDto.getPin() != null && !enrollmentDto.getPin().isEmpty()) {
            cvv = enrollmentDto.getPin();
        }
        if (enrollmentDto.getPartialRegistrationCode() != null && !enrollmentDto.getPartialRegistrationCode().isEmpty()) {
            partialCode = enrollmentDto.getPartialRegistrationCode();
        }
        if (enrollmentDto.getRegistrationCode() != null && !enrollmentDto.getRegistrationCode().isEmpty()) {
            regCode = enrollmentDto.getRegistrationCode();
        }
        // A null or empty pin, partial code or registration code triggers one report. For example,
        // an empty pin with both codes present gives the detail Pin Vacio;PartialRegistrationCode
        // Correcto;RegistrationCode Correcto.
        if (cvv.isEmpty() || partialCode.isEmpty() || regCode.isEmpty()) {
            Bundle arguments = new Bundle();
            arguments.putString("status","Failure");
            arguments.putString("statusCode","-1");
            arguments.putString("errorDescription","Empty argunmets for enrollment");
            String cvvReport = cvv.isEmpty() ? "Pin Vacio" : "Pin Correcto";
            String partialCodeReport = partialCode.isEmpty() ? "PartialRegistrationCode Vacio" : "PartialRegistrationCode Correcto";
            String regCodeReport = regCode.isEmpty() ? "RegistrationCode Vacio" : "RegistrationCode Correcto";
            arguments.putString("datailedErrorDescription", String.join(";",cvvReport,partialCodeReport,regCodeReport));
            LiverpoolAnalytics.publish("responseEnrollEzio",arguments,ShoppingAppApplication.getAppContext());
        }
    }

}
