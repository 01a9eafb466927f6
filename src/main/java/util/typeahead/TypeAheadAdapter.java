/*
 * Renders the search type-ahead list. The TypeAheadModel decides how many rows there are and each
 * row's view type. The adapter maps each type to a layout and holder, binds it with the model's
 * query and lists, records analytics impressions on bind, and forwards taps to a
 * TypeAheadListener. Types 1 and 2 are single suggestion and history rows built here, 3 is the
 * scanner row and 5 is a header that is hidden. The other types hand whole lists (categories,
 * brands, search terms, all links) to holder classes from the search bar package.
 * onCreateViewHolder and onBindViewHolder must agree on types, because each bind casts the holder
 * to the class its type was created with.
 */
package util.typeahead;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.typeahead.TypeAheadSuggestions;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.searchbar.view.BrandSuggestionsHolder;
import mx.com.mitedor.shoppingapp.searchbar.view.CategorySuggestionsHolder;
import mx.com.mitedor.shoppingapp.searchbar.view.QuickLinksSuggestionsHolder;

import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;

public class TypeAheadAdapter extends RecyclerView.Adapter {

    private final int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * Supplies the row count, each position's view type, the query and every list the rows show;
     * the adapter only reads it.
     */
    private TypeAheadModel suggestions;
    private TypeAheadListener listener;

    public TypeAheadAdapter(TypeAheadModel model, TypeAheadListener listener) {
        this.suggestions = model;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return suggestions.getCount();
    }

    @Override
    public int getItemViewType(int position) { return suggestions.getViewType(position); }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The same value getItemViewType returned, so the cast in each case matches the holder
        // created for that type.
        int type = suggestions.getViewType(position);

        switch (type){

            // A single suggestion row; the model's item index is position minus one, so position 1
            // shows item 0.
            case 1:
                String strSearchText = "";
                TypeAheadModel typeAhead = suggestions;
                // Stays empty when the model has no query, which skips highlighting below.
                if(typeAhead != null && !TextUtils.isEmpty(typeAhead.getQuery())){
                    strSearchText = suggestions.getQuery();
                }
                TypeAheadViewHolder typeAheadHolder = ((TypeAheadViewHolder) holder);
                float dimen = CommonUtils.getDimensionSize(R.dimen.max_margin);
                // The first suggestion row (position 1) gets top and bottom padding of max_margin;
                // other rows are reset to zero because holders are reused.
                if(position == 1){
                    typeAheadHolder.rootView.setPadding(0, CommonUtils.dpToPxXdpi(dimen), 0, CommonUtils.dpToPxXdpi(dimen));
                    typeAheadHolder.rootView.setBackgroundColor(CommonUtils.getColorCompat(R.color.white));
                }else{
                    typeAheadHolder.rootView.setPadding(0, 0, 0, 0);
                    typeAheadHolder.rootView.setBackgroundColor(CommonUtils.getColorCompat(R.color.white));
                }
                TypeAheadSuggestions tempSuggestion = suggestions.getItem(position - 1);


                // A missing breadcrumb becomes empty so the text and the span ranges below still
                // work.
                String breadCrumb = tempSuggestion.getBreadCrumb() != null ? tempSuggestion.getBreadCrumb() : "";
                final String textSuggested = tempSuggestion.getLabel() + CommonUtils.getStringSafe(R.string
                                .type_search_suggested_in) + breadCrumb;
                SpannableString spstring = new SpannableString(textSuggested);
                // The first label-length-plus-four characters take the carbon color; with a
                // 5-character label the span runs from 0 to 9. The breadcrumb span below starts at
                // that same offset.
                spstring.setSpan(new ForegroundColorSpan(CommonUtils.getColorCompat(net.quarerio.pif.R.color.carbon)), 0, tempSuggestion.getLabel().length() + 4, 0);
                // Highlights only rows after the first, only for queries of at least three
                // characters, and only when the full text contains the query ignoring case; for
                // example, the query "tv" (two characters) highlights nothing.
                if(position != 1 && strSearchText.length() > 2 && textSuggested.toLowerCase().contains(strSearchText.toLowerCase())) {
                    List<MatchRange> indxs = CommonUtils.findAllOccurrences(strSearchText.toLowerCase(), textSuggested.toLowerCase());
                    if(indxs.size() > 0) {
                        // Only the first range returned by findAllOccurrences is colored black and
                        // bolded.
                        MatchRange thisRange = indxs.get(0);
                        spstring.setSpan(new ForegroundColorSpan(CommonUtils.getColorCompat(net.quarerio.pif.R.color.black)), thisRange.getStart(), thisRange.getEnd(), 0);
                        spstring.setSpan(new StyleSpan(Typeface.BOLD), thisRange.getStart(), thisRange.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // Breadcrumb span runs from label length plus four to that value plus the
                // breadcrumb length; a label of 5 and a breadcrumb of 8 give 9 to 17. An empty
                // breadcrumb gives an empty span.
                spstring.setSpan(new ForegroundColorSpan(CommonUtils.getColorCompat(R.color.rosaLiverpool)), tempSuggestion.getLabel().length() + 4, breadCrumb.length() + tempSuggestion.getLabel().length() + 4, 0);
                // Recorded each time the row is bound, so scrolling back over a row records
                // another impression.
                AnalyticsManager.getInstance().trackSuggestionImpression(AnalyticsManager.SUGGESTIONS_LIST, textSuggested, tempSuggestion.getCategoryId());
                ((TypeAheadViewHolder) holder).titleView.setText(spstring);
                // Analytics gets the item index (position minus one), while onHistoryPosition
                // below gets the raw adapter position.
                final int historyPosition  = position - 1;
                final TypeAheadSuggestions suggestion = tempSuggestion;
                ((TypeAheadViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ScreenManager.getInstance().popGiftRegistryBackStack();
                        // Passes the query current at tap time, read from the model rather than
                        // captured at bind.
                        listener.onSuggestionOpened(suggestion, suggestions.getQuery());
                        // Rebuilds the same label-plus-breadcrumb text and sends the category list
                        // size, the suggestion type and the item index.
                        AnalyticsManager.getInstance().trackSuggestionClick(suggestion.getLabel() + CommonUtils.getStringSafe(R.string.type_search_suggested_in) + breadCrumb,
                                suggestion.getCategoryId(), String.valueOf(suggestions.getCategories().size()), suggestion.getType(), String.valueOf(historyPosition));
                        listener.onHistoryPosition(position);
                    }
                });
                break;

            // A history row; unlike type 1, it reads the item at position itself.
            case 2:
                HistoricViewHolder historicHolder = ((HistoricViewHolder) holder);
                TypeAheadSuggestions suggestionHolder = suggestions.getItem(position);
                String suggestedText = suggestionHolder.getLabel();
                // The breadcrumb is appended only when the category id is not the empty string and
                // a breadcrumb exists; a null category id also takes this branch.
                if(!"".equals(suggestionHolder.getCategoryId())) {
                    if(suggestionHolder.getBreadCrumb() != null) {
                        suggestedText = suggestionHolder.getLabel() + CommonUtils.getStringSafe(R.string.type_search_suggested_in) + suggestionHolder.getBreadCrumb();
                    }else{
                        suggestedText = suggestionHolder.getLabel();
                    }
                }
                historicHolder.titleView.setText(suggestedText);
                final TypeAheadSuggestions suggestionChange = suggestionHolder;
                final int historicPosition  = position;

                historicHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ScreenManager.getInstance().popGiftRegistryBackStack();
                        listener.onSuggestionDeleted(suggestionChange);
                        // Stores the tapped position under historyPosition in the WaysToPDP
                        // preferences; apply writes it in the background.
                        SharedPreferences sharedPreferences =
                                AppSession.getInstance().getAppContext().getSharedPreferences(
                                        "WaysToPDP", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("historyPosition", historicPosition);
                        editor.apply();
                        // The history list size and the position are sent as strings.
                        AnalyticsManager.getInstance().trackHistoryClick(suggestionChange.getLabel(), String.valueOf(suggestions.getHistory().size()),
                                suggestionChange.getCategoryId(), suggestionChange.getType(), String.valueOf(historicPosition));
                    }
                });
                ((HistoricViewHolder) holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onAutocomplete(suggestionChange);
                    }
                });
                ((HistoricViewHolder) holder).autocompleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onSuggestionSelected(suggestionChange);
                    }
                });
                // The history impression uses the same text shown in the row.
                AnalyticsManager.getInstance().trackSuggestionImpression(AnalyticsManager.HISTORY_LIST, suggestedText, suggestionChange.getCategoryId());
                break;

            // Header rows are bound hidden.
            case 5:
                ((HeaderViewHolder) holder).headerView.setVisibility(View.GONE);
                break;

            case 3:
                ((ScannerViewHolder) holder).scannerRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onScannerClicked();
                        AnalyticsManager.getInstance().trackScannerClick();
                    }
                });
                break;
            // Types 4 and 7 share one holder class, and both are fed the query and the category
            // list.
            case 4:
            case 7:
                CategorySuggestionsHolder categorySuggestionsHolder = ((CategorySuggestionsHolder) holder);
                categorySuggestionsHolder.setSearchText(suggestions.getQuery());
                categorySuggestionsHolder.updateSuggestions(suggestions.getCategories());
                break;
            // Types 6 and 9 share the search bar's TypeAheadViewHolder: type 6 gets brands and
            // type 9 gets categories.
            case 6:
                mx.com.mitedor.shoppingapp.searchbar.view.TypeAheadViewHolder brandViewHold = ((mx.com.mitedor.shoppingapp.searchbar.view.TypeAheadViewHolder) holder);
                brandViewHold.setQuery(suggestions.getQuery());
                brandViewHold.updateSuggestions(suggestions.getBrands());
                break;
            case 9:
                mx.com.mitedor.shoppingapp.searchbar.view.TypeAheadViewHolder categoryViewHold = ((mx.com.mitedor.shoppingapp.searchbar.view.TypeAheadViewHolder) holder);
                categoryViewHold.setQuery(suggestions.getQuery());
                categoryViewHold.updateSuggestions(suggestions.getCategories());
                break;
            // Type 8 uses BrandSuggestionsHolder but is fed the search terms list.
            case 8:
                BrandSuggestionsHolder brandViewHolder = ((BrandSuggestionsHolder) holder);
                brandViewHolder.setSearchText(suggestions.getQuery());
                brandViewHolder.updateSuggestions(suggestions.getSearchTerms());
                break;
            // Quick links get every suggestion the model returns from getAll.
            case 10:
                QuickLinksSuggestionsHolder quickLinksViewHolder = ((QuickLinksSuggestionsHolder) holder);
                quickLinksViewHolder.setSearchText(suggestions.getQuery());
                quickLinksViewHolder.updateSuggestions(suggestions.getAll());
                break;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        // Each case must match the binding switch; any type outside 1 to 10 returns null.
        switch (viewType) {

            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_typeahead, parent, false);
                return new TypeAheadViewHolder(view);

            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_typeahead_historic, parent, false);
                return new HistoricViewHolder(view);

            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_typeahead_header, parent, false);
                return new HeaderViewHolder(view);

            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_typeahead_scanner, parent, false);
                return new ScannerViewHolder(view);
            case 4:
            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_typeahead_grid, parent, false);
                // The holder is built with the product list, while binding later sets the query
                // and the category list on it.
                return new CategorySuggestionsHolder(view, AppSession.getInstance().getAppContext(), suggestions.getProducts(), listener);
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_typeahead_brand, parent, false);
                return new mx.com.mitedor.shoppingapp.searchbar.view.TypeAheadViewHolder(view, AppSession.getInstance().getAppContext(), suggestions.getBrands(), "Buscar en Marcas", listener);
            case 9:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_typeahead_brand, parent, false);
                return new mx.com.mitedor.shoppingapp.searchbar.view.TypeAheadViewHolder(view, AppSession.getInstance().getAppContext(), suggestions.getCategories(), "Buscar en Categorias", listener);
            case 8:

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_typeahead_brand, parent, false);
                return new BrandSuggestionsHolder(view, AppSession.getInstance().getAppContext(), suggestions.getSearchTerms(), listener);
            case 10:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_typeahead_brand, parent, false);
                return new QuickLinksSuggestionsHolder(view, AppSession.getInstance().getAppContext(), suggestions.getAll(), "Enlaces r\u00e1pidos", listener);

        }
        return null;
    }

    /**
     * Wraps the whole header row so binding can hide it.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public View headerView;

        public HeaderViewHolder(View view) {
            super(view);
            this.headerView = view;
        }
    }

    /**
     * The root is kept for padding, background and clicks; the title comes from typeahead_title.
     */
    class TypeAheadViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView titleView;

        public TypeAheadViewHolder(View view) {
            super(view);
            this.rootView = view;
            titleView = view.findViewById(R.id.typeahead_title);
        }
    }

    /**
     * Holds the row and its delete and autocomplete buttons, all found inside the inflated history
     * layout.
     */
    class HistoricViewHolder extends RecyclerView.ViewHolder {

        public View         rootView;
        public TextView     titleView;
        public ImageButton  deleteButton;
        public ImageButton  autocompleteButton;

        public HistoricViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.titleView          = view.findViewById(R.id.typeahead_alone_title);
            this.deleteButton       = rootView.findViewById(R.id.typeahead_alone_delete);
            this.autocompleteButton = rootView.findViewById(R.id.typeahead_alone_autocomplete);
        }
    }

    /**
     * The entire row is the click target for the scanner.
     */
    class ScannerViewHolder extends RecyclerView.ViewHolder {

        public View scannerRow;

        public ScannerViewHolder(View view) {
            super(view);
            this.scannerRow = view;
        }
    }

    /**
     * Interface between the context(s) and the adapter,
     * used to communicate user defined events.
     * */
    public interface TypeAheadListener {

        void onSuggestionSelected(TypeAheadSuggestions suggestion);

        void onSuggestionDeleted(TypeAheadSuggestions suggestions);

        void onAutocomplete(TypeAheadSuggestions suggestion);

        void onScannerClicked();

        void onSuggestionRemoved(TypeAheadSuggestions suggestion, String query);

        /**
         * Called from a suggestion row tap with the model's current query.
         */
        void onSuggestionOpened(TypeAheadSuggestions type, String palabra);

        /**
         * Receives the raw adapter position, not the item index.
         */
        int onHistoryPosition(Integer position);

        void onHeaderSelected(TypeAheadSuggestions suggestion, String query);
    }
}
