/*
 * Search-entry screen. On resume it hides the host navigation, focuses the search bar and raises
 * the keyboard. On Enter it picks a search type from the typed text and passes both to
 * SearchInputPresenter, which calls back navigateToResults or showError. The type is productName
 * unless the text is exactly ten digits, in which case it is pedidoNumber. A clear button is
 * visible only while the bar holds text, a more-info link is shown or hidden by a flag read from
 * FirebaseManager, and the tab lifecycle callbacks do nothing.
 */
package mx.com.mitedor.shoppingapp.myshoppings.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseFragment2;
import util.config.FirebaseManager;
import util.navigation2.ScreenManager;
import util.tabs.TabFragmentHost;

public class SearchShoppingsFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener, SearchInputView {
    private View rootView;

    private EditText searchBar;
    private ImageView clearButton;
    private ImageView backButton;

    private SearchInputPresenter presenter;
    private TextView moreInfoView;
    /**
     * Last detected search type: set to productName during setup and replaced on each Enter press.
     */
    private String searchType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_shoppings, container, false);
        // initViews must run after inflation because every lookup goes through rootView.
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        interactionListener.showNavigation(false);
        // Posting defers focus and the keyboard request until the bar has been laid out and
        // attached to the window.
        searchBar.post(new Runnable() {
            @Override
            public void run() {
                searchBar.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchBar, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    private void initViews() {
        // Only created once, so the same presenter is reused if onCreateView runs again for this
        // fragment.
        if (presenter == null) {
            presenter = new SearchInputPresenter(this);
        }
        backButton = (ImageView) rootView.findViewById(R.id.backNewSearch);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        moreInfoView= rootView.findViewById(R.id.more_info);
        moreInfoView.setVisibility(FirebaseManager.getInstance().getEnableMyShoppingsStores() ? View.VISIBLE : View.GONE);
        // Captures the fragment, because inside the anonymous listener this refers to the
        // listener.
        SearchShoppingsFragment reference = this;
        moreInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfoTicketShoppingsActivity.start(reference);
            }
        });
        searchType ="productName";
        searchBar = (EditText) rootView.findViewById(R.id.edt_header_searchbar);
        // Caps input at 100 characters, the productName upper bound in the presenter, so that
        // check can in practice only fail on the short side.
        searchBar.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        searchBar.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event starts a search, so one Enter press triggers one
                // validation; other keys and key-up events are not consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            searchType=detectSearchType(searchBar.getText().toString());
                            presenter.validateSearch(searchBar.getText().toString(),searchType);
                            return true;
                    }
                }
                return false;
            }
        });
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // clearButton is looked up after this watcher is registered, but the watcher only
                // fires on later edits, once initViews has finished.
                clearButton.setVisibility(editable.toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        clearButton = rootView.findViewById(R.id.refreshNewSearch);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBar.setText("");
                clearButton.setVisibility(View.INVISIBLE);
            }
        });
    }

    // a 10-digit number is taken as an order number, anything else as a product name
    private String detectSearchType(String value){
        String result="productName";
        // Empty or null text stays productName. For example, "1234567890" gives pedidoNumber,
        // while "12345" or "12345678901" stay productName.
        if(!TextUtils.isEmpty(value)){
            if(value.matches("[0-9]+")&& value.length()==10){
                result="pedidoNumber";
            }
        }
        return result;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        // Returns null, so no view is handed back to the tab host when state is saved.
        return null;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void navigateToResults(String value, String type) {
        SearchResultShoppingsFragment fragment = SearchResultShoppingsFragment.newInstance(value, type);
        // Pushes the results screen through the shared ScreenManager under the tag
        // SearchResultFragment.
        ScreenManager.getInstance().showFragment(fragment, "SearchResultFragment");
    }

    public static SearchShoppingsFragment newInstance() {
        return new SearchShoppingsFragment();
    }

    @Override
    public void showError(String error) {
        showErrorAlertNotification(error);
    }
}
