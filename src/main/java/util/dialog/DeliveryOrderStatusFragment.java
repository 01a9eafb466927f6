/*
 * Fragment that shows an order's delivery status and serves as the view for an
 * OrderDetailPresenter. onCreateView inflates the layout, looks up the widgets and wires clicks.
 * onViewCreated then builds the presenter. Clicks, touches on the content, onStop and onDetach are
 * forwarded to the presenter. The presenter in turn calls the setters here to fill the order id,
 * date, product, quantity, barcode, progress animation, tracking stages and carousel. onDetach
 * drops the widget references and releases the presenter.
 */
package util.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.orders.view.ProgressAnimation;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.carousel3.CarouselView;

/**
 * Shows the delivery status of an order.
 * Use the {@link DeliveryOrderStatusFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DeliveryOrderStatusFragment extends BaseFragment2 implements ResultDialogView {


    private TextView orderIdText;
    private TextView deliveryDateText;
    private TextView productNameText;
    private TextView quantityText;
    private TextView trackingStagesText;
    private ImageView productImage;
    private ImageView barCodeImage;
    private ProgressBar progressBar;
    private LinearLayout trackingStagesLayout;
    private LinearLayout carouselLayout;
    private View trackingStagesContainer;
    private View reviewCard;
    private View barCodeCard;
    private Button repurchaseButton;
    private Button detailsButton;
    /**
     * Returned to the tab host from onSaveTabFragmentInstance.
     */
    private View rootView;

    /**
     * Null until onViewCreated runs and again after onDetach.
     */
    private OrderDetailView presenter;

    /**
     * Public so the system can recreate it; in code, use newInstance to build it.
     */
    public DeliveryOrderStatusFragment() {
    }

    /**
     * Init the view references and config listeners
     */
    private void initViews(View root) {
        orderIdText = (TextView) root.findViewById(R.id.textView_order_id);
        deliveryDateText = (TextView) root.findViewById(R.id.textView_delivery_date);
        productNameText = (TextView) root.findViewById(R.id.textView_product_name);
        quantityText = (TextView) root.findViewById(R.id.textView_quantity);
        trackingStagesText = (TextView) root.findViewById(R.id.textView_see_tracking_stages);
        productImage = (ImageView) root.findViewById(R.id.imageView_product_image);
        progressBar = (ProgressBar) root.findViewById(R.id.progressBar_delivery_tracking_progress);
        trackingStagesLayout = (LinearLayout) root.findViewById(R.id.linearLayout_delivery_tracking_stages);
        trackingStagesContainer = root.findViewById(R.id.relativeLayout_tracking_stages_container);
        repurchaseButton = (Button) root.findViewById(R.id.button_repurchase);
        detailsButton = (Button) root.findViewById(R.id.button_see_purchase_details);
        barCodeCard = root.findViewById(R.id.cardView_barCodeCC);
        barCodeImage = (ImageView) root.findViewById(R.id.imageView_barCode);
        reviewCard = root.findViewById(R.id.cardview_review);
        carouselLayout = (LinearLayout) root.findViewById(R.id.content_carrousel);

        // These lambdas read presenter only when a click happens, so it may still be null here; it
        // is assigned in onViewCreated, before the user can click.
        trackingStagesText.setOnClickListener(v -> presenter.toggleExpanded());

        repurchaseButton.setOnClickListener(v -> onRepurchaseClicked(v));

        detailsButton.setOnClickListener(v -> onDetailsClicked(v));

        reviewCard.setOnClickListener(v -> onReviewClicked(v));

        barCodeCard.setOnClickListener(v -> onBarCodeClicked(v));

        // Assumes the inflated root is a FrameLayout. A touch anywhere on its first child reaches
        // onTouch, which asks the presenter to dismiss its dialog.
        View container = ((FrameLayout) root).getChildAt(0);

        container.setOnTouchListener(this);
    }

    private void onRepurchaseClicked(View v) {
        presenter.onBuyAgainClicked();
    }

    private void setupToolbar() {
        if (getInteractionListener() != null) {
            // Sets a header showing only this fragment's title string, with the first flag true
            // and the others false, then turns the mega menu off.
            interactionListener.initCustomHeader(true,
                    false,
                    false,
                    false,
                    false,
                    getString(R.string.title_delivery_order_status_fragment),
                    false);
            getInteractionListener().enableMegaMenu(false);
        }
    }


    private void onDetailsClicked(View v) {
        presenter.onOrderDetailClicked();
    }

    private void onReviewClicked(View v) {
        presenter.onWriteReviewClicked();
    }

    private void onBarCodeClicked(View v) {
        presenter.onBarcodeClicked();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment DeliveryOrderStatusFragment.
     */
    public static DeliveryOrderStatusFragment newInstance() {
        // Sets no arguments, so getFragmentArguments returns null unless the caller calls
        // setArguments on the result.
        DeliveryOrderStatusFragment fragment = new DeliveryOrderStatusFragment();
        return fragment;
    }

    @Override
    public void setTrackingStagesVisible(boolean visible) {
        // GONE also frees the container's layout space, unlike INVISIBLE.
        trackingStagesContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void clearCarousel() {

        // limit is read once before any removal. Every child is cast to CarouselView and emptied
        // before the layout itself drops them all.
        for (int i = 0, limit = carouselLayout.getChildCount(); i < limit; i++) {
            ((CarouselView) carouselLayout.getChildAt(i)).removeAllViews();
        }

        carouselLayout.removeAllViews();
    }

    @Override
    public void addStage(View stage) {
        // Appends stages; nothing in this fragment removes them.
        trackingStagesLayout.addView(stage);
    }

    @Override
    public void setBarCodeImage(Bitmap bitmap) {
        barCodeImage.setImageBitmap(bitmap);
    }

    @Override
    public void setCarouselVisible(boolean visible) {
        carouselLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setProductName(String productName) {
        productNameText.setText(productName);
    }

    @Override
    public void setQuantity(Integer quantity) {
        // A null quantity leaves the previous text in place; a quantity of 3 is formatted into the
        // string resource as "3".
        if (quantity != null)
            quantityText.setText(getString(R.string.checkout_step4_label_product_quantity, String.valueOf(quantity)));
    }

    @Override
    public void setDeliveryDate(String deliveryDate) {
        deliveryDateText.setText(deliveryDate);
    }

    @Override
    public void setReviewEnabled(boolean enabled) {
        // Only dims the card to half opacity; its click listener stays active and still reaches
        // the presenter.
        reviewCard.setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    public Bundle getFragmentArguments() {
        return getArguments();
    }

    @Override
    public void setRepurchaseText(@StringRes int resourceId) {
        // Android resource ids are never 0, so 0 means "keep the current text".
        if (resourceId == 0) return;
        repurchaseButton.setText(resourceId);
    }

    @Override
    public void setRepurchaseVisible(boolean visible) {
        repurchaseButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void addCarouselItem(CarouselView carouselView) {
        carouselLayout.addView(carouselView);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setTAG("DeliveryOrderStatusFragment");
        // attachToRoot is false because the fragment manager adds the returned view.
        rootView = inflater.inflate(R.layout.fragment_delivery_order_status, container, false);
        initViews(rootView);
        hideKeyboard();
        // Runs after initViews, while the fragment is attached, so getString and the interaction
        // listener are available.
        setupToolbar();
        showBottomNavigation(false);
        return rootView;
    }

    @Override
    public void onDetach() {
        // Widget references are cleared first, then the presenter is told to detach and released;
        // super.onDetach runs last.
        orderIdText = null;
        deliveryDateText = null;
        productNameText = null;
        quantityText = null;
        trackingStagesText = null;
        productImage = null;
        progressBar = null;
        trackingStagesLayout = null;
        carouselLayout = null;
        trackingStagesContainer = null;
        reviewCard = null;
        repurchaseButton = null;
        detailsButton = null;
        rootView = null;
        presenter.onDetach();
        presenter = null;
        super.onDetach();
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedState) {
        // Do nothing
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Hands back the same inflated view for the tab host to keep; onRestoreTabFragmentInstance
        // does nothing with saved state.
        return rootView;
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {
        //DO NOTHING.
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {
        //DO NOTHING.
    }

    @Override
    public void onStop() {
        super.onStop();
        // Forwarded after the framework's own stop handling.
        presenter.onStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        presenter.dismissDialog();
        // Returning false leaves the touch unconsumed, so normal touch handling continues after
        // the dismiss.
        return false;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created after onCreateView has run initViews, so the widgets exist by the time the
        // presenter gets this view.
        presenter = new OrderDetailPresenter(this);
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public void loadProductImage(String imageUrl) {
        CommonUtils.setTextOrImage(productImage, imageUrl);
    }

    @Override
    public void animateProgress(int progress, int duration) {
        // ProgressAnimation gets the bar, 0f and the target progress. With progress 60 and
        // duration 500, the animation lasts 500 ms, since Animation durations are in milliseconds.
        Animation progressAnimation = new ProgressAnimation(progressBar,
                0f,
                progress);
        progressAnimation.setDuration(duration);
        progressBar.setAnimation(progressAnimation);
    }

    @Override
    public void setTrackingIcon(int resourceId) {

        // Puts the icon in the end (right) slot at its intrinsic size; the zeros leave the other
        // three slots without a drawable.
        trackingStagesText.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                resourceId,
                0);
    }

    @Override
    public void setOrderId(String id) {
        orderIdText.setText(id);
    }

    @Override
    public void setBarCodeVisible(boolean visible) {
        barCodeCard.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
