/*
 * Sends one SKU, with its quantity and delivery mode, to the service for an event and hands the
 * service's answer to a ResponseListener. The owning dialog supplies the Context used for the
 * progress message. addSkuToRegistry shows that message and posts the JSON array built by
 * buildJson. The success callback then marks the request as answered and passes the result on
 * through notifyListener.
 */
package util.atg;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseController;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import com.google.gson.annotations.SerializedName;

public class AtgSkuRequest extends BaseController
{

    private Context context;
    private BarcodeResultDialog fragment;
    public ResponseListener listener;

    /** Set once the service has answered, with success or error. */
    private boolean responded = false;


    public AtgSkuRequest(BarcodeResultDialog fragment)
    {
        this.fragment = fragment;
        if(fragment != null)
            this.context = fragment.getActivity();

        // Runs on every construction, so each new request object sets the session environment
        // again before any call is posted.
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    /**
     * Wraps the single item in a list, so the body is always a one-element JSON array, for example
     * skuId "123", quantity 2, "physical" gives
     * [{"skuId":"123","quantity":"2","deliveryMode":"physical"}], with the quantity sent as a
     * string.
     */
    private String buildJson(String skuId, int quantitiy, String deliveryMode)
    {
        List<SkuRequestBody> skuList = new ArrayList<>();
        skuList.add(new SkuRequestBody(skuId, String.valueOf(quantitiy), deliveryMode));

        Gson gson = new Gson();
        return gson.toJson(skuList);
    }

    /**
     * One item of the posted array; Gson writes its three fields under the keys given by their
     * SerializedName annotations.
     */
    private class SkuRequestBody
    {

        @SerializedName("skuId")
        String skuId;

        @SerializedName("quantity")
        String quantity;

        @SerializedName("deliveryMode")
        String deliveryMode;

        public SkuRequestBody(String skuId, String quantity, String deliveryMode)
        {
            this.skuId = skuId;
            this.quantity = quantity;
            this.deliveryMode = deliveryMode;
        }
    }

    /**
     * Passes the response object only after a service answer has set responded; otherwise the
     * listener gets null with the same endpoint.
     */
    private void notifyListener(AtgAdapterDto atgAdapterDto, ApiClient.Endpoint currentServiceCall)
    {
        if(listener != null && responded)
            listener.onResult(atgAdapterDto, currentServiceCall);
        else
        {
            listener.onResult(null, currentServiceCall);
        }
    }


    public interface ResponseListener
    {
        void onResult(AtgAdapterDto atgAdapterDto, ApiClient.Endpoint currentServiceCall);
    }


    /**
     * Also clears the answered flag, so a result is passed on only after a later service response
     * sets it again.
     */
    public void setListener(ResponseListener listener)
    {
        this.listener = listener;
        responded = false;
    }

    /**
     * Needs a non-null context, that is, a dialog already attached to an activity when this object
     * was built.
     */
    public void addSkuToRegistry(String eventId, String skuId, int quantitiy, String deliveryMode)
    {
        ScreenManager.getInstance().showMessageDialog(context.getString(R.string.progress_text_updating_info), R.id.fragment_container);
        getWebServicesManager().postRequest(eventId, buildJson(skuId, quantitiy, deliveryMode), this);
    }

    /**
     * The error path marks the request as answered but leaves all handling to the base class; the
     * listener is not called here.
     */
    @Override
    public void onErrorResponse(ApiClient.Endpoint currentPendingServiceCall, AtgAdapterDto atgAdapterDto)
    {
        super.onErrorResponse(currentPendingServiceCall, atgAdapterDto);
        responded = true;
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint currentServiceCall, AtgAdapterDto atgAdapterDto)
    {
        super.onSuccessResponse(currentServiceCall, atgAdapterDto);
        responded = true;
        notifyListener(atgAdapterDto, currentServiceCall);
    }


}
