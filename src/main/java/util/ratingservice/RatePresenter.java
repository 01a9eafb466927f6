/*
 * Sends a service rating and reports it to analytics. postRating first logs the attempt, shows a
 * progress dialog and posts the parameters as JSON to a URL read from remote config, blocking
 * until the reply arrives. A reply with isSuccess true shows a done notice and forwards the same
 * parameters through AtgRepository via submitRating. A false or missing flag, or any exception,
 * logs a failure event and shows an error notice. Each outcome of the request ends with goBack on
 * the view.
 */
package util.ratingservice;

import android.os.Bundle;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;
import com.mitedor.apigeeshoppings.dto.trackService.TrackServiceDto;
import com.mitedor.apigeeshoppings.params.rateService.RateServiceParams;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import util.apigee.ApiCallback;
import util.apigee.ApiRequest;
import util.base2.BasePresenter2;
import util.config.FirebaseManager;
import util.navigation2.AtgRepository;

public class RatePresenter extends BasePresenter2<RateView> {

    public RatePresenter( RateView view ) {
        super( view );
    }

    /**
     * Both callbacks do the same thing, so the screen closes and the progress dialog is hidden
     * whether the repository call succeeds or fails.
     */
    private void submitRating( RateServiceParams params ) {
        AtgRepository.getInstance().rateService( params, new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess( ApiRequest request, ApigeeAdapterDto apigeeResponse ) {
                getView().goBack();
                getView().hideProgressDialog();
            }

            @Override
            public void onError( ApiRequest request, ApigeeAdapterDto apigeeResponse ) {
                getView().goBack();
                getView().hideProgressDialog();
            }
        } );
    }


    /**
     * Uses the default time zone and locale, giving a zero-padded year-month-day string;
     * onSendClick uses it for the answer date and as the fallback send date.
     */
    public String getCurrentDate() {
        // Get the current date
        Calendar calendar = Calendar.getInstance();
        // Format the date as "yyyy-MM-dd"
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
        String currentDate = sdf.format( calendar.getTime() );
        return currentDate;
    }

    /**
     * Runs the HTTP call on the calling thread, which is why RateServiceFragment relaxes
     * StrictMode. ticket must be non-null because the tracking methods dereference it.
     */
    public void postRating( RateServiceParams rateServiceParams, TrackServiceDto ticket ) {
        trackRatingSent( ticket, rateServiceParams.getResponse(), rateServiceParams.getSuggestion() );
        getView().showProgressDialog( null );
        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The body is whatever RateServiceParams.toString returns, sent with a JSON content type.
        RequestBody body = RequestBody.create(JSON, rateServiceParams.toString());
        Request request = new Request.Builder()
                .url(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.UrlCalificaInstalacion))
                .post( body)
                .build();

        try {
            // Wrapping execute with FirebasePerfOkHttpClient records the call for Firebase
            // Performance Monitoring while still returning the response.
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            String responseObject = response.body().string();
            JSONObject jsonResponse = new JSONObject(responseObject);
            // optBoolean returns false when the key is absent or not a boolean, so such replies
            // take the failure branch.
            boolean isSuccess = jsonResponse.optBoolean("isSuccess");
            if ( isSuccess ) {
                getView().showDoneAlertNotification(null, R.string.rate_done);
                // The progress dialog stays up here; submitRating's callbacks hide it.
                submitRating(rateServiceParams);

            } else {
                trackRatingFailed( ticket );
                getView().hideProgressDialog();
                getView().showErrorAlertNotification( AppSession.getInstance().getAppContext().getString(R.string.rate_failed));
            }
            // Runs on both branches, before submitRating's callback can also call goBack.
            getView().goBack();
        } catch ( Exception e ) {
            e.printStackTrace();
            getView().hideProgressDialog();
            trackRatingFailed( ticket );
            getView().showErrorAlertNotification( AppSession.getInstance().getAppContext().getString(R.string.rate_failed));
            getView().goBack();
        }
    }

    /**
     * Logs the rating attempt; each optional value is added only when non-null, so missing ticket
     * details simply leave their keys out.
     */
    public void trackRatingSent( TrackServiceDto ticket, String satisfaction, String suggestion ) {
        Bundle params = new Bundle();
        params.putString( "action", "Calificar servicio" );

        if ( ticket.getServiceTicketDetails() != null && ticket.getServiceTicketDetails().getPedidoNumber() != null )
            params.putString( "order_number", ticket.getServiceTicketDetails().getPedidoNumber() );
        if ( ticket.getSiebelTicketId() != null )
            params.putString( "service_ticket", ticket.getSiebelTicketId() );
        if ( satisfaction != null )
            params.putString( "service_qualification", satisfaction );
        if ( suggestion != null )
            params.putString( "service_comment", suggestion );
        if ( ticket.getServiceDoneBy() != null )
            params.putString( "supplier", ticket.getServiceDoneBy() );

        LiverpoolAnalytics.publish( CommonUtils.getStringSafe( R.string.instalaciones_y_citas_tag ),
                params, ShoppingAppApplication.getAppContext() );
    }

    /**
     * Same fields as trackRatingSent minus the rating and comment, plus a fixed label marking the
     * failure.
     */
    public void trackRatingFailed( TrackServiceDto ticket ) {
        Bundle params = new Bundle();
        params.putString( "action", "Calificar servicio" );
        params.putString( "label", "No se pudo calificar tu servicio" );

        if ( ticket.getServiceTicketDetails() != null && ticket.getServiceTicketDetails().getPedidoNumber() != null )
            params.putString( "order_number", ticket.getServiceTicketDetails().getPedidoNumber() );
        if ( ticket.getSiebelTicketId() != null )
            params.putString( "service_ticket", ticket.getSiebelTicketId() );
        if ( ticket.getServiceDoneBy() != null )
            params.putString( "supplier", ticket.getServiceDoneBy() );

        LiverpoolAnalytics.publish( CommonUtils.getStringSafe( R.string.instalaciones_y_citas_tag ),
                params, ShoppingAppApplication.getAppContext() );
    }
}
