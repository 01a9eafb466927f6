/*
 * Runs the service-payment hub screen. It shows a dismissible info card whose "más información"
 * link opens a modal web view with configured HTML, and it binds a TabLayout to a ViewPager whose
 * pages come from HubTabsPagerAdapter, built with the card argument. onCreateView wires the link
 * and close button and then calls setupPager. setupPager attaches the adapter and calls setupTabs,
 * which gives each tab a custom view. The CreditHelper singleton's flags can move the pager
 * forward one page: setupTabs does this when the locked flag is set, and onResume does it when the
 * rejected flag is set.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.Objects;

import mx.com.mitedor.atgadapterclient.dto.credit.flexi.DataLabelHtmlDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;
import util.base2.BaseFragment2;
import util.carddata.CardModel;
import util.credit.CreditHelper;
import util.navigation2.PropertiesManager;
import util.hub.HubTabsPagerAdapter;
import util.tabs.TabFragmentHost;

public class ServicePaymentFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {
    /**
     * Set in onCreateView and handed back by onSaveTabFragmentInstance, so it is null until the
     * view has been inflated.
     */
    private View rootView = null;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Either taken from the pager or created in setupPager; the tab-selection listener restyles
     * tabs through this same instance.
     */
    private HubTabsPagerAdapter pagerAdapter;
    /**
     * Set only when the arguments contain "CARD"; otherwise it is passed to the adapter as null.
     */
    private CardModel card;
    PropertiesManager configManager = null;
    private TextView moreInfoText;
    private ImageView closeButton;
    /**
     * The info card that the close button hides.
     */
    private CardView cardButton;

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Hands the inflated view back to the tab host and writes nothing into outState.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle inState) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }


    public ServicePaymentFragment() {

    }

    private void setupTabs(TabLayout tabLayout) {

        // Skips the styling loop when there is no tab layout or it has no tabs yet.
        if (tabLayout != null && tabLayout.getTabCount() > 0) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    // Only index 0 is built in its selected style. For example, with three tabs,
                    // tab 0 gets true and tabs 1 and 2 get false; later changes are restyled by
                    // the listener added in setupPager.
                    tab.setCustomView(pagerAdapter.createTabView(getActivity(), i, i == 0));
                }
            }
        }

        // Advance to the next tab once and clear the flags
        if (CreditHelper.getInstance().isLocked()) {
            CreditHelper.getInstance().setLocked(false);
            CreditHelper.getInstance().setApproved(false);
            // ViewPager clamps the target index to the last page. From page 0 of two pages this
            // moves to page 1, but on the last page it stays put.
            this.viewPager.setCurrentItem(viewPager.getCurrentItem() +1);
        }
    }

    private void setupPager() {
        // Reuses an adapter already attached to the pager; the cast assumes any attached adapter
        // is a HubTabsPagerAdapter.
        pagerAdapter = (HubTabsPagerAdapter) viewPager.getAdapter();
        if (pagerAdapter == null) {
            // Create the adapter that will return a fragment for each of the primary sections of the activity.
            pagerAdapter = new HubTabsPagerAdapter(getContext(), getChildFragmentManager(), card);

            // Set up the ViewPager with the sections adapter.
            viewPager.setAdapter(pagerAdapter);
            // Clears any tabs declared in the layout so that setupWithViewPager can rebuild one
            // tab per adapter page without leftovers.
            tabLayout.removeAllTabs();
            tabLayout.setupWithViewPager(viewPager);
        }
        // Runs whether the adapter is new or reused, so the pager always refreshes its pages here.
        pagerAdapter.notifyDataSetChanged();

        // Swaps the custom tab view between selected and unselected styles as the selection moves;
        // reselecting the current tab changes nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pagerAdapter.styleTab(ServicePaymentFragment.this.getActivity(), true, tab.getCustomView());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                pagerAdapter.styleTab(ServicePaymentFragment.this.getActivity(), false, tab.getCustomView());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Must come after setupWithViewPager, because setupTabs needs the tabs to exist already;
        // with no tabs it finds a count of 0 and styles nothing.
        setupTabs(tabLayout);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_service_payment, container, false);

        // Assumes arguments were set on this fragment; a missing "CARD" key leaves the card null.
        if(getArguments().containsKey("CARD")) {
            this.card = getArguments().getParcelable("CARD");
        }

        configManager = PropertiesManager.getInstance();

        // Parses the configured JSON into a DataLabelHtmlDto each time the view is created; it is
        // final so the link's click handler can read its HTML value later.
        final DataLabelHtmlDto html = new Gson().fromJson(configManager.getProperty(PropertiesManager.PropertyKey.HtmlMoreInfoHubCredit), DataLabelHtmlDto.class);

        moreInfoText = (TextView)rootView.findViewById(R.id.text_more_info);
        closeButton = (ImageView)rootView.findViewById(R.id.btnClose);
        cardButton = (CardView)rootView.findViewById(R.id.cardButton);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE removes the card from layout entirely, so the space it held collapses.
                cardButton.setVisibility(View.GONE);
            }
        });

        // The span is built over the text already in the layout, so the link phrase must be
        // present in that string.
        String text = moreInfoText.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                new ModalWebViewNavigationActivity();
                // The object from AppSession's getRemoteConfig() serves both as the Intent's
                // context and as the caller of startActivityForResult.
                Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), ModalWebViewNavigationActivity.class);
                Bundle bundle = new Bundle();
                // The page is rendered from the configured HTML with an empty url, under the fixed
                // title "Pago de servicios" and with the navigation bar shown.
                bundle.putString("url", "");
                bundle.putString("html", html.getData().getHtmlValue());
                bundle.putString("title", "Pago de servicios");
                bundle.putBoolean("navigationBar", true);
                intent.putExtras(bundle);
                AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, 1986);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Throws if the span is redrawn while the fragment is detached and has no context.
                Context context = Objects.requireNonNull(getContext());
                // Draws the link bold in the app's pink colour with no underline, overriding the
                // default link style set by super.
                ds.setColor(ContextCompat.getColor(context, R.color.rosaLiverpool));
                ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                ds.setUnderlineText(false);
            }
        };

        // 15 is the length of "más información"
        spannableString.setSpan(clickableSpan, text.indexOf("más información"), text.indexOf("más información") + 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        moreInfoText.setMovementMethod(LinkMovementMethod.getInstance());
        moreInfoText.setText(spannableString);

        // Both views must be looked up before setupPager, which dereferences them directly.
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs_service);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_service);
        setupPager();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        showBottomNavigation(false);
        // Runs on every resume, so the header and the hidden bottom bar are restored after
        // returning from another screen.
        interactionListener.initCustomHeader(true,true,false, false,false, getString(R.string.pago_servicios), false);
        // Unlike setupTabs, this checks the rejected flag. It clears all three flags before
        // advancing, so a later resume does not advance again.
        if (CreditHelper.getInstance().isRejected()) {
            CreditHelper.getInstance().setRejected(false);
            CreditHelper.getInstance().setLocked(false);
            CreditHelper.getInstance().setApproved(false);
            this.viewPager.setCurrentItem(viewPager.getCurrentItem() +1);
        }
    }
}
