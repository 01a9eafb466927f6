/*
 * Shows the gift-table search form for one table type. onCreateView reads the type and an
 * "iam_celebrated" flag from the arguments and hides the ln_only_celebrated section when the flag
 * is true. It lets the scroll view take focus on touch, then gives root view, type and context to
 * a GiftTableFragment presenter whose bindViews wires the form. onResume sets the header, turns
 * off the mega menu and hides bottom navigation.
 */
package mx.com.mitedor.shoppingapp.gifttable.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.gifttable.GiftTableFragment;

public class GiftTableSearchFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener  {

    private static final String screenTag = AppConstants.AnalyticsScreen.GIFT_TABLE_SEARCH_EVENT.getScreenName();

    private int selection;
    private View rootView;
    private GiftTableFragment presenter;
    /**
     * Defaults to false, so the celebrated-only section is shown unless the argument says
     * otherwise.
     */
    private Boolean celebrated = false;

    public FragmentInteractionListener headerListener;

    public GiftTableSearchFragment() {
        setTAG(screenTag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        headerListener = this.interactionListener;
        if(getArguments() != null) {
            Bundle bundle = getArguments();

            // containsKey is checked first so that missing keys keep the defaults of 0 and false
            // instead of whatever getInt or getBoolean would return.
            if(getArguments().containsKey("GiftTableSelection")) {
                selection = bundle.getInt("GiftTableSelection");
            }

            if(getArguments().containsKey("iam_celebrated")) {
                celebrated = bundle.getBoolean("iam_celebrated");
            }
        }
        rootView =  inflater.inflate(R.layout.fragment_gift_table_search_fragment, container, false);
        LinearLayout ln = rootView.findViewById(R.id.ln_only_celebrated);

        if(celebrated) {
            ln.setVisibility(View.GONE);
        } else {
            ln.setVisibility(View.VISIBLE);
        }
        NestedScrollView scroll_view = rootView.findViewById(R.id.gift_table_scroll);
        // With FOCUS_BEFORE_DESCENDANTS and focusable-in-touch-mode, the scroll view can take
        // focus itself before its children.
        scroll_view.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scroll_view.setFocusable(true);
        scroll_view.setFocusableInTouchMode(true);
        // Each touch pulls focus onto the scroll view, taking it away from a focused child field.
        // Returning false leaves the event unconsumed, so scrolling and child touches still work.
        scroll_view.setOnTouchListener((v, event) -> {
            v.requestFocusFromTouch();
            return false;
        });

        // The presenter is reused when the view is recreated; bindViews runs again against the new
        // root view.
        if(presenter == null) {
            presenter = new GiftTableFragment();
        }

        presenter.setRootView(rootView);
        presenter.setGiftTableType(selection);
        presenter.setContext(getContext());
        presenter.bindViews();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        headerListener.initCustomHeader(false, false, false, false, false, "Mesa de regalos",  false);
        headerListener.enableMegaMenu(false);
        // Bottom navigation is hidden on every resume, because returning from another screen may
        // have shown it.
        showBottomNavigation(false);
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstance) {
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle dest) {
        return this.rootView;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {

    }
}
