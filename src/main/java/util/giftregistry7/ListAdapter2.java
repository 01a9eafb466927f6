/*
 * Shows predetermined gift lists as RecyclerView cards, all built from one layout, with two
 * buttons per card whose clicks go to listeners the caller supplies. Each bind stores the gift
 * itself as the tag of both buttons, so one shared listener can read from the clicked view which
 * gift was chosen. The listeners are read at bind time, so a listener set after rows are drawn
 * reaches only rows bound later.
 */
package util.giftregistry7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.ViewUtils;
import util.giftregistry4.PredeterminedGift;

public class ListAdapter2 extends RecyclerView.Adapter<ListAdapter2.ListViewHolder> {


    /**
     * Shared by every card. On a click, the clicked button's tag holds the PredeterminedGift for
     * that card.
     */
    private View.OnClickListener addToListListener;
    private View.OnClickListener showMoreListener;

    public void setAddToListListener(View.OnClickListener addToListListener) {
        this.addToListListener = addToListListener;
    }

    public void setShowMoreListener(View.OnClickListener showMoreListener) {
        this.showMoreListener = showMoreListener;
    }

    /**
     * Held by reference; the item count and each bind read it by position.
     */
    private List<PredeterminedGift> lists;

    public ListAdapter2(List<PredeterminedGift> lists) {
        this.lists = lists;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        holder.bind(this.lists.get(position));
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_item, parent, false);
        return new ListViewHolder(view);
    }


    public class ListViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView imageView;
        private TextView titleView;
        private TextView articlesView;
        private TextView pricesView;
        private TextView valueView;
        private Button showMoreButton;
        private Button addToListButton;

        public ListViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            bindViews();
        }

        /**
         * Looks up each child view once per holder, so later binds on recycled holders do no view
         * searches.
         */
        private void bindViews() {
            titleView = rootView.findViewById(R.id.textview_list_title);
            articlesView = rootView.findViewById(R.id.textview_list_articles);
            pricesView = rootView.findViewById(R.id.textview_prices);
            valueView = rootView.findViewById(R.id.textview_list_value);
            imageView = rootView.findViewById(R.id.image_list);
            showMoreButton = rootView.findViewById(R.id.btn_show_more);
            addToListButton = rootView.findViewById(R.id.btn_add_to_list);
        }

        public void bind(PredeterminedGift item) {
            // The tag and listener are set again on every bind, because a recycled holder would
            // otherwise keep the previous gift's tag and send clicks for the wrong item.
            showMoreButton.setTag(item);
            showMoreButton.setOnClickListener(showMoreListener);
            addToListButton.setTag(item);
            addToListButton.setOnClickListener(addToListListener);
            titleView.setText(item.getItemName());
            articlesView.setText(item.getArticlesLabel());
            pricesView.setText(item.getPriceRangeText());
            valueView.setText(item.getTotalPriceText());
            ViewUtils.loadImage(imageView, item.getImageUrl());
        }
    }
}
