/*
 * Shows rating categories as rows, each with a title, a numeric score and a progress bar. The
 * bar's maximum is a shared totalScore and its progress is the row's score. setData replaces both
 * the list and totalScore together, so every bar is scaled against the same total.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.mitedor.shoppingapp.R;

public class HomeRatingsItemsAdapter extends RecyclerView.Adapter {

    private ArrayList<ObjRankingItem> arrItems;
    /**
     * Starts at 0, so bars bound before setData has a maximum of 0.
     */
    private int totalScore = 0;
    public HomeRatingsItemsAdapter (ArrayList<ObjRankingItem> arrItems){
        this.arrItems = arrItems;
    }

    @Override
    public int getItemCount() {
        return arrItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ObjRankingItem obj = arrItems.get(position);
        RatingItemHolder cellHolder = (RatingItemHolder) holder;

        cellHolder.title.setText(obj.getStrTitle());
        cellHolder.score.setText(String.valueOf(obj.getiScore()));

        // With totalScore 20 and a row score of 5, the bar is filled a quarter of the way.
        cellHolder.progressBar.setMax(totalScore);

        cellHolder.progressBar.setProgress(obj.getiScore());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_ratings_child, parent, false);
        return new RatingItemHolder(view);
    }

    /**
     * Stores both values only. Bars already drawn keep the old scale until their rows are bound
     * again.
     */
    public void setData(ArrayList<ObjRankingItem> arrItems, int totalScore) {
        this.arrItems = arrItems;
        this.totalScore = totalScore;

    }

    class RatingItemHolder extends RecyclerView.ViewHolder {

        public TextView title, score;
        public ProgressBar progressBar;
        public View itemView;

        public RatingItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            title       = itemView.findViewById(R.id.tv_title_item);
            score    = itemView.findViewById(R.id.txtRaiting);
            progressBar   = itemView.findViewById(R.id.progressBar);
        }
    }
}
