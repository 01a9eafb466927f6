/*
 * Shows the user's orders in a paged list and handles searching by order id, adding past items
 * back to the bag, buying again from marketplace offers, cancelling and opening delivery tracking.
 * Requests go through OrdersPresenter. Its OrdersListener, set in onViewCreated, pushes results
 * into OrderListAdapter, and the adapter's OrderActionListener sends taps back to the presenter or
 * opens other screens. pageNumber and isLastPage are shared between these paths: loadOrdersPage
 * asks for pageNumber, and onShipmentsLoaded advances it. A search puts the adapter in search mode
 * with a single order, and emptying the field returns to paging from page one. The presenter is
 * built in onCreateView, so onViewCreated must run after it.
 */
package mx.com.mitedor.shoppingapp.orders.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.pdp.Images;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductInfo;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.VariantsInfo;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.CollectionProduct;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.EstimatedDeliveryDateModel;
import mx.com.mitedor.shoppingapp.browse.pdp.model.MarketPLacePdpModel;
import mx.com.mitedor.shoppingapp.browse.pdp.view.PdpOffersFragment;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;
import mx.com.mitedor.shoppingapp.myaccount.login.view.LoginActivity;

import util.base2.BaseActivity2;
import util.base2.BaseFragment2;
import util.cancel3.CancelOrderStep3Fragment;
import util.config.FirebaseManager;
import util.confirm2.ConfirmDialog;
import util.navigation2.AnalyticsManager;
import util.navigation2.ChannelChecker;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.order.OrdersPresenter;
import util.cancelitems.CancelItem;
import util.ds.CollectionItem;
import util.ds.Order2;
import util.ds.OrderGroup;
import util.ds.PaymentInfo;
import util.orders.OrderListAdapter;
import util.tabs.TabFragmentHost;

public class OrdersFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    /**
     * Screen name from the analytics enum, passed to setTAG when the view is first inflated.
     */
    private static String ordersTag = AppConstants.AnalyticsScreen.ORDERS.getScreenName();

    //Pagination Utils
    private int pageNumber = 1, pageSize = 5;
    /**
     * Set from each non-empty page response when its current page equals the last page; once true,
     * loadMoreItems stops requesting pages.
     */
    private boolean isLastPage = false;
    /**
     * Set when the fragment opens with GO_TRACKING, so the next search result opens delivery
     * tracking for the found order; cleared after that one use.
     */
    private boolean pendingGoTracking = false;
    /**
     * SKU taken from the GO_TRACKING arguments and forwarded as ORDER_SKU when the pending
     * tracking screen opens.
     */
    private String pendingSku = "";

    /**
     * Kept across view recreation: onCreateView inflates and looks up views only while this is
     * null, and onSaveTabFragmentInstance hands it to the tab host.
     */
    private View rootView;
    private OrdersPresenter presenter;
    private RecyclerView ordersList;
    private TextView noOrdersText;
    private ImageView searchButton;
    private EditText searchEditText;
    private OrderListAdapter ordersAdapter;
    /**
     * Item remembered by onProductClickedByKey so that addSelectedToBag can add it later,
     * including after the login screen returns.
     */
    private CollectionItem selectedProduct;
    private TextView termsText;

    /**
     * Overwrites the product id and catalog ref ids of an already built product with the item's
     * product id and SKU. The product type is read first and written back, so it keeps the value
     * buildAddItemsParams gave it.
     */
    private void fillProductIds(CollectionProduct collectionProduct, CollectionItem item) {
        String productType = collectionProduct.getProductType();
        collectionProduct.setProductId(item.getProductId());
        collectionProduct.setCatalogRefIds(item.getSkuId());
        collectionProduct.setProductType(productType);
    }

    /**
     * Builds the terms line as the prefix, a space and the underlined action text, then makes only
     * the action part clickable and tinted. The offsets assume fromHtml keeps the prefix and one
     * space: with a 10-character prefix and a 7-character action, the spans cover indexes 11 to
     * 18, exactly the action text. Changing the separator or the HTML would shift them.
     */
    private SpannableString buildTermsText() {
        String prefix = getString(R.string.cancellations_terms_and_conditions);
        String action = getString(R.string.cancellations_terms_and_conditions_2);
        SpannableString result = new SpannableString(Html.fromHtml(prefix + " <u>" + action + "</u>"));

        // Taps reach this span only because onCreateView sets LinkMovementMethod on the TextView.
        result.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openTermsWebView();
            }
        }, prefix.length() + 1, prefix.length() + action.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        result.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)), prefix.length() + 1, prefix.length() + action.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Banner shown by onRefreshRequested; it is hidden again on resume, by its close button and
     * when its link is tapped.
     */
    private ConstraintLayout alertLayout;

    /**
     * Same layout as buildTermsText with a trailing third part: only part2, after part1 and one
     * space, is clickable and coloured. With a 12-character part1 and an 8-character part2, the
     * spans cover indexes 13 to 21.
     */
    private SpannableString buildCancelAdvertisementText() {

        String part1 = getString(R.string.cancelacion_message_1);
        String part2 = getString(R.string.cancelacion_message_2);
        String part3 = getString(R.string.cancelacion_message_3);
        SpannableString result = new SpannableString(Html.fromHtml(part1 + " <u>" + part2 + "</u> " + part3));

        result.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) { openWhatsApp(); }
        }, part1.length() + 1, part1.length() + part2.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)), part1.length() + 1, part1.length() + part2.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Uses the application context from AppSession rather than the fragment's, and the search
     * field's window token; if the input service is missing, nothing happens.
     */
    private void hideSoftKeyboard() {
        Context context = AppSession.getInstance().getAppContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    /**
     * Terms card, hidden when no orders are found and set to gone at the end of onViewCreated.
     */
    private CardView termsCard;

    /**
     * Sends one order-tracking analytics event per item in the group, each with the group's
     * shipping data, the payment fields, the order id and the user id. Without payment info the
     * payment fields stay null. An amount of 0 is sent as an empty string, while 249.5 is sent as
     * "249.5". Nothing is sent when the group or its item list is null.
     */
    private void sendOrderProducts(OrderGroup orderGroup, PaymentInfo paymentInfo, String orderId) {
        if (  orderGroup != null && orderGroup.getItems() != null) {
            String paymentMethod = null, cardCode = null, paymentAmount = null;

            if (paymentInfo != null) {
                paymentMethod = paymentInfo.getPaymentMethod();
                cardCode = paymentInfo.getCardCode();
                paymentAmount = paymentInfo.getAmount() != 0 ? String.valueOf(paymentInfo.getAmount()) : "";
            }

            for (CollectionItem item : orderGroup.getItems()) {
                AnalyticsManager.getInstance().trackOrderTrackingItem(
                        item, orderGroup.getShippingType(), orderGroup.getShippingCharge(), paymentMethod, cardCode,
                        orderGroup.getDeliveryOption(), orderId, paymentAmount, AppSession.getInstance().getUserId());
            }
        }
    }

    /**
     * Builds a one-product request for adding a past order item to the bag. Every field starts at
     * an empty value or quantity 1 so none is left unset, then the item's values replace them.
     */
    private AddCollectionItemsParams buildAddItemsParams(CollectionItem item) {
        AddCollectionItemsParams params = new AddCollectionItemsParams();
        List<CollectionProduct> collectionProducts = new ArrayList<>();
        CollectionProduct collectionProduct = new CollectionProduct();
        collectionProduct.setProductId("");
        collectionProduct.setProductType("");
        collectionProduct.setPromotionalGiftMessage("");
        collectionProduct.setSpecialSale(false);
        collectionProduct.setSize("");
        collectionProduct.setQuantity(1);
        collectionProduct.setGiftSku("");
        collectionProduct.setGiftProductId("");
        collectionProduct.setGiftProductType("");
        collectionProduct.setColor("");
        collectionProduct.setImageURL("");
        item.getSellerInfo();
        collectionProduct.setSku("");
        collectionProduct.setEstimatedDeliveryDate("");
        collectionProduct.setDisplayName("");
        collectionProduct.setEddZipCode("");

        // Hybrid items send only the hybrid flag and keep an empty size and colour; other items
        // copy size and colour when present.
        if (item.isHybrid()) {
            collectionProduct.setHybrid(item.isHybrid());
        } else {
            if (item.getSize() != null) {
                collectionProduct.setSize(item.getSize());
            }
            if (item.getColor() != null) {
                collectionProduct.setColor(item.getColor());
            }
        }
        collectionProduct.setDisplayName(item.getDisplayName());
        collectionProduct.setImageURL(item.getImageUrl());
        collectionProduct.setQuantity(item.getQuantity());
        collectionProduct.setSpecialSale(false);
        collectionProduct.setSku(item.getSkuId());
        collectionProduct.setProductId(item.getProductId());
        String type = item.getProductType();

        // A "Physical" type, in any letter case, is sent as "Soft Line"; any other type, including
        // null, passes through unchanged.
        if (type != null && type.equalsIgnoreCase("Physical")) {
            type = "Soft Line";
        }
        collectionProduct.setProductType(type);

        // Seller fields stay unset when the item has no seller info; here the operator and SKU ids
        // come from getOperatorId and getSkuId.
        if (item.getSellerInfo() != null) {
            collectionProduct.setSellerId(item.getSellerInfo().getSellerId());
            collectionProduct.setSellerOperatorId(item.getSellerInfo().getOperatorId());
            collectionProduct.setSellerSkuId(item.getSellerInfo().getSkuId());
            collectionProduct.setSellerName(item.getSellerInfo().getSellerName());
            collectionProduct.setOfferId(item.getSellerInfo().getOfferId());
        }

        collectionProducts.add(collectionProduct);
        params.setCollectionProducts(collectionProducts);
        return params;
    }

    private VariantsInfo buildVariantsInfo(CollectionItem item) {
        VariantsInfo variantsInfo = new VariantsInfo();
        variantsInfo.setSku(item.getSkuId());
        return variantsInfo;
    }

    /**
     * Offer-screen model for buy-again: provider name and id fall back to empty strings without
     * seller info, and price and quantity come from the tapped item.
     */
    private MarketPLacePdpModel buildMarketplaceModel(CollectionItem item, double price) {
        MarketPLacePdpModel marketPLacePdpModel = new MarketPLacePdpModel();
        marketPLacePdpModel.setActualProvider(item.getSellerInfo() != null ? item.getSellerInfo().getSellerName() : "");
        marketPLacePdpModel.setActualProviderId(item.getSellerInfo() != null ? item.getSellerInfo().getOperatorId() : "");
        marketPLacePdpModel.setMarket(true);
        marketPLacePdpModel.setOffersPrice(price);
        marketPLacePdpModel.setOffersQuantity(item.getQuantity());
        marketPLacePdpModel.setStrSend("");
        return marketPLacePdpModel;
    }

    /**
     * Request handed to the offers screen. The product id is set to the catalog ref id, and
     * without seller info the seller fields are filled with empty strings, so they are never left
     * null.
     */
    private AddCollectionItemsParams buildCollectionParams(CollectionItem item, double price) {
        AddCollectionItemsParams roomParams = new AddCollectionItemsParams();
        List<CollectionProduct> collectionProducts = new ArrayList<>();
        CollectionProduct collectionProduct = new CollectionProduct();
        collectionProduct.setColor(item.getColor());
        collectionProduct.setDisplayName(item.getDisplayName());
        collectionProduct.setEddZipCode("");
        collectionProduct.setImageURL(item.getImageUrl());
        collectionProduct.setListPrice(price);
        collectionProduct.setCatalogRefIds(item.getCatalogRefId());
        collectionProduct.setProductId(item.getCatalogRefId());

        if (item.getSellerInfo() != null) {
            collectionProduct.setSellerId(item.getSellerInfo().getSellerId());
            collectionProduct.setSellerOperatorId(item.getSellerInfo().getSellerOperatorId());
            collectionProduct.setSellerSkuId(item.getSellerInfo().getSellerSkuId());
            collectionProduct.setSellerName(item.getSellerInfo().getSellerName());
            collectionProduct.setOfferId(item.getSellerInfo().getOfferId());
        } else {
            collectionProduct.setSellerId("");
            collectionProduct.setSellerOperatorId("");
            collectionProduct.setSellerSkuId("");
            collectionProduct.setSellerName("");
            collectionProduct.setOfferId("");
        }

        collectionProduct.setEstimatedDeliveryDate("");
        collectionProduct.setEddZipCode("");
        collectionProduct.setProductType(item.getProductType());
        collectionProduct.setQuantity(item.getQuantity());
        collectionProduct.setSalePrice(price < price ? price : price);
        collectionProduct.setListPrice(price);
        collectionProduct.setSku(item.getSkuId());
        collectionProduct.setSize(item.getSize());
        collectionProduct.setColor(item.getColor());
        collectionProducts.add(collectionProduct);
        roomParams.setCollectionProducts(collectionProducts);
        return roomParams;
    }

    /**
     * Minimal product detail for the offers screen: the item image becomes the large image, and
     * one price is used as sale, list and product price, flagged as marketplace.
     */
    private ProductDetailDto buildProductDetail(CollectionItem item, double price) {
        ProductDetailDto productDetailDto = new ProductDetailDto();
        ProductInfo productInfo = new ProductInfo();
        Images images = new Images();
        images.setLg(item.getImageUrl());
        productInfo.setProductId(item.getCatalogRefId());
        productInfo.setImages(images);
        productInfo.setAvgRating(item.getAvgRating());
        productInfo.setDefaultSkuId(item.getSkuId());
        productInfo.setDisplayName(item.getDisplayName());
        productInfo.setSalePrice(price);
        productInfo.setListPrice(price);
        productInfo.setProductPrice(price);
        productInfo.setMarketPlace(true);
        productDetailDto.setProductInfo(productInfo);
        return productDetailDto;
    }

    /**
     * The terms address is read from remote configuration through FirebaseManager.
     */
    private String getTermsUrl() {
        FirebaseManager firebaseManager = FirebaseManager.getInstance();
        return firebaseManager.getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.UrlTermsWallet);
    }

    /**
     * Opens the terms in a modal web view, passing the address, a title and navigationBar true as
     * extras.
     */
    private void openTermsWebView() {
        Bundle extras = new Bundle();
        extras.putString("url", getTermsUrl());
        extras.putString("title", getString(R.string.click_term_condition_second_text));
        extras.putBoolean("navigationBar", true);
        ModalWebViewNavigationActivity.launchWithChromeClient(getActivity(), extras);
    }

    /**
     * Hides the banner first, then checks that the chat app's package is installed before sending
     * a VIEW intent with its send link. If the package lookup fails, an error notification is
     * shown and no intent is sent.
     */
    private void openWhatsApp() {
        alertLayout.setVisibility(View.GONE);
        String phoneNumber = "+52 5550000000";
        String url = "https://api.whatsapp.com/send?phone=" + phoneNumber;
        try {
            PackageManager pm = getContext().getPackageManager();
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent  intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            showErrorAlertNotification(getString(R.string.cancelacion_message_error_whats));
        }
    }

    /**
     * onViewCreated reads IS_DEEPLINK, GO_TRACKING, ORDER_ID and sku from these arguments through
     * getArguments, so callers pass a bundle, even an empty one.
     */
    public static OrdersFragment newInstance(Bundle extras) {
        OrdersFragment ordersFragment = new OrdersFragment();
        ordersFragment.setArguments(extras);
        return ordersFragment;
    }

    /**
     * Opens the marketplace offers screen for buy-again, filled with models built from the tapped
     * item and price. The image is set only when the item has one, and the arguments carry the SKU
     * and buyAgain true.
     */
    private void showMarketplaceOffers(CollectionItem item, double price) {
        PdpOffersFragment pdpOffersFragment = new PdpOffersFragment();
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            pdpOffersFragment.setImageUrl(item.getImageUrl());
        }
        pdpOffersFragment.setMarketPlacePdpModel(buildMarketplaceModel(item, price));
        pdpOffersFragment.setVariant(buildVariantsInfo(item));
        pdpOffersFragment.setProductDetail(buildProductDetail(item, price));
        pdpOffersFragment.setEddModel(new EstimatedDeliveryDateModel());
        pdpOffersFragment.setCollectionParams(buildCollectionParams(item, price));

        Bundle extras = new Bundle();
        extras.putString("sku", item.getSkuId());
        extras.putBoolean("buyAgain", true);
        pdpOffersFragment.setArguments(extras);
        ScreenManager.getInstance().showFragment(pdpOffersFragment, "OffersMarketPlaceFragment");
    }


    /**
     * Wires the search controls: the button and the keyboard search action both load orders by the
     * trimmed text, and clearing the field leaves search mode.
     */
    private void setupListeners() {
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden only when there is text, but the search is sent even when
                // the field is empty.
                if (!searchEditText.getText().toString().equals("")) {
                    hideKeyboard();
                }
                presenter.loadOrders(searchEditText.getText().toString().trim(), "", false, false);
            }
        });

       searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
           @Override
           public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden for any editor action. Only the search action with
                // non-empty text runs a search and consumes the event; otherwise the listener
                // returns false so default handling continues.
                hideSoftKeyboard();
               if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                   if (!searchEditText.getText().toString().equals("")) {
                       presenter.loadOrders(v.getText().toString().trim(), "", false, false);
                       return true;
                   }
               }
               return false;
           }
       });

        TextWatcher editTextFilterTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Acts only when the text becomes blank while the adapter is in search mode.
                // Paging then restarts at page 1 with an emptied list, and the first page is
                // requested only for a signed-in user.
                if (editable.toString().trim().length() == 0) {
                    if (ordersAdapter.isSearchMode()) {
                        ordersAdapter.setSearchMode(false);
                        pageNumber = 1;
                        ordersAdapter.clearItems();
                        if (AppSession.getInstance().isLoggedIn()) {
                            showLoading();
                            presenter.loadOrdersPage(pageNumber, pageSize);
                        }
                        hideSoftKeyboard();
                    }
                }
            }
        };
        searchEditText.addTextChangedListener(editTextFilterTextWatcher);

    }

    /**
     * Shows the full-screen loading dialog only for the first page; later pages rely on the
     * adapter's loading row, added in loadMoreItems.
     */
    private void showLoading() {

        if (pageNumber == 1) {
            Context context = AppSession.getInstance().getAppContext();
            ScreenManager.getInstance()
                    .showMessageDialog(context.getString(R.string.loading), R.id.fragment_container);
        }
    }


    /**
     * Sets the toolbar with the orders title and all header options off; this runs on every
     * onCreateView, even when the cached view is reused.
     */
    private void setToolbar() {
        interactionListener.initCustomHeader(false, false, false, false, false,
                getContext().getResources().getString(R.string.orders_toolbar_title), false);
        interactionListener.enableMegaMenu(false);
    }

    public void openOrdersSection() {
        ChannelChecker channelChecker = new ChannelChecker();
        channelChecker.open(getActivity(), new Bundle());
    }

    /**
     * Needs selectedProduct to be set. The request from buildAddItemsParams is completed by
     * fillProductIds on its single product, and a progress dialog is shown before the presenter
     * call.
     */
    public void addSelectedToBag() {
        showProgressDialog(null);
        AddCollectionItemsParams params = buildAddItemsParams(selectedProduct);
        fillProductIds(params.getCollectionProducts().get(0), selectedProduct);
        presenter.addCollectionToBag(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registers the host activity as current again, since this callback follows a return from
        // another activity.
        AppSession.getInstance().setCurrentActivity((BaseActivity2) getActivity());
        // 78 is the request code used when onProductClickedByKey sends a signed-out user to login;
        // only a successful result adds the remembered item.
        if ((requestCode == 78)) {
            if (resultCode == Activity.RESULT_OK) {
                addSelectedToBag();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setToolbar();
        // Views, presenter and the terms text are set up only on the first inflation; later calls
        // return the same view.
        if (rootView == null) {
            setTAG(ordersTag);
            rootView = inflater.inflate(R.layout.fragment_orders, container, false);
            termsCard = rootView.findViewById(R.id.card_therms);
            noOrdersText = rootView.findViewById(R.id.orders_textview_no_orders);
            ordersList = rootView.findViewById(R.id.orders_recycler_list);
            searchButton = rootView.findViewById(R.id.orders_image_search);
            searchEditText = rootView.findViewById(R.id.orders_editext_search);
            presenter = new OrdersPresenter(this);
            termsText = rootView.findViewById(R.id.tv_terms_and_conditions);
            // LinkMovementMethod lets the ClickableSpan in the terms text receive taps.
            termsText.setMovementMethod(LinkMovementMethod.getInstance());
            termsText.setText(buildTermsText());
            alertLayout = rootView.findViewById(R.id.linear_content_alert);
        }
        showBottomNavigation(false);
        return rootView;
    }

    /**
     * Clears the presenter's listener before dropping the presenter and the cached view.
     */
    @Override
    public void onDestroy() {
        rootView = null;
        presenter.setListener(null);
        presenter = null;
        rootView = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cancellation banner starts hidden on each resume and reappears only through
        // onRefreshRequested.
        alertLayout.setVisibility(View.GONE);
        FirebaseManager fm = FirebaseManager.getInstance();
        boolean showAdsCancels = fm.getBooleanRemoteConfiguration(FirebaseManager.RemoteConfigKey.ShowInfoCancellationsOrders);
        showAdsCancels = false;
        termsCard.setVisibility(showAdsCancels ? View.VISIBLE : View.GONE);
        AnalyticsManager.getInstance().trackOrdersScreen();
    }

    /**
     * Gives the tab host the cached root view so the same view can be reused.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    /**
     * Runs after onCreateView, which created the presenter and found the views used here. The
     * steps go in order: listeners, list layout and adapter, presenter listener, then the first
     * page load and any deep-link search. This way, results from that load find the adapter in
     * place.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupListeners();
        // Paging restarts at page 1 each time the view is created.
        pageNumber = 1;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ordersList.setLayoutManager(linearLayoutManager);
        ordersList.setHasFixedSize(true);
        ordersList.setNestedScrollingEnabled(true);
        NestedScrollView nestedScroll = view.findViewById(R.id.nested_scroll);

        ordersAdapter = new OrderListAdapter(
                nestedScroll, ordersList,
                new OrderListAdapter.OrderActionListener() {

                    @Override
                    public void loadMoreItems() {
                        // Posting defers adding the loading row and the next page request to a
                        // later pass of the main thread, outside the callback that asked for more.
                        // Nothing is requested once isLastPage is set.
                        if (!isLastPage) {
                            ordersList.post(new Runnable() {
                                public void run() {
                                    ordersAdapter.addLoadingItem();
                                    // The loading row is appended last, so its position is the
                                    // count minus one.
                                    ordersAdapter.notifyItemInserted(ordersAdapter.getItemCount() - 1);
                                    showLoading();
                                    presenter.loadOrdersPage(pageNumber, pageSize);
                                }
                            });
                        }
                    }

                    @Override
                    public void onProductClickedById(CollectionItem item) {
                        // Big Ticket items, compared without case, go through a stock check with
                        // the built request first; other items are added to the bag at once,
                        // behind a progress dialog.
                        AddCollectionItemsParams params = buildAddItemsParams(item);
                        if ("Big Ticket".equalsIgnoreCase(item.getProductType())) {
                            presenter.checkStockBeforeAdd(item, params);
                        } else {
                            showProgressDialog(null);
                            presenter.addCollectionToBag(params);
                        }
                    }

                    @Override
                    public void onProductClickedByKey(CollectionItem item) {
                        // Stored before the login check so that onActivityResult can add the same
                        // item after login. A signed-in user adds it at once, or after a stock
                        // check for Big Ticket items, which gets no prebuilt request here.
                        selectedProduct = item;
                        if (AppSession.getInstance().isLoggedIn()) {
                            if ("Big Ticket".equalsIgnoreCase(item.getProductType())) {
                                presenter.checkStockBeforeAdd(item, null);
                            } else {
                                addSelectedToBag();
                            }
                        } else {
                            // Signed-out users go to login first; its result returns to
                            // onActivityResult with request code 78.
                            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 78);
                        }
                    }

                    @Override
                    public void onCancelClick(String orderNumber, String deliveryOptions, boolean hasBigTicket, boolean isSendImssy) {
                        presenter.cancelOrder(orderNumber, deliveryOptions, hasBigTicket, isSendImssy);
                    }

                    @Override
                    public void onBuyAgain(CollectionItem item, double price) {
                        showMarketplaceOffers(item, price);
                    }

                    @Override
                    public void onTrackingClick(OrderGroup orderGroup, PaymentInfo paymentInfo, String orderId, boolean isOrderSOMS) {
                        Bundle extras = new Bundle();
                        extras.putParcelable("BILLING_GROUP", orderGroup);
                        extras.putString("ORDER_ID", orderId);
                        extras.putBoolean("IS_SOMS_ORDER", isOrderSOMS);
                        // Paging is reset to page 1 before leaving for tracking, and the group's
                        // items are then reported to analytics with the order and payment data.
                        pageNumber = 1;
                        presenter.openDeliveryTracking(extras);
                        sendOrderProducts(orderGroup, paymentInfo, orderId);
                    }

                    @Override
                    public void onItemClick(CollectionItem collectionItem, boolean oversized) {
                        // Oversized items open the product page even when inactive, other items
                        // only when active, and a null item does nothing.
                        if (oversized && collectionItem != null) {
                            presenter.requestGoTo(collectionItem.getProductId(), "pdp", collectionItem.isHybrid().toString(), "", "", "", "","" );
                        } else if (collectionItem != null && collectionItem.isActive()) {
                            presenter.requestGoTo(collectionItem.getProductId(),"pdp", collectionItem.isHybrid().toString(), "", "", "", "","" );
                        }
                    }

                    @Override
                    public void openCancelDialog(String orderId, boolean hasSomsItems, ArrayList<String> skuList, ArrayList<CancelItem> cancelItems) {
                        // Opens the third cancellation step directly with the order id, the SOMS
                        // flag, the SKUs and the cancel items; the remaining arguments are fixed
                        // values.
                        CancelOrderStep3Fragment cancelFrag = CancelOrderStep3Fragment.newInstance(orderId, true, hasSomsItems, skuList,  "", cancelItems, false, "", "", "", "", "");
                        ScreenManager.getInstance().showFragmentWithTag(cancelFrag, "CancelOrderStep3Fragmen", true,null);

                    }

                    @Override
                    public void openCancellationForm()
                    {
                        // Shows an informational dialog whose confirm callback does nothing.
                        String title = getString(R.string.alert_not_cancel_title);
                        String message = getString(R.string.alert_not_cancel_confirmation);
                        ConfirmDialog.showConfirmDialog(
                                getActivity(), "QuantityMoreSelectorDialog", title, message, false,
                                new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                    }
                                });

                    }



                });
        ordersList.setAdapter(ordersAdapter);

        presenter.setListener(new OrdersPresenter.OrdersListener() {

            @Override
            public void onRefreshRequested() {

                // The presenter asks for the cancellation banner: it is shown with its clickable
                // text, and its close button hides it again.
                alertLayout.setVisibility(View.VISIBLE);
                TextView textview = alertLayout.findViewById(R.id.text_advertisement);
                // Needed so that the ClickableSpan in the banner text reacts to taps.
                textview.setMovementMethod(LinkMovementMethod.getInstance());
                textview.setText(buildCancelAdvertisementText());
                AppCompatImageView closeButton = alertLayout.findViewById(R.id.image_close_advertisement);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertLayout.setVisibility(View.GONE);
                    }
                });

            }

            @Override
            public void onSearchResults(List<Order2> list, ApiClient.Endpoint endpoint) {
                // A search shows only the first order returned and switches the adapter into
                // search mode. An empty list clears the adapter and shows the no-orders text; a
                // null list changes nothing.
                if (list != null) {
                    if (list.size() > 0) {
                        ordersAdapter.setSingleItem(list.get(0));
                        ordersAdapter.setSearchMode(true);
                        noOrdersText.setText(R.string.orders_filter_date_hint);
                        ScreenManager.getInstance().hideLoading();
                        // A pending request from GO_TRACKING is used up here once: tracking opens
                        // for the first billing group of the first order, with the remembered SKU.
                        if (pendingGoTracking) {
                            Bundle extras = new Bundle();
                            extras.putParcelable("BILLING_GROUP", (Parcelable) list.get(0).getBillingGroups().get(0));
                            extras.putString("ORDER_ID", list.get(0).getOrderId());
                            extras.putBoolean("IS_SOMS_ORDER", list.get(0).isSomsOrder());
                            extras.putString("ORDER_SKU", pendingSku);
                            pageNumber = 1;
                            presenter.openDeliveryTracking(extras);
                            pendingGoTracking = false;
                        }
                    } else {
                        noOrdersText.setText(CommonUtils.getStringSafe(R.string.order_no_orders));
                        termsCard.setVisibility(View.GONE);
                        ordersAdapter.clearItems();
                    }
                }
            }

            @Override
            public void onRequestFailed() {
                // Resets the adapter's loading state after a failed request; pageNumber and
                // isLastPage are left as they were.
                if (ordersAdapter != null) {
                    ordersAdapter.resetLoading();
                }
            }

            @Override
            public void onShipmentsLoaded(List<Order2> list, ApiClient.Endpoint endpoint, int currentPage, int lastPage) {
                // Paging example: with lastPage 3, a non-empty response for page 2 leaves
                // isLastPage false and sets pageNumber to 3. The response for page 3 sets
                // isLastPage true and pageNumber to 4, so loadMoreItems stops. An empty response
                // shows the no-orders state only on page 1; an empty later page changes nothing.
                if (list.size() > 0) {
                    noOrdersText.setText(R.string.orders_filter_date_hint);
                    ordersAdapter.removeLoadingItem();
                    ordersAdapter.addItems(list);
                    isLastPage = (currentPage == lastPage);
                    pageNumber += 1;
                    ScreenManager.getInstance().hideLoading();
                } else {
                    if (pageNumber == 1) {
                        noOrdersText.setVisibility(View.VISIBLE);
                        ScreenManager.getInstance().hideLoading();
                        noOrdersText.setText(CommonUtils.getStringSafe(R.string.order_no_orders));
                        termsCard.setVisibility(View.GONE);
                        ordersAdapter.clearItems();
                    }
                }
            }
        });

        // The first page loads in every case; a deep link or a tracking request then also runs a
        // search.
        showLoading();
        presenter.loadOrdersPage(pageNumber, pageSize);
        // IS_DEEPLINK takes precedence: GO_TRACKING is checked only when it is false.
        boolean isDeeplink = getArguments().getBoolean("IS_DEEPLINK", false);
        if (isDeeplink) {
            searchEditText.setText(getArguments().getString("ORDER_ID"));
            // Calling onEditorAction with the search action fires the listener from
            // setupListeners, which searches by the order id just placed in the field.
            searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else {
            boolean goTracking = getArguments().getBoolean("GO_TRACKING", false);
            if (goTracking) {
                // The flag is cleared in the arguments, so a later view recreation that reads the
                // same bundle does not start tracking again.
                getArguments().putBoolean("GO_TRACKING", false);
                pendingSku = getArguments().getString("sku");
                pendingGoTracking = true;
                searchEditText.setText(getArguments().getString("ORDER_ID"));
                searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            }
        }
        interactionListener.bagAnimationUpdate();
        // The terms card ends up hidden after setup, whatever earlier steps set.
        termsCard.setVisibility(View.GONE);
    }

    /**
     * Shows msg through the base fragment's error notification.
     */
    public void showAlert(String msg) {
        showErrorAlertNotification(msg);
    }
}
