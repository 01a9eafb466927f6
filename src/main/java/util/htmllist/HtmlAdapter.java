/*
 * RecyclerView adapter that shows each string of a list as one row. It inflates item_row for every
 * holder and passes the string at the bound position to HtmlViewHolder for HTML rendering. The
 * constructor keeps the given list reference, so later changes to that list appear on the next
 * bind or notify.
 */
package util.htmllist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;

public class HtmlAdapter extends RecyclerView.Adapter {

    private List<String> items;


    public HtmlAdapter(@NonNull List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder as an HtmlViewHolder, so the cast below
        // always holds.
        String htmlText = items.get(position);
        ((HtmlViewHolder) holder).setHtml(htmlText);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_row, parent, false);
        return new HtmlViewHolder(view);
    }
}
