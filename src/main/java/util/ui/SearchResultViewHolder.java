/*
 * Wraps one inflated row view so a RecyclerView adapter can hold it and hand it a gift-registry
 * search result.
 */
package util.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ResultSearchGiftRegistryDto;

public class SearchResultViewHolder extends RecyclerView.ViewHolder {

    public SearchResultViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(ResultSearchGiftRegistryDto registryDto) {
    }
}
