package util.navigation2;

import android.app.Activity;
import android.os.Bundle;

import mx.com.mitedor.shoppingapp.checkout.step1.view.Step1Fragment;
import mx.com.mitedor.shoppingapp.checkoutonepage.OnePageCheckoutFragment;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.bag2.ProductsShipmentModel;
import util.base2.BaseActivity2;
import util.config.FirebaseManager;

/**
 * Opens checkout through the channel Remote Config enables: the one-page checkout
 * (shapp one-page flag); with it off, the bag's checkout is the multi-step one.
 * The bag, the product page, orders and the gift registry all start
 * checkout here.
 */
public class ChannelChecker {

    public static final String ARG_FROM_GR_LIST = "arg_fromGRList";
    public static final String ARG_CHECKOUT_ENABLED = "isCheckoutEnabled";
    public static final String ARG_ITEM_PRODUCT_ID = "arg_productId";
    public static final String ARG_ITEM_SKU = "arg_sku";

    /** Told when checkout has been opened, so the caller can drop its progress dialog. */
    public interface ProgressCallback {
        void onComplete();
    }

    /** True when Remote Config turns the one-page checkout on. */
    public static boolean isEnabled() {
        Boolean available = FirebaseManager.getInstance() != null
                ? FirebaseManager.getInstance().isOnePageCheckoutAvailable() : null;
        return available != null && available;
    }

    public static boolean isOpc() {
        return isEnabled();
    }

    public static boolean isOpcChannel() {
        return isEnabled();
    }

    public static boolean isCheckoutEnabled() {
        return isEnabled();
    }

    public static boolean isAppChannel() {
        return isEnabled();
    }

    /** Express checkout (buy one product now) runs inside the one-page checkout. */
    public static boolean isExpressCheckoutAvailable() {
        return isEnabled();
    }

    public static boolean isExpressCheckoutEnabled() {
        return isExpressCheckoutAvailable();
    }

    /** Opens the checkout with the arguments (order, items, flags) the caller gathered. */
    public void open(Activity activity, Bundle args) {
        Bundle arguments = args != null ? args : new Bundle();
        Object express = AppSession.getInstance().getSessionParams().get("expressCheckout");
        boolean isExpress = Boolean.TRUE.equals(express);
        OnePageCheckoutFragment fragment = OnePageCheckoutFragment.newInstance(isExpress,
                arguments.getBoolean(ARG_FROM_GR_LIST, false), true);
        fragment.getArguments().putAll(arguments);
        if (activity instanceof BaseActivity2) {
            AppSession.getInstance().setCurrentActivity((BaseActivity2) activity);
        }
        ScreenManager.getInstance().showFragment(fragment, "OnePageCheckoutFragment");
    }

    public void checkChannel(Activity activity, Bundle args) {
        open(activity, args);
    }

    public void navigate(Activity activity, Bundle args) {
        open(activity, args);
    }

    public void startCheckout(Activity activity, Bundle args) {
        open(activity, args);
    }

    /** Opens the checkout of one product bought now. */
    public void openExpressCheckout(Activity activity, Bundle args) {
        AppSession.getInstance().getSessionParams().put("expressCheckout", true);
        open(activity, args);
    }

    /** Opens the bag's checkout; enabled says whether the bag may be paid as it is. */
    public void openCheckout(Activity activity, boolean enabled, Bundle args) {
        Bundle arguments = args != null ? args : new Bundle();
        arguments.putBoolean(ARG_CHECKOUT_ENABLED, enabled);
        openBagCheckout(activity, arguments);
    }

    /** The bag's checkout, not an express one. */
    private void openBagCheckout(Activity activity, Bundle arguments) {
        AppSession.getInstance().getSessionParams().put("expressCheckout", false);
        if (!isEnabled()) {
            // the one-page channel off: the multi-step checkout, from its first step (Step1Fragment reads these arguments)
            Step1Fragment step1 = new Step1Fragment();
            step1.setArguments(arguments);
            ScreenManager.getInstance().showFragment(step1, "Step1Fragment");
            return;
        }
        open(activity, arguments);
    }

    /** Opens the checkout from a bag line and tells the callback once it is on screen. */
    public void check(BaseActivity2 activity, ProductsShipmentModel item, ProgressCallback callback) {
        Bundle arguments = new Bundle();
        if (item != null) {
            arguments.putString(ARG_ITEM_PRODUCT_ID, item.getProductId());
            arguments.putString(ARG_ITEM_SKU, item.getSku());
        }
        openBagCheckout(activity, arguments);
        if (callback != null) {
            callback.onComplete();
        }
    }
}
