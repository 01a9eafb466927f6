/*
 * Declares the calls a presenter makes on an order tracking dialog view: filling in order and
 * product details and animating a progress bar. It also covers showing tracking stages, a bar code
 * image and a carousel, and toggling the review and repurchase options. Through the interfaces it
 * extends, the view also receives touch events and tab fragment callbacks.
 */
package util.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.StringRes;

import util.base2.BaseView2;
import util.carousel3.CarouselView;
import util.tabs.TabFragmentHost;

/**
 * Base abstraction to manage view behavior
 */
public interface ResultDialogView extends TabFragmentHost.TabFragmentListener, BaseView2, View.OnTouchListener {

    /**
     * The order tracking dialog as its presenter (OrderDetailPresenter) drives it.
     */
    Bundle getFragmentArguments();

    ProgressBar getProgressBar();

    void animateProgress(int progress, int duration);

    void setOrderId(String orderId);

    void setProductName(String productName);

    void setQuantity(Integer quantity);

    void loadProductImage(String imageUrl);

    void setDeliveryDate(String deliveryDate);

    void setReviewEnabled(boolean enabled);

    void setRepurchaseVisible(boolean visible);

    void setRepurchaseText(@StringRes int resourceId);

    void setTrackingIcon(int resourceId);

    void setTrackingStagesVisible(boolean visible);

    void addStage(View stage);

    void setBarCodeVisible(boolean visible);

    void setBarCodeImage(Bitmap bitmap);

    void clearCarousel();

    void setCarouselVisible(boolean visible);

    void addCarouselItem(CarouselView carouselView);
}
