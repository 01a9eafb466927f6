/*
 * Renders type-ahead suggestions as grid cells whose text is the label, then the suggested-in
 * string, then the breadcrumb. Besides calling an OnGridItemClickListener, each cell reports its
 * taps and its displays to AnalyticsManager. The query and suggestions come in through the
 * constructor and the setters. onBindViewHolder builds one SpannableString per cell with a base
 * color, a bold first match of the query and an accent color on the breadcrumb part.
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

import util.navigation2.AnalyticsManager;

public class GridSuggestionAdapter extends RecyclerView.Adapter {

    private List<TypeAheadSuggestions> suggestions;
    private Context context;
    private OnGridItemClickListener listener;
    /**
     * The constructor overwrites this default, so a null query passed there fails at the length
     * check in onBindViewHolder.
     */
    private String query = "";

    public GridSuggestionAdapter(List<TypeAheadSuggestions> suggestions, Context context,
                                 OnGridItemClickListener listener, String query) {
        this.suggestions = suggestions;
        this.context = context;
        this.listener = listener;
        this.query = query;
    }

    /**
     * Stores the query only; visible cells keep their styling until the adapter is notified.
     */
    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_typeahead_gridcell, parent, false);
        return new GridViewHolder(view);
    }

    /**
     * Replaces the list reference without notifying the RecyclerView.
     */
    public void setSuggestions(List<TypeAheadSuggestions> suggestions) {
        this.suggestions = suggestions;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        GridViewHolder gridHolder = (GridViewHolder) holder;
        final TypeAheadSuggestions suggestion = this.suggestions.get(position);
        // A missing breadcrumb becomes an empty string, so the text ends right after the
        // suggested-in string.
        String ubication = suggestion.getBreadCrumb() != null ? suggestion.getBreadCrumb() : "";
        String joinArticle = CommonUtils.getStringSafe(R.string.type_search_suggested_in);
        // There is no "Ver " prefix here, yet the spans below still offset by 4 from the end of
        // the label.
        String breadcrumb = suggestion.getLabel() + joinArticle + ubication;
        SpannableString spannableStringTitle = new SpannableString(breadcrumb);
        // Covers the label plus 4 more characters, which is exactly the suggested-in string when
        // that string is 4 characters long.
        spannableStringTitle.setSpan(
                new ForegroundColorSpan(CommonUtils.getColorCompat(net.quarerio.pif.R.color.carbon)),
                0, suggestion.getLabel().length() + 4,
                0);
        // Position 1 is never highlighted. Other cells need a query longer than 2 characters that
        // appears in the lowercased text, and only its first occurrence is styled.
        if (position != 1) {
            if (query.length() > 2 && breadcrumb.toLowerCase().contains(query.toLowerCase())) {
                List<MatchRange> ranges = CommonUtils.findAllOccurrences(query.toLowerCase(), breadcrumb.toLowerCase());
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
        // Runs from the label length plus 4 to that plus the breadcrumb length; for the label
        // "Sala" (4) and the breadcrumb "Muebles" (7) it covers 8 to 15.
        spannableStringTitle.setSpan(
                new ForegroundColorSpan(CommonUtils.getColorCompat(R.color.rosaLiverpool)),
                suggestion.getLabel().length() + 4, ubication.length() + suggestion.getLabel().length() + 4,
                0);

        gridHolder.titleView.setText(spannableStringTitle);
        // The listener is called first; then the click is tracked with the label and product id.
        gridHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(suggestion, position);
                AnalyticsManager.getInstance().trackSuggestionClick(suggestion.getLabel(), suggestion.getProductId(),
                        AnalyticsManager.GRID_SUGGESTION_CLICK);
            }
        });
        // An impression is recorded on every bind, so a cell scrolled out and back in is tracked
        // again; the call sends the whole composed text and the category id.
        AnalyticsManager.getInstance().trackSuggestionImpression(AnalyticsManager.GRID_SUGGESTION_IMPRESSION, breadcrumb, suggestion.getCategoryId());
    }

    public interface OnGridItemClickListener {
        void onItemClick(TypeAheadSuggestions suggestion, int position);
    }

    /**
     * Holds the cell root and its grid title TextView.
     */
    class GridViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View itemView;

        public GridViewHolder(View view) {
            super(view);
            itemView = view;
            titleView = (TextView) view.findViewById(R.id.textViewGrid);
        }
    }
}
