/*
 * Renders type-ahead suggestions as list rows that read "Ver " plus the label, followed by the
 * suggested-in string and the breadcrumb when one is present, and passes row taps to an
 * OnBreadCrumbClickListener. The adapter holds the suggestion list and the query, and setters
 * replace them. onBindViewHolder builds one SpannableString per row: a base color on the prefix
 * and label, bold black on the first case-insensitive match of the query, and an accent color on
 * the breadcrumb or the label.
 */
package util.typeahead;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.typeahead.TypeAheadSuggestions;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

public class BreadCrumbSuggestionAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<TypeAheadSuggestions> suggestions;
    /**
     * Starts empty so the length checks in onBindViewHolder work before any query is set; a null
     * passed to setQuery fails at those checks.
     */
    private String query = "";
    private OnBreadCrumbClickListener listener;

    public BreadCrumbSuggestionAdapter(List<TypeAheadSuggestions> suggestions, Context context,
                                       OnBreadCrumbClickListener listener) {
        this.suggestions = suggestions;
        this.context = context;
        this.listener = listener;
    }

    /**
     * The view argument is not passed on; the listener receives only the suggestion and the
     * position captured when the row was bound.
     */
    private void dispatchClick(TypeAheadSuggestions suggestion, int position, View view) {
        listener.onItemClick(suggestion, position);
    }

    @Override
    public int getItemCount() {
        // Reads the size of whatever list was last set, so that list must be non-null.
        return suggestions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_typeahead, parent, false);
        return new BreadCrumbViewHolder(view);
    }

    /**
     * Only stores the value; rows already drawn keep their old highlighting until the adapter is
     * notified and rebinds them.
     */
    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * Swaps the reference without copying or notifying, so the caller must trigger a RecyclerView
     * refresh afterwards.
     */
    public void setSuggestions(List<TypeAheadSuggestions> suggestions) {
        this.suggestions = suggestions;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BreadCrumbViewHolder breadCrumbHolder = (BreadCrumbViewHolder) holder;
        TypeAheadSuggestions suggestion = this.suggestions.get(position);
        SpannableString spannableStringTitle;
        if (suggestion.getBreadCrumb() != null) {
            String ubication = suggestion.getBreadCrumb() != null ? suggestion.getBreadCrumb() : "";
            String joinArticle = CommonUtils.getStringSafe(R.string.type_search_suggested_in);
            // The literal prefix "Ver " is 4 characters, which is why the span offsets below add 4
            // to the label length.
            String text = "Ver " + suggestion.getLabel() + joinArticle + ubication;
            spannableStringTitle = new SpannableString(text);
            // Covers "Ver " plus the label; for the label "Tenis" that is characters 0 to 9.
            spannableStringTitle.setSpan(
                    new ForegroundColorSpan(CommonUtils.getColorCompat(net.quarerio.pif.R.color.carbon)),
                    0, suggestion.getLabel().length() + 4,
                    0);
            // In this branch the row at adapter position 1 never gets a query highlight, whatever
            // the query is.
            if (position != 1) {
                // Breadcrumb rows highlight once the query has more than 2 characters, while
                // label-only rows below need more than 3.
                if (query.length() > 2 && text.toLowerCase().contains(query.toLowerCase())) {
                    // Both strings are lowercased before matching, and only the first returned
                    // range is styled even if the query occurs several times.
                    List<MatchRange> ranges = CommonUtils.findAllOccurrences(query.toLowerCase(), text.toLowerCase());
                    if (ranges.size() > 0) {
                        spannableStringTitle.setSpan(
                                new ForegroundColorSpan(CommonUtils.getColorCompat(net.quarerio.pif.R.color.black)),
                                ranges.get(0).getStart(), ranges.get(0).getEnd(),
                                0);
                        spannableStringTitle.setSpan(
                                new StyleSpan(Typeface.BOLD),
                                ranges.get(0).getStart(), ranges.get(0).getEnd(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            // Starts at the label length plus 8, that is after "Ver " and 4 more characters, so it
            // lines up with the breadcrumb exactly when the suggested-in string is 4 characters
            // long; with the label "Tenis" and a 12-character breadcrumb the span runs from 13 to
            // 25.
            spannableStringTitle.setSpan(
                    new ForegroundColorSpan(CommonUtils.getColorCompat(R.color.rosaLiverpool)),
                    suggestion.getLabel().length() + 8, ubication.length() + suggestion.getLabel().length() + 8,
                    0);
        } else {
            // Without a breadcrumb the text is just the prefix and the label.
            String text = "Ver " + suggestion.getLabel();
            spannableStringTitle = new SpannableString(text);
            spannableStringTitle.setSpan(
                    new ForegroundColorSpan(CommonUtils.getColorCompat(net.quarerio.pif.R.color.carbon)),
                    0, text.length(),
                    0);
            // Needs a query longer than 3 characters before any highlight is tried, and unlike the
            // breadcrumb branch it applies at every position.
            if (query.length() > 3 && text.toLowerCase().contains(query.toLowerCase())) {
                List<MatchRange> ranges = CommonUtils.findAllOccurrences(query.toLowerCase(), text.toLowerCase());
                if (ranges.size() > 0) {
                    spannableStringTitle.setSpan(
                            new ForegroundColorSpan(CommonUtils.getColorCompat(net.quarerio.pif.R.color.black)),
                            ranges.get(0).getStart(), ranges.get(0).getEnd(),
                            0);
                    spannableStringTitle.setSpan(
                            new StyleSpan(Typeface.BOLD),
                            ranges.get(0).getStart(), ranges.get(0).getEnd(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // The accent color covers the label alone, skipping the 4-character prefix.
            spannableStringTitle.setSpan(
                    new ForegroundColorSpan(CommonUtils.getColorCompat(R.color.rosaLiverpool)),
                    4, suggestion.getLabel().length() + 4,
                    0);
        }

        breadCrumbHolder.titleView.setText(spannableStringTitle);
        // The lambda keeps the suggestion and position from this bind.
        breadCrumbHolder.itemView.setOnClickListener(v -> dispatchClick(suggestion, position, v));
    }

    /**
     * Implemented by the owner of the list to react to a tapped suggestion.
     */
    public interface OnBreadCrumbClickListener {
        void onItemClick(TypeAheadSuggestions suggestion, int position);
    }

    /**
     * Caches the row root and its title TextView, so binding does not have to search the view tree
     * again.
     */
    class BreadCrumbViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View itemView;

        public BreadCrumbViewHolder(View view) {
            super(view);
            itemView = view;
            titleView = (TextView) view.findViewById(R.id.typeahead_title);
        }
    }
}
