/*
 * Builds the category listing screen for a tab host. The caller fills the public fields (category,
 * parentPath, ancestorCategory, searchQuery, search ids) before the view is created. onCreateView
 * copies those fields into a new CategoryPresenter, then calls init and bindFragment, and switches
 * to gift-registry mode from the current fragment or a one-shot session flag. onResume refreshes
 * the header and publishes analytics built from shared preferences. onDestroyView releases the
 * presenter, so it exists only between view creation and view destruction.
 */
package util.clp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.melvalor.android.Context;
import com.melvalor.android.Melvalor;
import com.melvalor.android.promote.Category;
import com.salesforce.marketingcloud.events.Event;
import com.salesforce.marketingcloud.events.EventManager;

import java.util.Objects;

import mx.com.mitedor.atgadapterclient.dto.browse.search.ProductsCategoryData;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.tabs.TabFragmentHost;
import util.config.FirebaseManager;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.presenters.CategoryPresenter;
import util.base2.BaseFragment2;

/**
 * Fragment to show a category listing view
 */
public class CategoryFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    public String ancestorCategory = "";
    /**
     * Must be non-null before onCreateView, because the ancestor category is set on it through the
     * presenter.
     */
    public ProductsCategoryData category;
    private CategoryPresenter presenter;
    /**
     * Assigned from interactionListener in onCreateView and used again in onPause and onResume, so
     * those callbacks rely on the view having been created.
     */
    public FragmentInteractionListener headerListener;
    public String searchQuery;
    public boolean showSuggestButton = false;
    private View rootView;
    public String parentPath = "";
    /**
     * Cleared in onDestroy together with sourceId, so a reused instance does not report a stale
     * search.
     */
    public String prevSearchId = "";
    public String sourceId = "";
    /**
     * Overwritten from shared preferences on every getPosition call; the stored value has no other
     * writer here.
     */
    public int position = 0;
    /**
     * Once set to true it stays true for this instance, so a recreated view re-enters
     * gift-registry mode after the session flag has been consumed.
     */
    private Boolean giftRegistryFlag = false;
    private static String clpTag = AppConstants.AnalyticsScreen.CLP.getScreenName();

    /**
     * Default constructor
     */
    public CategoryFragment() {
        // Registers the CLP analytics screen name as this fragment's tag.
        setTAG(clpTag);
    }

    /**
     * Tracks the CLP custom event for in-app messages
     */
    private void startInAppMessage(){

        // The custom event is tracked only when the remote flag is enabled; requireNonNull throws
        // if no event object is returned.
        if(FirebaseManager.getInstance().getEnableInAppMessagesMC()) {
            Event CLPEvent = EventManager.customEvent("clp_");
            Objects.requireNonNull(CLPEvent).track();
        }
    }


    private void tagSalesForce(){
        Context context = Melvalor.getInstance().getScreenForActivity(getActivity());
        if (context != null){
            // The tag is "SF_CLP_" plus the category id, or "SF_CLP_" alone when the category or
            // its id is missing. For example, id "123" gives "SF_CLP_123".
            context.viewCategory(new Category("SF_CLP_"+((category != null && !TextUtils.isEmpty(category.getCategoryId())) ? category.getCategoryId(): "") ));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Runs only after setHasOptionsMenu(true), which this class calls only in gift-registry
        // mode.
        inflater.inflate(R.menu.gift_registry_defult_list_menu,menu);
        super.onCreateOptionsMenu(menu,inflater);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        headerListener = interactionListener;

        headerListener.initCustomHeader(true, true, false, true, true, "", false);
        //Gift Registry
        try {
            // Gift-registry mode is inherited from the fragment currently on screen; any exception
            // from the lookup or the cast leaves the mode unchanged.
            if(ScreenManager.getInstance().getCurrentFragment() != null && ((BaseFragment2)ScreenManager.getInstance().getCurrentFragment()).isGiftRegistry()) {
                setGiftRegistry(true);
            }
        }catch (Exception e){}

        rootView = inflater.inflate(R.layout.fragment_clp, container, false);

        if(showSuggestButton) {
            rootView.findViewById(R.id.download_suggest).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.download_suggest).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        // The presenter fields must be assigned before init, which builds the listing from them.
        presenter = new CategoryPresenter(getActivity(), rootView);
        presenter.parentPath = parentPath;
        presenter.category = category;
        presenter.category.setCatAncester(ancestorCategory);
        presenter.searchQuery = searchQuery;

        presenter.init();
        presenter.bindFragment(this);

        if(AppSession.getInstance().getSessionParams().containsKey("isGiftRegistry") || giftRegistryFlag){
            // The session flag is reset to false below, so it switches only one category screen
            // into gift-registry mode.
            if ((Boolean) AppSession.getInstance().getSessionParams().get("isGiftRegistry") || giftRegistryFlag) {
                // The header title is the suggestions-list string formatted with "boda".
                String title = String.format(CommonUtils.getStringSafe(R.string.suggestions_list_title), "boda");
                giftRegistryFlag = true;
                setGiftRegistry(true);
                AppSession.getInstance().getSessionParams().put("isGiftRegistry",false);
                headerListener.initCustomHeader(true, false, false, false, false, title, false);
                setHasOptionsMenu(true);
                presenter.giftRegistry = giftRegistryFlag;
            }

        }

        showBottomNavigation(true);

        // A sourceId equal to the parent path is dropped. For example, "abc" and "abc" clear
        // sourceId, so tracking below runs only if prevSearchId is non-empty.
        if (getSourceId().equals(getParentPath())){
            sourceId = "";
        }
        if (!TextUtils.isEmpty(sourceId) || !TextUtils.isEmpty(prevSearchId)){
            // The position comes from shared preferences, with 1 as the default.
            AnalyticsManager.getInstance().trackSearchSfEngine(sourceId,"0",getPrevSearchId(), String.valueOf(getPosition()),"","N");
        }

        return rootView;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        prevSearchId = "";
        sourceId = "";
    }

    @Override
    public void onDestroyView() {
        // The presenter's listener is detached and the reference dropped so that nothing outlives
        // the view; the next onCreateView creates a fresh presenter.
        presenter.release();
        presenter.setControllerUpdatesListener(null);
        presenter = null;

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Restore bottom navigation
        headerListener.enableMegaMenu(true);
        headerListener.showNavigation(true);
        headerListener.moveNavigation(0, true);
    }
    @Override
    public void onResume() {
        super.onResume();
        showSelectStore();

        // Gift-registry mode shows a fixed suggestions-list header and skips the category tagging
        // and the navigation restore.
        if(isGiftRegistry()){
            headerListener.initCustomHeader(true, false, true, true, true, "", false, true, "Lista de sugerencias");
        } else {
            tagSalesForce();
            // Restore bottom navigation
            headerListener.enableMegaMenu(true);
            headerListener.showNavigation(true);
            headerListener.moveNavigation(0, true);
            // Update header title
            if (category != null) {
                String category_name = category.getCategoryName();
                headerListener.initCustomHeader(true, true, false, true, true, category_name, false);
            }
        }
        if (category != null){
            SharedPreferences siteAnalytics = AppSession.getInstance().getAppContext().getSharedPreferences("Site", android.content.Context.MODE_PRIVATE);
            SharedPreferences experimentIdAnalytics = AppSession.getInstance().getAppContext().getSharedPreferences("experimentId_Search",0);
            SharedPreferences sfEngine = AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine", android.content.Context.MODE_PRIVATE);
            String site = siteAnalytics.getString("DCC","");
            String experimentId = experimentIdAnalytics.getString("experimentId","");
            String sfEngineStr = sfEngine.getString("sfEngine","");

            // Every "Site" substring is removed. For example, "Site12" becomes "12".
            if (site != null && site != ""){
                site = site.replace("Site","");
            }


            Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.name_open_view),"CLP");
            // The reported result count is the category's child count, converted to a string.
            bundle.putString(getString(R.string.result_analytics), String.valueOf(category.getChildrenCount()));
            bundle.putString(getString(R.string.cat_analytics),category.getCategoryName());
            bundle.putString("action", "customOpenView");
            bundle.putString("customOpenView","1");
            bundle.putString(this.getString(R.string.user_id),PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId));
            bundle.putString(this.getString(R.string.user_id_nc),PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId));
            bundle.putString("site",site);
            bundle.putString("experimentId",experimentId);
            bundle.putString("sfEngine",sfEngineStr);
            LiverpoolAnalytics.publish(this.getString(R.string.customOpenView), bundle, ShoppingAppApplication.getAppContext());
        }

        startInAppMessage();
        
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent b1) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent a1) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // The saved state is the inflated view itself; outState is not written.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstance) {

    }

    public String getSourceId(){
        return sourceId;
    }
    public String getParentPath(){
        return parentPath;
    }
    public  String getPrevSearchId(){
        return  prevSearchId;
    }

    public int getPosition(){
        // Reads "Position" from the "WaysToPDP" preferences, defaulting to 1, and caches it in the
        // position field.
        SharedPreferences WaysToPDP = getActivityContext().getSharedPreferences("WaysToPDP",0);
        position = WaysToPDP.getInt("Position",1);
        return position;
    }
}
