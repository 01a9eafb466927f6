/*
 * A side menu for the gift registry, placed over the screen inside a frame that removes it when
 * tapped. onCreate chooses between the default menu and the session-based ones, and creates a
 * GiftMenuRequest presenter that is linked back to this fragment. onCreateView inflates the layout
 * and calls loadMenuItems, which builds one of three NavigationItem lists and sets a new
 * GiftMenuAdapter on the ListView. Some entries first remove this fragment and pop the back stack
 * through the activity from AppSession.getRemoteConfig(), then open a browser or the notification
 * activity. Others open a screen through ScreenManager or hand the work to the presenter. The
 * presenter can later call updateNotificationCount to refresh the first entry.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.NotificationCountDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.ModalNotificationGiftsActivity;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.config.FirebaseManager;
import util.giftregistry11.EventSearchGiftRegistryFragment;
import util.giftregistry2.GiftMenuRequest;
import util.giftregistry4.NavigationItem;
import util.giftregistry7.GiftMenuAdapter;
import util.giftregistry9.GiftRegistryFragment;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;

public class GiftMenuDialogFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    private Context context;
    private View rootView;
    private ListView listView;
    private GiftMenuRequest presenter;
    private util.giftregistry7.GiftMenuAdapter menuAdapter;
    /**
     * Replaced by a new list on every load, so updateNotificationCount edits the list built most
     * recently.
     */
    private List<NavigationItem> menuItems = new ArrayList<>();
    /**
     * When true, the default menu is shown whether or not a user is logged in.
     */
    private Boolean giftDefault = false;
    private FrameLayout dialogFrame;

    /**
     * Order of choice: giftDefault, then logged in (event menu), otherwise the login menu. It
     * needs listView to be bound, so it runs after the lookups in onCreateView. Each call sets a
     * new adapter.
     */
    private void loadMenuItems() {
        menuItems.clear();
        if (giftDefault) {
            menuItems = buildDefaultMenu();
        } else {
            if (AppSession.getInstance().isUserLoggedIn()) {
                menuItems = buildEventMenu();
            } else {
                menuItems = buildLoginMenu();
            }
        }
        menuAdapter = new GiftMenuAdapter(menuItems);
        listView.setAdapter(menuAdapter);
    }

    /**
     * Three entries: create table, search and help. Only help closes this menu before it acts.
     */
    private List<NavigationItem> buildDefaultMenu(){
        List<NavigationItem> newItems = new ArrayList<>();
        newItems.add(new NavigationItem(R.string.gift_create_table, 0, 0, true, false, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a logged-in user the empty profile id is what reaches
                        // presenter.fetchCategories.
                        String profileId = "";
                        if (AppSession.getInstance().isUserLoggedIn()) {
                            profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
                        }
                        presenter.fetchCategories(profileId);
                    }
                }));
        newItems.add(new NavigationItem(R.string.gift_search_giftable, 0, 0,
                true, false, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the search screen without removing this menu first.
                EventSearchGiftRegistryFragment fragment = new EventSearchGiftRegistryFragment();
                ScreenManager.getInstance().showFragment(fragment,"EventSearchGiftRegistryFragment");
            }
        }));
        newItems.add(new NavigationItem(R.string.gift_help, R.drawable.menu_ayuda, 0, true, false, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openHelpUrl();
            }
        }));
        return newItems;
    }

    /**
     * When there is a current event, fetchEventsByType is issued before the list is built. The
     * notifications entry must stay at index 0, because updateNotificationCount edits that
     * position.
     */
    private List<NavigationItem> buildEventMenu() {
        if (AppSession.getCurrentEvent() != null) {
            presenter.fetchEventsByType(AppSession.getCurrentEvent().getEventId(),
                    PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId));
        }
        List<NavigationItem> newItems = new ArrayList<>();
        // Closes the menu, then starts ModalNotificationGiftsActivity with EVENT_ID and a slide-up
        // transition (push_up_in over hold). The current event is read when the item is clicked,
        // not when the menu is built.
        newItems.add(new NavigationItem(R.string.gift_notifications, R.drawable.ic_no_element, 0, false, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSession.getInstance().getRemoteConfig().getSupportFragmentManager()
                        .beginTransaction()
                        .remove(GiftMenuDialogFragment.this)
                        .commit();
                AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().popBackStack();
                Intent i = new Intent(AppSession.getInstance().getRemoteConfig(), ModalNotificationGiftsActivity.class);
                i.putExtra("EVENT_ID", AppSession.getCurrentEvent().getEventId());
                AppSession.getInstance().getRemoteConfig().startActivity(i);
                AppSession.getInstance().getRemoteConfig().overridePendingTransition(
                        R.anim.push_up_in, R.anim.hold);
            }
        }));
        // Opens the event's own page in a browser; a null URL shows the generic error message
        // instead.
        newItems.add(new NavigationItem(R.string.gift_web_page, 0, 0, false, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSession.getInstance().getRemoteConfig().getSupportFragmentManager()
                        .beginTransaction()
                        .remove(GiftMenuDialogFragment.this)
                        .commit();
                AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().popBackStack();
                String url = AppSession.getCurrentEvent().getEventSummaryDto().getEventUrl();
                if (url != null) {
                    Intent browse = new Intent(Intent.ACTION_VIEW);
                    browse.setData(Uri.parse(url));
                    AppSession.getInstance().getRemoteConfig().startActivity(browse);
                } else {
                    showMessage(getString(R.string.generic_error));
                }
            }
        }));
        // The tools entry hands the "gift_tools" key to the presenter; the menu stays open.
        newItems.add(new NavigationItem(R.string.gift_event_tools, 0, 0, false, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.openTools("gift_tools");
                    }
                }));
        newItems.add(new NavigationItem(R.string.gift_create_table, 0, 0, true, false, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String profileId = "";
                        if (AppSession.getInstance().isUserLoggedIn()) {
                            profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
                        }
                        presenter.fetchCategories(profileId);
                    }
                }));
        newItems.add(new NavigationItem(R.string.gift_search_giftable, 0, 0,
                true, false, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventSearchGiftRegistryFragment fragment = new EventSearchGiftRegistryFragment();
                ScreenManager.getInstance().showFragment(fragment,"EventSearchGiftRegistryFragment");
            }
        }));
        newItems.add(new NavigationItem(R.string.gift_help, R.drawable.menu_ayuda, 0, true, false, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openHelpUrl();
            }
        }));
        return newItems;
    }

    /**
     * The login and table-type entries have no click listener. Create table opens
     * GiftRegistryFragment under the tag "gift".
     */
    private List<NavigationItem> buildLoginMenu(){
        List<NavigationItem> newItems = new ArrayList<>();
        // This first entry has no click listener, so tapping it does nothing here.
        newItems.add(new NavigationItem(R.string.gift_login_session, R.drawable.logo_att, 0, false, null, null));
        newItems.add(new NavigationItem(R.string.gift_search_giftable, 0, 0, false, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventSearchGiftRegistryFragment fragment = new EventSearchGiftRegistryFragment();
                ScreenManager.getInstance().showFragment(fragment, "EventSearchGiftRegistryFragment");
            }
        }));
        newItems.add(new NavigationItem(R.string.gift_create_table, 0, 0, false, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScreenManager.getInstance().showFragment(new GiftRegistryFragment(), "gift");
            }
        }));
        newItems.add(new NavigationItem(R.string.gift_table_type, 0, 0, false, null, null));
        newItems.add(new NavigationItem(R.string.gift_help, R.drawable.menu_ayuda, 0, false, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openHelpUrl();
            }
        }));
        return newItems;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * setGiftRegistry(true) is called first, before the menu mode is chosen.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setGiftRegistry(true);
        // The default menu is forced when the current screen is OwnGiftRegistryFragment or when
        // there is no current event, whatever the arguments say.
        if(ScreenManager.getInstance().getCurrentFragment() instanceof OwnGiftRegistryFragment
            || AppSession.getCurrentEvent() == null){
            this.giftDefault = true;
        } else {
            // When getArguments() returns null the getBoolean call throws, and the catch turns
            // that into false.
            try {
                this.giftDefault = getArguments().getBoolean("giftDefault", false);
            } catch (Exception e) {
                this.giftDefault = false;
            }
        }

        // Created here so it exists before onCreateView runs loadMenuItems, which may call it from
        // buildEventMenu.
        presenter = new GiftMenuRequest();
        presenter.setMenuView(this);
    }

    /**
     * Returns null when the fragment is not added, leaving the default transition; otherwise it
     * loads nextAnim.
     */
    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        if (isAdded()) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            if (enter) {
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The dim fades in only after the enter animation ends, going from
                        // transparent to transparent_android over 350 ms, so the backdrop does not
                        // slide in with the content.
                        Drawable[] arrayDrawable = new Drawable[]{
                                new ColorDrawable(Color.TRANSPARENT),
                                new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent_android))};
                        if (enter) {
                            TransitionDrawable transitionDrawable = new TransitionDrawable(arrayDrawable);
                            dialogFrame.setBackground(transitionDrawable);
                            transitionDrawable.startTransition(350);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            } else {
                // On exit the backdrop is cleared at once, so the dim does not leave together with
                // the content.
                dialogFrame.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
            }
            return anim;
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_gift_menu, container, false);
        listView = rootView.findViewById(R.id.listview_gift_menu);
        dialogFrame = rootView.findViewById(R.id.frame_dialog_menu);
        // Tapping the frame area removes the menu through ScreenManager.
        dialogFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenManager.getInstance().removeFragment(GiftMenuDialogFragment.this);
            }
        });
        loadMenuItems();
        return rootView;
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle savedInstanceState) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    /**
     * Closes the menu and pops the back stack, then reads the help URL from Firebase Remote
     * Config. A null URL opens nothing, but the menu is already closed.
     */
    public void openHelpUrl() {
        AppSession.getInstance().getRemoteConfig().getSupportFragmentManager()
                .beginTransaction()
                .remove(this)
                .commit();
        AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().popBackStack();
        String url = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.UrlHelpGiftRegistry);
        if (url != null) {
            Uri webpage = Uri.parse(url);
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                webpage = Uri.parse("http://" + url);
            }
            Intent browse = new Intent(Intent.ACTION_VIEW);
            browse.setData(webpage);
            // Required because the activity is started from the application context rather than
            // from an Activity.
            browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppSession.getInstance().getAppContext().startActivity(browse);
        }
    }

    /**
     * Edits item 0 and enables it only when the count is greater than zero, then pushes the list
     * to the adapter. Item 0 is the notifications entry only in the event menu, and the list must
     * not be empty.
     */
    public void updateNotificationCount(NotificationCountDto countDto) {
        menuItems.get(0).setTitleResId(countDto.getNotificationCount());
        menuItems.get(0).setEnabled(countDto.getNotificationCount() > 0);
        menuAdapter.updateItems(menuItems);
    }
}
