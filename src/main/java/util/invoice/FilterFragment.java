/*
 * Lets the user pick one of four sort orders for the invoice list and reports the choice back to
 * whoever called setListener. onCreate reads the starting choice from the arguments, and initView
 * checks that button during onCreateView. Only after that does onViewCreated attach the change
 * listener, so the preselection does not fire a callback. A later user check reads the button's
 * integer tag (0 to 3), hands it to the listener and closes the screen with a back press.
 */
package util.invoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import mx.com.mitedor.shoppingapp.R;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;

public class FilterFragment extends BaseFragment2 implements RadioGroup.OnCheckedChangeListener,
		TabFragmentHost.TabFragmentListener{
	private View rootView;
	private RadioGroup filterGroup;
	private RadioButton recentButton;
	private RadioButton olderButton;
	private RadioButton greaterButton;
	private RadioButton lowerButton;
	private InvoiceListFragment.FilterListener listener;
	/**
	 * Index of the button to preselect, 0 to 3; any other value leaves every button unchecked.
	 */
	private int initialFilter=0;

	private void initView(View rootView){
		filterGroup = rootView.findViewById(R.id.invoice_filter_radiogruop);

		recentButton = rootView.findViewById(R.id.invoice_filter_more_recent);
		// Each tag is the filter code the listener receives, matching the sort cases in
		// InvoiceListFragment: 0 most recent, 1 older, 2 greater amount, 3 lower amount.
		recentButton.setTag(0);
		olderButton = rootView.findViewById(R.id.invoice_filter_older);
		olderButton.setTag(1);
		greaterButton = rootView.findViewById(R.id.invoice_filter_greater_amount);
		greaterButton.setTag(2);
		lowerButton = rootView.findViewById(R.id.invoice_filter_lower_amount);
		lowerButton.setTag(3);

		switch (initialFilter){
			case 0:
				recentButton.setChecked(true);
				break;
			case 1:
				olderButton.setChecked(true);
				break;
			case 2:
				greaterButton.setChecked(true);
				break;
			case 3:
				lowerButton.setChecked(true);
				break;
		}
	}

	public static FilterFragment newInstance(Bundle args) {
		FilterFragment fragment = new FilterFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
		// The checked id is resolved back to its button to read the tag; checking the older
		// button, for example, sends 1. setListener must have been called before the user can
		// check a button.
		listener.onListenerSelected((Integer) ((RadioButton) rootView.findViewById(checkedId)).getTag());
		// Closes the filter screen right after reporting, so each check yields exactly one
		// selection.
		getActivity().onBackPressed();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments()!=null){
			// A missing key falls back to 0, the most recent order.
			initialFilter = getArguments().getInt("KEY_FILTER_TYPE", 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_filters, container, false);
		initView(rootView);
		return rootView;
	}

	@Override
	public View onSaveTabFragmentInstance(Bundle outState) {
		return rootView;
	}

	@Override
	public void onRestoreTabFragmentInstance(Bundle state) {

	}

	@Override
	public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

	}

	@Override
	public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// The listener is attached here, after initView has set the initial check, so that the
		// programmatic check does not report a selection and trigger a back press.
		filterGroup.setOnCheckedChangeListener(this);
	}

	public void setListener(InvoiceListFragment.FilterListener listener) {
		this.listener = listener;
	}
}
