/*
 * Receives the reply to the wallet update that marks the card as Enrolled. Both outcomes only
 * publish an analytics event built from the endpoint path. Neither notifies the UI callback nor
 * starts another step, so this is the last link in the enrollment chain.
 */
package util.navigation2;

import android.os.Bundle;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;

import util.network.ApiClient;
import util.network.AtgAdapterClient;

class UpdateWalletCallback implements AtgAdapterClient.ResponseListener {
    final EnrollSavedCallback enrollSavedCallback;
    UpdateWalletCallback(EnrollSavedCallback enrollSavedCallback) {
        this.enrollSavedCallback = enrollSavedCallback;
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        Bundle bundle = new Bundle();
        bundle.putString("methodType", "put");
        bundle.putString("class", "common.managers." + "WebServicesManager");
        bundle.putString("methodView","continueWalletEnroll - onSavedSuccess - onErrorResponse");
        bundle.putString("process","updateWallet");
        bundle.putString("statusResponse","failure");
        // The failure description is built only from the endpoint path; the response DTO is not
        // inspected.
        bundle.putString("descriptionResponse", endpoint.getPath() + "not error mesagge");
        LiverpoolAnalytics.publish(AnalyticsConstants.OPCION_V5, bundle, ShoppingAppApplication.getAppContext());
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        Bundle bundle = new Bundle();
        bundle.putString("methodType", "put");
        bundle.putString("class", "common.managers." + "WebServicesManager");
        bundle.putString("methodView","continueWalletEnroll - onSavedSuccess - onSuccessResponse");
        bundle.putString("process","updateWallet");
        bundle.putString("statusResponse", "success");
        // On success the description is just the endpoint path.
        bundle.putString("descriptionResponse", endpoint.getPath());
        LiverpoolAnalytics.publish(AnalyticsConstants.OPCION_V5, bundle ,ShoppingAppApplication.getAppContext() );
    }

}
