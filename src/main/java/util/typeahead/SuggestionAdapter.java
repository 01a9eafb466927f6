/*
 * Displays type-ahead suggestion labels in a list, using the same cell layout as the query rows,
 * and hands taps to an OnSuggestionClickListener. The first case-insensitive match of the query is
 * styled bold and black. The list comes from the constructor and setSuggestions, while the query
 * comes only from setQuery. onBindViewHolder rebuilds each row's spans from both on every bind.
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

public class SuggestionAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<TypeAheadSuggestions> suggestions;
    /**
     * The constructor takes no query, so this empty default stays until setQuery is called, and no
     * row is highlighted before then.
     */
    private String query = "";
    private OnSuggestionClickListener listener;

    public SuggestionAdapter(List<TypeAheadSuggestions> suggestions, Context context,
                             OnSuggestionClickListener listener) {
        this.suggestions = suggestions;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Passes on only the suggestion and the bound position.
     */
    private void dispatchClick(TypeAheadSuggestions suggestion, int position, View view) {
        listener.onItemClick(suggestion, position);
    }

    @Override
    public int getItemCount() {
        // Reads the size of the current list; a null list given to the constructor or to
        // setSuggestions fails here.
        return suggestions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mx.com.mitedor.shoppingapp.R.layout.cell_typeahead, parent, false);
        return new TitleViewHolder(view);
    }

    /**
     * Stores the query for the next bind; this call redraws nothing.
     */
    public void setQuery(String query) {
        this.query = query;
    }public void setSuggestions(List<TypeAheadSuggestions> suggestions) {
        this.suggestions = suggestions;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TitleViewHolder titleHolder = (TitleViewHolder) holder;
        TypeAheadSuggestions suggestion = this.suggestions.get(position);
        // The label alone is the row text, so all span indices point into it.
        String text = suggestion.getLabel();
        SpannableString spannableStringTitle = new SpannableString(text);
        spannableStringTitle.setSpan(
                new ForegroundColorSpan(CommonUtils.getColorCompat(R.color.carbon)),
                0, text.length(),
                0);
        // Both the length test and the contains test must pass: a 4-character query such as "mesa"
        // can highlight, while "mes" cannot.
        if (query.length() > 3 && text.toLowerCase().contains(query.toLowerCase())) {
            // The search runs on lowercased copies, and only the first returned range gets the
            // black color and bold style.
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
        // The lambda keeps the suggestion and position from this bind.
        titleHolder.itemView.setOnClickListener(v -> dispatchClick(suggestion, position, v));
    }

    public interface OnSuggestionClickListener {
        void onItemClick(TypeAheadSuggestions suggestion, int position);
    }

    /**
     * Holds the row root and title TextView looked up once at creation.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View itemView;

        public TitleViewHolder(View view) {
            super(view);
            itemView = view;
            titleView = (TextView) view.findViewById(mx.com.mitedor.shoppingapp.R.id.typeahead_title);
        }
    }
}
