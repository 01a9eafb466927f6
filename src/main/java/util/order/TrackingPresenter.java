/*
 * Handles actions from the order tracking screen: loading tracking data and opening order detail,
 * seller rating, FAQ, terms, WhatsApp help, external links and a delivery experience page.
 * Tracking requests come back through onSuccessResponse or onErrorResponse, which hide the loading
 * dialog and forward to the TrackingCallback set with setListener; clearListener detaches it. Web
 * pages open in ModalWebViewNavigationActivity with url and title extras, their URLs and the
 * WhatsApp details taken from Firebase remote configuration. The delivery experience page
 * additionally receives the stored session cookies, AES-encrypted with a remote-config passphrase
 * and IV.
 */
package util.order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newTrackingOrder.TrackingOrderDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;
import mx.com.mitedor.shoppingapp.orders.view.OrderDetailFragment;
import mx.com.mitedor.shoppingapp.orders.view.QualifySellerFragment;

import util.base2.BaseController;
import util.config.FirebaseManager;
import util.crypto5.AesCipher;
import util.ds.Seller;
import util.auth.PersistentCookieStore;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class TrackingPresenter extends BaseController {

    private TrackingCallback listener;

    /**
     * Remote-config IV used by openDeliveryExperience to encrypt cookies.
     */
    private String getIvDates() {
        return FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.IvDates);
    }

    /**
     * Remote-config passphrase paired with getIvDates for the same encryption.
     */
    private String getKeyPassphraseDates() {
        return FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.KeyPassphraseDates);
    }

    public void setListener(TrackingCallback listener) {
        this.listener = listener;
    }

    public void requestTrackingInfo(String orderNumber, String skuId, String shippingGroupId, String paymentMethod, boolean isAteck, boolean isOrderWithMarketPlace) {
        ScreenManager.getInstance().showMessageDialog(AppSession.getInstance().getAppContext().getString(R.string.loading), R.id.fragment_container);
        // The loading dialog shown above is hidden in either response callback.
        AtgRepository.getInstance().getTrackingOrder(this, orderNumber, skuId, shippingGroupId, paymentMethod, isAteck, isOrderWithMarketPlace);
    }

    public void openFaq() {
        ModalWebViewNavigationActivity webNavigation = new ModalWebViewNavigationActivity();
        // The object from getRemoteConfig() serves as the launching context and also starts the
        // activity.
        Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), webNavigation.getClass());
        Bundle bundle = new Bundle();
        String urlString = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.UrlFaqExEnt);
        bundle.putString("url", urlString);
        bundle.putString("title", AppSession.getInstance().getAppContext().getString(R.string.faqs));
        bundle.putBoolean("ARG_IS_HELP", true);
        intent.putExtras(bundle);
        AppSession.getInstance().getRemoteConfig().startActivity(intent);
    }

    public void openOrderDetail(Bundle bundle) {
        // The bundle is handed unchanged to the new OrderDetailFragment as its arguments.
        Fragment f = Fragment.instantiate(AppSession.getInstance().getAppContext(), OrderDetailFragment.class.getName(), bundle);
        ScreenManager.getInstance().showFragment(f, "OrderDetailFragment");
    }

    public void openTermsAndConditions() {
        ModalWebViewNavigationActivity webNavigation = new ModalWebViewNavigationActivity();
        Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), webNavigation.getClass());
        Bundle bundle = new Bundle();
        String urlString = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.UrlTermsAndConditionExEnt);
        bundle.putString("url", urlString);
        bundle.putString("title", AppSession.getInstance().getAppContext().getString(R.string.terms_and_conditions));
        bundle.putBoolean("ARG_IS_HELP", true);
        intent.putExtras(bundle);
        AppSession.getInstance().getRemoteConfig().startActivity(intent);
    }

    public void openWhatsappHelp(String numberOrder) {
        String numberPhone = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.OrdersWhatsappNumber);
        String msg = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.OrdersWhatsappHelpMessage);
        // The "@order" placeholder becomes "Pedido: " plus the number, e.g. "Help @order" with
        // "123" gives "Help Pedido: 123"; a null or empty message is left as is.
        if (!TextUtils.isEmpty(msg) && msg.contains("@order")) {
            msg = msg.replace("@order", "Pedido: " + numberOrder);
        }
        String linkSendMsg = "https://api.whatsapp.com/send?phone=" + numberPhone + "&text= " + msg;

        PackageManager pm = AppSession.getInstance().getRemoteConfig().getPackageManager();
        try {
            // Throws NameNotFoundException when WhatsApp is not installed, which skips the launch
            // and shows an error notification instead.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Required because the activity is started from the application context rather than
            // from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(linkSendMsg));
            AppSession.getInstance().getAppContext().startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            AppSession.getInstance().getAnalyticsTracker().showErrorAlertNotification(AppSession.getInstance().getAppContext().getString(R.string.cancelacion_message_error_whats));
        }
    }

    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        AppSession.getInstance().getRemoteConfig().startActivity(intent);
    }


    public void openQualifySeller(Seller seller, String carrier) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("SELLER", seller);
        // The carrier argument is stored under TRACKING_NUMBER.
        bundle.putString("TRACKING_NUMBER", carrier);
        Fragment f = Fragment.instantiate(AppSession.getInstance().getAppContext(), QualifySellerFragment.class.getName(), bundle);
        ScreenManager.getInstance().showFragment(f, "QualifySellerFragment");
    }

    public void openDeliveryExperience(String carrier, String agent, String option) {
        // Stored session cookies are encrypted and handed to the tracking page as sessionInfo
        String cookie = "";

        SharedPreferences speCookies = AppSession.getInstance().getAppContext().getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);

        List<HttpCookie> listCookies = PersistentCookieStore.loadCookies(speCookies);

        // Cookies are joined as name=value pairs separated by "&", e.g. a=1 and b=2 give
        // "a=1&b=2"; with no cookies the plaintext is empty.
        for (HttpCookie cook : listCookies) {
            if (cookie.equalsIgnoreCase(""))
                cookie = cook.getName() + "=" + cook.getValue();
            else
                cookie += "&" + cook.getName() + "=" + cook.getValue();
        }

        String ivDate = getIvDates();

        try {
            // The IV and passphrase are URL-encoded before being used as cipher inputs; on an
            // encoding error the raw value is kept.
            ivDate = URLEncoder.encode(ivDate, StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String keyPassaPhraseDates = getKeyPassphraseDates();

        try {
            keyPassaPhraseDates = URLEncoder.encode(keyPassaPhraseDates, StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String encrypt = "";

        try {
            // Any encryption failure shows a communication error and returns without opening the
            // page.
            encrypt = AesCipher.encryptCbc(cookie, keyPassaPhraseDates, ivDate);
        } catch (Exception e) {
            e.printStackTrace();
            AppSession.getInstance().getRemoteConfig().showAlert(true, "",
                    CommonUtils.getStringSafe(R.string.error_service_communication));
            return;
        }


        // Line breaks in the cipher text are removed, then the text is URL-encoded for use as a
        // query value.
        encrypt = encrypt.replace("\n", "");

        try {
            encrypt = URLEncoder.encode(encrypt, StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A Uri.Builder holding only query parameters renders as
        // "?trackingNumber=...&carrier=...&carrier=...", appended to the base URL from remote
        // config; agent and option are both sent under carrier.
        String url = String.format("%s%s", FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.DeliveryExperienceTrackingUrl), new Uri.Builder().
                appendQueryParameter("trackingNumber", carrier)
                .appendQueryParameter("carrier", agent)
                .appendQueryParameter("carrier", option).build().toString());

        // sessionInfo is appended by hand because it is already encoded, and appendQueryParameter
        // would encode it again.
        url += "&sessionInfo=" + encrypt;

        ModalWebViewNavigationActivity webNavigation = new ModalWebViewNavigationActivity();
        Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), webNavigation.getClass());
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", CommonUtils.getStringSafe(R.string.title_delivery_experience_fragment));
        bundle.putBoolean("navigationBar", true);
        intent.putExtras(bundle);
        // The request code is the ordinal of the MODAL_WEB_SERVICE destination, which identifies
        // this page's result.
        AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, ScreenManager.Destination.MODAL_WEB_SERVICE.ordinal());
    }

    public void clearListener() {
        // Afterwards responses still hide the loading dialog but notify nobody.
        this.listener = null;
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        ScreenManager.getInstance().hideLoading();

        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onSuccessResponse(endpoint, response);
        ScreenManager.getInstance().hideLoading();
        // Only a Success status is treated as tracking data; any other status just hides the
        // dialog.
        if (response.getStatus().getStatusCode() == AtgAdapterDto.SupportedStatus.Success.getStatusCode()) {
            TrackingOrderDto dto = (TrackingOrderDto) response;
            if (listener != null) {
                listener.onTrackingLoaded(dto);
            }
        }
    }

    /**
     * Receives either the failure signal or the loaded tracking order.
     */
    public interface TrackingCallback {
        void onError();
        void onTrackingLoaded(TrackingOrderDto response);
    }
}
