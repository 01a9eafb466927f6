/*
 * Shows the options screen for a tracked service. It reads the service ticket and product from its
 * arguments and reports a tracking action through RescheduleServicePresenter. It wires buttons to
 * contact support on WhatsApp, open the cancel-service screen on a tab, or close back to that tab.
 * The cancel option is hidden when the ticket has no cancellation reasons, and the header is set
 * again on each resume.
 */
package util.tracking;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitedor.apigeeshoppings.dto.initService.CalendarInfo;
import com.mitedor.apigeeshoppings.dto.trackService.TrackServiceDto;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.cancel.CancelServiceFragment;
import util.config.FirebaseManager;
import util.navigation2.ScreenManager;
import util.order3.ProductDetails;
import util.reschedule.RescheduleServicePresenter;
import util.reschedule.RescheduleServiceView;

public class TrackingOptionsFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener, RescheduleServiceView {

    private TrackServiceDto trackService;
    private ProductDetails shoppingModel;
    private Button cancelButton;
    private View rootView;
    private Button executiveButton;
    private TextView pendingServiceText;
    private RescheduleServicePresenter serviceHelper;
    private ImageView closeImage;

    /**
     * Logs the WhatsApp action label through the presenter before opening the chat. The View
     * parameter lets it serve as a click-listener method reference.
     */
    private void contactWhatsApp(View view) {
        serviceHelper.trackServiceAction(trackService, "Contactar por WhatsApp");
        openWhatsApp();
    }

    /**
     * Switches to tab 1, then shows CancelServiceFragment built from the same product and ticket
     * this screen received.
     */
    private void openCancelService(View view) {
        ScreenManager.getInstance().selectTab(1);
        ScreenManager.getInstance().showFragment(CancelServiceFragment.newInstance(shoppingModel, trackService), "CancelServiceFragment");
    }

    /**
     * The bundle keys here must match those read back in onCreateView.
     */
    public static TrackingOptionsFragment newInstance(ProductDetails item, TrackServiceDto trackService) {
        TrackingOptionsFragment fragment = new TrackingOptionsFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARG_TICKET", trackService);
        args.putParcelable("ARG_MODEL_MY_SHOPPING", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCalendarInfoLoaded(CalendarInfo calendarInfo) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            shoppingModel = getArguments().getParcelable("ARG_MODEL_MY_SHOPPING");
            trackService = getArguments().getParcelable("ARG_TICKET");
        }
        // The presenter is created once. The empty-label tracking call therefore happens only on
        // the first view creation, not on later ones.
        if (serviceHelper == null) {
            serviceHelper = new RescheduleServicePresenter(TrackingOptionsFragment.this);
            serviceHelper.trackServiceAction(trackService, "");
        }
        // Inflation and listener wiring happen once; later calls return the same view with its
        // listeners intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_what_do_you_want_to_do, container, false);
            cancelButton = rootView.findViewById(R.id.btn_cancel);
            executiveButton = rootView.findViewById(R.id.btn_executive);
            pendingServiceText = rootView.findViewById(R.id.tv_pending_service2);
            closeImage = rootView.findViewById(R.id.image_close_modal_service);
            executiveButton.setOnClickListener(this::contactWhatsApp);
            // Without cancellation reasons, the cancel button and the pending-service text are
            // hidden together.
            if(trackService.getCancellationReasons() == null) {
                cancelButton.setVisibility(View.GONE);
                pendingServiceText.setVisibility(View.GONE);
            }
            closeImage.setOnClickListener((View v)->{
                ScreenManager.getInstance().selectTab(1);
            });
            cancelButton.setOnClickListener(this::openCancelService);
        }
        return rootView;
    }


    /**
     * Runs on every resume, so the header title, title mode and hidden navigation are reapplied
     * whenever the fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        interactionListener.initCustomHeader(true, false, false, false, false, AppSession.getInstance().getAppContext().getString(R.string.tracking_service), false);
        interactionListener.showTitleHeader(0);
        interactionListener.showNavigation(false);
    }

    @Override
    public void onRestoreTabFragmentInstance(@NonNull Bundle savedInstanceState) {

    }

    @NonNull
    @Override
    public View onSaveTabFragmentInstance(@NonNull Bundle stateBundle) {
        return null;
    }

    @Override
    public void onTabFragmentPresented(@NonNull TabFragmentHost.TabPresentEvent tabFragmentPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(@NonNull TabFragmentHost.TabDismissEvent tabFragmentDismissEvent) {

    }

    /**
     * Both branches open the same URL, built from the remote-config phone number. getPackageInfo
     * throws NameNotFoundException when WhatsApp is not installed, which selects the fallback.
     */
    public void openWhatsApp() {
        String url = "https://api.whatsapp.com/send?phone=" + FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.OrdersWhatsappNumber);

        PackageManager pm = AppSession.getInstance().getRemoteConfig().getPackageManager();

        try {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Starting from the application context rather than an activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            AppSession.getInstance().getAppContext().startActivity(intent);
        } catch (PackageManager.NameNotFoundException ex) {
            // Fallback: the fragment's own startActivity opens the link with whatever app handles
            // it.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);

        }
    }

}
