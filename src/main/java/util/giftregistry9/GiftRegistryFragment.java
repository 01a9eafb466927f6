/*
 * Serves as the gift registry home screen: it shows the server-driven header and banners and
 * routes users to search, create or manage their own registries. onCreateView builds the view only
 * once, gives the presenter a callback and then calls load(); results come back through onResult,
 * keyed by endpoint. GR_Home results fill the title, images and banner list; GetUserEvents results
 * go through handleUserEvents, which filters the events, saves them in AppSession and opens the
 * matching admin screen; EventCategories results open the category picker. Both the own-registry
 * link and handleUserEvents route on the number of events held in AppSession, so that count
 * decides which screen opens.
 */
package util.giftregistry9;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.squareup.picasso.Picasso;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventCategoryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.atgadapterclient.dto.targeters.TargeterGiftRegistryDto;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.GiftRegistryAdminFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.OwnGiftRegistryFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.SuspendedGiftRegistryFragment;

import util.tabs.TabFragmentHost;
import util.banner.GridBannerView;
import util.banner.GridButtonBannerView;
import util.banner.ImageGridBannerView;
import util.banner.StackBannerView;
import util.base2.BaseFragment2;
import util.config.FirebaseManager;
import util.giftregistry11.EventSearchGiftRegistryFragment;
import util.giftregistry3.GiftRegistryRequest;
import util.listing.EventStatus;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class GiftRegistryFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    /**
     * Inflated once and kept across onCreateView calls, so views and banners are built a single
     * time and handed back to the tab host.
     */
    private View rootView;
    private TextView txtOwnGiftRegistry;
    private Button btnSearchGiftRegistry;
    private Button btnCreateGiftRegistry;
    private TextView txtTitleGift;
    private ImageView imgBackTop;
    private ImageView imgHeaderLogo;
    private LinearLayout lnPrincipal;
    private LinearLayout alertNoTables;
    private LinearLayout lnContent;
    private LinearLayout llOwnGiftRegistry;
    /**
     * Created lazily in onCreateView; every network result reaches this fragment through the
     * callback set on it.
     */
    private GiftRegistryRequest presenter;
    private ExtendedFloatingActionButton floatingActionButton;

    public View.OnClickListener notCelebratedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.requestGoTo("", "iam_celebrated", String.valueOf(false), "gift", "", "", "", "");
        }
    };

    public View.OnClickListener searchClickListener = v -> {
        onSearchClick(v);
    };

    public View.OnClickListener createClickListener = v -> {
        onCreateClick(v);
    };


    /**
     * With a logged-in user, exactly one saved event is made the current event and opened, as the
     * suspended screen when its status matches SuspendedForTime (case-insensitive) or the admin
     * screen otherwise; more than one opens the list of own registries; zero or no saved events
     * does nothing. Logged-out users have the session flag set before going to login; onResume
     * clears that flag again.
     */
    public View.OnClickListener ownRegistryClickListener = v -> {
        if (AppSession.getInstance().isUserLoggedIn()) {
            if (AppSession.getUserEvents() != null) {
                if (AppSession.getUserEvents().getTotalEvents() == 1) {
                    EventInfoDto tempEventInfoDto = AppSession.getUserEvents().getEventList().get(0);
                    AppSession.saveCurrentEvent(tempEventInfoDto);
                    boolean isSuspendedForTime = tempEventInfoDto.getEventStatus().equalsIgnoreCase(EventStatus.SuspendedForTime.getLabel());
                    ScreenManager.getInstance().showFragment( isSuspendedForTime ? SuspendedGiftRegistryFragment.newInstance() : new GiftRegistryAdminFragment(), "HomeAdminGiftRegistryFragment");
                } else if (AppSession.getUserEvents().getTotalEvents() > 1) {
                    ScreenManager.getInstance().showFragment(new OwnGiftRegistryFragment(), "OwnGiftRegistryFragment");
                }
            }
        } else {
            AppSession.getInstance().setSessionActive(true);
            ScreenManager.getInstance().navigate(ScreenManager.Destination.LOGIN);
        }
    };

    /**
     * Hides the loading indicator first, whatever the outcome; an unsuccessful response does
     * nothing more.
     */
    private void handleUserEvents(GetUserEventsDto targeterAWSDto) {
        ScreenManager.getInstance().hideLoading();
        if (targeterAWSDto.isSuccessful()) {
            if (targeterAWSDto.getEventList() != null) {
                // Deleted and fraud-deleted events are removed before saving, so the routing below
                // never opens them.
                EventInfoDto.excludeEventsByStatus(
                        targeterAWSDto.getEventList(),
                        EventStatus.Deleted.getLabel(),
                        EventStatus.DeletedByFraud.getLabel());

                AppSession.saveUserEvents(targeterAWSDto);
                // An empty total hides both the own-registry text and its container, so the user
                // isn't offered a link that would do nothing.
                if (targeterAWSDto.getTotalEvents().intValue() == 0) {
                    txtOwnGiftRegistry.setVisibility(View.GONE);
                    llOwnGiftRegistry.setVisibility(View.GONE);
                }

                // Same routing as ownRegistryClickListener, driven by the events just saved: one
                // event opens its admin or suspended screen directly, several open the list.
                if (AppSession.getUserEvents() != null) {
                    if (AppSession.getUserEvents().getTotalEvents() == 1) {
                        EventInfoDto tempEventInfoDto = AppSession.getUserEvents().getEventList().get(0);
                        AppSession.saveCurrentEvent(tempEventInfoDto);
                        boolean isSuspendedForTime = tempEventInfoDto.getEventStatus().equalsIgnoreCase(EventStatus.SuspendedForTime.getLabel());
                        ScreenManager.getInstance().showFragment( isSuspendedForTime ? SuspendedGiftRegistryFragment.newInstance() : new GiftRegistryAdminFragment(), "HomeAdminGiftRegistryFragment");
                    } else if (AppSession.getUserEvents().getTotalEvents() > 1) {
                        ScreenManager.getInstance().showFragment(new OwnGiftRegistryFragment(), "OwnGiftRegistryFragment");
                    }
                }
            } else {
                // A successful response that carries no event list is reported to the user with
                // the status error description.
                AppSession.getInstance().getRemoteConfig().showAlert(false, "", targeterAWSDto.getStatus().getErrorDescription());
            }
        }

    }

    /**
     * Differs from notCelebratedClickListener only in passing "true" as the third argument.
     */
    private void onIamCelebratedClick(View v) {
        presenter.requestGoTo("", "iam_celebrated", String.valueOf(true), "gift", "", "", "", "");
    }

    /**
     * Publishes a "search" selection analytics event, then opens the event search screen.
     */
    private void onSearchClick(View v)
    {
        Bundle params = new Bundle();
        params.putString("selection", "buscar_mesa_regalos");
        LiverpoolAnalytics.publish(getString(R.string.mesa_regalos), params, ShoppingAppApplication.getAppContext());
        EventSearchGiftRegistryFragment searchRegistry = new EventSearchGiftRegistryFragment();
        ScreenManager.getInstance().showFragment(searchRegistry, "EventSearchGiftRegistryFragment");
    }

    /**
     * Publishes a "create" selection event, then fetches with the profile id, or an empty id when
     * logged out; the response arrives later through the callback's onResult.
     */
    private void onCreateClick(View v)
    {
        Bundle params = new Bundle();
        params.putString("selection", "crear_mesa_regalos");
        LiverpoolAnalytics.publish(getString(R.string.mesa_regalos), params, ShoppingAppApplication.getAppContext());
        String customerID = AppSession.getInstance().isUserLoggedIn() ? PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId) : "";
        presenter.fetchWithLoading(customerID);
    }

    /**
     * Must run before styleTitleText and setClickListeners, which both use the views found here.
     * The own-registry views start visible; handleUserEvents and onResume hide them later.
     */
    public void initViews() {

        llOwnGiftRegistry = rootView.findViewById(R.id.llOwnGiftRegistry);
        llOwnGiftRegistry.setVisibility(View.VISIBLE);

        txtOwnGiftRegistry = rootView.findViewById(R.id.txtOwnGiftRegistry);
        txtOwnGiftRegistry.setVisibility(View.VISIBLE);
        btnSearchGiftRegistry = rootView.findViewById(R.id.btnSearchGiftRegistry);
        btnCreateGiftRegistry = rootView.findViewById(R.id.btnCreateGiftRegistry);
        imgBackTop = rootView.findViewById(R.id.imgBackTop);
        imgHeaderLogo = rootView.findViewById(R.id.img_header_logo_mr);
        txtTitleGift = rootView.findViewById(R.id.txtTitleGift);
        lnPrincipal = rootView.findViewById(R.id.lnPrincipal);
        lnContent = rootView.findViewById(R.id.lnContent);
        TextView tvIamCelebrated = rootView.findViewById(R.id.tvIamCelebrated);
        alertNoTables = rootView.findViewById(R.id.alert_no_tables);

        // Underlines the whole string, from index 0 to its length, so the text reads as a link.
        SpannableString content = new SpannableString(CommonUtils.getStringSafe(R.string.consultar_estado_de_cuenta));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvIamCelebrated.setText(content);
        tvIamCelebrated.setOnClickListener(v -> {
            onIamCelebratedClick(v);
        });
    }

    /**
     * Below API 23 permission is granted at install, so the method returns true. Otherwise it
     * returns true when write-storage is already granted; if not, it asks for it with request code
     * 1 and returns false.
     */
    public boolean checkStoragePermission(){
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if(AppSession.getInstance().getRemoteConfig().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED)
            {
                return true;
            } else {
                ActivityCompat.requestPermissions(AppSession.getInstance().getRemoteConfig(),new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                return false;
            }
        }
        else {
            return true;
        }
    }

    /**
     * Wires the four click targets. The background image uses the "not celebrated" action.
     */
    public void setClickListeners()
    {
        txtOwnGiftRegistry.setOnClickListener(ownRegistryClickListener);
        btnSearchGiftRegistry.setOnClickListener(searchClickListener);
        btnCreateGiftRegistry.setOnClickListener(createClickListener);
        imgBackTop.setOnClickListener(notCelebratedClickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a logged-in user triggers the pair request; it shows a progress
        // message in the fragment container, then sends the stored email and profile id.
        if (requestCode == 1 && AppSession.getInstance().isUserLoggedIn()) {
            ScreenManager.getInstance().showMessageDialog("Recuperando Información", R.id.fragment_container);
            String customerID = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
            String email = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.EmailId);
            presenter.requestPair(email, customerID);
        }
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGiftRegistry(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null check makes inflation, view setup, callback wiring and load() happen only on
        // first creation; later calls return the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_gift_registry, container, false);


            if (presenter == null) {
                presenter = new GiftRegistryRequest();
            }

            initViews();
            styleTitleText();
            setClickListeners();

            // The callback is set before load() so that no result arrives without a handler.
            presenter.setCallback(new GiftRegistryRequest.GiftRegistryCallback() {

                // Re-runs the same fetch as the create button; grid-button banners receive it as
                // their action.
                private void fetchProfileEvents()
                {
                    String customerID = AppSession.getInstance().isUserLoggedIn() ? PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId) : "";
                    presenter.fetchWithLoading(customerID);
                }

                @Override
                public void onResult(AtgAdapterDto result, ApiClient.Endpoint endpoint) {
                    switch (endpoint) {
                        case GetUserEvents:
                            // A null result or one of another type clears the saved events and
                            // shows the no-registries alert.
                            if (result == null || (result != null && !(result instanceof GetUserEventsDto))) {
                                AppSession.saveUserEvents(null);
                                alertNoTables.setVisibility(View.VISIBLE);
                            } else {
                                GetUserEventsDto targeterAWSDto = (GetUserEventsDto) result;
                                handleUserEvents(targeterAWSDto);
                            }

                            break;

                        case EventCategories:
                            // Passes the categories to the picker as a parcelable argument under
                            // "EVENTS_CATEGORY".
                            if (result != null) {
                                Fragment giftRegistrySelectCategoryFragment = new GiftRegistrySelectCategoryFragment();
                                EventCategoryDto data = (EventCategoryDto)result;
                                Bundle args = new Bundle();
                                args.putParcelable("EVENTS_CATEGORY",data);
                                giftRegistrySelectCategoryFragment.setArguments(args);
                                ScreenManager.getInstance().showFragment(giftRegistrySelectCategoryFragment, "GiftRegistrySelect1Fragment");
                            }
                            break;

                        case GR_Home:

                            // A null home result stops processing this case and leaves the screen
                            // as it was.
                            TargeterGiftRegistryDto item = (TargeterGiftRegistryDto) result;
                            if(item == null)
                                break;

                            if(item.getTargeter()!= null)
                                txtTitleGift.setText(item.getTargeter().getTitle());

                            // The background image is resized to the measured size of the main
                            // container and center-cropped, so it covers the whole header area.
                            int height = lnPrincipal.getHeight();
                            int width = lnPrincipal.getWidth();

                            imgBackTop.requestLayout();
                            imgBackTop.getLayoutParams().height = height;
                            imgBackTop.getLayoutParams().width = width;
                            imgBackTop.setScaleType(ImageView.ScaleType.CENTER_CROP);

                            // Any exception from the image loads, including one from a missing
                            // targeter, is swallowed so that banner building below still runs.
                            try {
                                Picasso.get().load(item.getTargeter().getImage_background()).into(imgBackTop);
                                Picasso.get().load(item.getTargeter().getLogo()).into(imgHeaderLogo);
                            } catch (Exception ignore) {

                            }
                            // Each home-page entry adds a view chosen by banner type, matched
                            // case-insensitively: "stack", "grid", "grid_view" or "grid_buttons".
                            // Any other type adds nothing. Views are appended in list order.
                            if(item.getTargeter()!= null)
                                for (int i = 0; i < item.getTargeter().getHomePageContent().size(); i++) {
                                    if (item.getTargeter().getHomePageContent().get(i).getBannerContent().getBannerType().equalsIgnoreCase("stack")) {
                                        StackBannerView stackBannerView = new StackBannerView(AppSession.getInstance().getAppContext(), item.getTargeter().getHomePageContent().get(i).getBannerContent());
                                        lnContent.addView(stackBannerView);
                                    } else if (item.getTargeter().getHomePageContent().get(i).getBannerContent().getBannerType().equalsIgnoreCase("grid")) {
                                        GridBannerView gridBannerView = new GridBannerView(AppSession.getInstance().getAppContext(), item.getTargeter().getHomePageContent().get(i).getBannerContent());
                                        lnContent.addView(gridBannerView);
                                    } else if (item.getTargeter().getHomePageContent().get(i).getBannerContent().getBannerType().equalsIgnoreCase("grid_view")) {
                                        ImageGridBannerView imageGridBannerView = new ImageGridBannerView(AppSession.getInstance().getAppContext(), item.getTargeter().getHomePageContent().get(i).getBannerContent());
                                        lnContent.addView(imageGridBannerView);
                                    } else if (item.getTargeter().getHomePageContent().get(i).getBannerContent().getBannerType().equalsIgnoreCase("grid_buttons")) {
                                        GridButtonBannerView gridButtonBannerView = new GridButtonBannerView(AppSession.getInstance().getAppContext(), item.getTargeter().getHomePageContent().get(i).getBannerContent(), () -> fetchProfileEvents());
                                        lnContent.addView(gridButtonBannerView);
                                        // Each grid-button banner also checks the storage
                                        // permission, which may show the system permission prompt.
                                        checkStoragePermission();
                                    }
                                }

                            break;
                    }
                }
            });
            presenter.load();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume: it resets the header, bottom navigation and menus for this screen.
        showBottomNavigation(true);
        interactionListener.initCustomHeader(true, false, true, true, true, "", false, false, "Mesa de regalos");
        interactionListener.showMenuGiftTable(false);
        interactionListener.enableMegaMenu(false);

        // Logged-in users never see the own-registry link here. Once user data is loaded, the
        // no-registries alert shows when there are no saved events or the event list is null or
        // empty.
        if (AppSession.getInstance().isUserLoggedIn()) {
            txtOwnGiftRegistry.setVisibility(View.GONE);
            llOwnGiftRegistry.setVisibility(View.GONE);
            if (AppSession.getInstance().isUserDataLoaded()){
                boolean isVisible = AppSession.getUserEvents() == null || (AppSession.getUserEvents().getEventList() == null || AppSession.getUserEvents().getEventList().size() <= 0);
                alertNoTables.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        }
        // Clears the flag that the own-registry link sets before sending a logged-out user to
        // login.
        AppSession.getInstance().setSessionActive(false);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Hands the cached root view back to the tab host.
        return rootView;
    }


    @Override
    public void onRestoreTabFragmentInstance(Bundle inState) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        floatingActionButton = view.findViewById(R.id.floating_action_button);

        // With the remote flag off, the feedback button is hidden. With it on, setup happens only
        // inside MainActivity and only while the button is extended; otherwise the button stays as
        // laid out.
        if (FirebaseManager.getInstance().getShowMedallia()){
            if (getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                if (floatingActionButton.isExtended()) {
                    Guideline guideline = view.findViewById(R.id.guideline7);
                    // After the configured request-timeout delay, the button shrinks to its icon
                    // and the icon grows by 1.4, truncated by intValue. For example, 24 px becomes
                    // 33, since 24 × 1.4 = 33.6. The guideline end also moves to 135.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            floatingActionButton.shrink();
                            floatingActionButton.setIconSize(Double.valueOf(floatingActionButton.getIconSize() * 1.4).intValue());
                            guideline.setGuidelineEnd(135);
                        }
                    }, AppConstants.requestTimeoutMs);
                    floatingActionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tracks the feedback action with parallel key and value arrays,
                            // matched by position, before opening the survey.
                            mainActivity.trackVocEvent(
                                    new String[] { "action", "section", "screen_name" },
                                    new String[] { "Te escuchamos", "Mesa de Regalos", "Home" },
                                    getString(R.string.voc_tag));

                            mainActivity.openFeedbackSurvey("Mesa de regalos");
                        }
                    });
                    if (mainActivity != null) {
                        mainActivity.attachFeedbackButton(this, view);
                    }
                }
            }
        }else{
            floatingActionButton.setVisibility(View.GONE);
        }
    }

    // Creamos una función para dar estilos al texto
    public void styleTitleText()
    {
        // Colors every character from index 20 to the end of the current text. For a 30-character
        // text, characters 20 to 29 get the pink color. Needs initViews to have run first.
        String overviewText = txtOwnGiftRegistry.getText().toString();
        Spannable spannable = new SpannableString(overviewText);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rosaLiverpool)), 20, txtOwnGiftRegistry.getText().length(), 0);
        txtOwnGiftRegistry.setText(spannable);
    }
}
