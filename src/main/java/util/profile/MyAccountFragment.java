/*
 * Builds the account screen: it inflates the layout, binds its cards and rows, and shows or hides
 * them by login state and remote-config flags. Every tap goes through one onClick switch that
 * opens another fragment, a login activity or a web view activity, and logs an analytics path for
 * most of them. When the user is logged in, refreshAccountViews also sets the notification icon
 * and requests the user's gift registry events. The async reply is filtered and its statuses
 * normalized, then one row is inflated per kept event, and the kept events are stored in
 * eventsData, where row taps look them up by id. The call order is onCreate (presenter), then
 * onCreateView, initViews, setClickListeners and refreshAccountViews, so views are bound before
 * any refresh.
 */
package util.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.facebook.login.LoginManager;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.messages.inbox.InboxMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.GiftRegistryAdminFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.SuspendedGiftRegistryFragment;
import mx.com.mitedor.shoppingapp.myaccount.login.view.LoginActivity;
import mx.com.mitedor.shoppingapp.notifications.NotificationsFragment;
import mx.com.mitedor.shoppingapp.orders.view.OrdersFragment;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;

import org.apache.commons.lang3.BooleanUtils;

import util.account.ConfigureAccountFragment;
import util.barcode.BarcodeFragment;
import util.base2.BaseFragment2;
import util.config.FirebaseManager;
import util.config.FirebaseTopics;
import util.coupons.CouponsFragment;
import util.delivery3.DeliveryAddressesFragment;
import util.digitalwallet.DigitalWalletFragment;
import util.eventtype.EventType;
import util.listing.EventStatus;
import util.myshoppings.ShoppingsFragment;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.notifications.NotificationDbHelper;
import util.payment2.PaymentMethodsFragment;
import util.tabs.TabFragmentHost;
import util.wishlist4.WishListFragment;

/**
 * Serves as the ProfileView for ProfilePresenter (error alerts, wallet number, logout completion),
 * as a tab host listener, and as the single click listener for every tappable card and row.
 */
public class MyAccountFragment extends BaseFragment2 implements ProfileView, TabFragmentHost.TabFragmentListener, View.OnClickListener {

    /**
     * Created in onCreate and used on logout to call requestProfile.
     */
    private ProfilePresenter presenter;
    private CardView loggedCard;
    private CardView guestCard;
    private CardView logoutCard;
    private RelativeLayout ordersLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout paymentLayout;
    private RelativeLayout invoiceLayout;
    private RelativeLayout warrantyLayout;
    private RelativeLayout sustainabilityLayout;
    private RelativeLayout greenMortgageLayout;
    private RelativeLayout helpLayout;
    private CardView notificationsCard;
    private CardView liverpoolIdCard;
    private RelativeLayout digitalWalletLayout;
    private CardView couponsCard;
    private CardView vocCard; // Voice of customer
    private TextView configureAccountText;
    private ImageView notificationImage;
    private TextView userNameText;
    private View rootView;
    private LinearLayout giftRegistryContainer;
    /**
     * Starts as an empty DTO and later holds only the events that loadEvents kept, with their
     * statuses already rewritten. Gift registry row handlers search its list by event id.
     */
    private GetUserEventsDto eventsData = new GetUserEventsDto();
    private TextView giftRegistryTitle;
    private TextView ordersTitle;
    /**
     * Passed to LoginActivity as the SCREEN_NAME extra when the guest card is tapped.
     */
    private final String screenTitle = "Mi cuenta";
    /**
     * Passed to LoginActivity under AppConstants.screenActionExtra by the same guest-card flow.
     */
    private final String loginTitle = "Inicia sesión";
    private CardView walletCard;
    private CardView wishlistCard;


    /** ---------------------------------------------------------------------------------------------------------------------------------------------*
     * Initializations
     * ---------------------------------------------------------------------------------------------------------------------------------------------*/

    public static MyAccountFragment newInstance() {
        // Arguments are set to an empty bundle; the fragment reads no arguments.
        Bundle args = new Bundle();
        MyAccountFragment fragment = new MyAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Configures the header only when an interaction listener is attached: a custom header titled
     * with the account fragment name, with the mega menu turned off.
     */
    private void setupHeader(boolean isVisible){
        if (getInteractionListener() != null) {
            interactionListener.initCustomHeader(false, false, false, false, true, getString(R.string.my_account_v2_fragment_name), false);
            getInteractionListener().enableMegaMenu(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this fragment as its view together with the host's interaction
        // listener.
        presenter = new ProfilePresenter(this, interactionListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_my_account_v2, container, false);
        // Binding must come before setupHeader and the return, because initViews also registers
        // listeners and runs the first refreshAccountViews.
        initViews(rootView);
        hideKeyboard();
        setupHeader(true);
        showBottomNavigation(true);
        return rootView;
    }

    private void initViews(View rootView) {
        // Every field bound here is dereferenced in setClickListeners and refreshAccountViews. A
        // view added to the layout must be bound here before those methods can use it.
        if (rootView != null) {
            loggedCard = rootView.findViewById(R.id.rlLogged);
            guestCard = rootView.findViewById(R.id.rlGuest);
            logoutCard = rootView.findViewById(R.id.rlLogout);
            ordersLayout = rootView.findViewById(R.id.rlOrders);
            addressLayout = rootView.findViewById(R.id.rlAddress);
            paymentLayout = rootView.findViewById(R.id.rlPaymentMethod);
            // Its visibility is set only by updateWalletVisibility and showMonedero, never by
            // refreshAccountViews.
            walletCard = (CardView) rootView.findViewById(R.id.card_wallet);
            digitalWalletLayout = rootView.findViewById(R.id.rlDigitalWallet);
            invoiceLayout = rootView.findViewById(R.id.rlInvoice);
            warrantyLayout = rootView.findViewById(R.id.rlWarranty);
            sustainabilityLayout = rootView.findViewById(R.id.rlSustentabilidad);
            greenMortgageLayout = rootView.findViewById(R.id.rlHipotecaVerde);
            helpLayout = rootView.findViewById(R.id.rlHelp);
            // Shown only when the remote flag is on and the user is logged in. Taps are taken by
            // its first child, not by the card itself.
            liverpoolIdCard = rootView.findViewById(R.id.cvLiverpoolId);
            notificationsCard = rootView.findViewById(R.id.cvNotifications);
            couponsCard = rootView.findViewById(R.id.cvCoupons);
            configureAccountText = rootView.findViewById(R.id.txtConfigureAccount);
            notificationImage = rootView.findViewById(R.id.imgNotification);
            userNameText = rootView.findViewById(R.id.txt_user_name);
            giftRegistryContainer = rootView.findViewById(R.id.lnGRContainer);
            giftRegistryTitle = rootView.findViewById(R.id.titleGR);
            ordersTitle = rootView.findViewById(R.id.txt_orders);
            wishlistCard = rootView.findViewById(R.id.card_view_wishlist);
            // Kept only when the remote flag allows it; otherwise setClickListeners hides it.
            vocCard = rootView.findViewById(R.id.cvTeEscuchamos);
        }
        setClickListeners();
    }

    /**
     * Returns true only when the user is logged in and the one-page coupons flag is on. Any
     * exception from either call is swallowed and leaves the result false, so the coupons card
     * stays hidden.
     */
    private boolean isCouponsEnabled() {
        boolean result = false;
        try {
            if (AppSession.getInstance().isUserLoggedIn() && FirebaseManager.getInstance().isOnePageCouponsEnable()) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Every registration uses this fragment, so onClick tells the views apart by id. loggedCard
     * and walletCard get no listener of their own; the wallet flow is reached through
     * digitalWalletLayout.
     */
    private void setClickListeners() {
        guestCard.setOnClickListener(this);
        logoutCard.setOnClickListener(this);
        ordersLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        paymentLayout.setOnClickListener(this);
        digitalWalletLayout.setOnClickListener(this);
        invoiceLayout.setOnClickListener(this);
        warrantyLayout.setOnClickListener(this);
        sustainabilityLayout.setOnClickListener(this);
        greenMortgageLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        // The listener is on the card's first child, so the onClick case that opens the barcode
        // screen must match that child's id.
        liverpoolIdCard.getChildAt(0).setOnClickListener(this);
        configureAccountText.setOnClickListener(this);
        notificationImage.setOnClickListener(this);
        notificationsCard.setOnClickListener(this);
        couponsCard.setOnClickListener(this);
        wishlistCard.setOnClickListener(this);

        // The flag is read once, at binding time. A later change to the remote value affects this
        // card only when the view is created again.
        if (FirebaseManager.getInstance().getShowMedallia()) {
            vocCard.setOnClickListener(this);
        } else {
            vocCard.setVisibility(View.GONE);
        }

        // Runs last, so the first refresh happens only after every listener is in place.
        refreshAccountViews();
    }

    /**
     * Public entry point that redraws the screen for the current session. It is called at first
     * bind, after both login-result paths and from onLogoutComplete, and it needs initViews to
     * have run first.
     */
    public void refreshAccountViews() {
        // Removes existing gift registry rows before loadUserEvents adds them again, so repeated
        // refreshes start from an empty container.
        giftRegistryContainer.removeAllViews();
        notificationsCard.setVisibility(AppSession.getInstance().isUserLoggedIn() ? View.VISIBLE : View.GONE);
        wishlistCard.setVisibility(FirebaseManager.getInstance().isWishListEnable() ? View.VISIBLE : View.GONE);
        couponsCard.setVisibility(isCouponsEnabled() ? View.VISIBLE : View.GONE);
        liverpoolIdCard.setVisibility((FirebaseManager.getInstance().getShowLiverpoolId() && AppSession.getInstance().isUserLoggedIn()) ? View.VISIBLE : View.GONE);
        
        // Uses the same my-shoppings flag as the rlOrders case, so the row's title matches the
        // screen that case opens.
        ordersTitle.setText(getText(isMyShoppingsEnabled() ? R.string.my_shoppings_toolbar_title : R.string.orders_toolbar_title));

        // Logged-in branch: it shows the user card and name, updates the notification icon and
        // starts the event request. The guest branch only swaps which cards are visible.
        if (AppSession.getInstance().isUserLoggedIn()) {
            giftRegistryTitle.setVisibility(View.VISIBLE);
            loggedCard.setVisibility(View.VISIBLE);
            guestCard.setVisibility(View.GONE);
            logoutCard.setVisibility(View.GONE);
            String userName = AppSession.getInstance().getUserName();
            // PriceUtils.isEmpty decides emptiness; an empty name is shown as a single space.
            userNameText.setText(PriceUtils.isEmpty(userName) ? " " : userName);
            ((MainActivity) AppSession.getInstance().getRemoteConfig()).showLoading(false);
            setNotificationImage();

            // Passes the bottom navigation's currently selected item id back to
            // selectBottomNavigationItem, and only when the remote-config holder is a
            // MainActivity.
            if(AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) AppSession.getInstance().getRemoteConfig();
                mainActivity.selectBottomNavigationItem(mainActivity.bottomNavigationView.getSelectedItemId());
            }
            // Rows and the gift registry title are set later, in loadEvents, when the reply
            // arrives.
            loadUserEvents();
        } else {
            giftRegistryTitle.setVisibility(View.GONE);
            loggedCard.setVisibility(View.GONE);
            guestCard.setVisibility(View.VISIBLE);
            logoutCard.setVisibility(View.GONE);
        }
    }


    /** ---------------------------------------------------------------------------------------------------------------------------------------------*
     * View Interactions
     * ---------------------------------------------------------------------------------------------------------------------------------------------*/
    @Override
    public void onClick(View v) {
        // Base handling runs first, then this method dispatches on the clicked view's id.
        super.onClick(v);
        String sessionId = "";

        if (!TextUtils.isEmpty(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId)))
            sessionId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId);

        ScreenManager screenManager = ScreenManager.getInstance();
        // bag carries arguments for the orders and help cases.
        Bundle bag = new Bundle();
        Bundle extras = new Bundle();

        // An id with no matching case does nothing.
        switch (v.getId()) {
            case R.id.card_view_wishlist : {
                // A logged-in user goes straight to the wishlist. A guest is sent to LoginActivity
                // with extras naming the wishlist target, and the activity is started with request
                // code 2000.
                if (AppSession.getInstance().isUserLoggedIn()) {
                    openWishlist();
                } else {
                    Intent loginIntent = new Intent(AppSession.getInstance().getRemoteConfig(), LoginActivity.class);
                    loginIntent.putExtra("GO_TO_FRAGMENT", "wish list");
                    loginIntent.putExtra("FROM", "my account");
                    loginIntent.putExtra("IDENTIFIER", "wish list");
                    AppSession.getInstance().getRemoteConfig().startActivityForResult(loginIntent, 2000);
                }
                break;
            }
            case R.id.rlLiverpoolId: {
                screenManager.showFragmentWithTag(new BarcodeFragment(), BarcodeFragment.tag, true, null);
                break;
            }
            case R.id.rlOrders: {
                // There are three paths. With my-shoppings on, a guest opens OrdersFragment with
                // CIE_ORDER false, while a logged-in user opens ShoppingsFragment. With the flag
                // off, OrdersFragment opens for anyone.
                if (isMyShoppingsEnabled()) {
                    if (!AppSession.getInstance().isUserLoggedIn()) {
                        bag.putBoolean("CIE_ORDER", false);
                        screenManager.showFragment(OrdersFragment.newInstance(bag), "OrdersFragment");
                        interactionListener.onFragmentInteraction("interactionShowMainMenu", false);
                        AnalyticsManager.getInstance().trackLoginOption(getString(R.string.menu_my_account) + "/" + getString(R.string.my_shoppings_toolbar_title));
                    } else {
                        // Opens the screen only when a current fragment exists and its class is
                        // not exactly ShoppingsFragment, so tapping while already on that screen,
                        // or with no current fragment, does nothing.
                        if (screenManager.getCurrentFragment() != null && screenManager.getCurrentFragment().getClass() != ShoppingsFragment.class) {
                            interactionListener.onFragmentInteraction("interactionShowMainMenu", false);
                            screenManager.showFragment(ShoppingsFragment.newInstance(), "MyShoppingsFragment");
                            AnalyticsManager.getInstance().trackLoginOption(getString(R.string.menu_my_account) + "/" + getString(R.string.my_shoppings_toolbar_title));
                        }
                    }
                } else {
                    // Uses the same guard with OrdersFragment; the class check is an exact match,
                    // so a subclass would not count as the same screen.
                    if (screenManager.getCurrentFragment() != null && screenManager.getCurrentFragment().getClass() != OrdersFragment.class) {
                        bag.putBoolean("CIE_ORDER", false);
                        screenManager.showFragment(OrdersFragment.newInstance(bag), "OrdersFragment");
                        interactionListener.onFragmentInteraction("interactionShowMainMenu", false);
                        AnalyticsManager.getInstance().trackLoginOption(getString(R.string.menu_my_account) + "/" + getString(R.string.orders_toolbar_title));
                    }
                }

                break;
            }
            case R.id.rlAddress: {
                if (AppSession.getInstance().isUserLoggedIn()) {
                    goToOtherFragment(new DeliveryAddressesFragment(), null, "DeliveryAddressesFrag", true);
                    AnalyticsManager.getInstance().trackLoginOption(getString(R.string.menu_my_account) + "/" + getString(R.string.menu_adjust) + "/" + getString(R.string.delivery_address_title_v2));
                } else {
                    // The request code is the ordinal of MYACCOUNTV2 in ScreenManager.Destination,
                    // so reordering that enum changes the code that result handlers see.
                    AppSession.getInstance().getRemoteConfig().startActivityForResult(new Intent(getContext(), LoginActivity.class), ScreenManager.Destination.MYACCOUNTV2.ordinal());
                    AnalyticsManager.getInstance().trackLoginOption(getString(R.string.menu_my_account) + "/" + getString(R.string.menu_adjust) + "/" + getString(R.string.delivery_address_title_v2) + "/" + getString(R.string.menu_start_sesion));
                }
                break;
            }
            case R.id.rlGuest: {
                Intent loginIntent = new Intent(getContext(), LoginActivity.class);
                loginIntent.putExtra("SCREEN_NAME", screenTitle);
                loginIntent.putExtra(AppConstants.screenActionExtra, loginTitle);
                // Login is started through the remote-config holder activity rather than this
                // fragment, with the same Destination-based request code as the address and
                // payment cases.
                AppSession.getInstance().getRemoteConfig().startActivityForResult(loginIntent, ScreenManager.Destination.MYACCOUNTV2.ordinal());
                AnalyticsManager.getInstance().trackLoginOption(getString(R.string.menu_my_account) + "/" + getString(R.string.menu_start_sesion));
                break;
            }
            // Logout clears the selected store's id and name, logs out of Facebook login and
            // unsubscribes all Firebase topics before asking the presenter for the profile.
            // onLogoutComplete, from the ProfileView contract, re-runs refreshAccountViews.
            case R.id.rlLogout: {
                StoreSelection.getInstance().storeId = "";
                StoreSelection.getInstance().storeName = "";
                ((MainActivity) AppSession.getInstance().getRemoteConfig()).showLoading(false);
                LoginManager.getInstance().logOut();
                FirebaseTopics.unsubscribeToAllTopics();
                presenter.requestProfile();
                AnalyticsManager.getInstance().trackLoginOption(getString(R.string.menu_my_account) + "/" + getString(R.string.menu_close_sesion));
                break;
            }
            case R.id.txtConfigureAccount: {
                goToOtherFragment(ConfigureAccountFragment.newInstance(), null, "ConfigureAccountFragment", true);
                AnalyticsManager.getInstance().trackLoginOption(getString(R.string.menu_my_account) + "/" + getString(R.string.menu_configure_account));
                break;
            }
            // The bell icon and the notifications card open the same notifications screen.
            case R.id.imgNotification:
            case R.id.cvNotifications: {
                screenManager.showFragmentWithTag(NotificationsFragment.newInstance(), "NotificationsFragment", true, null);
                AnalyticsManager.getInstance().trackLoginOption(getString(R.string.menu_notifications));
                break;
            }
            case R.id.cvCoupons: {
                openCoupons();
                break;
            }

            // Follows the same pattern as the address case: logged in opens the payment methods
            // screen, a guest gets LoginActivity with the Destination-ordinal request code.
            case R.id.rlPaymentMethod: {
                if (AppSession.getInstance().isUserLoggedIn()) {
                    goToOtherFragment(PaymentMethodsFragment.newInstance(), null, "PaymentMethodsFragment", true);
                    AnalyticsManager.getInstance().trackLoginOption(getString(R.string.menu_my_account) + "/" + getString(R.string.menu_adjust) + "/" + getString(R.string.text_title_payment_methods_v2));
                } else {
                    AppSession.getInstance().getRemoteConfig().startActivityForResult(new Intent(getContext(), LoginActivity.class), ScreenManager.Destination.MYACCOUNTV2.ordinal());
                    AnalyticsManager.getInstance().trackLoginOption(getString(R.string.menu_my_account) + "/" + getString(R.string.menu_adjust) + "/" + getString(R.string.text_title_payment_methods_v2) + "/" + getString(R.string.menu_start_sesion));
                }
                break;
            }
            // A logged-in user reaches the wallet only when the wallet flag is on and the wallet
            // is not already the current fragment; otherwise the tap does nothing. The bottom
            // navigation is hidden before the wallet is shown.
            case R.id.rlDigitalWallet: {
                if (AppSession.getInstance().isUserLoggedIn()) {
                    if (isWalletEnabled() && screenManager.getCurrentFragment() != null && !(screenManager.getCurrentFragment() instanceof DigitalWalletFragment)) {
                        showBottomNavigation(false);
                        DigitalWalletFragment digitalWalletFragment = new DigitalWalletFragment();
                        screenManager.showFragment(digitalWalletFragment, "eWallet");
                        interactionListener.onFragmentInteraction("interactionShowMainMenu", false);
                        AnalyticsManager.getInstance().trackLoginOption(getString(R.string.menu_my_account) + "/" + getString(R.string.menu_adjust) + "/" + getString(R.string.digital_wallet_title));
                    }
                } else {
                    Intent loginIntent = new Intent(AppSession.getInstance().getRemoteConfig(), LoginActivity.class);
                    // Unlike the other login flows, this one goes through loginResultLauncher, so
                    // its result lands in onLoginResult on this fragment.
                    loginResultLauncher.launch(loginIntent);
                    AnalyticsManager.getInstance().trackLoginOption(getString(R.string.menu_my_account) + "/" + getString(R.string.menu_adjust) + "/" + getString(R.string.digital_wallet_title) + "/" + getString(R.string.menu_start_sesion));
                }
                break;
            }
            case R.id.rlInvoice: {
                // Opens the invoice screen with a null argument, for guests and logged-in users
                // alike.
                screenManager.openInvoice(null);
                interactionListener.onFragmentInteraction("interactionShowMainMenu", false);
                AnalyticsManager.getInstance().trackLoginOption(getString(R.string.menu_my_account) + "/" + getString(R.string.menu_adjust) + "/" + getString(R.string.title_invoice_text));
                break;
            }
            case R.id.rlWarranty: {
                new ModalWebViewNavigationActivity();
                Intent intentWarranty = new Intent(AppSession.getInstance().getRemoteConfig(), ModalWebViewNavigationActivity.class);
                Bundle bundleWarranty = new Bundle();
                // The URL comes from remote config. Warranty and help both set ARG_IS_HELP to true
                // and differ only in URL and title.
                String warrantyUrl = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.UrlWarranty);
                bundleWarranty.putString("url", warrantyUrl);
                bundleWarranty.putString("title", getString(R.string.warranty));
                bundleWarranty.putBoolean("ARG_IS_HELP", true);
                intentWarranty.putExtras(bundleWarranty);
                AppSession.getInstance().getRemoteConfig().startActivity(intentWarranty);
                interactionListener.onFragmentInteraction("interactionShowMainMenu", false);
                AnalyticsManager.getInstance().trackLoginOption(getString(R.string.menu_my_account) + "/" + getString(R.string.menu_warranty));
                break;
            }
            case R.id.rlHelp: {
                new ModalWebViewNavigationActivity();
                Intent intentUrls = new Intent(AppSession.getInstance().getRemoteConfig(), ModalWebViewNavigationActivity.class);
                String helpUrl = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.UrlHelp);
                // Reuses bag, which no earlier case has filled in this call because each case ends
                // with break.
                bag.putString("url", helpUrl);
                bag.putString("title", getString(R.string.help));
                bag.putBoolean("ARG_IS_HELP", true);
                intentUrls.putExtras(bag);
                AppSession.getInstance().getRemoteConfig().startActivity(intentUrls);
                interactionListener.onFragmentInteraction("interactionShowMainMenu", false);
                AnalyticsManager.getInstance().trackLoginOption(getString(R.string.menu_my_account) + "/" + getString(R.string.menu_help));
                break;
            }
            // Both static pages pass a staticPageKey, a title and the navigationBar and NEW_HEADER
            // flags. Sustainability launches through launchWithChromeClient, while the mortgage
            // page goes through ScreenManager.startProgressActivity.
            case R.id.rlSustentabilidad: {
                Bundle bundle = new Bundle();
                bundle.putString("staticPageKey", "/paginas/sostenibilidad");
                bundle.putString("title", getString(R.string.sostenibilidad));
                bundle.putBoolean("navigationBar", true);
                bundle.putBoolean("NEW_HEADER", true);
                ModalWebViewNavigationActivity.launchWithChromeClient(getActivity(), bundle);
                break;
            }
            case R.id.rlHipotecaVerde: {
                Intent intentHipotecaVerde = new Intent(getContext(), ModalWebViewNavigationActivity.class);
                Bundle extraBundle = new Bundle();
                extraBundle.putString("staticPageKey", "/paginas/hipoteca_verde");
                extraBundle.putString("title", getString(R.string.hipoteca_verde));
                extraBundle.putBoolean("navigationBar", true);
                extraBundle.putBoolean("NEW_HEADER", true);
                intentHipotecaVerde.putExtras(extraBundle);
                screenManager.startProgressActivity(intentHipotecaVerde);
                break;
            }
            // Works only when the host activity is a MainActivity. The event is tracked and the
            // screen name set before the feedback flow opens over rootView.
            case R.id.cvTeEscuchamos:
                if (getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.trackEvent(new String[]{"selection"}, new String[]{"Te escuchamos"}, getString(R.string.voc_tag));
                    mainActivity.setScreenName("Mi cuenta");
                    mainActivity.openFeedback(this, rootView);
                }
                break;
        }
        String.valueOf(extras.get(getString(R.string.Selection)));
    }

    /**
     * Maps each event type to its row icon. BEBE and BAPTISM share one drawable, and any type
     * without a case gets the default icon.
     */
    private Drawable getEventIcon(EventType eventType){
        switch (eventType){
            case BODA: return ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.grupo_1);
            case XVANOS: return ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.grupo_8);
            case FIESTA: return ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.grupo_17);
            case BEBE: return ContextCompat.getDrawable(AppSession.getInstance().getAppContext(),R.drawable.grupo_2);
            case BAPTISM: return ContextCompat.getDrawable(AppSession.getInstance().getAppContext(),R.drawable.grupo_2);
            case FIESTA_INFANTIL: return ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.grupo_12);
            case CUMPLEANOS: return ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.grupo_11);
            default: return ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.grupo_4);
        }
    }

    /**
     * The count starts with active notifications in the local database for the current time and
     * profile id. Unread, undeleted Marketing Cloud inbox messages are added when that SDK is
     * ready and its push flag is on. For example, 0 local, plus inbox messages {unread, read,
     * unread but deleted}, gives 1, which selects the "on" icon.
     */
    private void setNotificationImage() {
        int notificationCount = new NotificationDbHelper(AppSession.getInstance().getAppContext()).countActiveNotifications(CommonUtils.formatDateTime(new Date()), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId));
        if (MarketingCloudSdk.isReady() && FirebaseManager.getInstance().getEnablePushNotificationsMC()) {
            for (InboxMessage message : MarketingCloudSdk.getInstance().getInboxMessageManager().getMessages()) {
                if (!message.deleted() && !message.read()) {
                    notificationCount += 1;
                }
            }
        }
        // Any count above zero selects the highlighted icon; zero or less selects the plain one.
        if (notificationCount <= 0) {
            notificationImage.setImageDrawable(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_menu_notification));
        } else {
            notificationImage.setImageDrawable(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_menu_notification_on));
        }
    }

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment reaches the STARTED state.
     */
    ActivityResultLauncher<Intent> loginResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> onLoginResult(result));

    /**
     * Ignores the result code, so a cancelled login also redraws the screen and updates the bag
     * animation.
     */
    private void onLoginResult(ActivityResult result){
        refreshAccountViews();
        interactionListener.bagAnimationUpdate();
    }

    /**
     * Handles every request code the same way: it redraws the views and updates the bag animation
     * whatever request produced the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshAccountViews();
        interactionListener.bagAnimationUpdate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * For a logged-in user hosted in MainActivity, user data is refreshed and wallet visibility is
     * re-checked on every resume, before super.onResume.
     */
    @Override
    public void onResume() {
        if (AppSession.getInstance().isUserLoggedIn() && (AppSession.getInstance().getRemoteConfig() instanceof MainActivity)) {
            ((MainActivity) AppSession.getInstance().getRemoteConfig()).refreshUserData();
        }
        updateWalletVisibility();
        super.onResume();
    }

    private boolean isMyShoppingsEnabled() {
        return FirebaseManager.getInstance().getEnableMyShoppings();
    }

    private boolean isWalletEnabled() {
        // BooleanUtils.isTrue treats a null flag as false, so a missing remote value hides the
        // wallet.
        return BooleanUtils.isTrue(FirebaseManager.getInstance().isWalletMyAccountEnable());
    }

    private void updateWalletVisibility() {
        walletCard.setVisibility(isWalletEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        // Hands the tab host the already-built root view instead of saving state into the bundle.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) { }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) { }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) { }



    /** ---------------------------------------------------------------------------------------------------------------------------------------------*
     * View Actions
     * ---------------------------------------------------------------------------------------------------------------------------------------------*/
    public void addEventView(final EventInfoDto event){

        // Builds one gift registry row and appends it to giftRegistryContainer. It is called from
        // loadEvents after each event's status has been normalized.
        LayoutInflater vi = (LayoutInflater) AppSession.getInstance().getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the row gets default layout params from addView below.
        View giftRegistry = vi.inflate(R.layout.item_gift_registry_menu, null);
        // The event id is stored as the tag; the row's click handler reads it back to find the
        // event in eventsData.
        giftRegistry.setTag(event.getEventId());

        ImageView image = giftRegistry.findViewById(R.id.imgEvent);
        TextView kind = giftRegistry.findViewById(R.id.txtKindGiftRegistry);
        TextView celebrated = giftRegistry.findViewById(R.id.txtCelebrated);
        TextView eventId = giftRegistry.findViewById(R.id.txtEventNumber);
        TextView status = giftRegistry.findViewById(R.id.txtEventStatus);
        View gray = giftRegistry.findViewById(R.id.viewGray);
        View green = giftRegistry.findViewById(R.id.viewGreen);

        // The type is resolved from the raw label, and getEventIcon picks the icon from the
        // result.
        EventType eventType = EventType.fromLabel(event.getEventType());
        image.setImageDrawable(getEventIcon(eventType));

        giftRegistryContainer.addView(giftRegistry);
        kind.setText(event.getEventType());
        celebrated.setText(event.getEventName());
        eventId.setText("Evento: "+event.getEventId());
        status.setText(event.getEventStatus());

        // Only "activo" or "active", in any case, gets the green marker and colored status. After
        // loadEvents rewrites statuses, "Activo" rows show green and "Cerrado" rows show gray.
        if(event.getEventStatus().toLowerCase().equalsIgnoreCase("activo") || event.getEventStatus().toLowerCase().equalsIgnoreCase("active")){
            status.setTextColor(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.fine));
            gray.setVisibility(View.GONE);
            green.setVisibility(View.VISIBLE);
        }
        else{
            status.setTextColor(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.gray4));
            gray.setVisibility(View.VISIBLE);
            green.setVisibility(View.GONE);
        }

        giftRegistry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loop does not stop at the first match, so with duplicate ids (compared
                // case-insensitively) the last one wins. If no id matches, pos stays -1 and the
                // tap does nothing.
                int pos = -1;
                String selectedEventId = view.getTag().toString();
                for(int i = 0; i < eventsData.getEventList().size(); i++){
                    if(eventsData.getEventList().get(i).getEventId().equalsIgnoreCase((selectedEventId))){
                        pos = i;
                    }
                }
                if(pos != -1){
                    String sessionId = "";

                    if (!TextUtils.isEmpty(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId)))
                        sessionId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId);

                    EventInfoDto selEvent = eventsData.getEventList().get(pos);
                    AnalyticsManager.getInstance().trackPageView(getString(R.string.menu_my_account)+"/"+getString(R.string.menu_my_gift_table)+"/"+selEvent.getEventId(), sessionId)  ;
                    // The selected event is saved in AppSession before the next fragment is shown.
                    AppSession.saveCurrentEvent(selEvent);
                    // An event whose status equals the SuspendedForTime label opens the suspended
                    // screen; any other status opens the admin screen.
                    ScreenManager.getInstance().showFragment(selEvent.getEventStatus().equalsIgnoreCase(EventStatus.SuspendedForTime.getLabel()) ? SuspendedGiftRegistryFragment.newInstance() : new GiftRegistryAdminFragment(), "HomeAdminGiftRegistryFragment");
                }
            }
        });

    }

    @Override
    public void showErrorAlert(String message) {
        // The alert has an empty title and no click callback.
        DialogUtils.showSimpleAlert(getActivity(), "", message, R.string.alert_default_ok_text,
                null);
    }

    @Override
    public void showMonedero(String numero) {
        // Visible only when the number is empty and the wallet flag is on. For example, "" with
        // the flag on shows the card, while any non-empty number hides it.
        walletCard.setVisibility(numero.isEmpty() && isWalletEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLogoutComplete() {
        // Called through the ProfileView contract; redraws the screen after logout.
        this.refreshAccountViews();
    }

    /**
     * Logs a page view with the stored session id, or an empty string when none is set, then opens
     * the coupons screen.
     */
    private void openCoupons() {
        String sessionId = "";

        if (!TextUtils.isEmpty(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId)))
            sessionId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId);

        AnalyticsManager.getInstance().trackPageView(getString(R.string.coupons_toolbar_title), sessionId);
        goToOtherFragment(CouponsFragment.newInstance(), null, "MyCouponsFragment", true);
    }

    private void openWishlist() {
        // Shows the wishlist screen, then notifies the host with interactionShowMainMenu set to
        // false.
        ScreenManager.getInstance().showFragment(WishListFragment.newInstance(), "WishlistFragment");
        interactionListener.onFragmentInteraction("interactionShowMainMenu", false);
    }

    /**
     * Requests the events for the stored email and profile id. On error it only hides the progress
     * dialog, so the rows cleared by refreshAccountViews stay empty and eventsData keeps its
     * earlier list.
     */
    public void loadUserEvents(){

        String correo = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail);
        String profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);

        AtgRepository atgRepository = AtgRepository.getInstance();
        atgRepository.getUserEvents(correo, profileId, new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint callingEndpoint, AtgAdapterDto response) {
                // The reply is cast to GetUserEventsDto, which is the DTO this endpoint is
                // expected to return.
                loadEvents((GetUserEventsDto) response);
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint callingEndpoint, AtgAdapterDto errorResponse) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Hides the loading indicator first. An unsuccessful reply, or one with a null list, changes
     * nothing else.
     */
    private void loadEvents(GetUserEventsDto response) {
        ScreenManager.getInstance().hideLoading();

        if(response.isSuccessful()){
            if(response.getEventList() != null){
                List<EventInfoDto> actualGiftRegistries = new ArrayList<>();

                int actual = 0;
                for(EventInfoDto evt: response.getEventList()){
                    // "Suspendido" and "Suspendido por Tiempo" are excluded with case-sensitive
                    // equals. Other statuses are kept only if they fall into the active or closed
                    // groups below; anything else is dropped.
                    if(! (evt.getEventStatus().equals("Suspendido") ||
                            evt.getEventStatus().equals("Suspendido por Tiempo")) ) {
                        if(evt.getEventStatus().equalsIgnoreCase("Active") ||
                                evt.getEventStatus().equalsIgnoreCase("Activo") ||
                                evt.getEventStatus().equalsIgnoreCase("Validity off active") ||
                                evt.getEventStatus().equalsIgnoreCase("Admin process")){
                            // The DTO's own status is rewritten before addEventView runs, so the
                            // row's color check sees the normalized value. For example, "Validity
                            // off active" becomes "Activo" and shows green, "Cierre Temporal"
                            // becomes "Cerrado" and shows gray.
                            evt.setEventStatus("Activo");
                            actual++;
                            actualGiftRegistries.add(evt);
                            addEventView(evt);
                        }
                        else if(evt.getEventStatus().equalsIgnoreCase("Temporary Closed") ||
                                evt.getEventStatus().equalsIgnoreCase("Closed") ||
                                evt.getEventStatus().equalsIgnoreCase("Cerrado") ||
                                evt.getEventStatus().equalsIgnoreCase("Cierre Temporal")){
                            evt.setEventStatus("Cerrado");
                            actual++;
                            actualGiftRegistries.add(evt);
                            addEventView(evt);
                        }
                    }
                }

                // The stored list is replaced with only the kept events, so row handlers can find
                // only events that got a row.
                eventsData.setEventList(actualGiftRegistries);
                eventsData.setTotalEvents(actualGiftRegistries.size());

                // actual always equals the number of kept events, so the title hides exactly when
                // no row was added.
                if(actual == 0){
                    giftRegistryTitle.setVisibility(View.GONE);
                }
                else{
                    giftRegistryTitle.setVisibility(View.VISIBLE);
                }

            }
        }

    }
}
