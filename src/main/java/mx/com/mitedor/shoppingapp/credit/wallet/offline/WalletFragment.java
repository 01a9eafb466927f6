/*
 * Shows the stored cards in a paged carousel and opens ModalWalletActivity for the card in view
 * when the barcode button is tapped. onCreate builds the WalletPresenter and a CardPagerAdapter on
 * the child fragment manager. onViewCreated sets up the pager and then asks the presenter to load
 * cards, which come back through showCards into the adapter. The adapter is created once per
 * fragment, so it keeps its items when the view is rebuilt.
 */
package mx.com.mitedor.shoppingapp.credit.wallet.offline;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.credit.wallet.modal.ModalWalletActivity;

import util.wallet.CardData;
import util.base2.BaseFragment2;

public class WalletFragment extends BaseFragment2 implements WalletView {

    private WalletPresenter presenter;
    private CardPagerAdapter adapter;

    /**
     * Looks the pager up again in the given root view, so the card returned is whichever page is
     * current at tap time.
     */
    private CardData getCurrentCard(View view) {
        ViewPager pager = view.findViewById(R.id.pager_offline);
        return this.adapter.getCardItem(pager.getCurrentItem());
    }

    private void onBarcodeClick(View view, View button) {
        CardData card = getCurrentCard(view);
        if(card != null) {
            // The card itself travels as an extra, so CardData must be a type an Intent can carry.
            Intent modal = new Intent(getActivity(), ModalWalletActivity.class);
            modal.putExtra("arg_enrolledCard", card);
            startActivity(modal);
        } else {
            // Reached when the adapter holds a null entry for the current page.
            showErrorAlertNotification(getString(R.string.text_credit_wallet_failed));
        }
    }

    public static WalletFragment newInstance() {
        Bundle args = new Bundle();
        WalletFragment fragment = new WalletFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupPager(ViewPager pager) {
        pager.setAdapter(adapter);
        // Padding with clipToPadding off lets neighbouring cards show at both edges, separated by
        // the small page margin.
        pager.setClipToPadding(false);
        int largeMargin = getResources().getDimensionPixelSize(R.dimen.dimen_margin_xl_large);
        pager.setPadding(largeMargin, 0, largeMargin, 0);
        pager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.dimen_margin_small));
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // Scales each page's height by its distance from the center. Position 0 keeps full
                // height, a neighbour at ±1 shrinks to 0.8, and one at ±2 shrinks to 0.6.
                float r = 1 - Math.abs(position * 0.2f);
                page.setScaleY(r);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both objects exist before any view is created, so onViewCreated can use them.
        presenter = new WalletPresenter(this);
        adapter = new CardPagerAdapter(getChildFragmentManager());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offline_wallet,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewPager pager = view.findViewById(R.id.pager_offline);
        setupPager(pager);
        // Runs after setupPager, so the adapter already backs the pager when showCards fills it.
        presenter.loadCards();

        // The lambda keeps the root view so that the tap handler can find the pager again.
        view.findViewById(R.id.btn_wallet_barcode)
                .setOnClickListener(button -> onBarcodeClick(view, button));
    }

    @Override
    public void showCards(List<CardData> cards) {
        this.adapter.setItems(cards);
    }
}
