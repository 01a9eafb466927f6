/*
 * Routes the app's screen changes for whichever activity AppSession's getRemoteConfig() returns at
 * the moment of each call. Fragments go either through MainActivity's tabHost (pushFragment,
 * popFragment, clearBackStack) or through direct FragmentManager transactions on
 * R.id.fragment_container. Other screens start as activities for a result, with a Destination
 * ordinal as the request code. A single lazily created instance holds the shared state: the
 * current LoadingFragment, the last arguments bundle handed to a show call, a tab index and a
 * suppressed flag. Loading is shown either as a LoadingDialog2 dialog tagged "loadingDialogTag" or
 * as a LoadingFragment tagged "LoadingFragment", and hideLoading removes whichever is present;
 * many navigation methods finish by emptying the visible search bar.
 */
package util.navigation2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.airtime.cvvhelp.view.HelpCvvActivity;
import mx.com.mitedor.shoppingapp.browse.filters.BrowseFiltersFragment;
import mx.com.mitedor.shoppingapp.browse.pdp.view.ModalCollectionPdpActivity;
import mx.com.mitedor.shoppingapp.checkoutonepage.OnePageCheckoutFragment;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.ContingencyActivity;
import mx.com.mitedor.shoppingapp.common.LoadingFragment;
import mx.com.mitedor.shoppingapp.common.ModalSelectionStateActivity;
import mx.com.mitedor.shoppingapp.common.NoConnectionActivity;
import mx.com.mitedor.shoppingapp.common.UserPercentageActivity;
import mx.com.mitedor.shoppingapp.common.VideoActivity;
import mx.com.mitedor.shoppingapp.common.VideoPDPActivity;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.GiftRegistryAdminFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.OwnGiftRegistryFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.SuspendedGiftRegistryFragment;
import mx.com.mitedor.shoppingapp.myaccount.login.view.LoginActivity;
import mx.com.mitedor.shoppingapp.myshoppings.filters.FiltersShoppingsFragment;
import mx.com.mitedor.shoppingapp.notifications.NotificationsFragment;
import mx.com.mitedor.shoppingapp.orders.view.OrdersFragment;
import mx.com.mitedor.shoppingapp.searchbar.view.SearchBarFragment;
import mx.com.mitedor.shoppingapp.splash.SplashActivity;
import mx.com.mitedor.shoppingapp.storelocator.view.storedetail.StoreDetailActivity;
import mx.com.mitedor.shoppingapp.update.UpdateManager;

import util.tabs.SlideTransition;
import util.plp.ProductListingFragment;
import util.config.FirebaseManager;
import util.listing.EventStatus;
import util.coupons.CouponsFragment;
import util.myshoppings.ShoppingsFragment;
import util.payment.CreditCardItem;
import util.io.InvoiceFragment;
import util.giftregistry9.GiftRegistryFragment;
import util.loading.LoadingDialog2;
import util.shoppingbag.ShoppingBagFragment;
import util.giftregistry11.GiftRegistrySearchFragment;
import util.blp.BlpTabFragment;
import util.clp.CategoryFragment;
import util.dialog4.DialogHelper;
import util.base2.BaseActivity2;
import util.base2.BaseFragment2;
import util.home.HomeFragment;
import util.invoice4.CreateInvoiceFragment;
import util.dialog.DeliveryOrderStatusFragment;

/**
 * Implements LoadingFragment.Listener so that the LoadingFragment created in showLoadingDialog can
 * report its dismissal through onDismiss; the private constructor leaves getInstance as the only
 * way to obtain an instance.
 */
public class ScreenManager implements LoadingFragment.Listener {
    /**
     * Intent extra key under which openVideo and openVideoPdp pass the video URL to their
     * activities.
     */
    public static String EXTRA_URL = "url";

    /**
     * The one loading fragment this manager tracks; while it is non-null, showLoadingDialog only
     * updates its message instead of adding another, and it is set back to null only in onDismiss.
     */
    LoadingFragment loadingFragment;
    /**
     * Holds the last non-null args bundle given to showFragmentWithTag, showFragmentAt or
     * showFragmentInMain; it starts as an empty bundle and each such call replaces it.
     */
    Bundle arguments = new Bundle();

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ScreenManager instance;

    private final int containerId = R.id.fragment_container;
    /**
     * Only stored by setCurrentTab and returned by getCurrentTab; selectTab and goToHomeTab change
     * the tabHost without touching it.
     */
    private int currentTab = 0;
    /**
     * Plain flag kept for callers through setSuppressed and isSuppressed; no navigation method
     * here reads it.
     */
    private boolean suppressed = false;


    private ScreenManager() {
    }

    /**
     * The Boolean from FirebaseManager is checked for null before unboxing, so a missing value
     * counts as disabled rather than throwing a NullPointerException.
     */
    private boolean isInvoiceAvailable() {
        return FirebaseManager.getInstance().isInvoiceEnabled() != null && FirebaseManager.getInstance().isInvoiceEnabled();
    }

    private boolean isMyShoppingsEnabled() {
        return FirebaseManager.getInstance().getEnableMyShoppings();
    }

    /**
     * overridePendingTransition is called right after startActivityForResult so that the new
     * screen slides in with push_up_in while the current one stays put with hold.
     */
    private void startActivityWithSlideUp(Class cls, int code) {
        Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), cls);
        AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, code);
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
    }

    /**
     * The current activity finishes right after launching the next one, so the new screen replaces
     * it rather than stacking on top.
     */
    private void startActivityAndFinish(Class cls, int code) {
        Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), cls);
        AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, code);
        AppSession.getInstance().getRemoteConfig().finish();
    }

    private void startActivityForResult2(Class cls, int code) {
        Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), cls);
        AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, code);
    }


    /**
     * Lazy initialisation with no synchronisation; the first caller creates the instance and every
     * later call returns that same object.
     */
    public static ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }

        return instance;
    }


    /**
     * Does nothing unless the current activity is a MainActivity; the Remote Config switch picks
     * ShoppingsFragment or OrdersFragment, and only the OrdersFragment path passes the bundle and
     * clears the search bar.
     */
    public void showOrdersOrMyShoppings(Bundle bundle) {
        if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
            ((MainActivity) AppSession.getInstance().getRemoteConfig()).prepareMainBar();

            if (isMyShoppingsEnabled()) {
                getInstance().showFragment(ShoppingsFragment.newInstance(), "MyShoppingsFragment");

            } else {
                getInstance().showFragment(OrdersFragment.newInstance(bundle), "OrdersFragment");
                clearSearchBar();
            }
        }
    }

    public boolean isSuppressed() {
        return suppressed;
    }

    /**
     * Matches the exact runtime class, so a subclass of class_name does not count; visibility is
     * not checked, so a hidden fragment that is still in the manager counts as shown.
     */
    public boolean isFragmentShown(Class class_name) {
        FragmentManager fm = AppSession.getInstance().getRemoteConfig().getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment frag : fragments) {
                if (frag.getClass() == class_name) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks only at the tracked LoadingFragment and needs it to be both added and visible;
     * isLoadingActive is broader and also counts the LoadingDialog2 dialog.
     */
    public boolean isLoadingVisible() {
        return (loadingFragment != null && loadingFragment.isAdded() && loadingFragment.isVisible());
    }


    /**
     * EXTRA_EMAIL takes an array of recipients, hence the one-element array; the message/rfc822
     * type keeps the chooser to apps that handle email.
     */
    public void sendEmail(String emailAddress) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String[] to = {emailAddress};
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.setType("message/rfc822");
        AppSession.getInstance().getAppContext().startActivity(Intent.createChooser(intent, "Escoge un cliente de Email:"));
    }

    /**
     * The string goes straight to Uri.parse, so callers must pass it already in URI form with the
     * tel: scheme for ACTION_DIAL to open the dialer with that number.
     */
    public void dialPhone(final String noPhone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(noPhone));
        AppSession.getInstance().getAppContext().startActivity(intent);
    }

    public void goToHomeTab() {
        // Tab index 0 (Inicio) is home here and in applyPaymentData. From LoginActivity,
        // finishing returns to the previous screen. Any other activity is left as is.
        if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
            ((MainActivity) AppSession.getInstance().getRemoteConfig()).tabHost.selectTab(0, true);
            clearSearchBar();
        } else if (AppSession.getInstance().getRemoteConfig() instanceof LoginActivity) {
            AppSession.getInstance().getRemoteConfig().finish();
        }
    }

    /**
     * Casts without a check, so the current activity must be a MainActivity or this throws
     * ClassCastException.
     */
    public void selectTab(int index) {
        ((MainActivity) AppSession.getInstance().getRemoteConfig()).tabHost.selectTab(index, true);
        clearSearchBar();
    }

    /**
     * POP_BACK_STACK_INCLUSIVE also pops the entry named backStackState; the Immediate variant
     * runs the pop synchronously, so clearSearchBar already sees the fragments left afterwards.
     */
    public void popBackStackTo(String backStackState) {
        AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().popBackStackImmediate(backStackState, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        clearSearchBar();
    }


    /*passes the selected card, or another payment method, to the current tab's fragment*/
    public void applyPaymentData(CreditCardItem item) {
        // Needs a MainActivity as the current activity; tab 0 is selected first, so the values
        // land in the first tab's current fragment.
        MainActivity mainActivity = ((MainActivity) AppSession.getInstance().getRemoteConfig());
        mainActivity.tabHost.selectTab(0, true);
        // Nothing is written when that tab has no current fragment or the fragment was created
        // without an arguments bundle; the search bar is still cleared.
        if (mainActivity.tabHost.getCurrentFragment() != null && mainActivity.tabHost.getCurrentFragment().getArguments() != null) {
            if (item != null) {
                mainActivity.tabHost.getCurrentFragment().getArguments().putString("encryptedCardNumber", item.getCard().getEncryptedCreditCardNumber());
                // The item's fields map onto the keys as stored here: display name under "cvv",
                // description under "month", detail under "year".
                mainActivity.tabHost.getCurrentFragment().getArguments().putString("cvv", item.getDisplayName());
                mainActivity.tabHost.getCurrentFragment().getArguments().putString("month", item.getDescription());
                mainActivity.tabHost.getCurrentFragment().getArguments().putString("year", item.getDetail());
                mainActivity.tabHost.getCurrentFragment().getArguments().putBoolean("isReliable", item.isReliable());
                mainActivity.tabHost.getCurrentFragment().getArguments().putString("paymentMethod", "creditCard");
            } else {
                //other payment methods
                mainActivity.tabHost.getCurrentFragment().getArguments().putString("paymentMethod", "other");
            }
        }
        clearSearchBar();
    }


    /**
     * Any exception, including a ClassCastException when the current activity is not a
     * MainActivity, is swallowed, so the call is a no-op outside the main screen.
     */
    public void showMainBar() {
        try {
            ((MainActivity) AppSession.getInstance().getRemoteConfig()).tabHost.setMainBarVisible(true);
        } catch (Exception ex) {
        }
    }

    /**
     * The four animations are enter, exit, pop-enter and pop-exit; for a removal the exit
     * animation slide_pop_out applies, and commit() throws if the activity has already saved its
     * state.
     */
    public void removeFragment(Fragment fragment) {
        AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_pop_in, R.anim.slide_pop_out, R.anim.slide_in_up, R.anim.slide_out_up)
                .remove(fragment)
                .commit();
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }


    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }


    /**
     * Adds on top of whatever already sits in fragment_container rather than replacing it, and
     * records no back stack entry, so Back does not undo it.
     */
    public void addFragment(Fragment fragment) {
        AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Uses the fragment's full class name both as its tag and as its back stack entry name, with
     * arguments left as they are.
     */
    public void showFragmentInContainer(int id, Fragment fragment) {
        showFragmentAt(fragment, fragment.getClass().getName(), true, null, id);
    }

    /**
     * The tag and backstack parameters take no part in the push; non-null args are set on the
     * fragment before it is handed to the tabHost, and the current activity must be a
     * MainActivity.
     */
    public void showFragmentInMain(Fragment fragment, String tag, boolean backstack, Bundle args) {
        if (args != null) {
            this.arguments = args;
            fragment.setArguments(args);
        }

        ((MainActivity) AppSession.getInstance().getRemoteConfig()).tabHost.pushFragment(fragment, (SlideTransition) null);
    }

    /**
     * Replaces whatever occupies layoutID without a back stack entry; commitAllowingStateLoss
     * avoids the IllegalStateException after onSaveInstanceState at the cost of losing the change
     * if the activity is later restored.
     */
    public void replaceFragment(int layoutID, Fragment fragment) {
        AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().beginTransaction()
                .replace(layoutID, fragment)
                .commitAllowingStateLoss();
    }


    public void showFragment(Fragment fragment, String tag) {
        showFragmentWithTag(fragment, tag, true, null);
    }

    /**
     * Which container is used depends on the current activity: in ModalCollectionPdpActivity the
     * fragment replaces fragment_container, in MainActivity it is pushed onto the selected tab,
     * and in any other activity nothing is shown, although checkForUpdate still runs.
     */
    public void showFragmentWithTag(Fragment fragment, String tag, boolean backstack, Bundle args) {
        if (args != null) {
            this.arguments = args;
            fragment.setArguments(args);
        }

        // Uses plain commit(), which throws if the activity has already saved its state, and adds
        // no back stack entry.
        if (AppSession.getInstance().getRemoteConfig() instanceof ModalCollectionPdpActivity) {
            ((ModalCollectionPdpActivity) AppSession.getInstance().getRemoteConfig()).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment, tag)
                    .commit();

        } else if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) AppSession.getInstance().getRemoteConfig();
            // Arguments follow the enter, exit, pop-enter, pop-exit order: the new screen comes in
            // from the right and the old one leaves to the left, with the reverse on Back.
            SlideTransition anim = new SlideTransition(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
            try {
                mainActivity.tabHost.pushFragment(fragment, anim);
            } catch (Exception e) {
                e.getMessage();
            }
        }
        // Runs after every show call made through this method, so a pending update dialog can
        // appear as the user navigates.
        checkForUpdate();
    }

    /**
     * Replaces the content of the given container with push/pop animations and registers the tag
     * as the fragment's tag.
     */
    public void showFragmentAt(Fragment fragment, String tag, boolean backstack, Bundle args, int containerID) {
        if (args != null) {
            this.arguments = args;
            fragment.setArguments(args);
        }


        FragmentTransaction transaction = AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.push_in, R.anim.push_out, R.anim.pop_in, R.anim.pop_out)
                .replace(containerID, fragment, tag);

        // The back stack entry is named after the tag, which lets popBackStackTo(tag) later pop
        // back down to and including this screen.
        if (backstack)
            transaction.addToBackStack(tag).setAllowOptimization(true).commitAllowingStateLoss();
        else
            transaction.commitAllowingStateLoss();

    }


    /**
     * Clearing the reference lets the next showLoadingDialog call build and add a fresh
     * LoadingFragment.
     */
    @Override
    public void onDismiss() {
        loadingFragment = null;
    }

    /**
     * Like showFragmentAt fixed to fragment_container and with no arguments; setReorderingAllowed
     * lets the FragmentManager reorder and merge the operations of pending transactions.
     */
    public void pushFragment(Fragment fragment, String tag, boolean backstack, Bundle args) {
        FragmentTransaction transaction = AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.push_in, R.anim.push_out, R.anim.pop_in, R.anim.pop_out)
                .replace(R.id.fragment_container, fragment, tag);

        if (backstack)
            transaction.addToBackStack(tag).setReorderingAllowed(true).commitAllowingStateLoss();
        else transaction.commitAllowingStateLoss();

    }

    /**
     * The fragment side is false only when the fragment is not visible, is detached, is hidden and
     * is not added at once, so in practice any non-null loadingFragment counts as active.
     */
    public boolean isLoadingActive() {
        return (DialogHelper.findDialog(AppSession.getInstance().getRemoteConfig(), "loadingDialogTag") != null) || (loadingFragment != null && (loadingFragment.isVisible() || !loadingFragment.isDetached() || !loadingFragment.isHidden() || loadingFragment.isAdded()));
    }

    public void showFragmentWithBundle(Fragment frag, String tag, Bundle bundle) {
        showFragmentWithTag(frag, tag, true, bundle);
    }

    public void checkForUpdate() {
        // The update dialog is only shown while the current activity is a MainActivity.
        if (UpdateManager.Companion.getInstance().shouldShowUpdate() && mainActivity() != null) {
            ((MainActivity) AppSession.getInstance().getRemoteConfig()).showUpdateDialog();
        }
    }

    /**
     * The cast sits outside the try block, so a non-MainActivity throws ClassCastException, while
     * failures from pushFragment itself are swallowed.
     */
    public void showFragmentNow(Fragment fragment) {
        MainActivity mainActivity = ((MainActivity) AppSession.getInstance().getRemoteConfig());
        try {
            mainActivity.tabHost.pushFragment(fragment, (SlideTransition) null);
        } catch (Exception ex) {
        }
    }

    /**
     * Acts only when the current fragment is a BaseFragment2 reporting isGiftRegistry(); with a
     * single back stack entry the loop breaks before popping anything.
     */
    public void popGiftRegistryBackStack() {
        Fragment currentFragment = ScreenManager.getInstance().getCurrentFragment();

        if (currentFragment instanceof BaseFragment2 && ((BaseFragment2) currentFragment).isGiftRegistry()) {
            FragmentManager fm = AppSession.getInstance().getRemoteConfig().getSupportFragmentManager();
            List<Fragment> fragments = fm.getFragments();
            if (fragments != null) {
                for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                    if (fm.getBackStackEntryCount() == 1)
                        break;
                    fm.popBackStack();
                }
            }
        }
    }

    /**
     * actionResID takes no part here; the message is shown through LoadingDialog2 on the current
     * activity, which hideLoading later finds by "loadingDialogTag".
     */
    public void showMessageDialog(String message, int actionResID) {
        LoadingDialog2.showLoading(message, AppSession
                .getInstance().getRemoteConfig());
    }

    /**
     * Removes both kinds of loading indicator: first the LoadingDialog2 dialog if it is found,
     * then the tracked LoadingFragment.
     */
    public void hideLoading() {
        if (DialogHelper.findDialog(AppSession.getInstance().getRemoteConfig(),
                "loadingDialogTag") != null) {
            LoadingDialog2.hideLoading(AppSession.getInstance().getRemoteConfig());
        }
        if (loadingFragment != null && (loadingFragment.isVisible()
                || !loadingFragment.isDetached() || !loadingFragment.isHidden() ||
                loadingFragment.isAdded())) {
            FragmentActivity activity = AppSession.getInstance().getRemoteConfig();
            // The removal runs only while a fragment tagged "LoadingFragment" is still in the
            // manager; commitNowAllowingStateLoss removes it synchronously, and loadingFragment
            // stays set until onDismiss clears it.
            if (activity.getSupportFragmentManager().findFragmentByTag("LoadingFragment") != null) {
                activity.getSupportFragmentManager().beginTransaction().
                        remove(loadingFragment).
                        commitNowAllowingStateLoss();
            }
        }

    }

    /**
     * Two calls in a row, first with "A" and then with "B", leave one fragment showing "B",
     * because the second call finds loadingFragment set and only changes its message; actionResID
     * is the container the fragment is added to.
     */
    public void showLoadingDialog(String message, int actionResID) {
        if (loadingFragment == null) {
            loadingFragment = LoadingFragment.newInstance(message);
            loadingFragment.setListener(this);
            AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().beginTransaction()
                    .add(actionResID, loadingFragment, "LoadingFragment")
                    .commitAllowingStateLoss();

        } else {
            loadingFragment.setMessage(message);
        }
    }

    /**
     * Stops at the first visible fragment whose class is exactly SearchBarFragment; when no such
     * fragment is found, nothing changes.
     */
    public void clearSearchBar() {
        FragmentManager fm = AppSession.getInstance().getRemoteConfig().getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment frag : fragments) {
                if (frag != null && frag.isVisible()) {
                    if (frag.getClass() == SearchBarFragment.class) {
                        SearchBarFragment sbf = (SearchBarFragment) frag;
                        // Skips setText when the field is already empty, since setText on an
                        // EditText always notifies its text watchers even if the content stays the
                        // same.
                        if (!sbf.searchEditText.getText().toString().equals(""))
                            sbf.searchEditText.setText("");
                        return;
                    }
                }
            }
        }
    }

    /**
     * Same steps as showLoadingDialog, sharing the same loadingFragment field and
     * "LoadingFragment" tag, so either method reuses a fragment added by the other.
     */
    public void showLoadingDialogCopy(String message, int actionResID) {
        if (loadingFragment == null) {
            loadingFragment = LoadingFragment.newInstance(message);
            loadingFragment.setListener(this);
            AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().beginTransaction()
                    .add(actionResID, loadingFragment, "LoadingFragment")
                    .commitAllowingStateLoss();

        } else {
            loadingFragment.setMessage(message);
        }
    }

    /**
     * Returns the first visible fragment whose class is exactly OnePageCheckoutFragment, or null
     * when checkout is not on screen.
     */
    public OnePageCheckoutFragment getCheckoutFragment() {
        FragmentManager fm = AppSession.getInstance().getRemoteConfig().getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment frag : fragments) {
                if (frag != null && frag.isVisible()) {
                    if (frag.getClass() == OnePageCheckoutFragment.class) {
                        return (OnePageCheckoutFragment) frag;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Activity results come back with to.ordinal() as the request code, so reordering the
     * Destination constants changes the codes that result handlers compare against; constants with
     * no case here, such as PLP or VIDEO, do nothing.
     */
    public void navigate(Destination to) {
        switch (to) {
            case SPLASH:
                // The current activity finishes right after starting the splash screen, as
                // startActivityAndFinish does.
                startActivityAndFinish(SplashActivity.class, to.ordinal());
                break;
            case HOME:
                // HomeFragment is added over fragment_container without a back stack entry; a
                // failure in the analytics call is ignored, so it cannot stop the navigation.
                addFragment(HomeFragment.getInstance());
                try {
                    AnalyticsManager.getInstance().trackHomeEvent("Llamado de HomeFragment desde ScreenManager");
                } catch (Exception ex) {
                }
                break;
            case LOGIN:
                startActivityWithSlideUp(LoginActivity.class, to.ordinal());
                break;
            case MODAL:
                startActivityWithSlideUp(ModalSelectionStateActivity.class, to.ordinal());
                break;
            case FINISH:
                finishWithAnimation();
                break;
            case CVV:
                startActivityWithSlideUp(HelpCvvActivity.class, to.ordinal());
                break;
            case CONTINGENCY:
                startActivityForResult2(ContingencyActivity.class, to.ordinal());
                break;
            case USERPERCENTAGE:
                startActivityForResult2(UserPercentageActivity.class, to.ordinal());
                break;
            case STORE_DETAIL:
                startActivityForResult2(StoreDetailActivity.class, to.ordinal());
                break;

            case NO_CONNECTION:
                startActivityForResult2(NoConnectionActivity.class, to.ordinal());
                break;
        }
    }

    /**
     * overridePendingTransition after finish() sets the closing animation: the screen underneath
     * holds while this one leaves with pop_down_out.
     */
    public void finishWithAnimation() {
        AppSession.getInstance().getRemoteConfig().finish();
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }


    /**
     * openVideo and openVideoPdp both use the VIDEO ordinal as their request code, so the result
     * handler cannot tell the two apart by code alone.
     */
    public void openVideo(String url) {
        Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), VideoActivity.class);
        intent.putExtra(EXTRA_URL, url);
        AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, Destination.VIDEO.ordinal());
    }

    /**
     * resetToHome runs first, so the registry screen is shown on top of a cleared stack with Home
     * underneath; a negative event count matches no branch and leaves Home showing.
     */
    public void openGiftRegistry(GetUserEventsDto eventsDto) {
        resetToHome();

        AppSession.saveUserEvents(eventsDto);
        if (eventsDto.getTotalEvents() == 0) {
            getInstance().showFragment(new GiftRegistryFragment(), "gift");
        } else if (eventsDto.getTotalEvents() == 1) {
            // With exactly one event, getEventList() must hold at least one element; that event
            // becomes the current event before either admin screen is built.
            EventInfoDto event = eventsDto.getEventList().get(0);
            AppSession.saveCurrentEvent(event);
            Fragment fragment;

            // The status is compared with the SuspendedForTime label ignoring case, so "suspended"
            // and "SUSPENDED" spellings of the same label both lead to the suspended screen.
            if (event.getEventStatus().equalsIgnoreCase(EventStatus.SuspendedForTime.getLabel()))
                fragment = SuspendedGiftRegistryFragment.newInstance();
            else
                fragment = new GiftRegistryAdminFragment();

            getInstance().showFragment(fragment, "HomeAdminGiftRegistryFragment");
        } else if (eventsDto.getTotalEvents() > 1) {
            getInstance().showFragment(new OwnGiftRegistryFragment(), "OwnGiftRegistryFragment");
        }
    }

    public void openVideoPdp(String url) {
        Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), VideoPDPActivity.class);
        intent.putExtra(EXTRA_URL, url);
        AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, Destination.VIDEO.ordinal());
    }

    /**
     * The "IS_NEW" flag travels in the bundle to GiftRegistryAdminFragment and, through
     * showFragmentWithTag, also becomes the stored arguments; the event is saved before the
     * fragment is shown so the screen can read it from AppSession.
     */
    public void openNewGiftRegistry(EventInfoDto event) {
        showMessageDialog(null, 0);

        if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
            MainActivity activity = (MainActivity) AppSession.getInstance().getRemoteConfig();
            activity.resetMainBar();
        }
        Fragment fragment = new GiftRegistryAdminFragment();
        Bundle b = new Bundle();
        b.putBoolean("IS_NEW", true);

        AppSession.saveCurrentEvent(event);
        hideLoading();
        showFragmentWithTag(fragment, "HomeAdminGiftRegistryFragment", true, b);
    }

    /**
     * The caller builds the intent; the result comes back under the PROGRESS_DIALOG ordinal, the
     * same code RequestCode.PROGRESS_DIALOG exposes.
     */
    public void startProgressActivity(Intent intent) {
        AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, Destination.PROGRESS_DIALOG.ordinal());
    }

    /**
     * popBackStack only queues each pop, so the entry count stays the same while the loop runs;
     * the loop queues one pop per entry present at the start.
     */
    public void resetToHome() {
        FragmentManager fm = AppSession.getInstance().getRemoteConfig().getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                if (i == fm.getBackStackEntryCount())
                    break;
                fm.popBackStack();
            }
        }

        // This replace is queued behind the pending pops, so Home ends up in fragment_container
        // once they have run; on MainActivity the bar is then reset and the "home" tab selected.
        replaceFragment(R.id.fragment_container, HomeFragment.getInstance());
        clearSearchBar();
        if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
            MainActivity activity = (MainActivity) AppSession.getInstance().getRemoteConfig();
            activity.resetMainBar();
            activity.selectTabByName("home");
        }
    }

    /**
     * Writes into the first visible SearchBarFragment only; with no search bar on screen the text
     * is dropped.
     */
    public void setSearchText(String text) {
        FragmentManager fm = AppSession.getInstance().getRemoteConfig().getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment frag : fragments) {
                if (frag != null && frag.isVisible()) {
                    if (frag.getClass() == SearchBarFragment.class) {
                        SearchBarFragment sbf = (SearchBarFragment) frag;
                        sbf.searchEditText.setText(text);
                        return;
                    }
                }
            }
        }
    }

    /** Resets the main bar and shows the given text in the search field. */
    public void resetMainBar(String searchText) {
        resetMainBar();
        setSearchText(searchText);
    }

    public void resetMainBar(){
        if(AppSession.getInstance().getRemoteConfig() instanceof MainActivity){
            MainActivity mainActivity = (MainActivity) AppSession.getInstance().getRemoteConfig();
            mainActivity.resetMainBar();
        }
    }

    /**
     * Works only when the activity has an app bar whose first child is a Toolbar; any other first
     * child leaves the bar untouched.
     */
    public void updateAppBar(Fragment fragment) {
        if(AppSession.getInstance().getRemoteConfig().getAppBarLayout() != null) {
            AppBarLayout appBarLayout = AppSession.getInstance().getRemoteConfig().getAppBarLayout();
            //get toolbar
            if (appBarLayout.getChildAt(0) instanceof Toolbar) {
                Toolbar toolbar = (Toolbar) appBarLayout.getChildAt(0);
                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();

                if (fragment instanceof BlpTabFragment || fragment instanceof ProductListingFragment || fragment instanceof CategoryFragment || fragment instanceof GiftRegistrySearchFragment) {
                    // The listed listing screens let the toolbar scroll away and come back on any
                    // upward scroll; BlpTabFragment keeps its current collapse state instead of
                    // being expanded first.
                    if (!(fragment instanceof BlpTabFragment))
                        appBarLayout.setExpanded(true, false);
                    params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                } else {
                    // Other screens pin the toolbar: the flags are cleared only when they are
                    // exactly SCROLL|ENTER_ALWAYS, and the bar is expanded without animation.
                    if (params.getScrollFlags() == (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS)) {
                        params.setScrollFlags(0);
                        toolbar.setLayoutParams(params);
                    }
                    appBarLayout.setExpanded(true, false);
                }
                // Layout params are changed in place, so setLayoutParams is needed to make the
                // toolbar apply the new scroll flags.
                toolbar.setLayoutParams(params);
            }
        }
    }

    /**
     * popBackStack with a null name and INCLUSIVE queues the removal of every back stack entry
     * before the orders screen is shown.
     */
    public void returnToOrders(){
        AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (isMyShoppingsEnabled()) {
            getInstance().showFragment(ShoppingsFragment.newInstance(), "MyShoppingsFragment");
        } else {
            Bundle b = new Bundle();
            b.putBoolean("CIE_ORDER",false);
            // The tag is "Orders" here but "OrdersFragment" in showOrdersOrMyShoppings, so a
            // lookup by tag finds the screen under only one of the two.
            getInstance().showFragment(OrdersFragment.newInstance(b), "Orders");
            clearSearchBar();
        }
    }

    public void setBottomBarVisible(boolean visible){
        if(AppSession.getInstance().getRemoteConfig() instanceof MainActivity){
            ((MainActivity) AppSession.getInstance().getRemoteConfig()).setBottomBarVisible(visible);
            clearSearchBar();
        }
    }

    public void collapseBottomBar(){
        if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity){
            ((MainActivity) AppSession.getInstance().getRemoteConfig()).collapseBottomBar();
            clearSearchBar();
        }
    }


    /**
     * Walks getFragments() in the manager's order and returns the first visible fragment that is
     * not the search bar or one of the filter panels; a subclass of either filter class is also
     * skipped because of instanceof.
     */
    public Fragment getCurrentFragment() {
        FragmentManager fm = AppSession.getInstance().getRemoteConfig().getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment frag : fragments) {
                if (frag != null && frag.isVisible()) {
                    if (frag.getClass() != SearchBarFragment.class && !(frag instanceof BrowseFiltersFragment) && !(frag instanceof FiltersShoppingsFragment)) {
                        return frag;
                    }
                }
            }
        }
        return null;
    }

    public int getCurrentTab() {
        return currentTab;
    }


    /**
     * When no visible fragment is found, getCurrentFragment() returns null, and the resulting
     * NullPointerException is caught, so the call ends with no change.
     */
    public void navigateBack() {
        try {
            if(getCurrentFragment().getClass() != null) {
                if (getCurrentFragment().getClass() != HomeFragment.class) {
                    // With exactly one entry that entry is popped synchronously; with zero or
                    // several, all entries are popped and Home replaces the container, e.g. three
                    // entries deep Back lands on Home rather than on the second screen.
                    if (AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().getBackStackEntryCount() == 1) {
                        AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().popBackStackImmediate();
                    } else {
                        AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        replaceFragment(R.id.fragment_container, HomeFragment.getInstance());
                    }
                }
                clearSearchBar();
            }else{
                resetToHome();
            }
        }catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * When invoicing is enabled, a non-empty "INVOICE_CODE" or "ORDER_NUMBER" in params opens
     * CreateInvoiceFragment with those params; otherwise, or with null params, the InvoiceFragment
     * list opens.
     */
    public void openInvoice(Bundle params) {
        if (isInvoiceAvailable()) {
            if (params != null && (!TextUtils.isEmpty(params.getString("INVOICE_CODE")) || !TextUtils.isEmpty(params.getString("ORDER_NUMBER")))) {
                Fragment invoice = new CreateInvoiceFragment();
                invoice.setArguments(params);
                showFragment(invoice, "CreateInvoiceFragment");
            } else {
                showFragment(InvoiceFragment.newInstance(), "InvoiceFragment");
            }
        } else {
            // With invoicing disabled, the URL from Remote Config's InvoiceUrl key is handed to
            // whatever app handles ACTION_VIEW for it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.InvoiceUrl)));
            AppSession.getInstance().getAppContext().startActivity(intent);
        }
    }

    /**
     * Queues removal of every back stack entry and then shows ShoppingBagFragment under its
     * CLASS_TAG.
     */
    public void showDefaultFragment() {
        AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getInstance().showFragment(new ShoppingBagFragment(), ShoppingBagFragment.CLASS_TAG);
        clearSearchBar();
    }

    public void showDefaultFragmentWithFlags(boolean userLogged, boolean cartFound){
        AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getInstance().showFragment(new ShoppingBagFragment(), ShoppingBagFragment.CLASS_TAG);
        clearSearchBar();
    }

    public void showMainBarTab(){
        if(AppSession.getInstance().getRemoteConfig() instanceof MainActivity){
            ((MainActivity) AppSession.getInstance().getRemoteConfig()).showMainBarTab();
            clearSearchBar();
        }
    }

    public void showCoupons() {
        if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
            ((MainActivity) AppSession.getInstance().getRemoteConfig()).prepareMainBar();
            getInstance().showFragment(CouponsFragment.newInstance(), "MyCouponsFragment");
            clearSearchBar();
        }
    }




    public void showDeliveryStatus(Bundle params) {
        if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
            ((MainActivity) AppSession.getInstance().getRemoteConfig()).prepareMainBar();
            getInstance().showFragmentWithTag(DeliveryOrderStatusFragment.newInstance(), "DeliveryOrderStatusFragment", true, params);
        }
    }

    public void showNotifications(){
        if(AppSession.getInstance().getRemoteConfig() instanceof MainActivity){
            ((MainActivity) AppSession.getInstance().getRemoteConfig()).prepareMainBar();
            getInstance().showFragment(NotificationsFragment.newInstance(), "NotificationsFragment");
            clearSearchBar();
        }
    }


    /**
     * Each constant carries a route string and its ordinal doubles as the activity request code.
     */
    public enum Destination {
        SPLASH("splash"),
        LOGIN("login"),
        HOME("home"),
        GOHOME("goHome"),
        VIDEO("video"),
        PLP("plp"),
        CLP("clp"),
        PDP("pdp"),
        FINISH("finish"),
        MODAL("modalstate"),
        MODALADD("modaladd"),
        MODALCERTIFICATE("modalcertificate"),
        MODALADDRESS("modaladdress"),
        MODALNORMAL("modalnormal"),
        WEBVIEWPAYPAL("paypalweb"),
        CVV("cvvHelp"),
        CONTINGENCY("contingency"),
        USERPERCENTAGE("userPercentage"),
        STORE_DETAIL("storeDetails"),
        MODALTRACKING("modaltracking"),
        MODALMESSAGE("modalmessage"),
        NO_CONNECTION("noConnection"),
        MODAL_CONFIRM_PASS("confirmPass"),
        WEBOPENPAY("openPay"),
        MODAL_FIT_ANALYTICS("fitAnalytics"),
        MODAL_WEB_SERVICE("servicesSafe"),
        MYACCOUNTV2("myAccountV2"),
        SHOPPINGS("myShoppings"),
        DATES_SERVICES("DATES_SERVICES"),
        OTP("otp"),
        TRANSFER("transfer"),
        /**
         * Shares the route "otp" with OTP, so toString() returns the same text for both; only the
         * constant names and ordinals differ.
         */
        OTP_NOT_AUTENTICATE("otp"),
        PROGRESS_DIALOG("progressDialog"),
        MODAL_SERVICES_INSTALL("services_install"),
        MODAL_SEARCH_SHOPPINGS("MODAL_SEARCH_SHOPPINGS"),
        OTP_GIFT_TABLE("GiftregistryOtpCodeActivity")

        ;

        private final String route;

        Destination(final String route) {
            this.route = route;
        }

        /**
         * Returns the route instead of the constant name, so string concatenation yields e.g.
         * "cvvHelp" for CVV.
         */
        @Override
        public String toString() {
            return route;
        }
    }


    /** Request codes of the screens started for a result: the ordinal of their destination. */
    public static final class RequestCode {
        public static final Destination PROGRESS_DIALOG = Destination.PROGRESS_DIALOG;
        public static final Destination MODAL_CONFIRM_PASS = Destination.MODAL_CONFIRM_PASS;
        public static final Destination MODAL_SERVICES_INSTALL = Destination.MODAL_SERVICES_INSTALL;

        private RequestCode() {
        }
    }

    /**
     * Gives null instead of throwing when the current activity is not a MainActivity, so callers
     * can check it before using tabHost.
     */
    private MainActivity mainActivity() {
        return AppSession.getInstance().getRemoteConfig() instanceof MainActivity
                ? (MainActivity) AppSession.getInstance().getRemoteConfig() : null;
    }

    /**
     * Shows the LoadingDialog2 dialog rather than the LoadingFragment; hideLoading removes either
     * one.
     */
    public void showLoading(String message, int actionResID) {
        showMessageDialog(message, actionResID);
    }

    public void hideProgress() {
        hideLoading();
    }

    public void hideMessageDialog() {
        hideLoading();
    }

    /**
     * Delegates to isLoadingActive, so it also returns true while only the dialog is showing.
     */
    public boolean isLoadingShown() {
        return isLoadingActive();
    }

    /** A screen failed to build its content: the loading indicator goes away. */
    public void handleError() {
        hideLoading();
    }

    public OnePageCheckoutFragment getOnePageCheckoutFragment() {
        return getCheckoutFragment();
    }

    /** The bank or PayPal page was left without paying: checkout stays where it was. */
    public void onPaymentCanceled() {
        hideLoading();
    }

    /**
     * Unlike addFragment(Fragment), this goes through showFragmentWithTag, so on MainActivity the
     * fragment is pushed onto the tab instead of being added over fragment_container.
     */
    public void addFragment(Fragment fragment, String tag) {
        showFragmentWithTag(fragment, tag, true, null);
    }

    public void addFragmentWithArguments(Fragment fragment, String tag, Bundle args) {
        showFragmentWithTag(fragment, tag, true, args);
    }

    public void replaceFragmentWithTag(Fragment fragment, String tag, boolean backstack, Bundle args) {
        showFragmentWithTag(fragment, tag, backstack, args);
    }

    /** Resets the header's search field on a back press; the activity pops the screen itself. */
    public void onBack() {
        clearSearchBar();
    }

    public void popBackStack() {
        popBackStack(1);
    }

    /** Goes back the given number of screens in the selected tab, never past its first screen. */
    public void popBackStack(int screens) {
        // Returns without clearing the search bar when there is no MainActivity or no tabHost.
        MainActivity mainActivity = mainActivity();
        if (mainActivity == null || mainActivity.tabHost == null) {
            return;
        }
        // Stops as soon as popFragment returns false; e.g. screens = 3 with only two screens above
        // the first gives two pops, and screens of 0 or less pops nothing but still clears the
        // search bar.
        for (int i = 0; i < screens; i++) {
            if (!mainActivity.tabHost.popFragment()) {
                break;
            }
        }
        clearSearchBar();
    }

    /** Goes back in the selected tab until the screen of that class name (or tag) is on top. */
    public void popToFragment(String name) {
        // Matches either the simple class name or the fragment tag; if neither matches before
        // popFragment returns false, the tab is left at its first screen.
        MainActivity mainActivity = mainActivity();
        if (mainActivity == null || mainActivity.tabHost == null || name == null) {
            return;
        }
        Fragment top = mainActivity.tabHost.getCurrentFragment();
        // The condition is checked before each pop, so if the top already matches, nothing is
        // popped.
        while (top != null && !name.equals(top.getClass().getSimpleName()) && !name.equals(top.getTag())
                && mainActivity.tabHost.popFragment()) {
            top = mainActivity.tabHost.getCurrentFragment();
        }
    }

    /** Takes the selected tab back to its first screen. */
    public void clearBackStack() {
        MainActivity mainActivity = mainActivity();
        if (mainActivity != null && mainActivity.tabHost != null) {
            mainActivity.tabHost.clearBackStack();
        }
    }

    /** Leaves the gift registry event creation: back to the tab's first screen. */
    public void closeEventCreation() {
        clearBackStack();
    }

    /** Leaves the card application: back to the credit tab. */
    public void finishCreditRequest(boolean reset) {
        MainActivity mainActivity = mainActivity();
        if (mainActivity != null) {
            mainActivity.openCreditTab(reset);
        }
    }

    public void goToHome() {
        goToHomeTab();
    }

    /** Closes a dialog, the screen on top of the tab, or any other added fragment. */
    public void closeFragment(Fragment fragment) {
        // A DialogFragment is dismissed, the tab's top screen is popped, and any other fragment is
        // removed by a transaction; the top-screen check compares object identity.
        if (fragment == null) {
            return;
        }
        MainActivity mainActivity = mainActivity();
        if (fragment instanceof androidx.fragment.app.DialogFragment) {
            ((androidx.fragment.app.DialogFragment) fragment).dismissAllowingStateLoss();
        } else if (mainActivity != null && mainActivity.tabHost != null
                && mainActivity.tabHost.getCurrentFragment() == fragment) {
            mainActivity.tabHost.popFragment();
        } else {
            removeFragment(fragment);
        }
    }

    /** Closes the type-ahead before it navigates: the search text and the keyboard go away. */
    public void closeCurrent() {
        // Hiding the keyboard needs the window token of the focused view, so it is skipped when
        // nothing has focus; the search text is cleared in either case.
        BaseActivity2 activity = AppSession.getInstance().getRemoteConfig();
        if (activity != null && activity.getCurrentFocus() != null) {
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                    activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            // Flag 0 hides the soft keyboard whether it was opened explicitly or implicitly.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
        clearSearchBar();
    }
}
