/*
 * Shows quick-link type-ahead suggestions as a titled vertical list inside one row of an outer
 * RecyclerView, using BreadCrumbSuggestionAdapter. The title text is set once from the
 * constructor. The query comes from setSearchText and reaches the adapter on the next
 * updateSuggestions call, which also swaps in the new list and redraws. A tap saves the row's
 * 1-based position under quick-link keys in shared preferences, then calls the listener's
 * onHeaderSelected with the suggestion and the current query.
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

import util.typeahead.BreadCrumbSuggestionAdapter;
import util.typeahead.TypeAheadAdapter;

public class QuickLinksSuggestionsHolder extends RecyclerView.ViewHolder {

    public View rootView;
    private Context context;
    private List<TypeAheadSuggestions> suggestions;
    private RecyclerView quickLinkList;
    private BreadCrumbSuggestionAdapter adapter;
    private TextView headerTitle;
    private String searchText = "";
    private String quickLinkTitle = "";

    /**
     * The headerTitle parameter is the title string and shadows the TextView field, so the field
     * must be reached through this.headerTitle.
     */
    public QuickLinksSuggestionsHolder(View itemView, Context context, List<TypeAheadSuggestions> list, String headerTitle, TypeAheadAdapter.TypeAheadListener listener) {
        super(itemView);

        this.rootView = itemView;
        this.suggestions = list;
        this.context = context;

        // Lista vertical TypeAhead QuickLinks
        quickLinkList = itemView.findViewById(R.id.typeahead_brand);

        // Uses the same view ids as the brand holder for its list and header.
        this.headerTitle = rootView.findViewById(R.id.headertitle_);

        // Unlike the adapters in the other holders, this one gets no query at construction. Its
        // first query arrives through updateSuggestions.
        adapter = new BreadCrumbSuggestionAdapter(suggestions, context, (suggestion, position) -> {
            saveSelectedPosition(context, position);
            listener.onHeaderSelected(suggestion, searchText);
        });

        // Título y tipo de layout (vertical)
        this.headerTitle.setText(headerTitle);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        quickLinkList.setLayoutManager(mLayoutManager);
        quickLinkList.setNestedScrollingEnabled(true);
        quickLinkList.setHasFixedSize(true);
        // Asigna el adapter
        quickLinkList.setAdapter(adapter);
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
        // Position 0 is stored as "1". apply() writes in the background, but reads from the same
        // preferences object see the new values at once.
        String positionStr = String.valueOf(position + 1);
        SharedPreferences prefs = context.getSharedPreferences("WaysToPDP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("searchQuickLinksSelectedItemPosition", positionStr);
        editor.putBoolean("isQuickLinks", true);
        editor.apply();
    }
}
