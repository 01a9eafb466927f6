/*
 * Submits the chosen payment plan through AtgRepository and turns the response into view calls and
 * analytics events. submitPayment packs the monthly amount and the card, customer and term ids
 * into FlexPaymentsOnlineParams and registers this presenter as the callback. Both callbacks act
 * only for the RequestFlagFlexPayments endpoint. Their analytics bundles reread the AppSession
 * values that the fragment's confirmPlan stored just before submitting.
 */
package util.flexipayment;

import android.os.Bundle;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.params.credit.FlexPaymentsOnlineParams;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.network.ApiClient;

public class FlexiPaymentPlanPresenter extends BasePresenter2<FlexiPaymentPlanView> implements CommonUtils.OptionSelectedListener {

    public FlexiPaymentPlanPresenter(FlexiPaymentPlanView view) {
        super(view);
    }

    /**
     * All four values arrive as text prepared by the fragment; amount is the rounded monthly
     * payment, such as "88.00".
     */
    public void submitPayment(String amount, String cardId, String customerId, String termId) {
       FlexPaymentsOnlineParams paymentParams = new FlexPaymentsOnlineParams();
        paymentParams.setAmountToMonth(amount);
        paymentParams.setCardId(cardId);
        paymentParams.setCustomerId(customerId);
        paymentParams.setTermId(termId);

        AtgRepository.getInstance().requestFlexPaymentsOnline(paymentParams, this);
    }

    @Override public void onOptionSelected(String option, int index) {
        // Forwards only the default index, and always as index 0, because onTermSelected looks the
        // term up by its label.
        if (index == CommonUtils.defaultIndex) {
            getView().onTermSelected(option, 0);
        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endPoint, AtgAdapterDto response) {
        // Hides the progress dialog before the endpoint check, so an error for any endpoint
        // dismisses it.
        getView().hideProgressDialog();
        if (endPoint == ApiClient.Endpoint.RequestFlagFlexPayments) {
                // A failed request gets a fixed unavailability message instead of server text, and
                // its event carries the status "Sistema No Disponible".
                getView().showErrorAlertNotification("Por el momento el sistema no esta disponible, int\u00e9ntalo de nuevo en unos minutos");
                AppSession appSession = AppSession.getInstance();
                Bundle bundle = new Bundle();
                bundle.putString("screenName","FlexPaymentPlanScreen");
                bundle.putString("step","Confirmar Plazo");
                bundle.putString("status","Sistema No Disponible");
                bundle.putString("tipoUsuario",appSession.getUserFirstName() );
                bundle.putString("montoTotal",appSession.getCategoryId());
                bundle.putString("montoMensual",appSession.getSubCategoryId());
                bundle.putString("tipoTarjeta", appSession.getSortOption());
                bundle.putString("tarjetaTitular", appSession.getFilterOption());
                bundle.putString("tipoRiesgo", appSession.getZipCode());
                bundle.putString("ult4Digitos",appSession.getBrand());
                bundle.putString("plazo", appSession.getColor());


                LiverpoolAnalytics.publish("plan_de_pagos", bundle,ShoppingAppApplication.getAppContext());
        }
    }


    @Override
    public void onSuccessResponse(ApiClient.Endpoint endPoint, AtgAdapterDto response) {
        super.onSuccessResponse(endPoint, response);
        getView().hideProgressDialog();
        if (endPoint == ApiClient.Endpoint.RequestFlagFlexPayments) {
                // Status code 0 means success; any other code passes the server's error
                // description to the view and publishes no event.
                if (response.getStatus().getStatusCode() != 0) {
                    getView().showErrorAlert(response.getStatus().getErrorDescription());
                } else {
                    AppSession appSession = AppSession.getInstance();
                    Bundle bundle = new Bundle();
                    bundle.putString("screenName","FlexPaymentPlanScreen");
                    bundle.putString("step","Confirmar Plazo");
                    bundle.putString("tipoUsuario",appSession.getUserFirstName() );
                    bundle.putString("montoTotal",appSession.getCategoryId());
                    bundle.putString("montoMensual",appSession.getSubCategoryId());
                    bundle.putString("tipoTarjeta", appSession.getSortOption());
                    bundle.putString("tarjetaTitular", appSession.getFilterOption());
                    bundle.putString("tipoRiesgo", appSession.getZipCode());
                    bundle.putString("ult4Digitos",appSession.getBrand());
                    bundle.putString("plazo", appSession.getColor());


                    // The event is published before the view moves on to the status screen.
                    LiverpoolAnalytics.publish("plan_de_pagos", bundle,ShoppingAppApplication.getAppContext());

                    getView().showPaymentStatus();
                }
        }
    }
}
