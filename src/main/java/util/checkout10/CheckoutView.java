package util.checkout10;

import com.melvalor.android.promote.Order;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.home.CarouselContent;
import mx.com.mitedor.shoppingapp.checkout.step4.model.PaymentDetailModel;
import mx.com.mitedor.shoppingapp.checkout.step4.model.ShippingGroupModel;

import util.base2.BaseView2;

/**
 * The order confirmation screen (thank-you page, or the classic step 4) as
 * CheckoutConfirmationPresenter fills it.
 */
public interface CheckoutView extends BaseView2 {

    void sendOrder(Order order);

    boolean isReviewEnabled();

    boolean canShowReviewPopup();

    void showLoading();

    void showConfirmation();

    void showConfirmationEmail(String email);

    void showDigitalProductsNotice(Boolean hasDigitalProducts);

    void showNightOrderNotice();

    void showPaymentDeclined();

    void showServiceError(String message);

    void showErrorAlert(String message);

    void showCieBancomerReference(String reference);

    void showOrderPdf(String base64, String fileName);

    void showRecommendationCarousel(CarouselContent carousel);

    void hideRecommendations();

    void onSavedForLater();

    void onCollectionAdded();

    void showProductsNotAdded(String products);

    void showAddCollectionError();

    void showDeliveryAddress(String type, String address, String nickName, String latitude, String longitude);

    void showItemsSubtotal(String totalItems, String subtotal);

    void showDiscount(String discount);

    void showShippingCost(String shippingCost);

    void showOrderTotal(String total);

    void showPaymentDetail(PaymentDetailModel paymentDetailModel);

    void showSucceededGroups(List<ShippingGroupModel> groups);

    void hideSucceededGroups();

    void showFailedGroups(List<ShippingGroupModel> groups, String message);

    void hideFailedGroups();
}
