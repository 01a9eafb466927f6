/*
 * Shows a marketplace seller's profile for a product: logo, name, seller-since date, average grade
 * with a star bar, a five-row star breakdown, description, free-shipping badge, paged buyer
 * comments and an optional carousel of recommended products. The first onCreateView asks the
 * ResponseHandler to load the seller details. The reply comes back through handleSellerResponse:
 * on page 0 it fills SellerDetailState via bindSellerDetails, and on later pages it only appends
 * comments via applyEvaluations. Both paths end in updateViews, which copies the state object into
 * the views. setProductId, and optionally setProductDetail, must be called before the view is
 * created, and the inflated view is cached and reused on later onCreateView calls.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.home.CarouselContent;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.EvaltionsInfoBeanList;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.GetSellerDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.atgadapterclient.dto.browse.recomendations.RecommendedItem;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.HomeRatingsCommentsAdapter;
import mx.com.mitedor.shoppingapp.browse.pdp.model.HomeRatingsItemsAdapter;
import mx.com.mitedor.shoppingapp.browse.pdp.model.ObjRankingItem;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BaseActivity2;
import util.base2.BaseFragment2;
import util.tabs.TabFragmentHost;
import util.carousel3.CarouselListener;
import util.carousel3.CarouselView;
import util.config.FirebaseManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.pdp.ResponseHandler;
import util.recommendation.RecommendationData;

/**
 * Fragmento utilizado para cargar la información de un vendedor del MarketPlace.
 * Incluye un carrusel con productos recomendados en caso de existir.
 */

public class SellerDetailFragment extends BaseFragment2 implements ResponseHandler.Listener, TabFragmentHost.TabFragmentListener {

    private ImageView logoImage;
    private TextView titleText;
    private TextView vendorSinceText;
    private HomeRatingsItemsAdapter ratingsAdapter;
    private HomeRatingsCommentsAdapter commentsAdapter;
    private RecyclerView ratingsRecycler;
    private RecyclerView commentsRecycler;
    private TextView rankingText;
    private LinearLayout catalogLayout;
    private LinearLayout helpLayout;
    private LinearLayout carouselLayout;
    private LinearLayout descriptionLayout;
    private LinearLayout ratingBarLayout;
    private TextView descriptionText;
    private TextView noCommentsText;
    private MaterialRatingBar ratingBar;
    private Button moreCommentsButton;
    /**
     * Inflated once and then kept; onCreateView and onSaveTabFragmentInstance both hand back this
     * same instance.
     */
    private View rootView;
    private String productId;
    /**
     * Zero-based comment page. It stays 0 until the first "more comments" tap, and
     * handleSellerResponse uses that 0 to tell the full seller load apart from a comment-page
     * load.
     */
    private Integer page = 0;
    /**
     * Cleared after the first load request, so returning to this tab neither reloads the seller
     * nor adds a second carousel.
     */
    private Boolean firstLoad = true;
    private ProductDetailDto productDetail;
    /**
     * Holds everything the views display; it is public, also returned by getState, and Parcelable
     * so its contents can be written to a Parcel.
     */
    public SellerDetailState state = new SellerDetailState();
    private LinearLayout freeShippingLayout;

    private ResponseHandler presenter = new ResponseHandler();

    public SellerDetailFragment() {
        super();
        // Results from the handler reach the views through this assignment to
        // handleSellerResponse, not through the empty onResponse override.
        presenter.listener = this::handleSellerResponse;
    }

    /**
     * Appends one page of reviews to the comments already in state and refreshes the views. It is
     * called directly for pages after the first, and at the end of bindSellerDetails for the first
     * page.
     */
    private void applyEvaluations(GetSellerDetailsDto rsp) {

        // A missing next-offset flag counts as no further pages, which hides the more-comments
        // button.
        state.setHasMoreComments(rsp.getNextOffsetAvailable() != null ? rsp.getNextOffsetAvailable() : false);
        ArrayList<SellerReview> sellerReviewArrayList = new ArrayList<>();

        // Reuses the state's own list so a new page is added after the earlier ones instead of
        // replacing them; the comments adapter was built on this same list object in onCreateView.
        if (state.getComments() != null) {
            sellerReviewArrayList = state.getComments();
        }

        if (rsp.getEvaltionsInfoBeanList() != null) {
            for (EvaltionsInfoBeanList evaluation : rsp.getEvaltionsInfoBeanList()) {
                // The name is first and last name joined by a space, or only the first name when
                // the last is empty; it stays empty whenever the first name is empty, even if a
                // last name exists. For example, "Ana" with an empty last name gives "Ana".
                String name = "";
                if (!TextUtils.isEmpty(evaluation.getFirstName())) {
                    if (!TextUtils.isEmpty(evaluation.getLastName())) {
                        name = evaluation.getFirstName() + " " + evaluation.getLastName();
                    } else {
                        name = evaluation.getFirstName();
                    }
                }
                SellerReview item = new SellerReview();
                item.setComment(!TextUtils.isEmpty(evaluation.getComment()) ? evaluation.getComment() : "");
                item.setName(name);
                item.setDate(!TextUtils.isEmpty(evaluation.getCommentDate()) ? evaluation.getCommentDate() : "");
                // A missing grade becomes a rating of 0 before the cast to float.
                item.setRating((float) (evaluation.getGrade() != null ? evaluation.getGrade() : 0));
                sellerReviewArrayList.add(item);
            }
        }

        // The server's empty-evaluation message is kept only when no reviews have been gathered
        // across all pages loaded so far; otherwise the message is cleared to an empty string.
        state.setEmptyMessage(!TextUtils.isEmpty(rsp.getEmptyEvaluationMsg()) && sellerReviewArrayList.size() == 0 ? rsp.getEmptyEvaluationMsg() : "");
        state.setComments(sellerReviewArrayList);
        updateViews();
    }

    /**
     * Reads the marketplace help URL from Firebase Remote Config; onHelpClicked checks the result
     * for null before using it.
     */
    private String getHelpUrl() {
        FirebaseManager.RemoteConfigKey key = FirebaseManager.RemoteConfigKey.UrlHelpMarketPlace;
        String url = FirebaseManager.getInstance().getStringRemoteConfiguration(key);
        return url;
    }

    /**
     * Se procesa la respuesta del servicio web para mostrar la información del vendedor. En caso de
     * la respuesta no presentar algún error.
     *
     * @param response Respuesta del servicio web.
     * @param endpoint flag que indica el servicio web consumido.
     */
    private void handleSellerResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint) {

        // Handles only the GetSellerDetails endpoint; responses for any other endpoint are ignored
        // here.
        if (endpoint == ApiClient.Endpoint.GetSellerDetails) {

            // Only a status code of 0 counts as success; a null or failed response leaves the
            // state and the views unchanged.
            if (response != null && response.getStatus().getStatusCode() == 0) {
                // Page 0 means the initial request, so the whole seller profile is bound; any
                // later page only carries more evaluations.
                if (page == 0) {
                    bindSellerDetails((GetSellerDetailsDto) response);
                } else {
                    applyEvaluations((GetSellerDetailsDto) response);
                }
            }
        }
    }

    /**
     * Se realiza una llamada al servicio web, con el número de página consecutiva para la paginación
     * de comentarios.
     *
     * @param view View asociado a la acción.
     */
    private void onMoreCommentsClicked(View view) {
        // The page counter is advanced before the request, so the first tap asks for page 1, while
        // the initial load passed null.
        page++;
        presenter.loadProduct(productId, page);
    }

    /**
     * Se navega a la página del vendedor con su catálogo.
     *
     * @param view View asociado a la acción.
     */
    private void onCatalogClicked(View view) {
        // Calls showCatalog on the handler, then requests navigation to the seller page, passing
        // the product id and empty strings for the remaining arguments.
        presenter.showCatalog();
        presenter.requestGoTo(productId, "sellerpage", "", "sellerpage", "", "", "", "");
    }

    /**
     * Se manda a llamar un activity de navegador, para cargar la URL de
     * ayuda del MarketPlace.
     *
     * @param view View asociado a la acción.
     */
    private void onHelpClicked(View view) {
        // Calls showHelp on the handler, then opens the help URL in a browser activity.
        presenter.showHelp();
        Intent i;
        String url = getHelpUrl();

        // Nothing is opened when Remote Config returns no URL.
        if (url != null) {
            i = new Intent("android.intent.action.VIEW");
            // The new-task flag is required because the activity is started from the application
            // context rather than from an activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri u = Uri.parse(url);
            if ((!url.startsWith("http://")) && (!url.startsWith("https://"))) {
                u = Uri.parse("http://" + url);
            }
            i.setData(u);
            AppSession.getInstance().getAppContext().startActivity(i);
        }
    }

    /**
     * Pushes every field of state into the views. It requires that onCreateView has already found
     * the views and that grade is non-null; bindSellerDetails meets the second condition by
     * defaulting grade to "0".
     */
    public void updateViews() {

        // The logo is shown only when a URL exists; with an empty URL its visibility is left as
        // the layout defines it.
        if (!TextUtils.isEmpty(state.getImageUrl())) {
            logoImage.setVisibility(View.VISIBLE);
            Picasso.get().load(state.imageUrl).into(logoImage);
        }

        titleText.setText(state.getSellerName());
        vendorSinceText.setText(state.getCreatedDate() != null ? state.getCreatedDate() : "");

        // An empty seller-since date collapses that row.
        if (TextUtils.isEmpty(vendorSinceText.getText())) {
            vendorSinceText.setVisibility(View.GONE);
        } else {
            vendorSinceText.setVisibility(View.VISIBLE);
        }

        // A grade of exactly "0", which is also the default for a missing grade, hides both the
        // star bar and the numeric text. Any other value is parsed as a float for the bar and
        // shown as text; for example, "4.5" sets the bar to 4.5.
        if (!state.getGrade().equalsIgnoreCase("0")) {
            ratingBarLayout.setVisibility(View.VISIBLE);
            ratingBar.setRating(Float.parseFloat(state.getGrade()));
            rankingText.setText(state.getGrade());
        } else {
            ratingBarLayout.setVisibility(View.GONE);
            rankingText.setVisibility(View.GONE);
        }
        // The breakdown adapter receives the five star rows together with their sum, which
        // setRankings computed.
        ratingsAdapter.setData(state.getRankings(), state.getTotalRatings());
        ratingsAdapter.notifyDataSetChanged();
        commentsAdapter.setComments(state.getComments());
        commentsAdapter.notifyDataSetChanged();

        if (TextUtils.isEmpty(state.getDescription())) {
            descriptionLayout.setVisibility(View.GONE);
        } else {
            descriptionLayout.setVisibility(View.VISIBLE);
            descriptionText.setText(state.getDescription());
        }

        // The no-comments text is hidden only when the message is empty and there are no comments
        // at the same time.
        noCommentsText.setVisibility(TextUtils.isEmpty(state.getEmptyMessage()) && state.getComments().size() == 0 ? View.GONE : View.VISIBLE);
        noCommentsText.setText(state.getEmptyMessage());
        // The comment list is shown only when it has entries, and the more button only while the
        // service reports another page.
        commentsRecycler.setVisibility(state.getComments().size() > 0 ? View.VISIBLE : View.GONE);
        moreCommentsButton.setVisibility(state.hasMoreComments() ? View.VISIBLE : View.GONE);
        freeShippingLayout.setVisibility(state.isFreeShipping() ? View.VISIBLE : View.GONE);
    }

    /**
     * Inicializa un objeto de tipo ProductDetailDto para el llenado del objeto carouselContent en
     * el fragmento.
     *
     * @param product ProductDetailDto con el carouselContent.
     */
    public void setProductDetail(ProductDetailDto product) {
        // This is read only during the first load in onCreateView, so it must be set before then
        // for the carousel to appear.
        this.productDetail = product;
    }

    /**
     * Must be called before the view is created: onCreateView goes to the home tab when the id is
     * empty, and otherwise uses it for the load, the more-comments requests and the catalog link.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public void onResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint) {

    }

    /**
     * Se realiza el llenado de las variables que se presentaran en las celdas, desde los datos
     * obtenidos del GetSellerDetailsDto.
     *
     * @param data Respuesta del servicio web GetSellerDetails.
     */
    public void bindSellerDetails(GetSellerDetailsDto data) {

        // Fills the state from the first-page response. Empty or null values become "" or 0, so
        // later rendering does not see nulls for these fields.
        state.setSellerName(TextUtils.isEmpty(data.getSellerName()) ? "" : data.getSellerName());
        state.setCity(data.getContactInfo() != null && !TextUtils.isEmpty(data.getContactInfo().getCity()) ? data.getContactInfo().getCity() : "");
        // An empty evaluation count is treated as 0, which selects the plural label.
        state.setEvaluationsCount(TextUtils.isEmpty(data.getEvaluationsCount()) ? 0 : Integer.parseInt(data.getEvaluationsCount()));
        // Copies the fragment's product id into the state so the id travels with it.
        state.setProductId(productId);
        ArrayList<ObjRankingItem> rankings = new ArrayList<>();
        ObjRankingItem item;

        // Rows are built in a fixed order from five stars down to one, with null counts as 0. For
        // example, counts of 6, 2, 0, 1 and 1 give a total of 10 in setRankings.
        item = new ObjRankingItem();
        item.setStrTitle("5 estrellas");
        item.setiScore(data.getFiveStarRatings() != null ? data.getFiveStarRatings() : 0);
        rankings.add(item);

        item = new ObjRankingItem();
        item.setStrTitle("4 estrellas");
        item.setiScore(data.getFourStarRatings() != null ? data.getFourStarRatings() : 0);
        rankings.add(item);

        item = new ObjRankingItem();
        item.setStrTitle("3 estrellas");
        item.setiScore(data.getThreeStarRatings()!= null ? data.getThreeStarRatings() : 0);
        rankings.add(item);

        item = new ObjRankingItem();
        item.setStrTitle("2 estrellas");
        item.setiScore(data.getTwoStarRatings() != null ? data.getTwoStarRatings() : 0);
        rankings.add(item);

        item = new ObjRankingItem();
        item.setStrTitle("1 estrella");
        item.setiScore(data.getOneStarRatings()!= null ? data.getOneStarRatings() : 0);
        rankings.add(item);

        state.setRankings(rankings);
        // A missing grade defaults to "0"; updateViews reads that value as no rating, and its
        // string comparison on grade needs a non-null value.
        state.setGrade(data.getGrade() != null ? data.getGrade() : "0");
        state.setDescription(!TextUtils.isEmpty(data.getSellerDesc()) ? data.getSellerDesc() : "");
        // Free shipping defaults to true when the service omits the flag, so the badge shows
        // unless the response says false.
        state.setFreeShipping(data.getFreeShipping() != null ? data.getFreeShipping() : true);
        state.setCreatedDate(data.getCreatedDate() != null ? data.getCreatedDate() : "");
        state.setImageUrl(data.getSellerImageURL() != null ? data.getSellerImageURL() : "");

        // Comments are applied last, so the updateViews call inside applyEvaluations sees every
        // field set above; on the first page this is where the views get refreshed.
        applyEvaluations(data);
    }

    /**
     * Returns the cached root view to the tab host when it saves this tab.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views and adapters are created only on the first call; later calls reuse the cached
        // rootView with its bindings and state intact.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_detail_seller, container, false);
            titleText = rootView.findViewById(R.id.tvTitle);
            vendorSinceText = rootView.findViewById(R.id.vendorSince_textView);
            rankingText = rootView.findViewById(R.id.tvRanking);
            ratingsRecycler = rootView.findViewById(R.id.ratings_recycler);
            commentsRecycler = rootView.findViewById(R.id.comments_recycler);
            catalogLayout = rootView.findViewById(R.id.ln_view_catalog);
            helpLayout = rootView.findViewById(R.id.ln_help);
            carouselLayout = rootView.findViewById(R.id.ln_carousel);
            descriptionLayout = rootView.findViewById(R.id.ln_description_seller);
            descriptionText = rootView.findViewById(R.id.tv_description_seller);
            noCommentsText = rootView.findViewById(R.id.tv_no_comments);
            ratingBar = rootView.findViewById(R.id.ratingbar);
            moreCommentsButton = rootView.findViewById(R.id.btn_more_comments);
            ratingBarLayout = rootView.findViewById(R.id.ln_ratingbar);
            freeShippingLayout = rootView.findViewById(R.id.ln_shipping_free);
            logoImage = rootView.findViewById(R.id.image_logo);

            // Nested scrolling is turned off on both lists, so they do not scroll on their own.
            LinearLayoutManager ratingsLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            ratingsRecycler.setLayoutManager(ratingsLayoutManager);
            ratingsRecycler.setHasFixedSize(true);
            ratingsRecycler.setNestedScrollingEnabled(false);
            // The ratings adapter starts empty; updateViews later gives it the rankings through
            // setData.
            ArrayList<ObjRankingItem> ratings = new ArrayList<>();
            ratingsAdapter = new HomeRatingsItemsAdapter(ratings);
            ratingsRecycler.setAdapter(ratingsAdapter);
            LinearLayoutManager commentsLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            commentsRecycler.setLayoutManager(commentsLayoutManager);
            commentsRecycler.setHasFixedSize(true);
            commentsRecycler.setNestedScrollingEnabled(false);
            // The comments adapter starts on the state's current list object, the same one
            // applyEvaluations appends to.
            ArrayList<SellerReview> comments = state.getComments();
            commentsAdapter = new HomeRatingsCommentsAdapter(comments);
        }

        // The comments adapter is attached again on every call, including when the cached view is
        // reused.
        commentsRecycler.setAdapter(commentsAdapter);

        // Without a product id nothing is loaded and the user is sent to the home tab.
        if (TextUtils.isEmpty(productId)) {
            ScreenManager.getInstance().goToHomeTab();
        } else  if (firstLoad) {
            firstLoad = false;
            // A null page marks the initial request; the page field is still 0, so the reply is
            // bound as the full seller profile.
            presenter.loadProduct(productId, null);

            // The carousel is added only on the first load, and only when product detail with
            // recommendations was supplied.
            if (productDetail != null && productDetail.getRecommendations() != null) {

                BaseActivity2 context = AppSession.getInstance().getCurrentActivity();
                CarouselContent carouselContent = productDetail.getRecommendations();
                CarouselListener listener = new CarouselListener() {
                    @Override
                    public void onItemClicked(RecommendedItem item, String groupName) {

                        // Items whose group type is "collection" or "mac collection", ignoring
                        // case, open as a collection. Every other item, including one with no
                        // group type, opens its product page with its hybrid flag as text, or an
                        // empty string when the flag is null.
                        if (!TextUtils.isEmpty(item.getGroupType())) {
                            if (item.getGroupType().toLowerCase().equalsIgnoreCase("collection") || item.getGroupType().toLowerCase().equalsIgnoreCase("mac collection")) {
                                presenter.requestGoTo(item.getProductId(), "collection", "","pdp", "","","","");
                            }
                            else {
                                presenter.requestGoTo(item.getProductId(), "pdp", item.getHybrid() != null ? item.getHybrid().toString() : "", "pdp", "","","","");
                            }
                        }
                        else {
                            presenter.requestGoTo(item.getProductId(), "pdp", item.getHybrid() != null ? item.getHybrid().toString() : "", "pdp", "","","","");
                        }
                    }
                    // The carousel's more link does nothing on this screen.
                    @Override
                    public void onMoreLinkClicked(RecommendationData item) {
                    }
                };

                // firstLoad was already set to false above, so the carousel receives false for
                // that argument.
                CarouselView carouselView = new CarouselView(context, carouselContent, listener, firstLoad, true, true, 3f, "");
                carouselLayout.addView(carouselView);
            }
        }

        // Click listeners are set again on every call, replacing the ones already on the cached
        // view.
        moreCommentsButton.setOnClickListener((View View) -> onMoreCommentsClicked(View));
        catalogLayout.setOnClickListener((View View) -> onCatalogClicked(View));
        helpLayout.setOnClickListener((View View) -> onHelpClicked(View));

        return rootView;
    }

    public SellerDetailState getState() {
        return state;
    }

    /**
     * The tab restore, present and dismiss callbacks do nothing; the data lives in the state field
     * and the cached view instead.
     */
    @Override
    public void onRestoreTabFragmentInstance(Bundle loadedInstance) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    /**
     * Se definen todos los valores a mostrar en las celdas del fragmento.
     *
     * @value sellerName nombre del vendedor.
     * @value grade punuación del vendedor.
     * @value city Ciudad del vendedor.
     * @value description descripción corta del vendedor
     * @value emptyMessage muestra un mensaje en caso de no encontrar comentarios.
     * @value hasMoreComments muestra la paginación de los comentarios.
     * @value freeShipping muestra la etiqueta de Envío gratis.
     * @value createdDate fecha de registro del vendedor.
     * @value totalRatings total de calificaciones.
     * @value productId id de producto.
     * @value rankings lista de rankings (5,4,3,2,1).
     * @value comments lista de comentarios.
     * @value imageUrl URL del logo del vendedor.
     */
    public class SellerDetailState implements Serializable, Parcelable {

        private String sellerName;
        private String grade;
        /**
         * Set only through setEvaluationsCount and has no getter in this class, but it is still
         * written to and read from the Parcel.
         */
        private String evaluationsLabel;
        private String city;
        private String description;
        private String emptyMessage;
        /**
         * These start as no further pages and free shipping shown, the same values
         * bindSellerDetails and applyEvaluations use when the service omits them.
         */
        private boolean hasMoreComments = false;
        private boolean freeShipping = true;
        private String createdDate;
        /**
         * Sum of the five ranking counts, recomputed each time setRankings receives a non-empty
         * list.
         */
        private int totalRatings = 0;
        private String productId;
        private ArrayList<ObjRankingItem> rankings = new ArrayList<>();
        /**
         * Starts as an empty list so updateViews can call size on it before any comments arrive.
         */
        private ArrayList<SellerReview> comments = new ArrayList<>();
        private String imageUrl;

        public SellerDetailState() {
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
        }

        public ArrayList<SellerReview> getComments() {
            return comments;
        }

        public String getCreatedDate() { return createdDate; }

        public String getDescription() { return description; }

        public String getCity() { return city; }

        public String getEmptyMessage() { return emptyMessage; }

        public String getGrade() {
            return grade;
        }

        public ArrayList<ObjRankingItem> getRankings() {
            return rankings;
        }

        public String getProductId() {
            return productId;
        }

        public String getImageUrl() { return imageUrl; }

        public String getSellerName() {return sellerName;}

        public int getTotalRatings() { return totalRatings; }

        public boolean isFreeShipping() { return freeShipping; }

        public boolean hasMoreComments() { return hasMoreComments; }

        public void setComments(ArrayList<SellerReview> comments) {
            this.comments = comments;
        }

        public void setCreatedDate(String createdDate) { this.createdDate = createdDate; }

        public void setDescription(String description) { this.description = description; }

        public void setCity(String city) { this.city = city; }

        public void setEmptyMessage(String emptyMessage) { this.emptyMessage = emptyMessage; }

        /**
         * Picks the singular string for a count of exactly 1; any other count, including 0,
         * formats the plural string with that number, such as 4.
         */
        public void setEvaluationsCount(int count) {
            evaluationsLabel =
                count == 1 ? CommonUtils.getStringSafe(R.string.seller_detail_opinion)
                        : String.format(CommonUtils.getStringSafe(R.string.seller_detail_opinions), count);
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        /**
         * The total is rebuilt from the new rows; a null or empty list leaves the previous total
         * unchanged.
         */
        public void setRankings(ArrayList<ObjRankingItem> rankings) {
            this.rankings = rankings;

            if (rankings != null && rankings.size() > 0) {
                totalRatings = 0;
                for (ObjRankingItem item : this.rankings) {
                    totalRatings += item.getiScore();
                }
            }
        }

        public void setProductId(String productId) { this.productId = productId; }

        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

        public void setFreeShipping(boolean freeShipping) { this.freeShipping = freeShipping; }

        public void setHasMoreComments(boolean hasMoreComments) { this.hasMoreComments = hasMoreComments;}

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeString(sellerName);
            dest.writeString(grade);
            dest.writeString(evaluationsLabel);
            dest.writeString(city);
            dest.writeString(description);
            dest.writeString(emptyMessage);
            // Each boolean is stored as one byte, 1 for true and 0 for false, and the Parcel
            // constructor decodes it with != 0.
            dest.writeByte((byte) (hasMoreComments ? 1 : 0));
            dest.writeByte((byte) (freeShipping ? 1 : 0));
            dest.writeString(createdDate);
            dest.writeInt(totalRatings);
            dest.writeString(productId);
            // writeList writes each element as a generic Parcel value, so SellerReview items are
            // written through their own writeToParcel.
            dest.writeList(rankings);
            dest.writeList(comments);
            dest.writeString(imageUrl);
        }

        /**
         * Rebuilds a state object through the Parcel constructor below, or makes an empty array of
         * the requested size.
         */
        public final Parcelable.Creator<SellerDetailState> CREATOR = new Parcelable.Creator<SellerDetailState>() {
            @Override
            public SellerDetailState createFromParcel(Parcel in) { return new SellerDetailState(in); }

            @Override
            public SellerDetailState[] newArray(int size) { return new SellerDetailState[size]; }
        };

        protected SellerDetailState(Parcel in) {

            sellerName = in.readString();
            grade = in.readString();
            evaluationsLabel = in.readString();
            city = in.readString();
            description = in.readString();
            emptyMessage = in.readString();
            hasMoreComments = in.readByte() != 0;
            freeShipping = in.readByte() != 0;
            createdDate = in.readString();
            totalRatings = in.readInt();
            productId = in.readString();

            // Both lists are replaced with new instances before reading, and each element type's
            // class loader is passed so Parcelable items can be recreated.
            in.readList(rankings= new ArrayList<>(), ObjRankingItem.class.getClassLoader());
            in.readList(comments = new ArrayList<>(), SellerReview.class.getClassLoader());
            // Se lee en el mismo orden en que writeToParcel lo escribe
            imageUrl = in.readString();
        }
    }

    /**
     * Se definen las variables a usar en los comentarios del vendedor.
     *
     * @value rating Calificación.
     * @value comment Comentario del vendedor.
     * @value name Nombre de quien hizo la calificación.
     * @value date Fecha del comentario.
     */
    public static class SellerReview implements Parcelable {

        /**
         * Kept as a boxed Float, so a missing rating can be written and read back as null.
         */
        private Float rating;
        private String comment;
        private String name;
        private String date;

        public SellerReview() {
        }

        public String getComment() { return comment; }

        public String getDate() { return date; }

        public String getName() { return name; }

        public Float getRating() { return rating; }


        public void setComment(String comment) { this.comment = comment; }

        public void setDate(String date) { this.date = date; }

        public void setName(String name) { this.name = name; }

        public void setRating(Float rating) { this.rating = rating; }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            // writeValue lets a null Float survive the Parcel, and the constructor reads it back
            // with readValue in the same first position.
            dest.writeValue(rating);
            dest.writeString(comment);
            dest.writeString(name);
            dest.writeString(date);
        }

        public static final Parcelable.Creator<SellerReview> CREATOR = new Parcelable.Creator<SellerReview>() {
            @Override
            public SellerReview createFromParcel(Parcel in) { return new SellerReview(in); }

            @Override
            public SellerReview[] newArray(int size) { return new SellerReview[size]; }
        };

        protected SellerReview(Parcel in) {

            rating = (Float) in.readValue(Float.class.getClassLoader());
            comment = in.readString();
            name = in.readString();
            date = in.readString();
        }
    }
}
