/*
 * Shows registry articles in a RecyclerView, where each article's selected flag decides whether
 * its row is a header or a full article row. getItemViewType turns the flag into a view type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills that
 * holder from the same list position. The list is held by reference, so replaceItems is the way to
 * swap its contents and force a full redraw.
 */
package util.giftregistry7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.ViewUtils;
import util.giftregistry4.RegistryArticle;

public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, held by reference and not copied, so the caller's list is shared. Every count,
     * view type and bind reads it by position.
     */
    private List<RegistryArticle> items;

    public ArticleAdapter(List<RegistryArticle> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Selected items become view type 0 (a header row) and all others type 1 (an article row).
        // onCreateViewHolder switches on these same two values, so both methods must change
        // together.
        return items.get(position).isSelected() ? 0 : 1;
    }

    /**
     * A previous list object other than the passed one is emptied in place, so a caller still
     * holding it sees it cleared. The adapter then keeps the passed list by reference.
     */
    public void replaceItems(List<RegistryArticle> items) {
        if (this.items != items) this.items.clear();
        this.items=items;
        // Tells the RecyclerView that every row may have changed, so counts, view types and binds
        // are all recomputed from the new list.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than on the view type. Both holder kinds bind the
        // same RegistryArticle at this position.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            viewHolder.bind(this.items.get(position));
        } else if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
            viewHolder.bind(this.items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        try {
            // Type 0 returns a header holder at once. Type 1 breaks out of the switch to the
            // article inflation that follows it.
            switch (viewType) {
                case 0:
                    View headerView = inflater.inflate(R.layout.item_header_recycler, parent, false);
                    return new HeaderViewHolder(headerView);

                case 1:
                    break;

                default:
                    return null;
            }
            View articleView = inflater.inflate(R.layout.item_article, parent, false);
            return new ArticleViewHolder(articleView);
        } catch (Exception e) {
            View viewException = inflater.inflate(R.layout.item_article, parent, false);
            return new ArticleViewHolder(viewException);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView categoryLabel;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            bindViews();
        }

        private void bindViews() {
            categoryLabel = rootView.findViewById(R.id.textview_label_category);
        }

        public void bind(RegistryArticle item) {
            // The header's single label shows the article's getDetailUrl value.
            categoryLabel.setText(item.getDetailUrl());
        }

    }

    public class ArticleViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        private ImageView articleImage;
        private TextView articleTitle;
        private TextView articleSku;
        private TextView articlePrice;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            bindViews();
        }

        private void bindViews() {

            articleImage = rootView.findViewById(R.id.imageView7);
            articleTitle = rootView.findViewById(R.id.textview_article_title);
            articleSku = rootView.findViewById(R.id.textView_article_sku);
            articlePrice = rootView.findViewById(R.id.textview_article_price);

        }

        public void bind(RegistryArticle item) {

            // Image loading is handed to ViewUtils. The three text fields are copied straight from
            // the article.
            ViewUtils.loadImage(articleImage, item.getImageUrl());
            articleTitle.setText(item.getItemName());
            articleSku.setText(item.getProductCodeText());
            articlePrice.setText(item.getFormattedPrice());

        }

    }

}
