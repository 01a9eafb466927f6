/*
 * Base class for the app's fragments that sends UI requests, such as notifications, messages and
 * header changes, to the hosting activity through FragmentInteractionListener, and passes
 * navigation to BaseActivity2 or the ScreenManager singleton. onAttach requires the context to
 * implement FragmentInteractionListener and stores it, onDetach clears it, and sends go out only
 * while the fragment is added and has a context. State is shared through the AppSession singleton:
 * getRemoteConfig holds the activity used for menus, the keyboard and the store bar, and the
 * analytics tracker is set to this fragment on attach and on every resume. The class also handles
 * the shared options-menu actions, keeps at most one tooltip, and stores an address in shared
 * preferences.
 */
package util.base2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import java.util.List;

import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.SelectStoreFragment;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.GiftMenuDialogFragment;
import mx.com.mitedor.shoppingapp.myaccount.login.view.LoginActivity;
import mx.com.mitedor.uicomponents.AdvertisementView;
import mx.com.mitedor.uicomponents.Tooltips.Tooltip;
import mx.com.mitedor.uicomponents.Tooltips.TooltipAlignment;
import mx.com.mitedor.uicomponents.Tooltips.TooltipAnchor;
import mx.com.mitedor.uicomponents.Tooltips;

import util.tabs.SlideTransition;
import util.adapter.CreditCardManagerFragment;
import util.credit.CreditHelper;
import util.credit2.CreditWebFragment;
import util.credit4.CreditCardFragment;
import util.credit6.CreditFragment;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;

/**
 * Subclasses get screen tracking by setting TAG to a non-empty value, and get menu handling by
 * inheriting onOptionsItemSelected and onPrepareOptionsMenu; the class implements the click and
 * controller listeners with empty or logging-only bodies so subclasses override only what they
 * need.
 */
public abstract class BaseFragment2 extends Fragment implements BaseController.ControllerUpdateListener, View.OnClickListener, BaseView2 {
    /**
     * Read by hideSelectStore: while the store bar is enabled, true keeps the bar from being
     * hidden when this fragment resumes.
     */
    public boolean isRatingsAndReviews;
    private static final String LOG_TAG = "BaseFragment";
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String EVENT = "EVENT";
    public static final String PRODUCT = "Product";
    public static final String FROM = "FROM";
    /**
     * Assigned on each onPrepareOptionsMenu call from the private "MyPrefs" file, so it is null
     * until the menu has been prepared once.
     */
    SharedPreferences sharedpreferences;
    /**
     * Plain flag set through setGiftRegistry and read through isGiftRegistry.
     */
    private boolean isGiftRegistry;

    /**
     * Screen name for analytics; the empty default makes onResume skip trackScreenView.
     */
    protected String TAG = "";

    /**
     * The single tooltip this fragment tracks; each show method calls closeTooltip before
     * replacing it, so a new tooltip dismisses the previous one.
     */
    private Tooltip tooltip;

    /**
     * Set from the context in onAttach, cleared in onDetach, and replaceable through
     * setInteractionListener; every send checks it for null first.
     */
    protected FragmentInteractionListener interactionListener;

    /**
     * Makes the container with id idView take focus ahead of its children and grab focus on touch.
     * type 0 expects a RecyclerView, 1 a ScrollView and 2 a NestedScrollView; any other value does
     * nothing. The id must resolve to a view of the matching type: a missing id leaves a null and
     * the setter calls throw, and a different type fails at the assignment.
     */
    public void fixFocusScroll(View view, int idView, int type) {
        if (type == 0) {
            RecyclerView recyclerView = view.findViewById(idView);
            recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            recyclerView.setFocusable(true);
            recyclerView.setFocusableInTouchMode(true);

            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.requestFocusFromTouch();
                    // Returning false leaves the touch unconsumed, so scrolling and child clicks
                    // still run after focus moves to the container.
                    return false;
                }
            });
        } else if (type == 1) {
            ScrollView linearLayout = view.findViewById(idView);
            linearLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            linearLayout.setFocusable(true);
            linearLayout.setFocusableInTouchMode(true);

            linearLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.requestFocusFromTouch();
                    return false;
                }
            });
        } else if (type == 2) {
            NestedScrollView linearLayout = view.findViewById(idView);
            linearLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            linearLayout.setFocusable(true);
            linearLayout.setFocusableInTouchMode(true);

            linearLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.requestFocusFromTouch();
                    return false;
                }
            });
        }
    }

    /**
     * Ignores null views; a disabled view is drawn at 30% opacity and an enabled one at full
     * opacity, so the state shows without a separate style.
     */
    protected void setEnableView(View view, boolean enable) {
        if (view != null) {
            view.setEnabled(enable);
            view.setAlpha(enable ? 1.0f : 0.3f);
        }
    }

    /**
     * Sets view to visible or gone
     * @param view view
     * @param showView true to show, false to gone
     */
    protected void setShowView(View view, boolean showView) {
        if (view != null) view.setVisibility(showView ? View.VISIBLE: View.GONE);
    }

    /**
     * Wraps type and message in a Notification2 and sends it under "showNotificationMessage"; when
     * there is no listener or the fragment is not attached, the alert is dropped without any
     * error.
     */
    private void showAlertNotification(AdvertisementView.AlertType type, String message) {
        if (interactionListener != null && checkIfFragmentAttached()) {
            interactionListener.onFragmentInteraction("showNotificationMessage",
                    new BaseFragment2.Notification2(type, message));
        }
    }

    /**
     * Same as the private variant, but it sends under "showNotificationMessageListener" and
     * carries the finish listener in the payload so the host can call it back once the alert ends.
     */
    public void showAlertNotification(AdvertisementView.AlertType type, String message, AdvertisementView.FinishListener listener) {
        if (interactionListener != null && checkIfFragmentAttached()) {
            interactionListener.onFragmentInteraction("showNotificationMessageListener",
                    new BaseFragment2.NotificationWithListener(type, message, listener));
        }
    }


    /**
     * Payload passed as the data of onFragmentInteraction for plain alerts; the host reads it back
     * through getType and getMessage.
     */
    public static class Notification2 {
        AdvertisementView.AlertType type;
        String message;

        public Notification2(AdvertisementView.AlertType type, String message) {
            this.type = type;
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public AdvertisementView.AlertType getType() {
            return type;
        }
    }
    /**
     * Payload for alerts whose host must report completion; holds the same type and message as
     * Notification2 plus the finish listener.
     */
    public static class NotificationWithListener {
        AdvertisementView.AlertType type;
        String message;
        AdvertisementView.FinishListener listener;

        public NotificationWithListener(AdvertisementView.AlertType type, String message, AdvertisementView.FinishListener listener) {
            this.type = type;
            this.message = message;
            this.listener = listener;
        }

        public String getMessage() {
            return message;
        }

        public AdvertisementView.FinishListener getListener() {
            return listener;
        }

        public AdvertisementView.AlertType getType() {
            return type;
        }
    }

    public void setGiftRegistry(boolean giftRegistry) {
        isGiftRegistry = giftRegistry;
    }

    /**
     * Both checks are needed: isAdded can be true while getContext returns null during teardown,
     * and the host must not receive sends in that state.
     */
    private boolean checkIfFragmentAttached() {
        return isAdded() && getContext() != null;
    }

    @CallSuper
    @Override
    public void onDetach() {
        // Cleared before super.onDetach so that no send issued after detach reaches the old
        // activity; the senders check for null.
        interactionListener = null;
        super.onDetach();
    }

    public boolean isGiftRegistry() {
        return isGiftRegistry;
    }

    /**
     * Called when some fragment requests information from the parent activity.
     */
    public interface FragmentInteractionListener{
        /**
         * Generic channel to the host. This class sends the identifiers "showNotificationMessage",
         * "showNotificationMessageListener", "showMessageInteraction",
         * "showMessageWithConfirmation" and "deleteNotificationIfExists"; data may be null, as in
         * the last case.
         */
        void onFragmentInteraction(@NonNull String message, @Nullable Object data);

        void initCustomHeader(Boolean showBackButton,
                              Boolean showSearch, Boolean showBagButton,
                              Boolean showWishlistButton, Boolean showHeaderLogo,
                              String titleHeader, Boolean showMenuButton);
        /**
         * Overload of the seven-argument form that also sets the notification and categories
         * buttons.
         */
        void initCustomHeader(Boolean showBackButton,
                              Boolean showSearch, Boolean showBagButton,
                              Boolean showWishlistButton, Boolean showHeaderLogo,
                              String titleHeader, Boolean showMenuButton,
        Boolean showNotificationButton,
                              Boolean showCategoriesButton);

        void hideBackButton();

        void showNavigation(Boolean show);

        void enableMegaMenu(Boolean enable);

        void showHeaderLogo(Boolean show);

        void showWishlistButton(Boolean show);

        void hideCustomHeader();

        void showCustomHeader(Boolean show);

        void setTitleHeader(String title);

        void showTitleHeader(int titleRes);

        void bagAnimationUpdate();

        /**
         * Overload that sets the notification button and a secondary title instead of the
         * categories button.
         */
        void initCustomHeader(Boolean showBackButton,
                              Boolean showSearch, Boolean showBagButton,
                              Boolean showWishlistButton, Boolean showHeaderLogo,
                              String titleHeader, Boolean showMenuButton,
                              Boolean showNotificationButton,
                              String secondaryTitleHeader);

        void showMenuGiftTable(boolean show);

        void showSearchBar(Boolean show);

        void moveNavigation(int value, boolean showLayout);

        List<String> categoriesCLP();
    }
    @Override
    public void onControllerUpdateNotification(@NonNull String notification, @Nullable Object object) {
        // The base implementation only logs a null identifier and returns; it handles no
        // notification itself, so subclasses override this to react.
        if (notification == null){
            Log.e(LOG_TAG, "Received an interaction notification with null identifier.");
            return;
        }
    }
    /**
     * Goes through getInteractionListener rather than the field, so a subclass that overrides the
     * getter changes where messages go; nothing is sent unless the fragment is attached.
     */
    protected void sendInteraction(String identifier, Object object){
        if (getInteractionListener() != null && checkIfFragmentAttached()){
            getInteractionListener().onFragmentInteraction(identifier, object);
        }
    }
    public FragmentInteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setInteractionListener(FragmentInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * The host shows the message under the "showMessageInteraction" identifier; it is dropped when
     * the fragment is detached.
     */
    protected void showMessage(String message){
        sendInteraction("showMessageInteraction", message);
    }

    /**
     * Same as showMessage, but sends under "showMessageWithConfirmation".
     */
    protected void showMessageWithConfirmation(String message){
        sendInteraction("showMessageWithConfirmation", message);
    }

    public void showBottomNavigation(boolean show){
        // Acts only when the activity held by AppSession is a MainActivity; for any other host the
        // call does nothing.
        if (AppSession.getInstance().getRemoteConfig() instanceof  MainActivity){

            ((MainActivity) AppSession.getInstance().getRemoteConfig()).setBottomNavigationVisible(show);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Hides the keyboard before every view creation; the result is whatever
        // Fragment.onCreateView supplies, which is null unless a layout id was given to the
        // Fragment constructor, so subclasses normally override this and call super.
        hideKeyboard();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Called when the fragment is being cached in the backstack. So it can stop listeners or heavy objects.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the view still exists for unregistering; closing the tooltip here
        // keeps it from outliving the view it points at, and any exception is ignored so teardown
        // goes on.
        try{
            unregisterForContextMenu(getView());
            closeTooltip();
        }catch (Exception e){}
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void goBack() {
        // Ignores the back stack: as long as an activity is attached it always switches to the
        // home tab through ScreenManager.
        if (getActivity() != null) {
            ScreenManager.getInstance().goToHomeTab();
        }
    }

    /**
     * Adds a fragment to the fragments container. This method requires that the fragments container has this id.
     * @param fragment fragment to add
     * @param args arguments for the fragment
     * @param tag tag to find in back stack
     * @param addToBackStack add to the back stack
     */
    public void goToNewFragment(BaseFragment2 fragment, Bundle args, String tag, boolean addToBackStack, boolean animate) {
        // Passes every argument to the host when it is a BaseActivity2; with any other host, or
        // none, the call does nothing.
        if (getActivity() != null && getActivity() instanceof  BaseActivity2) {
            ((BaseActivity2) getActivity()).goToNewFragment(fragment, args, tag, addToBackStack, animate);
        }
    }

    public void goToOtherFragment(BaseFragment2 fragment, Bundle args, String tag, boolean addToBackStack) {
        if (getActivity() != null && getActivity() instanceof  BaseActivity2) {
            ((BaseActivity2) getActivity()).goToOtherFragment(fragment, args, tag, addToBackStack);
        }
    }

    public void addFragment (BaseFragment2 fragment, Bundle args, String tag, boolean addToBackStack) {
        if (getActivity() != null && getActivity() instanceof  BaseActivity2) {
            ((BaseActivity2) getActivity()).addFragment(fragment, args, tag, addToBackStack);
        }
    }

    /**
     * Adds the fragment over whatever R.id.fragment_container holds, without removing it, and
     * records the transaction under tag so back pops it; requires an attached activity because
     * getActivity is used directly.
     */
    public void addFragment(Fragment fragment, String tag){
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_in, R.anim.push_out, R.anim.pop_in, R.anim.pop_out);
        transaction.add(R.id.fragment_container, fragment);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    public void replaceFragment (Fragment fragment, String tag) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // popBackStackImmediate with flags 0 pops down to the newest entry named tag and leaves
        // that entry on top. For a stack [A, B, C] and tag "B", C is popped, B shows, and the
        // fragment passed in is not used. Only when no entry has that name is the fragment added
        // as in addFragment.
        if (!fragmentManager.popBackStackImmediate(tag, 0)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.push_in, R.anim.push_out, R.anim.pop_in, R.anim.pop_out);
            transaction.add(R.id.fragment_container, fragment);
            transaction.addToBackStack(tag);
            transaction.commit();
        }
    }

    @Override
    public void showProgressDialog(@Nullable String message) {
        // Shows nothing when the fragment is not added or a loading dialog is already up, so
        // repeated calls do not stack dialogs; a null or empty message falls back to the
        // loading_doting string.
        if(isAdded() && !isProgressDialogVisible())
            ScreenManager.getInstance().showMessageDialog(TextUtils.isEmpty(message) ?
                AppSession.getInstance().getRemoteConfig().getString(R.string.loading_doting) :
                message ,R.id.fragment_container);
    }

    /**
     * Reads ScreenManager's shared loading state, so a dialog opened by any fragment counts.
     */
    public boolean isProgressDialogVisible() {
        return ScreenManager.getInstance().isLoadingVisible();
    }

    @Override
    public void hideProgressDialog() {
        // Hides the shared loading dialog whether or not this fragment opened it.
        ScreenManager.getInstance().hideLoading();
    }

    @Override
    public void showErrorAlertNotification(String message) {
        // Only null falls back to generic_error; an empty string is passed on as it is, unlike
        // showDoneAlertNotification.
        if(message != null)
            showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, message);
        else
            showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, getString(R.string.generic_error));
    }


    @Override
    public void showWarningAlertNotification(String message){
        showAlertNotification(AdvertisementView.AlertType.WARNING_LEFT, message);
    }
    @Override
    public void showDoneAlertNotification(String message, int id) {

        // A null or empty message is replaced by the string resource id. onActivityResult passes 0
        // as id only after checking that its message is non-empty, so the fallback is not reached
        // from there.
        if (!TextUtils.isEmpty(message)) {
            showAlertNotification(AdvertisementView.AlertType.DONE_LEFT, message);
        } else {
            showAlertNotification(AdvertisementView.AlertType.DONE_LEFT, getString(id));
        }
    }



    public Context getActivityContext(){
        return getActivity();
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Check if the container activity has subscribed to this fragment actions.
        if (!(context instanceof FragmentInteractionListener)) {
            throw new ClassCastException("Container Activity must implement FragmentInteractionListener");
        }
        interactionListener = (FragmentInteractionListener) context;
        // Registers this fragment as the current analytics tracker; hideSelectStore later tests
        // that value.
        AppSession.getInstance().setAnalyticsTracker(this);
    }

    /**
     * Callback that will be called at the beginning of every fragment's resume
     */
    public void onResume() {
        super.onResume();
        // hideSelectStore runs before this fragment re-registers as tracker below, so it tests
        // whichever fragment registered last, which is this one if nothing else attached or
        // resumed in between.
        hideSelectStore();
        ScreenManager.getInstance().updateAppBar(this);
        AppSession.getInstance().setAnalyticsTracker(this);

        // Screen views are tracked only when a subclass has set a non-empty TAG.
        if(!getTAG().equals("")) AnalyticsManager.getInstance().trackScreenView(getTAG());
    }

    /**
     * Callback that will be called at the beginning of every fragment's activity result
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resets AppSession's activity to this host, which must be a BaseActivity2 or the cast
        // throws; it is refreshed here because the result arrives after another activity has been
        // in front.
        AppSession.getInstance().setRemoteConfig((BaseActivity2) getActivity());
        // The TRANSFER destination's ordinal is the request code. Only a RESULT_OK carrying a
        // non-empty ARG_BALANCE extra shows a done alert with that text; other results are
        // ignored.
        if (requestCode == ScreenManager.Destination.TRANSFER.ordinal()) {
            if (resultCode == Activity.RESULT_OK && data.getStringExtra("ARG_BALANCE") != null && !data.getStringExtra("ARG_BALANCE").isEmpty()) {
                showDoneAlertNotification(data.getStringExtra("ARG_BALANCE"), 0);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Every branch returns true, so every item, including ids not listed here, counts as handled
     * and no later handler receives it. The item id is logged at error level on each call.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.e(LOG_TAG, String.valueOf(item.getItemId()));
        switch (item.getItemId()) {
            case R.id.action_administrar:
                Bundle param = new Bundle();
                param.putString(
                        getResources().getString(R.string.screen_name_tag),
                        "ManageCardsScreen");
                param.putString(
                        getResources().getString(R.string.step_tag),
                        "Administrar mis tarjetas");
                // The analytics event is published before the login and transfer checks, so it is
                // sent even when the user is then sent to login or shown an alert.
                LiverpoolAnalytics.publish(
                        getResources().getString(R.string.my_credit_tag),
                        param,
                        ShoppingAppApplication.getAppContext());
                // Logged in with a transferable card opens CreditCardManagerFragment unless it is
                // already the current fragment; logged in without one shows the credit alert;
                // logged out starts LoginActivity from AppSession's activity with the MYACCOUNTV2
                // ordinal as request code, so that activity receives the result.
                if (AppSession.getInstance().isUserLoggedIn()) {

                    if (CreditHelper.getInstance().isCreditCardTransferable()) {
                        if (!(ScreenManager.getInstance().getCurrentFragment() instanceof CreditCardManagerFragment)) {
                            CreditCardManagerFragment cardManagerFragment = new CreditCardManagerFragment();
                            ScreenManager.getInstance().showFragmentWithTag((cardManagerFragment), "CreditCardManagerFragment",
                                    true, null);
                        }
                    } else {
                        CreditHelper.showCreditAlert(AppSession.getInstance().getRemoteConfig());
                    }
                } else {
                    Intent startLoginActivity = new Intent(this.getContext(), LoginActivity.class);
                    AppSession.getInstance().getRemoteConfig().startActivityForResult(startLoginActivity, ScreenManager.Destination.MYACCOUNTV2.ordinal());
                }
                break;
            case R.id.action_credito_liverpool:
            case R.id.action_promociones:
            case R.id.action_puntos_rosas:
            case R.id.action_tarjetas_liverpool:
                // The four items share one path: the inner switch picks a title string and a url
                // key for the bundle. If CreditWebFragment is already current it reloads from the
                // bundle in place instead of pushing another copy; without credit availability the
                // alert is shown instead.
                if (CreditHelper.getInstance().isCreditAvailable()) {
                    Bundle bundle = new Bundle();
                    switch (item.getItemId()) {
                        case R.id.action_credito_liverpool:
                            bundle.putString("title", getString(R.string.credit_action_menu_credito_liverpool));
                            bundle.putString("url", "HTML-SEO-CREDITO-LIVERPOOL");
                            break;
                        case R.id.action_promociones:
                            bundle.putString("title", getString(R.string.credit_action_menu_promociones));
                            bundle.putString("url", "HTML-SEO-PROMOCIONES");
                            break;
                        case R.id.action_puntos_rosas:
                            bundle.putString("title", getString(R.string.credit_action_menu_puntos_rosas));
                            bundle.putString("url", "HTML-SEO-PUNTOS-ROSA");
                            break;
                        case R.id.action_tarjetas_liverpool:
                            bundle.putString("title", getString(R.string.credit_action_menu_tarjetas_liverpool));
                            bundle.putString("url", "HTML-SEO-TARJETAS");
                            break;
                    }
                    if (!(ScreenManager.getInstance().getCurrentFragment() instanceof CreditWebFragment)) {
                        CreditWebFragment creditWebFragment = new CreditWebFragment();
                        ScreenManager.getInstance().showFragmentWithTag((creditWebFragment), "CreditCardManagerFragment",
                                true, bundle);
                    } else {
                        ((CreditWebFragment) ScreenManager.getInstance().getCurrentFragment()).loadFromBundle(bundle);
                    }

                } else {
                    CreditHelper.showCreditAlert(AppSession.getInstance().getRemoteConfig());
                }
                break;
            case R.id.action_gift_menu:
                // Ignored while a loading dialog is visible. The item toggles the gift menu: when
                // none is shown it is added over the container under the back stack name
                // "GiftMenuDialog", and otherwise a back press is sent to the activity.
                if (ScreenManager.getInstance().isLoadingVisible()) break;
                if (!ScreenManager.getInstance().isFragmentShown(GiftMenuDialogFragment.class)) {
                        GiftMenuDialogFragment giftMenuFragment = new GiftMenuDialogFragment();

                        AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_pop_in, R.anim.slide_pop_out)
                                .add(R.id.fragment_container, giftMenuFragment)
                                .addToBackStack("GiftMenuDialog")
                                .commit();
                } else {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.action_gift_defulf_menu:
                if (ScreenManager.getInstance().isLoadingVisible()) break;
                // Same toggle as action_gift_menu, but the new GiftMenuDialogFragment gets a
                // "giftDefault" argument set to true.
                if (!ScreenManager.getInstance().isFragmentShown(GiftMenuDialogFragment.class)) {
                    GiftMenuDialogFragment giftMenuDialogDefulfFragment = new GiftMenuDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("giftDefault", true);
                    giftMenuDialogDefulfFragment.setArguments(bundle);
                    AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_pop_in, R.anim.slide_pop_out)
                            .add(R.id.fragment_container, giftMenuDialogDefulfFragment)
                            .addToBackStack("GiftMenuDialog")
                            .commit();
                } else {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.action_mi_credito:
                // Works only with a MainActivity host: logged-in users get CreditCardFragment and
                // others get CreditFragment, each pushed onto the tab host with a right-to-left
                // slide. It returns early without pushing when the activity is destroyed or
                // finishing, or when the target is already current; exceptions from the push are
                // ignored.
                if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {

                    MainActivity mainActivity = (MainActivity) AppSession.getInstance().getRemoteConfig();

                    if (AppSession.getInstance().isUserLoggedIn()) {
                        if (mainActivity.isDestroyed() || mainActivity.isFinishing() || ScreenManager.getInstance().getCurrentFragment() instanceof CreditCardFragment) {
                            return true;
                        }
                        else {
                            SlideTransition slideTransition = new SlideTransition(R.anim.slide_from_right,
                                    R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
                            try {
                                mainActivity.tabHost.pushFragment(CreditCardFragment.getInstance(), slideTransition);
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        if (mainActivity.isDestroyed() || mainActivity.isFinishing() || ScreenManager.getInstance().getCurrentFragment() instanceof CreditFragment) {
                            return true;
                        }
                        else {
                            SlideTransition slideTransition = new SlideTransition(R.anim.slide_from_right,
                                    R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
                            try {
                                mainActivity.tabHost.pushFragment(CreditFragment.getInstance(), slideTransition);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                break;
        }


        return true;
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
// Recupera datos de la cuenta logeada SharedPreferences
        sharedpreferences = getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String existsSolicitude = sharedpreferences.getString("ExistsSolicitude", "0");
        int haveCards = Integer.parseInt(sharedpreferences.getString("HAVECARDS", "0"));
        if (!(TextUtils.isEmpty(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.EnableRequestCreditCard))) &&
                PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.EnableRequestCreditCard).equals("true")) {
        }

        // The administer and credit items follow the ProfileId property: hidden while it is empty,
        // shown otherwise. Only action_administrar is checked for presence, so any menu holding it
        // must also hold action_credito_liverpool.
        if (TextUtils.isEmpty(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId))) {
            if (menu.findItem(R.id.action_administrar) != null) {
                menu.findItem(R.id.action_administrar).setVisible(false);
                menu.findItem(R.id.action_credito_liverpool).setVisible(false);
            }
        } else {
            if (menu.findItem(R.id.action_administrar) != null) {
                menu.findItem(R.id.action_administrar).setVisible(true);
                menu.findItem(R.id.action_credito_liverpool).setVisible(true);
            }
        }
    }

    /**
     * A null address is ignored. The value goes into the private preferences file "ADDRESS_ACTUAL"
     * under the same key, and apply writes it to disk asynchronously. Requires an attached
     * activity, because getActivityContext returns getActivity.
     */
    protected void savePreferedAddress(String address) {

        if (address != null) {
            SharedPreferences sharedPreferences = getActivityContext().getSharedPreferences(
                    "ADDRESS_ACTUAL",
                    getActivityContext().MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("ADDRESS_ACTUAL", address);

            editor.apply();
        }

    }
    protected void deletePreferedAddress() {
        SharedPreferences sharedPreferences = getActivityContext().getSharedPreferences(
                "ADDRESS_ACTUAL",
                getActivityContext().MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // In SharedPreferences, putString with a null value behaves like remove, so this clears
        // the stored address.
        editor.putString("ADDRESS_ACTUAL", null);

        editor.apply();
    }

    /**
     * Uses AppSession's activity rather than getActivity, so it works from onCreateView. When
     * nothing has focus a new detached View supplies the token, and any exception, such as a null
     * activity, is ignored.
     */
    public void hideKeyboard() {
        try {
            Activity activity = AppSession.getInstance().getRemoteConfig();
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            // check if no view has focus:
            View view = activity.getCurrentFocus();
            if (view == null) {
                view = new View(activity);
            }

            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * The inflated layout is wrapped in a wrap_content FrameLayout that serves as the tooltip
     * body; the previous tooltip is closed first, and this one can be cancelled by the user.
     */
    protected void showTooltip(View anchor, @LayoutRes int layoutId, TooltipAlignment alignment, TooltipAnchor anchorPoint) {
        FrameLayout contentView = new FrameLayout(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(layoutParams);

        LayoutInflater.from(contentView.getContext()).inflate(layoutId, contentView, true);

        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(getActivity(), R.color.white));

        closeTooltip();
        tooltip = Tooltip.with(anchor)
                .alignment(alignment)
                .anchor(anchorPoint)
                .arrow(true)
                .backgroundColor(ContextCompat.getColor(getActivity(), net.quarerio.pif.R.color.black))
                .paint(paint)
                .border(R.color.gray11, 1F)
                .cancelable(true)
                .contentView(contentView, null)
                .build();

    }

    /**
     * Text-only tooltip that the user can cancel, with a 15000 ms duration, so it lasts up to 15
     * seconds.
     */
    protected void showTooltip(View anchor, String message, TooltipAlignment alignment, TooltipAnchor anchorPoint) {
        closeTooltip();

        tooltip = Tooltip.with(anchor)
                .titleColor(ContextCompat.getColor(getActivity(), R.color.gray1))
                .title(message)
                .alignment(alignment)
                .anchor(anchorPoint)
                .arrow(true)
                .backgroundColor(ContextCompat.getColor(getActivity(), net.quarerio.pif.R.color.black))
                .border(R.color.gray11, 1F)
                .cancelable(true)
                .textColor(ContextCompat.getColor(getActivity(), R.color.white))
                .duration(15000L)
                .build();

    }

    /**
     * The layout must contain txtTitleTooltip for the message and imgClose for the close button,
     * or the lookups return null and the calls on them throw. mediumview is passed to contentView
     * along with the body.
     */
    protected void showTooltipCustom(View anchor, String message, TooltipAlignment alignment, TooltipAnchor anchorPoint, @LayoutRes int layoutId, View mediumview) {
        closeTooltip();

        FrameLayout contentView = new FrameLayout(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(layoutParams);

        View root = LayoutInflater.from(contentView.getContext()).inflate(layoutId, contentView, true);
        TextView title = root.findViewById(R.id.txtTitleTooltip);
        title.setText(message);
        ImageView imageView = root.findViewById(R.id.imgClose);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeTooltip();
            }
        });
        int offset;
        // The offset is 100 dp for TOP anchors and -100 dp for BOTTOM, converted to pixels by
        // CommonUtils.dpToPx; other anchors get 0.
        if (anchorPoint == TooltipAnchor.TOP){
            offset = CommonUtils.dpToPx(getActivity(), 100);
        } else if (anchorPoint == TooltipAnchor.BOTTOM){
            offset = CommonUtils.dpToPx(getActivity(), -100);
        } else {
            offset = 0;
        }

        tooltip = Tooltip.with(anchor)
                .alignment(alignment)
                .offset(offset)
                .anchor(anchorPoint)
                .arrow(true)
                .backgroundColor(ContextCompat.getColor(getActivity(), R.color.gray6))
                .textColor(ContextCompat.getColor(getActivity(), R.color.white))
                .cancelable(false)
                .contentView(contentView, mediumview)
                .build();
        // Because it cannot be cancelled and does not auto-hide, this tooltip stays until
        // closeTooltip runs: from its close button, from onDestroyView or from the next show call.
        tooltip.setAutoHide(false);
    }

    /**
     * Keeps the reference after dismissing, so a later call dismisses the same tooltip again.
     */
    public void closeTooltip(){
        if (tooltip != null){
            tooltip.dismiss();
        }
    }

    @Override
    public void onClick(View v) {}

    public void hideSelectStore() {
        // With the bar enabled, the bar is hidden unless the current tracker is
        // SelectStoreFragment or this fragment has isRatingsAndReviews set; with it disabled the
        // bar is always hidden. Both cases act only when AppSession's activity is a MainActivity.
        if (StoreSelection.getInstance().storeBarEnabled) {
            if (AppSession.getInstance().getRemoteConfig() instanceof  MainActivity)
            {
                if (!(AppSession.getInstance().getAnalyticsTracker() instanceof SelectStoreFragment) && !isRatingsAndReviews)
                ((MainActivity) AppSession.getInstance().getRemoteConfig()).storeSelectionBar.setVisibility(View.GONE);
            }
        }
        else {
            if (AppSession.getInstance().getRemoteConfig() instanceof  MainActivity) {
                ((MainActivity) AppSession.getInstance().getRemoteConfig()).storeSelectionBar.setVisibility(View.GONE);
            }
        }
    }


    public void showSelectStore() {
        // The bar becomes visible only when the store bar is enabled; otherwise the call hides it
        // instead.
        if (StoreSelection.getInstance().storeBarEnabled) {
            if (AppSession.getInstance().getRemoteConfig() instanceof  MainActivity)
            {
             ((MainActivity) AppSession.getInstance().getRemoteConfig()).storeSelectionBar.setVisibility(View.VISIBLE);
            }
        }
        else {
            if (AppSession.getInstance().getRemoteConfig() instanceof  MainActivity) {
                ((MainActivity) AppSession.getInstance().getRemoteConfig()).storeSelectionBar.setVisibility(View.GONE);
            }
        }
    }


    public String getTAG() {
        return TAG;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    /**
     * Returns the ProfileId property as PropertiesManager holds it; onPrepareOptionsMenu treats an
     * empty value as no profile.
     */
    public String getProfileId(){
        return PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
    }

    /**
     * Shows the message as a done alert, passing 0 as the fallback string id.
     */
    public void updateMED(String message) {
        showDoneAlertNotification(message, 0);
    }

    public void deleteAllFragment(){
        // The entry count is read once before the loop. popBackStack with an id is asynchronous,
        // so the indices read in the loop refer to the stack as it was when the loop began; each
        // call pops its entry and every entry above it.
        FragmentManager fragmentManager = getParentFragmentManager();
        int fragmentCount = getParentFragmentManager().getBackStackEntryCount();

        for (int i = 0; i < fragmentCount; i++){
            int backStackId = getActivity().getSupportFragmentManager().getBackStackEntryAt(i).getId();
            String backStackName = getActivity().getSupportFragmentManager().getBackStackEntryAt(i).getName();
            fragmentManager.popBackStack(backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    private void deleteNotificationIfExists(){
        // Sends "deleteNotificationIfExists" with null data; unlike sendInteraction it checks only
        // the listener, not whether the fragment is attached.
        if (interactionListener != null ) {

            interactionListener.onFragmentInteraction("deleteNotificationIfExists", null);
        }
    }
}
