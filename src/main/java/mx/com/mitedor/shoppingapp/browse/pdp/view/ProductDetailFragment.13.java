package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.daimajia.slider.library.Tricks.c;
import java.util.Objects;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.Gift;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.additem.AddItemToEventDto;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;
import mx.com.mitedor.shoppingapp.browse.pdp.model.AttributeDynamicObj;
import mx.com.mitedor.shoppingapp.browse.pdp.model.AttributeDynamicObjDetail;
import mx.com.mitedor.shoppingapp.browse.pdp.model.DataCustomProduct;
import mx.com.mitedor.shoppingapp.browse.pdp.model.GiftWithPurchaseModel;
import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.WriteReviewFragment;
import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.RatingsAndReviewsFragment;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.OtpBottomSheet;
import util.config.ParamChangeListener;
import util.sizeguide.ClothingSizeEntry;
import util.callback3.StoreSelectionListener;
import util.base2.BaseActivity2;
import util.base2.BaseFragment2;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.pdp.BagPresenter;
import util.pdp.PdpDynamicAttributes;
import util.pdp.ProductDetailPresenter;
import util.callback3.DeliveryDateListener;
import util.pdplisteners.GiftListener;
import util.pdplisteners.ShippingTimeZipCode;
import util.tabs.TabFragmentHost;

public class ProductDetailFragment extends BaseFragment2 implements ProductDetailPresenter.ResponseCallback,
        View.OnClickListener, c.h, ParamChangeListener, WriteReviewFragment.ReviewListener, DataCustomProduct,
        TabFragmentHost.TabFragmentListener, StoreSelectionListener, DeliveryDateListener, ShippingTimeZipCode, GiftListener {

    private static Boolean hasSizeSelected = false;
    private final String bagKey;
    private final String categoryId2;
    private final String addressKey;
    private final String emptyText;
    public String productId;
    private ProductDetailPresenter presenter;

    RatingsAndReviewsFragment randrFragment;
    private RelativeLayout addToBagContainer;
    private CardView cardContainer;
    private RelativeLayout overlayLayout;
    private WriteReviewFragment ratingAdapter;
    private AddCollectionItemsParams addItemsParams;
    private TextView bagCountText;
    private BagPresenter bagPresenter;
    private int pendingRequest;
    private CardView attributesCard;

    private boolean editMode;
    private String campaignTag;



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stores the host activity first, because the 999 branch reads it back through
        // getRemoteConfig() and casts it.
        AppSession.getInstance().setRemoteConfig((BaseActivity2) getActivity());

        // This is a separate if, not part of the else-if chain below, so a code-44 result is still
        // checked against the later branches.
        if (requestCode == 44 && resultCode == Activity.RESULT_OK) {
            // Throws NullPointerException if the result carries no extras; these keys must match
            // the ones the sending screen uses.
            final String giftEventId = Objects.requireNonNull(data.getExtras()).getString(
                    "gitf_info_event");
            final String giftMode = data.getExtras().getString("MODE_GIFT");
            presenter.addItemsToEvent(giftEventId, buildAnalyticsModel(addItemsParams), new AtgAdapterClient.ResponseListener() {
                @Override
                public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                    // The added-to-table message shows on every success callback. The electronic
                    // gift is registered only when the mode is "electronic", the response reports
                    // success and it is an AddItemToEventDto.
                    OtpBottomSheet otpBottomSheet = new OtpBottomSheet();
                    showGiftTableAdded();
                    if (giftMode != null) {
                        if (giftMode.equals("electronic")) {
                            if (response.isSuccessful()) {
                                if (response instanceof AddItemToEventDto) {
                                    String giftitemid = ((AddItemToEventDto) response).getItemInfo().getGiftitemid();
                                    otpBottomSheet.registerElectronicGift(giftEventId, giftMode, giftitemid);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto errorResponse) {
                }
            });
        }

        // Request codes here come from enum ordinals, so reordering ScreenManager.Destination
        // changes which results this matches.
        if (requestCode == ScreenManager.Destination.MODAL.ordinal()) {
            if (data != null) {
                Bundle args = data.getExtras();
                // Both extras must be present; if either is missing, the attributes stay
                // unchanged.
                if (args.getSerializable("ATTRIBUTES_DYNAMIC_DETAIL") != null && args.getSerializable("ATTRIBUTES_DYNAMIC") != null) {
                    AttributeDynamicObj attributeDynamicObj = (AttributeDynamicObj) args.getSerializable("ATTRIBUTES_DYNAMIC");
                    AttributeDynamicObjDetail attributeDynamicObjDetail = (AttributeDynamicObjDetail) args
                            .getSerializable("ATTRIBUTES_DYNAMIC_DETAIL");

                    PdpDynamicAttributes pdpDynamicAttributes = presenter.getSectionHelper();
                    // The section helper can be null, and then the returned selection is dropped.
                    if (pdpDynamicAttributes != null) {
                        pdpDynamicAttributes.updateAttribute(attributeDynamicObj,
                                attributeDynamicObjDetail);
                    }
                }
            }
        } else if (requestCode == 999) {
            if (resultCode == Activity.RESULT_OK) {
                // In edit mode, hides the host toolbar before showing reviews; this cast throws if
                // the stored activity is a different type.
                if (editMode) {
                    ModalCollectionPdpActivity modalCollectionPdpActivity =
                            (ModalCollectionPdpActivity) AppSession.getInstance().getRemoteConfig();
                    modalCollectionPdpActivity.getToolbar().setVisibility(View.GONE);
                }
                ScreenManager.getInstance().showFragment(ratingAdapter, "RatingsAndReviews");
            }
        } else if (requestCode == 33) {
            if (resultCode == Activity.RESULT_OK) {
                // A pending action resumes only when the result is RESULT_OK; any other result
                // leaves it unresumed.
                continuePendingAction();
            }
        } else if (requestCode == ScreenManager.Destination.MODAL_FIT_ANALYTICS.ordinal() && data != null) {
            Bundle args = data.getExtras();
            if (args != null && args.containsKey("size_selected")) {
                // Size returned from the fit modal.
                boolean ns = args.getBoolean("setting_size", false);
                // The field is static, so this value is shared by every instance of this fragment.
                hasSizeSelected = ns;
                ClothingSizeEntry size = args.getParcelable("size_selected");
                // The returned size is applied even when it is not confirmed; the bag is added to
                // only when an add was requested and "setting_size" is true.
                applyFitRecommendation(size);
                if (isAddToBagRequested() && ns) {
                    addProductToBag(false, false);
                }
            }
        } else if (requestCode == 2222 && resultCode == Activity.RESULT_OK) {
            presenter.setSelectedGift((Gift) data
                    .getExtras().getParcelable("giftSeleted"));
            presenter.setGwpModel((GiftWithPurchaseModel) data
                    .getExtras().getParcelable("GiftWithPurchaseModel"));
            // Replaces the shared static product detail with the product held by GwpActivity.
            ProductDetailPresenter.setProductDetail(GwpActivity.getProduct());
        } else if (requestCode == 55) {
            // Refreshes the wishlist state whatever the result code.
            updateWishlistStatus();
        }
    }

}
