/*
 * Shows guest tables in a RecyclerView, one row per TableInfo. Each row shows the table name and a
 * detail line of free seats out of total seats. The adapter gets its rows from the list it was
 * given at construction, and that list is never replaced.
 */
package util.giftregistry7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.TableInfo;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.giftregistry2.ItemRequest2;

public class TableAdapter extends RecyclerView.Adapter<TableAdapter.TableViewHolder>{

    private List<TableInfo> tables;
    private ItemRequest2 listener;

    public TableAdapter(List<TableInfo> tables, ItemRequest2 listener) {
        this.tables = tables;
        this.listener = listener;
    }

    public class TableViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout container;
        private TextView nameView;
        private TextView detailView;
        private ImageView arrowView;

        public TableViewHolder(View itemView) {
            super(itemView);
            container = (ConstraintLayout) itemView.findViewById(R.id.constraint_container_table);
            nameView = (TextView) itemView.findViewById(R.id.textview_manager_table_name);
            detailView = (TextView) itemView.findViewById(R.id.textview_manager_table_detail);
            arrowView = (ImageView) itemView.findViewById(R.id.imageview_arrow);
        }

        /**
         * Free seats are the seat count minus the size of the guest list. A table with 10 seats
         * and 7 guests shows the free_seats text, 3, the concatenate_de text, then 10. More guests
         * than seats gives a negative number, and a null guest list throws.
         */
        public void bind(final TableInfo table) {
            nameView.setText(table.getTableName());

            String detailMsg = CommonUtils.getStringSafe(R.string.free_seats) +
                    (table.getSeatCount() - table.getGuestInfo().size()) +
                    CommonUtils.getStringSafe(R.string.concatenate_de) +
                    table.getSeatCount();

            detailView.setText(detailMsg);
        }
    }

    @Override
    public void onBindViewHolder(TableViewHolder tableViewHolder, int position) {
        final TableInfo table = tables.get(position);
        tableViewHolder.bind(table);
    }

    @Override
    public TableViewHolder onCreateViewHolder(ViewGroup bookViewHolder, int position){
        View view = LayoutInflater.from(bookViewHolder.getContext()).inflate(R.layout.item_table_guest, bookViewHolder, false);
        return new TableViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return tables.size();
    }
}
