/*
 * Drives product review screens: it loads rating dimensions for a SKU and submits a written
 * review, showing a loading dialog first and reporting results to a ProductReviewListener. Two
 * paths exist side by side. The Rx use cases from the application's client report to the private
 * on* handlers, and the BaseController callbacks onSuccessResponse and onErrorResponse receive raw
 * endpoint results. When an access token arrives, the stored pendingAction picks which request to
 * rerun, using the stored params or review. A listener must be set before results arrive, because
 * most handlers call it without a null check.
 */
package util.reviews;

import android.util.Log;

import com.google.gson.Gson;
import com.mitedor.turntoadapterclient.data.models.GetTurnToProductDimensionsRequestModel;
import com.mitedor.turntoadapterclient.data.models.TurnToCatalogItemModel;
import com.mitedor.turntoadapterclient.data.models.TurnToMediaModel;
import com.mitedor.turntoadapterclient.data.models.TurnToUserModel;
import com.mitedor.turntoadapterclient.data.models.request_models.GetTurnToAccessTokenRequestModel;
import com.mitedor.turntoadapterclient.data.models.request_models.WriteTurnToReviewRequestModel;
import com.mitedor.turntoadapterclient.domain.entities.TurnToException;
import com.mitedor.turntoadapterclient.domain.entities.TurnToProductDimension;
import com.mitedor.turntoadapterclient.domain.entities.TurnToReview;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mx.com.mitedor.atgadapterclient.dto.TurnToAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.CatalogItems;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.MediaResource;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDimension;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductRatingAndReview;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ReviewMedia;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.UserReview;
import mx.com.mitedor.atgadapterclient.params.browse.ProductReviewsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.base2.BaseController;
import util.config.FirebaseManager;
import util.navigation2.ScreenManager;
import util.network.TurnToEndpoint;

public class ProductReviewController extends BaseController {
    /**
     * The BaseController error path compares status codes against this value, while the Rx error
     * path checks the exception type instead.
     */
    private final int alreadyReviewedStatusCode = 196;
    public final int actionCode = 117;
    /**
     * These are the values pendingAction is meant to hold; any other value makes the token
     * callback do nothing.
     */
    public final int dimensionsAction = 1;
    public final int writeAction = 2;
    private int pendingAction;
    private ProductRatingAndReview review;
    private ProductReviewListener listener;
    private ProductReviewsParams params ;
    /**
     * Serves both as the log tag and as the back-stack name passed to popBackStackTo after a
     * failed review.
     */
    String tag= "ProductReviewController";



    /**
     * Starts with an empty review and empty params, so getReview and getParams do not return null
     * before anything is set.
     */
    public ProductReviewController(){
        setReview(new ProductRatingAndReview());
        params = new ProductReviewsParams();
    }

    /**
     * Accepts text that parses as a JSON object or, failing that, as a JSON array. For example,
     * "[1]" fails as an object but passes as an array.
     */
    private boolean isValidJson(String data) {
        try {
            new JSONObject(data);
        } catch (JSONException e) {
            try {
                new JSONArray(data);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies into a new ArrayList because toList() yields a plain List, while the listener takes
     * an ArrayList.
     */
    private void onDimensionsSuccess(List dimensions) throws Exception {
        ScreenManager.getInstance().hideLoading();
        listener.onDimensionsLoaded(new ArrayList<>(dimensions));
    }

    private void onDimensionsError(Throwable e) throws Exception{
        // The hide call is guarded so that a failure there cannot stop the alert from showing.
        try{ ScreenManager.getInstance().hideLoading() ; }catch (Exception e1){}
        // Unlike review errors, a dimension error only shows the alert and leaves the screen in
        // place.
        AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso), e.getMessage());
    }

    /**
     * Formats the numeric id with Locale.US so the digits stay ASCII, so id 42 becomes "42". Any
     * exception, including one from a null listener, is logged rather than rethrown.
     */
    private void onReviewWritten(TurnToReview review) throws Exception{
        try{
            ScreenManager.getInstance().hideLoading();
            Log.e(tag,review.toString());
            getListener().onReviewSubmitted(String.format(Locale.US, "%d", review.getId()) );

        }catch(Exception e){
            Log.e(tag,"Error",e);
        }
    }

    private void onReviewError(Throwable e) throws Exception{
        try{ ScreenManager.getInstance().hideLoading() ; }catch (Exception e1){}
        // Only the UserAlreadyReviewedThisCatalogItem type keeps the user on the screen through
        // onAlreadyReviewed. Every other failure shows an alert and pops the back stack to tag.
        if(e instanceof TurnToException){
            if (((TurnToException)e).getType() == TurnToException.Type.UserAlreadyReviewedThisCatalogItem)
                listener.onAlreadyReviewed();
            else{
                AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso), e.getMessage());
                ScreenManager.getInstance().popBackStackTo(tag) ;
            }
        }else{
            AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso), e.getMessage());
            ScreenManager.getInstance().popBackStackTo(tag) ;
        }
    }

    /**
     * Returns an empty list when the text is not JSON or the parse throws. It expects an array
     * whose first element holds a "dimensions" array, for example [{"dimensions":[...]}]; a
     * top-level object fails in the JSONArray constructor and yields an empty list.
     */
    private ArrayList<ProductDimension> parseDimensions(String data){
        ArrayList<ProductDimension> dimensions = new ArrayList<>();
        if (isValidJson(data)) {
            try {
                Gson gson = new Gson();
                // The dimensions come in the first object of the response array
                JSONObject jsonObject =  new JSONArray(data).getJSONObject(0);
                Type coincedencestype = new com.google.gson.reflect.TypeToken<ArrayList<ProductDimension>>(){}.getType();
                // The array is turned back into a string so that Gson can map it, and the
                // TypeToken keeps the ArrayList<ProductDimension> element type that erasure would
                // lose.
                dimensions = new Gson().fromJson(jsonObject.getJSONArray("dimensions").toString(), coincedencestype);
            } catch (Exception e1) {
                e1.getMessage();
            }
        }
        return dimensions;
    }


    public ProductReviewListener getListener() {
        return listener;
    }

    /**
     * Uses the argument, not the params field. DimensionListMapper flattens the returned list so
     * each dimension is wrapped in a ProductDimension one by one, and toList gathers them again so
     * the listener gets a single list.
     */
    public void fetchDimensions(ProductReviewsParams params){

        ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.loading), R.id.container_review);
        String message = "TurnTo get dimensions of product: " + params.getSku();

        GetTurnToProductDimensionsRequestModel model = new GetTurnToProductDimensionsRequestModel
                (FirebaseManager.getInstance().getTurnToCredentials(), params.getSku());
        ShoppingAppApplication.getInstance().getTurnToClient().getProductDimensionsUseCase()
                .execute(model).flatMapIterable(DimensionListMapper.INSTANCE)
                .map(dimension -> new ProductDimension(dimension))
                .toList().subscribe(list -> onDimensionsSuccess(list), err->onDimensionsError(err));
    }

    public int getPendingAction() {
        return pendingAction;
    }

    public ProductRatingAndReview getReview() {
        return review;
    }

    public ProductReviewsParams getParams() {
        return params;
    }

    public void submitReview(ProductRatingAndReview review){
        ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.loading), R.id.container_review);
        GetTurnToAccessTokenRequestModel credentials = FirebaseManager.getInstance().getTurnToCredentials();
        String t1;
        String t2;
        String t3;
        String t4;
        TurnToUserModel turnToUserModel = null;

        // A null review or user is tolerated: every user field becomes null.
        UserReview user = (review != null) ? review.getUser() : null;

        t1 = (user != null) ? user.getFirstName() : null;
        t2 = (user != null) ? user.getLastName() : null;
        t3 = (user != null) ? user.getEmailAddress() : null;
        t4 = (user != null) ? user.getExternalId() : null;
        turnToUserModel = new TurnToUserModel(t1, t2, t3, t4);

        // Only the first catalog item's SKU is sent, or "" when there are none, so catalogList
        // always holds exactly one entry.
        List<CatalogItems> catalogo= (review != null) ? review.getCatalogoItems() : new ArrayList();
        String sku = catalogo.isEmpty() ? "" : catalogo.get(0).getSku();
        TurnToCatalogItemModel.RequestModel catalogItem = new TurnToCatalogItemModel.RequestModel(sku);
        List<TurnToCatalogItemModel.RequestModel> catalogList = new ArrayList<>();
        catalogList.add(catalogItem);

        ReviewMedia reviewMedia = (review != null)  ? review.getMedia() : null;
        List<MediaResource> photos = (reviewMedia != null) ? reviewMedia.getPhoto() : new ArrayList();

        List<TurnToMediaModel.ResourceModel.RequestModel> listRequest = new ArrayList();
        // Each photo contributes its caption and base64 data. The two other media lists are sent
        // empty.
        for (MediaResource photo : photos)
            listRequest.add(new TurnToMediaModel.ResourceModel.RequestModel(photo.getCaption(), photo.getB64data()));

        TurnToMediaModel.RequestModel turnToMediaModel = new TurnToMediaModel.RequestModel(listRequest, new ArrayList(), new ArrayList());
        // A null review sends rating 0 and an empty title and text. The int cast drops any
        // fractional part of the rating.
        int rating = review != null? (int)review.getRating(): 0;
        String title = review != null? review.getTitle(): "";
        String text = review != null? review.getText(): "";
        WriteTurnToReviewRequestModel model = new WriteTurnToReviewRequestModel
                (credentials,rating, title, text, turnToUserModel, catalogList, turnToMediaModel);
        ShoppingAppApplication.getInstance().getTurnToClient().writeReviewUseCase()
                .execute(model).subscribe(r -> onReviewWritten(r), err->onReviewError(err));
    }

    public void setListener(ProductReviewListener listener) {
        this.listener = listener;
    }

    public void setPendingAction(int pendingAction) {
        this.pendingAction = pendingAction;
    }

    public void setReview(ProductRatingAndReview review) {
        this.review = review;
    }

    /**
     * For writeOpinion, nothing beyond hiding the loader happens unless an error description is
     * present. Then status 196 goes to onAlreadyReviewed, and any other code shows an alert and
     * pops back. Other endpoints only show the alert.
     */
    @Override
    public void onErrorResponse(TurnToEndpoint endpoint, TurnToAdapterDto dto){
        try{ ScreenManager.getInstance().hideLoading() ; }catch (Exception e){}
        if(endpoint == TurnToEndpoint.writeOpinion){
            if (dto != null && dto.getStatus() != null && dto.getStatus().getErrorDescription() != null) {
                if (dto.getStatus().getStatusCode() == alreadyReviewedStatusCode){
                    listener.onAlreadyReviewed();
                }else if(dto.getStatus().getErrorDescription() != null) {
                    AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso), dto.getStatus().getErrorDescription());
                    ScreenManager.getInstance().popBackStackTo(tag) ;
                }
            }
        }else{
            if (dto != null && dto.getStatus() != null && dto.getStatus().getErrorDescription() != null) {
                AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso), dto.getStatus().getErrorDescription());
            }
        }
    }

    @Override
    public void  onSuccessResponse(TurnToEndpoint endpoint, String result) {
        // A fresh token resumes the waiting request. dimensionsAction reruns fetchDimensions with
        // the stored params, and writeAction resubmits the stored review.
        if(endpoint == TurnToEndpoint.getAccessToken){
            result.toString();
            // Resume the action that was waiting for the access token
            int action = getPendingAction();
            switch(action){
                case dimensionsAction:
                    fetchDimensions(params);
                    break;
                case writeAction:
                    submitReview(getReview());
                    break;
            }
        }else if(endpoint == TurnToEndpoint.writeOpinion){
            try{
                ScreenManager.getInstance().hideLoading();
                Log.e(tag,result.toString());
                // This path passes the raw response body, whereas the Rx path passes only the
                // review id.
                getListener().onReviewSubmitted(result);

            }catch(Exception e){
                Log.e(tag,"Error",e);
            }

        }else if(endpoint == TurnToEndpoint.getProductDimensions) {
            try {
                ScreenManager.getInstance().hideLoading();
                // If parsing fails, an empty list is still delivered to the listener.
                ArrayList<ProductDimension> dimension = parseDimensions(result);
                listener.onDimensionsLoaded(dimension);
            } catch (Exception e) {
                Log.e(tag, "Error", e);
            }
        }else{
            // Endpoints not handled here fall through to BaseController.
            super.onSuccessResponse(endpoint,result);
        }
    }

    /**
     * onReviewSubmitted receives either a review id or a raw response body, depending on which
     * path completed the write.
     */
    public interface ProductReviewListener
    {
        void onDimensionsLoaded(ArrayList<ProductDimension> params);
        void onAlreadyReviewed();
        void onReviewSubmitted(String review);
    }
}
