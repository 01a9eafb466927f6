/*
 * Shows each type-ahead suggestion's label as a list row and passes taps to an
 * OnQuerySuggestionClickListener. The first case-insensitive occurrence of the current query is
 * drawn in black and bold. The owner supplies the list and the query through the constructor or
 * the setters and must refresh the RecyclerView itself after changing them. Each bind rebuilds the
 * row's spans from those two fields.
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
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import net.quarerio.pif.R;

public class QuerySuggestionAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<TypeAheadSuggestions> suggestions;
    /**
     * The constructor overwrites this default, so passing a null query there makes every bind fail
     * at the length check.
     */
    private String query = "";
    private OnQuerySuggestionClickListener listener;

    public QuerySuggestionAdapter(List<TypeAheadSuggestions> suggestions, Context context,
                                  String query,
                                  OnQuerySuggestionClickListener listener) {
        this.suggestions = suggestions;
        this.context = context;
        this.query = query;
        this.listener = listener;
    }

    /**
     * Forwards the suggestion and its bound position; the clicked view is not passed along.
     */
    private void dispatchClick(TypeAheadSuggestions suggestion, int position, View view) {
        listener.onItemClick(suggestion, position);
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mx.com.mitedor.shoppingapp.R.layout.cell_typeahead, parent, false);
        return new QueryTitleViewHolder(view);
    }

    /**
     * Only changes the stored value; rows already drawn are restyled when they are next bound.
     */
    public void setQuery(String query) {
        this.query = query;
    }

    public void setSuggestions(List<TypeAheadSuggestions> suggestions) {
        this.suggestions = suggestions;
    }

    /**
     * The row text is the label alone, with no prefix or breadcrumb, so every span index is an
     * index into the label itself.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QueryTitleViewHolder titleHolder = (QueryTitleViewHolder) holder;
        TypeAheadSuggestions suggestion = this.suggestions.get(position);
        String text = suggestion.getLabel();
        SpannableString spannableStringTitle = new SpannableString(text);
        // Gives the whole label its base color; the highlight below later covers part of it.
        spannableStringTitle.setSpan(
                new ForegroundColorSpan(CommonUtils.getColorCompat(R.color.carbon)),
                0, text.length(),
                0);
        // Queries of 3 characters or fewer highlight nothing; for the label "Refrigerador", the
        // 4-character query "frig" passes both checks.
        if (query.length() > 3 && text.toLowerCase().contains(query.toLowerCase())) {
            // Only the first range is styled; later occurrences of the query stay in the base
            // color.
            List<MatchRange> ranges = CommonUtils.findAllOccurrences(query.toLowerCase(), text.toLowerCase());
            if (ranges.size() > 0) {
                spannableStringTitle.setSpan(
                        new ForegroundColorSpan(CommonUtils.getColorCompat(R.color.black)),
                        ranges.get(0).getStart(), ranges.get(0).getEnd(),
                        0);
                spannableStringTitle.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        ranges.get(0).getStart(), ranges.get(0).getEnd(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        titleHolder.titleView.setText(spannableStringTitle);
        // The listener gets the position captured at bind time.
        titleHolder.itemView.setOnClickListener(v -> dispatchClick(suggestion, position, v));
    }

    public interface OnQuerySuggestionClickListener {
        void onItemClick(TypeAheadSuggestions suggestion, int position);
    }

    /**
     * Caches the row root and its title TextView from the shared typeahead cell layout.
     */
    class QueryTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View itemView;

        public QueryTitleViewHolder(View view) {
            super(view);
            itemView = view;
            titleView = (TextView) view.findViewById(mx.com.mitedor.shoppingapp.R.id.typeahead_title);
        }
    }
}
