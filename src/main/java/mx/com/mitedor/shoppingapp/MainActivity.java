/*
 * Runs the app's main screen as a tabbed shell. A bottom bar, built from a remote tab
 * configuration or a default one, switches the root fragments held by a TabFragmentHost, and
 * SearchBarFragment acts as header, type-ahead and bag badge. onCreate wires remote flags,
 * analytics, the link sources (launch extras, shortcuts, AppsFlyer) and notification loading, and
 * most outside events reach DeepLinkHandler after short Handler delays. Firestore inbox
 * notifications are mirrored into a local database and reconciled by syncNotifications.
 * onActivityResult and onBackPressed route by the current fragment's type, and a block of thin
 * aliases at the end exposes the same actions under other names.
 */
package mx.com.mitedor.shoppingapp;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.gson.Gson;
import com.medallia.digital.mobilesdk.g0;
import com.medallia.digital.mobilesdk.m0;
import com.medallia.digital.mobilesdk.n0;
import com.medallia.digital.mobilesdk.p0;
import com.medallia.digital.mobilesdk.r0;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.messages.iam.InAppMessage;
import com.salesforce.marketingcloud.messages.iam.InAppMessageManager;
import com.salesforce.marketingcloud.messages.inbox.InboxMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.store.CartHeaderDto;
import mx.com.mitedor.atgadapterclient.dto.browse.search.ProductsListingData;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagProductsCountDto;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.targeters.ClpCategorySelectionDto;
import mx.com.mitedor.atgadapterclient.dto.targeters.TargeterDto;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.auth0.ResetPasswordFromLinkActivity;
import mx.com.mitedor.shoppingapp.browse.filters.BrowseFiltersFragment;
import mx.com.mitedor.shoppingapp.browse.pdp.view.GalleryFragment;
import mx.com.mitedor.shoppingapp.browse.pdp.view.ProductDetailFragment;
import mx.com.mitedor.shoppingapp.checkout.step3.view.Step3Fragment;
import mx.com.mitedor.shoppingapp.checkoutonepage.OnePageCheckoutFragment;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppDataHolder;
import mx.com.mitedor.shoppingapp.common.AppDataLoader;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.MinPiecesCache;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.common.widgets.scanner.BarcodeScannerFragment;
import mx.com.mitedor.shoppingapp.common.widgets.scanner.ScanEventsFragment;
import mx.com.mitedor.shoppingapp.credit.view.comprasnip.ForgotYourNipActivity;
import mx.com.mitedor.shoppingapp.credit.view.hub.PaymentDetailsFragment;
import mx.com.mitedor.shoppingapp.credit.view.hub.ServicePaymentFragment;
import mx.com.mitedor.shoppingapp.credit.view.payments.view.payfailed.FailedPaymentFragment;
import mx.com.mitedor.shoppingapp.credit.view.payments.view.paysuccess.ApprovedPaymentFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.additionaldata.view.AdditionalDataFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.cardapplystatus.view.CardApplyStatusFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.generaldata.view.GeneralDataStepFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.identityverificationstep.view.IdentityVerificationPhotoStepFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.identityverificationstep.view.IdentityVerificationStepFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.identityverificationstep.view.IdentityVerificationValidateStepFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.personaldataaddress.view.PersonalDataAddressFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.selectcard.view.SelectCardFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.view.StartRequestCardFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.waitingverification.IdentifyGeolocationFragment;
import util.card3.CardEnrollFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.GiftMenuDialogFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.GiftRegistryAdminFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.PredeterminedListDetailFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.PredeterminedListFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.SuspendedGiftRegistryFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.WithdrawVerificationFragment;
import mx.com.mitedor.shoppingapp.myshoppings.filters.FiltersShoppingsFragment;
import mx.com.mitedor.shoppingapp.notifications.NotificationsFragment;
import mx.com.mitedor.shoppingapp.notifications.controller.NotificationAnalyzerWorker;
import mx.com.mitedor.shoppingapp.notifications.model.FirebaseNotification;
import mx.com.mitedor.shoppingapp.notifications.model.Notification;
import mx.com.mitedor.shoppingapp.searchbar.view.SearchBarFragment;
import mx.com.mitedor.shoppingapp.splash.SplashActivity;
import mx.com.mitedor.shoppingapp.update.UpdateManager;
import mx.com.mitedor.shoppingapp.update.UpdateDialog;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;

import util.callback.AccountStatusFragment;
import util.addcard.AddCardFragment;
import util.banner3.VideoBannerView;
import util.base2.BaseActivity2;
import util.base2.BaseFragment2;
import util.boardingpass.BoardingPassFragment;
import util.camerasearch.CameraSearchFragment;
import util.carddata.CardModel;
import util.checkout10.CheckoutStep4Fragment;
import util.checkout10.ThankYouPageFragment;
import util.config.FirebaseManager;
import util.config.MedalliaQuiz;
import util.config.NotificationTokenManager;
import util.config.TabBarConfig;
import util.contact.ContactFragment;
import util.giftregistry5.EventDetailFragment;
import util.credit4.CreditCardFragment;
import util.credit4.FirstTouchDialog;
import util.creditapply.CreditApplyFragment;
import util.cardotp.PersonalDataBasicFragment2;
import util.credit5.FinancialDataFragment2;
import util.credit.CreditHelper;
import util.credit6.CreditFragment;
import util.cardmodel.CreditOptions;
import util.creditpayment.CreditPaymentFragment;
import util.references.AdditionalDataReferencesFragment2;
import util.callback.CreditRequestFragment;
import util.additionaldata2.AdditionalDataFragment2;
import util.callback.CreditRequestStatusFragment;
import util.cardapply.CardApplyStatusFragment2;
import util.crypto5.AesCipher;
import util.giftregistry5.GiftRegistryStep2Fragment;
import util.config2.EnvConfig;
import util.registrymodel.GiftRegistry;
import util.giftregistry9.GiftRegistryFragment;
import util.giftregistry11.GiftRegistryListFragment;
import util.giftregistry11.GiftRegistrySearchFragment;
import util.home.HomeFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.waitingverification.IdentifyWaitingValidationFragment;
import util.listing.EventStatus;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.ChannelChecker;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.navigation2.SessionManager;
import util.menulevel.MenuLevelFragment;
import util.myshoppings.ShoppingsFilterListener;
import util.myshoppings.ShoppingsFragment;
import util.tabs.SlideTransition;
import util.tabs.TabFragmentHost;
import util.tabs.SlideInTransition;
import util.tabs.SlideOutTransition;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.nip.NipIntroFragment;
import util.notifications.NotificationDbHelper;
import util.payment2.PaymentMethodsFragment;
import util.player.PlaybackListener;
import util.plp.ProductListingFragment;
import util.profile.MyAccountFragment;
import util.resume.ServiceResumeFragment;
import util.mobilerecharge.MobileRechargeFragment;
import util.search.TypeAheadView;
import util.services.ServicesFragment;
import util.sheet.BottomSheetListener;
import util.order3.PurchaseOrder;
import util.address6.PermissionDialog;
import util.address6.StoreSelectorDialog;
import util.storelocator4.StoreLocatorFragment;
import util.credit3.ToggleState;
import util.cache.DynamicKeyCache;
import util.securepin.CreditWalletManager;
import util.wallet.CardData;
import util.wishlist4.WishlistFragment;

/*
 * Controlador principal (MainActivity) acoplado para el manejo de mas una actividad (Interface) pero que manejan las mismos fragment li
 * controles
 * */
public class MainActivity extends BaseActivity2 implements SearchBarFragment.SearchBarListener, BottomSheetListener {

    /**
     * Handles taps on the bottom bar. setupBottomNavigation gives each menu item its tab position
     * as id. The indicator strip is therefore the screen width divided by the tab count, and its
     * left margin is that width times the id. On a 1080 px screen with 5 tabs the strip is 216 px
     * wide, and item 2 starts at 432 px. A missing configuration or tab list is first replaced by
     * the default, so the division always has a list to read.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = item -> {
        if (this.tabBarConfig != null) {
            if (this.tabBarConfig.getTabs() == null) {
                this.tabBarConfig = TabBarConfig.getDefaultValue();
            }
        } else {
            this.tabBarConfig = TabBarConfig.getDefaultValue();
        }

        DisplayMetrics displayMetrics = getBaseContext().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / this.tabBarConfig.getTabs().size(), CommonUtils.
                dpToPxXdpi(2));
        params.leftMargin = (item.getItemId() * screenWidth / this.tabBarConfig.getTabs().size());
        this.tabIndicator.setLayoutParams(params);

        // The tab is chosen by the item's visible title, so titles in the remote configuration
        // must match these Spanish strings exactly. A title not listed here returns false, and the
        // bar then does not show the item as selected. Only the five positioned tabs animate the
        // selector icon; Wallet and Mesa de regalos switch tabs without moving it.
        switch (item.getTitle().toString()) {
            case "Inicio":
                selectTabByName("home");
                animateTabIndicator(0);
                return true;
            case "Categorías":
                selectTabByName("department");
                animateTabIndicator(1);
                return true;
            case "Crédito":
                selectTabByName("credit");
                animateTabIndicator(2);
                return true;
            case "Servicios":
                selectTabByName("services");
                animateTabIndicator(3);
                return true;
            case "Mi cuenta":
                selectTabByName("myaccount");
                animateTabIndicator(4);
                return true;
            case "Wallet":
                selectTabByName("wallet");
                return true;
            case "Mesa de regalos":
                selectTabByName("giftregistry");
                return true;
        }

        return false;
    };

    private final int requestCode = 1199;
    private final AppBarLayout appBarLayout = null;
    private final String defaultTitle = "";
    private final SlideTransition slideTransitionIn = new SlideInTransition();
    private final SlideTransition slideTransitionOut = new SlideOutTransition();
    /**
     * Scroll distance in pixels summed by moveNavigation since the header animation was last
     * armed. It is compared against a 20 px threshold.
     */
    int moveOffset = 0;
    private boolean sideMenuOpen = false;
    /**
     * Tab layout read by the bar's tap listener, selectTabIndex, reloadTabs and onBackPressed. It
     * starts as the default and is replaced when the remote tab configuration arrives in onCreate.
     */
    private TabBarConfig tabBarConfig = TabBarConfig.getDefaultValue();
    private boolean keepDrawerOpen = false;
    private SearchBarFragment searchBarFragment = null;
    private LinearLayout typeAheadContainer = null;
    private FrameLayout searchResultContainer = null;
    private ClpCategorySelectionDto clpSelection = null;
    private BagProductsCountDto bagCount = null;
    /**
     * appBarHeight is the search bar's measured height, captured on the first reset in
     * moveNavigation, and zero while nothing is armed. animateSearchBar grows or shrinks the
     * header between zero and this value.
     */
    private int appBarHeight = 0;
    private int appBarHeightNow = 0;
    /**
     * animatingIn and animatingOut arm one header animation per reset. moveNavigation clears both
     * as soon as it triggers animateSearchBar.
     */
    private boolean animatingIn = false;
    private boolean animatingOut = false;
    /**
     * Document ids from the latest massive and personal inbox snapshots. Each snapshot event
     * replaces its list before passing it to syncNotifications.
     */
    private List<String> massiveNotificationIds = new ArrayList<>();
    private List<String> personalNotificationIds = new ArrayList<>();
    private Bundle savedState = null;
    private boolean keepSearchOpen = false;
    /**
     * pendingFlag and pendingTarget hold a target passed to setPendingTarget, for example the
     * status given to openCreditSection. Screens read it back through isPendingFlag and
     * getPendingTarget, and reloadTabs clears the flag.
     */
    private boolean pendingFlag = false;
    private String pendingTarget = "";
    /**
     * Position of the selector icon for animateTabIndicator. It changes when an animation starts,
     * not when it ends.
     */
    private int currentTab = 0;
    private String lastTag = "";
    private CardModel nipCard;
    /**
     * Static and observed forever from onCreate, so it outlives this activity instance.
     * onEnterAnimationComplete posts true and onPause posts false. The observer uses a true value
     * to deliver a pending notification bundle.
     */
    private static final MutableLiveData<Boolean> visibilityState = new MutableLiveData<>();

    public static boolean splashShown;

    public String pendingKey = "";
    public TabFragmentHost tabHost;
    public BottomNavigationView bottomNavigation;
    private View tabIndicator;
    public DeepLinkHandler deepLinkHandler;
    public CardView storeSelectorView;
    private TextView storeLabel;
    private ImageView selectorIcon;
    /**
     * Screen width divided by the tab count, computed in setupBottomNavigation.
     * animateTabIndicator slides the selector icon by multiples of it.
     */
    private int tabWidth;
    /**
     * Read from resources in onCreate. setStoreLabel puts it, in bold, before any store name.
     */
    private String storePrefix;
    private String selectedStoreName;
    private FiltersShoppingsFragment shoppingsFiltersFragment;
    private BrowseFiltersFragment browseFiltersFragment;
    private DrawerLayout drawerLayout;
    FirebaseAnalytics firebaseAnalytics;
    AppDataHolder appDataHolder;
    AppDataLoader appDataLoader;
    /**
     * navigateToTab skips its analytics events while this is true, but still switches the tab.
     */
    public boolean navigating = false;
    private TypeAheadView typeAheadView;
    /**
     * medalliaHandler holds the delayed survey runnable. medalliaPending blocks a second schedule
     * until cancelMedalliaIntercept clears it.
     */
    private Handler medalliaHandler;
    private Boolean medalliaPending = false;
    /**
     * Obtained at the very start of onCreate, before any inbox listener can call
     * syncNotifications, which enqueues work on it.
     */
    private WorkManager workManager;

    public static boolean resumeHandled = false;
    /**
     * Both AppsFlyer callbacks set this to true before handing their value to the deep-link
     * handler.
     */
    public static boolean deepLinkReceived = false;
    /**
     * These store locator header views are looked up in onBackPressed, and only while
     * StoreLocatorFragment is current. setStoreSearchActive relies on that lookup having run.
     */
    private EditText headerSearchStore;
    private ImageButton clearSearchButton;
    private FrameLayout storeLocatorContainer;


    /**
     * Maps a tab name to a root fragment. TabFragmentHost calls it as its root provider, and
     * navigateToTab, resetToHome and refreshCurrentTab call it directly. Names are compared
     * ignoring case. The credit tab only resolves with the -log or -nolog suffix that
     * selectTabByName adds, and any other name yields null.
     */
    private Fragment getTabFragment(String tab) {
        Fragment retval = null;
        if (tab.equalsIgnoreCase("home")) {
            retval = getHomeFragment();
        } else if (tab.equalsIgnoreCase("department")) {
            retval = getDepartmentFragment();
        } else if (tab.equalsIgnoreCase("wallet")) {
            retval = getWalletFragment();
        } else if (tab.equalsIgnoreCase("services")) {
            retval = getServicesFragment();
        } else if (tab.equalsIgnoreCase("myaccount")) {
            retval = getMyAccountFragment();
        } else if (tab.equalsIgnoreCase("giftregistry")) {
            retval = getGiftRegistryFragment();
        } else if (tab.equalsIgnoreCase("credit-log")) {
            retval = getCreditLogFragment();
        } else if (tab.equalsIgnoreCase("credit-nolog")) {
            retval = getCreditNoLogFragment();
        }
        return retval;
    }

    private void showToast(final String message) {
        Toast.makeText(getApplicationContext(),
                message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the category ids of the CLP targeter stored by the requestTargeters callbacks. The
     * list stays empty until that result arrives, or when any level of it is null.
     */
    @Override
    public List<String> categoriesCLP() {
        List<String> list = new ArrayList<>();
        if (clpSelection != null &&
                clpSelection.getTargeter() != null &&
                clpSelection.getTargeter().getResultsCategoriesCLP() != null) {
            for (int i = 0; i < clpSelection.getTargeter().getResultsCategoriesCLP().size(); i++) {
                list.add(clpSelection.getTargeter().getResultsCategoriesCLP().get(i).getCategoryId());
            }
        }
        return list;
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The WorkManager must exist before the notification listeners start, because
        // syncNotifications enqueues the analyzer worker on it.
        workManager = WorkManager.getInstance(AppSession.getInstance().getContext());

        AuthSessionManager.getInstance().checkLoginStatus();

        // Registers this activity early. showSelectStoreIfNeeded, showStoreSelector and
        // showFirstTouch open their dialogs on the fragment manager of AppSession's current
        // activity.
        AppSession.getInstance().setCurrentActivity(this);

        setContentView(R.layout.activity_main);
        savedState = savedInstanceState;
        if (savedState != null && tabHost != null) {
            if (tabHost.getCurrentTab() != null) {
                navigateToTab(tabHost.getCurrentTab());
            }
        }
        storePrefix = getString(R.string.miTienda);

        // KEY_FIRST defaults to true, so a device without the preference counts as a first launch.
        // The value is copied to the static isFirstLaunch. Passed to loadCartHeader, it decides
        // whether the store selector dialog may open.
        boolean isFirstLaunch = getSharedPreferences("STORE_SELECTED", MODE_PRIVATE)
                .getBoolean("KEY_FIRST", true);
        MainActivity.isFirstLaunch = isFirstLaunch;

        loadCartHeader(isFirstLaunch);

        // storeSelectionBar becomes a second name for the same view.
        storeSelectorView = findViewById(R.id.selectorStoreView);
        storeSelectionBar = storeSelectorView;
        storeSelectorView.setOnClickListener(this::onStoreSelectorClick);
        storeLabel = findViewById(R.id.lblStoreSelected);

        //Obtain FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The store selector is shown only when the remote geo-inventory flag is true. A null or
        // non-boolean value throws inside the try, and the selector keeps the visibility the
        // layout gives it.
        FirebaseManager.getInstance().isEnableInventoryGeo(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                try {
                    Boolean geoInventary = (Boolean) snapshot.getValue();
                    StoreSelection.getInstance().geoInventoryEnabled = geoInventary;
                    if (geoInventary) {
                        storeSelectorView.setVisibility(View.VISIBLE);
                    } else {
                        storeSelectorView.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
// Nothing
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        //VALIDAR SI SE MOSTRARAN LAS LISTAS DE REGALOS
        FirebaseManager.getInstance().confirmAccountGiftRegistry(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A value that cannot be read as a Boolean falls to the catch and turns the gift
                // registry confirmation off.
                try {
                    Boolean isAllowed = (Boolean) snapshot.getValue();
                    AppSession.getInstance().setGiftRegistryAccountConfirmation(isAllowed);
                } catch (Exception e) {
                    AppSession.getInstance().setGiftRegistryAccountConfirmation(false);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        FirebaseManager.getInstance().isFulfillEnabled(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Boolean isAllowed = (Boolean) snapshot.getValue();
                FirebaseManager.getInstance().setEnableFulFill(isAllowed);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        lastTag = "";

        // Analytics is initialised with the configured environment and app id before any tab is
        // selected, because navigateToTab publishes events through it.
        String env = EnvConfig.getEnvironment();
        String appId = EnvConfig.analyticsAppId;
        LiverpoolAnalytics.init(ShoppingAppApplication.getAppContext(), appId, env);

        tabIndicator = findViewById(R.id.viewSelector);
        // The host swaps fragments inside the fragment_container view and asks getTabFragment for
        // a tab's root. tabNavigator and mainTabs become further names for the same host.
        tabHost = new TabFragmentHost(getSupportFragmentManager(), R.id.fragment_container);
        tabHost.setRootFragmentProvider(this::getTabFragment);
        tabHost.setMainBar(findViewById(R.id.bottom_navigation));
        tabNavigator = tabHost;
        mainTabs = tabHost;
        // On recreation the host reloads the tab state that onSaveInstanceState wrote. A
        // NullPointerException while restoring is logged, and the host keeps its fresh state.
        if (savedInstanceState != null) {
            try {
                tabHost.restoreState(savedInstanceState);
            } catch (NullPointerException e) {
                Log.e("TAG_ERROR", e.getMessage());
            }
            tabHost.getCurrentTab();
        }

        // The bar is built now from the default or cached configuration. It is built again when
        // the remote configuration arrives further down.
        if (AppSession.getInstance().getCurrentActivity() instanceof MainActivity) {
            setupTabs();
        }
        setAppBarLayout((AppBarLayout) findViewById(R.id.toolbarLayout));
        // The toolbar becomes the action bar only when none is set. Title, home and up are hidden
        // so that only custom views fill it.
        if (getSupportActionBar() == null) {
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        typeAheadContainer = findViewById(R.id.lntypeahead);
        ImageView lensSearch = findViewById(R.id.lens_search);
        RecyclerView typeahead = typeAheadContainer.findViewById(R.id.typeaheadList);

        //Initialize the drawer layout
        drawerLayout = findViewById(R.id.drawer_layout);
        // The end drawer holds the two filter panels. Locked closed, it cannot be opened by the
        // user's swipe, but openFiltersDrawer and openShoppingsFilters open it from code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        typeAheadView = new TypeAheadView(this, typeahead);
        typeAheadView.setSearchIcon(lensSearch);
        // A chosen suggestion is appended to the text already in the search field, not substituted
        // for it.
        typeAheadView.setSuggestionListener(new TypeAheadView.SuggestionListener() {
            @Override
            public void onItemSelected(String text) {
                MainActivity.this.searchBarFragment.searchEditText.append(text);
            }
        });
        // Touching the suggestion list hides the cursor and the keyboard. Returning false lets the
        // list still scroll and receive clicks.
        typeAheadView.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                searchBarFragment.searchEditText.setCursorVisible(false);
                InputMethodManager inputMethodManager = (InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(searchBarFragment.searchEditText.getWindowToken(), 0);
                return false;
            }
        });
        // deepLinkFacade becomes a second name for this handler.
        deepLinkHandler = new DeepLinkHandler();
        deepLinkFacade = deepLinkHandler;
        // Only the first non-null of the four result arguments is handled. Here only the CLP
        // category result is kept; bagAnimationUpdate is the caller that uses the bag count case.
        deepLinkHandler.requestTargeters(new DeepLinkHandler.ResultListener() {
            @Override
            public void onResult(TargeterDto data, ClpCategorySelectionDto categories, AtgAdapterDto template, BagProductsCountDto bagCount) {
                if (data != null) {
                    String target = "" + data.getTargeterName();
                } else if (categories != null) {
                    clpSelection = categories;
                    String target = "" + categories.getTargeterName();
                } else if (bagCount != null) {
                    String target = "" + bagCount.getProductsAdded();
                } else if (template != null) {
                    String target = "" + template;
                }

            }
        }, 1);

        // The home tab is shown before the filter and header fragments are looked up below,
        // because selecting a tab uses only the tab host, the analytics and the bar.
        selectTabByName("home");
        try {
            AnalyticsManager.getInstance().trackHomeEvent("Cargue de HomeFragment desde MainActivity");
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        browseFiltersFragment = (BrowseFiltersFragment) getSupportFragmentManager()
                .findFragmentById(R.id.frag_browse_filters);

        shoppingsFiltersFragment = (FiltersShoppingsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.frag_shoppings_filters);

        searchBarFragment = (SearchBarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fr_search_bar);

        // Launch extras are scanned key by key. A desc value is stored as the notification
        // description for later tracking.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {

                if (key.equals("")) {
                    AppSession.getInstance().setNotificationBundle(extras);
                }

                if (key.equals("desc")) {
                    AppSession.setNotificationDescription(extras.getString(key));
                }


                if (key.equals("")) {
                    // The link is handled 500 ms later, which runs it after onCreate has returned
                    // and the first tab is attached.
                    final Uri deepLinkUri = Uri.parse((String) extras.get(""));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            deepLinkHandler.handleDeepLink(deepLinkUri, false);
                        }
                    }, 500);
                }
            }

            // A URI_DEEP_LINK whose host equals the configured AppsFlyer OneLink host is not
            // handled here; AppsFlyer links reach the handler through the listeners set up in
            // initAppsFlyer. Any other link, or every link when no OneLink is configured, goes to
            // the handler after 500 ms.
            if (extras.get("URI_DEEP_LINK") != null) {
                final Uri deepLinkUri = (Uri) extras.get("URI_DEEP_LINK");
                String oneLink = FirebaseManager.getInstance().getOneLinkAppsFlyer();
                if (oneLink == null || !Uri.parse(oneLink).getHost().equals(deepLinkUri.getHost())) {
                    AppSession.getInstance().setCurrentActivity(this);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            deepLinkHandler.handleDeepLink(deepLinkUri, false);
                        }
                    }, 500);
                }
            }


            // A search shortcut focuses the field and, after 200 ms, sends it a synthetic
            // touch-down so SearchBarFragment reacts as to a tap. Any other shortcut is given to
            // handleShortcut after 500 ms. The field is captured when the runnable is built, so
            // searchBarFragment must already have been found above.
            if (extras.get("SHORTCUT_ACTION") != null) {

                AppSession.getInstance().setCurrentActivity(this);

                if (extras.getString("SHORTCUT_ACTION").equals(Intent.ACTION_SEARCH)) {

                    new Handler().postDelayed(new Runnable() {
                        final EditText field1 = searchBarFragment.searchEditText;

                        @Override
                        public void run() {
                            field1.requestFocus();
                            field1.dispatchTouchEvent(MotionEvent.obtain(
                                    SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                                    MotionEvent.ACTION_DOWN,
                                    0, 0, 0));
                        }
                    }, 200);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            deepLinkHandler.handleShortcut(extras.getString("SHORTCUT_ACTION"));
                        }
                    }, 500);
                }
            }
        }

        // Logged-in users register their push token. For others only the Firebase installation id
        // is requested, and a failed request returns without further action.
        if (AppSession.getInstance().isLoggedIn()) {
            NotificationTokenManager.registerToken(true);
        } else {
            FirebaseInstallations.getInstance().getId().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    if (!task.isSuccessful()) {
                        task.getException();
                        return;
                    }
                    String currentToken = task.getResult();
                }
            });
        }

        // App-wide data is loaded only while MinPiecesCache holds no cache. The 500 ms delay lets
        // onCreate finish first.
        if (MinPiecesCache.getInstance().getCache() == null) {
            AppSession.getInstance().setCurrentActivity(this);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    appDataHolder = new AppDataHolder() {
                    };
                    appDataLoader = new AppDataLoader();
                    appDataLoader.load();
                }
            }, 500);
        }

        // The remote tab snapshot is read twice: once as a TabBarConfig, and once as a raw map for
        // the three colour keys. A null configuration or tab list falls back to the default. The
        // result is stored in FirebaseManager before setupTabs runs, because setupTabs reads the
        // configuration from there, not from the field.
        FirebaseManager.getInstance().getModelTab(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                GenericTypeIndicator<Map<String, Object>> t = new GenericTypeIndicator<Map<String, Object>>() {
                };
                Map<String, Object> tabBarConfigs = snapshot.getValue(t);

                TabBarConfig config = snapshot.getValue(TabBarConfig.class);

                if (config != null) {
                    if (config.getTabs() != null) {
                        tabBarConfig = config;
                    } else {
                        tabBarConfig = TabBarConfig.getDefaultValue();
                    }
                } else {
                    tabBarConfig = TabBarConfig.getDefaultValue();
                }

                tabBarConfig.setBarIndicatorColor(tabBarConfigs.get("bar_indicator_color").toString());
                tabBarConfig.setTitleColor(tabBarConfigs.get("title_color").toString());
                tabBarConfig.setTitleColorSelected(tabBarConfigs.get("title_color_selected").toString());

                FirebaseManager.getInstance().setModelTabDto(tabBarConfig);

                // Reset all tabs
                if (AppSession.getInstance().getCurrentActivity() instanceof MainActivity)
                    setupTabs();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Registered forever, so it also runs for values posted after this instance pauses. When
        // the screen becomes visible while AppConstants.enabledFlag is set and a bundle is
        // pending, the flag is cleared first. The bundle is then delivered once, after the login
        // status check calls back.
        visibilityState.observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean visible) {
                if (visible != null) {
                    if (AppConstants.enabledFlag && AppConstants.pendingBundle != null) {
                        if (visible) {
                            AppConstants.enabledFlag = false;

                            AuthSessionManager.getInstanceWithCallback(() -> passNotificationBundle(AppConstants.pendingBundle)).checkLoginStatus();
                        }
                    }
                }
            }
        });


        // The AppsFlyer listeners are registered before the customer user id is set. The id is set
        // only for a logged-in user with a non-empty profile id.
        initAppsFlyer();

        if (AppSession.getInstance().isLoggedIn()) {
            String uid = "";
            if (PropertiesManager.getInstance().getValue(PropertiesManager.PropertyKey.ProfileId) != null) {
                uid = PropertiesManager.getInstance().getValue(PropertiesManager.PropertyKey.ProfileId);
            }

            if (!TextUtils.isEmpty(uid)) {
                AppsFlyerLib.getInstance().setCustomerUserId(uid);
            }
        }

        checkUpdate();
        setupMarketingCloud();
    }

    /**
     * Registers both AppsFlyer entry points for links: the unified deep-link callback and the
     * conversion listener. Each sets deepLinkReceived and passes a deep_link_value string to
     * DeepLinkHandler.handleDeepLinkValue. The conversion path acts only for deferred links.
     */
    private void initAppsFlyer() {
        DeepLinkListener deepLinkListener = new DeepLinkListener() {
            @Override
            public void onDeepLinking(@NonNull DeepLinkResult deepLinkResult) {
                DeepLink deepLink = deepLinkResult.getDeepLink();
                // Only a link that carries a deep link value is forwarded.
                if (deepLink.getDeepLinkValue() != null) {
                    deepLinkReceived = true;
                    deepLinkHandler.handleDeepLinkValue(deepLink.getDeepLinkValue());
                }
            }
        };

        AppsFlyerLib.getInstance().subscribeForDeepLink(deepLinkListener);

        AppsFlyerLib.getInstance().registerConversionListener(this, new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // This comes from Conversion Data
                if (conversionData.get("af_status").toString().equals("Non-organic")) {
                    // A deferred link is recognised as non-organic, first-launch conversion data
                    // that contains the fruit_name key. Its values are turned into strings and
                    // handed to onAppOpenAttribution, the same path a direct attribution takes.
                    if (conversionData.get("is_first_launch").toString().equals("true")) {
                        if (conversionData.containsKey("fruit_name")) {
                            // This means this is a deferred deep link
                            Map<String, String> CDmap = new HashMap<>();
                            for (Map.Entry<String, Object> entry : conversionData.entrySet()) {
                                CDmap.put(entry.getKey(), String.valueOf(entry.getValue()));
                            }
                            onAppOpenAttribution(CDmap);
                        }
                    }
                }

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> deepLinkConversionData) {
                for (String attrName : deepLinkConversionData.keySet()) {
                    String component = (attrName + " = " + deepLinkConversionData.get(attrName));
                    String msg = "Deeplink attribute: " + component;
                }
                // Percent-encoded values are decoded as UTF-8 first, so plp%2F123 becomes plp/123.
                // A value without % is passed unchanged, and an empty or null value reaches the
                // handler as it is. An unsupported encoding leaves an empty string.
                String deepLinkValue = deepLinkConversionData.get("deep_link_value");

                String urlDecoded = "";
                if (!TextUtils.isEmpty(deepLinkValue)) {
                    if (deepLinkValue.contains("%")) {
                        try {
                            urlDecoded = URLDecoder.decode(deepLinkValue, StandardCharsets.UTF_8.name());
                        } catch (UnsupportedEncodingException e) {
                            urlDecoded = "";
                        }
                        deepLinkValue = urlDecoded;
                    }
                }

                deepLinkReceived = true;
                deepLinkHandler.handleDeepLinkValue(deepLinkValue);
            }

            // Conversion and attribution failures are ignored, and no link is handled in those
            // cases.
            @Override
            public void onConversionDataFail(String errorMessage) {
                // Nothing
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                // Nothing
            }
        });

    }


    /**
     * Hands a notification bundle to the deep-link handler. The callers here invoke it from
     * AuthSessionManager callbacks, that is, after the login status check.
     */
    private void passNotificationBundle(final Bundle extras) {
        deepLinkHandler.handleNotificationBundle(extras);
    }

    /**
     * Scans the intent's extras for the key that sets isAppFeaturing. When it is found, the bundle
     * reaches the deep-link handler once the login status check calls back. Intents without extras
     * or without that key are dropped.
     */
    private void handleNotificationIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Boolean isAppFeaturing = false;
            for (String key : extras.keySet()) {
                if (key.equals("")) {
                    isAppFeaturing = true;
                    break;
                }
            }

            if (isAppFeaturing) {
                final Bundle finalExtras = extras;
                AuthSessionManager.getInstanceWithCallback(() -> passNotificationBundle(finalExtras)).checkLoginStatus();
            }
        }
    }

    /**
     * Subscribes to the massive inbox only when a user email is known. The email, with each dot
     * replaced by |, serves only as a gate here. Personal notifications are requested right after
     * the subscription is made, not after its first event.
     */
    private void loadMassiveNotifications() {
        PropertiesManager properties = PropertiesManager.getInstance();
        PropertiesManager.PropertyKey emailKey = PropertiesManager.PropertyKey.UserEmail;
        String userEmail = properties.getValue(emailKey) != null
                ? PropertiesManager.getInstance().getValue(emailKey).replace(".", "|") : "";
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        if (!userEmail.isEmpty()) {
            firestore.collection("Inbox").document("NotificationsBox").collection("Notifications")
                    .whereGreaterThan("expirationDate", new Date().getTime())
                    .addSnapshotListener(new EventListener<QuerySnapshot>() {
                        @Override
                        public void onEvent(@Nullable QuerySnapshot snapshots, @Nullable FirebaseFirestoreException error) {
                            // The snapshot listener fires on every change and replaces
                            // massiveNotificationIds each time. On an error it returns with the
                            // list emptied and without calling syncNotifications, so local
                            // statuses stay as they were.
                            massiveNotificationIds = new ArrayList<>();
                            if (error != null) {
                                return;
                            }
                            String openedMessage = AppSession.getOpenedNotificationMessage();
                            NotificationDbHelper dbHelper = new NotificationDbHelper(MainActivity.this);
                            for (QueryDocumentSnapshot document : snapshots) {
                                document.getData();
                                massiveNotificationIds.add(document.getId());
                                FirebaseNotification notification = document.toObject(FirebaseNotification.class);
                                notification.setId(document.getId());
                                // Expiry window per notification: 30 days unless FirebaseManager
                                // supplies a value; a failure reading it keeps 30.
                                int expiryDays = 30;
                                try {
                                    expiryDays = FirebaseManager.getInstance().getExpiracyDays();
                                } catch (Exception e) {
                                    // Nothing
                                }
                                // A missing expiration becomes the start plus the window, and a
                                // longer span is cut to the window. With 30 days, a notification
                                // starting on day 0 and expiring on day 45 is stored as expiring
                                // on day 30.
                                if (!TextUtils.isEmpty(notification.getId())) {
                                    Date startDate = new Date(notification.getStartDateAt().longValue());
                                    if (notification.getExpirationDate() == null) {
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTime(startDate);
                                        calendar.add(Calendar.DAY_OF_YEAR, expiryDays);
                                        notification.setExpirationDate(calendar.getTime().getTime());
                                    }
                                    Date expirationDate = new Date(notification.getExpirationDate().longValue());
                                    if (CommonUtils.daysBetween(startDate, expirationDate) > expiryDays) {
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTime(startDate);
                                        calendar.add(Calendar.DAY_OF_YEAR, expiryDays);
                                        expirationDate = calendar.getTime();
                                        notification.setExpirationDate(expirationDate.getTime());
                                    }
                                    String startText = CommonUtils.formatDate(notification.getStartDateAt());
                                    String expirationText = CommonUtils.formatDate(notification.getExpirationDate());
                                    // Only unexpired notifications with no segment, or the android
                                    // segment, are written. A message equal, ignoring case, to the
                                    // last opened notification message is stored with the opened
                                    // value 1.
                                    if (!expirationDate.before(new Date()) && (TextUtils.isEmpty(notification.getSegment())
                                            || notification.getSegment().equalsIgnoreCase("android"))) {
                                        Long rowId = dbHelper.insertNotification(notification.getId(), startText, expirationText,
                                                notification.getTitle(), notification.getMessage(), notification.getTopic(),
                                                notification.getMessage().equalsIgnoreCase(openedMessage) ? 1 : 0,
                                                PropertiesManager.getInstance().getValue(PropertiesManager.PropertyKey.ProfileId),
                                                "massive");
                                        // Parameters are saved only after a real insert; a null or
                                        // -1 row id counts as not written.
                                        if (rowId != null && rowId.longValue() != -1L) {
                                            dbHelper.insertNotificationParameters(notification.getId(), (HashMap) notification.getParameters());
                                        }
                                    }
                                }
                            }
                            // Runs after the loop, with the ids of every document in the snapshot,
                            // including those skipped as expired or for another segment.
                            syncNotifications(massiveNotificationIds, "massive");
                        }
                    });
        }
        loadPersonalNotifications();
    }

    private void loadPersonalNotifications() {
        PropertiesManager properties = PropertiesManager.getInstance();
        PropertiesManager.PropertyKey emailKey = PropertiesManager.PropertyKey.UserEmail;
        String userEmail;
        if (properties.getValue(emailKey) != null) {
            userEmail = PropertiesManager.getInstance().getValue(emailKey).replace(".", "|");
        } else {
            userEmail = "";
        }
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        if (!userEmail.isEmpty()) {
            Intent intent = AppSession.getInstance().getNotificationIntent();
            if (intent != null && intent.getExtras() != null
                    && intent.getExtras().containsKey("NOTIFICATIONS_SALESFORCE")
                    && intent.getExtras().getString("NOTIFICATIONS_SALESFORCE").equalsIgnoreCase("true")) {
                // The stored intent is cleared before it is handled, so it is acted on once.
                AppSession.getInstance().setNotificationIntent(null);
                handleNotificationIntent(intent);
                return;
            }
            firestore.collection("Inbox").document("NotificationsBox").collection("UserNotifications")
                    .document(userEmail).collection("Notifications")
                    .whereGreaterThan("expirationDate", new Date().getTime())
                    .addSnapshotListener(new EventListener<QuerySnapshot>() {
                        @Override
                        public void onEvent(@Nullable QuerySnapshot snapshots, @Nullable FirebaseFirestoreException error) {
                            // Each event replaces personalNotificationIds, as the massive listener
                            // does with its own list.
                            personalNotificationIds = new ArrayList<>();
                            if (error != null) {
                                return;
                            }
                            String openedMessage = AppSession.getOpenedNotificationMessage();
                            NotificationDbHelper dbHelper = new NotificationDbHelper(MainActivity.this);
                            for (QueryDocumentSnapshot document : snapshots) {
                                document.getData();
                                personalNotificationIds.add(document.getId());
                                FirebaseNotification notification = document.toObject(FirebaseNotification.class);
                                notification.setId(document.getId());
                                int expiryDays = 30;
                                try {
                                    expiryDays = FirebaseManager.getInstance().getExpiracyDays();
                                } catch (Exception e) {
                                    // Nothing
                                }
                                if (!TextUtils.isEmpty(notification.getId())) {
                                    Date startDate = new Date(notification.getStartDateAt().longValue());
                                    if (notification.getExpirationDate() == null) {
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTime(startDate);
                                        calendar.add(Calendar.DAY_OF_YEAR, expiryDays);
                                        notification.setExpirationDate(calendar.getTime().getTime());
                                    }
                                    Date expirationDate = new Date(notification.getExpirationDate().longValue());
                                    if (CommonUtils.daysBetween(startDate, expirationDate) > expiryDays) {
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTime(startDate);
                                        calendar.add(Calendar.DAY_OF_YEAR, expiryDays);
                                        expirationDate = calendar.getTime();
                                        notification.setExpirationDate(expirationDate.getTime());
                                    }
                                    String startText = CommonUtils.formatDate(notification.getStartDateAt());
                                    String expirationText = CommonUtils.formatDate(notification.getExpirationDate());
                                    if (!expirationDate.before(new Date()) && (TextUtils.isEmpty(notification.getSegment())
                                            || notification.getSegment().equalsIgnoreCase("android"))) {
                                        // Rows are stored with the type personal, which keeps
                                        // syncNotifications for this list away from the massive
                                        // rows.
                                        Long rowId = dbHelper.insertNotification(notification.getId(), startText, expirationText,
                                                notification.getTitle(), notification.getMessage(), notification.getTopic(),
                                                notification.getMessage().equalsIgnoreCase(openedMessage) ? 1 : 0,
                                                PropertiesManager.getInstance().getValue(PropertiesManager.PropertyKey.ProfileId),
                                                "personal");
                                        if (rowId != null && rowId.longValue() != -1L) {
                                            dbHelper.insertNotificationParameters(notification.getId(), (HashMap) notification.getParameters());
                                        }
                                    }
                                }
                            }
                            syncNotifications(personalNotificationIds, "personal");
                        }
                    });
        }
    }

    /**
     * Marca como eliminadas las notificaciones locales del tipo indicado que ya no vienen en la lista recibida
     * y lanza el analizador de notificaciones.
     */
    private void syncNotifications(List<String> ids, String type) {
        // Stored rows are first filtered to the given type. Every id in the server list then
        // removes its matching row from that working list. A stored id matches once the row's
        // trimmed user value is removed from it: stored msg9P1 with user P1 matches the incoming
        // msg9.
        NotificationDbHelper dbHelper = new NotificationDbHelper(this);
        List<Notification> storedNotifications = dbHelper.getAllNotifications();
        List<Notification> typeNotifications = new ArrayList<>();
        if (storedNotifications != null && storedNotifications.size() > 0) {
            for (Notification notification : storedNotifications) {
                if (notification.getType().equals(type)) {
                    typeNotifications.add(notification);
                }
            }
        }
        // With an empty id list nothing is marked, so an empty snapshot leaves every stored row of
        // that type as it was.
        if (ids.size() > 0) {
            for (String id : ids) {
                if (typeNotifications.size() > 0) {
                    for (Notification notification : typeNotifications) {
                        if (notification.getId().replace(notification.getUser().trim(), "").equals(id)) {
                            // The break right after the removal ends the iteration, so the
                            // for-each never continues over the changed list, which would throw
                            // ConcurrentModificationException.
                            typeNotifications.remove(notification);
                            break;
                        }
                    }
                }
            }
            // What remains had no counterpart in the snapshot and gets status 2.
            for (Notification notification : typeNotifications) {
                dbHelper.updateStatus(notification.getId(), 2);
            }
        }
        // The analyzer worker is queued after every sync, including one that marked nothing.
        workManager.enqueue(OneTimeWorkRequest.from(NotificationAnalyzerWorker.class));
    }

    private Fragment getHomeFragment() {
        return HomeFragment.getInstance();
    }

    private Fragment getWalletFragment() {
        return HomeFragment.getInstance();
    }

    private Fragment getDepartmentFragment() {
        // The department tab's root is a menu level fragment opened with the root key, the menu
        // title resource and level 1.
        return MenuLevelFragment.newInstance("root", getResources().getString(
                R.string.menu_level_title), 1);
    }

    private Fragment getServicesFragment() {
        return ServicesFragment.newInstance();
    }

    private Fragment getMyAccountFragment() {
        return MyAccountFragment.newInstance();
    }

    private Fragment getGiftRegistryFragment() {

        return HomeFragment.getInstance();
    }

    private Fragment getCreditNoLogFragment() {
        return CreditFragment.getInstance();
    }

    private Fragment getCreditLogFragment() {
        return CreditCardFragment.getInstance();
    }

    /**
     * Static helper that opens the account screen through ScreenManager unless it is already the
     * current fragment, so repeated calls do not stack duplicates.
     */
    public static void openMyAccount() {
        if (!(ScreenManager.getInstance().getCurrentFragment() instanceof MyAccountFragment)) {
            ScreenManager.getInstance().addFragment(MyAccountFragment.newInstance(), "MyAccountFragmentV2");
        }
    }

    /**
     * Picks the configuration for the bar: the cached remote one when it has at least 3 tabs,
     * otherwise the default. A missing configuration or tab list also gives the default.
     */
    public void setupTabs() {
        TabBarConfig modelTabDto = FirebaseManager.getInstance().getModelTabDto();
        if (modelTabDto != null) {
            if (modelTabDto.getTabs() != null) {

                if (modelTabDto.getTabs().size() < 3) {
                    setupBottomNavigation(TabBarConfig.getDefaultValue());
                } else {
                    setupBottomNavigation(modelTabDto);
                }
            } else {
                setupBottomNavigation(TabBarConfig.getDefaultValue());
            }
        } else {
            setupBottomNavigation(TabBarConfig.getDefaultValue());
        }
    }

    /**
     * Rebuilds the bottom bar from scratch, and bottomNavigationView is kept as a second name for
     * it. Each menu item gets its index as id, which the tap listener reads as the position. The
     * strip is resized for the new tab count and placed at position 0.
     */
    private void setupBottomNavigation(TabBarConfig tabBarConfig) {
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigationView = bottomNavigation;
        bottomNavigation.getMenu().clear();
        DisplayMetrics displayMetrics = getBaseContext().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / tabBarConfig.getTabs().size(), CommonUtils.dpToPxXdpi(2));
        tabIndicator.setLayoutParams(params);

        for (int i = 0; i < tabBarConfig.getTabs().size(); i++) {
            String label = tabBarConfig.getTabs().get(i).getName();
            String id = tabBarConfig.getTabs().get(i).getId();
            // Icons come from getTabIcon by tab id, so the account tab's icon reflects unread
            // notifications as they stand when the bar is built.
            bottomNavigation.getMenu().add(0, i, 0, label).setIcon(getTabIcon(id));
        }

        // Inicializar ImageView seleccionador
        tabWidth = CommonUtils.getScreenWidth() / tabBarConfig.getTabs().size();
        // The selector icon is a transparent ImageView, one tab wide, with 7 dp top and 27 dp
        // bottom margins. animateTabIndicator fades it in and out and slides it across the bar.
        selectorIcon = new ImageView(this);
        FrameLayout.LayoutParams selectorParams = new FrameLayout.LayoutParams(tabWidth, FrameLayout.LayoutParams.MATCH_PARENT);
        selectorParams.leftMargin = 0 * tabWidth;
        selectorParams.topMargin = CommonUtils.dpToPxXdpi(7);
        selectorParams.bottomMargin = CommonUtils.dpToPxXdpi(27);
        selectorIcon.setLayoutParams(selectorParams);
        selectorIcon.setImageDrawable(getTintedDrawable(R.drawable.ic_home_gris, R.color.liverpool));
        selectorIcon.setAlpha(0f);
        bottomNavigation.addView(selectorIcon);

        bottomNavigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }


    /**
     * Wraps the drawable for tinting with DrawableCompat and tints it with the colour resolved
     * against the current theme.
     */
    private Drawable getTintedDrawable(@DrawableRes int drawableRes, @ColorRes int colorRes) {
        Drawable drawable = DrawableCompat.wrap(AppCompatResources.getDrawable(this, drawableRes));
        DrawableCompat.setTint(drawable, ResourcesCompat.getColor(getResources(), colorRes, getTheme()));
        return drawable;
    }

    /**
     * Returns the inactive icon resource for a tab id, or 0 for an id that is not listed.
     */
    private int getTabIcon(String id) {
        int iconBarHomeInactive;
        switch (id) {
            // The account tab turns red when a logged-in user has unread items. These are local
            // notifications active now, plus Marketing Cloud inbox messages that are neither
            // deleted nor read, counted only when the SDK is ready and the remote switch allows
            // it. With 2 local and 1 unread message the sum is 3 and red is used; logged out, grey
            // always is.
            case "tab_menu":
                NotificationDbHelper dbHelper = new NotificationDbHelper(AppSession.getInstance().getContext());
                String dateToString = CommonUtils.formatDateTime(new Date());
                int notSize = dbHelper.countActiveNotifications(
                        dateToString,
                        PropertiesManager.getInstance().getValue(PropertiesManager.PropertyKey.ProfileId)
                );

                int mcSize = 0;

                if (MarketingCloudSdk.isReady() && FirebaseManager.getInstance().getEnablePushNotificationsMC()) {
                    List<InboxMessage> listMessages = MarketingCloudSdk.getInstance().getInboxMessageManager().getMessages();
                    for (InboxMessage message : listMessages) {
                        if (!message.deleted()) {
                            if (!message.read()) {
                                mcSize++;
                            }
                        }
                    }
                }

                int notificationsNoRead = (notSize + mcSize);
                if (notificationsNoRead > 0 && AppSession.getInstance().isLoggedIn()) {
                    iconBarHomeInactive = R.drawable.ic_account_rojo;
                } else {
                    iconBarHomeInactive = R.drawable.ic_account_gris;
                }
                break;
            case "tab_home":
                iconBarHomeInactive = R.drawable.ic_home_gris;
                break;
            case "tab_categories":
                iconBarHomeInactive = R.drawable.ic_departamentos_gris;
                break;
            // The wallet and gift registry tab ids share the credit icon.
            case "tab_wallet":
            case "tab_gr":
                iconBarHomeInactive = R.drawable.ic_credito_lowertab_gris;
                break;
            case "tab_services":
                iconBarHomeInactive = R.drawable.ic_servicios_gris;
                break;

            default:
                iconBarHomeInactive = 0;
        }
        return iconBarHomeInactive;
    }

    public String getPendingTarget() {
        return pendingTarget;
    }

    @Override
    public void onFragmentInteraction(String tag, @Nullable Object payload) {
        // Besides the base handling, the interactionShowMainMenu tag opens or closes the start
        // drawer, and its payload must be a Boolean.
        super.onFragmentInteraction(tag, payload);

        if ("interactionShowMainMenu".equals(tag)) {
            toggleMainMenu((Boolean) payload);
        }
    }

    /**
     * Credit is split by session. A name containing credit becomes credit-log for a logged-in user
     * and credit-nolog otherwise, so credit while logged out shows the credit-nolog tab. Choosing
     * the tab already shown resets its stack to the root instead of navigating.
     */
    public void selectTabByName(String name) {
        String superName = name;

        if (AppSession.getInstance().isLoggedIn()) {
            if (name.contains("credit"))
                superName += "-log";
        } else {
            if (name.contains("credit"))
                superName += "-nolog";
        }

        if (tabHost.getCurrentTab().equals(superName)) {
            tabHost.resetStack(true);
        } else
            navigateToTab(superName);
    }

    /**
     * Finds the first Intercept quiz configured for the module and schedules its survey after the
     * quiz's delay, parsed from a string as milliseconds. The first call creates the handler and
     * sets medalliaPending; while the flag is set, later calls schedule nothing. Running the
     * survey leaves the flag set, so only cancelMedalliaIntercept lets a later call schedule
     * again, through the branch for an existing handler.
     */
    public void scheduleMedalliaIntercept(String module) {
        MedalliaQuiz medalliaQuiz = null;

        for (MedalliaQuiz item : FirebaseManager.getInstance().getMedalliaConfiguration().getQuizzes()) {
            if (item.getType().equals("Intercept") && item.getModule().equals(module)) {
                medalliaQuiz = item;
                break;
            }
        }

        if (medalliaHandler == null) {
            medalliaHandler = new Handler();
            medalliaPending = true;
            final MedalliaQuiz scheduled = medalliaQuiz;
            medalliaHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startMedalliaSurvey(scheduled.getCustomParam());
                }
            }, Integer.valueOf(medalliaQuiz.getDelay()));
        }

        if (medalliaHandler != null && !medalliaPending) {
            final MedalliaQuiz scheduled = medalliaQuiz;
            medalliaHandler = new Handler();
            medalliaHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startMedalliaSurvey(scheduled.getCustomParam());
                }
            }, Integer.valueOf(medalliaQuiz.getDelay()));
        }
    }

    /**
     * Drops any scheduled survey and clears the pending flag. The handler is kept, so the next
     * schedule takes the branch for an existing handler.
     */
    public void cancelMedalliaIntercept() {
        if (medalliaHandler != null) {
            medalliaHandler.removeCallbacksAndMessages(null);
        }
        medalliaPending = false;
    }

    public void startMedalliaSurvey(String text) {
        r0.f(text, Boolean.TRUE);
        // The registered listener's four overrides each call their super method and publish a VOC
        // event for the Checkout screen. Three of them carry a selection (Comenzar encuesta, No,
        // gracias, and an empty one), and one publishes the pop-up action without a selection.
        r0.g(new m0() {
            @Override
            public void a(n0 intercept) {
                super.a(intercept);
                publishAnalytics(new String[]{"action", "section", "screen_name", "selection"}, new String[]{"Te escuchamos", "eCommerce", "Checkout", "Comenzar encuesta"}, getString(R.string.voc_tag));
            }

            @Override
            public void c(n0 intercept) {
                super.c(intercept);
                publishAnalytics(new String[]{"action", "section", "screen_name", "selection"}, new String[]{"Te escuchamos", "eCommerce", "Checkout", "No, gracias"}, getString(R.string.voc_tag));
            }

            @Override
            public void d(n0 intercept) {
                super.d(intercept);
                publishAnalytics(new String[]{"action", "section", "screen_name", "selection"}, new String[]{"Te escuchamos", "eCommerce", "Checkout", ""}, getString(R.string.voc_tag));
            }

            @Override
            public void e(n0 intercept) {
                super.e(intercept);
                publishAnalytics(new String[]{"action", "section", "screen_name"}, new String[]{"Pop up: te escuchamos", "eCommerce", "Checkout"}, getString(R.string.voc_tag));
            }
        });
    }

    /**
     * Looks up the first Form quiz configured for the module and passes its id on. On failure a
     * short toast shows the module together with a reason.
     */
    public void showMedalliaForm(String module) {
        MedalliaQuiz medalliaQuiz = null;

        for (MedalliaQuiz item : FirebaseManager.getInstance().getMedalliaConfiguration().getQuizzes()) {
            if (item.getType().equals("Form") && item.getModule().equals(module)) {
                medalliaQuiz = item;
                break;
            }
        }
        String formId = medalliaQuiz.getId();
        r0.h(formId, new p0() {
            @Override
            public void b(g0 error) {
                showToast("Failed to show form : " + module + ", Reason : " + error.b());
            }

            @Override
            public void onSuccess() {
            }
        });

    }

    /**
     * Publishes the lower-tab analytics for the tab unless navigating is set, then shows the tab.
     * Wallet publishes nothing, and gift registry and credit-nolog publish only the
     * AnalyticsManager event. credit-log also publishes a wallet_open event carrying the profile
     * id.
     */
    private void navigateToTab(String tab) {
        if (!navigating) {
            if (tab.equalsIgnoreCase("home")) {
                AnalyticsManager.getInstance().trackLowerTab("Inicio", "Lower tab");
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.value), "Inicio");
                bundle.putString(getString(R.string.event_interaction), "Click");
                bundle.putString(getString(R.string.type), "Lower tab");
                LiverpoolAnalytics.publish(getString(R.string.click_lower_tab), bundle, ShoppingAppApplication.getAppContext());
            } else if (tab.equalsIgnoreCase("department")) {
                AnalyticsManager.getInstance().trackLowerTab("Departamentos", "Lower tab");
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.value), "Departamentos");
                bundle.putString(getString(R.string.event_interaction), "Click");
                bundle.putString(getString(R.string.type), "Lower tab");
                LiverpoolAnalytics.publish(getString(R.string.click_lower_tab), bundle, ShoppingAppApplication.getAppContext());
            } else if (tab.equalsIgnoreCase("wallet")) {

            } else if (tab.equalsIgnoreCase("services")) {
                AnalyticsManager.getInstance().trackLowerTab("Servicios", "Lower tab");
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.value), "Servicios");
                bundle.putString(getString(R.string.event_interaction), "Click");
                bundle.putString(getString(R.string.type), "Lower tab");
                LiverpoolAnalytics.publish(getString(R.string.click_lower_tab), bundle, ShoppingAppApplication.getAppContext());
            } else if (tab.equalsIgnoreCase("myaccount")) {
                AnalyticsManager.getInstance().trackLowerTab("Mi cuenta", "Lower tab");
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.value), "Mi cuenta");
                bundle.putString(getString(R.string.event_interaction), "Click");
                bundle.putString(getString(R.string.type), "Lower tab");
                LiverpoolAnalytics.publish(getString(R.string.click_lower_tab), bundle, ShoppingAppApplication.getAppContext());
            } else if (tab.equalsIgnoreCase("giftregistry")) {
                AnalyticsManager.getInstance().trackLowerTab("Mis mesas de regalos", "Lower tab");
            } else if (tab.equalsIgnoreCase("credit-log")) {
                AnalyticsManager.getInstance().trackLowerTab("Credito", "Lower tab");
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.value), "Crédito");
                bundle.putString(getString(R.string.event_interaction), "Click");
                bundle.putString(getString(R.string.type), "Lower tab");
                LiverpoolAnalytics.publish(getString(R.string.click_lower_tab), bundle, ShoppingAppApplication.getAppContext());

                AnalyticsManager.getInstance().trackWalletOpen(getProfileId());

                Bundle walletOpenBundle = new Bundle();
                walletOpenBundle.putString(getString(R.string.event), "wallet_open");
                walletOpenBundle.putString(getString(R.string.user_id), getProfileId());

                LiverpoolAnalytics.publish(getString(R.string.wallet_open), walletOpenBundle, ShoppingAppApplication.getAppContext());

            } else if (tab.equalsIgnoreCase("credit-nolog")) {
                AnalyticsManager.getInstance().trackLowerTab("Credito", "Lower tab");
            }
        }
        // When showTab reports false, a root fragment is built for the tab and set in the host,
        // and the update check runs. Any exception here is swallowed and the current screen stays.
        if (!tabHost.showTab(tab)) {
            try {
                tabHost.setRootFragment(getTabFragment(tab), null);
                checkUpdate();
            } catch (Exception e) {
                // Nothing
            }
        }
    }


    /**
     * Animates the header's height over 300 ms. Showing grows it from 0 to appBarHeight, and
     * hiding shrinks it from appBarHeight to 0. The accelerate interpolator with factor 1 squares
     * time, so with appBarHeight 120 a showing bar is 30 px tall halfway through (0.25 × 120) and
     * reaches 120 at the end. The start height is set before the animation begins so the first
     * frame does not jump.
     */
    public void animateSearchBar(final boolean show) {

        final int startHeight = appBarHeight;
        AccelerateInterpolator interpolator = new AccelerateInterpolator(1.0f);

        if (show) {
            searchBarFragment.getView().getLayoutParams().height = 0;
        } else {
            searchBarFragment.getView().getLayoutParams().height = appBarHeight;
        }

        searchBarFragment.getView().requestLayout();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                String infoOne = "" + interpolatedTime;
                String infoTwo = "" + (int) (startHeight * interpolatedTime);
                if (show) {
                    searchBarFragment.getView().getLayoutParams().height = (int) (startHeight * interpolatedTime);
                } else {
                    searchBarFragment.getView().getLayoutParams().height = (int) (appBarHeight - (startHeight * interpolatedTime));
                }
                searchBarFragment.getView().requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        int duration = 300;
        a.setDuration(duration);
        a.setInterpolator(interpolator);
        searchBarFragment.getView().startAnimation(a);
    }

    /**
     * Turns scroll input into one header animation per arming. A reset with no stored height
     * measures the header and arms animatingIn. A reset with a stored height restores wrap content
     * (-2) and clears the state. Otherwise, while armed, movement is summed into moveOffset, and
     * moves against the armed direction count as zero.
     */
    @Override
    public void moveNavigation(int moveY, boolean reset) {

        String info = "" + moveY;
        int moveX = 20;

        if (reset) {
            if (appBarHeight == 0) {
                appBarHeight = searchBarFragment.getView().getMeasuredHeight();
                appBarHeightNow = searchBarFragment.getView().getMeasuredHeight();
                animatingIn = true;
                animatingOut = false;
                moveOffset = 0;

            } else {
                searchBarFragment.getView().getLayoutParams().height = -2;
                searchBarFragment.getView().requestLayout();
                appBarHeight = 0;
                appBarHeightNow = 0;
                moveOffset = 0;
            }

        } else {

            if (animatingIn || animatingOut) {

                if (animatingIn && moveY > 0) {
                    moveY = 0;
                }
                if (animatingOut && moveY < 0) {
                    moveY = 0;
                }
                int transY = moveY;
                moveOffset += transY;

                String appBarHeightInfo = "" + appBarHeight + " appBarLayoutHeightNow " + appBarHeightNow + " moveHeigh " + moveOffset + " moveX " + moveX;

                // The threshold is 20 px of summed movement. Moves of -8, -9 and -6 give -23,
                // which passes it, so with animatingIn set the header is hidden. Either branch
                // clears both flags, so one reset permits one animation.
                if (moveX < Math.abs(moveOffset)) {
                    if (moveOffset > 0) {  // OUT
                        if (animatingOut) {
                            animateSearchBar(true);
                            moveOffset = 20;
                            appBarHeightNow = appBarHeight;
                            animatingOut = false;
                            animatingIn = false;
                        }
                    } else { // IN
                        if (animatingIn) {
                            animateSearchBar(false);
                            moveOffset = 0;
                            appBarHeightNow = 0;
                            animatingOut = false;
                            animatingIn = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Empties the current tab's back stack. On home it rebuilds the root and selects the first bar
     * item; from any other tab it switches to home through goToHomeTab. The bag badge is refreshed
     * in both cases.
     */
    public void resetToHome() {
        tabHost.clearBackStack();

        if (tabHost.getCurrentTab().equalsIgnoreCase("home")) {
            try {
                tabHost.setRootFragment(getTabFragment(tabHost.getCurrentTab()), null);
            } catch (Exception e) {
                // Nothing
            }
            bottomNavigation.setSelectedItemId(bottomNavigation.getMenu().getItem(0).getItemId());
            bagAnimationUpdate();
        } else {
            goToHomeTab();
        }
    }

    /**
     * selectTabIndex only marks the item and moves the strip, and selectTabByName swaps the
     * fragments, so both calls are needed.
     */
    public void goToHomeTab() {
        selectTabIndex(0);
        selectTabByName("home");
        bagAnimationUpdate();
    }

    /***
     * Actualizar el contador de las bolsas
     * */
    @Override
    public void bagAnimationUpdate() {
        // Sets the bag badge from the bag count result, and stores a CLP category result as
        // onCreate does. Only the first non-null argument is handled.
        deepLinkHandler.requestTargeters(new DeepLinkHandler.ResultListener() {
            @Override
            public void onResult(TargeterDto data, ClpCategorySelectionDto categories, AtgAdapterDto template, BagProductsCountDto bagCount) {
                if (data != null) {
                    String target = "" + data.getTargeterName();
                } else if (categories != null) {
                    clpSelection = categories;
                    String target = "" + categories.getTargeterName();
                } else if (bagCount != null) {
                    MainActivity.this.bagCount = bagCount;
                    searchBarFragment.setBadgeCount(MainActivity.this.bagCount.getProductsAdded());
                } else if (template != null) {
                    String target = "" + template;
                }

            }
        }, 3);

    }

    public void openCreditTab(boolean reset) {
        // Index 2 assumes credit is the third item of the bar. With reset, the back stack is
        // cleared after the tab is selected, so the credit tab shows its root.
        selectTabIndex(2);
        selectTabByName("credit");
        if (reset) {
            tabHost.clearBackStack();
        }
        bagAnimationUpdate();
    }

    public void openMyAccountTab() {
        // Index 4 assumes the account tab is the fifth item of the bar.
        selectTabIndex(4);
        selectTabByName("myaccount");
        bagAnimationUpdate();
    }

    /**
     * Clears the current tab's stack and builds its root again; a failure while building is
     * ignored, but the bag badge is still refreshed.
     */
    public void refreshCurrentTab() {
        tabHost.clearBackStack();
        try {
            tabHost.setRootFragment(getTabFragment(tabHost.getCurrentTab()), null);
        } catch (Exception e) {
            // Nothing
        }


        bagAnimationUpdate();
    }

    /**
     * Marks the item checked and recomputes the account icon, so the unread marker follows the
     * current notification counts.
     */
    public void refreshAccountTabIcon(int index) {
        MenuItem item = bottomNavigation.getMenu().getItem(index);
        item.setChecked(true);
        item.setIcon(getTabIcon("tab_menu"));
    }

    /**
     * Pushes a screen onto the current tab's stack, with sharedView for the transition. A
     * NullPointerException is logged instead of thrown.
     */
    public void openFragment(Fragment fragment, View sharedView) {
        try {
            tabHost.pushFragment(fragment, sharedView);
        } catch (NullPointerException e) {
            Log.e("TAG_ERROR", e.getMessage());
        }
    }

    /**
     * Both filter panels live in the single end drawer, so opening one hides the other's view
     * before the drawer opens. The listener is attached after the orders are shown.
     */
    public void openShoppingsFilters(ArrayList<PurchaseOrder> shoppingFilterList, ShoppingsFilterListener listener) {
        if (null != drawerLayout && shoppingsFiltersFragment != null) {
            shoppingsFiltersFragment.getView().setVisibility(View.VISIBLE);
            if (browseFiltersFragment != null) {
                browseFiltersFragment.getView().setVisibility(View.GONE);
            }
            drawerLayout.openDrawer(Gravity.END, true);
            shoppingsFiltersFragment.showShoppingFilters(shoppingFilterList);
            shoppingsFiltersFragment.setFilterListener(listener);
        }
    }

    /**
     * The listener is detached on close, so the closed panel no longer holds the caller's
     * listener.
     */
    public void closeShoppingsFilters() {
        if (null != drawerLayout && shoppingsFiltersFragment != null) {
            drawerLayout.closeDrawer(Gravity.END, true);
            shoppingsFiltersFragment.setFilterListener(null);
        }
    }

    public void openFiltersDrawer(ProductsListingData productListingData, boolean moveItem) {
        if (null != drawerLayout && browseFiltersFragment != null) {
            browseFiltersFragment.setProductsListing(productListingData, moveItem);
            browseFiltersFragment.getView().setVisibility(View.VISIBLE);
            if (shoppingsFiltersFragment != null) {
                shoppingsFiltersFragment.getView().setVisibility(View.GONE);
            }
            drawerLayout.openDrawer(Gravity.END, true);
        }
    }

    public void closeFiltersDrawer() {
        // Closes only when both filter fragments were found in onCreate.
        if (null != drawerLayout && null != browseFiltersFragment && null != shoppingsFiltersFragment) {
            drawerLayout.closeDrawer(Gravity.END, true);
        }

    }

    @Override
    public void enableMegaMenu(final Boolean isRoot) {
        // Locks every drawer closed, whatever isRoot says.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private void showSelectStoreIfNeeded(boolean isFirstLaunch) {
        // The dialog opens on a first launch for a logged-out user while the favourite or the
        // nearby store name is still empty.
        if (isFirstLaunch && (StoreSelection.getInstance().favoriteStoreName.equals("")
                || StoreSelection.getInstance().nearbyStoreName.equals("")) && !AppSession.getInstance().isLoggedIn()) {
            final StoreSelectorDialog dialog = new StoreSelectorDialog(Boolean.TRUE);
            dialog.show(AppSession.getInstance().getCurrentActivity().getSupportFragmentManager(), "SelectMyStoreWithCPFragment");
        }
    }

    private void onStoreSelectorClick(View view) {
        showStoreSelector();
    }

    /**
     * Requests the cart header and applies it to StoreSelection, the store label and the bag
     * badge. Feature flags are copied only when present, so a missing flag keeps its last value.
     * An exception while applying is swallowed, keeping whatever was already applied. An error
     * response only marks the header as not loaded.
     */
    public void loadCartHeader(boolean isFirsLaunch) {
        AtgRepository atgRepository = AtgRepository.getInstance();
        atgRepository.requestCartHeader("true", new AtgAdapterClient.ResponseListener() {

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                ScreenManager.getInstance().hideProgress();
                if (response != null) {
                    // The label starts as the select-store text and is replaced only when a
                    // favourite store name arrives.
                    setStoreLabel(getString(R.string.select_store));
                    try {
                        CartHeaderDto cartHeaderDto = (CartHeaderDto) response;
                        if (cartHeaderDto != null) {
                            if (cartHeaderDto.getCartHeaderDetails() != null) {
                                if (cartHeaderDto.getCartHeaderDetails().getCallNewOpcService() != null) {
                                    StoreSelection.getInstance().callNewOpcService = cartHeaderDto.getCartHeaderDetails().getCallNewOpcService();
                                }
                                if (cartHeaderDto.getCartHeaderDetails().getCallDecoupleCartService() != null) {
                                    StoreSelection.getInstance().callDecoupleCartService = cartHeaderDto.getCartHeaderDetails().getCallDecoupleCartService();
                                }
                                if (cartHeaderDto.getCartHeaderDetails().getEnableNewEddCallForCart() != null) {
                                    StoreSelection.getInstance().enableNewEddCallForCart = cartHeaderDto.getCartHeaderDetails().getEnableNewEddCallForCart();
                                }

                                if (cartHeaderDto.getCartHeaderDetails().getFavoriteStore() != null) {
                                    if (cartHeaderDto.getCartHeaderDetails().getFavoriteStore().getStoreName() != null) {
                                        // setStoreLabel adds the prefix itself, and the later call
                                        // with the bare name replaces this text.
                                        setStoreLabel(storePrefix + " " + cartHeaderDto.getCartHeaderDetails().getFavoriteStore().getStoreName());
                                        if (cartHeaderDto.getCartHeaderDetails().getFavoriteStore().getId() != null) {
                                            StoreSelection.getInstance().favoriteStoreId = cartHeaderDto.getCartHeaderDetails().getFavoriteStore().getId();
                                        }
                                        if (cartHeaderDto.getCartHeaderDetails().getFavoriteStore().getCp() != null) {
                                            StoreSelection.getInstance().favoriteStoreCp = cartHeaderDto.getCartHeaderDetails().getFavoriteStore().getCp();
                                        }
                                        setStoreLabel(cartHeaderDto.getCartHeaderDetails().getFavoriteStore().getStoreName());
                                        StoreSelection.getInstance().favoriteStoreName = cartHeaderDto.getCartHeaderDetails().getFavoriteStore() != null ?
                                                cartHeaderDto.getCartHeaderDetails().getFavoriteStore().getStoreName() : "";
                                    }

                                }
                                // Nearby store data is taken only when the user has not picked a
                                // store by hand. The profile address postal code falls back to the
                                // nearby store's.
                                if (cartHeaderDto.getCartHeaderDetails().getNearByStore() != null && !StoreSelection.getInstance().manualSelection)
                                    if (cartHeaderDto.getCartHeaderDetails().getNearByStore().getId() != null) {
                                        StoreSelection.getInstance().nearbyStoreId = cartHeaderDto.getCartHeaderDetails().getNearByStore().getId();
                                        StoreSelection.getInstance().nearbyStoreName = cartHeaderDto.getCartHeaderDetails().getNearByStore().getStoreName();
                                        StoreSelection.getInstance().nearbyStoreCp = cartHeaderDto.getCartHeaderDetails().getNearByStore().getCp();
                                        StoreSelection.getInstance().profileAddressCp = cartHeaderDto.getCartHeaderDetails().getNearByStore().getProfileAddressCPCode() != null ?
                                                cartHeaderDto.getCartHeaderDetails().getNearByStore().getProfileAddressCPCode() :
                                                cartHeaderDto.getCartHeaderDetails().getNearByStore().getCp();
                                    }
                            }
                            // Runs after the store names are filled in, because the dialog opens
                            // only while one of them is empty.
                            showSelectStoreIfNeeded(isFirsLaunch);

                            try {
                                // A cart count that is not an integer shows as 0 on the badge.
                                final int cartIcon = Integer.parseInt(cartHeaderDto.getCartHeaderDetails().getCartCount());
                                searchBarFragment.setBadgeCount(cartIcon);
                            } catch (NumberFormatException ex) {
                                searchBarFragment.setBadgeCount(0);
                            }
                        }
                    } catch (Exception e) {
                        // Nothing
                    }

                    String info = "" + StoreSelection.getInstance().toString();
                }
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                AppSession.getInstance().setCartHeaderLoaded(false);
            }
        });
    }

    private void showStoreSelector() {

        // The screen name for analytics is the current fragment's toString up to its first {. For
        // example, ProductListingFragment{1a2b} (...) gives ProductListingFragment.
        String screen = AppSession.getInstance().getCurrentFragment().toString().split("\\{")[0];

        final StoreSelectorDialog dialog = new StoreSelectorDialog();
        // A logged-in user gets an automatic search in the dialog.
        dialog.autoSearch = AppSession.getInstance().isLoggedIn();

        dialog.show(AppSession.getInstance().getCurrentActivity().getSupportFragmentManager(), "SelectMyStoreWithCPFragment");

        // With no favourite store the event records a first selection; otherwise it records a
        // change, with the old store name.
        if (StoreSelection.getInstance().favoriteStoreName.equalsIgnoreCase("")) {
            trackStoreSelection("Selección de tienda", "Inicio del proceso", screen, "");
        } else {
            trackStoreSelection("Cambio de tienda", "Inicio del proceso", screen, StoreSelection.getInstance().favoriteStoreName);
        }
        // Back and outside touches cannot dismiss the dialog.
        dialog.setCancelable(false);
        // getDialog returns null until the DialogFragment's show transaction has run, so the
        // dismiss listener is attached 100 ms later. On dismiss, a product listing on screen
        // passes its express setting to its presenter again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (AppSession.getInstance().getCurrentFragment() != null) {
                            if (AppSession.getInstance().getCurrentFragment().getClass() == ProductListingFragment.class) {
                                final ProductListingFragment fragmentInstance = (ProductListingFragment) AppSession.getInstance().getCurrentFragment();
                                fragmentInstance.presenter.updateExpress(fragmentInstance.expressChecked);
                            }
                        }
                    }
                });
            }
        }, 100);

    }

    private void openCheckoutStep(Bundle bundle) {
        BaseFragment2 fragment;
        String tag;
        // The thank-you page replaces checkout step 4 when FirebaseManager enables it; either one
        // is added with the given arguments.
        if (FirebaseManager.getInstance() != null && FirebaseManager.getInstance().isThankYouPageEnable()) {
            fragment = new ThankYouPageFragment();
            tag = "";
        } else {
            fragment = new CheckoutStep4Fragment();
            tag = "";
        }
        ScreenManager.getInstance().addFragmentWithArguments(fragment, tag, bundle);
    }

    /**
     * Builds the event from parallel arrays, pairing each key with the value at that key's first
     * index. Keys a, b with values x, y give a=x and b=y, while a repeated key always gets the
     * value of its first occurrence. values must be at least as long as keys.
     */
    public void publishAnalytics(String[] keys, String[] values, String nameScreen) {
        Bundle bundle = new Bundle();
        for (String key : keys) {
            bundle.putString(key, values[Arrays.asList(keys).indexOf(key)]);
        }
        LiverpoolAnalytics.publish(nameScreen, bundle, ShoppingAppApplication.getAppContext());
    }

    /**
     * Moves the selector overlay to a tab position and does nothing when it is already there.
     * Moving right, the icon fades in over 100 ms in place, then slides for 500 ms while fading
     * out. Moving left, it shows the destination icon, slides with deceleration while fading in,
     * and then fades out over 100 ms.
     */
    private void animateTabIndicator(int position) {
        if (position == currentTab) return;

        int direction = currentTab < position ? 1 : -1;

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(selectorIcon, "alpha", 0f, 1f);
        fadeIn.setDuration(100);
        // Target offset in pixels: with tabWidth 216, position 3 gives 648.
        int target = position * tabWidth;
        ObjectAnimator translateTemp = ObjectAnimator.ofFloat(selectorIcon, "translationX", target);
        translateTemp.setDuration(500);

        ObjectAnimator translate = ObjectAnimator.ofFloat(selectorIcon, "translationX", target);
        translate.setDuration(500);
        translate.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(selectorIcon, "alpha", 1f, 0f);
        fadeOut.setDuration(500);
        ObjectAnimator fadeInFront = ObjectAnimator.ofFloat(selectorIcon, "alpha", 0f, 1f);
        fadeOut.setDuration(500);
        ObjectAnimator fadeOutLast = ObjectAnimator.ofFloat(selectorIcon, "alpha", 1f, 0f);
        fadeOutLast.setDuration(100);

        if (direction > 0) {
            // Moving right shows the icon of the tab being left, with tab 3 using the index 4
            // icon.
            selectorIcon.setImageDrawable(getTintedDrawable(getTabIconRes(currentTab == 3 ? 4 : currentTab), R.color.liverpool));
            animatorSet.play(fadeIn).before(translateTemp);
            animatorSet.play(translateTemp).with(fadeOut);
        } else {
            selectorIcon.setImageDrawable(getTintedDrawable(getTabIconRes(position), R.color.liverpool));
            animatorSet.play(translate).with(fadeInFront);
            animatorSet.play(fadeOutLast).after(translate);
        }

        animatorSet.start();
        // currentTab changes at once, so a second tap during the animation measures its direction
        // from the new position.
        currentTab = position;
    }

    /**
     * Icon for a bar position; positions outside 0 to 4 give the home icon.
     */
    private int getTabIconRes(int index) {
        int icon = R.drawable.ic_home_gris;
        switch (index) {
            case 0:
                icon = R.drawable.ic_home_gris;
                break;
            case 1:
                icon = R.drawable.ic_departamentos_gris;
                break;
            case 2:
                icon = R.drawable.ic_credito_lowertab_gris;
                break;
            case 3:
                icon = R.drawable.ic_servicios_gris;
                break;
            case 4:
                icon = R.drawable.ic_account_gris;
                break;
        }
        return icon;
    }

    /**
     * Marks the menu item directly, without the tab switch that the selection listener performs.
     * It places the 2 dp strip as the listener does: index 1 on a 1080 px, 5-tab bar gets a 216 px
     * strip starting at 216 px. The index must exist in the menu.
     */
    public void selectTabIndex(final int index) {
        bottomNavigation.getMenu().getItem(index).setChecked(true);
        DisplayMetrics displayMetrics = getBaseContext().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / tabBarConfig.getTabs().size(), CommonUtils.dpToPxXdpi(2));
        params.leftMargin = (index * screenWidth / tabBarConfig.getTabs().size());
        tabIndicator.setLayoutParams(params);
    }

    /**
     * Text other than the select-store string is shown after the store prefix, with the prefix and
     * the following space in bold. A 9-character prefix bolds the first 10 characters, and the
     * name starts at character 10.
     */
    public void setStoreLabel(String prefix) {

        selectedStoreName = prefix;
        if (!selectedStoreName.equalsIgnoreCase(getString(R.string.select_store))) {

            final String mystore = storePrefix + " " + prefix;
            SpannableString ss = new SpannableString(mystore);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, storePrefix.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            storeLabel.setText(ss);
        } else {
            storeLabel.setText(selectedStoreName);
        }
    }

    public void trackGeolocationPermission(String selection) {

        // The screen name is derived as in showStoreSelector. The event is published under
        // geolocalizacion with an empty selected store.
        String screen = AppSession.getInstance().getCurrentFragment().toString().split("\\{")[0];

        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.action_taggeo), "Otorgar permisos");
        bundle.putString(getString(R.string.phase_taggeo), "Selección de tienda");
        bundle.putString(getString(R.string.selection_taggeo), selection);
        bundle.putString(getString(R.string.screen_name_taggeo), screen);
        bundle.putString(getString(R.string.selected_store), "");
        LiverpoolAnalytics.publish("geolocalizacion", bundle, ShoppingAppApplication.getAppContext());
    }

    public void trackStoreSelection(String type, String selection, String screen, String store) {
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.action_taggeo), type);
        bundle.putString(getString(R.string.phase_taggeo), selection);
        bundle.putString(getString(R.string.screen_name_taggeo), screen);
        bundle.putString(getString(R.string.selected_store), store);
        LiverpoolAnalytics.publish("geolocalizacion", bundle, ShoppingAppApplication.getAppContext());
    }

    /**
     * Walks the bar's titles in order, selecting each named tab and clearing its stack. Every
     * listed tab gets a fresh root, and the last matching one stays selected. pendingFlag is
     * cleared at the end.
     */
    public void reloadTabs() {
        if (tabHost != null) {
            for (int i = 0; i < tabBarConfig.getTabs().size(); i++) {
                switch (bottomNavigation.getMenu().getItem(i).getTitle().toString()) {
                    case "Inicio":
                        selectTabByName("home");
                        break;
                    case "Categorías":
                        selectTabByName("department");
                        break;
                    case "Crédito":
                        selectTabByName("credit");
                        break;
                    case "Servicios":
                        selectTabByName("services");
                        break;
                    case "Wallet":
                        selectTabByName("wallet");
                        break;
                    case "Mesa de regalos":
                        selectTabByName("giftregistry");
                        break;
                }
                tabHost.clearBackStack();
            }
        }
        pendingFlag = false;
    }

    /**
     * Consumes a notification that opened the app. The bundle is also stored in
     * AppConstants.pendingBundle, where the visibility observer from onCreate can deliver it.
     * After 200 ms, a bundle flagged by the key scan that has not been opened yet is tracked,
     * marked opened, delivered after the login check and removed from AppSession. In every other
     * case, including no bundle, the inbox notifications are loaded instead.
     */
    public void handlePendingNotification() {
        final Bundle notificationBundle = AppSession.getInstance().getNotificationBundle();
        Boolean isAppFeaturing = Boolean.FALSE;
        final boolean notificationOpened = AppSession.getInstance().isNotificationOpened();
        String notificationId = "";
        String title;
        String description;
        String type;
        if (notificationBundle != null) {
            AppConstants.pendingBundle = notificationBundle;
            type = "";
            title = "";
            description = "";
            for (String key : notificationBundle.keySet()) {
                if (key.equals("")) {
                    isAppFeaturing = Boolean.TRUE;
                    continue;
                }
                if (key.equals("type")) {
                    type = notificationBundle.getString(key);
                    continue;
                }
                if (key.equals("")) {
                    notificationId = notificationBundle.getString(key);
                    continue;
                }
                // The title is read from the key spelled tittle.
                if (key.equals("tittle")) {
                    title = notificationBundle.getString(key);
                    continue;
                }
                if (key.equals("desc")) {
                    description = notificationBundle.getString(key);
                }
            }
        } else {
            title = "";
            type = "";
            notificationId = "";
            description = "";
        }
        final Boolean finalIsAppFeaturing = isAppFeaturing;
        final String finalTitle = title;
        final String finalType = type;
        final String finalId = notificationId;
        final String finalDescription = description;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finalIsAppFeaturing && !notificationOpened) {
                    AnalyticsManager.getInstance().trackNotificationOpened("", finalTitle, finalType, finalId, finalDescription);
                    AppSession.getInstance().setNotificationOpened(true);
                    AuthSessionManager.getInstanceWithCallback(() -> passNotificationBundle(notificationBundle)).checkLoginStatus();
                    AppSession.getInstance().setNotificationBundle(null);
                } else {
                    loadMassiveNotifications();
                }
            }
        }, 200L);
    }

    @Override
    public void showNavigation(Boolean show) {
        // Showing restores the header to wrap content (-2) and shows whichever action bars exist.
        // Hiding tries each bar in its own try, so a missing one does not leave the other on
        // screen.
        if (show) {
            searchBarFragment.getView().getLayoutParams().height = -2;
            try {
                if (getActionBar() != null) {
                    getActionBar().show();
                }
                if (getSupportActionBar() != null) {
                    getSupportActionBar().show();
                }
            } catch (Exception e) {
                // Nothing
            }

        } else {
            try {
                getActionBar().hide();
            } catch (Exception e) {
                // Nothing
            }
            try {
                getSupportActionBar().hide();
            } catch (Exception e) {
                // Nothing
            }

        }
    }

    @Override
    public void setTitleHeader(String title) {

        searchBarFragment.setTitle(title);
    }

    @Override
    public void initCustomHeader(Boolean showBack,
                                 Boolean showTitle,
                                 Boolean showBag,
                                 Boolean showSearch,
                                 Boolean showWishList,
                                 String title,
                                 Boolean showSearchBar) {
        // The three initCustomHeader overloads forward to three different SearchBarFragment
        // setups: the plain header, the gift registry header with its identify view and
        // identifier, and the extended header with hamburger and logo.
        searchBarFragment.configureHeader(showBack, showTitle, showBag, showSearch, showWishList, title, showSearchBar);
    }

    @Override
    public void initCustomHeader(Boolean showBack,
                                 Boolean showTitle,
                                 Boolean showBag,
                                 Boolean showSearch,
                                 Boolean showWishList,
                                 String title,
                                 Boolean showSearchBar,
                                 Boolean showIdentifyView,
                                 String identifier) {
        searchBarFragment.configureGiftRegistry(showBack, showTitle, showBag, showSearch, showWishList, title, showSearchBar, showIdentifyView, identifier);

    }

    @Override
    public void initCustomHeader(Boolean showBack,
                                 Boolean showTitle,
                                 Boolean showBag,
                                 Boolean showSearch,
                                 Boolean showWishList,
                                 String title,
                                 Boolean showSearchBar,
                                 Boolean showHamburger,
                                 Boolean showLogo) {
        searchBarFragment.configureHeaderExtended(showBack, showTitle, showBag, showSearch, showWishList, title, showSearchBar, showHamburger, showLogo);
    }

    @Override
    public void showBagButton(Boolean show) {
        // This and the show methods below only forward to SearchBarFragment setters, so
        // searchBarFragment must have been found in onCreate before any of them runs.
        searchBarFragment.setBagVisible(show);
    }

    @Override
    public void showCustomHeader(Boolean show) {
        searchBarFragment.setGiftMenuVisible(show);
    }

    @Override
    public void showHeaderLogo(Boolean show) {
        searchBarFragment.setLogoVisible(show);
    }

    @Override
    public void showMenuGiftTable(boolean show) {
        searchBarFragment.setMenuGiftTableVisible(show);
    }

    @Override
    public void showSearchBar(Boolean show) {
        searchBarFragment.setSearchBarVisible(show);
    }

    @Override
    public void showSearchButton(Boolean show) {
        searchBarFragment.setSearchButtonVisible(show);
    }

    @Override
    public void showWishlistButton(Boolean show) {
        searchBarFragment.setWishlistVisible(show);
    }

    @Override
    public void showTitleHeader(int show) {
        searchBarFragment.setTextLayoutsVisibility(show);
    }

    public void setSideMenuOpen(boolean sideMenuOpen) {
        this.sideMenuOpen = sideMenuOpen;
    }

    @Override
    public void showTypeAhead(boolean show) {

        // Opening switches the header to search. It reads the stored search experiment and engine
        // for an open-view analytics event and pauses any playing video banner. It then focuses
        // the field with a search IME action and forces the keyboard. Last, it hides the store
        // selector and tab bar and runs a first suggestion search with the text already typed.
        if (show) {
            SharedPreferences sharedPrefSite = AppSession.getInstance().getContext().getSharedPreferences("Site", Context.MODE_PRIVATE);
            SharedPreferences sharedPrefExperimentId = AppSession.getInstance().getContext().getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
            SharedPreferences sharedPrefSfEngine = AppSession.getInstance().getContext().getSharedPreferences("sfEngine", Context.MODE_PRIVATE);

            String site = sharedPrefSite.getString("", "");
            if (site != null && site != "") {
                site = site.replace("Site", "");
            }
            String experimentId = sharedPrefExperimentId.getString("experimentId", "");
            String sfEngine = sharedPrefSfEngine.getString("sfEngine", "");

            PlaybackListener playbackListener = VideoBannerView.lifecycleListener;
            if (playbackListener != null) {
                playbackListener.pause();
            }

            Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.name_open_view), AnalyticsManager.OPEN_VIEW_NAME);
            bundle.putString(getString(R.string.result_analytics), null);
            bundle.putString(getString(R.string.category_analytics), null);
            bundle.putString(getString(R.string.user_id), PropertiesManager.getInstance().getValue(PropertiesManager.PropertyKey.ProfileId));
            bundle.putString("action", "customOpenView");
            bundle.putString(getString(R.string.user_id_nc), PropertiesManager.getInstance().getValue(PropertiesManager.PropertyKey.SessionId));

            bundle.putString("customOpenView", "1");

            //Custom  Open View, situar estatus con las indicaciones actuales de abierto.
            bundle.putString("site", site);
            bundle.putString("experimentId", experimentId);
            bundle.putString("sfEngine", sfEngine);

            LiverpoolAnalytics.publish(getString(R.string.customOpenView), bundle, ShoppingAppApplication.getAppContext());

            searchBarFragment.searchEditText.requestFocus();
            searchBarFragment.searchEditText.setCursorVisible(true);
            searchBarFragment.searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

            searchBarFragment.navigationBar.setVisibility(View.GONE);
            searchBarFragment.newSearchBar.setVisibility(View.VISIBLE);
            ScreenManager.getInstance().onBack();
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            storeSelectorView.setVisibility(View.GONE);
            typeAheadContainer.setVisibility(View.VISIBLE);
            typeAheadView.search(searchBarFragment.searchEditText.getText().toString());
            setTabBarVisible(false);
        } else {
            // Closing reverses this, and the store selector comes back only while geo inventory is
            // on. A current screen other than home gets onResume called, and a product page first
            // has hasStock cleared.
            setTabBarVisible(true);
            searchBarFragment.searchEditText.setCursorVisible(false);
            searchBarFragment.navigationBar.setVisibility(View.VISIBLE);
            searchBarFragment.newSearchBar.setVisibility(View.GONE);
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(searchBarFragment.searchEditText.getWindowToken(), 0);
            typeAheadContainer.setVisibility(View.GONE);
            if (StoreSelection.getInstance().geoInventoryEnabled) {
                storeSelectorView.setVisibility(View.VISIBLE);
            }

            final Fragment fragment = ScreenManager.getInstance().getCurrentFragment();
            if (fragment != null) {
                if (fragment.getClass() != HomeFragment.class) {
                    if (fragment.getClass() == ProductDetailFragment.class) {
                        final ProductDetailFragment instancePDP = (ProductDetailFragment) fragment;
                        instancePDP.hasStock = false;
                    }
                    ScreenManager.getInstance().getCurrentFragment().onResume();
                }
            }
        }
    }

    /**
     * Only the inactive case acts. It clears and unfocuses the store search, hides its results,
     * shows the locator again and empties the result list. It uses the views onBackPressed looked
     * up, and the current fragment must be a StoreLocatorFragment.
     */
    private void setStoreSearchActive(boolean active) {
        if (!active) {
            headerSearchStore.setText("");
            headerSearchStore.setFocusable(false);
            clearSearchButton.setVisibility(View.GONE);
            searchResultContainer.setVisibility(View.GONE);
            storeLocatorContainer.setVisibility(View.VISIBLE);
            ((StoreLocatorFragment) ScreenManager.getInstance().getCurrentFragment()).getSearchResultAdapter().setItems(null);
        }
    }

    public void setPendingTarget(boolean flag, String value) {
        pendingFlag = flag;
        pendingTarget = value;
    }

    /**
     * Opens or closes the start drawer, animated, only when its state differs from the one asked
     * for.
     */
    private void toggleMainMenu(Boolean show) {
        if (!show) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START, true);
            }
        } else {
            if (!drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.openDrawer(Gravity.START, true);
            }
        }
    }

    /**
     * The 2 dp strip is hidden and shown together with the bar.
     */
    public void setTabBarVisible(boolean isVisible) {

        if (isVisible) {
            bottomNavigation.setVisibility(View.VISIBLE);
            tabIndicator.setVisibility(View.VISIBLE);
        } else {
            bottomNavigation.setVisibility(View.GONE);
            tabIndicator.setVisibility(View.GONE);
        }


    }

    public void showUpdateDialog() {
        // The dialog can be dismissed only when UpdateManager allows closing. Its action starts
        // the update through the deep-link handler.
        Dialog dialog = new UpdateDialog(this, () -> startUpdate());
        dialog.setCancelable(UpdateManager.Companion.getInstance().shouldShowClose());
        dialog.show();
    }

    private void startUpdate() {
        deepLinkHandler.startUpdate();
    }

    private void showAddCreditCard(ArrayList<String> fields, CreditOptions creditOptions, String referral) {
        // Opens card enrollment with the field list and card options, the referral as OTP type,
        // under the tag AddCreditCardFragment.
        CardEnrollFragment fragment = new CardEnrollFragment();
        fragment.setOtpType(referral);
        fragment.setTitle(getString(R.string.autenticacion_tarjeta));
        fragment.setOptions(fields);
        fragment.setCard(creditOptions);
        ScreenManager.getInstance().addFragment(fragment, "AddCreditCardFragment");
    }


    /**
     * Handles an intent delivered to the running activity. A bundle flagged by the key scan is
     * delivered after 200 ms and the login check. Otherwise the link, shortcut and password-reset
     * extras are checked one after another, so one intent can trigger several of them.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {

                Boolean isAppFeaturing = false;

                for (String key : extras.keySet()) {

                    if (key.equals("desc")) {
                        AppSession.setNotificationDescription(extras.getString(key));
                    }

                    if (key.equals("")) {
                        isAppFeaturing = true;
                    }
                }

                if (isAppFeaturing) {
                    AppSession.getInstance().setCurrentActivity(this);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AuthSessionManager.getInstanceWithCallback(() -> passNotificationBundle(extras)).checkLoginStatus();
                        }
                    }, 200);
                } else {

                    if (extras.get("") != null) {
                        deepLinkHandler.handleDeepLinkValue(String.valueOf(extras.get("")));
                    }

                    // URI_DEEP_LINK follows the same OneLink host rule as in onCreate.
                    if (extras.get("URI_DEEP_LINK") != null) {
                        final Uri deepLinkUri = (Uri) extras.get("URI_DEEP_LINK");
                        String oneLink = FirebaseManager.getInstance().getOneLinkAppsFlyer();
                        if (oneLink == null || !Uri.parse(oneLink).getHost().equals(deepLinkUri.getHost())) {
                            AppSession.getInstance().setCurrentActivity(this);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    deepLinkHandler.handleDeepLink(deepLinkUri, false);
                                }
                            }, 500);
                        }
                    }


                    if (extras.get("") != null) {

                        final Uri deepLinkUri = Uri.parse((String) extras.get(""));
                        AppSession.getInstance().setCurrentActivity(this);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                deepLinkHandler.handleDeepLink(deepLinkUri, false);
                            }
                        }, 500);


                    }

                    if (extras.get("SHORTCUT_ACTION") != null) {

                        // Unlike onCreate, the search shortcut sends both touch-down and touch-up,
                        // a complete tap on the field. The field is read before the delay.
                        if (extras.getString("SHORTCUT_ACTION").equals(Intent.ACTION_SEARCH)) {

                            final EditText field2 = searchBarFragment.searchEditText;

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    field2.requestFocus();
                                    field2.dispatchTouchEvent(MotionEvent.obtain(
                                            SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                                            MotionEvent.ACTION_DOWN, 0, 0, 0));
                                    field2.dispatchTouchEvent(MotionEvent.obtain(
                                            SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                                            MotionEvent.ACTION_UP, 0, 0, 0));
                                }
                            }, 200);
                        } else {
                            AppSession.getInstance().setCurrentActivity(this);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    deepLinkHandler.handleShortcut(extras.getString("SHORTCUT_ACTION"));
                                }
                            }, 500);
                        }
                    }

                    // A password-reset link opens ResetPasswordFromLinkActivity, passing the
                    // link's query parameter as the extra; when the parameter is missing, null is
                    // passed.
                    if (extras.get("_RESET_PASSWORD_LINK_") != null) {
                        final Uri deepLinkUri = (Uri) extras.get("_RESET_PASSWORD_LINK_");
                        String ticket = deepLinkUri.getQueryParameter("ticket");

                        Intent resetPasswordIntent = new Intent(this, ResetPasswordFromLinkActivity.class);
                        resetPasswordIntent.putExtra("_RESET_PASSWORD_LINK_", ticket);
                        startActivity(resetPasswordIntent);

                    }
                }
            }
        }
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        // Posting true once the enter transition ends lets the observer from onCreate deliver a
        // pending notification while this screen is visible.
        visibilityState.postValue(true);
    }

    @Override
    protected void onPause() {
        // The type-ahead is closed before pausing, so the keyboard and search mode are gone when
        // the activity comes back. false is posted after the base call.
        if (typeAheadContainer.getVisibility() == View.VISIBLE) {
            showTypeAhead(false);
        }
        super.onPause();
        visibilityState.postValue(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Routes permission results by request code to the screen that asked: 9999 to
     * CameraSearchFragment, 6 to ServiceResumeFragment, 732 to location tracking, and 1 to
     * IdentifyGeolocationFragment. For the first two, a grant continues the screen's action and a
     * denial offers an alert that asks again. Nothing happens when a different screen is current.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        String info = "" + requestCode + "], permissions = [" + permissions + "], grantResults = [" + grantResults + "]";

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 9999) {
            if (ScreenManager.getInstance().getCurrentFragment() instanceof CameraSearchFragment) {
                final CameraSearchFragment fragment = (CameraSearchFragment) ScreenManager.getInstance().getCurrentFragment();
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                } else {
                    AppSession.getInstance().getCurrentActivity().showAlert(true,
                            getString(R.string.pdp_title_permissions), getString(R.string.pdp_message_request_permission_again),
                            getString(R.string.pdp_opt_permission_yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    fragment.requestCameraPermission();
                                }
                            }, getString(R.string.pdp_opt_permission_no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
            }
        } else if (requestCode == 6) {
            if (ScreenManager.getInstance().getCurrentFragment() instanceof ServiceResumeFragment) {
                final ServiceResumeFragment fragment = (ServiceResumeFragment) ScreenManager.getInstance().getCurrentFragment();
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fragment.saveAsPdf();
                } else {
                    AppSession.getInstance().getCurrentActivity().showAlert(true,
                            getString(R.string.pdp_title_permissions), getString(R.string.pdp_message_request_permission_again),
                            getString(R.string.pdp_opt_permission_yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    fragment.hasStoragePermission();
                                }
                            }, getString(R.string.pdp_opt_permission_no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
            }
        } else if (requestCode == 732) {
            // A location denial opens a full-width PermissionDialog and is tracked as No permitir,
            // and a grant is tracked as Permitir. An empty result array tracks nothing.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                final Dialog permissionDialog = new PermissionDialog(this);
                permissionDialog.show();
                permissionDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                trackGeolocationPermission("No permitir");
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                trackGeolocationPermission("Permitir");
            }
        } else if (requestCode == 1) {
            final Fragment fragment = ScreenManager.getInstance().getCurrentFragment();
            if (fragment instanceof IdentifyGeolocationFragment) {
                ((IdentifyGeolocationFragment) fragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

        }
    }

    public void setKeepDrawerOpen(boolean enable) {
        keepDrawerOpen = enable;
    }

    public boolean isKeepDrawerOpen() {
        return keepDrawerOpen;
    }

    @Override
    public void hideBackButton() {
        searchBarFragment.hideBackButton2();
    }

    @Override
    public void hideCustomHeader() {
        searchBarFragment.hideNavigationBars();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A logged-out user whose session has expired is sent to the splash, and this activity
        // finishes. enabledFlag is set first, so the visibility observer may deliver a pending
        // notification bundle once a main screen is visible again.
        if (!AppSession.getInstance().isLoggedIn() && SessionManager.getInstance().isSessionExpired()) {
            AppConstants.enabledFlag = true;
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-registers the activity in AppSession each time it comes back, since code throughout
        // this class reaches the activity through AppSession.
        AppSession.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        AppSession.getInstance().setCurrentActivity(this);

    }


    @Override
    public void onSheetConfirmed() {
        // Requests the detail of the card held in nipCard, keyed by its footer; nothing happens
        // while no card is set.
        if (nipCard != null) {

            deepLinkHandler.requestCardDetail(nipCard.getFooter());
        }
    }

    @Override
    public void onSearchQuery(String query) {
        typeAheadView.search(query);
    }

    public void openNipOrCreditFlow() {
        // When the status check and isNipBlocked both pass, the user goes to
        // ForgotYourNipActivity.
        if (nipCard.getNipStatus().contains("") && nipCard.isNipBlocked()) {
            Intent intent = new Intent(AppSession.getInstance().getContext(), ForgotYourNipActivity.class);
            startActivity(intent);
        } else {
            LabelCreditDto labelCreditDto = null;
            String jsonResponseLabelCreditDto = "";
            // Otherwise the redesign flag comes from labels stored as JSON under LabelsEnableRuc
            // (null when absent), and the first-touch switch from MyPrefs SWITCH_FT, default off.
            // The NIP intro opens when the redesign is off, or when it is on with the switch on
            // and showFirstTouch returns false. Each time it opens, the NIP generate event is
            // tracked.
            if (PropertiesManager.getInstance().hasValue(PropertiesManager.PropertyKey.LabelsEnableRuc)) {
                jsonResponseLabelCreditDto = PropertiesManager.getInstance().getValue(PropertiesManager.PropertyKey.LabelsEnableRuc);
                labelCreditDto = new Gson().fromJson(jsonResponseLabelCreditDto, LabelCreditDto.class);
            }
            boolean isEnabbleRedesignCredit = CreditHelper.getInstance().isRucEnabled(labelCreditDto);

            boolean aBoolean = false;
            SharedPreferences prefs = AppSession.getInstance().getContext().getSharedPreferences("MyPrefs", MODE_PRIVATE);
            aBoolean = prefs.getBoolean("SWITCH_FT", false);
            if (isEnabbleRedesignCredit && aBoolean) {
                if (!showFirstTouch(nipCard, aBoolean ? ToggleState.ON : ToggleState.OFF)) {
                    ScreenManager.getInstance().addFragment(NipIntroFragment.newInstance(nipCard), "BeforeToBeginFragment");
                    CreditHelper.getInstance().trackNipGenerateEvent(nipCard, AppSession.getInstance().getContext().getString(R.string.nip_credito_landing_card_screen));
                }

            } else if (!isEnabbleRedesignCredit) {
                ScreenManager.getInstance().addFragment(NipIntroFragment.newInstance(nipCard), "BeforeToBeginFragment");
                CreditHelper.getInstance().trackNipGenerateEvent(nipCard, AppSession.getInstance().getContext().getString(R.string.nip_credito_landing_card_screen));
            }
        }
    }

    /**
     * Returns whether the first-touch dialog opened. A card already in the wallet, found by card
     * id, footer, decrypted footer and profile id, returns false at once. With the switch on, the
     * dialog opens, and continuing in it opens card enrollment with two empty fields and an empty
     * referral.
     */
    private boolean showFirstTouch(final CardModel cardModel, ToggleState enableFT) {
        boolean isFirstOpen = false;

        CreditWalletManager manager = new CreditWalletManager();

        String cardId = decryptValue(cardModel.getFooter());
        CardData resultData = manager.findCardAcrossIds(cardModel.getCardId(), cardModel.getFooter(), cardId, getProfileId());

        //validar si la tarjeta ya existe
        if (resultData != null) {
            return isFirstOpen;
        }


        if (enableFT == ToggleState.ON) {
            final FirstTouchDialog firstTouchDialog = FirstTouchDialog.newInstance();
            firstTouchDialog.setListener(new FirstTouchDialog.FirstTouchListener() {

                @Override
                public void onContinue(CreditOptions options, String value) {
                    showAddCreditCard(new ArrayList<>(Arrays.asList("", "")), options, "");
                }

                @Override
                public void onVerified(CreditOptions options, String otpType) {

                }
            });

            firstTouchDialog.setCard(cardModel);
            firstTouchDialog.setServiceReferral("");
            firstTouchDialog.show(AppSession.getInstance().getCurrentActivity().getSupportFragmentManager(), "FirstTouchFragment");

            isFirstOpen = true;

        }


        return isFirstOpen;
    }

    /**
     * The value is Base64 text. Decoding it gives the bytes that AesCipher decrypts with the app's
     * cipher key, and invalid Base64 makes Base64.decode throw IllegalArgumentException.
     */
    private String decryptValue(String toDecrypt) {
        String key = AppConstants.getCipherKey();
        byte[] encryptedData = Base64.decode(toDecrypt, Base64.DEFAULT);
        return AesCipher.decrypt(encryptedData, key);
    }

    /**
     * Forwards a result to the ImportGuestDialog fragment when one is attached. It runs for every
     * result, before any other routing.
     */
    private void dispatchImportGuestResult(int requestCode, int resultCode, Intent data) {
        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        supportFragmentManager.beginTransaction();
        final Fragment frag = getSupportFragmentManager().findFragmentByTag("ImportGuestDialog");
        if (frag != null) {
            frag.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Routes a result by request code and by the current fragment's type. Codes from
     * ScreenManager.Destination are the enum's ordinals, so reordering that enum changes which
     * branch a result takes. One else-if chain picks a single route, and the independent checks
     * after it still run, so a screen can receive the same result more than once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        dispatchImportGuestResult(requestCode, resultCode, data);
        AppSession.getInstance().setCurrentActivity(this);

        String activityInfo = "" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]";
        String fragInfo = "" + ScreenManager.getInstance().getCurrentFragment();


        OnePageCheckoutFragment onePageCheckoutFragment = ScreenManager.getInstance().getOnePageCheckoutFragment();
        // While a one-page checkout exists, PayPal and OpenPay results go to it, whatever screen
        // is on top.
        if (onePageCheckoutFragment != null && (requestCode == ScreenManager.Destination.WEBVIEWPAYPAL.ordinal()
                || requestCode == ScreenManager.Destination.WEBOPENPAY.ordinal())) {
            if (requestCode == ScreenManager.Destination.WEBVIEWPAYPAL.ordinal()) {
                try {
                    if (data != null) {
                        Bundle paypalResultArgs = new Bundle();
                        paypalResultArgs.putString("paymentMethod", data.getStringExtra("paymentMethod"));
                        // When the extra is absent, paypalCancel takes the value of resultCode ==
                        // RESULT_OK. expressCheckout is turned off before the next step opens and
                        // the payment flow restarts.
                        paypalResultArgs.putBoolean("paypalCancel", data.getBooleanExtra("paypalCancel", (resultCode == RESULT_OK)));
                        paypalResultArgs.putBoolean("firstTime", true);

                        AppSession.getInstance().getSessionValues().put("expressCheckout", false);

                        openCheckoutStep(paypalResultArgs);

                        onePageCheckoutFragment.startPaymentFlow();
                    } else {
                        // Without data, only a result other than RESULT_OK cancels the payment.
                        if (resultCode != RESULT_OK) {
                            ScreenManager.getInstance().onPaymentCanceled();
                        }
                    }

                } catch (Exception e) {
                    String errorMsg = e.getMessage();
                }

            } else if (requestCode == ScreenManager.Destination.WEBOPENPAY.ordinal()) {
                onePageCheckoutFragment.onActivityResult(requestCode, resultCode, data);
            }

        } else {
            // Request code 4, and RESULT_OK modal message results, go to the current fragment; the
            // latter hides the progress view first.
            if (requestCode == 4) {
                Fragment currentFragment = ScreenManager.getInstance().getCurrentFragment();
                currentFragment.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == ScreenManager.Destination.MODALMESSAGE.ordinal()
                    && resultCode == RESULT_OK) {
                ScreenManager.getInstance().hideProgress();
                Fragment currentFragment = ScreenManager.getInstance().getCurrentFragment();
                currentFragment.onActivityResult(requestCode, resultCode, data);
            } else if (ScreenManager.getInstance().getCurrentFragment() instanceof AddCardFragment) {
                AppSession.getInstance().getCurrentFragment().onActivityResult(requestCode, resultCode, data);
            } else if (ScreenManager.getInstance().getCurrentFragment() instanceof Step3Fragment) {
                // In step 3, a modal result refreshes the cart on OK and the delivery options
                // otherwise. A PayPal result opens step 4 with its values, or cancels the payment
                // when no data came back, and an exception hides the shadow.
                Step3Fragment step3Fragment = (Step3Fragment) ScreenManager.getInstance().getCurrentFragment();
                if (requestCode == ScreenManager.Destination.MODAL.ordinal()) {
                    if (resultCode == RESULT_OK) {
                        step3Fragment.refreshCart();
                    } else {
                        step3Fragment.refreshDeliveryOptions();
                    }
                } else if (requestCode == ScreenManager.Destination.WEBVIEWPAYPAL.ordinal()) {
                    try {
                        if (data != null) {
                            Bundle paypalResultArgs = new Bundle();
                            paypalResultArgs.putString("paymentMethod", data.getStringExtra("paymentMethod"));
                            paypalResultArgs.putBoolean("paypalCancel", data.getBooleanExtra("paypalCancel", false));
                            paypalResultArgs.putBoolean("firstTime", true);
                            CheckoutStep4Fragment fragment = new CheckoutStep4Fragment();
                            ScreenManager.getInstance().addFragmentWithArguments(fragment, "Step4Fragment", paypalResultArgs);
                        } else {
                            ScreenManager.getInstance().onPaymentCanceled();
                        }

                    } catch (Exception e) {
                        String errorMsg = e.getMessage();
                        step3Fragment.setShadowVisibility(View.GONE);
                    }
                } else if (requestCode == ScreenManager.Destination.WEBOPENPAY.ordinal()) {
                    step3Fragment.onActivityResult(requestCode, resultCode, data);
                }
            } else if (ScreenManager.getInstance().getCurrentFragment() instanceof CameraSearchFragment) {
                ((CameraSearchFragment) ScreenManager.getInstance().getCurrentFragment()).onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == 10101) {
                ((StoreLocatorFragment) ScreenManager.getInstance().getCurrentFragment()).onActivityResult(requestCode, resultCode, data);
            } else if (ScreenManager.getInstance().getCurrentFragment() instanceof GiftRegistryAdminFragment) {
                ((GiftRegistryAdminFragment) ScreenManager.getInstance().getCurrentFragment()).onActivityResult(requestCode, resultCode, data);
            } else if (ScreenManager.getInstance().getCurrentFragment() instanceof GiftRegistryListFragment) {
                // From the gift registry list, request 10 with result 1200 clears the stack and
                // checks the channel again, flagged as coming from the list. Any other result goes
                // to the list.
                if (requestCode == 10 && resultCode == 1200) {
                    ScreenManager.getInstance().clearBackStack();
                    ChannelChecker channelChecker = new ChannelChecker();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("arg_fromGRList", true);
                    channelChecker.checkChannel(this, bundle);
                } else {
                    GiftRegistryListFragment createFragment = (GiftRegistryListFragment) ScreenManager.getInstance().getCurrentFragment();
                    createFragment.onActivityResult(requestCode, resultCode, data);
                }
            } else if (resultCode == RESULT_OK && requestCode == 2000) {
                // With request 2000 and RESULT_OK, GO_TO_FRAGMENT wins over GO_TO_FRAGMENT_GR, and
                // with neither present nothing happens.
                if (data != null && data.getExtras() != null) {
                    String identifier = data.getStringExtra("IDENTIFIER");
                    String destination = "";
                    if (data.getExtras().containsKey("GO_TO_FRAGMENT")) {
                        destination = data.getStringExtra("GO_TO_FRAGMENT");
                    }
                    String destinationGr = "";
                    if (data.getExtras().containsKey("GO_TO_FRAGMENT_GR")) {
                        destinationGr = data.getStringExtra("GO_TO_FRAGMENT_GR");
                    }
                    String from = data.getStringExtra("FROM");

                    if (!TextUtils.isEmpty(destination)) {
                        deepLinkHandler.requestGoTo(identifier, destination, "", from, "", "", "", "");
                    } else if (!TextUtils.isEmpty(destinationGr)) {
                        deepLinkHandler.requestGoToDeepLinksGR(data.getExtras());
                    }

                }
            } else if (ScreenManager.getInstance().getCurrentFragment() instanceof GiftRegistryStep2Fragment) {
                ScreenManager.getInstance().getCurrentFragment().onActivityResult(requestCode, resultCode, data);
            } else if (ScreenManager.getInstance().getCurrentFragment() instanceof WithdrawVerificationFragment) {
                ScreenManager.getInstance().getCurrentFragment().onActivityResult(requestCode, resultCode, data);
            } else if (ScreenManager.getInstance().getCurrentFragment() instanceof BarcodeScannerFragment) {
                // A scanned SKU arrives under keySkuCaptured and starts a barcode search.
                if (resultCode == RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null && bundle.containsKey("keySkuCaptured")) {
                        String sku = bundle.getString("keySkuCaptured");
                        ((BarcodeScannerFragment) ScreenManager.getInstance().getCurrentFragment()).searchBarcode(sku);
                    }
                }
            } else if (!(ScreenManager.getInstance().getCurrentFragment() instanceof ScanEventsFragment)
                    && !(ScreenManager.getInstance().getCurrentFragment() instanceof ProductDetailFragment)) {
                // Product pages and scan events stay out of this branch. A product page gets its
                // result from the last check of this method, and CreditFragment reselects the
                // credit tab instead of taking the result.
                if (ScreenManager.getInstance().getCurrentFragment() instanceof GiftRegistryFragment) {
                    ScreenManager.getInstance().getCurrentFragment().onActivityResult(requestCode, resultCode, data);
                } else if (ScreenManager.getInstance().getCurrentFragment() instanceof GiftRegistryAdminFragment) {
                    ScreenManager.getInstance().getCurrentFragment().onActivityResult(requestCode, resultCode, data);
                } else if (resultCode == RESULT_OK && requestCode == VALIDATE_FOR_GIFT_REGISTRY_EVENT_CODE) {
                    ScreenManager.getInstance().getCurrentFragment().onActivityResult(requestCode, resultCode, data);
                } else if (!(ScreenManager.getInstance().getCurrentFragment() instanceof PredeterminedListFragment)
                        && !(ScreenManager.getInstance().getCurrentFragment() instanceof PredeterminedListDetailFragment)) {
                    if (ScreenManager.getInstance().getCurrentFragment() instanceof ContactFragment) {
                        AppSession.getInstance().getCurrentFragment().onActivityResult(requestCode, resultCode, data);
                    } else if (ScreenManager.getInstance().getCurrentFragment() instanceof CreditFragment) {
                        selectTabByName("credit");
                    } else if (ScreenManager.getInstance().getCurrentFragment() instanceof CardEnrollFragment
                            || ScreenManager.getInstance().getCurrentFragment() instanceof BoardingPassFragment) {
                        ScreenManager.getInstance().getCurrentFragment().onActivityResult(requestCode, resultCode, data);
                    }
                } else {
                    ScreenManager.getInstance().getCurrentFragment().onActivityResult(requestCode, resultCode, data);
                }
            } else if (resultCode == RESULT_OK && data != null && data.getExtras() != null
                    && data.getExtras().containsKey("") && AppSession.getGiftRegistryEvent() != null) {
                String destinationFragment = data.getExtras().getString("");
                switch (destinationFragment) {
                    case "SelectGiftTableFragment":
                        ScreenManager.getInstance().popToFragment(data.getExtras().getString(""));
                        break;
                    case "HomeAdminGiftRegistryFragment":
                        ScreenManager.getInstance().addFragment(AppSession.getGiftRegistryEvent().getEventStatus()
                                        .equalsIgnoreCase(EventStatus.SuspendedForTime.getLabel())
                                        ? SuspendedGiftRegistryFragment.newInstance() : new GiftRegistryAdminFragment(),
                                "HomeAdminGiftRegistryFragment");
                        break;
                    case "PdpFragment":
                        break;
                }
            }
        }

        // Any OK result carrying FROM reloads the cart header, without the first-launch store
        // dialog.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            if (data.getExtras().containsKey("FROM")) {
                loadCartHeader(false);
            }
        }

        // From the account and shoppings screens, a pending logout sends the user home. Otherwise
        // the result goes to the first matching fragment attached to the activity's fragment
        // manager, even one that is not on top.
        if (requestCode == ScreenManager.Destination.MYACCOUNTV2.ordinal()) {
            if (AppSession.getInstance().isLogoutPending()) {
                goToHomeTab();
            } else {
                final FragmentManager fr = getSupportFragmentManager();
                if (fr != null) {
                    for (Fragment frag : fr.getFragments()) {
                        if (frag instanceof MyAccountFragment) {
                            frag.onActivityResult(requestCode, resultCode, data);
                            break;
                        }
                    }
                }
            }
        }

        if (requestCode == ScreenManager.Destination.SHOPPINGS.ordinal()) {
            if (AppSession.getInstance().isLogoutPending()) {
                goToHomeTab();
            } else {
                final FragmentManager fr = getSupportFragmentManager();
                if (fr != null) {
                    for (Fragment frag : fr.getFragments()) {
                        if (frag instanceof ShoppingsFragment) {
                            frag.onActivityResult(requestCode, resultCode, data);
                            break;
                        }
                    }
                }
            }
        }

        /***
         * Funcinalidad de FitAnalitics
         *
         * */
        if (requestCode == ScreenManager.Destination.MODAL_FIT_ANALYTICS.ordinal()) {
            // The fit analytics result goes to the first attached product detail fragment, on top
            // or not.
            final FragmentManager fr = getSupportFragmentManager();
            if (fr != null) {
                for (Fragment frag : fr.getFragments()) {
                    if (frag instanceof ProductDetailFragment) {
                        frag.onActivityResult(requestCode, resultCode, data);
                        break;
                    }
                }
            }
        }

        if (requestCode == ScreenManager.Destination.MODAL_WEB_SERVICE.ordinal()) {
            // A web service modal result is forwarded only while ServicesFragment is on top.
            final Fragment fragment = ScreenManager.getInstance().getCurrentFragment();
            if (fragment instanceof ServicesFragment) {
                AppSession.getInstance().getCurrentFragment().onActivityResult(requestCode, resultCode, data);
            }
        }

        if (requestCode == ScreenManager.Destination.PROGRESS_DIALOG.ordinal()) {
            // This result always hides progress. A HipotecaVerdeFilter extra calls requestGoTo
            // with CatRedirect as identifier, home as the from value and the filter as the seventh
            // argument.
            ScreenManager.getInstance().hideProgress();
            if (data != null && data.getExtras() != null) {
                if (data.getExtras().containsKey("HipotecaVerdeFilter")) {
                    String key = data.getExtras().getString("HipotecaVerdeFilter");
                    String value = data.getExtras().getString("CatRedirect");
                    deepLinkHandler.requestGoTo(value, "", "", "home", "", "", key, "");
                }
            }
        }

        if (ScreenManager.getInstance().getCurrentFragment() instanceof ServicePaymentFragment) {
            // Coming back to a service payment rebuilds the current tab's root.
            refreshCurrentTab();
        }

        // These last checks test ScreenManager's current fragment but forward the result to
        // AppSession's current fragment.
        if (ScreenManager.getInstance().getCurrentFragment() instanceof CreditApplyFragment) {
            AppSession.getInstance().getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }

        if (ScreenManager.getInstance().getCurrentFragment() instanceof StartRequestCardFragment) {
            AppSession.getInstance().getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }

        if (ScreenManager.getInstance().getCurrentFragment() instanceof WishlistFragment) {
            AppSession.getInstance().getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }

        if (ScreenManager.getInstance().getCurrentFragment() instanceof ProductDetailFragment) {
            // the shown product page, not a covered one
            ScreenManager.getInstance().getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onBackPressed() {
        // Handles back in layers, each in its own try, so an exception in one check, such as a
        // null current fragment, moves on to the next. Screens with their own back logic come
        // first, then overlays and special screens, then ScreenManager.onBack(). At the end the
        // tab stack is popped, switching to home or using the default handling when nothing is
        // left.
        try {
            // findFragmentById returns the fragment most recently added to the container.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof StartRequestCardFragment) {
                ((StartRequestCardFragment) fragment).goback();
                return;
            }
            // The identity verification screens step back by popping the activity's fragment back
            // stack directly.
            if (fragment instanceof IdentityVerificationStepFragment || fragment instanceof IdentifyWaitingValidationFragment
                    || fragment instanceof IdentifyGeolocationFragment
                    || fragment instanceof IdentityVerificationPhotoStepFragment) {
                getSupportFragmentManager().popBackStack();
                return;
            }
            if (fragment instanceof CardApplyStatusFragment) {
                ((CardApplyStatusFragment) fragment).goback();
                return;
            }
            if (fragment instanceof MobileRechargeFragment) {
                ((MobileRechargeFragment) fragment).goBack();
                return;
            }
            if (fragment instanceof BoardingPassFragment) {
                ((BoardingPassFragment) fragment).goBack();
                return;
            }
            if (fragment instanceof CardEnrollFragment) {
                ((CardEnrollFragment) fragment).goBack();
                return;
            }
            if (fragment instanceof CreditRequestStatusFragment) {
                ((CreditRequestStatusFragment) fragment).goBack();
                return;
            }
            if (fragment instanceof CardEnrollFragment) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                tabHost.switchTab(2, false);
            } else {
                // Back does nothing on the service payment and payment detail screens.
                if (fragment instanceof ServicePaymentFragment || fragment instanceof PaymentDetailsFragment) {
                    return;
                }
                Map<String, Object> sessionValues = AppSession.getInstance().getSessionValues();
                if (!(fragment instanceof OnePageCheckoutFragment)
                        && sessionValues.get("expressCheckout") != null && (Boolean) sessionValues.get("expressCheckout")
                        && sessionValues.get("expressCheckoutNavigation") != null
                        && !(Boolean) sessionValues.get("expressCheckoutNavigation")) {
                    // The container's last-added fragment is not the checkout here (another tab's
                    // screen or an overlay), so the shown checkout is the one closed.
                    ScreenManager.getInstance().getCheckoutFragment().closeExpressCheckout(null);
                    return;
                }
                // An express checkout closes itself and cancels any scheduled survey. A regular
                // one-page checkout only cancels the survey and continues to the later checks.
                if (fragment instanceof OnePageCheckoutFragment
                        && sessionValues.get("expressCheckout") != null && (Boolean) sessionValues.get("expressCheckout")) {
                    ((OnePageCheckoutFragment) fragment).closeExpressCheckout(null);
                    cancelMedalliaIntercept();
                    return;
                }
                if (fragment instanceof OnePageCheckoutFragment) {
                    cancelMedalliaIntercept();
                } else {
                    if (fragment instanceof CreditRequestFragment) {
                        ((CreditRequestFragment) fragment).goback();
                        return;
                    }
                    // Leaving the gift registry search forgets its stored parameters. Each credit
                    // form step returns when its goback reports the press handled; otherwise back
                    // continues below.
                    if (fragment instanceof GiftRegistrySearchFragment) {
                        sessionValues.put("eventSearchParams", null);
                    } else if (fragment instanceof PersonalDataAddressFragment) {
                        if (((PersonalDataAddressFragment) fragment).goback()) {
                            return;
                        }
                    } else if (fragment instanceof IdentityVerificationValidateStepFragment) {
                        if (((IdentityVerificationValidateStepFragment) fragment).goback()) {
                            return;
                        }
                    } else if (fragment instanceof GeneralDataStepFragment) {
                        if (((GeneralDataStepFragment) fragment).goback()) {
                            return;
                        }
                    } else if (fragment instanceof AdditionalDataFragment) {
                        if (((AdditionalDataFragment) fragment).goback()) {
                            return;
                        }
                    } else if (fragment instanceof SelectCardFragment) {
                        if (((SelectCardFragment) fragment).goback()) {
                            return;
                        }
                    } else if (fragment instanceof AdditionalDataReferencesFragment2) {
                        if (((AdditionalDataReferencesFragment2) fragment).goback()) {
                            return;
                        }
                    } else if (fragment instanceof FinancialDataFragment2) {
                        if (((FinancialDataFragment2) fragment).goback()) {
                            return;
                        }
                    } else if (fragment instanceof PersonalDataBasicFragment2) {
                        if (((PersonalDataBasicFragment2) fragment).goback()) {
                            return;
                        }
                    } else if (fragment instanceof CardApplyStatusFragment2) {
                        ScreenManager.getInstance().finishCreditRequest(true);
                    } else if (fragment instanceof AdditionalDataFragment2) {
                        if (((AdditionalDataFragment2) fragment).goback()) {
                            return;
                        }
                    } else if (fragment instanceof PaymentMethodsFragment) {
                        // Payment methods opened with origin 1 pop two screens; any other origin
                        // pops one.
                        if (PaymentMethodsFragment.origin == 1) {
                            ScreenManager.getInstance().popBackStack(2);
                        } else {
                            ScreenManager.getInstance().popBackStack(1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Nothing
        }
        try {
            // A scan events overlay is removed and the fragment back stack popped. A product page
            // left on top is then resumed.
            if (AppSession.getInstance().getCurrentFragment().getClass() == ScanEventsFragment.class) {
                AppSession.getInstance().getCurrentActivity().getSupportFragmentManager().beginTransaction()
                        .remove(AppSession.getInstance().getCurrentFragment()).commit();
                AppSession.getInstance().getCurrentActivity().getSupportFragmentManager().popBackStack();
                if (ScreenManager.getInstance().getCurrentFragment().getClass() == ProductDetailFragment.class) {
                    ScreenManager.getInstance().getCurrentFragment().onResume();
                }
                return;
            }
        } catch (Exception e) {
            // Nothing
        }
        try {
            // From checkout step 4 or the thank-you page, botonHome is set in the session and
            // ScreenManager goes home.
            if (ScreenManager.getInstance().getCurrentFragment().getClass() == CheckoutStep4Fragment.class) {
                AppSession.getInstance().getSessionValues().put("botonHome", Boolean.TRUE);
                ScreenManager.getInstance().goToHome();
                return;
            }
        } catch (Exception e) {
            // Nothing
        }
        try {
            if (ScreenManager.getInstance().getCurrentFragment().getClass() == ThankYouPageFragment.class) {
                AppSession.getInstance().getSessionValues().put("botonHome", Boolean.TRUE);
                ScreenManager.getInstance().goToHome();
                return;
            }
        } catch (Exception e) {
            // Nothing
        }
        try {
            // Leaving event creation asks for confirmation. OK discards the event in progress and
            // closes creation, and cancel keeps the screen.
            if (ScreenManager.getInstance().getCurrentFragment().getClass() == EventDetailFragment.class) {
                DialogUtils.showConfirmDialog(this, null,
                        DynamicKeyCache.getInstance(this).getValue("gift_table_createEventStep1", "createEventStep1.quitCreatingEvent.message"),
                        getString(R.string.button_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                GiftRegistry.clearInstance();
                                ScreenManager.getInstance().closeEventCreation();
                            }
                        }, R.string.button_cancel, null);
                return;
            }
        } catch (Exception e) {
            // Nothing
        }
        try {
            if (ScreenManager.getInstance().getCurrentFragment().getClass() == GiftMenuDialogFragment.class) {
                ScreenManager.getInstance().closeFragment(ScreenManager.getInstance().getCurrentFragment());
                return;
            }
        } catch (Exception e) {
            // Nothing
        }
        try {
            // Closing the start drawer does not return, so ScreenManager.onBack() still runs on
            // the same press. An open type-ahead, or a store search with visible results, only
            // closes and returns. Leaving the gallery shows the navigation and search bar again.
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                if (typeAheadContainer.getVisibility() == View.VISIBLE) {
                    showTypeAhead(false);
                    return;
                }
                if (ScreenManager.getInstance().getCurrentFragment() instanceof StoreLocatorFragment) {
                    headerSearchStore = findViewById(R.id.edt_header_search_store);
                    storeLocatorContainer = findViewById(R.id.container_store_locator_fragment);
                    searchResultContainer = findViewById(R.id.container_search_store_result);
                    clearSearchButton = findViewById(R.id.btn_header_clear_search_store);
                    if (searchResultContainer != null && searchResultContainer.getVisibility() == View.VISIBLE) {
                        setStoreSearchActive(false);
                        return;
                    }
                }
                if (ScreenManager.getInstance().getCurrentFragment().getClass() == GalleryFragment.class) {
                    Boolean show = Boolean.TRUE;
                    showNavigation(show);
                    showSearchBar(show);
                }
            }
            ScreenManager.getInstance().onBack();
        } catch (Exception e) {
            // Nothing
        }
        try {
            // The checks from here on see the screen left after ScreenManager.onBack().
            if (ScreenManager.getInstance().getCurrentFragment() instanceof AccountStatusFragment) {
                ScreenManager.getInstance().popToFragment("AccountStatusFragment2");
                return;
            }
        } catch (Exception e) {
            // Nothing
        }
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // The approved payment and credit payment screens go home in their own way, and a
            // failed payment pops one screen.
            if (fragment instanceof ApprovedPaymentFragment) {
                ((ApprovedPaymentFragment) fragment).gotoHome();
                return;
            }
        } catch (Exception e) {
            // Nothing
        }
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof CreditPaymentFragment) {
                ((CreditPaymentFragment) fragment).goHome();
                return;
            }
        } catch (Exception e) {
            // Nothing
        }
        try {
            if (ScreenManager.getInstance().getCurrentFragment() instanceof FailedPaymentFragment) {
                ScreenManager.getInstance().popBackStack(1);
                return;
            }
        } catch (Exception e) {
            // Nothing
        }
        try {
            // On the notifications screen, a stored notification intent is consumed and handled
            // instead of leaving.
            if (ScreenManager.getInstance().getCurrentFragment() instanceof NotificationsFragment) {
                Intent intent = AppSession.getInstance().getNotificationIntent();
                if (intent != null && intent.getExtras() != null) {
                    AppSession.getInstance().setNotificationIntent(null);
                    handleNotificationIntent(intent);
                    return;
                }
            }
        } catch (Exception e) {
            // Nothing
        }
        // popFragment is tried last. When it pops nothing, a non-home tab with a single screen
        // switches to home. Any other state gets the platform back handling, which may finish the
        // activity.
        if (!tabHost.popFragment()) {
            if (tabBarConfig != null) {
                for (int i = 0; i < tabBarConfig.getTabs().size(); i++) {
                    if (!tabHost.getCurrentTab().equalsIgnoreCase("home") && tabHost.getStackSize() == 1) {
                        selectTabIndex(0);
                        selectTabByName("home");
                        return;
                    }
                }
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The tab host writes its state before the base call, and onCreate reads it back with
        // restoreState.
        if (tabHost != null) {
            tabHost.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    public void setKeepSearchOpen(boolean value) {
        keepSearchOpen = value;
    }

    public boolean isKeepSearchOpen() {
        return keepSearchOpen;
    }

    public boolean isPendingFlag() {
        return pendingFlag;
    }

    public void setupMarketingCloud() {

        // The listener is set once the SDK reports ready. Each in-app message is allowed or
        // blocked by the remote switch at the moment it is about to show.
        MarketingCloudSdk.requestSdk(new MarketingCloudSdk.WhenReadyListener() {
            @Override
            public void ready(@NonNull MarketingCloudSdk sdk) {
                sdk.getInAppMessageManager().setInAppMessageListener(new InAppMessageManager.EventListener() {
                    @Override
                    public void didCloseMessage(@NonNull InAppMessage message) {

                    }

                    @Override
                    public void didShowMessage(@NonNull InAppMessage message) {

                    }

                    @Override
                    public boolean shouldShowMessage(@NonNull InAppMessage message) {
                        Boolean isAllowed = FirebaseManager.getInstance().getEnableInAppMessagesMC();
                        return isAllowed;
                    }
                });
            }
        });

    }

    @Override
    public void onSheetReady(BottomSheetDialog dialog) {
    }

    @Override
    public void onSheetDismissed() {
    }



    // -----------------------------------------------------------
    // The shell's actions under the names the screens call them
    // -----------------------------------------------------------
    /** True while the app shows its first screens after install (the CLP opens later then). */
    public static boolean isFirstLaunch;
    public static boolean hideSellerFilter;
    public static boolean marketCatalogShown;
    /**
     * tabNavigator and mainTabs point to tabHost, storeSelectionBar to storeSelectorView, and
     * deepLinkFacade to deepLinkHandler, all set in onCreate. bottomNavigationView is reassigned
     * each time the bar is rebuilt.
     */
    public TabFragmentHost tabNavigator;
    public TabFragmentHost mainTabs;
    public View storeSelectionBar;
    public DeepLinkHandler deepLinkFacade;
    public BottomNavigationView bottomNavigationView;
    public boolean isLoggingOut;
    /**
     * Plain flags that screens set and read through the accessors below. clearPendingDeepLinks
     * resets the pending credit request and cards manager ones.
     */
    private boolean fromCredit;
    private boolean orderCanceled;
    private boolean pendingCreditRequest;
    private boolean pendingCardsManager;
    private String pendingCardsManagerTarget = "";
    private boolean creditSwitchPending;
    private boolean shoppingsRefreshPending;
    private String feedbackScreenName = "";
    private Fragment feedbackFragment;

    public void selectTab(int index) {
        // selectTab, selectBottomBarTab and selectBottomNavigationItem only mark the item and move
        // the strip. Switching the fragment needs selectTabByName.
        selectTabIndex(index);
    }

    public void selectBottomBarTab(int index) {
        selectTabIndex(index);
    }

    public void selectBottomNavigationItem(int index) {
        selectTabIndex(index);
    }

    /** Shows the tab of the name ("home", "credit", "myaccount"...). */
    public void showSection(String name) {
        selectTabByName(name);
    }

    public void openSection(String name) {
        selectTabByName(name);
    }

    public void navigateToSection(String name) {
        selectTabByName(name);
    }

    public void openCreditSection(boolean reset, String status) {
        // A non-empty status is kept as the pending target before the credit tab opens. A null
        // status is stored as an empty target with the flag off.
        setPendingTarget(!TextUtils.isEmpty(status), status == null ? "" : status);
        openCreditTab(reset);
    }

    public void setFromCredit(boolean fromCredit) {
        this.fromCredit = fromCredit;
    }

    public boolean isFromCredit() {
        return fromCredit;
    }

    /** Leaves the flow on screen and shows the home tab from its first screen. */
    public void showMainScreen() {
        // This and every home alias below run resetToHome, which clears the current tab's stack
        // first.
        resetToHome();
    }

    public void showHome() {
        resetToHome();
    }

    public void navigateToHome() {
        resetToHome();
    }

    public void returnToHome() {
        resetToHome();
    }

    public void goToHome() {
        resetToHome();
    }

    public void returnToMainScreen() {
        resetToHome();
    }

    public void showHomeScreen() {
        resetToHome();
    }

    public void navigateHome() {
        resetToHome();
    }

    public void showLanding() {
        resetToHome();
    }

    /** One screen back in the selected tab. */
    public void navigateBack() {
        // Does nothing before the tab host exists.
        if (tabHost != null) {
            tabHost.popFragment();
        }
    }

    public void clearBackStack() {
        if (tabHost != null) {
            tabHost.clearBackStack();
        }
    }

    /** Leaves the card application flow: the credit tab from its first screen. */
    public void closeRequestCardFlow() {
        // This and the next two aliases open the credit tab with its back stack cleared.
        openCreditTab(true);
    }

    public void closeCardApplyFlow() {
        openCreditTab(true);
    }

    public void onFlexiPaymentFinished() {
        openCreditTab(true);
    }

    /** After a login or logout elsewhere: the tabs follow the new session. */
    public void updateLoginState(boolean loggedIn) {
        // Sets the session flag, clears the current tab's stack and refreshes the bag badge. It
        // neither rebuilds the bar nor reselects a tab, so credit resolves to its -log or -nolog
        // root on its next selection.
        AppSession.getInstance().setUserLoggedIn(loggedIn);
        if (tabHost != null) {
            tabHost.clearBackStack();
        }
        bagAnimationUpdate();
    }

    public void refreshSession() {
        updateLoginState(AppSession.getInstance().isUserLoggedIn());
    }

    /** Starts the app again from the splash, as after a logout. */
    public void restartAfterLogout() {
        // NEW_TASK combined with CLEAR_TASK removes every activity of the task, so the splash
        // starts alone; this activity finishes as well.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void setBottomNavigationVisible(boolean visible) {
        setTabBarVisible(visible);
    }

    public void setBottomBarVisible(boolean visible) {
        setTabBarVisible(visible);
    }

    /** Its callers (the confirmation's "Regresar", the bag's "Seguir comprando", a "home" link) leave for the home tab's first screen. */
    public void collapseBottomBar() {
        resetToHome();
    }

    public void showMainBarTab() {
        setTabBarVisible(true);
    }

    /** The header as a main screen shows it: navigation and search bar. */
    public void prepareMainBar() {
        // showNavigation restores the header height and the action bar, and showSearchBar makes
        // the search bar visible.
        showNavigation(true);
        showSearchBar(true);
    }

    public void resetMainBar() {
        prepareMainBar();
        setTabBarVisible(true);
    }

    public void startMedallia(String module) {
        scheduleMedalliaIntercept(module);
    }

    public void trackEvent(String[] keys, String[] values, String nameScreen) {
        // trackEvent, trackCustomEvent and trackVocEvent all publish through publishAnalytics,
        // with its parallel-array rule.
        publishAnalytics(keys, values, nameScreen);
    }

    public void trackCustomEvent(String[] keys, String[] values, String nameScreen) {
        publishAnalytics(keys, values, nameScreen);
    }

    public void trackVocEvent(String[] keys, String[] values, String nameScreen) {
        publishAnalytics(keys, values, nameScreen);
    }

    public void setScreenName(String screenName) {
        this.feedbackScreenName = screenName;
    }

    /** Opens the feedback survey of the module. */
    public void openFeedbackSurvey(String module) {
        // The module is matched against the Form quizzes of the remote survey configuration.
        showMedalliaForm(module);
    }

    public void showFeedback(String module) {
        showMedalliaForm(module);
    }

    public void openFeedback(Fragment fragment, View view) {
        // Registers the fragment, then opens the form for the name given to setScreenName, so that
        // call must come first.
        onFragmentViewCreated(fragment, view);
        showMedalliaForm(feedbackScreenName);
    }

    /** A screen of a tab has its view: it becomes the screen the feedback and analytics refer to. */
    public void onFragmentViewCreated(Fragment fragment, View view) {
        // Any fragment becomes the feedback fragment, but only a BaseFragment2 also becomes
        // AppSession's current fragment.
        feedbackFragment = fragment;
        if (fragment instanceof BaseFragment2) {
            AppSession.getInstance().setCurrentFragment((BaseFragment2) fragment);
        }
    }

    public void attachFeedbackButton(Fragment fragment, View view) {
        onFragmentViewCreated(fragment, view);
    }

    public void registerFeedbackView(Fragment fragment, View view) {
        onFragmentViewCreated(fragment, view);
    }

    public void setupMedalliaButton(Fragment fragment, View view) {
        onFragmentViewCreated(fragment, view);
    }

    public void setupFragmentView(Fragment fragment, View view) {
        onFragmentViewCreated(fragment, view);
    }

    public void registerFragmentView(Fragment fragment, View view) {
        onFragmentViewCreated(fragment, view);
    }

    public void showLoading(boolean show) {
        // Showing opens a ScreenManager message dialog with empty text over the fragment
        // container, and hiding asks ScreenManager to hide its loading view.
        if (show) {
            ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
        } else {
            ScreenManager.getInstance().hideLoading();
        }
    }

    /** Reads the cart header again: bag count and selected store. */
    public void refreshUserData() {
        // Reloads without the first-launch store dialog.
        loadCartHeader(false);
    }

    public void refreshSelectedStore(boolean isFirstLaunch) {
        // Reloads the cart header with the given first-launch value, which decides whether the
        // store dialog may open.
        loadCartHeader(isFirstLaunch);
    }

    /** Builds the bottom bar again, with the notification badge of the account tab. */
    public void loadMenuIcons() {
        setupTabs();
    }

    public void setOrderCanceled(boolean orderCanceled) {
        this.orderCanceled = orderCanceled;
    }

    public boolean isOrderCanceled() {
        return orderCanceled;
    }

    public boolean hasPendingCreditRequest() {
        return pendingCreditRequest;
    }

    public void setPendingCreditRequest(boolean pending) {
        this.pendingCreditRequest = pending;
    }

    public boolean hasPendingCardsManager() {
        return pendingCardsManager;
    }

    public void setPendingCardsManager(boolean pending, String target) {
        this.pendingCardsManager = pending;
        this.pendingCardsManagerTarget = target;
    }

    public void clearPendingDeepLinks() {
        // Resets the pending credit request and cards manager state; creditSwitchPending keeps its
        // value.
        pendingCreditRequest = false;
        pendingCardsManager = false;
        pendingCardsManagerTarget = "";
    }

    public void setCreditSwitchPending(boolean pending) {
        this.creditSwitchPending = pending;
    }

    public boolean isCreditSwitchPending() {
        return creditSwitchPending;
    }

    public boolean isShoppingsRefreshPending() {
        return shoppingsRefreshPending;
    }

    public void setShoppingsRefreshPending(boolean pending) {
        this.shoppingsRefreshPending = pending;
    }

    public void showShoppingsFilters(ArrayList<PurchaseOrder> filters, ShoppingsFilterListener listener) {
        openShoppingsFilters(filters, listener);
    }

    public void closeFilterDrawer() {
        closeShoppingsFilters();
    }

    @Override
    public void onSearchExpanded(boolean expanded) {
        // The type-ahead opens or closes together with the search bar's expansion.
        showTypeAhead(expanded);
    }

    public void openFilters(ProductsListingData productListingData, boolean moveItem) {
        openFiltersDrawer(productListingData, moveItem);
    }
}
