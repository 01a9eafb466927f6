/*
 * Binds product listing records to either grid or list cells in a RecyclerView and triggers
 * infinite scroll. While binding, it asks the presenter for the next page as the user nears the
 * end of the list. pendingLoadSize records the list length at which a page was last requested, so
 * each length triggers at most one request. setRecords and setGridMode replace state and redraw
 * everything. A presenter must be set before any item is bound.
 */
package util.plp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.search.PlpRecord;
import mx.com.mitedor.shoppingapp.R;

import util.browse.PlpController;
import util.grid.PlpItemViewHolder;
import util.grid.ProductViewHolder;

public class PlpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Compared with records.size() on each bind. A request is only issued once the list has grown
     * past the length stored here.
     */
    public int  pendingLoadSize = 0;
    public PlpController presenter;

    private List<PlpRecord> records;
    private ProductActionListener actionListener;
    private boolean gridMode;
    /**
     * Stays null with the first constructor, so the holders are then built with width 0 and extras
     * shown.
     */
    private Integer itemWidth;
    private Integer spanCount;
    private boolean showExtras;

    public PlpAdapter(List<PlpRecord> records, boolean gridMode, ProductActionListener actionListener, boolean showExtras){
        this.records = records;
        this.gridMode = gridMode;
        this.actionListener = actionListener;
        this.spanCount = 2;
        this.showExtras = showExtras;
    }

    public List<PlpRecord> getRecords(){
        return this.records;
    }

    public void setGridMode(boolean gridMode){
        this.gridMode = gridMode;
        notifyDataSetChanged();
    }

    public PlpAdapter(List<PlpRecord> records, boolean gridMode, ProductActionListener actionListener, Integer itemWidth, Integer spanCount, boolean showExtras){
        this.records = records;
        this.gridMode = gridMode;
        this.actionListener = actionListener;
        this.itemWidth = itemWidth;
        this.spanCount = spanCount;
        this.showExtras = showExtras;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position shares one type, so toggling gridMode needs a full notifyDataSetChanged
        // to rebuild the holders.
        return gridMode ? 0 : 1;
    }

    public void setPresenter(PlpController presenter){
        this.presenter = presenter;
    }

    public void setRecords(List<PlpRecord> records){
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if(viewType == 0){
            ((PlpItemViewHolder)holder).bind(this.records.get(position), this.actionListener);
            int pageSize = 40;
            if(presenter.listing != null && presenter.listing.getPlpState() != null && presenter.listing.getPlpState().getTotalNumRecs() != null){

                if(presenter.listing.getPlpState().getRecsPerPage() != null){
                    pageSize = presenter.listing.getPlpState().getRecsPerPage();
                }

                // Loads the next page when the list nears its end, once per list size
                if(presenter.listing.getPlpState().getTotalNumRecs().intValue() > pageSize &&
                        (position > records.size() - 6) && pendingLoadSize != records.size() ) {
                    pendingLoadSize = records.size();
                    if (presenter.listing.getPlpState().getFirstRecNum() != null) {
                        presenter.markAttributionPending();
                        presenter.fetchRecords(pageSize, presenter.getPageNumber());
                    }
                }
            }
        }else{
            ((ProductViewHolder)holder).bind(this.records.get(position), this.actionListener);
            int pageSize = 40;
            if(presenter.listing != null && presenter.listing.getPlpState() != null && presenter.listing.getPlpState().getTotalNumRecs() != null){
                if(presenter.listing.getPlpState().getRecsPerPage() != null){
                    pageSize = presenter.listing.getPlpState().getRecsPerPage();
                }

                if(presenter.listing.getPlpState().getTotalNumRecs().intValue() > pageSize &&
                        (position > records.size() - 4) && pendingLoadSize != records.size() ) {
                    pendingLoadSize = records.size();
                    presenter.markAttributionPending();
                    presenter.fetchRecords(pageSize, presenter.getPageNumber());
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // When itemWidth or spanCount is missing, width 0 and showExtras true are passed, ignoring
        // the showExtras field.
        if(viewType == 0){
            if(this.itemWidth == null || this.spanCount == null) {
                return new PlpItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_plp_grid_item, parent, false), 0, this.spanCount, true);
            }

            return new PlpItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_plp_grid_item, parent, false), this.itemWidth, this.spanCount, this.showExtras);

        }

        if(this.itemWidth == null || this.spanCount == null) {
            return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_plp_list_item, parent, false), 0, spanCount, true);
        }

        return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_plp_list_item, parent, false), this.itemWidth, this.spanCount, this.showExtras);
    }

    /**
     * Callbacks the holders receive in bind, for view actions and for product selection.
     */
    public  interface ProductActionListener {
        void onViewAction(View view, String action);
        void onProductSelected(String productId, String skuId, String skuImage, PlpRecord record);
    }
}
