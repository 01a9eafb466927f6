/*
 * Shows a gift-table event's details and lets the user narrow them on a separate filter screen.
 * onCreateView reads the event DTO from the arguments, inflates the layout and passes context,
 * event and root view to a GiftTableDetailsFragment presenter before setupView draws it.
 * openFilters sends the presenter's current departments, every department of the event and both
 * price-sort flags to GiftTableFiltersActivity. The launcher registered at construction takes the
 * returned departments and flags, gives them back to the presenter and redraws. The extras keys
 * here must match those the filter activity reads and writes.
 */
package mx.com.mitedor.shoppingapp.gifttable.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.gifttable.GetEventDetailsResponseDto;
import mx.com.mitedor.atgadapterclient.dto.gifttable.GrDepartment;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.gifttable.GiftTableDetailsFragment;

public class GiftTableDetailFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {
    private static final String screenTag = AppConstants.AnalyticsScreen.GIFT_TABLE_DETAIL.getScreenName();

    public BaseFragment2.FragmentInteractionListener headerListener;

    private View rootView;
    private GetEventDetailsResponseDto eventDetails;
    private GiftTableDetailsFragment presenter;

    /**
     * AndroidX requires registerForActivityResult to be called before the fragment is created, so
     * it runs as a field initializer; openFilters later launches through it.
     */
    private final ActivityResultLauncher<Intent> startForResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            ev -> onFilterResult(ev));

    /**
     * Only a RESULT_OK reply that carries extras changes anything, so cancelling the filter screen
     * leaves the presenter's departments and sort flags as they were.
     */
    private void onFilterResult(ActivityResult result) {
        if(result.getResultCode() == Activity.RESULT_OK) {
            if(result.getData() != null) {
                Bundle bundle = result.getData().getExtras();
                if(bundle.getSerializable("GiftTableFilters") != null) {
                    ArrayList<GrDepartment> pickedDepartments = bundle.getParcelableArrayList("GiftTableFilters");
                    // "GiftTableMinus" carries the lowest-price sort flag and "GiftTableMayor" the
                    // highest-price one, as the setters below show.
                    Boolean m1 = bundle.getBoolean("GiftTableMinus");
                    Boolean m2 = bundle.getBoolean("GiftTableMayor");

                    presenter.setDepartments(pickedDepartments);
                    presenter.setSortByHighestPrice(m2);
                    presenter.setSortByLowestPrice(m1);
                    // The setters only store values; setupView is what rebuilds the screen with
                    // the new departments and order.
                    presenter.setupView();
                }
            }
        }
    }

    public GiftTableDetailFragment() {
        setTAG(screenTag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onResume uses headerListener, so it depends on onCreateView having copied the base class
        // listener first.
        headerListener = interactionListener;

        Bundle bundle = getArguments();
        if(bundle != null) {
            if(bundle.getSerializable("GiftTableDto") != null) {
                eventDetails = (GetEventDetailsResponseDto) bundle.getSerializable("GiftTableDto");

            }
        }
        rootView = inflater.inflate(R.layout.fragment_gift_table_detail, container, false);

        // The presenter outlives view recreation, so chosen filters and sort flags survive; only
        // the first creation sets both sorts to false. Context, event and root view are set again
        // every time because each call inflates a new view.
        if(presenter == null) {
            presenter = new GiftTableDetailsFragment();
            presenter.setListener(this);
            presenter.setSortByHighestPrice(false);
            presenter.setSortByLowestPrice(false);
        }

        presenter.setContext(getContext());
        presenter.setEventDetails(eventDetails);
        presenter.setRootView(rootView);
        presenter.setupView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        headerListener.initCustomHeader(false, false, false, false, true, "Mesa de regalos", false);
        headerListener.enableMegaMenu(false);
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstance) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle dest) {
        // The tab host gets the current root view back, and nothing is written into dest.
        return rootView;
    }

    public void notifyBagAnimation() {
        this.interactionListener.bagAnimationUpdate();
    }

    /**
     * Needs onCreateView to have run, because it reads the presenter and eventDetails, which come
     * from the "GiftTableDto" argument.
     */
    public void openFilters() {
        Intent myIntent = new Intent(AppSession.getInstance().getRemoteConfig(), GiftTableFiltersActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("GiftTableFilters", (ArrayList<? extends Parcelable>) this.presenter.getDepartments());
        // The full department list lets the filter screen offer every department, while
        // "GiftTableFilters" marks only those currently chosen.
        bundle.putParcelableArrayList("GiftTableAll", (ArrayList<? extends Parcelable>) this.eventDetails.getGrEventDetails().getGrDepartments());
        bundle.putBoolean("GiftTableMinus", this.presenter.isSortByLowestPrice());
        bundle.putBoolean("GiftTableMayor", this.presenter.isSortByHighestPrice());

        myIntent.putExtras(bundle);

        startForResult.launch(myIntent);
        // The transition is applied after launching so that it animates the filter screen as it
        // opens.
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_in, R.anim.hold);
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {

    }
}
