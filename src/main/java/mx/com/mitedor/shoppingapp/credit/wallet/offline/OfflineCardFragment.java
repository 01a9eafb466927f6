/*
 * Shows one card in a CardViewerView, built from arguments that hold the card type and the front
 * and back text. newInstance packs the values into a Bundle, onCreate unpacks them, and
 * onViewCreated finds the viewer and binds the card. Arguments are therefore read before the view
 * exists. A primary card has its number masked before display; any other card shows the front text
 * as given.
 */
package mx.com.mitedor.shoppingapp.credit.wallet.offline;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.utils.customviews.CardViewerView;

import util.card.CardType;
import util.base2.BaseFragment2;

public class OfflineCardFragment extends BaseFragment2 {

    private CardType card;
    private String frontText;
    private String backText;

    private CardViewerView cardViewer;

    private void initViews(View view) {
        cardViewer = view.findViewById(R.id.cardviewer_offline);
    }

    /**
     * Strips spaces and replaces all but the last four characters with X. For example, "1234 5678
     * 9012 3456" becomes "XXXXXXXXXXXX3456". Text of four characters or fewer comes back unchanged
     * apart from dropped spaces. Null or empty text gives null.
     */
    private String maskCardNumber(String text) {
        if(TextUtils.isEmpty(text)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        String onlyNumber = text.replace(" ", "");
        char[] chars = onlyNumber.toCharArray();
        for(int i = 0; i < chars.length; i++){
            char item = chars[i];
            // onlyNumber.length() equals chars.length, so exactly the positions below length - 4
            // are masked.
            if(i < onlyNumber.length() - 4) sb.append("X"); else sb.append(item);
        }
        return sb.toString();
    }

    public static OfflineCardFragment newInstance(CardType card, String frontText, String backText) {
        Bundle args = new Bundle();
        // These keys must match the ones onCreate checks, or the fields stay null.
        args.putSerializable("arg_LiverpoolCard", card);
        args.putString("arg_TextFront", frontText);
        args.putString("arg_TextBack", backText);
        OfflineCardFragment fragment = new OfflineCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void bindCard() {
        cardViewer.setCard(card);
        // Requires a card type in the arguments, since isPrimary is called on it.
        cardViewer.setCardNumber(card.isPrimary() ? maskCardNumber(frontText) : frontText);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each value is read only if its key is present, so a missing key leaves its field null.
        if (getArguments() != null) {
            if (getArguments().containsKey("arg_LiverpoolCard")) {
                card = (CardType) getArguments().getSerializable("arg_LiverpoolCard");
            }
            if (getArguments().containsKey("arg_TextFront")) {
                frontText = getArguments().getString("arg_TextFront");
            }
            if (getArguments().containsKey("arg_TextBack")) {
                backText = getArguments().getString("arg_TextBack");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offline_card,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initViews(view);
        this.bindCard();
    }
}
