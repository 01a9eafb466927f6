/*
 * Offers the ways to add gifts to the current event's registry: barcode scanner, store catalogue,
 * default list, suggestions and experiences rows, with taps handled by one onClick. The
 * suggestions row appears only when the current event has a non-empty suggestion link and its type
 * is "Boda" or "Bebé". The default list row is hidden whenever that link is missing. Navigation
 * goes through the GiftRegistryNavigator created in onCreate, or through ScreenManager for the
 * catalogue.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseFragment2;
import util.navigation2.ScreenManager;
import util.giftregistry2.GiftRegistryNavigator;
import util.tabs.TabFragmentHost;

public class GiftOptionsFragment extends BaseFragment2 implements View.OnClickListener, TabFragmentHost.TabFragmentListener {

    private View rootView;
    private TextView scannerText;
    private GiftRegistryNavigator navigator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGiftRegistry(true);
        navigator = new GiftRegistryNavigator();
    }

    @Override
    public void onStart() {
        super.onStart();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_option_buy_gift_registry, container, false);
        scannerText = rootView.findViewById(R.id.txt_scanner);
        Drawable scanIcon = ContextCompat.getDrawable(inflater.getContext(), R.drawable.ic_bar_code);
        // Places the barcode icon to the left of the scanner label at its intrinsic size.
        scannerText.setCompoundDrawablesWithIntrinsicBounds(scanIcon, null, null, null);
        rootView.findViewById(R.id.linear_scanner).setOnClickListener(this);
        rootView.findViewById(R.id.linear_liverpool_catalog).setOnClickListener(this);
        rootView.findViewById(R.id.linear_default_list).setOnClickListener(this);
        rootView.findViewById(R.id.linear_experiences).setOnClickListener(this);
        // With no suggestion link, both the suggestions row and the default list row are hidden.
        // The event-type check below keeps suggestions hidden then.
        if (isSuggestionLinkMissing()) {
            rootView.findViewById(R.id.linear_gift_suggestions).setVisibility(View.GONE);
            rootView.findViewById(R.id.linear_default_list).setVisibility(View.GONE);
        }

        // The event type is compared exactly, so any other case or spelling leaves the suggestions
        // row hidden.
        if (!isSuggestionLinkMissing() && (AppSession.getCurrentEvent().getEventType().equals("Boda") || AppSession.getCurrentEvent().getEventType().equals("Bebé"))) {
            rootView.findViewById(R.id.linear_gift_suggestions).setVisibility(View.VISIBLE);
            // The click listener is attached only on this branch, so a hidden suggestions row
            // never gets one.
            rootView.findViewById(R.id.linear_gift_suggestions).setOnClickListener(this);

        } else {
            rootView.findViewById(R.id.linear_gift_suggestions).setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        interactionListener.initCustomHeader(true, false, true, true, true, "", false, true,
                getString(R.string.add_gift_table_title));
        interactionListener.enableMegaMenu(false);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {

    }

    /**
     * Returns true when the suggestion link is null or empty. Any exception while reading it, for
     * example a missing current event or summary, yields false. The caller then treats the link as
     * present and moves on to the event-type check.
     */
    private boolean isSuggestionLinkMissing() {
        try {
            return AppSession.getCurrentEvent().getEventSummaryDto().getSuggestionlink() != null
                    && !AppSession.getCurrentEvent().getEventSummaryDto().getSuggestionlink().isEmpty()
                    ? false
                    : true;
        } catch (Exception ex) {
            return false;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_liverpool_catalog:
                // Catalogue taps switch to the main bar tab instead of opening a registry screen.
                ScreenManager.getInstance().showMainBarTab();
                break;
            case R.id.linear_default_list:
                // The default list is requested with an empty link argument, while the suggestions
                // row passes the event's suggestion link under the "clp" type.
                navigator.navigateToBuyGift("default_list", "");
                break;
            case R.id.linear_gift_suggestions:
                navigator.navigateToBuyGift("clp", AppSession.getCurrentEvent().getEventSummaryDto().getSuggestionlink());
                break;
            case R.id.linear_scanner:
                Bundle bundle = new Bundle();
                bundle.putInt("keyTo", 0);
                navigator.goToOptionBuyGift(bundle, "scanner");
                break;

        }
    }
}
