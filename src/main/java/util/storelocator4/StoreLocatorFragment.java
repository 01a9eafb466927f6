/*
 * Shows the stores of one state in a RecyclerView and lets the user narrow them by store type.
 * onCreateView reads stateId and stateName from the arguments, builds the adapter and asks a
 * StateStoresCallback to load stores; showStores keeps the full list it receives. The filter
 * button opens StoreLocatorFilterActivity with the current type under request code 10101.
 * onActivityResult rebuilds filteredStores from the full list, and onResume puts it back while a
 * filter is active. showStores and onActivityResult both write to the adapter, so they depend on
 * onCreateView having run first.
 */
package util.storelocator4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.storelocator.view.filter.StoreLocatorFilterActivity;
import util.base2.BaseFragment2;
import util.storelocator.StoreLocatorBaseFragment;
import util.storelocator.StateStoresCallback;
import util.storelocator2.StoreModel;
import util.tabs.TabFragmentHost;

public class StoreLocatorFragment extends StoreLocatorBaseFragment
	implements StoreLocatorView, TabFragmentHost.TabFragmentListener {

	private RecyclerView recyclerView;
	private StoreAdapter adapter;
	private StateStoresCallback presenter;

	private List<StoreModel> stores;

	/**
	 * True only while a type other than "*" is chosen; onResume reads it to decide whether to
	 * restore filteredStores.
	 */
	private boolean filterActive = false;
	// "*" selects every store type
	private String storeType = "*";
	/**
	 * Rebuilt on each filter result; it is the same list object as stores when "*" is chosen.
	 */
	private List<StoreModel> filteredStores;

	private View rootView;

	@Override
	protected int getLayoutResId()
	{
		return R.layout.fragment_store_locator_stores;
	}

	/** The list of found stores; the shell clears it when the store search is closed. */
	public StoreAdapter getSearchResultAdapter() {
		return adapter;
	}

	@Override
	public void showStores(List<StoreModel> items) {
		// Keeps the unfiltered list as the source for later filtering and shows it as is, whatever
		// filter was last chosen.
		this.stores = items;

		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		String logMessage = "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]";
		super.onActivityResult(requestCode, resultCode, data);

		// Result of the store filter screen
		if (requestCode == 10101)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				String filterStoreType = data.getStringExtra("storeType");
				String filterMessage = "onActivityResult() filterStoreType=["+filterStoreType+"]";

				// storeType is set before the null checks, so the next filter launch passes back
				// this choice, even a null one, whether or not stores have loaded.
				storeType = filterStoreType;
				if (filterStoreType != null && stores != null)
				{

					if (filterStoreType.equalsIgnoreCase("*"))
					{
						filterActive = false;
						filteredStores = stores;
					}
					else
					{
						filterActive = true;
						filteredStores = new ArrayList<>();
						for (StoreModel storeM : stores)
						{
							// Matching ignores case and needs a non-null getStoreType for every
							// store. For example, types "A", "B" and "a" with filter "a" keep the
							// "A" and "a" stores.
							if (storeM.getStoreType().equalsIgnoreCase(filterStoreType))
							{
								// Filtro!
								filteredStores.add(storeM);
							}
						}

					}

					adapter.setItems(filteredStores);
					adapter.notifyDataSetChanged();
				}
			}
			else
			{
				// Canceled
				String resultMessage = "onActivityResult: resultCode=["+resultCode+"]";
			}
		}
		else
		{
			String requestMessage = "onActivityResult: requestCode=["+requestCode+"]";
		}

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		rootView = super.onCreateView(inflater, container, savedInstanceState);

		presenter = new StateStoresCallback(this);

		Bundle bundle = getArguments();
		// The arguments bundle must carry stateId and stateName; without a bundle this line
		// throws.
		final String stateId = bundle.getString("stateId");
		final String stateName = bundle.getString("stateName");

		TextView txtStateName = (TextView) rootView.findViewById(R.id.txt_state_name);
		txtStateName.setText(stateName);

		Button btnLaunchFilter = (Button) rootView.findViewById(R.id.btn_launch_filter);
		btnLaunchFilter.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The filter screen is started from the activity that AppSession records, so its
				// result is delivered to that activity's onActivityResult first.
				Intent intentSettings = new Intent(AppSession.getInstance().getCurrentActivity(), StoreLocatorFilterActivity.class);
				intentSettings.putExtra("storeType", storeType);
				AppSession.getInstance().getCurrentActivity().startActivityForResult(intentSettings, 10101);
				AppSession.getInstance().getCurrentActivity().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
			}
		});

		recyclerView = (RecyclerView) rootView.findViewById(R.id.stores_recycler_view);
		adapter = new StoreAdapter(null);
		recyclerView.setAdapter(adapter);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		CommonUtils.applyListStyle(recyclerView, layoutManager);

		// Loading starts only after the adapter exists, because results passed to showStores are
		// written into the adapter.
		presenter.loadStores2(stateId, stateName);

		return rootView;

	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Only a filtered view is restored here; with no filter the adapter keeps what showStores
		// last set.
		if (filterActive)
		{
			adapter.setItems(filteredStores);
			adapter.notifyDataSetChanged();
		}

		interactionListener.initCustomHeader(true, true, false, false, true, getString(R.string.store_locator_select_store_title), false);

	}

	@Override
	public View onSaveTabFragmentInstance(Bundle outState)
	{
		// Hands back the existing root view for the tab host to reuse; outState is left unchanged.
		return rootView;
	}

	@Override
	public void onRestoreTabFragmentInstance(Bundle savedInstanceState)
	{
	}

	@Override
	public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent e)
	{
	}

	@Override
	public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent e)
	{
	}
}
