/*
 * Fetches TurnTo product reviews, rating dimensions and review searches, sends review votes, and
 * reports the outcomes to a ReviewsCallback. Requests go out through use cases from the
 * application's TurnTo client as Rx streams, which map results to app DTOs and then hide the
 * loading indicator before calling the callback. The BaseController hooks take a second path:
 * onSuccessResponse parses raw response strings with Gson and org.json per endpoint, and after an
 * access-token response it replays the request chosen by setAction using the shared params field.
 * The callback, action, filterByUser and params fields are shared by both paths, and setCallback
 * must run before any response arrives because the handlers call the callback without a null
 * check.
 */
package util.reviews;

import android.util.Log;

import com.google.gson.Gson;
import com.mitedor.turntoadapterclient.data.models.GetTurnToProductDimensionsRequestModel;
import com.mitedor.turntoadapterclient.data.models.request_models.GetTurnToAccessTokenRequestModel;
import com.mitedor.turntoadapterclient.data.models.request_models.GetTurnToReviewsRequestModel;
import com.mitedor.turntoadapterclient.data.models.request_models.SearchTurnToReviewRequestModel;
import com.mitedor.turntoadapterclient.data.models.request_models.VoteTurnToReviewRequestModel;
import com.mitedor.turntoadapterclient.domain.entities.TurnToException;
import com.mitedor.turntoadapterclient.domain.entities.TurnToProductDimension;
import com.mitedor.turntoadapterclient.domain.entities.TurnToReview;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.TurnToAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDimension;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductRatingAndReview;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ReviewSerchResults;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ReviewsList;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ReviewsListDto;
import mx.com.mitedor.atgadapterclient.params.browse.ProductReviewsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.RatingsAndReviewsFragment;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.utils.CollectionsUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.base2.BaseController;
import util.config.FirebaseManager;
import util.navigation2.ScreenManager;
import util.network.TurnToEndpoint;
import com.google.gson.reflect.TypeToken;

public class RatingsReviewsController extends BaseController {

    /**
     * Action codes are read only by the switch in onSuccessResponse when an access-token response
     * arrives; a code with no case there, such as ACTION_REVIEWS_SORT, makes that response start
     * no request.
     */
    public final int ACTION_REVIEWS_DEFAULT = 1;
    public final int DEFAULT_LIMIT;
    final String DEFAULT_LIMIT_STRING;

    public final int ACTION_REVIEWS_PAGE = 2;
    public final int ACTION_REVIEWS_SORT = 3;
    public final int ACTION_VOTE_UP = 4;
    public final int ACTION_VOTE_DOWN = 5;
    public final int ACTION_VOTE_INAPPROPRIATE = 6;
    public final int ACTION_SEARCH = 7;
    public final int ACTION_DIMENSIONS = 8;
    public final int ERROR_CODE_OTHER = 117;
    /**
     * When a getReviews error carries this status code together with an error description,
     * onErrorResponse treats it as "no reviews" instead of showing an alert.
     */
    public final int ERROR_CODE_SESSION = 106;

    public final int ACTION_REVIEWS_FIRST = 9;

    public final String REVIEW_TAG = "review";
    /**
     * Tag for the Log.e calls in the parsers and response handlers.
     */
    final String LOG_TAG;
    public RatingsAndReviewsFragment ratingsView;
    /**
     * Shared request parameters, reused when an access-token response replays the pending action;
     * callers mutate it through getParams.
     */
    private ProductReviewsParams params;
    /**
     * Pending action code set by setAction and read only after an access-token response.
     */
    private int action;
    private ReviewsCallback callback;
    /**
     * Read when a reviews response arrives, not when the request is made, so changing it while a
     * request is in flight changes how that response is delivered.
     */
    private boolean filterByUser;


    /**
     * DEFAULT_LIMIT is 10, so the shared params start with limit "10" and a first page asks for 10
     * reviews unless a caller changes it.
     */
    public RatingsReviewsController() {
        DEFAULT_LIMIT = 10;
        LOG_TAG = "RAndRController";
        ratingsView = null;
        params = new ProductReviewsParams();
        filterByUser = false;
        DEFAULT_LIMIT_STRING = String.valueOf(DEFAULT_LIMIT);
        params.setLimit(DEFAULT_LIMIT_STRING);
    }


    /**
     * For each address in the "users" list from AppConstants, CollectionsUtils.removeMatching runs
     * on the review list with a match on the review author's email. The method then returns
     * whatever reviews.getReviews() holds afterwards, so the result depends on that removal acting
     * on the list itself. Every review must have a user, or getUser().getEmailAddress() throws.
     */
    private List<ProductRatingAndReview> filterReviewsByUser(ReviewsList reviews) {
        List<String> viewUsers = AppConstants.getList("users");
        CollectionsUtils.forEachElement(viewUsers, (element) -> CollectionsUtils.removeMatching(reviews.getReviews(), (review) -> review.getUser().getEmailAddress().equals(element)));
        return reviews.getReviews();
    }


    /**
     * Tries the input first as a JSON object and then as a JSON array; it returns false only when
     * both parses fail, so "[1]" and "{}" pass and plain text does not.
     */
    private boolean isJson(String pData) {
        try {
            JSONObject jsonObject = new JSONObject(pData);
        } catch (JSONException ex) {
            try {
                JSONArray jsonArray = new JSONArray(pData);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike the other handlers, hideLoading is not guarded here, so if it throws the callback is
     * skipped and the exception goes to the Rx subscriber.
     */
    private void notifyDimensions(ArrayList dimensions) throws Exception {

        ScreenManager.getInstance().hideLoading();
        callback.onDimensionsLoaded(dimensions);

    }

    /**
     * SkuNotFound and EmptyProductReviews both end in onNoReviewsFound; any other failure,
     * including non-TurnTo errors, shows the generic TurnTo alert. Failures of hideLoading are
     * swallowed so the error branch still runs.
     */
    private void handleDimensionsError(Throwable throwable) throws Exception {
        try {
            ScreenManager.getInstance().hideLoading();
        } catch (Exception e) {

        }

        if (throwable instanceof TurnToException) {
            TurnToException turnToException = (TurnToException) throwable;
            if (turnToException.getType() == TurnToException.Type.SkuNotFound || turnToException.getType() == TurnToException.Type.EmptyProductReviews) {
                callback.onNoReviewsFound();
                return;
            }
        }
        AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso), CommonUtils.getStringSafe(R.string.error_token_turn_to));
    }

    /**
     * Delivers the whole mapped list when filterByUser is false and the user-filtered list
     * otherwise.
     */
    private void handleReviewsResponse(ReviewsListDto response) throws Exception {
        try {
            ScreenManager.getInstance().hideLoading();
        } catch (Exception e) {

        }
        if (!filterByUser) {
            callback.onReviewsLoaded(response, TurnToEndpoint.getReviews);
        } else {
            callback.onUserReviewsLoaded(filterReviewsByUser(response.getReviews()));
        }

    }

    /**
     * Unlike the dimensions handler, EmptyProductReviews here produces an empty ReviewsListDto
     * through onReviewsLoaded, so the view gets an empty list rather than the no-reviews state.
     * Only SkuNotFound maps to onNoReviewsFound, and every other error shows the generic alert.
     */
    private void handleReviewsError(Throwable throwable) throws Exception {
        try {
            ScreenManager.getInstance().hideLoading();
        } catch (Exception e) {

        }
        if (throwable instanceof TurnToException) {
            TurnToException turnToException = (TurnToException) throwable;
            if (turnToException.getType() == TurnToException.Type.SkuNotFound) {
                callback.onNoReviewsFound();
            } else if (turnToException.getType() == TurnToException.Type.EmptyProductReviews) {
                ReviewsList reviewsList = new ReviewsList(new ArrayList<>());
                ReviewsListDto reviewsListDto = new ReviewsListDto(reviewsList);
                callback.onReviewsLoaded(reviewsListDto, TurnToEndpoint.getReviews);
            } else {
                AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso), CommonUtils.getStringSafe(R.string.error_token_turn_to));
            }
        } else {
            AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso), CommonUtils.getStringSafe(R.string.error_token_turn_to));
        }
    }

    /**
     * The vote and search-error handlers below only hide the loading indicator. No callback method
     * is invoked for a vote result or a failed search.
     */
    private void onVoteInappropriateError(Throwable throwable) throws Exception {
        try {
            ScreenManager.getInstance().hideLoading();
        } catch (Exception e) {
        }
    }

    private void onVoteInappropriateSuccess(TurnToReview response) throws Exception {
        try {
            ScreenManager.getInstance().hideLoading();
        } catch (Exception e) {
        }
    }

    /**
     * hideLoading is not wrapped in a try here, so an exception from it skips
     * onSearchResultsLoaded.
     */
    private void onSearchSuccess(ReviewSerchResults response) throws Exception {

        ScreenManager.getInstance().hideLoading();
        callback.onSearchResultsLoaded(response, TurnToEndpoint.searchInReviews);
    }

    private void onSearchError(Throwable throwable) throws Exception {
        try {
            ScreenManager.getInstance().hideLoading();
        } catch (Exception e) {
        }
    }

    private void onVoteDownSuccess(TurnToReview response) throws Exception {
        try {
            ScreenManager.getInstance().hideLoading();
        } catch (Exception e) {
        }
    }

    private void onVoteDownError(Throwable throwable) throws Exception {
        try {
            ScreenManager.getInstance().hideLoading();
        } catch (Exception e) {
        }
    }

    private void onVoteUpSuccess(TurnToReview response) throws Exception {
        try {
            ScreenManager.getInstance().hideLoading();
        } catch (Exception e) {
        }
    }

    private void onVoteUpError(Throwable throwable) throws Exception {
        try {
            ScreenManager.getInstance().hideLoading();
        } catch (Exception e) {
        }
    }

    //===========================Custom Parsers===================================================
    private ReviewsListDto parseReviews(String reviewsString) {

        // Starts from an empty ReviewsListDto and returns it unchanged when the input is not JSON
        // or when Gson parsing throws.
        ReviewsListDto reviews = new ReviewsListDto();
        if (isJson(reviewsString)) {

            ProductRatingAndReview prr = new ProductRatingAndReview();

            try {

                Gson g = new Gson();
                Log.e(LOG_TAG, "response: " + reviewsString);
                // Wrap the raw response so it maps onto ReviewsListDto
                reviewsString = "{reviews:" + reviewsString + "}";
                // Gson maps the wrapped text onto ReviewsListDto's reviews field. For example,
                // "[...]" becomes "{reviews:[...]}".
                reviews = g.fromJson(reviewsString, ReviewsListDto.class);

                // Reading the count also throws if the parsed nested lists are null; the catch
                // below logs that case while the parsed object is still returned.
                String reviewsCountLog = "Reviews count: " + reviews.getReviews().getReviews().size();
            } catch (Exception e) {
                Log.e(LOG_TAG, "Error parsing ratings", e);
            }
        }

        return reviews;
    }

    /**
     * Expects a top-level array whose first element holds a "dimensions" array, e.g.
     * [{"dimensions":[...]}]. An empty array, a missing key or a top-level object throws inside
     * the try, and the empty list is returned.
     */
    private ArrayList<ProductDimension> parseDimensions(String reviewsString) {

        ArrayList<ProductDimension> dimensions = new ArrayList<>();
        if (isJson(reviewsString)) {
            try {

                Gson g = new Gson();
                JSONArray jsonArray = new JSONArray(reviewsString);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                java.lang.reflect.Type type = new TypeToken<ArrayList<ProductDimension>>() {
                }.getType();
                dimensions = g.fromJson(jsonObject.getJSONArray("dimensions").toString(), type);


            } catch (Exception e) {
                String stringError = e.getMessage();
            }
        }
        return dimensions;
    }

    /**
     * Keeps only the "results" array of the response object and rebuilds it as {results:[...]} for
     * Gson. Any other top-level keys are dropped, and on any failure the empty ReviewSerchResults
     * is returned.
     */
    private ReviewSerchResults parseSearchResults(String reviewsString) {

        ReviewSerchResults results = new ReviewSerchResults();
        if (isJson(reviewsString)) {

            ProductRatingAndReview prr = new ProductRatingAndReview();

            try {

                Gson g = new Gson();
                JSONObject jsonObject = new JSONObject(reviewsString);
                reviewsString = "{results:" + jsonObject.getJSONArray("results").toString() + "}";

                results = g.fromJson(reviewsString, ReviewSerchResults.class);

            } catch (Exception e) {
                String error = e.getMessage();

            }
        }

        return results;
    }

    /**
     * params must be non-null, since getSku is called on it directly. Each TurnToProductDimension
     * in the response is wrapped in a ProductDimension in the same order before the list reaches
     * notifyDimensions.
     */
    public void fetchProductDimensions(ProductReviewsParams params) {

        String message = "TurnTo get dimensions of product: " + params.getSku();

        GetTurnToAccessTokenRequestModel tokenRequestModel = FirebaseManager.getInstance().getTurnToCredentials();
        GetTurnToProductDimensionsRequestModel requestModel = new GetTurnToProductDimensionsRequestModel(tokenRequestModel, params.getSku());

        ShoppingAppApplication.getInstance().getTurnToClient().getProductDimensionsUseCase().execute(requestModel)
                .map(response -> {
                    ArrayList<ProductDimension> dimensions = new ArrayList<>();
                    for (TurnToProductDimension d : response) {
                        dimensions.add(new ProductDimension(d));
                    }
                    return dimensions;
                })
                .subscribe(response -> notifyDimensions(response), throwable -> handleDimensionsError(throwable));
    }

    public ProductReviewsParams getParams() {
        return params;
    }

    /**
     * A null params still sends a request, with an empty sku and sort and a limit and offset of 0.
     */
    public void fetchReviews(ProductReviewsParams params) {

        String sku = (params != null) ? params.getSku() : "";
        int limit = (params != null) ? params.getLimitInt() : 0;
        int offset = (params != null) ? params.getOffsetInt() : 0;
        String sort = (params != null) ? params.getSort() : "";

        GetTurnToAccessTokenRequestModel tokenRequestModel = FirebaseManager.getInstance().getTurnToCredentials();
        GetTurnToReviewsRequestModel requestModel = new GetTurnToReviewsRequestModel(tokenRequestModel, sku, limit, offset, sort);

        ShoppingAppApplication.getInstance().getTurnToClient().getReviewsUseCase().execute(requestModel)
                .map(response -> new ReviewsListDto(response))
                .subscribe(response -> handleReviewsResponse(response), throwable -> handleReviewsError(throwable));
    }

    /**
     * Returns true only when a status exists, carries an error description and has exactly the
     * given code. A matching code without a description returns false.
     */
    boolean isErrorStatus(TurnToAdapterDto response, int statusCode) {
        return (response != null && response.getStatus() != null && response.getStatus().getErrorDescription() != null && response.getStatus().getStatusCode() == statusCode);
    }

    /**
     * A getReviews failure with the session code means "no reviews", and other getReviews or
     * getProductDimensions failures show the generic TurnTo alert. For any other endpoint, the
     * alert text is the error description from the response status.
     */
    @Override
    public void onErrorResponse(TurnToEndpoint fail, TurnToAdapterDto response) {
        fail.toString();
        if (fail == TurnToEndpoint.getReviews) {

            if (isErrorStatus(response, ERROR_CODE_SESSION)) {
                callback.onNoReviewsFound();
            } else {
                AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso), CommonUtils.getStringSafe(R.string.error_token_turn_to));
            }

        } else if (fail == TurnToEndpoint.getProductDimensions) {
            AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso), CommonUtils.getStringSafe(R.string.error_token_turn_to));

        } else {

            AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso), response.getStatus().getErrorDescription());
        }
    }

    @Override
    public void onSuccessResponse(TurnToEndpoint success, String response) {

        // An access token has arrived, so the request chosen by setAction is sent using the stored
        // params field. Exceptions thrown while starting it are logged and printed, not rethrown.
        if (success == TurnToEndpoint.getAccessToken) {
            response.toString();

            try {
                switch (action) {

                    case ACTION_REVIEWS_DEFAULT:
                    case ACTION_REVIEWS_FIRST:
                    case ACTION_REVIEWS_PAGE:
                        fetchReviews(getParams());
                        break;

                    case ACTION_VOTE_UP:
                        voteUp(params);
                        break;
                    case ACTION_VOTE_DOWN:
                        voteDown(params);
                        break;
                    case ACTION_VOTE_INAPPROPRIATE:
                        voteInappropriate(params);
                        break;

                    case ACTION_SEARCH:
                        searchReviews(params);
                        break;

                    case ACTION_DIMENSIONS:
                        fetchProductDimensions(params);
                        break;
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, e.getMessage());
                e.printStackTrace();
            }

        } else if (success == TurnToEndpoint.getReviews) {
            ScreenManager.getInstance().hideLoading();
            try {
                Log.e(LOG_TAG, response.toString());

                ReviewsListDto productRatingList = parseReviews(response);

                if (!filterByUser) {
                    callback.onReviewsLoaded(productRatingList, success);
                } else {
                    callback.onUserReviewsLoaded(filterReviewsByUser(productRatingList.getReviews()));
                }

            } catch (Exception e) {
                Log.e(LOG_TAG, "Error", e);
                e.printStackTrace();
            }
        } else if (success == TurnToEndpoint.searchInReviews) {
            ScreenManager.getInstance().hideLoading();
            ReviewSerchResults results = parseSearchResults(response);
            callback.onSearchResultsLoaded(results, success);
        } else if (success == TurnToEndpoint.getProductDimensions) {
            ScreenManager.getInstance().hideLoading();
            ArrayList<ProductDimension> dimensions = parseDimensions(response);
            callback.onDimensionsLoaded(dimensions);
        } else {
            // Endpoints not handled here go to the BaseController implementation after the loading
            // indicator is hidden.
            ScreenManager.getInstance().hideLoading();
            super.onSuccessResponse(success, response);
        }
    }

    /**
     * A null params sends a vote for review id 0. The outcome only hides the loading indicator,
     * and the callback is not told.
     */
    public void voteInappropriate(ProductReviewsParams params) {
        GetTurnToAccessTokenRequestModel tokenRequestModel = FirebaseManager.getInstance().getTurnToCredentials();
        int id = (params != null) ? params.getReviewIntId() : 0;
        VoteTurnToReviewRequestModel requestModel = new VoteTurnToReviewRequestModel(tokenRequestModel, TurnToReview.Type.INAPPROPRIATE, id);

        ShoppingAppApplication.getInstance().getTurnToClient().voteReviewUseCase().execute(requestModel)
                .subscribe(response -> onVoteInappropriateSuccess(response), throwable -> onVoteInappropriateError(throwable));
    }

    /**
     * params must be non-null. A limit of 0 or less is sent as 1; for example, limit "0" searches
     * with a limit of 1.
     */
    public void searchReviews(ProductReviewsParams params) {

        String message = "TurnTo search in Reviews tha contains: " + params.getQ();

        GetTurnToAccessTokenRequestModel tokenRequestModel = FirebaseManager.getInstance().getTurnToCredentials();
        SearchTurnToReviewRequestModel requestModel = new SearchTurnToReviewRequestModel(tokenRequestModel, params.getQ(), params.getSku(), params.getUgcType(), params.getLimitInt() > 0 ? params.getLimitInt() : 1);

        ShoppingAppApplication.getInstance().getTurnToClient().searchReviewUseCase().execute(requestModel)
                .map(response -> new ReviewSerchResults(response))
                .subscribe(response -> onSearchSuccess(response), throwable -> onSearchError(throwable));
    }

    /**
     * Must be set before any request or response handling, since every delivery path calls it
     * directly.
     */
    public void setCallback(ReviewsCallback callback) {
        this.callback = callback;
    }

    /**
     * Only the code stored when an access-token response arrives is acted on. A later call
     * replaces an earlier one.
     */
    public void setAction(int action) {
        this.action = action;
    }

    public void setFilterByUser(boolean filterByUser) {
        this.filterByUser = filterByUser;
    }

    public void voteDown(ProductReviewsParams params) {
        GetTurnToAccessTokenRequestModel tokenRequestModel = FirebaseManager.getInstance().getTurnToCredentials();
        int id = (params != null) ? params.getReviewIntId() : 0;
        VoteTurnToReviewRequestModel requestModel = new VoteTurnToReviewRequestModel(tokenRequestModel, TurnToReview.Type.DOWN, id);

        ShoppingAppApplication.getInstance().getTurnToClient().voteReviewUseCase().execute(requestModel)
                .subscribe(response -> onVoteDownSuccess(response), throwable -> onVoteDownError(throwable));
    }

    public void voteUp(ProductReviewsParams params) {
        GetTurnToAccessTokenRequestModel tokenRequestModel = FirebaseManager.getInstance().getTurnToCredentials();
        int id = (params != null) ? params.getReviewIntId() : 0;
        VoteTurnToReviewRequestModel requestModel = new VoteTurnToReviewRequestModel(tokenRequestModel, TurnToReview.Type.UP, id);

        ShoppingAppApplication.getInstance().getTurnToClient().voteReviewUseCase().execute(requestModel)
                .subscribe(response -> onVoteUpSuccess(response), throwable -> onVoteUpError(throwable));
    }

    /**
     * Implemented by the view side. Reviews arrive through onReviewsLoaded or onUserReviewsLoaded
     * depending on filterByUser, and missing-product cases go through onNoReviewsFound.
     */
    public interface ReviewsCallback {
        void onDimensionsLoaded(ArrayList<ProductDimension> dimensions);

        void onUserReviewsLoaded(List<ProductRatingAndReview> userReviews);

        void onReviewsLoaded(ReviewsListDto reviewsList, TurnToEndpoint endpoint);

        void onSearchResultsLoaded(ReviewSerchResults results, TurnToEndpoint endpoint);

        void onNoReviewsFound();
    }
}
