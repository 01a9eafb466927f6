/*
 * Shows a product's rating summary and a list of its reviews that can be paged, sorted and
 * searched, and opens the review form. All network work goes through one RatingsReviewsController
 * that the fragment creates and registers itself with. Requests are made by changing that
 * controller's shared params and then calling fetchReviews, searchReviews or
 * fetchProductDimensions, and results come back through the ReviewsCallback methods. onCreateView
 * wires the views and listeners and sends the first fetch. onReviewsLoaded then builds the star
 * histogram, the average, the list adapter and, once per created view, the dimension views.
 * Paging, sorting and search coordinate through the flags loadingMore, hasMoreReviews,
 * searchActive, canLoadMore and requestedOffset, which each entry point sets or resets before it
 * sends its request.
 */
package mx.com.mitedor.shoppingapp.browse.ratingandreviews.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDimension;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductRatingAndReview;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ReviewSerchResults;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ReviewsList;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ReviewsListDto;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.myaccount.login.view.LoginActivity;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.utils.CollectionsUtils;

import util.base2.BaseFragment2;
import util.layout.LayoutValues;
import util.listing.OnItemClickListener;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.TurnToEndpoint;
import util.reviews.RatingsReviewsController;
import util.tabs.TabFragmentHost;

/**
 * One instance handles clicks, search-box focus, controller results, review-submission notices and
 * tab events, so every listener registered below points back here.
 */
public class RatingsAndReviewsFragment extends BaseFragment2 implements View.OnClickListener, View.OnFocusChangeListener, RatingsReviewsController.ReviewsCallback, WriteReviewFragment.ReviewListener, TabFragmentHost.TabFragmentListener {
    public BaseFragment2.FragmentInteractionListener fragmentListener;
    private Spinner filterSpinner;
    private RelativeLayout spinnerLayout;
    private ReviewsAdapter cardAdapter;
    private FrameLayout fiveStarsLayout;
    private FrameLayout fourStarsLayout;
    private FrameLayout threeStarsLayout;
    private FrameLayout twoStarsLayout;
    private FrameLayout oneStarLayout;
    private LinearLayout fiveStarsBackLayout;
    private RecyclerView reviewsRv;
    private TextView loadMoreButton;
    private TextView noResultsText;
    private TextView averageRatingTitle;
    private TextView fiveStarsText;
    private TextView fourStarsText;
    private TextView threeStarsText;
    private TextView twoStarsText;
    private TextView oneStarText;
    private MaterialRatingBar ratingBar;
    private Button writeReviewButton;
    private Button writeReviewNotFoundButton;
    private ImageButton clearSearchButton;
    private EditText searchEditText;
    private LinearLayout dimensionsContainer;
    private LinearLayout reviewedAlertLayout;
    private LinearLayout noReviewsFoundLayout;
    private LinearLayout reviewsLayout;
    private RatingsReviewsController reviewsPresenter;
    private WriteReviewFragment writeReviewFragment;
    /**
     * Width in pixels of the five-star background bar, read in onReviewsLoaded. It is the
     * full-scale width for the histogram bars and is passed to each dimension view.
     */
    private int measuredWidth;
    /**
     * Total review count from the last non-empty reviews response. onDimensionsLoaded passes it to
     * every RatingDimensionView.
     */
    public int reviewCount;
    private final String page = "1";
    private final String limit = "10";
    private final String offset = "0";
    private final int minPage = 1;
    /**
     * Becomes true only when the load-more button is tapped, so scrolling to the bottom fetches
     * nothing before the first tap. Sorting, a new search and clearing the search set it back to
     * false.
     */
    private boolean loadingMore = false;
    /**
     * Cleared when a page comes back empty, which stops scroll paging. Every new sort or search
     * sets it back to true.
     */
    private boolean hasMoreReviews = true;
    private AddCollectionItemsParams pendingParams = null;
    private String sku;
    private String productName;
    /**
     * Limits the dimensions request to one per created view. onCreateView sets it back to false.
     */
    private boolean dimensionsLoaded = false;
    private ArrayList<String> urlImages;
    private ArrayList<ProductDimension> dimensions;
    private LinearLayout writeReviewButtonsLayout;
    /**
     * True until the spinner's first selection event, which the spinner sends when its adapter is
     * attached. That first event is not sent to analytics.
     */
    private boolean initialFilter = true;
    /**
     * True while a query of three or more characters drives the list, so the paging paths call
     * searchReviews instead of fetchReviews.
     */
    private boolean searchActive = false;
    private NestedScrollView scrollView;
    private LinearLayout ratingsInformationLayout;
    /**
     * True means the next search result replaces the list, as for a fresh search. The load-more
     * tap sets it to false, so later pages of the same search are appended instead.
     */
    private boolean canLoadMore = true;
    /**
     * Adapter size at the moment of the last page request. Scroll paging does nothing while the
     * size is unchanged, so repeated scroll events never ask for the same offset twice. Example:
     * after a tap with 10 items it holds 10, and no scroll request fires until the list has grown.
     */
    private int requestedOffset = -1;
    private View rootView;

    public RatingsAndReviewsFragment() {
        // The controller exists before any view and is told about this instance in three roles, so
        // every update and callback it produces lands in this fragment.
        isRatingsAndReviews = true;
        reviewsPresenter = new RatingsReviewsController();
        reviewsPresenter.setControllerUpdatesListener(this);
        reviewsPresenter.ratingsView = this;
        reviewsPresenter.setCallback(this);
    }

    /**
     * Puts the controller back into plain listing mode for this product: user filtering off,
     * offset zero and a limit of one. It reads sku, so it only works after onCreate has run. It
     * leaves the sort alone, which is why callers apply a sort after it.
     */
    private void resetSearchParams() {
        reviewsPresenter.setFilterByUser(false);
        reviewsPresenter.setAction(1);
        reviewsPresenter.getParams().setSku(sku);
        reviewsPresenter.getParams().setLimit("1");
        reviewsPresenter.getParams().setOffset("0");
    }

    @NonNull
    private List<ProductRatingAndReview> filterReviewsByUser(ReviewsList reviewsList) {
        CollectionsUtils.forEachElement(AppConstants.getStoredList("users"),
                user -> CollectionsUtils.removeMatching(reviewsList.getReviews(),
                        review -> review.getUser().getEmailAddress().equals(user)));
        return reviewsList.getReviews();
    }

    /**
     * Runs on every non-empty reviews response. Each time it builds a new adapter over the
     * filtered reviews and replaces the scroll listener, so anything the previous adapter held is
     * dropped.
     */
    private void setupReviewsList(ReviewsList reviewsList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        cardAdapter = new ReviewsAdapter(filterReviewsByUser(reviewsList), reviewsPresenter, new OnItemClickListener() {
            @Override
            public <T> void onItemClick(View view, T item) {
                // A click stores the review author's email so that author is filtered out of later
                // lists built here. It then clears the shown reviews and fetches again in
                // user-filtered mode with pages of ten, using the adapter's count after the clear
                // as the offset.
                AppConstants.addToStoredList("users", ((ProductRatingAndReview) item).getUser().getEmailAddress());
                cardAdapter.getReviews().clear();
                reviewsPresenter.setFilterByUser(true);
                reviewsPresenter.setAction(2);
                reviewsPresenter.getParams().setLimit("10");
                reviewsPresenter.getParams().setOffset(String.valueOf(cardAdapter.getItemCount()));

                reviewsPresenter.fetchReviews(reviewsPresenter.getParams());
            }
        });

        reviewsRv.setLayoutManager(linearLayoutManager);
        reviewsRv.setHasFixedSize(true);
        // Nested scrolling is off because the list sits inside the NestedScrollView. Paging is
        // driven by the outer view's scroll position, not by RecyclerView scroll events.
        reviewsRv.setNestedScrollingEnabled(false);
        reviewsRv.setAdapter(cardAdapter);

        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onReviewsScrolled(linearLayoutManager, v, scrollX, scrollY, oldScrollX, oldScrollY);
        });
    }

    /**
     * Asks for the next page only when all of these hold: the outer view has reached its bottom,
     * the move was downward, no empty page has come back, load-more has been tapped, the adapter
     * has grown since the last request, and the last item is within visible range. Example:
     * content 2000 tall in an 800 viewport fires only at scrollY of 1200 or more.
     */
    private void onReviewsScrolled(LinearLayoutManager linearLayoutManager, NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (v.getChildAt(v.getChildCount() - 1) != null) {
            // A positive difference means the user scrolled down, so upward moves near the bottom
            // never send a request.
            int difference = scrollY - oldScrollY;

            if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()))
                    && difference > 0 && hasMoreReviews) {
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                if (loadingMore && cardAdapter.getItemCount() != requestedOffset && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    // Recorded before the request goes out, so scroll events that arrive before
                    // the results are ignored at this size.
                    requestedOffset = cardAdapter.getItemCount();
                    reviewsPresenter.setAction(2);
                    reviewsPresenter.getParams().setLimit("10");
                    reviewsPresenter.getParams().setOffset(String.valueOf(cardAdapter.getItemCount()));

                    // Carries the typed query into the params so that a search page continues the
                    // same query.
                    if (!CommonUtils.isNullOrEmpty(searchEditText.getText().toString())) {
                        reviewsPresenter.getParams().setQ(searchEditText.getText().toString());
                    }

                    reviewsPresenter.setFilterByUser(true);
                    // Search mode pages through searchReviews and plain mode through fetchReviews.
                    // Both use the adapter's current size as the offset and ten as the limit.
                    if (searchActive) {
                        reviewsPresenter.getParams().setLimit(String.valueOf(10));
                        reviewsPresenter.getParams().setOffset(String.valueOf(cardAdapter.getItemCount()));
                        reviewsPresenter.searchReviews(reviewsPresenter.getParams());
                    } else {
                        reviewsPresenter.getParams().setLimit("10");
                        reviewsPresenter.fetchReviews(reviewsPresenter.getParams());
                    }
                }
            }
        }
    }

    /**
     * The order of these labels must match the positions handled in applySort, 0 through 4. If
     * building the adapter throws, the error goes to ScreenManager and the spinner is left without
     * items.
     */
    private void setupFilterSpinner() {
        ArrayList<String> listItems = new ArrayList<>();
        listItems.add("Ordenar por más útil");
        listItems.add("Ordenar por más reciente");
        listItems.add("Ordenar por menos reciente");
        listItems.add("Ordenar por mayor calificación");
        listItems.add("Ordenar por menor calificación");

        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    getActivityContext(), android.R.layout.simple_spinner_item, listItems);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            filterSpinner.setAdapter(adapter);
        } catch (Exception e) {
            ScreenManager.getInstance().handleError();
            e.printStackTrace();
        }
    }

    /**
     * Maps a spinner position to a sort string written as field:direction. Position 0 sorts by
     * upVotes descending and 3 by rating descending. Any position outside 0 to 4 leaves the
     * previous sort in place.
     */
    private void applySort(int position) {
        switch (position) {
            case 0:
                reviewsPresenter.getParams().setSort("upVotes:desc");
                break;
            case 1:
                reviewsPresenter.getParams().setSort("dateCreated:desc");
                break;
            case 2:
                reviewsPresenter.getParams().setSort("dateCreated:asc");
                break;
            case 3:
                reviewsPresenter.getParams().setSort("rating:desc");
                break;
            case 4:
                reviewsPresenter.getParams().setSort("rating:asc");
                break;
        }
    }

    /**
     * Must run before any listener setup or callback, because every later method reads these
     * fields.
     */
    private void findViews(@NonNull View rootView) {
        fiveStarsLayout = rootView.findViewById(R.id.lnFiveStars);
        fourStarsLayout = rootView.findViewById(R.id.lnFourStars);
        threeStarsLayout = rootView.findViewById(R.id.lnThreeStars);
        twoStarsLayout = rootView.findViewById(R.id.lnTwoStars);
        oneStarLayout = rootView.findViewById(R.id.lnOneStar);
        fiveStarsBackLayout = rootView.findViewById(R.id.lnBacklFiveStars);
        reviewsRv = rootView.findViewById(R.id.rvReviews);
        filterSpinner = rootView.findViewById(R.id.spnFilter);
        spinnerLayout = rootView.findViewById(R.id.relative_spinner_randr);
        loadMoreButton = rootView.findViewById(R.id.btnLoadMoreReviews);
        writeReviewButton = rootView.findViewById(R.id.btnWriteReview);
        searchEditText = rootView.findViewById(R.id.edtSearchOpinion);
        clearSearchButton = rootView.findViewById(R.id.btnClearSearch);
        dimensionsContainer = rootView.findViewById(R.id.lnDimensionsContainer);
        reviewedAlertLayout = rootView.findViewById(R.id.reviewedAlert);
        noReviewsFoundLayout = rootView.findViewById(R.id.lnNoReviewsFound);
        reviewsLayout = rootView.findViewById(R.id.lnReviews);
        ratingsInformationLayout = rootView.findViewById(R.id.ratings_information);
        writeReviewNotFoundButton = rootView.findViewById(R.id.btnWriteReviewNotReviewsFound);
        scrollView = rootView.findViewById(R.id.scrollView);
        writeReviewButtonsLayout = rootView.findViewById(R.id.ln_write_review_buttons);
        noResultsText = rootView.findViewById(R.id.txtNoResultsfound);
        ratingBar = rootView.findViewById(R.id.library_tinted_normal_ratingbar);
        averageRatingTitle = rootView.findViewById(R.id.title_rating_average);
        fiveStarsText = rootView.findViewById(R.id.rating_five_stars);
        fourStarsText = rootView.findViewById(R.id.rating_four_stars);
        threeStarsText = rootView.findViewById(R.id.rating_three_stars);
        twoStarsText = rootView.findViewById(R.id.rating_two_stars);
        oneStarText = rootView.findViewById(R.id.rating_one_star);
    }

    /**
     * Every selection first clears the search box, which runs the text watcher's empty-text branch
     * before the sort below is applied.
     */
    void setFilterListener(Spinner spinner) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                searchEditText.setText("");
                if (!initialFilter) {
                    AnalyticsManager.getInstance().trackEvent("PDP", reviewsPresenter.getParams().getSku(), AnalyticsManager.SORT_REVIEWS, null, String.valueOf(parentView.getSelectedItem()));
                }
                initialFilter = false;

                // The adapter is null until the first reviews response arrives, so the first
                // selection sends no request; onCreateView has already fetched with the first
                // sort. The order below matters: the reset leaves the sort alone, so the new sort
                // is applied after it, and only then is the list emptied and fetched again.
                if (cardAdapter != null) {
                    resetSearchParams();
                    cardAdapter.replaceReviews(null);
                    hasMoreReviews = true;
                    loadingMore = false;
                    loadMoreButton.setVisibility(View.VISIBLE);
                    applySort(position);
                    reviewsPresenter.fetchReviews(reviewsPresenter.getParams());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Writes the query and the "review" UGC type into the params after every edit. A request is
     * sent only at three or more characters, so one or two characters change nothing else.
     */
    void setSearchListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                reviewsPresenter.getParams().setQ(s.toString());
                reviewsPresenter.getParams().setUgcType("review");

                // Starts a fresh search of four results from offset zero. Setting canLoadMore to
                // true makes onSearchResultsLoaded replace the list, and the sort spinner stays
                // disabled for as long as the search is active.
                if (s.length() >= 3) {
                    reviewsPresenter.getParams().setLimit(String.valueOf(4));
                    reviewsPresenter.getParams().setOffset("0");
                    hasMoreReviews = true;
                    loadingMore = false;
                    searchActive = true;
                    canLoadMore = true;
                    loadMoreButton.setVisibility(View.VISIBLE);
                    reviewsPresenter.searchReviews(reviewsPresenter.getParams());
                    clearSearchButton.setVisibility(View.VISIBLE);
                    filterSpinner.setEnabled(false);
                }

                // Emptying the box restores the plain sorted listing only if a search was running.
                // In every case it resets the paging flags and hides the search controls.
                if (s.length() == 0) {
                    if (searchActive) {
                        resetSearchParams();
                        filterSpinner.setEnabled(true);
                        cardAdapter.replaceReviews(null);
                        reviewsPresenter.fetchReviews(reviewsPresenter.getParams());
                    }
                    hasMoreReviews = true;
                    loadingMore = false;
                    searchActive = false;
                    reviewsPresenter.getParams().setQ("");

                    loadMoreButton.setVisibility(View.VISIBLE);
                    noResultsText.setVisibility(View.GONE);
                    clearSearchButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (count == 0) {
                    int push = s.length();
                }
            }
        });
    }

    @Override
    public void onReviewSubmitted() {
        reviewedAlertLayout.setVisibility(View.VISIBLE);
        AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringResource(R.string.aviso), CommonUtils.getStringResource(R.string.alert_product_already_reviewed));
    }

    /**
     * The same bundle goes both to a WriteReviewFragment kept in writeReviewFragment and to the
     * ReviewContainerActivity intent. The kept fragment is the one onActivityResult shows on
     * RESULT_OK. The dimensions entry holds null until onDimensionsLoaded has run.
     */
    public void openWriteReview() {
        Bundle bundle = new Bundle();
        bundle.putString("sku", sku);
        bundle.putString("name", productName);
        bundle.putStringArrayList("urlImages", urlImages);
        bundle.putSerializable("dimensions", dimensions);
        writeReviewFragment = new WriteReviewFragment();
        writeReviewFragment.setListener(this);
        writeReviewFragment.setArguments(bundle);
        Intent intent = new Intent(getActivity(), ReviewContainerActivity.class);
        intent.putExtras(bundle);
        AppSession.getInstance().getRemoteConfig().startActivity(intent);
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
    }

    @Override
    public void onDimensionsLoaded(ArrayList<ProductDimension> dimensions) {
        this.dimensions = dimensions;
        dimensionsLoaded = true;
        dimensionsContainer.removeAllViews();
        for (ProductDimension dimension : dimensions) {
            RatingDimensionView ratingDimensionView = new RatingDimensionView(getContext(), dimension, reviewCount, measuredWidth, dimension.getType());
            dimensionsContainer.addView(ratingDimensionView);
        }
    }

    @Override
    public void onUserReviewsLoaded(List<ProductRatingAndReview> userReviews) {
        if (userReviews.size() > 0) {
            cardAdapter.addReviews(userReviews);
            cardAdapter.notifyDataSetChanged();
        } else {
            hasMoreReviews = false;
        }
    }

    @Override
    public void onReviewsLoaded(ReviewsListDto reviewsResponse, TurnToEndpoint nextEndpoint) {
        if (reviewsResponse.getReviews().getReviews() != null && reviewsResponse.getReviews().getReviews().size() != 0) {
            reviewsLayout.setVisibility(View.VISIBLE);
            reviewCount = reviewsResponse.getReviews().getNumberOfReviews();
            // With one review or none, the sort and load-more controls are hidden. This method
            // never makes them visible again.
            if (reviewCount <= 1) {
                spinnerLayout.setVisibility(View.GONE);
                loadMoreButton.setVisibility(View.GONE);
            }
            reviewsLayout.setVisibility(View.VISIBLE);
            // LayoutValues serves only as a holder here: endX is the five-star count, endY four,
            // height three, width two, startX one and startY the total.
            LayoutValues values = new LayoutValues();
            values.setEndX(reviewsResponse.getReviews().getCountFiveStar());
            values.setEndY(reviewsResponse.getReviews().getCountFourStar());
            values.setHeight(reviewsResponse.getReviews().getCountThreeStar());
            values.setWidth(reviewsResponse.getReviews().getCountTwoStar());
            values.setStartY(reviewsResponse.getReviews().getNumberOfReviews());
            values.setStartX(reviewsResponse.getReviews().getCountOneStar());

            // decimal is the first two digits of the raw average's fractional part, truncated.
            // Example: 4.5 gives 50 and 4.8 gives 80, but 4.1 gives 9 because the float for 4.1 is
            // slightly below 4.1.
            float reminder = reviewsResponse.getReviews().getAverageRating() % 1f;
            float result = (reminder * 100);
            int decimal = (int) result;
            // The average is rounded half-up to one decimal in US format, so the separator is
            // always a point and parsing it back as a Float works whatever the device locale is.
            NumberFormat formatter = NumberFormat.getInstance(Locale.US);
            formatter.setMaximumFractionDigits(1);
            formatter.setMinimumFractionDigits(1);
            formatter.setRoundingMode(RoundingMode.HALF_UP);
            float value = new Float(formatter.format(reviewsResponse.getReviews().getAverageRating()));
            // Worked cases: 4.5 gives a whole part of 4 and decimal 50, so the bar shows 4.5; 4.8
            // gives decimal 80, so the bar shows round(4.8), which is 5; 4.1 gives decimal 9 and
            // stays at 4.
            float ratingWhole = (int) value;

            // Snap the bar to a half star or the next whole star depending on the decimal part
            if (decimal > 20 && decimal <= 70) {
                ratingWhole += 0.5;
            } else if (decimal > 70) {
                ratingWhole = Math.round(value);
            }

            // The title shows the one-decimal value together with the total count through the
            // rating_title format resource.
            String ratingTitle = String.format(CommonUtils.getStringResource(R.string.rating_title), value, reviewsResponse.getReviews().getNumberOfReviews());

            averageRatingTitle.setText(ratingTitle);
            ratingBar.setRating(ratingWhole);

            setupReviewsList(reviewsResponse.getReviews());
            measuredWidth = fiveStarsBackLayout.getMeasuredWidth();
            // Each bar's width is its count as a whole percent of the total, truncated, scaled to
            // the full width. Example: 40 of 100 at width 300 gives 40 percent and 120 px, while 3
            // of 7 gives 42 percent and 126 px.
            int fiveStarsWidth = ((values.getEndX() * 100) / values.getStartY()) * measuredWidth / 100;
            fiveStarsLayout.setLayoutParams(new FrameLayout.LayoutParams(fiveStarsWidth, FrameLayout.LayoutParams.MATCH_PARENT));
            fiveStarsText.setText(String.valueOf(values.getEndX()));
            int fourStarsWidth = ((values.getEndY() * 100) / values.getStartY()) * measuredWidth / 100;
            fourStarsLayout.setLayoutParams(new FrameLayout.LayoutParams(fourStarsWidth, FrameLayout.LayoutParams.MATCH_PARENT));
            fourStarsText.setText(String.valueOf(values.getEndY()));
            int threeStarsWidth = ((values.getHeight() * 100) / values.getStartY()) * measuredWidth / 100;
            threeStarsLayout.setLayoutParams(new FrameLayout.LayoutParams(threeStarsWidth, FrameLayout.LayoutParams.MATCH_PARENT));
            threeStarsText.setText(String.valueOf(values.getHeight()));
            int twoStarsWidth = ((values.getWidth() * 100) / values.getStartY()) * measuredWidth / 100;
            twoStarsLayout.setLayoutParams(new FrameLayout.LayoutParams(twoStarsWidth, FrameLayout.LayoutParams.MATCH_PARENT));
            twoStarsText.setText(String.valueOf(values.getWidth()));
            int oneStarWidth = ((values.getStartX() * 100) / values.getStartY()) * measuredWidth / 100;
            oneStarLayout.setLayoutParams(new FrameLayout.LayoutParams(oneStarWidth, FrameLayout.LayoutParams.MATCH_PARENT));
            oneStarText.setText(String.valueOf(values.getStartX()));

            // Dimensions are requested only after a non-empty response, and only once per view.
            // The controller action is set before the call.
            if (!dimensionsLoaded) {
                reviewsPresenter.setAction(8);
                reviewsPresenter.fetchProductDimensions(reviewsPresenter.getParams());
            }

        } else {
            openWriteReview();
        }

        // Reads the site, experiment id and search-engine values from their own preference files,
        // using an empty string as the default, and strips "Site" from the site value.
        SharedPreferences sharedpreferences = AppSession.getInstance().getAppContext().getSharedPreferences("Site", Context.MODE_PRIVATE);
        final SharedPreferences prefs = AppSession.getInstance().getAppContext().getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
        SharedPreferences sfengine = AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine", Context.MODE_PRIVATE);

        String site = sharedpreferences.getString("DCC", "");
        String Id = prefs.getString("experimentId", "");
        String valueEngine = sfengine.getString("sfEngine", "");

        if (site != null && site != "")
            site = site.replace("Site", "");

        String analyticsLabel= AnalyticsManager.RATINGS_AND_REVIEWS_SCREEN + " " + sku + " " + String.valueOf(reviewsResponse.getReviews().getNumberOfReviews());
        // Bundle for the custom open-view event: screen name, profile and session ids, site,
        // experiment id and engine. It is published through the analytics library.
        Bundle bundle = new Bundle();
        bundle.putString(this.getString(R.string.name_open_view), AnalyticsManager.RATINGS_AND_REVIEWS_SCREEN);
        bundle.putString(this.getString(R.string.result_analytics), null);
        bundle.putString(this.getString(R.string.category_analytics), null);
        bundle.putString(this.getString(R.string.user_id), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId));
        bundle.putString("action", "customOpenView");
        bundle.putString(this.getString((R.string.user_id_nc)), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId));
        bundle.putString("customOpenView", "1");
        bundle.putString("site", site);
        bundle.putString("experimentId", Id);
        bundle.putString("sfEngine", valueEngine);

        LiverpoolAnalytics.publish(this.getString(R.string.customOpenView), bundle, ShoppingAppApplication.getAppContext());
    }

    @Override
    public void onSearchResultsLoaded(ReviewSerchResults results, TurnToEndpoint nextEndpoint) {
        if (results != null && results.getResults() != null && results.getResults() != null && results.getResults().size() > 0) {
            // A new search replaces the whole list. Later pages of the same search are appended.
            if (canLoadMore) {
                cardAdapter.replaceReviews(results.getResults());
            } else {
                cardAdapter.addReviews(results.getResults());
                cardAdapter.notifyDataSetChanged();
            }
            noResultsText.setVisibility(View.GONE);

            // Load-more is offered only on a fresh search that filled its first page of four.
            // Example: a fresh search returning 3 results hides it and one returning 4 shows it.
            // Pages fetched through load-more always hide it.
            if (results.getResults().size() >= 4 && canLoadMore) {
                if (canLoadMore) {
                    loadMoreButton.setVisibility(View.VISIBLE);
                }
            } else {
                loadMoreButton.setVisibility(View.GONE);
            }
        } else if (!canLoadMore) {
            // An empty later page of the same search ends it; the results shown stay.
            hasMoreReviews = false;
            loadMoreButton.setVisibility(View.GONE);
        } else {
            // A fresh search with no results shows the no-results text and empties the list.
            noResultsText.setVisibility(View.VISIBLE);
            loadMoreButton.setVisibility(View.GONE);
            cardAdapter.replaceReviews(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                AppSession.getInstance().getRemoteConfig().showAlert(true, "", getString(R.string.msg_error_login_cancel));
                break;
            case Activity.RESULT_OK:
                ScreenManager.getInstance().showFragment(writeReviewFragment, "RatingsAndReviews");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnWriteReview:
                AnalyticsManager.getInstance().trackEvent("PDP", reviewsPresenter.getParams().getSku(), AnalyticsManager.WRITE_REVIEW, null, null);
                // falls through to open the review form
            case R.id.btnWriteReviewNotReviewsFound:
                // Users who are not logged in go to LoginActivity through startActivity, not
                // startActivityForResult.
                if (AppSession.getInstance().isUserLoggedIn()) {
                    openWriteReview();
                } else {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btnLoadMoreReviews:
                // Turns on scroll paging through loadingMore, and records the current size in
                // requestedOffset so the scroll handler never repeats this offset.
                loadMoreButton.setVisibility(View.GONE);
                loadingMore = true;
                requestedOffset = cardAdapter.getItemCount();
                reviewsPresenter.setAction(2);
                reviewsPresenter.getParams().setLimit("10");
                reviewsPresenter.getParams().setOffset(String.valueOf(cardAdapter.getItemCount()));

                if (!CommonUtils.isNullOrEmpty(searchEditText.getText().toString())) {
                    reviewsPresenter.getParams().setQ(searchEditText.getText().toString());
                }

                reviewsPresenter.setFilterByUser(true);
                if (searchActive) {
                    // Later search pages are appended rather than replacing the list, and this
                    // stays false until the next query of three or more characters.
                    canLoadMore = false;
                    reviewsPresenter.getParams().setLimit(String.valueOf(10));
                    reviewsPresenter.searchReviews(reviewsPresenter.getParams());
                } else {
                    reviewsPresenter.getParams().setLimit("10");
                    reviewsPresenter.fetchReviews(reviewsPresenter.getParams());

                }
                loadMoreButton.setVisibility(View.GONE);

                AnalyticsManager.getInstance().trackEvent("PDP", reviewsPresenter.getParams().getSku(), AnalyticsManager.LOAD_MORE_REVIEWS, null, null);

                break;
            case R.id.btnClearSearch:
                // searchActive is cleared before setText(""), so the text watcher's empty branch
                // skips its own fetch and only the fetch at the end of this case goes out.
                noResultsText.setVisibility(View.GONE);
                hasMoreReviews = true;
                loadingMore = false;
                searchActive = false;
                reviewsPresenter.getParams().setQ("");
                clearSearchButton.setVisibility(View.GONE);
                loadMoreButton.setVisibility(View.VISIBLE);
                resetSearchParams();
                cardAdapter.replaceReviews(null);
                filterSpinner.setEnabled(true);
                searchEditText.setText("");
                reviewsPresenter.fetchReviews(reviewsPresenter.getParams());
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads sku, name and image URLs from the arguments. sku is needed later by
        // resetSearchParams and by the analytics label.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sku = getArguments().getString("sku");
            productName = getArguments().getString("name");
            urlImages = getArguments() != null ? getArguments().getStringArrayList("urlImages") : new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: findViews comes first, and the spinner listener is attached before
        // its adapter so the first selection event meets a null cardAdapter and only consumes
        // initialFilter. The params are reset, sort 0 is applied, and then the first fetch is
        // sent. dimensionsLoaded is reset because the view is rebuilt.
        rootView = inflater.inflate(R.layout.fragment_ratings_and_reviews, container, false);

        fragmentListener = interactionListener;
        dimensionsLoaded = false;
        findViews(rootView);
        setFilterListener(filterSpinner);
        setSearchListener(searchEditText);
        setupFilterSpinner();
        resetSearchParams();
        writeReviewButton.setOnClickListener(this);
        loadMoreButton.setOnClickListener(this);
        clearSearchButton.setOnClickListener(this);
        writeReviewNotFoundButton.setOnClickListener(this);
        searchEditText.setOnFocusChangeListener(this);

        applySort(0);
        reviewsPresenter.fetchReviews(reviewsPresenter.getParams());
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Drops the controller and the form and histogram references before the superclass
        // teardown.
        reviewsPresenter = null;
        writeReviewFragment = null;
        fiveStarsLayout = null;
        fourStarsLayout = null;
        threeStarsLayout = null;
        twoStarsLayout = null;
        oneStarLayout = null;

        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.edtSearchOpinion) {
            if (hasFocus) {
                AnalyticsManager.getInstance().trackEvent("PDP", reviewsPresenter.getParams().getSku(), AnalyticsManager.SEARCH_REVIEWS, null, null);
            }
        }
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    @Override
    public void onNoReviewsFound() {
        reviewsLayout.setVisibility(View.GONE);
        noReviewsFoundLayout.setVisibility(View.VISIBLE);
        writeReviewButtonsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle state) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }
}
