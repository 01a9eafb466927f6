/*
 * Shows category type-ahead suggestions in a vertical list inside one row of an outer
 * RecyclerView, using GridSuggestionAdapter. The query comes from setSearchText and reaches the
 * adapter only on the next updateSuggestions call, which also swaps in the new list and redraws
 * it. A tap stores the row's 1-based position under category keys in shared preferences. It then
 * passes the suggestion and the current query to the listener.
 */
package mx.com.mitedor.shoppingapp.searchbar.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.typeahead.TypeAheadSuggestions;
import mx.com.mitedor.shoppingapp.R;

import util.typeahead.GridSuggestionAdapter;
import util.typeahead.TypeAheadAdapter;

public class CategorySuggestionsHolder extends RecyclerView.ViewHolder {

    public View rootView;
    private Context context;
    private List<TypeAheadSuggestions> suggestions;
    private RecyclerView gridList;
    private GridSuggestionAdapter adapter;
    private int gridSpanCount = 2;
    /**
     * The click lambda reads this field at tap time, so the listener gets the current query. The
     * adapter only got the initial empty value at construction.
     */
    private String searchText = "";

    public CategorySuggestionsHolder(View itemView, Context context, List<TypeAheadSuggestions> list, TypeAheadAdapter.TypeAheadListener listener) {
        super(itemView);

        this.rootView = itemView;
        this.suggestions = list;
        this.context = context;

        // Lista de TypeAhead de categorías
        gridList = itemView.findViewById(R.id.typeahead_grid);

        // Here the query is the last constructor argument, after the click callback.
        adapter = new GridSuggestionAdapter(suggestions, context, (suggestion, position) -> {
            saveSelectedPosition(context, position);
            listener.onSuggestionRemoved(suggestion, searchText);
        }, searchText);

        // Layout lineal vertical
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gridList.setLayoutManager(mLayoutManager);
        gridList.setHasFixedSize(true);
        // Nested scrolling is off for this list, while the brand and quick-link lists turn it on.
        gridList.setNestedScrollingEnabled(false);
        // Asigna el adapter
        gridList.setAdapter(adapter);

    }

    public void updateSuggestions(List<TypeAheadSuggestions> suggestions){
        this.suggestions = suggestions;

        adapter.setSuggestions(this.suggestions);
        adapter.setQuery(searchText);
        adapter.notifyDataSetChanged();
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void saveSelectedPosition(Context context, int position) {
        // Position 0 is saved as "1". Each tap overwrites the previous category position in the
        // same preferences file.
        String positionStr = String.valueOf(position + 1);
        SharedPreferences prefs = context.getSharedPreferences("WaysToPDP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("searchCategoriesSelectedItemPosition", positionStr);
        editor.putBoolean("isSearchCategories", true);
        editor.apply();
    }
}
