/*
 * Builds and drives the app's top header: back button, logo, title, search field, shopping-bag
 * button with a count badge, wishlist button and a gift-registry sub-header. The host activity
 * must implement SearchBarListener, which onAttach stores; onCreateView then inflates the layout,
 * binds every view and calls setupListeners, so the configure and set methods work only after the
 * view exists. Typing in the search field sends a debounced query to the listener, while the
 * keyboard action key or the lens icon runs performSearch, which builds a category suggestion and
 * hands it to TypeAheadNavigator. The configure methods first reset the header through
 * setExpanded(false) and then set each part's visibility; the expanded flag stored there is read
 * by the badge animation.
 */
package mx.com.mitedor.shoppingapp.searchbar.view;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

import mx.com.mitedor.atgadapterclient.dto.browse.typeahead.TypeAheadSuggestions;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.checkoutonepage.OnePageCheckoutFragment;
import mx.com.mitedor.shoppingapp.checkoutonepage.OnePageCheckoutPresenter;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.GiftMenuDialogFragment;
import mx.com.mitedor.shoppingapp.myaccount.login.view.LoginActivity;

import util.base2.BaseFragment2;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.search.TypeAheadNavigator;
import util.shoppingbag.ShoppingBagFragment;
import util.tabs.TabFragmentHost;
import util.typeahead.SearchQuery;
import util.wishlist4.WishListFragment;

public class SearchBarFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    private TextView headerTitle;
    private ImageView titleIcon;
    private ImageView lensSearchView;
    private LinearLayout bagSearchLayout;
    private View giftRegistryHeader;

    public ImageButton backButton = null;
    private ImageButton searchButton = null;
    private ImageButton bagButton = null;
    private ImageButton logoButton = null;
    private ImageButton wishlistButton = null;
    private FrameLayout searchBarLayout = null;

    public TextView badgeText = null;
    public Toolbar toolbar = null;
    public EditText searchEditText = null;
    public EditText oldSearchEditText = null;
    private ImageButton clearSearchButton = null;
    public LinearLayout navigationBar;
    public LinearLayout newSearchBar;

    public View rootView = null;
    private Timer debounceTimer;
    private Animation badgeShowAnimation;
    private RelativeLayout textLayout = null;
    private RelativeLayout fakeTextLayout = null;
    private ImageView refreshSearchView = null;
    private ImageView backNewSearchView = null;
    /**
     * Set only by setExpanded; while true, the badge show animation leaves the bag button hidden
     * when it starts.
     */
    private boolean expanded = false;

    /**
     * Callback interface for searchbar events.
     */
    public interface SearchBarListener {
        /**
         * Ejecuta la búsqueda de un query.
         *
         * @param query texto del query.
         */
        void onSearchQuery(String query);

        /**
         * Se ejecuta cuando se expande la barra de búsqueda.
         *
         * @param expanded indica si la barra fue expandida.
         */
        void onSearchExpanded(boolean expanded);

        /** Shows or hides the search bar itself. */
        void showSearchBar(Boolean show);

        /** Shows or hides the type-ahead suggestions under the bar. */
        default void showTypeAhead(boolean show) {
            onSearchExpanded(show);
        }

        /**
         * These defaults all forward to onSearchExpanded, so an implementer only has to supply
         * onSearchQuery, onSearchExpanded and showSearchBar.
         */
        default void setSearchOpen(boolean open) {
            onSearchExpanded(open);
        }

        default void onSearchBarFocused(boolean focused) {
            onSearchExpanded(focused);
        }
    }

    private SearchQuery searchTextHelper = null;
    private SearchBarListener searchListener;
    private TypeAheadNavigator suggestionsManager;

    /**
     * Screen name from AppConstants; the constructor passes it to setTAG so every instance is
     * registered under the same tag.
     */
    private static String searchTag = AppConstants.AnalyticsScreen.SEARCH.getScreenName();

    public SearchBarFragment() {
        setTAG(searchTag);
    }

    /**
     * Runs the listener's query after a 1000 ms pause. The text watcher's onTextChanged cancels
     * the previous timer before afterTextChanged calls this, so typing "tv" fast starts two timers
     * but only the second fires, one second after the last key.
     */
    private void scheduleSearch() {
        final Activity activity = getActivity();

        // Without an attached activity there is no UI thread to post to, so the query is delivered
        // at once instead of being delayed.
        if (activity == null || isAdded() == false) {
            this.searchListener.onSearchQuery(this.searchEditText.getText().toString());
            return;
        }

        debounceTimer = new Timer();
        final TimerTask taskSearch = new TimerTask() {
            @Override
            public void run() {
                // Timer threads are not the UI thread; the listener is reached through
                // runOnUiThread because it may touch views.
                activity.runOnUiThread(new TimerTask() {
                    @Override
                    public void run() {
                        searchListener.onSearchQuery(searchEditText.getText().toString());
                    }
                });
            }
        };

        debounceTimer.schedule(taskSearch, 1000);
    }

    /**
     * Rebuilt on each setBadgeCount call; badgeShowAnimation grows the bag button from its centre
     * over 250 ms.
     */
    private void createBadgeAnimations() {

        Animation hitAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        hitAnimation.setDuration(250);
        hitAnimation.setRepeatMode(Animation.REVERSE);
        hitAnimation.setRepeatCount(1);
        hitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        badgeShowAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        badgeShowAnimation.setDuration(250);
        badgeShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Makes the bag button visible as the scale-in begins, unless the header is in its
                // expanded state.
                if (!expanded)
                    bagButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        Animation hideAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        hideAnimation.setDuration(250);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bagButton.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void setTitleIconVisible(Boolean visible) {
        if (visible) {
            titleIcon.setVisibility(View.VISIBLE);
        } else {
            titleIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing once the fragment is detached, because it reads resources and rootView. The
     * badge font shrinks as digits grow: 5 uses font_maximum_icon, 42 font_big_icon, 250
     * font_medium_icon and 1234 font_minimum_icon.
     */
    public void setBadgeCount(final int count) {

        if (!isAdded()) return;

        createBadgeAnimations();

        badgeText = rootView.findViewById(R.id.badge);

        badgeText.setText(String.valueOf(count));

        if (count > 999) {
            badgeText.setTextSize(getResources().getDimension(R.dimen.font_minimum_icon));
        } else if (count > 99) {
            badgeText.setTextSize(getResources().getDimension(R.dimen.font_medium_icon));
        } else if (count > 9) {
            badgeText.setTextSize(getResources().getDimension(R.dimen.font_big_icon));
        } else {
            badgeText.setTextSize(getResources().getDimension(R.dimen.font_maximum_icon));
        }

        // The animation, not this method, makes the bag button visible, through the listener set
        // in createBadgeAnimations.
        bagButton.startAnimation(badgeShowAnimation);
    }

    /**
     * Needs every view bound by onCreateView; onCreateView calls it as its last step.
     */
    public void setupListeners() {
        // Runs the search when the keyboard action key is pressed
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView textView, int actionId, KeyEvent keyEvent) {

                // Empty text returns false so the keyboard handles the action itself. Any
                // non-empty text first pops the gift-registry back stack, even for an action that
                // is not one of the five handled below.
                if (textView.getText().toString().isEmpty() == false) {
                    ScreenManager.getInstance().popGiftRegistryBackStack();

                    // Search, done, go, send and next all run the same search, collapse the bar
                    // and consume the event by returning true.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        performSearch(textView);
                        searchListener.onSearchExpanded(false);
                        return true;
                    } else if (actionId == EditorInfo.IME_ACTION_DONE) {
                        performSearch(textView);
                        searchListener.onSearchExpanded(false);
                        return true;
                    } else if (actionId == EditorInfo.IME_ACTION_GO) {
                        performSearch(textView);
                        searchListener.onSearchExpanded(false);
                        return true;
                    } else if (actionId == EditorInfo.IME_ACTION_SEND) {
                        performSearch(textView);
                        searchListener.onSearchExpanded(false);
                        return true;
                    } else if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        performSearch(textView);
                        searchListener.onSearchExpanded(false);
                        return true;
                    }
                }
                return false;
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including clearing to an empty field, so clearing also
                // sends an empty query after the delay.
                scheduleSearch();

                if (searchEditText.getText().toString().length() != 0) {

                    // The clear button collapses when the field is empty, while the refresh icon
                    // becomes INVISIBLE and keeps its space in the layout.
                    clearSearchButton.setVisibility(View.VISIBLE);
                    refreshSearchView.setVisibility(View.VISIBLE);

                } else {
                    clearSearchButton.setVisibility(View.GONE);
                    refreshSearchView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancels the pending query before afterTextChanged schedules a new one; this is
                // what gives the debounce.
                if (debounceTimer != null)
                    debounceTimer.cancel();
            }
        });

        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            }
        });

        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the text watcher, which hides this button and schedules
                // a search for the empty text.
                searchEditText.setText("");
            }
        });

        refreshSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });

        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping either the new or the old search field only asks the listener to expand
                // the bar.
                searchListener.onSearchExpanded(true);
            }
        });

        oldSearchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchListener.onSearchExpanded(true);
            }
        });
    }

    // region Action handlers

    /**
     * Executes the actual search.
     *
     * @param textView textfield with the search query.
     */
    public void performSearch(final TextView textView) {

        // Empty or single-character queries are not processed
        if (textView.getText().toString().isEmpty() || textView.getText().toString().length() <= 1) {
            // Length is checked before trimming, so "a" is rejected but " a" (two characters) goes
            // on.
            return;
        } else {
            AnalyticsManager.getInstance().trackSearchEvent(textView.getText().toString());
            // Requires an attached activity; the keyboard is closed before the search result
            // screen opens.
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }

        if (textView.getText() != null) {

            // The trimmed text becomes the label, so "  tv " is sent as "tv", while openTypeAhead
            // receives the untrimmed text.
            String query = !TextUtils.isEmpty(textView.getText().toString()) ? textView.getText().toString().trim() : "";

            // The query is turned into a category suggestion with no category id, shown as the
            // "CLP" view under the all-departments breadcrumb and not redirected to the web; Gson
            // parses it into the same type as a real suggestion.
            String defaultSearch = "{label: \"" + query + "\",\n" +
                    "type: \"category\",\n" +
                    "categoryId: \"\",\n" +
                    "showView: \"CLP\",\n" +
                    "breadCrumb: \"Todos los departamentos\",\n" +
                    "redirectsToWeb: false}";
            Gson gson = new Gson();
            TypeAheadSuggestions searchSuggestion = gson.fromJson(defaultSearch, TypeAheadSuggestions.class);

            suggestionsManager.openTypeAhead(searchSuggestion, textView.getText().toString());
        }
    }

    /**
     * Hides the back button.
     */
    public void hideBackButton2() {
        if (backButton != null) {
            backButton.setVisibility(GONE);
        }
    }

    /**
     * Hides both bars; setNavigationVisible can show either one again.
     */
    public void hideNavigationBars() {
        newSearchBar.setVisibility(GONE);
        navigationBar.setVisibility(GONE);
    }

    /**
     * Reinicia el header.
     *
     * @param isBackButtonVisible    Indicador de visibilidad del botón de back.
     * @param isActionsLayoutVisible Indicador de visibilidad de los botones del header.
     * @param isLogoVisible          Indicador de visibilidad del logo.
     * @param isSearchButtonVisible  Indicador de visibilidad del botón de búsqueda.
     * @param isBagVisible           Indicador de visibilidad de la bolsa de compras.
     * @param headerTitle            Título del header.
     * @param isSearchBarVisible     Indicador de visibilidad de la barra de búsqueda.
     */
    public void configureHeader(Boolean isBackButtonVisible,
                                Boolean isActionsLayoutVisible,
                                Boolean isLogoVisible,
                                Boolean isSearchButtonVisible,
                                Boolean isBagVisible,
                                String headerTitle,
                                Boolean isSearchBarVisible) {

        // Resets the expanded state first, which hides the search, bag and badge controls before
        // the flags below show some of them again.
        setExpanded(false);

        setBackButtonVisible(isBackButtonVisible);
        setLogoVisible(isLogoVisible);

        // With the logo shown, the title text is cleared. The Boolean flags are unboxed, so a null
        // flag throws.
        setTitle(isLogoVisible ? "" : headerTitle);
        setTitleIconVisible(false);
        setSearchBarVisible(isSearchBarVisible);

        // The bag/search group shows when any of the three flags is true. Otherwise an empty or
        // null title also hides the bag, search and badge views; a non-empty title hides only the
        // group.
        if (isActionsLayoutVisible || isSearchButtonVisible || isBagVisible) {
            setSearchButtonVisible(isSearchButtonVisible);
            setBagVisible(isBagVisible);
            bagSearchLayout.setVisibility(VISIBLE);
        } else if (TextUtils.isEmpty(headerTitle)) {
            bagButton.setVisibility(GONE);
            searchButton.setVisibility(GONE);
            badgeText.setVisibility(GONE);
            bagSearchLayout.setVisibility(GONE);
        }else {
            bagSearchLayout.setVisibility(GONE);
        }

        rootView.findViewById(R.id.layout_header_gift_registry).setVisibility(GONE);

        // The text areas hide only when there is no logo and the title is exactly the empty
        // string; a null title keeps them visible.
        if(isLogoVisible || headerTitle == null || !headerTitle.equalsIgnoreCase("")) {
            textLayout.setVisibility(VISIBLE);
            fakeTextLayout.setVisibility(VISIBLE);
        } else {
            textLayout.setVisibility(GONE);
            fakeTextLayout.setVisibility(GONE);
        }
    }

    /**
     * Same steps as configureHeader, with a caller-chosen title icon and a keepTextVisible flag
     * that keeps the text areas shown for an empty title.
     */
    public void configureHeaderExtended(Boolean isBackButtonVisible,
                                Boolean isActionsLayoutVisible,
                                Boolean isLogoVisible,
                                Boolean isSearchButtonVisible,
                                Boolean isBagVisible,
                                String headerTitle,
                                Boolean isSearchBarVisible,
                                Boolean keepTextVisible,
                                Boolean showTitleIcon) {

        setExpanded(false);

        setBackButtonVisible(isBackButtonVisible);
        setLogoVisible(isLogoVisible);

        setTitle(isLogoVisible ? "" : headerTitle);
        setTitleIconVisible(showTitleIcon);
        setSearchBarVisible(isSearchBarVisible);

        if (isActionsLayoutVisible || isSearchButtonVisible || isBagVisible) {
            setSearchButtonVisible(isSearchButtonVisible);
            setBagVisible(isBagVisible);
            bagSearchLayout.setVisibility(VISIBLE);
        } else if (TextUtils.isEmpty(headerTitle)) {
            bagButton.setVisibility(GONE);
            searchButton.setVisibility(GONE);
            badgeText.setVisibility(GONE);
            bagSearchLayout.setVisibility(GONE);
        }else {
            bagSearchLayout.setVisibility(GONE);
        }

        rootView.findViewById(R.id.layout_header_gift_registry).setVisibility(GONE);

        // Here the title is dereferenced when the logo is hidden, so a null headerTitle with
        // isLogoVisible false throws.
        if(isLogoVisible || !headerTitle.equalsIgnoreCase("") || keepTextVisible) {
            textLayout.setVisibility(VISIBLE);
            fakeTextLayout.setVisibility(VISIBLE);
        } else {
            textLayout.setVisibility(GONE);
            fakeTextLayout.setVisibility(GONE);
        }
    }

    /**
     * configureHeader hides the gift-registry layout, so it runs first and the layout is shown
     * again afterwards only when isGiftRegistryVisible is true.
     */
    public void configureGiftRegistry(Boolean isBackButtonVisible,
                                      Boolean isActionsLayoutVisible,
                                      Boolean isLogoVisible,
                                      Boolean isSearchButtonVisible,
                                      Boolean isBagVisible,
                                      String headerTitle,
                                      Boolean isSearchBarVisible,
                                      Boolean isGiftRegistryVisible,
                                      String giftRegistryTitle) {

        configureHeader(isBackButtonVisible, isActionsLayoutVisible, isLogoVisible, isSearchButtonVisible, isBagVisible, headerTitle, isSearchBarVisible);

        if (!isGiftRegistryVisible) {
            giftRegistryHeader.setVisibility(GONE);
        } else {
            giftRegistryHeader.setVisibility(VISIBLE);
            TextView titleTextView = giftRegistryHeader.findViewById(R.id.header_gift_registry_textview_title);
            titleTextView.setVisibility(VISIBLE);
            ImageView menuImageView = giftRegistryHeader.findViewById(R.id.header_gift_registry_image_more_menu);
            menuImageView.setVisibility(VISIBLE);

            // An empty or null giftRegistryTitle keeps whatever text the title view already has.
            if (!TextUtils.isEmpty(giftRegistryTitle)) {
                titleTextView.setText(giftRegistryTitle);
            }

            // Each call replaces the menu listener. While a loading screen is shown the tap is
            // ignored; otherwise it adds the menu dialog to the back stack under "GiftMenuDialog",
            // or, when it is already shown, pops back to that entry instead of adding a second
            // one.
            menuImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!ScreenManager.getInstance().isLoadingVisible()) {
                        if(!ScreenManager.getInstance().isFragmentShown(GiftMenuDialogFragment.class)) {
                            GiftMenuDialogFragment f = new GiftMenuDialogFragment();
                            AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().beginTransaction()
                                    .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_pop_in, R.anim.slide_pop_out)
                                    .add(R.id.fragment_container, f)
                                    .addToBackStack("GiftMenuDialog")
                                    .commit();
                        } else {
                            ScreenManager.getInstance().popBackStackTo("GiftMenuDialog");
                        }
                    }
                }
            });
        }
    }

    // endregion

    public void setTitle(final String title) {
        // searchTextHelper is created in onCreateView, so this needs the view to have been built.
        searchTextHelper.setQuery(title);

        if (headerTitle != null) {
            headerTitle.setText(!TextUtils.isEmpty(title) ? title : "");
        }
    }

    /**
     * The button's state comes from the main tabs: at position 1 it is hidden and at any other
     * position shown. When the activity held by AppSession is not a MainActivity the button is
     * left as it is.
     */
    public void setBackButtonVisible(Boolean visible) {
        if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
            if( ((MainActivity)AppSession.getInstance().getRemoteConfig()).mainTabs.getCurrentPosition() == 1 ) {
                backButton.setVisibility(GONE);
            } else {
                backButton.setVisibility(VISIBLE);
            }
        }
    }

    public void setBagVisible(Boolean visible) {
        bagButton.setVisibility(visible ? VISIBLE : GONE);
        badgeText.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * True shows the new search bar and false shows the navigation bar; neither branch hides the
     * other bar.
     */
    public void setNavigationVisible(Boolean visible) {
        if (visible)
            newSearchBar.setVisibility(View.VISIBLE);
        else
            navigationBar.setVisibility(View.VISIBLE);
    }

    public void setLogoVisible(Boolean visible) {
        logoButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Looks the menu icon up through getView, so it fails while no view exists; any exception is
     * printed and ignored. INVISIBLE keeps the icon's space, and hiding also removes its click
     * listener, which only configureGiftRegistry sets again.
     */
    public void setGiftMenuVisible(boolean visible) {
        try {
            View giftMenu = getView().findViewById(R.id.header_gift_registry_image_more_menu);
            giftMenu.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

            if(!visible) {
                giftMenu.setOnClickListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMenuGiftTableVisible(boolean visible) {
        setGiftMenuVisible(visible);
    }

    public void setWishlistVisible(Boolean visible) {
        wishlistButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSearchBarVisible(Boolean visible) {
        searchBarLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSearchButtonVisible(Boolean visible) {
        searchButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Takes one of the View visibility constants and applies it to both the real and the
     * placeholder text layouts.
     */
    public void setTextLayoutsVisibility(int visibility) {
        textLayout.setVisibility(visibility);
        fakeTextLayout.setVisibility(visibility);
    }

    /**
     * The bag/search group and wishlist follow the flag, while the search, bag and badge views are
     * hidden in both cases; setBagVisible, setSearchButtonVisible or the badge animation show them
     * again.
     */
    public void setExpanded(boolean bool) {
        expanded = bool;

        bagSearchLayout.setVisibility(bool ? VISIBLE : GONE);
        wishlistButton.setVisibility(bool ? VISIBLE : GONE);
        searchButton.setVisibility(GONE);
        bagButton.setVisibility(GONE);
        badgeText.setVisibility(GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement SearchBarListener; otherwise attaching fails with a
            // ClassCastException naming the context.
            searchListener = (SearchBarListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_bar, container, false);

        searchTextHelper = new SearchQuery();
        suggestionsManager = new TypeAheadNavigator();

        backButton = rootView.findViewById(R.id.btn_header_back);
        searchButton = rootView.findViewById(R.id.btn_header_search);
        bagButton = rootView.findViewById(R.id.btn_header_bag);
        logoButton = rootView.findViewById(R.id.img_header_logo);
        wishlistButton = rootView.findViewById(R.id.btn_wishlist);

        headerTitle = rootView.findViewById(R.id.txt_header_title);
        titleIcon = rootView.findViewById(R.id.icon_title);
        searchBarLayout = rootView.findViewById(R.id.ll_header_searchbar);
        giftRegistryHeader = rootView.findViewById(R.id.layout_header_gift_registry);
        bagSearchLayout = rootView.findViewById(R.id.linear_bag_search);
        navigationBar = rootView.findViewById(R.id.navigationnBar);
        newSearchBar = rootView.findViewById(R.id.new_search_bar);
        textLayout = rootView.findViewById(R.id.rlText);
        fakeTextLayout = rootView.findViewById(R.id.rlTextFake);
        oldSearchEditText = rootView.findViewById(R.id.edt_header_searchbar_old);
        searchEditText = rootView.findViewById(R.id.edt_header_searchbar);
        badgeText = rootView.findViewById(R.id.badge);
        clearSearchButton = rootView.findViewById(R.id.btn_header_clear_search);
        refreshSearchView = rootView.findViewById(R.id.refreshNewSearch);
        backNewSearchView = rootView.findViewById(R.id.backNewSearch);
        lensSearchView = rootView.findViewById(R.id.lens_search);
        //Bind listener events
        backButton.setOnClickListener(backClickListener);
        backNewSearchView.setOnClickListener(backClickListener);
        logoButton.setOnClickListener(homeClickListener);
        searchButton.setOnClickListener(searchClickListener);
        bagButton.setOnClickListener(bagClickListener);
        lensSearchView.setOnClickListener(lensClickListener);
        wishlistButton.setOnClickListener(wishlistClickListener);
        toolbar = rootView.findViewById(R.id.toolbar);
        // Gives the logo the initial focus instead of the search field.
        logoButton.requestFocus();

        MainActivity mainActivity;
        // Registers the header's toolbar as the activity's support action bar once the fragment is
        // attached to a MainActivity.
        if ((mainActivity = (MainActivity) getActivity()) != null) {
            mainActivity.setSupportActionBar(toolbar);
        }

        setupListeners();
        return rootView;
    }

    // region Click handlers

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the activity held by AppSession for back navigation and falls back to the base
            // fragment's goBack when there is none.
            Activity activity = AppSession.getInstance().getRemoteConfig();
            if (activity != null) {
                activity.onBackPressed();
            } else {
                goBack();
            }
        }
    };

    private View.OnClickListener homeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            // Collapses the search first. The home screen opens only when AppSession's activity is
            // a MainActivity, and "botonHome" is set in the session params before it opens.
            searchListener.onSearchExpanded(false);
            if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {

                AppSession.getInstance().getSessionParams().put("botonHome", true);
                final MainActivity mainActivity = (MainActivity) AppSession.getInstance().getRemoteConfig();

                // When the current tracked screen is the one-page checkout, its express-checkout
                // callback runs first and the home screen opens on completion.
                if (AppSession.getInstance().getAnalyticsTracker() instanceof OnePageCheckoutFragment) {

                    ((OnePageCheckoutFragment) AppSession.getInstance().getAnalyticsTracker()).runExpressCheckoutCallback(new OnePageCheckoutPresenter.Callback2() {
                        @Override
                        public void onComplete() {
                            mainActivity.showHome();
                        }
                    });
                } else {
                    mainActivity.showHome();
                }
            }
        }
    };
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Swaps the logo, title areas and gift-registry header for the search field, then
            // tells the listener the bar is expanded.
            setLogoVisible(Boolean.FALSE);
            textLayout.setVisibility(View.GONE);
            fakeTextLayout.setVisibility(View.GONE);
            searchBarLayout.setVisibility(View.VISIBLE);
            giftRegistryHeader.setVisibility(View.GONE);

            searchListener.onSearchExpanded(true);

            // Clear typeahead data.
            getContext().getSharedPreferences("WaysToPDP", Context.MODE_PRIVATE).edit().clear().apply();
        }
    };

    private View.OnClickListener bagClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {

                // Opens the bag only when it is not already the current screen, so repeated taps
                // do not stack it. Any exception here is swallowed.
                if (ScreenManager.getInstance().getCurrentFragment().getClass() != ShoppingBagFragment.class) {
                    ScreenManager.getInstance().popGiftRegistryBackStack();
                    ScreenManager.getInstance().showFragment(new ShoppingBagFragment(), ShoppingBagFragment.TAG);

                    PropertiesManager mgr = PropertiesManager.getInstance();
                    String sessionId = "";
                    // The analytics event gets an empty session id when the property is not set.
                    if (!TextUtils.isEmpty(mgr.getProperty(PropertiesManager.PropertyKey.SessionId))) {
                        sessionId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId);
                    }
                    AnalyticsManager.getInstance().trackBagView(getString(R.string.menu_my_bag), sessionId);

                }
            } catch (Exception e) {
                e.getMessage();
            }

        }
    };

    private View.OnClickListener wishlistClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {

                // Logged-in users go straight to the wishlist; others go to login with extras
                // naming the wishlist as the target, under request code 2000.
                if (AppSession.getInstance().isUserLoggedIn()) {
                    ScreenManager.getInstance().showFragment(WishListFragment.newInstance(), WishListFragment.TAG);
                } else {
                    Intent wishListIntent = new Intent(AppSession.getInstance().getRemoteConfig(), LoginActivity.class);
                    wishListIntent.putExtra("GO_TO_FRAGMENT", "wish list");
                    wishListIntent.putExtra("FROM", "shopping bag");
                    wishListIntent.putExtra("IDENTIFIER", "wish list");
                    AppSession.getInstance().getRemoteConfig().startActivityForResult(wishListIntent, 2000);
                }

            } catch (Exception e) {
                e.getMessage();
            }


        }
    };

    private View.OnClickListener lensClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Follows the same rules as the keyboard action, so one-character queries are ignored,
            // but it does not collapse the bar.
            performSearch(searchEditText);
        }
    };

    // endregion

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        // Returns the same root view for the tab host to keep; nothing is written to the bundle.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) { }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }
}
