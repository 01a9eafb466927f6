/*
 * Shows one level of a category menu. newInstance packs a category id, title and level into
 * arguments, and onCreate reads them back. On its first run only, onCreateView requests that
 * category's menu through DepartmentMenuPresenter and fills the list when the response arrives.
 * Tapping a row records analytics, stores the category name in shared preferences, and either
 * opens a landing page through the presenter or pushes another MenuLevelFragment one level deeper.
 * The list is sized to its full content height, and each resume publishes an open-view analytics
 * event labelled by level.
 */
package util.menulevel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.atgadapterclient.dto.menulevel.CategoryInfo;
import mx.com.mitedor.atgadapterclient.dto.menulevel.MenuLevelDto;
import mx.com.mitedor.atgadapterclient.params.browse.MenuLevelParams;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.menu.DepartmentMenuPresenter;
import util.holder3.TextHolder;
import util.adapters.MenuLevelAdapter;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.PropertiesManager.PropertyKey;
import util.navigation2.ScreenManager;

public class MenuLevelFragment extends BaseFragment2
        implements TabFragmentHost.TabFragmentListener {

    ListView listView = null;
    /**
     * Set only when a menu loads with status 0. The click listener reads it; because populate
     * attaches that listener right after the assignment, it is never null when a click arrives.
     */
    MenuLevelDto menuLevel = null;
    TextHolder header = null;
    /**
     * Cached across onCreateView calls, so a recreated view reuses the inflated layout and does
     * not request the menu again; onSaveTabFragmentInstance also hands it back.
     */
    View rootView = null;
    /**
     * Width cap in dp used when measuring rows in fitListHeight; it is static, so changing it
     * affects every instance.
     */
    public static int defaultWidth = 500;
    // Arguments
    private String categoryId;
    private String title;
    /**
     * Depth of this menu, or 0 when no arguments were given; it selects the analytics screen name
     * and decides how a tapped category is routed.
     */
    private int level;

    private DepartmentMenuPresenter menuService;
    private static String logTag = AppConstants.AnalyticsScreen.MENU_LEVEL.getScreenName();

    /**
     * The presenter created here is replaced by a new one on the first run of onCreateView.
     */
    public MenuLevelFragment() {
        setTAG(logTag);
        menuService = new DepartmentMenuPresenter();
    }

    /**
     * These argument keys must match the ones read in onCreate.
     */
    public static MenuLevelFragment newInstance(String id, String title, int level) {
        MenuLevelFragment fragment = new MenuLevelFragment();
        Bundle args = new Bundle();
        args.putString("categoryid", id);
        args.putString("title", title);
        args.putInt("level", level);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            categoryId = getArguments().getString("categoryid");
            title = getArguments().getString("title");
            level = getArguments().getInt("level");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Everything in this block runs only on the first call; later calls return the cached view
        // and only reshow the bottom navigation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_menu_level, container, false);
            header = new TextHolder();
            menuService = new DepartmentMenuPresenter();

            MenuLevelParams loadDepartmentParams1 = new MenuLevelParams();
            loadDepartmentParams1.setCategory_id(categoryId);


            // The listener receives the loaded menu, or null when the connection failed; a nonzero
            // status shows its error description in an alert instead of filling the list.
            menuService.loadMenu(new DepartmentMenuPresenter.DepartmentMenuListener() {
                @Override
                public void onMenuLoaded(MenuLevelDto menu) {
                    if (menu != null) {
                        if (menu.getStatus().getStatusCode() == 0) {
                            menuLevel = menu;
                            populate(menu);
                        } else {
                            AppSession.getInstance().getRemoteConfig().showAlert(false, "", menu.getStatus().getErrorDescription());
                        }
                    }else{
                        // Reading the resource string can throw, for example when the fragment is
                        // no longer attached by the time the response arrives; the exception is
                        // swallowed and no alert appears.
                        try {
                            AppSession.getInstance().getRemoteConfig().showAlert(false, "", getResources().getString(R.string.msg_error_connection));
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            }, loadDepartmentParams1);

            // populate uses this list, so the menu callback has to run after this assignment.
            listView = rootView.findViewById(R.id.lst_menu_items);

            header.setText(title);

            interactionListener.showSearchBar(false);

            ViewCompat.setNestedScrollingEnabled(listView, true);
        }

        // Runs on every view creation, including when the cached view is returned.
        showBottomNavigation(true);

        return rootView;
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle inState) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {

    }

    /**
     * Lets the hosting activity set up the created view; the activity is cast to MainActivity, so
     * the fragment must be hosted by one.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((MainActivity) getActivity()).setupFragmentView(this, view);
    }

    /**
     * Routes a tapped row. A contentType of plp, in any case, opens a product list, and a
     * brand-landing flag opens a brand page. Otherwise, at any level but 3, the category opens a
     * landing page if its id is in the host's categoriesCLP list, or else a new menu is pushed at
     * level + 1. At level 3 the remaining rows go to a product list.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Levels 2 to 4 have their own screen names; level 1, level 0 and anything above 4 all
            // report as level 1.
            String section = AnalyticsManager.SCREEN_MENU_LEVEL_1;
            if (level == 2) {
                section = AnalyticsManager.SCREEN_MENU_LEVEL_2;
            } else if (level == 3) {
                section = AnalyticsManager.SCREEN_MENU_LEVEL_3;
            } else if (level == 4) {
                section = AnalyticsManager.SCREEN_MENU_LEVEL_4;
            }
            CategoryInfo cat = menuLevel.getCategoryInfo().get(position);
            AnalyticsManager.getInstance().trackCategorySelection(String.valueOf(position),cat.getCategoryId(), cat.getName(), section, AnalyticsManager.CATEGORY_CLICK_SOURCE);

            // Stores the tapped category name under Categoria in the WaysToPDP preferences,
            // overwriting the previous value; apply writes it asynchronously.
            SharedPreferences pref = getActivityContext().getSharedPreferences("WaysToPDP", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = pref.edit();
            editor.putString("Categoria", cat.getName());
            editor.apply();

            // -99 means the id was not found in categoriesCLP; it stays -99 when that list is null
            // or empty.
            int jsonPosic = -99;
            if (menuLevel.getCategoryInfo().get(position).getContentType() != null && menuLevel.getCategoryInfo().get(position).getContentType().toLowerCase().equals("plp")) {
                CategoryInfo category = menuLevel.getCategoryInfo().get(position);
                menuService.goToDepartments(category.getCategoryId(), "plp", null);
            } else {
                if (menuLevel.getCategoryInfo().get(position).getIsBrandLanding()) {
                    CategoryInfo category = menuLevel.getCategoryInfo().get(position);
                    menuService.goToDepartments(category.getCategoryId(), "blp", null);
                } else {
                    if (level != 3) {
                        if (interactionListener.categoriesCLP() != null) {
                            // The comparison ignores case. The first match stops the loop, and if
                            // no entry matches, the value is left at -99.
                            for (int j = 0; j < interactionListener.categoriesCLP().size(); j++) {
                                if (menuLevel.getCategoryInfo().get(position).getCategoryId().equalsIgnoreCase(interactionListener.categoriesCLP().get(j))) {
                                    jsonPosic = j;
                                    break;
                                } else {
                                    jsonPosic = -99;
                                }
                            }
                        }

                        // Example: at level 2, a category whose id is absent from categoriesCLP
                        // opens a new MenuLevelFragment at level 3, titled with the category's
                        // name.
                        if (jsonPosic == -99) {
                            CategoryInfo category = menuLevel.getCategoryInfo().get(position);
                            ScreenManager.getInstance().showFragment(MenuLevelFragment.newInstance(category.getCategoryId(), category.getName(), level + 1), "MenuLevel");
                        } else {
                            CategoryInfo category = menuLevel.getCategoryInfo().get(position);
                            menuService.goToDepartments(category.getCategoryId(), "clp", null);
                        }
                    } else {
                        // At level 3, rows that are neither plp nor brand landing still go to a
                        // product list, so this path never pushes a deeper menu.
                        CategoryInfo category = menuLevel.getCategoryInfo().get(position);
                        menuService.goToDepartments(category.getCategoryId(), "plp", null);
                    }
                }
            }

            // Runs after every routing branch, with the tapped category's name.
            AnalyticsManager.getInstance().trackLoginOption(menuLevel.getCategoryInfo().get(position).getName());
        }
    };

    /**
     * Builds the adapter from the whole menu DTO and attaches the click listener only now, so
     * clicks always find menuLevel loaded; then it sizes the list.
     */
    public void populate(MenuLevelDto menu) {
        MenuLevelAdapter adapter = new MenuLevelAdapter(getContext(), menu, getFragmentManager());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        fitListHeight(listView);
    }

    /**
     * Sets the list's height to the sum of its rows' measured heights plus dividers and vertical
     * padding, so the list shows every row at once instead of scrolling on its own. Example: 3
     * rows of 48 px, a 2 px divider and 16 px of padding give 144 + 4 + 16 = 164 px.
     */
    public static void fitListHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            int adapterCount = listAdapter.getCount();
            for (int size = 0; size < adapterCount; size++) {
                View listViewItem;
                try {
                    // Each row is created fresh, with no recycled view, only to be measured; a row
                    // that throws is logged and adds no height.
                    listViewItem = listAdapter.getView(size, null, listView);
                    if (listViewItem != null) {

                        // Width is capped at defaultWidth dp converted to pixels, for example 500
                        // × density 2.0 = at most 1000 px; height is unconstrained, so each row
                        // reports its natural height.
                        int desiredWidth = View.MeasureSpec.makeMeasureSpec(
                                (int) (defaultWidth * listView.getResources().getDisplayMetrics().density),
                                View.MeasureSpec.AT_MOST);

                        int desiredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        listViewItem.measure(desiredWidth, desiredHeight);
                        totalHeight += listViewItem.getMeasuredHeight();
                    }
                } catch (Exception e) {
                    Log.e("MenuLevelFragment", "Issue with MenuLevel when height elements", e);
                }
            }

            // There are count − 1 dividers; Math.max keeps an empty adapter at 0 instead of minus
            // one divider.
            int totalDividerHeight = (listView.getDividerHeight() * Math.max(0, adapterCount - 1));
            int padding = listView.getPaddingTop() + listView.getPaddingBottom();

            ViewGroup.LayoutParams layoutParameters = listView.getLayoutParams();
            layoutParameters.height = totalHeight + totalDividerHeight + padding;

            listView.setLayoutParams(layoutParameters);
            listView.requestLayout();
        }
    }

    /**
     * Publishes one customOpenView event per resume, labelled with the level's screen name and
     * carrying the profile and session ids plus the stored site value; only level 2 also sends
     * experimentId and sfEngine.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Analytics
        String DCC = "";
        String experimentId = "";
        String sfEngine = "";
        SharedPreferences settings = AppSession.getInstance().getAppContext().getSharedPreferences("Site", Context.MODE_PRIVATE);
        SharedPreferences experimentSearch = AppSession.getInstance().getAppContext().getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
        SharedPreferences sfEngineSettings = AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine", Context.MODE_PRIVATE);
        DCC = settings.getString("DCC", "");
        experimentId = experimentSearch.getString("experimentId", "");
        sfEngine = sfEngineSettings.getString("sfEngine", "");

        // Removes every occurrence of the substring Site from the stored value before it is sent
        // as site.
        if (DCC != null && DCC != "") {
            DCC = DCC.replace("Site", "");
        }
        if (level == 2) {
            Bundle analytics = new Bundle();
            analytics.putString(getString(R.string.name_open_view), AnalyticsManager.SCREEN_MENU_LEVEL_2);
            analytics.putString(getString(R.string.result_analytics), null);
            analytics.putString(getString(R.string.cat_analytics), null);
            analytics.putString("action", "customOpenView");
            analytics.putString(getString(R.string.user_id), PropertiesManager.getInstance().getProperty(PropertyKey.ProfileId));
            analytics.putString(getString(R.string.user_id_nc), PropertiesManager.getInstance().getProperty(PropertyKey.SessionId));
            analytics.putString("customOpenView", "1");
            analytics.putString("site", DCC);
            analytics.putString("experimentId", experimentId);
            analytics.putString("sfEngine", sfEngine);
            LiverpoolAnalytics.publish(getString(R.string.customOpenView), analytics, ShoppingAppApplication.getAppContext());

        } else if (level == 3) {
            Bundle analytics = new Bundle();
            analytics.putString(getString(R.string.name_open_view), AnalyticsManager.SCREEN_MENU_LEVEL_3);
            analytics.putString(getString(R.string.result_analytics), null);
            analytics.putString(getString(R.string.cat_analytics), null);
            analytics.putString(getString(R.string.user_id), PropertiesManager.getInstance().getProperty(PropertyKey.ProfileId));
            analytics.putString("action", "customOpenView");
            analytics.putString(getString(R.string.user_id_nc), PropertiesManager.getInstance().getProperty(PropertyKey.SessionId));
            analytics.putString("customOpenView", "1");
            analytics.putString("site", DCC);
            LiverpoolAnalytics.publish(getString(R.string.customOpenView), analytics, ShoppingAppApplication.getAppContext());

        } else if (level == 4) {
            Bundle analytics = new Bundle();
            analytics.putString(getString(R.string.name_open_view), AnalyticsManager.SCREEN_MENU_LEVEL_4);
            analytics.putString(getString(R.string.result_analytics), null);
            analytics.putString(getString(R.string.cat_analytics), null);
            analytics.putString(getString(R.string.user_id), PropertiesManager.getInstance().getProperty(PropertyKey.ProfileId));
            analytics.putString("action", "customOpenView");
            analytics.putString(getString(R.string.user_id_nc), PropertiesManager.getInstance().getProperty(PropertyKey.SessionId));
            analytics.putString("customOpenView", "1");
            analytics.putString("site", DCC);
            LiverpoolAnalytics.publish(getString(R.string.customOpenView), analytics, ShoppingAppApplication.getAppContext());

        } else {
            Bundle analytics = new Bundle();
            analytics.putString(getString(R.string.name_open_view), AnalyticsManager.SCREEN_MENU_LEVEL_1);
            analytics.putString(getString(R.string.result_analytics), null);
            analytics.putString(getString(R.string.cat_analytics), null);
            analytics.putString(getString(R.string.user_id), PropertiesManager.getInstance().getProperty(PropertyKey.ProfileId));
            analytics.putString("action", "customOpenView");
            analytics.putString(getString(R.string.user_id_nc), PropertiesManager.getInstance().getProperty(PropertyKey.SessionId));
            analytics.putString("customOpenView", "1");
            analytics.putString("site", DCC);
            LiverpoolAnalytics.publish(getString(R.string.customOpenView), analytics, ShoppingAppApplication.getAppContext());
        }
        // Configures the host's custom header on every resume, after the analytics event has been
        // published.
        interactionListener.initCustomHeader(
                false,
                false,
                false,
                false, true, "", true);

    }
}
