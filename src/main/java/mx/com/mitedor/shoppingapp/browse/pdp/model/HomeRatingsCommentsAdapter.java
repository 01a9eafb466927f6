/*
 * Fills seller-review cells from a list of SellerDetailFragment.SellerReview. Each cell shows the
 * comment text, a subtitle and a MaterialRatingBar set to the review's rating. The subtitle joins
 * the writen_by string resource, the reviewer name and the date as formatted by
 * CommonUtils.formatDashedDateTime, separated by single spaces. setComments swaps the backing list
 * that getItemCount and onBindViewHolder read.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.view.SellerDetailFragment;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

public class HomeRatingsCommentsAdapter extends RecyclerView.Adapter {

    private ArrayList<SellerDetailFragment.SellerReview> comments;

    public HomeRatingsCommentsAdapter (ArrayList<SellerDetailFragment.SellerReview> comments){
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        // Throws if the list passed in is null, because the size is read directly from it.
        return comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SellerDetailFragment.SellerReview obj = comments.get(position);
        CommentHolder cellHolder = (CommentHolder) holder;

        cellHolder.title.setText(obj.getComment());

        // For example, a resource text W, the name Ana and a formatted date D give "W Ana D". A
        // null name appears as the text "null".
        String subtitle = AppSession.getInstance().getAppContext().getResources().getString(R.string.writen_by) + " " + obj.getName() + " " + CommonUtils.formatDashedDateTime(obj.getDate());

        cellHolder.subtitle.setText(subtitle);

        cellHolder.ratingBar.setRating(obj.getRating());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_comments_seller_detail, parent, false);
        return new CommentHolder(view);
    }

    /**
     * Only replaces the reference. Rows already on screen keep their old content until the adapter
     * is notified and rebinds them.
     */
    public void setComments(ArrayList<SellerDetailFragment.SellerReview> comments) {
        this.comments = comments;
    }

    /**
     * Caches the three child views once per inflated cell, so binding needs no findViewById calls.
     */
    class CommentHolder extends RecyclerView.ViewHolder {

        public TextView title, subtitle;
        public View itemView;
        private MaterialRatingBar ratingBar;

        public CommentHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            title       = itemView.findViewById(R.id.title);
            subtitle    = itemView.findViewById(R.id.subtitle);
            ratingBar   = itemView.findViewById(R.id.ratingbarCommment);
        }
    }
}
