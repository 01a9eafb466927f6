/*
 * Shows brand type-ahead suggestions as a vertical list inside one row of an outer RecyclerView,
 * with the section header hidden. The caller sets the query with setSearchText and then calls
 * updateSuggestions. That call hands both the list and the query to the QuerySuggestionAdapter and
 * redraws it. When a suggestion is tapped, its 1-based position is written to shared preferences
 * before the listener is told.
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

import util.typeahead.QuerySuggestionAdapter;
import util.typeahead.TypeAheadAdapter;

public class BrandSuggestionsHolder extends RecyclerView.ViewHolder {
    private Context context;
    public View rootView;
    private List<TypeAheadSuggestions> suggestions;
    private RecyclerView brandList;
    private QuerySuggestionAdapter adapter;
    private TextView headerTitle;
    /**
     * Starts empty, so the adapter gets an empty query until setSearchText is followed by
     * updateSuggestions. The click lambda reads this field at tap time, so the listener gets the
     * latest value.
     */
    private String searchText = "";

    public BrandSuggestionsHolder(View itemView, Context parent, List<TypeAheadSuggestions> list, TypeAheadAdapter.TypeAheadListener listener) {
        super(itemView);
        this.rootView = itemView;
        this.suggestions = list;
        this.context = parent;

        // Lista vertical TypeAhead Marcas
        brandList = itemView.findViewById(R.id.typeahead_brand);

        // Looked up only so it can be hidden below, which leaves brand rows with no title.
        headerTitle = rootView.findViewById(R.id.headertitle_);

        adapter = new QuerySuggestionAdapter(suggestions, context, searchText, (suggestion, position) -> {
            saveSelectedPosition(parent, position);
            listener.onSuggestionRemoved(suggestion, searchText);
        });

        // Tipo de layout para las marcas (vertical)
        headerTitle.setVisibility(View.GONE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        brandList.setLayoutManager(mLayoutManager);
        brandList.setNestedScrollingEnabled(true);
        brandList.setHasFixedSize(true);
        // Asigna el adapter
        brandList.setAdapter(adapter);

    }

    /**
     * Call setSearchText first, because the query passed to the adapter here is whatever the field
     * holds now.
     */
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
        // Stored 1-based as text, so a tap on the first row (position 0) saves "1". apply() writes
        // to disk in the background.
        String positionStr = String.valueOf(position + 1);
        SharedPreferences prefs = context.getSharedPreferences("WaysToPDP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("searchTermsSelectedItemPosition", positionStr);
        editor.putBoolean("isSearchTerms", true);
        editor.apply();
    }
}
