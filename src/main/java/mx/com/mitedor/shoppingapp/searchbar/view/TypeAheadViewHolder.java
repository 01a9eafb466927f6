/*
 * Shows one block of type-ahead suggestions as a header title over a vertical RecyclerView filled
 * by SuggestionAdapter. Clicking a suggestion stores its position in the "WaysToPDP" preferences,
 * which the search bar's search button clears, and then calls the listener with the query this
 * holder last received.
 */
package mx.com.mitedor.shoppingapp.searchbar.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.typeahead.TypeAheadSuggestions;
import mx.com.mitedor.shoppingapp.R;

import util.typeahead.SuggestionAdapter;
import util.typeahead.TypeAheadAdapter;

public class TypeAheadViewHolder extends RecyclerView.ViewHolder {

    public View rootView;
    private Context context;
    private TextView headerTitle;
    private List<TypeAheadSuggestions> suggestions;
    private RecyclerView brandList;
    private SuggestionAdapter adapter;

    /**
     * Read at click time, so a click reports the query from the latest setQuery call.
     */
    private String query = "";
    private String brandFilter = "";

    public TypeAheadViewHolder(View view, Context context, List<TypeAheadSuggestions> suggestions, String headerTitle, TypeAheadAdapter.TypeAheadListener listener) {
        super(view);
        rootView = view;
        this.suggestions = suggestions;
        this.context = context;

        brandList = view.findViewById(R.id.typeahead_brand);
        this.headerTitle = rootView.findViewById(R.id.headertitle_);
        // On click the position is saved before the listener runs, so code reacting to the
        // callback can already read it.
        adapter = new SuggestionAdapter(this.suggestions, this.context, new SuggestionAdapter.OnSuggestionClickListener() {
            @Override
            public void onItemClick(TypeAheadSuggestions suggestion, int position) {
                saveSelectedPosition(context, position);
                listener.onSuggestionRemoved(suggestion, query);
            }
        });
        this.headerTitle.setText(headerTitle);

        LinearLayoutManager brandLayoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        brandLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        brandList.setLayoutManager(brandLayoutManager);
        brandList.setNestedScrollingEnabled(true);
        brandList.setHasFixedSize(true);
        brandList.setAdapter(adapter);
    }

    /**
     * setQuery alone does not reach the adapter; the query is pushed to it here together with the
     * new list, then the whole list is redrawn.
     */
    public void updateSuggestions(List<TypeAheadSuggestions> suggestions) {
        this.suggestions = suggestions;
        adapter.setSuggestions(this.suggestions);
        adapter.setQuery(query);
        adapter.notifyDataSetChanged();
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * Stores the position one-based, so the first suggestion (position 0) is saved as "1", and
     * marks the selection as coming from the brands list.
     */
    public void saveSelectedPosition(Context context, int position) {
        int seleccionado = position + 1;
        String seleccion = String.valueOf(seleccionado);
        SharedPreferences.Editor editor = context.getSharedPreferences("WaysToPDP", Context.MODE_PRIVATE).edit();
        editor.putString("searchBrandsItemSelectedPosition", seleccion);
        editor.putBoolean("isSearchBrands", true);
        editor.apply();
    }
}
