/*
 * Shows a full-screen message when an installation-service request cannot be made through the app,
 * with the layout chosen by a screen code of 0, 1 or 2. launch packs that code, a supplier label,
 * a telephone and the order data into intent extras. onCreate reads them back, fills the views
 * through showFailureState and sends one analytics event whose phase text comes from getPhaseText
 * for the same code. The close icon calls finish and a slide-down transition on the object
 * AppSession returns from getRemoteConfig, and the WhatsApp button sends another analytics event.
 */
package mx.com.mitedor.shoppingapp.myshoppings.services.failedRequest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseActivity2;
import util.base2.BaseFragment2;
import util.navigation2.ScreenManager;
import util.order3.ProductDetails;
import util.requestservice.RequestServiceFragment;

public class RequestInstallServiceFailedActivity extends BaseActivity2 implements RequestInstallServiceFailedView {

    /**
     * These extra keys are shared by launch and onCreate. The order data travels under
     * RequestServiceFragment.KEY_SHOPPING_MODEL instead.
     */
    public static final String ARG_REQUEST_FAILED_SCREEN = "ARG_REQUEST_FAILED_SCREEN";
    public static final String ARG_REQUEST_FAILED_COMPANY = "ARG_REQUEST_FAILED_COMPANY";
    public static final String ARG_REQUEST_FAILED_TELEPHONE = "ARG_REQUEST_FAILED_TELEPHONE";

    private ImageView closeImage;
    private Button whatsappButton;
    private ImageView requestImage;
    private TextView titleText;
    private TextView subtitleText;
    private TextView boxTitleText;
    private TextView boxSubtitleText;
    private ConstraintLayout boxLayout;
    private RequestInstallAnalytics analytics;
    private ProductDetails requestData;

    /**
     * Screens 1 and 2 show the supplier box with the company and telephone and hide WhatsApp; they
     * differ only in image and texts. Screen 0 hides the box, shows WhatsApp and leaves the box
     * texts untouched. Any other code changes no view, so the layout's defaults stay.
     */
    private void showFailureState(int screen, String company, String telephone) {
        switch (screen) {
            case 2:
                requestImage.setImageDrawable(getDrawable(R.drawable.ic_request_service_failed_time_out));
                boxLayout.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.my_shoppings_services_title_service_failed_time_out));
                subtitleText.setText(getString(R.string.my_shoppings_services_subtitle_service_failed_combo));
                whatsappButton.setVisibility(View.GONE);
                boxTitleText.setText(company);
                boxSubtitleText.setText(telephone);
                break;
            case 1:
                requestImage.setImageDrawable(getDrawable(R.drawable.ic_request_service_failed_can_not));
                boxLayout.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.my_shoppings_services_title_service_failed_can_not));
                subtitleText.setText(getString(R.string.my_shoppings_services_subtitle_service_failed_can_not));
                whatsappButton.setVisibility(View.GONE);
                boxTitleText.setText(company);
                boxSubtitleText.setText(telephone);
                break;
            case 0:
                requestImage.setImageDrawable(getDrawable(R.drawable.ic_request_service_failed_combo));
                boxLayout.setVisibility(View.GONE);
                titleText.setText(getString(R.string.my_shoppings_services_title_service_failed_combo));
                subtitleText.setText(getString(R.string.my_shoppings_services_subtitle_service_failed_combo));
                whatsappButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Starts the screen for a result from the given fragment, using the TRANSFER destination's
     * ordinal as the request code, and then sets a push-up transition. screenFailed should be 0, 1
     * or 2 to match showFailureState and getPhaseText.
     */
    public static void launch(BaseFragment2 fragment, int screenFailed, String deliveryInstallLabel, String ctkTelephone,
                              ProductDetails data) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_REQUEST_FAILED_SCREEN, screenFailed);
        bundle.putString(ARG_REQUEST_FAILED_COMPANY, deliveryInstallLabel);
        bundle.putString(ARG_REQUEST_FAILED_TELEPHONE, ctkTelephone);
        bundle.putParcelable(RequestServiceFragment.KEY_SHOPPING_MODEL, data);
        // The intent's context and the transition target are both the object AppSession returns
        // from getRemoteConfig, not the fragment's own activity.
        Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), RequestInstallServiceFailedActivity.class);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, ScreenManager.Destination.TRANSFER.ordinal());
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
    }

    private View.OnClickListener createCloseListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSession.getInstance().getRemoteConfig().finish();
                AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
            }
        };
        return onClickListener;
    }

    /**
     * Sends an event with the same request data and phase as the one sent on open. The false flag
     * means no WhatsApp label entry is added to the bundle.
     */
    private void onWhatsappClicked(String deliveryInstallLabel, int screenFailed, View view) {
        analytics.sendAnalytics(requestData, deliveryInstallLabel, getPhaseText(screenFailed), false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_install_service_failed);

        closeImage = findViewById(R.id.image_close_modal_service);
        closeImage.setOnClickListener(createCloseListener());
        whatsappButton = findViewById(R.id.btn_whatsapp);
        requestImage = findViewById(R.id.img_request_service_failed);
        titleText = findViewById(R.id.tv_title_request_service_failed);
        subtitleText = findViewById(R.id.tv_subtitle_request_service_failed);
        boxLayout = findViewById(R.id.box_request_service_failed);
        boxTitleText = findViewById(R.id.box_tv_title_request_service_failed);
        boxSubtitleText = findViewById(R.id.box_tv_subtitle_request_service_failed);

        // Without extras no view is filled, the WhatsApp button gets no listener and no analytics
        // event is sent.
        if (getIntent().getExtras() != null) {
            // A missing screen code defaults to 0, the WhatsApp layout. A missing company or
            // telephone defaults to an empty string, so the supplier key is left out of the
            // analytics.
            int screenFailed = getIntent().getExtras().getInt(ARG_REQUEST_FAILED_SCREEN,0);
            requestData = getIntent().getExtras().getParcelable(RequestServiceFragment.KEY_SHOPPING_MODEL);
            String deliveryInstallLabel = getIntent().getExtras().getString(ARG_REQUEST_FAILED_COMPANY, "");
            String ctkTelephone = getIntent().getExtras().getString(ARG_REQUEST_FAILED_TELEPHONE, "");

            showFailureState(screenFailed, deliveryInstallLabel, ctkTelephone);

            // The lambda captures the values read here, so every later click reports the same
            // label and phase.
            whatsappButton.setOnClickListener(view -> onWhatsappClicked(deliveryInstallLabel, screenFailed, view));

            // The helper is created only while the field is null, so this activity instance sends
            // its open event only once.
            if (analytics == null) {
                analytics = new RequestInstallAnalytics(this);
                analytics.sendAnalytics(requestData, deliveryInstallLabel, getPhaseText(screenFailed), false);
            }
        }
    }

    /**
     * Maps the screen code to the phase text sent to analytics. Any code other than 0, 1 or 2
     * gives an empty phase.
     */
    private String getPhaseText(int screen) {
        switch (screen) {
            case 2:
                return "Sin solicitud por este medio - Contacto a proveedor +Garantía";
            case 1:
                return "Sin solicitud por este medio - Contacto a proveedor";
            case 0:
                return "Sin solicitud por este medio - Centro de atención";
            default:
                return "";
        }
    }

    /**
     * The view callbacks below are empty, so requests for progress dialogs, alerts or back
     * navigation made through this view have no effect on this screen.
     */
    @Override
    public void bagAnimationUpdate() {

    }

    @Override
    public void showProgressDialog(@Nullable String message) {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void goBack() {

    }

    @Override
    public void showDoneAlertNotification(String message, int time) {

    }

}
