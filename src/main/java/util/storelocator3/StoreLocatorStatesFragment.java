/*
 * Screen that lists states for the store locator. onCreateView hides the bottom navigation and
 * wires an empty StateAdapter to the RecyclerView. It then asks a StatesCallback, which is given
 * this view, to fetch the states. The results come back through showStates, which replaces the
 * adapter's list and redraws it. Each resume resets the header title to the select-state text.
 */
package util.storelocator3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.storelocator.StoreLocatorBaseFragment;
import util.storelocator.StatesCallback;
import util.storelocator2.StateModel;

/**
 * Fragmento para mostrar los estados en un RV.
 */
public class StoreLocatorStatesFragment extends StoreLocatorBaseFragment implements StoreStatesView, TabFragmentHost.TabFragmentListener {
    private View rootView;
    private StateAdapter adapter;
    private StatesCallback presenter;
    private RecyclerView recyclerView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        showBottomNavigation(false);
        // The root view comes from the base class and must contain states_recycler_view, or the
        // next lookup returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        presenter = new StatesCallback(this);
        recyclerView = rootView.findViewById(R.id.states_recycler_view);
        // The adapter starts with an empty list, so nothing is drawn until showStates supplies
        // data.
        adapter = new StateAdapter(null);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(lm);
        CommonUtils.applyListStyle(recyclerView,lm);
        // The fetch runs only after the adapter is attached, so a reply, even an immediate one,
        // finds an adapter ready to update.
        presenter.fetchStates();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the header is set again after returning from the store
        // list.
        interactionListener.initCustomHeader(
                true, true, false, false, true, getString(R.string.store_locator_select_state_title), false
        );
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_store_locator_states;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle outState) {

    }

    /**
     * The saved tab state is the view built in onCreateView.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {

    }

    @Override
    public void showStates(List<StateModel> states) {
        // setStates only swaps the reference, so the notify call is what makes the list redraw.
        adapter.setStates(states);
        adapter.notifyDataSetChanged();
    }
}
