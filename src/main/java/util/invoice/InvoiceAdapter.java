/*
 * Shows invoices as rows with a date, number, amount and checkbox, and keeps its own list of the
 * items that are checked. The host fragment is the checkbox listener and calls select and deselect
 * itself. The adapter only reads that list to restore each checkbox when a row is rebound.
 * replaceAll swaps the contents in place and empties the selection.
 */
package util.invoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;

import util.billing.InvoiceItem;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.InvoiceHolder>{
	private List<InvoiceItem> invoices;
	/**
	 * Checked items, filled by the host through select; contains and remove match entries with
	 * equals.
	 */
	private List<InvoiceItem> selected;
	private CompoundButton.OnCheckedChangeListener checkListener;

	public class InvoiceHolder extends RecyclerView.ViewHolder{
		private TextView dateText;
		private TextView numberText;
		private TextView amountText;
		private CheckBox checkBox;

		public InvoiceHolder(View itemView) {
			super(itemView);
			this.dateText = itemView.findViewById(R.id.item_invoice_date);
			this.numberText = itemView.findViewById(R.id.item_invoice_number);
			this.amountText = itemView.findViewById(R.id.item_invoice_amount);
			this.checkBox = itemView.findViewById(R.id.item_invoice_checkbox);
		}
	}

	public InvoiceAdapter(List<InvoiceItem> invoices) {
		this.invoices = invoices;
		this.selected = new ArrayList<>();
	}

	public void deselect(InvoiceItem item){
		// Skips the remove while nothing is selected; removing an absent item leaves the list
		// unchanged anyway.
		if (selected.size()>0)
			selected.remove(item);
	}

	public List<InvoiceItem> getSelected() {
		return selected;
	}

	@Override
	public int getItemCount() {
		return invoices.size();
	}

	@Override
	public void onBindViewHolder(InvoiceHolder holder, int position) {
		InvoiceItem currentItem = invoices.get(position);
		holder.dateText.setText(currentItem.getDate());
		holder.amountText.setText(currentItem.getAmount());
		holder.numberText.setText(currentItem.getNumber());
		// The item travels on the checkbox tag, so the shared listener can tell which invoice was
		// toggled.
		holder.checkBox.setTag(currentItem);
		// The listener is detached before setChecked and reattached afterward, so restoring a
		// recycled row's state does not report a change to the host.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(selected.contains(currentItem));
		holder.checkBox.setOnCheckedChangeListener(this.checkListener);
	}

	@Override
	public InvoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice, parent, false);
		return new InvoiceHolder(layoutView);
	}

	public void setCheckListener(InvoiceListFragment checkListener) {
		this.checkListener = checkListener;
	}

	public void replaceAll(List<InvoiceItem> models){
		// The adapter's list is emptied and refilled in place. The selection is then cleared, so
		// every row rebinds unchecked.
		this.invoices.clear();
		this.invoices.addAll(models);
		this.selected.clear();
		notifyDataSetChanged();
	}

	public void select(InvoiceItem item){
		selected.add(item);
	}
}
