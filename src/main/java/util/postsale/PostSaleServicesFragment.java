/*
 * Shows a product's post-sale service tickets as tabs. newInstance packs a ProductDetails into the
 * arguments, and onCreateView reads it back, shows a progress dialog and asks
 * PostSaleServicesPresenter to load tickets. onTicketsLoaded then does one of two things: it
 * switches ScreenManager to tab 1 when nothing came back, or it builds a TabsPagerAdapter over the
 * ticket types and links it to the TabLayout. The header title follows the selected page, and the
 * other view and tab-host callbacks are empty here.
 */
package util.postsale;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;
import com.mitedor.apigeeshoppings.dto.listServices.TicketListDTO;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.navigation2.ScreenManager;
import util.order3.ProductDetails;
import util.ticketlist.TabsPagerAdapter;

public class PostSaleServicesFragment
        extends BaseFragment2
        implements PostSaleServicesView, TabFragmentHost.TabFragmentListener {


    ProductDetails serviceRequest;

    /**
     * Null until the first ticket load that has types; code that uses it either checks for null or
     * runs after setupTabs.
     */
    private TabsPagerAdapter pagerAdapter;
    private String savedTitle = "", savedSubtitle = "";
    PostSaleServicesPresenter presenter;
    View rootView;
    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * A null title would throw in toString().
     */
    private void setHeaderTitle(CharSequence title) {
        interactionListener.setTitleHeader(title.toString());
    }

    /**
     * Needs pagerAdapter to be set, which is why onTicketsLoaded calls it after setupTabs.
     */
    private void setupTabCustomViews(TabLayout tabs) {
        if (tabs == null || tabs.getTabCount() <= 0)
            return;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (tab != null) {
                // The first tab starts out selected
                tab.setCustomView(pagerAdapter.createTabView(getActivity(), i, i == 0));
            }
        }
    }

    public static PostSaleServicesFragment newInstance(ProductDetails descripcionModelPostSale) {
        Bundle args = new Bundle();

        // The key must match the one onCreateView reads back.
        args.putParcelable("ARG_MODEL_MY_SHOPPING", descripcionModelPostSale);

        PostSaleServicesFragment fragment = new PostSaleServicesFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private void setupTabs(TicketListDTO ticketsList) {

        if (ticketsList.getTypeTicketsList() == null)
            return;

        // A pager that already has an adapter keeps it and only gets a refresh; tabs are built
        // from the adapter on the first load only.
        pagerAdapter = (TabsPagerAdapter) viewPager.getAdapter();
        if (pagerAdapter == null) {
            pagerAdapter = new TabsPagerAdapter(getChildFragmentManager(), getContext(), ticketsList, serviceRequest);
            viewPager.setAdapter(pagerAdapter);
            // Old tabs are cleared before setupWithViewPager creates one tab per adapter page.
            tabLayout.removeAllTabs();
            tabLayout.setupWithViewPager(viewPager);
        }
        pagerAdapter.notifyDataSetChanged();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pagerAdapter.updateTabView(getActivity(), true, tab.getCustomView());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                pagerAdapter.updateTabView(getActivity(), false, tab.getCustomView());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    @Override
    public void onTicketsLoaded(TicketListDTO ticketsList) {
        hideProgressDialog();
        // Null is what the presenter sends after a failed request; both null and an empty type
        // list move to ScreenManager tab 1 instead of showing empty tabs.
        if (ticketsList == null) {
            ScreenManager.getInstance().selectTab(1);
            return;
        }

        if (ticketsList.getTypeTicketsList() == null || ticketsList.getTypeTicketsList().length < 1 ) {
            ScreenManager.getInstance().selectTab(1);
            return;
        }

        setupTabs(ticketsList);
        setupTabCustomViews(tabLayout);
        // The pager opens on page 0, so the header starts with the first type's title; later pages
        // update it from the page-change listener.
        setHeaderTitle(ticketsList.getTypeTicketsList()[0].getTitle());

    }

    @Override
    public void onModelSelected(ProductDetails model) {

    }

    @Override
    public void onServiceResult(ApigeeAdapterDto result, ProductDetails model) {

    }

    @Override
    public void onValidationFailed(int type, String brand, String phone) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = new PostSaleServicesPresenter(this);
        // Requires construction through newInstance; without arguments getArguments() is null and
        // this line throws.
        serviceRequest = getArguments().getParcelable("ARG_MODEL_MY_SHOPPING");

        rootView = inflater.inflate(R.layout.fragment_list_post_sale_services, container, false);

        tabLayout = (TabLayout)rootView.findViewById(R.id.tablayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

        // onTicketsLoaded hides it on both success and failure.
        showProgressDialog(null);
        // The model's brand and thumbnail URL are passed as loadTickets' two arguments.
        presenter.loadTickets(serviceRequest.getBrand(), serviceRequest.getThumbnailUrl());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes made before the tickets arrive leave the header unchanged.
                if (pagerAdapter != null)
                    setHeaderTitle(pagerAdapter.getPageTitle(position));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back to this screen restores its header and navigation.
        interactionListener.initCustomHeader(false,false, false, false,false,AppSession.getInstance().getAppContext().getString(R.string.after_sale_service),false);
        interactionListener.showTitleHeader(0);
        interactionListener.showNavigation(true);
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return null;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }
}
