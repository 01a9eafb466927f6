/*
 * Shows delivery tracking for one order group: its products, the estimated date, the seller, a
 * stage-by-stage progress line, carrier details and help buttons. onCreateView creates a
 * TrackingPresenter and finds the views. onViewCreated chooses a tracking request from the
 * fragment arguments, and the presenter answers through onTrackingLoaded or onError.
 * onTrackingLoaded maps the DTO to an OrderGroup and runs the bind methods, each of which fills
 * one part of the layout. Clicks on those parts come back to onClick, which routes them to
 * presenter calls by view id; a single stage tooltip is shared and closed on touch or stop.
 */
package mx.com.mitedor.shoppingapp.orders.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import mx.com.mitedor.atgadapterclient.dto.shipments.newTrackingOrder.TrackingOrderDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.uicomponents.Tooltips;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.config.FirebaseManager;
import util.ds.CollectionItem;
import util.ds.OrderGroup;
import util.ds.Seller;
import util.ds.TrackingStage;
import util.order.TrackingPresenter;
import util.orders.ProductImageAdapter;
import util.orders.TrackingMapper;
import util.tracking4.ClickAction;

public class DeliveryTrackingFragment extends BaseFragment2 implements View.OnClickListener, TrackingPresenter.TrackingCallback, View.OnTouchListener, TabFragmentHost.TabFragmentListener {
    /**
     * The analytics screen name, used as this fragment's TAG.
     */
    private final static String trackingTag = AppConstants.AnalyticsScreen.DELIVERY_TRACKING.getScreenName();

    private View rootView;
    private TrackingPresenter presenter;
    private OrderGroup billingGroup;
    /**
     * Filled from the arguments in onViewCreated; orderId is later stored as the order-detail
     * link's tag.
     */
    private String sellerCode, deliveryDate, orderId;
    private RecyclerView productsList;
    private TextView estimatedDateText, assistanceButton, faqsButton, termsButton, sellerNameText, qualifySellerText, shippingCarrierText,
            shippingCarrierNumberText;
    private LinearLayout stagesContainer;
    private ProgressBar progressBar;
    private ConstraintLayout sellerContainer;
    private ImageView navigationImage;
    private CardView ratingCard;
    /**
     * Read from the arguments (default false) and forwarded to the order detail screen.
     */
    private boolean isSomsOrder;
    /**
     * At most one stage tooltip is kept; opening a new one closes the previous.
     */
    private Tooltips.Tooltip tooltip;

    public DeliveryTrackingFragment() {
        this.setTAG(trackingTag);
    }

    /**
     * Shows the carrier block only when both carrier name and guide number are present. The group
     * is stored as the view's tag so onClick can read its seller. Without a tracking URL the block
     * stays visible but is disabled and its arrow is hidden.
     */
    private void bindSellerInfo(OrderGroup group) {
        Seller orderSeller = group.getSeller();
        if (!TextUtils.isEmpty(orderSeller.getCarrierName()) && !TextUtils.isEmpty(orderSeller.getGuideNumber())) {
            sellerContainer.setVisibility(View.VISIBLE);
            shippingCarrierText.setText(AppSession.getInstance().getAppContext().getString(R.string.order_send_by_text, orderSeller.getCarrierName()));
            shippingCarrierNumberText.setText(AppSession.getInstance().getAppContext().getString(R.string.order_guide_number_text, orderSeller.getGuideNumber()));
            sellerContainer.setTag(group);
            if (!TextUtils.isEmpty(orderSeller.getTrackingUrl())) {
                sellerContainer.setEnabled(true);
                sellerContainer.setOnClickListener(this);
                navigationImage.setVisibility(View.VISIBLE);
            } else {
                navigationImage.setVisibility(View.GONE);
                sellerContainer.setEnabled(false);
            }
        } else {
            sellerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the assistance button unless the remote order-history map has an isWhatsappEnabled
     * entry whose value is not "false" in any letter case: "FALSE" hides it, while "true" or any
     * other text shows it.
     */
    private void updateWhatsappVisibility(){
        FirebaseManager firebaseManager = FirebaseManager.getInstance();
        if(firebaseManager.getMapOrderHistory()!=null && firebaseManager.getMapOrderHistory().containsKey("isWhatsappEnabled")){
            if(firebaseManager.getMapOrderHistory().get("isWhatsappEnabled").equalsIgnoreCase("false")){
                assistanceButton.setVisibility(View.GONE);
            } else {
                assistanceButton.setVisibility(View.VISIBLE);
            }
        } else {
            assistanceButton.setVisibility(View.GONE);
        }
    }

    /**
     * Looks the key up in lower case, so a stage named "Shipped" matches an entry stored as
     * "shipped"; returns an empty string when there is no entry.
     */
    private String getHistoryValue(String key){
        Map<String,String> orderHistoryMap  = FirebaseManager.getInstance().getMapOrderHistory();
        if(orderHistoryMap.containsKey(key.toLowerCase())){
            return orderHistoryMap.get(key.toLowerCase());
        }
        return "";
    }

    /**
     * Needs both a seller id and a seller order id, otherwise the qualify link is hidden. When
     * both are present but the order is not at its last stage, this method leaves the link's
     * visibility unchanged.
     */
    private void bindQualifySeller(OrderGroup group) {
        Seller sellerData = group.getSeller();
        if (sellerData != null && !TextUtils.isEmpty(sellerData.getSellerId()) && !TextUtils.isEmpty(sellerData.getSellerOrderId())) {
            String selectedStatusCode = group.getCurrentStatus();
            List<TrackingStage> stages = group.getStages();
            // The last stage in the list is treated as the final one; only then are qualifying and
            // the rating offered.
            if (selectedStatusCode.equals(stages.get(group.getStages().size() - 1).getStatus())) {
                // A qualified seller with rating 4 hides the link; a qualified seller with rating
                // 0, or any unqualified seller, shows it.
                qualifySellerText.setVisibility(sellerData.isQualified() && sellerData.getRating() > 0 ? View.GONE : View.VISIBLE);
                qualifySellerText.setOnClickListener(this);
                qualifySellerText.setTag(group);
                // The rating card is offered only when the seller is qualified and the user is
                // logged in; bindRating also checks the rating.
                bindRating(sellerData, sellerData.isQualified() && AppSession.getInstance().isUserLoggedIn());
            }
        } else {
            qualifySellerText.setVisibility(View.GONE);
        }
    }

    private void bindOrderHeader(OrderGroup group) {

        Spannable dateText = null;
        // Without a delivery date, dateText stays null and that null is what
        // setSpannableTextOrHide receives.
        if (!TextUtils.isEmpty(deliveryDate))
            dateText = CommonUtils.twoColorBoldText(CommonUtils.getStringSafe(R.string.orders_delivery_date_text) + " ",
                    deliveryDate, ContextCompat.getColor(getContext(), R.color.font_market_place),
                    Color.parseColor("#39B54A"));
        CommonUtils.setSpannableTextOrHide(estimatedDateText, dateText);

        String sellerText = null;
        if (group.getSeller() != null) {
            if (!TextUtils.isEmpty(group.getSeller().getName()))
                sellerText = CommonUtils.getStringSafe(R.string.orders_seller_label) + group.getSeller().getName();
        }
        CommonUtils.setTextOrImage(sellerNameText, sellerText);
    }

    private void bindRating(Seller sellerData, boolean isVisible) {
        TextView sellerName = null;
        // The card is shown only when isVisible is true and the rating is above 0; any other case
        // hides it.
        if (isVisible && sellerData.getRating() > 0) {
            ratingCard.setVisibility(View.VISIBLE);
            sellerName = (TextView) ratingCard.findViewById(R.id.txt_qualify_label);
            RatingBar ratingBar = (MaterialRatingBar) ratingCard.findViewById(R.id.library_tinted_normal_ratingbar);
            TextView qualifyComment = (TextView) ratingCard.findViewById(R.id.txt_qualify_comment);
            float normalRating = sellerData.getRating().floatValue();
            // A non-empty comment is shown wrapped in double quotes; an empty one leaves the text
            // blank.
            qualifyComment.setText(TextUtils.isEmpty(sellerData.getComment()) ? "" : "\"" + sellerData.getComment() + "\"");
            ratingBar.setRating(normalRating);
            sellerName.setText(AppSession.getInstance().getAppContext().getString(R.string.order_qualify_text, sellerData.getName()));
        } else {
            ratingCard.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only after tracking data arrives, so the help card and its click handlers appear
     * together with the data.
     */
    private void showAssistanceButtons() {
        rootView.findViewById(R.id.cv_request_assistant).setVisibility(View.VISIBLE);
        assistanceButton.setOnClickListener(this);
        faqsButton.setOnClickListener(this);
        termsButton.setOnClickListener(this);
    }

    /**
     * Inflates one row per stage and appends it to stagesContainer without clearing it first. Rows
     * up to and including the one whose status matches the group's current status are drawn green,
     * and later rows gray with black text. If no stage matches, hasStarted never flips and every
     * row is green.
     */
    private void bindStages(OrderGroup group) {
        boolean hasStarted = true;
        for (int i = 0; i < group.getStages().size(); i++) {
            final TrackingStage stage = group.getStages().get(i);
            View stageDetail = LayoutInflater.from(stagesContainer.getContext()).inflate(R.layout.item_stage_tracking, null);
            RelativeLayout rlTxtStep = (RelativeLayout) stageDetail.findViewById(R.id.rl_txt_step);
            TextView stageName = (TextView) stageDetail.findViewById(R.id.stage_tracking_textview_step);
            TextView stageDate = (TextView) stageDetail.findViewById(R.id.stage_tracking_textview_date);
            ImageView imgStep = (ImageView) stageDetail.findViewById(R.id.imageview_step);
            ImageView imgTooltip = (ImageView) stageDetail.findViewById(R.id.imageview_tooltip);

            imgTooltip.setVisibility(View.VISIBLE);

            stageDate.setText(stage.getDate());
            stageName.setText(stage.getName());

            if (stage.getStatus().equals(group.getCurrentStatus())) {
                stageName.setTextColor(ContextCompat.getColor(getContext(), R.color.fine));
                imgStep.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.circle_progress));
                imgTooltip.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.triangle_green));
                ProgressAnimation anim = new ProgressAnimation(progressBar, 0,
                        (100 / group.getStages().size()) *(i+1));
                anim.setDuration(300 * (i+1));
                progressBar.setAnimation(anim);
                // Rows after the current stage fall through to the gray branch.
                hasStarted = false;
            } else if (hasStarted) {
                stageName.setTextColor(ContextCompat.getColor(getContext(), R.color.fine));
                imgStep.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.circle_progress));
                imgTooltip.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.triangle_green));
            } else {
                stageName.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
                imgStep.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.circle_gray));
                imgTooltip.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.triangle_black));
            }
            // Tapping a stage row shows a tooltip with the remote-config text for that stage's
            // name.
            rlTxtStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FrameLayout container = new FrameLayout(getContext());
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    container.setLayoutParams(layoutParams);
                    View child = LayoutInflater.from(container.getContext()).inflate(R.layout.item_blp_dropdown_child, container, true);
                    TextView dateText = (TextView) child.findViewById(R.id.item_dropdown_child_textview);
                    dateText.setTextColor(getResources().getColor(R.color.black));
                    dateText.setText(getHistoryValue(stage.getName().trim()));
                    // Fixed width of 700 pixels for the tooltip text.
                    dateText.setWidth(700);

                    if (tooltip != null) {
                        // Closes any open tooltip so that only one shows at a time.
                        tooltip.close();
                    }

                    // Anchored below the tapped row; it hides on click or after 5000 ms.
                    tooltip = Tooltips.anchoredTo(v)
                            .align(Tooltips.TooltipAlignment.CENTER)
                            .position(Tooltips.TooltipAnchor.BOTTOM)
                            .clickToHide(true).margin(5).border(R.color.gray6, 0.5f)
                            .backgroundColor(ContextCompat.getColor(getContext(),R.color.gray1))
                            .typeface(Typeface.DEFAULT_BOLD)
                            .textColor(ContextCompat.getColor(getContext(),R.color.white))
                            .duration(5000L).autoHide(true).customView(container, null).show();
                }
            });
            stagesContainer.addView(stageDetail);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.request_assistance:
                presenter.openWhatsappHelp(billingGroup.getGroupId());
                break;
            case R.id.faqs:
                presenter.openFaq();
                break;
            case R.id.terms_and_conditions:
                presenter.openTermsAndConditions();
                break;
            case R.id.delivery_tracking_textview_order_detail:
                Bundle args = new Bundle();
                args.putString("ORDER_ID", (String) v.getTag());
                args.putBoolean("IS_SOMS_ORDER", isSomsOrder);
                args.putString("trackingOrigin", ClickAction.Tracking.toString());
                presenter.openOrderDetail(args);
                break;
            case R.id.delivery_tracking_textview_qualify_seller:
                OrderGroup tagGroup = (OrderGroup) v.getTag();
                presenter.openQualifySeller(tagGroup.getSeller(),sellerCode);
                break;
            case R.id.delivery_tracking_constraint_seller:
                OrderGroup orderGroup = (OrderGroup) v.getTag();
                // A tracking URL that contains the remote-config delivery-experience value opens
                // the in-app delivery experience; any other URL is opened directly.
                if (orderGroup.getSeller() != null && !TextUtils.isEmpty(orderGroup.getSeller().getTrackingUrl()) &&
                        orderGroup.getSeller().getTrackingUrl().contains(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.DeliveryExperienceTrackingUrl))) {
                    presenter.openDeliveryExperience(orderGroup.getSeller().getGuideNumber(), orderGroup.getSeller().getCarrierName(), billingGroup.getGroupId());
                } else {
                    presenter.openUrl(orderGroup.getSeller().getTrackingUrl());
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new presenter is created each time the view is created, and its listener is set only
        // after every view is found.
        this.presenter = new TrackingPresenter();
        interactionListener.initCustomHeader(false, false, false, false, true, getContext().getResources().getString(R.string.orders_toolbar_delyvery_tracking_title), false);
        interactionListener.enableMegaMenu(false);

        this.rootView = inflater.inflate(R.layout.fragment_delivery_tracking, container, false);
        qualifySellerText = rootView.findViewById(R.id.delivery_tracking_textview_qualify_seller);
        shippingCarrierText = rootView.findViewById(R.id.delivery_tracking_textview_shippingCarrierType);
        shippingCarrierNumberText = rootView.findViewById(R.id.delivery_tracking_textview_shipping_carrier_number);
        sellerContainer = rootView.findViewById(R.id.delivery_tracking_constraint_seller);
        navigationImage = rootView.findViewById(R.id.image_navigation_tracking);
        ratingCard = rootView.findViewById(R.id.cardview_rating_seller);
        productsList = (RecyclerView) rootView.findViewById(R.id.delivery_tracking_recycler_products);
        estimatedDateText = (TextView) rootView.findViewById(R.id.delivery_tracking_textview_estimated_date);
        sellerNameText = rootView.findViewById(R.id.delivery_tracking_textview_seller_name);
        stagesContainer = (LinearLayout) rootView.findViewById(R.id.delivery_tracking_stages);
        progressBar = (ProgressBar) rootView.findViewById(R.id.delivery_tracking_progress);
        assistanceButton = rootView.findViewById(R.id.request_assistance);
        faqsButton = rootView.findViewById(R.id.faqs);
        termsButton = rootView.findViewById(R.id.terms_and_conditions);
        this.presenter.setListener(this);
        // Any touch on the root closes the stage tooltip.
        this.rootView.setOnTouchListener(this);
        // Runs before tracking data loads, so the button's visibility is set even though its click
        // handler is attached later.
        updateWhatsappVisibility();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the presenter stops further callbacks, and clearing rootView makes a late
        // onTrackingLoaded return early.
        this.presenter.clearListener();
        this.presenter.setControllerUpdatesListener(null);

        this.rootView = null;
        this.presenter = null;
        this.billingGroup = null;
        this.sellerCode = null;
        this.deliveryDate = null;
        this.orderId = null;
        this.estimatedDateText = null;
        this.assistanceButton = null;
        this.faqsButton = null;
        this.termsButton = null;
        this.sellerNameText = null;
        this.qualifySellerText = null;
        this.shippingCarrierText = null;
        this.shippingCarrierNumberText = null;
        this.stagesContainer = null;
        this.sellerContainer = null;
        this.navigationImage = null;
        this.ratingCard = null;
        this.tooltip = null;
        this.productsList = null;
    }

    @Override
    public void onError() {
        // On OK, goes back if the fragment is still attached to an activity.
        AppSession.getInstance().getRemoteConfig().showAlert(false, "", CommonUtils.getStringSafe(R.string.msg_error_connection), CommonUtils.getStringSafe(R.string.aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (getActivity() != null) getActivity().onBackPressed();
            }
        });
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle arg) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle arg) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent arg) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the tooltip so it does not stay on screen after the fragment stops.
        if (tooltip != null) {
            tooltip.close();
        }
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent arg) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (tooltip != null) {
            tooltip.close();
        }
        // Returns false so the touch still reaches the normal handling after the tooltip is
        // closed.
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments().getParcelable("BILLING_GROUP") != null) {
            billingGroup = getArguments().getParcelable("BILLING_GROUP");
            deliveryDate = billingGroup.getDeliveryDate();
            sellerCode = billingGroup.getSellerCode();
            orderId = getArguments().getString("ORDER_ID");
            isSomsOrder = getArguments().getBoolean("IS_SOMS_ORDER", false);
            if (billingGroup.isTrackedByGroup()) {
                presenter.requestTrackingInfo(null, null, null
                        , billingGroup.getGroupId(), false, true);
            } else if (getArguments().getString("ORDER_SKU") != null) {
                // For example, an empty seller code with ORDER_ID "123" sends "123" as the first
                // argument.
                presenter.requestTrackingInfo(TextUtils.isEmpty(billingGroup.getSellerCode()) ? orderId : billingGroup.getSellerCode(),
                        getArguments().getString("ORDER_SKU"), billingGroup.getItems().get(0).getItemId(), null
                        , false, false);
            } else {
                presenter.requestTrackingInfo(TextUtils.isEmpty(billingGroup.getSellerCode()) ? orderId : billingGroup.getSellerCode()
                        , billingGroup.getItems().get(0).getSku(), billingGroup.getItems().get(0).getItemId(), null
                        , false, false);
            }
        } else if (getArguments().getString("ORDER_ID") != null && getArguments().getString("ORDER_SKU") != null) {
            presenter.requestTrackingInfo(getArguments().getString("ORDER_ID"),
                    getArguments().getString("ORDER_SKU"), "", null, false, false);
        } else {
            AppSession.getInstance().getRemoteConfig().onBackPressed();
        }
    }

    @Override
    public void onTrackingLoaded(TrackingOrderDto trackingOrderObject) {
        // The DTO is mapped before the rootView check, so a response that arrives after onDestroy
        // is mapped and then dropped.
        OrderGroup trackingOrder = TrackingMapper.toTrackingOrder(trackingOrderObject);
        if (rootView == null) {
            return;
        }
        rootView.findViewById(R.id.delivery_tracking_textview_order_detail).setOnClickListener(this);
        // onClick reads this tag as the ORDER_ID passed to the order detail screen.
        rootView.findViewById(R.id.delivery_tracking_textview_order_detail).setTag(orderId);
        ProductImageAdapter productImageAdapter = new ProductImageAdapter(trackingOrder.getItems());
        productImageAdapter.setOnItemClickListener(new ProductImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CollectionItem item) {
               // Only navigable items open the product page, using the item's product id and its
               // variant id as text.
               if (item != null && item.isNavigable()) {
                    presenter.requestGoTo(item.getProductId(), "pdp",
                            item.getVariantId().toString(), "", "", "", "", "");
                }
            }
        });

        productsList.setHasFixedSize(true);
        // Products scroll horizontally in a single row.
        productsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        productsList.setAdapter(productImageAdapter);


        // The header, qualify link, stages, carrier block and help buttons are filled in this
        // order, each from the same mapped group.
        bindOrderHeader(trackingOrder);
        bindQualifySeller(trackingOrder);
        bindStages(trackingOrder);
        bindSellerInfo(trackingOrder);
        showAssistanceButtons();
    }

    @Override
    public void showErrorAlertNotification(String message) {
        super.showErrorAlertNotification(message);
    }
}
