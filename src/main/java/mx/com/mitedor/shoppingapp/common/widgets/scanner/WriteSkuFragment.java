/*
 * Screen for typing a SKU by hand. onCreateView inflates the layout, wires the close button to
 * hide the keyboard and return to the home tab, and gives the layout to SkuWidget, which handles
 * the text field and accept button. The screen view is tracked each time the view is created. The
 * tab host callbacks do nothing here.
 */
package mx.com.mitedor.shoppingapp.common.widgets.scanner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseFragment2;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.tabs.TabFragmentHost;

/**
 * Fragment for typing a SKU manually.
 */
public class WriteSkuFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {
    private SkuWidget skuInput;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View fragment = inflater.inflate(R.layout.fragment_write_sku, container, false);
        ImageButton close = (ImageButton) fragment.findViewById(R.id.scanner_code_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                ScreenManager.getInstance().goToHomeTab();
            }
        });
        // The widget registers its own listener on the accept button; the field keeps it
        // referenced alongside the view.
        skuInput = new SkuWidget(getContext(), fragment);
        AnalyticsManager.getInstance().trackScreenEvent(AnalyticsManager.WRITE_SKU_SCREEN);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the mega menu and navigation stay off when the user comes back
        // to this screen.
        interactionListener.enableMegaMenu(Boolean.FALSE);
        interactionListener.showNavigation(Boolean.FALSE);
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        // No view is kept for tab restoration, so the host gets null.
        return null;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }
}
