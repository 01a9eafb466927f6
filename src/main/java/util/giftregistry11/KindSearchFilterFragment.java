/*
 * Lists the event types held in the session under "sortGiftRegistry" as radio rows. The one the
 * user picks is saved as the event-type filter of the shared EventSearchParams. onCreateView
 * copies the list into sortOptions and then calls bindViews, populateOptions and setListeners in
 * that order, because populateOptions needs contentLayout to be bound. Picking a row or clearing
 * the filters writes the session params, sets the "updateSearchGiftRegistry" flag to true and
 * switches to tab index 2 through ScreenManager.
 */
package util.giftregistry11;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.params.giftregistryv2.EventSearchParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.navigation2.ScreenManager;

public class KindSearchFilterFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    /**
     * Stays null when the session list is missing or empty, and then no rows are built.
     */
    private String[] sortOptions;
    View rootView;
    private LinearLayout contentLayout;
    private Button cleanFiltersButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        interactionListener.initCustomHeader(false, false, false, false, false, "", false);
        rootView = inflater.inflate(R.layout.fragment_kind_search_filter, container, false);

        //Set options
        List<String> sortList = (List<String>) AppSession.getInstance().getSessionParams().get("sortGiftRegistry");
        // The unchecked cast assumes the session entry is a List of String. toArray copies the
        // items so that later changes to the list do not affect the rows.
        if (sortList != null && !sortList.isEmpty()) sortOptions = sortList.toArray(new String[sortList.size()]);

        bindViews();
        populateOptions();
        setListeners();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(interactionListener != null){
            interactionListener.initCustomHeader(false, false, false, false, false, "Mesa de regalos", false);
            interactionListener.enableMegaMenu(false);
        }
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent args) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent args) {

    }

    public void populateOptions() {

        String currentFilter = "";
        // The current type, compared without regard to case, decides which radio starts checked.
        // With no params or no type, currentFilter stays empty.
        EventSearchParams params = (EventSearchParams) AppSession.getInstance().getSessionParams().get("eventSearchParams");

        if (params != null && params.getEventType() != null){
            currentFilter = params.getEventType();
        }

        if (sortOptions == null) return;

        TextView title;
        RadioButton button;
        View row;

        for (int i = 0; i < sortOptions.length; i++) {
            // Each row carries its radio button as its tag, so a tap on the row or on the button
            // reaches selectOption with the same RadioButton. The button's own tag carries the
            // option text that selectOption saves.
            row = getLayoutInflater().inflate(R.layout.item_filter_radio_button, null);
            title = row.findViewById(net.quarerio.pif.R.id.txtTitle);
            title.setText(sortOptions[i]);

            button = row.findViewById(R.id.radioButton);
            button.setTag(sortOptions[i]);

            if (currentFilter.equalsIgnoreCase(sortOptions[i])){
                button.setChecked(true);
            } else {
                button.setChecked(false);
            }
            row.setTag(button);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectOption((RadioButton) v.getTag());
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectOption((RadioButton) v);
                }
            });
            contentLayout.addView(row);
        }
    }

    public void bindViews() {
        cleanFiltersButton = rootView.findViewById(R.id.clean_filters);
        contentLayout = rootView.findViewById(R.id.lnContent);
    }

    /**
     * Nulls both date and type on the shared params, so the date filter is cleared as well as the
     * type.
     */
    View.OnClickListener clearFiltersListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            EventSearchParams params = (EventSearchParams) AppSession.getInstance().getSessionParams().get("eventSearchParams");

            params.setEventDate(null);
            params.setEventType(null);

            AppSession.getInstance().getSessionParams().put("eventSearchParams", params);
            AppSession.getInstance().getSessionParams().put("updateSearchGiftRegistry", true);

            ScreenManager.getInstance().selectTab(2);
        }
    };

    public void setListeners() {
        cleanFiltersButton.setOnClickListener(clearFiltersListener);
    }

    /**
     * Saves the option text as the event type, then unchecks every row's radio before checking the
     * chosen one, so only one stays checked. The loop relies on each child of contentLayout having
     * a RadioButton tag, as the rows added by populateOptions do.
     */
    public void selectOption(RadioButton button) {
        EventSearchParams params = (EventSearchParams) AppSession.getInstance().getSessionParams().get("eventSearchParams");
        params.setEventType(button.getTag().toString());

        AppSession.getInstance().getSessionParams().put("eventSearchParams", params);

        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            ((RadioButton) contentLayout.getChildAt(i).getTag()).setChecked(false);
        }
        button.setChecked(true);
        AppSession.getInstance().getSessionParams().put("updateSearchGiftRegistry", true);
        ScreenManager.getInstance().selectTab(2);
    }

}
