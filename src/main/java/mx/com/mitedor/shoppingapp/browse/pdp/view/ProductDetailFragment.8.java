package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.daimajia.slider.library.Tricks.c;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.List;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.EstimatedDeliveryDateDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.AttributeDynamicObj;
import mx.com.mitedor.shoppingapp.browse.pdp.model.DataCustomProduct;
import mx.com.mitedor.shoppingapp.browse.pdp.model.GalleryPdpObject;
import mx.com.mitedor.shoppingapp.browse.pdp.model.GiftWithPurchaseModel;
import mx.com.mitedor.shoppingapp.browse.pdp.model.MultimediaObjectModel;
import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.WriteReviewFragment;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.QuantityPicker;
import mx.com.mitedor.shoppingapp.utils.AnalyticsBundleFactory;

import org.apache.commons.lang3.BooleanUtils;
import org.json.JSONObject;

import util.config.FirebaseManager;
import util.config.ParamChangeListener;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.recommendations.RecommendationClient;
import util.recommendations.RecommendationListener;
import util.recommendations.RecommendationRequest;
import util.callback3.DeliveryDateListener;
import util.shipping.ShipmentInfoListener;
import util.callback3.StoreSelectionListener;
import util.base2.BaseFragment2;
import util.productdetail.GallerySliderListener;
import util.productdetail.GallerySliderView;
import util.pdp.ProductDetailPresenter;
import util.tabs.TabFragmentHost;

public class ProductDetailFragment extends BaseFragment2 implements ProductDetailPresenter.ResponseCallback,
        View.OnClickListener, c.h, ParamChangeListener, WriteReviewFragment.ReviewListener,
        DataCustomProduct, TabFragmentHost.TabFragmentListener, RecommendationListener, ShipmentInfoListener,
        DeliveryDateListener, StoreSelectionListener {


    public ProductDetailDto productDetail;
    private LinearLayout colorLayout;
    private CardView hemCardView;
    private TextView bagCountText;
    private int galleryX;
    private int galleryY;
    private GallerySliderView bagPresenter;
    private CardView offersCard;
    private Button addToBagButton2;
    private ProductDetailPresenter presenter;
    private LinearLayout expandLayout;
    private TextView deliveryMessageView;
    private TextView ctaText;
    private ImageView arrowImage;
    private LinearLayout attributesLayout;
    private View rootView;
    private boolean hasEdd;
    private String deliveryLabel;
    private TextView inventoryText;
    private Button acceptButton;
    private Button addToGiftRegistryButton;
    private boolean editMode;
    private final String bagKey;
    private final ArrayList<String> imageNames;
    public Button addToBagButton;
    public Button addToBagDigitalButton;
    public Button addToBagButton3;
    private final QuantityPicker.BagResponseListener bagResponseListener;
    private TextView countLabel;
    private final List<GalleryPdpObject> galleryItems;
    private final GetUserEventsDto userEvents;
    private String campaignTag;
    private final String addressKey;
    private final String categoryId2;
    public String productReference;
    int deliveryModeA;

    @Override
    public void onReviewSubmitted() {
        AppSession.getInstance().getRemoteConfig().showAlert(
                true,
                getString(R.string.aviso),
                getString(R.string.alert_product_already_reviewed)
        );
    }

    @Override
    public void updateButtonColors(int color, int mrDrableCustom, int mrBorderCustom) {
        // On API 23 and later, the default tints and borders are applied first. The custom
        // drawables below are set afterwards so they override them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            addToBagButton3.setBackgroundTintList(getActivityContext().getColorStateList(R.color.black));
            addToBagButton.setBackgroundResource(R.drawable.button_white_border_gray);
            addToGiftRegistryButton.setBackgroundResource(R.drawable.button_white_border_gray);
            acceptButton.setBackgroundTintList(getActivityContext().getColorStateList(R.color.black));
            addToBagDigitalButton.setBackgroundTintList(getActivityContext().getColorStateList(R.color.black));
        }

        // A resource id of 0 means no custom drawable, so the default styling stays.
        if (mrDrableCustom != 0) {
            addToBagButton3.setBackground(getResources().getDrawable(mrDrableCustom));
        }

        if(mrBorderCustom != 0){
            addToBagButton.setBackground(getResources().getDrawable(mrBorderCustom));
            addToGiftRegistryButton.setBackground(getResources().getDrawable(mrBorderCustom));
        }
    }

    public void hideMessage() {
        // countLabel must already be bound here; unlike showMessage2, this method does not check
        // it for null.
        countLabel.setText("");
        countLabel.setVisibility(View.GONE);
    }

    @Override
    public void fillRecommendationRequest(RecommendationClient recommendationRequestBuilder) {

        RecommendationRequest recommendationRequest = new RecommendationRequest()
                .setLanguage("es")
                .setCountry("MX")
                .setType(RecommendationRequest.DEFAULT_TYPE)
                .setEnabled(true);

        String imageURL = "";

        // The XL image URL is sent only when the whole SKU-to-image chain is present and the URL
        // is non-empty. Otherwise no image URL is set.
        if (presenter != null && presenter.getSelectedSku() != null && presenter.getSelectedSku().getImages() != null
                && presenter.getSelectedSku().getImages().getXl() != null) {
            imageURL = presenter.getSelectedSku().getImages().getXl();
        }

        if (!imageURL.isEmpty()) {
            recommendationRequest.setImageUrl(imageURL);
        }

        String session = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId);
        // The session id is optional; without a session, the request omits it.
        if (session != null)
            recommendationRequest.setSessionId(session);

        recommendationRequest.setItems(buildSizeOptions());

        recommendationRequestBuilder.fetch(null, recommendationRequest);

    }

    public void enableViewClick(View view) {
        // Hides the loading overlay before re-enabling the view, so the user can tap it again.
        ScreenManager.getInstance().hideLoading();
        view.setEnabled(true);
        view.setClickable(true);
    }


    public void bindGiftWithPurchase(View view, GiftWithPurchaseModel giftWithPurchaseModel) {
        attributesLayout = view.findViewById(R.id.pdpGwp);
        arrowImage = view.findViewById(R.id.image_gwp_item);
        ctaText = view.findViewById(R.id.txt_gwp_item);
        deliveryMessageView = view.findViewById(R.id.txt_is_digital);

        // A null model hides the whole gift-with-purchase block and each of its parts.
        if (giftWithPurchaseModel != null) {
            attributesLayout.setVisibility(giftWithPurchaseModel.isEnableGWP() ? View.VISIBLE : View.GONE);
            // A null or empty image URL falls back to the local placeholder instead of loading
            // through Picasso.
            if(giftWithPurchaseModel.getUrlImageGWP()!=null && !giftWithPurchaseModel.getUrlImageGWP().equals("")) {
                Picasso.get().load(giftWithPurchaseModel.getUrlImageGWP()).into(arrowImage);
            } else{
                arrowImage.setImageDrawable(getContext().getDrawable(R.drawable.gift_placeholder));
            }
            ctaText.setText(giftWithPurchaseModel.getNameGWP());
            deliveryMessageView.setVisibility(giftWithPurchaseModel.isDigital() ? View.VISIBLE : View.GONE);
        } else {
            attributesLayout.setVisibility(View.GONE);
            arrowImage.setVisibility(View.GONE);
            ctaText.setVisibility(View.GONE);
            deliveryMessageView.setVisibility(View.GONE);
        }
    }

    public void setupGallerySlider() {
        expandLayout = rootView.findViewById(R.id.gallery_slider);

        // The old slider is detached before a new one is built, so rebuilding never stacks two
        // sliders in the container.
        if (bagPresenter != null) {
            expandLayout.removeView(bagPresenter);
            bagPresenter = null;
        }

        expandLayout.removeAllViews();

        bagPresenter = new GallerySliderView(getContext(), galleryItems, new GallerySliderListener() {
            @Override
            public void onVideoPlayed(String title) {
                // Tracking always reports the first variant, so productDetail must hold at least
                // one variant when the slider fires events.
                presenter.trackGalleryEvent("Reproducir video - " + title, productDetail.getProductInfo(), productDetail.getVariantsInfo().get(0), campaignTag);
            }

            @Override
            public void onImageClicked(int position) {
                // Null image names are skipped. The same URL serves as both thumbnail and full
                // content.
                ArrayList<MultimediaObjectModel> images = new ArrayList<>();
                for (int i = 0; i < imageNames.size(); i++) {
                    if (imageNames.get(i) != null) {
                        MultimediaObjectModel item = new MultimediaObjectModel();
                        item.setType("image");
                        item.setVideoURL("");
                        item.setThumbURL(imageNames.get(i));
                        item.setContentURL(imageNames.get(i));
                        images.add(item);
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putString("title", presenter.getProductInfo().getProductDisplayName());
                bundle.putInt(GalleryActivity.EXTRA_IMAGE_SELECT, position);
                bundle.putSerializable("content", images);
                // The object from getRemoteConfig() acts as the launching context here and also
                // applies the slide-up transition.
                Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), GalleryActivity.class);
                intent.putExtras(bundle);
                AppSession.getInstance().getRemoteConfig().startActivity(intent);
                AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
                trackMelvalorView();
            }

            @Override
            public void onSlide() {
                presenter.trackGalleryEvent("slide images", productDetail.getProductInfo(), productDetail.getVariantsInfo().get(0), campaignTag);
            }
        }, galleryX, galleryY);
        expandLayout.addView(bagPresenter);

        refreshGallery();
    }


    @Override
    public void fetchRecommendations(RecommendationClient recommendationRequestBuilder) {
        // The passed client is not used; loading goes through loadRecommendations(true).
        loadRecommendations(true);
    }

    @Override
    public void onEstimatedDeliveryDateLoaded(EstimatedDeliveryDateDto eddDto, String edd) {
        // A detached fragment has no context, so the callback is dropped. Only a flag string equal
        // to "true" in any case marks the date; other values leave hasEdd unchanged.
        if (eddDto != null && eddDto.getBtAsaFlag() != null
                && getContext() != null) {
            if (eddDto.getBtAsaFlag().equalsIgnoreCase("true")) {
                hasEdd = true;
                showFlags(rootView, true, eddDto);

                LiverpoolAnalytics.publish(getContext().getString(R.string.event_name),
                        AnalyticsBundleFactory.getInstance5()
                                .buildDeliveryDateBundle(eddDto,
                                        edd),
                        getContext());

            }

        }
    }

    @Override
    public void onOffersLayoutReady() {
        // The margins are in raw pixels, not dp. Changing the params in place does not relayout by
        // itself, so requestLayout() is needed.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) offersCard.getLayoutParams();
        params.setMargins(0, 32, 0, 40);
        offersCard.requestLayout();
    }


    public boolean isFlagEnabled() {
        return editMode;
    }

    public void showMessage2(String message) {
        if (countLabel != null) {
            countLabel.setText(message);
            countLabel.setVisibility(View.VISIBLE);
        }
    }

    public boolean isFreeShippingAvailable() {
        // The listener value is checked for null first, so a null result reads as false instead of
        // failing on unboxing.
        return FirebaseManager.getInstance().isFreeShippingAvailableListener() != null &&
                FirebaseManager.getInstance().isFreeShippingAvailableListener();
    }

    @Override
    public void onRecommendationsError(RecommendationClient recommendationRequestBuilder, String error, JSONObject productId) {
        // The error can arrive after the fragment is detached, and views are only touched while it
        // is added.
        if (isAdded()) {
            trackProductEvent("Recomendador no disponible", "");
            colorLayout.setVisibility(View.GONE);
        }
    }

    public void openDynamicAttributeSelect(AttributeDynamicObj obj) {
        Intent modalIntent = new Intent(
                AppSession.getInstance().getRemoteConfig(),
                DynamicAttributeSelectActivity.class
        );

        Bundle bundle = new Bundle();
        bundle.putSerializable("ATTRIBUTES_DYNAMIC", obj);
        modalIntent.putExtras(bundle);

        // The MODAL ordinal is the request code, so the result returns to this fragment's
        // onActivityResult.
        startActivityForResult(modalIntent, ScreenManager.Destination.MODAL.ordinal());
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
    }


    @Override
    public void onInventoryLoaded(String count) {

        inventoryText.setText(
                AppSession.getInstance().getAppContext()
                        .getString(R.string.cc_inventario) + count);

        // Big Ticket products never show the inventory count, though the text is still set. The
        // type must be non-null.
        inventoryText.setVisibility(productDetail.getProductInfo().
                getType().equalsIgnoreCase("Big Ticket") ? View.GONE : View.VISIBLE);

        // Delivery info is refreshed only after the inventory text is in place.
        updateDeliveryInfo(true);
    }

    public void updateGiftRegistryButton(boolean isLoading) {

        // Visibility is decided in stages, and each later stage can only hide the button: product
        // eligibility, then whether the user has events, then hybrid sellers. Outside loading or
        // edit mode, the registry button is hidden and the bag button is shown.
        if (isLoading || editMode) {
            addToGiftRegistryButton.setVisibility(
                    productDetail.getProductInfo().getGRConversionEligible() != null
                            && productDetail.getProductInfo().getGRConversionEligible()
                            && BooleanUtils.isFalse(productDetail.getProductInfo().isMarketPlace())
                            && !presenter.limitedPieces
                            ? View.VISIBLE
                            : View.GONE
            );

            // Only offer the gift registry when the user has at least one event
            if (addToGiftRegistryButton.getVisibility() == View.VISIBLE) {
                addToGiftRegistryButton.setVisibility(
                        userEvents == null || userEvents.getTotalEvents() == null ||
                                userEvents.getTotalEvents() == 0
                                ? View.GONE
                                : View.VISIBLE);
            }
            // A hybrid-seller SKU hides the registry button even after the checks above.
            // getSelectedSku() must be non-null whenever this branch runs.
            if (presenter.getSelectedSku().getHasHybridSeller()) {
                addToGiftRegistryButton.setVisibility(View.GONE);
            }
        } else {
            addToGiftRegistryButton.setVisibility(View.GONE);
            addToBagButton.setVisibility(View.VISIBLE);
        }
    }

    public void updateFlagsVisibility() {
        ConstraintLayout lnFlags = rootView.findViewById(R.id.lnFlags);

        int childCount = lnFlags.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Every child of lnFlags must be a TextView, or this cast throws.
            TextView textView = (TextView) lnFlags.getChildAt(i);

            // Flags with empty text are hidden, so an empty flag takes no space.
            if (!textView.getText().toString().isEmpty()) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);

            }
        }

        // The container is shown even when every flag inside it is hidden.
        lnFlags.setVisibility(View.VISIBLE);
    }
}
