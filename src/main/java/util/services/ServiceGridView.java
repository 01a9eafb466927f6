/*
 * Builds one titled services section: a name header, an optional "see more" link and a horizontal
 * RecyclerView of cards driven by ServiceGridAdapter. The constructor stores the parent card, the
 * listener and a ServiceGridState, then inflates everything in setupViews. Card taps and "see
 * more" taps both reach the same listener.
 */
package util.services;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.services.Card;
import mx.com.mitedor.shoppingapp.R;

public class ServiceGridView extends LinearLayout
{
    private RecyclerView cardsRecycler;
    private TextView nameText;
    private Context context;
    private Card card;
    private TextView seeMoreText;
    private ServiceGridState gridState;
    private OnCardClickListener listener;
    private boolean showAll = true;

    public ServiceGridView(Context context, Card parent, List<Card> cards, OnCardClickListener listener, double ratio, boolean showAll) {
        super(context);
        // With a null card list the constructor returns before inflating, leaving an empty layout
        // whose fields stay null.
        if (cards== null) {
            return;
        }

        this.context = context;
        this.listener = listener;
        this.card = parent;
        this.gridState = new ServiceGridState();
        this.gridState.setCards(cards);
        this.gridState.setRatio(ratio);
        this.showAll = showAll;

        setupViews();

    }

    private void setupViews() {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.widget_services_grid, this, true);
        nameText = (TextView) view.findViewById(R.id.txtNameService);
        nameText.setText(card.getTitle());

        seeMoreText = (TextView) view.findViewById(R.id.txtSeeMore);

        // The link is shown and made clickable only when the parent card has a URL.
        final int visibility = TextUtils.isEmpty(card.getUrl()) ? GONE : VISIBLE;
        seeMoreText.setVisibility(visibility);

        if (!TextUtils.isEmpty(card.getUrl())) {
            seeMoreText.setOnClickListener(view1 -> {
                onSeeMoreClicked(view1);
            });
        }

        cardsRecycler = (RecyclerView) view.findViewById(R.id.carousel_recycled_horizontal);
        final LinearLayoutManager lm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        // The adapter labels taps with the section title, and this wrapper just forwards them to
        // this view's listener.
        ServiceGridAdapter adapter = new ServiceGridAdapter(showAll, card.getTitle(), gridState, context, new OnCardClickListener() {
            @Override
            public void onCardSelected(Card card, String label) {
                listener.onCardSelected(card, label);
            }
        });

        cardsRecycler.setAdapter(adapter);
        cardsRecycler.setLayoutManager(lm);

    }

    private void onSeeMoreClicked(View view) {
        // Reports the parent card itself, labelled with its own title, rather than one of its
        // child cards.
        listener.onCardSelected(card, card.getTitle());
    }
}
