/*
 * Adapts a list of credit statuses into two row kinds: type 0 rows are date headers built from
 * SimpleCreditStatus, and type 1 rows are movements built from DetailedCreditStatus. Each item's
 * getType picks the layout and holder in onCreateViewHolder, and onBindViewHolder casts the item
 * by the same number, so an item's type and class must agree. setItems keeps the list reference as
 * given and triggers no redraw itself.
 */
package util.movement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;

import util.credit.model.CreditStatus;
import util.credit.model.DetailedCreditStatus;
import util.credit.model.SimpleCreditStatus;
import util.movement2.DateViewHolder;
import util.movement2.MovementViewHolder;

public class MovementAdapter extends RecyclerView.Adapter {

    private List<CreditStatus> items = new ArrayList<>();

    public void setItems(List<CreditStatus> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list, which setItems accepts, counts as zero rows.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Holder type equals the item type at creation, so each cast below matches its holder; any
        // other type binds nothing.
        switch (holder.getItemViewType()) {

            case 0:
                SimpleCreditStatus date = (SimpleCreditStatus) items.get(position);
                DateViewHolder dateHolder = (DateViewHolder)holder;
                dateHolder.bind(date);
                break;

            case 1:
                DetailedCreditStatus movement = (DetailedCreditStatus) items.get(position);
                MovementViewHolder movementHolder = (MovementViewHolder)holder;
                movementHolder.bind(movement);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // A type other than 0 or 1 leaves vh null.
        switch (viewType) {
            case 0:
                View viewDate = inflater.inflate(R.layout.item_credit_mov_date, parent, false);
                vh = new DateViewHolder(viewDate);
                break;
            case 1:
                View viewMov = inflater.inflate(R.layout.item_credit_mov_new, parent, false);
                vh = new MovementViewHolder(viewMov);
                break;
        }

        return vh;
    }
}
