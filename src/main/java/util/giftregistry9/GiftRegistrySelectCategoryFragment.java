/*
 * Runs the first step of creating a gift registry: the user picks either the celebration registry
 * type or the open all-events type. onStart fetches the categories through the presenter;
 * onEventCategory stores them and fills the two event-name lists; tapping a type image passes that
 * type and the stored categories on to the event-selection screen. The welcome and prompt texts
 * come from the dynamic key cache: they are requested in onViewCreated and written in onFinished.
 * onDestroyView drops the root view, so the next onCreateView inflates a fresh layout.
 */
package util.giftregistry9;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventCategoryDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;
import mx.com.mitedor.shoppingapp.utils.TooltipHelper;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.cache.DynamicKeyCache;
import util.config.FirebaseManager;
import util.giftregistry3.EventCategoryRequest;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;

/**
 * select 1 Gift Registry page
 */
public class GiftRegistrySelectCategoryFragment extends BaseFragment2 implements DynamicKeyCache.Callback2, EventCategoryRequest.EventCategoryCallback,  TabFragmentHost.TabFragmentListener {

    private View rootView;
    private ImageView imgKindCelebration;
    private ImageView imgKindAll;
    private TextView showAllBenefits;
    private TextView showCelebrationBenefits;
    private TextView txtWelcome;
    private TextView txtSelectLabel;
    private TextView txtCelebrationsList;
    private TextView txtEventList;
    /**
     * Null until onEventCategory runs, so the lists stay empty and taps on a type image pass a
     * null DTO until the fetch completes.
     */
    private EventCategoryDto categoryDto;
    private EventCategoryRequest presenter;
    /**
     * Sent to the next screen under "TYPES", and compared against the benefit link's view tag.
     */
    public static String TYPE_CELEBRATION = "celebration";
    public static String TYPE_ALL_EVENTS = "allEvents";


    /**
     * Opens event selection with "TYPES" set to celebration and the current categories under
     * "DTO".
     */
    public View.OnClickListener celebrationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            GiftRegistrySelectEventFragment step2GiftRegistry = new GiftRegistrySelectEventFragment();
            Bundle args = new Bundle();
            args.putString("TYPES", TYPE_CELEBRATION);
            args.putParcelable("DTO", categoryDto);
            ScreenManager.getInstance().showFragmentWithBundle(step2GiftRegistry, "GiftRegistrySelectEventFragment", args);

        }
    };

    public View.OnClickListener allEventsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GiftRegistrySelectEventFragment step2GiftRegistry = new GiftRegistrySelectEventFragment();
            Bundle args = new Bundle();
            args.putString("TYPES", TYPE_ALL_EVENTS);
            args.putParcelable("DTO", categoryDto);
            ScreenManager.getInstance().showFragmentWithBundle(step2GiftRegistry, "GiftRegistrySelectEventFragment", args);

        }
    };

    /**
     * Both benefit links share this listener. A view tag equal to the celebration type, ignoring
     * case, selects the celebration URL and title from remote config; any other tag selects the
     * all-events pair. The modal web view opens with its navigation bar enabled.
     */
    public View.OnClickListener benefitsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            ModalWebViewNavigationActivity navigationWebActivity = new ModalWebViewNavigationActivity();
            Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), navigationWebActivity.getClass());


            String url = v.getTag().toString().equalsIgnoreCase(TYPE_CELEBRATION) ? FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.GiftBenefitCelebrate) : FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.GiftBenefitAll);
            Bundle params = new Bundle();
            params.putString("url", url);
            params.putString("title", v.getTag().toString().equalsIgnoreCase(TYPE_CELEBRATION) ? getString(R.string.gift_celebration_registry) : getString(R.string.gift_all_registry));
            params.putBoolean("navigationBar", true);
            intent.putExtras(params);

            AppSession.getInstance().getRemoteConfig().startActivity(intent);

        }
    };

    /**
     * Joins each list's names with newlines, one name per line; for example, names A and B become
     * "A\nB". It does nothing while categoryDto is null, as on the first call from onCreateView.
     */
    private void populateEventLists() {
        if (this.categoryDto != null) {
            String[] eventsArray = new String[this.categoryDto.getCelebrationeventsconfig().size()];
            for (int i = 0; i < this.categoryDto.getCelebrationeventsconfig().size(); i++) {
                eventsArray[i] = this.categoryDto.getCelebrationeventsconfig().get(i).getName();
            }

            String listEvents = TextUtils.join("\n", eventsArray);
            txtCelebrationsList.setText(listEvents);

            String[] allEventsArray = new String[this.categoryDto.getOpeneventsconfig().size()];
            for (int i = 0; i < this.categoryDto.getOpeneventsconfig().size(); i++) {
                allEventsArray[i] = this.categoryDto.getOpeneventsconfig().get(i).getName();
            }

            String listAllEvents = TextUtils.join("\n", allEventsArray);
            txtEventList.setText(listAllEvents);
        }

    }


    @Override
    public void onFinished() {
        // Runs once the dynamic key cache has updated the "gift_table_categoryLanding" module
        // requested in onViewCreated.
        txtWelcome.setText(DynamicKeyCache.getInstance(getContext()).getValue("gift_table_categoryLanding", "categoryLanding.welcome.message"));
        txtSelectLabel.setText(DynamicKeyCache.getInstance(getContext()).getValue("gift_table_categoryLanding", "categoryLanding.select.message"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Header setup, inflation, view lookup and list filling run only when no view is cached;
        // onDestroyView resets the cached view so this runs again.
        if (rootView == null) {
            presenter = new EventCategoryRequest(this);
            interactionListener.initCustomHeader(false, false, false, false, false, "Mesa de regalos", false);
            interactionListener.enableMegaMenu(false);
            rootView = inflater.inflate(R.layout.fragment_gift_registry_select1, container, false);
            initViews();
            setClickListeners();
            populateEventLists();
        }

        return rootView;
    }

    public void initViews() {
        imgKindCelebration = rootView.findViewById(R.id.imgKindCelebration);
        imgKindAll = rootView.findViewById(R.id.imgKindAll);
        showAllBenefits = (TextView) rootView.findViewById(R.id.showAllBenefits);
        showCelebrationBenefits = (TextView) rootView.findViewById(R.id.showCelebrationBenefits);
        txtWelcome = rootView.findViewById(R.id.txt_welcome);
        txtSelectLabel = rootView.findViewById(R.id.txt_select_label);
        txtCelebrationsList = rootView.findViewById(R.id.txt_celebrations_list);
        txtEventList = rootView.findViewById(R.id.txt_event_list);
    }

    public void setClickListeners() {
        imgKindCelebration.setOnClickListener(celebrationClickListener);
        imgKindAll.setOnClickListener(allEventsClickListener);
        showAllBenefits.setOnClickListener(benefitsClickListener);
        showCelebrationBenefits.setOnClickListener(benefitsClickListener);
    }


    @Override
    public void onResume() {
        super.onResume();

        showBottomNavigation(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        DynamicKeyCache.getInstance(getContext()).updateModules("gift_table_categoryLanding", this);
    }

    @Override
    public void onDestroyView() {
        TooltipHelper.dismiss();
        // Clearing the cached view makes the next onCreateView inflate a new layout, not reuse
        // views from the destroyed hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle inState) {}

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches on every start, using the profile id or an empty id when logged out; the result
        // arrives through onEventCategory.
        String customerID = AppSession.getInstance().isUserLoggedIn() ? PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId) : "";
        presenter.fetchWithLoading(customerID);
    }

    @Override
    public void onEventCategory(EventCategoryDto result) {
        // Stores the result for the type-image clicks and refreshes both lists.
        this.categoryDto = result;
        populateEventLists();
    }
}
