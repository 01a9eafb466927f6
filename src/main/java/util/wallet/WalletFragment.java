/*
 * Displays the gift-registry wallet screen in one of three states chosen by an int in the
 * arguments. onCreate reads that state and the current event from AppSession, and onCreateView
 * inflates the layout once and keeps it. onViewCreated caches the advertisement view before
 * applyWalletState sets the info text, the account link and the warning banner. Clicking the link
 * opens the event URL through ScreenManager, and clicking the banner's close icon hides the
 * banner. The kept view is also what the tab host gets back when it saves this fragment.
 */
package util.wallet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseFragment2;
import util.navigation2.ScreenManager;
import util.tabs.TabFragmentHost;

public class WalletFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {
    /**
     * -1 means no state was passed. It matches no case in applyWalletState, so the layout stays as
     * inflated.
     */
    private int walletState = -1;
    /**
     * Inflated once and returned by every later onCreateView call, so text, visibility and
     * listeners survive view recreation.
     */
    private View cachedView;
    private View advertisementView = null;
    /**
     * Read from AppSession once in onCreate. The account link reads its URL from it only at click
     * time.
     */
    private EventInfoDto eventInfo = null;

    private void initViews(View view) {
        if (view != null) {
            advertisementView = view.findViewById(R.id.linear_content_advertisement);
        }
    }

    public static WalletFragment newInstance(int walletState) {
        Bundle args = new Bundle();
        args.putInt("keyState", walletState);
        WalletFragment fragment = new WalletFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null message hides the banner and stops there. Otherwise the banner is shown with the
     * yellow bottom line, a warning-colored close icon, the alert icon and the message text. Each
     * child view is looked up and skipped when absent.
     */
    private void showAdvertisement(View view, String message) {
        if (view == null) {
            return;
        }

        if (message == null) {
            view.setVisibility(View.GONE);
            return;
        }

        view.setVisibility(View.VISIBLE);
        view.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.line_bottom_yellow));

        ImageView imageClose = view.findViewById(R.id.image_close_advertisement);
        AppCompatImageView imageAdvertisement = view.findViewById(R.id.image_advertisement);
        TextView TVAdvertisement = view.findViewById(R.id.text_advertisement);


        if (imageClose != null) {
            imageClose.setColorFilter(ContextCompat.getColor(getActivity(), R.color.warn));
            imageClose.setVisibility(View.VISIBLE);
            // The listener is attached only once, so showing the banner again on the same kept
            // view does not rebind it.
            if (!imageClose.hasOnClickListeners()) {
                imageClose.setOnClickListener(this);
            }
        }

        if (imageAdvertisement != null) {
            imageAdvertisement.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_alerta_amarilla));
        }

        if (TVAdvertisement != null) {
            TVAdvertisement.setTextColor(ContextCompat.getColor(getActivity(), R.color.warn));
            TVAdvertisement.setText(message);
        }

    }

    /**
     * Returns silently while there is no view, so applyWalletState called before onCreateView
     * changes nothing here.
     */
    private void setGoToAccountVisible(boolean visible) {
        if (getView() == null)
            return;
        TextView TVGoToAccount = getView().findViewById(R.id.text_go_to_account_from_wallet);
        if (TVGoToAccount != null) {
            TVGoToAccount.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (!TVGoToAccount.hasOnClickListeners()) {
                TVGoToAccount.setOnClickListener(this);
            }
        }
    }

    private void setWalletInfo(String info) {
        if (getView() == null)
            return;
        TextView TVInfo = getView().findViewById(R.id.text_wallet_info);
        if (TVInfo != null) {
            TVInfo.setText(info);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // The URL comes from the event summary, so a null current event or summary throws
        // NullPointerException here.
        if (id == R.id.text_go_to_account_from_wallet) {
            Intent goToAccount = new Intent();
            goToAccount.setAction(Intent.ACTION_VIEW);
            goToAccount.setData(Uri.parse(eventInfo.getEventSummaryDto().getEventUrl()));
            ScreenManager.getInstance().startProgressActivity(goToAccount);
        } else if (id == R.id.image_close_advertisement) {
            // Passing null reuses showAdvertisement's hide path.
            showAdvertisement(advertisementView, null);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGiftRegistry(true);
        if (getArguments() != null) {
            if (getArguments().containsKey("keyState")) {
                walletState = getArguments().getInt("keyState");
            }
        }

        eventInfo = AppSession.getCurrentEvent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (cachedView == null) {
            cachedView = inflater.inflate(R.layout.fragment_wallet_gift, container, false);
        }

        return cachedView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getInteractionListener().initCustomHeader(true, false, true, true, true,
                "", false, true, "Mis Monederos");
        // initViews must run before applyWalletState, because showAdvertisement receives the
        // cached advertisementView and returns early while it is null.
        initViews(view);
        applyWalletState(walletState);
        setHasOptionsMenu(true);
    }

    // 1: wallet found, 2: wallet not found, 3: e-wallet warning
    public void applyWalletState(int walletState) {
        // Case 3 is the only one that shows the banner, and case 1 the only one that shows the
        // account link. Any other value, such as the default -1, leaves all three parts untouched.
        switch (walletState) {
            case 1:
                setWalletInfo(getString(R.string.gift_wallet_info));
                setGoToAccountVisible(true);
                showAdvertisement(advertisementView, null);
                break;

            case 2:
                setWalletInfo(getString(R.string.gift_wallet_notfound));
                showAdvertisement(advertisementView, null);
                setGoToAccountVisible(false);
                break;

            case 3:
                showAdvertisement(advertisementView, getString(R.string.gift_advertisement_wallet_warning));
                setWalletInfo(getString(R.string.gift_wallet_ewallet_info));
                setGoToAccountVisible(false);
                break;
        }
    }

    /**
     * Tab presentation and dismissal need no handling, because the screen state is applied only in
     * onViewCreated.
     */
    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return cachedView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstance) {

    }
}
