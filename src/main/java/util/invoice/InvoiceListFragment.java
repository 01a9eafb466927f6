/*
 * Lists invoices under a header, lets the user check invoices, sort them through the filter screen
 * and open the terms, and submits the checked ones. onCreate reads the invoice details and list
 * from the arguments. onCreateView inflates and wires the views, and onViewCreated fills the
 * header, builds the list and styles the terms text. A static field holds the last paused
 * instance, so newInstance and onCreateView hand back that instance and its inflated view instead
 * of building new ones; onDestroy clears it. Checkbox events go from the adapter to
 * onCheckedChanged, which updates the adapter's selection and the message panel. The send button
 * passes that selection to the presenter.
 */
package util.invoice;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.tabs.TabFragmentHost;
import util.action.InvoiceFlowPresenter;
import util.base2.BaseFragment2;
import util.billing.InvoiceDetails;
import util.billing.InvoiceItem;

public class InvoiceListFragment extends BaseFragment2 implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, TabFragmentHost.TabFragmentListener{
	/**
	 * Receives the filter code, 0 to 3, picked on the filter screen.
	 */
	public interface FilterListener extends Serializable{
		void onListenerSelected(int selected);
	}
	private List<InvoiceItem> invoices;
	private InvoiceAdapter adapter;
	private TextView rfcText;
	private TextView dateText;
	private TextView resultsText;
	private TextView filterButton;
	private RecyclerView recyclerView;
	private LinearLayout messageLayout;
	private TextView termsText;
	private Button sendButton;

	private InvoiceDetails invoiceData;
	private View rootView;

	/**
	 * Handles the filter, submit and terms actions; onDestroy sets it to null.
	 */
	private InvoiceFlowPresenter actions = new InvoiceFlowPresenter();

	/**
	 * Last chosen filter code, passed to the filter screen so that it preselects the same button;
	 * starts at 0.
	 */
	private int selectedFilter = 0;

	// Last paused instance; its inflated view is reused when the list is shown again.
	private static InvoiceListFragment instance;

	public static InvoiceListFragment newInstance(Bundle args){
		// While a paused instance exists, it is returned as is and the new args are not applied.
		InvoiceListFragment fragment = instance;
		if (fragment==null){
			fragment = new InvoiceListFragment();
			fragment.setArguments(args);
		}
		return fragment;
	}

	private void bindHeader(){
		// The count is converted to a String before formatting, so its placeholder in the format
		// resource must accept a string; a numeric conversion would throw.
		String header = String.format(getContext().getString(R.string.invoice_label_periodo),
				invoiceData.getSerial(),
				String.valueOf(invoiceData.getCount()));
		dateText.setText(header);

		// The folio line is shown only when all three parts are non-null; otherwise the view keeps
		// the visibility set in the layout.
		if (invoiceData.getFolio()!=null && invoiceData.getCompany()!=null && invoiceData.getAmount()!=null){
			rfcText.setVisibility(View.VISIBLE);
			String invoiceText = invoiceData.getFolio()+" "+invoiceData.getCompany()+" "+invoiceData.getAmount();
			rfcText.setText(invoiceText);
		}

		// Needs the list from the "MODEL" argument to be present before the view is created,
		// because its size fills the results label.
		String resultsGenerated = String.format(getContext().getString(R.string.invoice_results_number), this.invoices.size());
		resultsText.setText(resultsGenerated);
	}

	private void setupList(){
		// A reused view already holds its adapter, layout manager and divider.
		if (this.recyclerView.getAdapter()!=null){
			return;
		}
        // The adapter wraps the same list object as this fragment, so replaceAll's in-place refill
        // changes both.
        this.adapter = new InvoiceAdapter(this.invoices);
        // This fragment becomes the checkbox listener for every row.
        this.adapter.setCheckListener(this);
        this.recyclerView.setAdapter(this.adapter);

		LinearLayoutManager llm = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
		recyclerView.setLayoutManager(llm);

		// The divider takes its orientation from the layout manager so that it matches the
		// vertical list.
		DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), llm.getOrientation());
		recyclerView.addItemDecoration(itemDecoration);
	}

	private void setupTerms(){
		String firstWord = CommonUtils.getStringSafe(R.string.click_term_condition_first_text);
		String secondWord = CommonUtils.getStringSafe(R.string.click_term_condition_second_text);
		SpannableString ss1 = new SpannableString(firstWord+" "+secondWord);
		// The color span covers only the second word. It starts one character past the first word,
		// skipping the space, and ends at the full length; for "Accept terms" the first word has
		// length 6, so the span runs from 7 to 12.
		ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.rosaLiverpool)), firstWord.length()+1, (firstWord+" "+secondWord).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		termsText.setText(ss1);
		// The terms text handles its own clicks; onClick routes its id to openTerms.
		termsText.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Any check shows the message panel and records the item in the adapter.
		if (isChecked){
			messageLayout.setVisibility(View.VISIBLE);
			adapter.select((InvoiceItem) buttonView.getTag());
		}else{
			// The size is read before deselect, so a count of 1 means the item being unchecked is
			// the last one, and the panel hides.
			if (adapter.getSelected().size()==1){
				messageLayout.setVisibility(View.GONE);
			}
			adapter.deselect((InvoiceItem) buttonView.getTag());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.invoice_list_filter:
				// The filter screen opens only when there is at least one invoice.
				if (invoices.size()>0) {
					actions.showFilters(new FilterListener() {
						@Override
						public void onListenerSelected(int selected) {
							// Remembered so that the next opening preselects this choice.
							selectedFilter = selected;
							switch (selected) {
								case 0:
									// Codes 0 and 1 sort by date with the flag true or false, and
									// codes 2 and 3 sort by price. Each result replaces the
									// adapter's contents, which also clears the selection.
									adapter.replaceAll(CommonUtils.sortByDate(invoices, true));
									break;
								case 1:
									adapter.replaceAll(CommonUtils.sortByDate(invoices, false));
									break;
								case 2:
									adapter.replaceAll(CommonUtils.sortByPrice(invoices, true));
									break;
								case 3:
									adapter.replaceAll(CommonUtils.sortByPrice(invoices, false));
									break;
							}
							// replaceAll has just cleared the selection, so the panel tied to it
							// is hidden as well.
							messageLayout.setVisibility(View.GONE);
						}
					}, selectedFilter);
				}
				break;

			case R.id.invoice_list_button_send:
				// Sends the adapter's live selection list together with the invoice details.
				actions.submitInvoices(adapter.getSelected(), invoiceData);
				break;

			case R.id.invoice_textview_terms_and_condition:
				actions.openTerms();
				break;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments()!=null){
			// Without arguments both fields stay null, and bindHeader later dereferences them.
			invoiceData = getArguments().getParcelable("CHECK_INVOICE_MODEL");
			invoices = getArguments().getParcelableArrayList("MODEL");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title is set on every call, whether the view is new or reused.
		interactionListener.setTitleHeader(getResources().getString(R.string.invoice_title_list));

		// Only a fresh fragment inflates. A reused instance returns its earlier root view, whose
		// views, listeners and adapter are already wired.
		if (instance==null) {
			this.rootView = inflater.inflate(R.layout.fragment_invoice_list, container, false);
			dateText = this.rootView.findViewById(R.id.invoice_list_date);
			rfcText = this.rootView.findViewById(R.id.invoice_list_rfc);
			resultsText = this.rootView.findViewById(R.id.invoice_list_results);
			filterButton = this.rootView.findViewById(R.id.invoice_list_filter);
			recyclerView = this.rootView.findViewById(R.id.invoice_list_recyclerview);
			messageLayout = this.rootView.findViewById(R.id.invoice_list_linear_message);
			termsText = this.rootView.findViewById(R.id.invoice_textview_terms_and_condition);
			sendButton = this.rootView.findViewById(R.id.invoice_list_button_send);

			// Converts 3dp to pixels for the elevation of the message panel.
			ViewCompat.setElevation(messageLayout, CommonUtils.dpToPxDensity(3f));

			filterButton.setOnClickListener(this);
			sendButton.setOnClickListener(this);

			showBottomNavigation(false);

			return this.rootView;
		}else{
			showBottomNavigation(false);
			// After a pause, newInstance returns this same object, so instance.rootView is the
			// view inflated earlier.
			return instance.rootView;
		}
	}

	@Override
	public View onSaveTabFragmentInstance(Bundle outState) {
		// Hands the host the current root view as the tab's saved state.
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
		this.bindHeader();
		this.setupList();
		this.setupTerms();
	}

	@Override
	public void onPause() {
    	super.onPause();
    	// Stored on every pause so that the next newInstance returns this fragment.
    	instance = this;
	}

	@Override
	public void onDestroy() {
		// Clearing the static reference makes the next newInstance build a fresh fragment with new
		// arguments.
		instance = null;
		actions=null;
		rootView = null;
		super.onDestroy();
	}
}
