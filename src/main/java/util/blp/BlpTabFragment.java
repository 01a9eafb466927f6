/*
 * Builds a tab page as a vertical stack of sections, from a page description passed in the
 * fragment arguments. onViewCreated reads the page, its name and any search text, picks a title
 * from the cells, then has addSections turn each recognised cell into a view appended to one
 * container. Taps on grids, banners, dropdown rows and carousels go to a PageNavigator and send
 * analytics events. The last dropdown's header text and circle image are kept in fields so the
 * BlpViewListener style callbacks can restyle them after inflation. The name and search text are
 * static, so every instance shares the values set by the most recent one.
 */
package util.blp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.Objects;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.home.BannerItem;
import mx.com.mitedor.atgadapterclient.dto.browse.recomendations.RecommendedItem;
import mx.com.mitedor.atgadapterclient.dto.common.ContebioDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.blp.view.widget.ExpandableHeightGridView;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.BannerItemListener;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ModalWebViewFragment;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;
import mx.com.mitedor.shoppingapp.common.ViewUtils;

import util.tabs.TabFragmentHost;
import util.browse2.BlpPage;
import util.browse2.BrowseCell;
import util.browse2.BrowseMapper;
import util.browse2.CampaignCategory;
import util.browse2.CategoryItem;
import util.browse2.NavNode;
import util.browse2.StoreLocation;
import util.banner3.HomeBannerCarousel;
import util.base2.BaseFragment2;
import util.carousel.BannerCarousel;
import util.carousel3.CarouselListener;
import util.carousel3.CarouselView;
import util.config.FirebaseManager;
import util.banner.ActiveWebViewHolder;
import util.network.ApiClient;
import util.network.AtgAdapterClient.ResponseListener;
import util.navigation.BrandColorStyler;
import util.navigation.PageNavigator;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.blp.BlpViewListener;
import util.recommendation.RecommendationData;
import util.adapters.DropdownAdapter;
import util.adapters.GridAdapter;

public class BlpTabFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener, BlpViewListener {
    /**
     * Set from the arguments in onViewCreated, and filled in by addBannerSection only while it is
     * still empty. It is the first segment of analytics paths and the dropdown header.
     */
    public static String blpName = "";
    /**
     * When not empty, banner selection tracking reports the source as "Search: " plus this text;
     * otherwise it reports "Navegación".
     */
    public static String searchQuery = "";
    private View rootView;
    /**
     * Vertical layout found in onCreateView. Every section is appended here in the order it is
     * built, so no section can be added before the view exists.
     */
    private LinearLayout container;
    private BlpPage tabData;
    private HomeBannerCarousel bannerAdapter;
    private LayoutInflater inflater;
    private PageNavigator actionHandler;
    /**
     * Holds only the most recently added grid, so onDestroy releases that grid's adapter and no
     * other.
     */
    private ExpandableHeightGridView expandableGrid;
    SharedPreferences.Editor prefsEditor;
    /**
     * Chosen in onViewCreated before any section is built, because the main banner text and banner
     * click tracking both read it.
     */
    private String categoryTitle = "";
    /**
     * The circle image and the header text belong to the last dropdown inflated. The style
     * callbacks do nothing while these fields are null.
     */
    private ImageView circleImage;
    private TextView dropdownText;
    RecyclerView dropdownRecycler;
    /**
     * When set, it is handed to the adapter of each dropdown built afterwards; dropdowns already
     * built are unaffected.
     */
    StoreLocation storeLocation;
    private int selectedIndex = -1;

    /**
     * Replaced for every cell in addSections, so onDestroy can clear only the last one.
     */
    private BrandColorStyler blpTracker;

    @Override
    public void setCircleTint(int color) {
        // The color argument is a resource id resolved through the context, not a color value. The
        // tint is set on the drawable returned by DrawableCompat.wrap.
        if (circleImage != null) {
            Drawable drawable = DrawableCompat.wrap(circleImage.getDrawable());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(getActivityContext(), color));
        }
    }

    @Override
    public void setStoreLocation(int selectedPosition, int selectedRank) {
        // Position and rank are stored together and only reach dropdowns created after this call.
        storeLocation = new StoreLocation(selectedPosition, selectedRank);
    }

    /**
     * The grid is filled with the cell's categories. A tapped collection opens a collection page
     * and any other item opens the clp page. The item is then looked up again by id for tracking,
     * and the event is skipped when the lookup finds nothing.
     */
    private void addGridSection(BrowseCell sectionData) {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.item_blp_gridview, container, false);
        expandableGrid = view.findViewById(R.id.item_blp_gridview);
        GridAdapter gridViewAdapter = new GridAdapter();
        gridViewAdapter.setItems(sectionData.getCategories());
        gridViewAdapter.setOnItemClickListener(categoryItem -> {
            if (categoryItem.isCollection()) {
                actionHandler.openCollectionPage(categoryItem.getId());
            } else if (categoryItem.isForcePlp()) {
                actionHandler.openClpPage(categoryItem.getId());
            } else {
                actionHandler.openClpPage(categoryItem.getId());
            }
            CategoryItem category = gridViewAdapter.findItemById(categoryItem.getId());
            if (category != null)
                AnalyticsManager.getInstance().trackNavigationEvent(category.getName(), category.getId());
        });

        expandableGrid.setExpanded(true);
        expandableGrid.setAdapter(gridViewAdapter);
        // Like every section builder, this appends at the end of the container, so grids appear in
        // cell order.
        container.addView(view);
    }

    /**
     * Reached for every cell type that addSections does not name. A cell without a main category
     * adds nothing.
     */
    private void addBannerSection(BrowseCell section) {
        if (section.getMainCategory() != null) {
            // An existing name is kept; otherwise the main category name is used, or "" if that
            // name is empty. Example: with blpName "" and the name "Hogar", blpName becomes
            // "Hogar"; with blpName "Moda", it stays "Moda".
            blpName = !blpName.equalsIgnoreCase("") ? blpName : (section.getMainCategory() != null && !TextUtils.isEmpty(section.getMainCategory().getName()) ? section.getMainCategory().getName() : "");
            View view = inflater.inflate(R.layout.item_blp_main_banner, container, false);
            ImageView mainImage = view.findViewById(R.id.item_main_banner_imageview);
            TextView mainText = view.findViewById(R.id.item_main_banner_textview);

            mainText.setText(categoryTitle);
            // The title text shows only for "textBanner" cells; other cell types that fall through
            // to here show only the image.
            mainText.setVisibility(section.getTypeOfCell().equals("textBanner") ? View.VISIBLE : View.GONE);

            ViewUtils.setTextViewColor(mainText, section.getMainCategory().getTextColor());
            ViewUtils.setViewBackgroundColor(mainText, section.getMainCategory().getColor());

            // The image is fitted and center-cropped. A placeholder shows while it loads, and a
            // not-available drawable replaces it if the load fails.
            Picasso.get().load(section.getMainCategory().getImage()).fit().centerCrop()
                    .placeholder(ContextCompat.getDrawable(container.getContext(), R.drawable.ic_placeholder_image_plp))
                    .error(R.drawable.ic_placeholder_not_available_image_plp)
                    .into(mainImage);

            mainImage.setClickable(section.getMainCategory().isActive());
            // An inactive category gets a null listener as well as being unclickable, so taps on
            // its image do nothing.
            mainImage.setOnClickListener(section.getMainCategory().isActive() ? v -> onBannerClick(section) : null);

            container.addView(view);
        }
    }

    /**
     * A cell without child categories adds nothing. The view fields are reassigned before
     * applyPrimaryColor is called on the styler, which was built with this fragment as its
     * BlpViewListener, because the style callbacks act only on those fields.
     */
    private void addDropdownSection(BrowseCell section, String parentTitle) {
        if (section.getChildCategories() != null) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_blp_new_dropdown, container, false);

            dropdownRecycler = view.findViewById(R.id.recycler_drop_blp);
            dropdownText = view.findViewById(R.id.item_dropdown_child_textview);
            circleImage = view.findViewById(R.id.imageview_circle);

            blpTracker.applyPrimaryColor();


            // The header keeps the layout's own text unless a non-empty parent title is given.
            if (parentTitle != null && !TextUtils.isEmpty(parentTitle)) {
                dropdownText.setText(parentTitle);
            }

            DropdownAdapter adapter = storeLocation != null ? new DropdownAdapter(section, getContext(), storeLocation) :
                    new DropdownAdapter(section, getContext());

            // Row taps are routed through navigateFromDropdown into the shared handleNavigation
            // logic.
            adapter.setOnNodeClickListener(this::navigateFromDropdown);

            dropdownRecycler.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            dropdownRecycler.setLayoutManager(layoutManager);
            dropdownRecycler.setAdapter(adapter);

            container.addView(view);
        }
    }

    /**
     * Used for both "carousel" and "relatedItems" cells. Tapping an item opens the product page by
     * product id and group type, then tracks the click; the more link does nothing.
     */
    private void addCarouselSection(BrowseCell section) {
        CarouselView carousel = new CarouselView(getContext(),
                section.getRecommendations(), new CarouselListener() {
            @Override
            public void onMoreLinkClicked(RecommendationData arg0) {
            }

            @Override
            public void onItemClicked(RecommendedItem data, String imageUrl) {
                actionHandler.openProductPage(data.getProductId(), data.getGroupType());
                AnalyticsManager.getInstance().trackRecommendationClick(data.getProductId(), data.getDisplayName(), data.getProductId());
            }
        }, false, false, true, 3.0, "");
        container.addView(carousel);
    }

    /**
     * Needs API level M only because it can call addTextSection.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void addSections() {
        // Cells are handled in list order, and a cell whose type is null adds no view.
        for (BrowseCell section : tabData.getCells()) {
            // A new styler is built for each cell with the upper-cased page name; for example
            // "Hogar" becomes "HOGAR".
            blpTracker = new BrandColorStyler(BlpTabFragment.this, blpName.toUpperCase());
            if (section.getTypeOfCell() != null) {
                switch (section.getTypeOfCell()) {
                    case "bannerCarousel":
                        this.addBannerCarouselView(section);
                        break;
                    case "bannerGrid":
                        this.addBannerGridView(section);
                        break;
                    case "video":
                        this.addVideoView(section);
                        break;
                    case "texto":
                        this.addTextSection(section);
                        break;
                    case "carousel":
                        this.addCarouselSection(section);
                        break;
                    case "relatedItems":
                        this.addCarouselSection(section);
                        break;
                    case "dropDown":
                        // Building the dropdown is wrapped in two styler calls: the gray color is
                        // applied before the views exist and the carbon color after they are
                        // inflated.
                        blpTracker.applyGrayColor();
                        this.addDropdownSection(section, blpName);
                        blpTracker.applyCarbonColor();
                        break;
                    case "grid":
                        this.addGridSection(section);
                        // The styler for a grid cell is disposed as soon as the grid is added.
                        blpTracker.dispose();
                        break;
                    case "banners":
                        this.addBannerCarousel(section);
                        break;
                    case "contebio":
                        this.addContebioSection(section);
                        break;
                    // Any other non-null type, such as "mainBanner" or "textBanner", is treated as
                    // a main banner.
                    default:
                        this.addBannerSection(section);
                        break;
                }
            }
        }
    }

    /**
     * After tracking, the destination is chosen in this order: a web redirect, then a collection,
     * then a forced plp node, and otherwise the category id. The event path joins the name, an
     * optional label and the child: with "Hogar", an empty label and "Sala" it is "Hogar/Sala",
     * and with the label "Muebles" it is "Hogar/Muebles/Sala".
     */
    private void handleNavigation(NavNode class_container, String category_id, String category_label, String child_category) {
        String categoryEvent = blpName + "/" + (!TextUtils.isEmpty(category_label) ? category_label + "/" : "") + child_category;
        AnalyticsManager.getInstance().trackLeftMenuEvent(categoryEvent, getString(R.string.navegacion), "goToNextStep");
        AnalyticsManager.getInstance().trackMenuView(categoryEvent, getString(R.string.menulateral), getString(R.string.navegacion));

        // When a web redirect is present, something happens only if urlRedirection equals
        // "external", ignoring case. Any other value leaves the tap without navigation.
        if (class_container != null && !TextUtils.isEmpty(class_container.getRedirectsToWeb())) {
            if (!TextUtils.isEmpty(class_container.getUrlRedirection()) && class_container.getUrlRedirection().equalsIgnoreCase("external")) {
                // The remote config value is searched by substring for the node id. On a match the
                // URL opens in the in-app web view activity; otherwise it opens through
                // ACTION_VIEW.
                String redirectionCategoryExternal = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.CatViajesWebInternal);
                if (redirectionCategoryExternal.contains(class_container.getId()) || redirectionCategoryExternal.contains(class_container.getId())) {
                    ModalWebViewNavigationActivity vcRedirectNavigation = new ModalWebViewNavigationActivity();
                    Intent viewControllerIndent = new Intent(AppSession.getInstance().getAppContext(), vcRedirectNavigation.getClass());
                    // The in-app activity receives the URL, an empty title and navigationBar set
                    // to true.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", class_container.getRedirectsToWeb());
                    bundle.putString("title", "");
                    bundle.putBoolean("navigationBar", true);
                    viewControllerIndent.putExtras(bundle);
                    AppSession.getInstance().getAppContext().startActivity(viewControllerIndent);
                } else {
                    try {
                        // The URL is trimmed before parsing. Any exception while parsing or
                        // starting the activity shows the error alert instead.
                        Uri url = Uri.parse(class_container.getRedirectsToWeb().trim());
                        startActivity(new Intent(Intent.ACTION_VIEW, url));
                    } catch (Exception ignored) {
                        showErrorAlertNotification(getString(R.string.register_msg_error));
                    }
                }

            }
        } else if (class_container != null && class_container.isCollection()) {
            actionHandler.openCollectionPage(class_container.getId());
        } else if (class_container != null && class_container.isForcePlp()) {
            actionHandler.openClpPage(class_container.getId());
            AnalyticsManager.getInstance().trackNavigationEvent(class_container.getName(), class_container.getId());
            prefsEditor = AppSession.getInstance().getAppContext().getSharedPreferences("WaysToPDP", Context.MODE_PRIVATE).edit();
            // Stores "Categoria" in the "WaysToPDP" preferences. The child name is used unless it
            // equals the view-all string, in which case the label is stored.
            prefsEditor.putString("Categoria", !child_category.equals(getString(R.string.view_all)) ? child_category : category_label);
            prefsEditor.apply();
        } else {
            // Custom category ids open the plp page. All other ids first clear
            // AppConstants.pushEnabled and then open the clp page.
            if (CommonUtils.isCustomCategoryId(category_id))
                actionHandler.openPlpPage(category_id);
            else {
                AppConstants.pushEnabled = false;
                actionHandler.openClpPage(category_id);
            }

            AnalyticsManager.getInstance().trackNavigationEvent(class_container.getName(), class_container.getId());
            prefsEditor = AppSession.getInstance().getAppContext().getSharedPreferences("WaysToPDP", Context.MODE_PRIVATE).edit();
            prefsEditor.putString("Categoria", child_category);
            prefsEditor.apply();
        }
    }

    private void navigateFromDropdown(NavNode navigation) {
        // The node id serves as the category id and the label is empty, so the tracked path is the
        // page name plus "/" plus the node name.
        handleNavigation(navigation, navigation.getId(), "", navigation.getName());
    }

    /**
     * A collection opens the collection page and anything else opens the clp page. The event is
     * tracked under categoryTitle rather than the category's own name.
     */
    private void onBannerClick(BrowseCell section) {
        if (section.getMainCategory().isCollection()) {
            actionHandler.openCollectionPage(section.getMainCategory().getId());
        } else {
            actionHandler.openClpPage(section.getMainCategory().getId());
        }
        AnalyticsManager.getInstance().trackNavigationEvent(categoryTitle, section.getMainCategory().getId());

        CampaignCategory banner = section.getMainCategory();

        // Selection tracking runs only for a non-empty campaign. Example: searchQuery
        // "Search-tenis" is reported as "Search: tenis".
        if (banner.getCampaign() != null && !banner.getCampaign().isEmpty()) {
            actionHandler.trackSelection(banner.getCampaign(), banner.getTitle(),
                    banner.getView(), banner.getPosition(),
                    !searchQuery.isEmpty() ? "Search: " + searchQuery.replace("Search-", "") : "Navegación",
                    "blp".toUpperCase(), blpName);
        }
    }

    /**
     * Handles "banners" cells. BrowseMapper converts the cell into banner content, and taps on
     * inactive items are ignored. The field keeps only the latest carousel.
     */
    private void addBannerCarousel(BrowseCell section) {
        bannerAdapter = new HomeBannerCarousel(getContext(), BrowseMapper.toBannerContent(section), new BannerItemListener() {
            @Override
            public void onItemClicked(BannerItem item, String trackText) {
                if (item.isActive()) {
                    if (item.isCollection()) {
                        actionHandler.openCollectionPage(item.getId());
                    } else {
                        actionHandler.openClpPage(item.getId());
                    }
                    AnalyticsManager.getInstance().trackNavigationEvent(item.getTitle(), item.getId());
                }
            }
        });
        container.addView(bannerAdapter);
    }

    /**
     * This method and the two below build the same BannerCarousel. They pass the cell type
     * through, so the carousel receives "bannerCarousel", "bannerGrid" or "video".
     */
    private void addBannerCarouselView(BrowseCell section) {
        BannerCarousel carousel = new BannerCarousel(getActivityContext(),
                section.getBannerContent(), section.getTypeOfCell(),
                actionHandler, section.getMainCategory());
        container.addView(carousel);
    }

    private void addBannerGridView(BrowseCell section) {
        BannerCarousel carousel = new BannerCarousel(getActivityContext(),
                section.getBannerContent(), section.getTypeOfCell(),
                actionHandler, section.getMainCategory());
        container.addView(carousel);
    }

    private void addVideoView(BrowseCell section) {
        BannerCarousel carousel = new BannerCarousel(getActivityContext(),
                section.getBannerContent(), section.getTypeOfCell(),
                actionHandler, section.getMainCategory());
        container.addView(carousel);
    }

    /**
     * The view is built only when the fetch succeeds. Because it is appended at that time, it can
     * land after sections that came later in the cell list. An error response or a missing main
     * category adds nothing.
     */
    private void addContebioSection(BrowseCell section) {
        if (section.getMainCategory() != null) {
            if (section.getTypeOfCell().equals("contebio")) {
                AtgRepository.getInstance().fetchContebio(section.getMainCategory().getId(), new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                        View view = inflater.inflate(R.layout.item_blp_contebio_banner, container, false);
                        ImageView mainImage = view.findViewById(R.id.item_contebio_banner_imageview);
                        TextView titleText = view.findViewById(R.id.txt_title_contebio_banner);
                        TextView descriptionText = view.findViewById(R.id.txt_description_contebio_banner);


                        // The response is cast to ContebioDto, so this callback assumes the
                        // endpoint returns that type.
                        ContebioDto contebioResult = (ContebioDto) atgAdapterDto;

                        // Title and description are each shown only when non-empty, and hidden
                        // otherwise.
                        titleText.setText(contebioResult.getTitle() != null && !contebioResult.getTitle().isEmpty() ? contebioResult.getTitle() : "");
                        titleText.setVisibility(contebioResult.getTitle() != null && !contebioResult.getTitle().isEmpty() ? View.VISIBLE : View.GONE);
                        descriptionText.setText(contebioResult.getDescription() != null && !contebioResult.getDescription().isEmpty() ? contebioResult.getDescription() : "");
                        descriptionText.setVisibility(contebioResult.getDescription() != null && !contebioResult.getDescription().isEmpty() ? View.VISIBLE : View.GONE);

                        // The image becomes clickable only once Picasso reports a successful load.
                        // A failed load or an empty image leaves it without a listener.
                        if (contebioResult.getImage() != null && !contebioResult.getImage().isEmpty()) {
                            Picasso.get().load(contebioResult.getImage()).placeholder(Objects.requireNonNull(ContextCompat.getDrawable(container.getContext(), R.drawable.ic_placeholder_image_plp)))
                                    .into(mainImage, new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {
                                            mainImage.setClickable(true);
                                            mainImage.setOnClickListener(v -> {
                                                Bundle args = new Bundle();
                                                args.putString("title", contebioResult.getTitle());
                                                args.putString("url", contebioResult.getUrl());
                                                args.putBoolean("navigationBar", true);
                                                args.putBoolean("NEW_HEADER", true);
                                                // Opens the modal web view fragment with the title,
                                                // the URL, navigationBar and NEW_HEADER set.
                                                ScreenManager.getInstance().showFragmentWithTag(ModalWebViewFragment.newInstance(), "ModalWebViewNavigationFragment", true, args);
                                            });
                                        }

                                        @Override
                                        public void onError(Exception e) {
                                        }
                                    });
                        }
                        container.addView(view);
                    }

                    @Override
                    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                    }
                });
            }
        }
    }

    @Override
    public void applyTextStyle(boolean uppercase, int size, int colorRes) {
        // Does nothing until a dropdown exists. The uppercase flag can only turn all caps on,
        // never off. The size is in sp, and colorRes is a color resource id.
        if (dropdownText != null) {
            if (uppercase)
                dropdownText.setAllCaps(true);

            dropdownText.setTextSize(size);
            dropdownText.setTextColor(ContextCompat.getColor(getActivityContext(), colorRes));
        }
    }

    /**
     * Builds a centered TextView directly in code. The margins (14 top, 16 bottom) and the 16
     * padding are raw pixels, while the text size of 16 is in sp.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void addTextSection(BrowseCell section) {

        LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Typeface roboto = ResourcesCompat.getFont(this.getContext(), R.font.roboto);

        txtParams.setMargins(0, 14, 0, 16);
        TextView mainText = new TextView(getActivityContext());
        mainText.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        mainText.setText(section.getTextoContent().getTextDescription());
        mainText.setTextSize(16);
        mainText.setLayoutParams(txtParams);
        mainText.setTypeface(roboto);
        mainText.setPadding(16, 16, 16, 16);


        ViewUtils.setTextViewColor(mainText, section.getTextoContent().getTextColor());
        ViewUtils.setViewBackgroundColor(mainText, section.getTextoContent().getBackgroundColor());

        container.addView(mainText);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is kept for the banner and contebio sections, including the asynchronous
        // contebio callback that runs after this method returns.
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_blp_tab, container, false);
        this.container = rootView.findViewById(R.id.blp_tab_linear);
        showBottomNavigation(true);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The grid adapter is released before super.onDestroy, and the styler target is cleared
        // after it.
        if (expandableGrid != null)
            ((GridAdapter) expandableGrid.getAdapter()).release();
        super.onDestroy();

        if (blpTracker != null)
            blpTracker.clearTarget();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the shared web view lifecycle listener, if one is registered.
        if (ActiveWebViewHolder.lifecycleListener != null)
            ActiveWebViewHolder.lifecycleListener.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        showSelectStore();
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        // The host receives the same root view, so no state is written to the bundle. The restore,
        // presented and dismissed callbacks are empty.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // tabData starts as an empty page and is replaced from the arguments. actionHandler is
        // created before any section because every click handler uses it.
        this.tabData = new BlpPage();
        actionHandler = new PageNavigator();
        if (getArguments() != null) {
            tabData = getArguments().getParcelable("BLP_TAB");
            blpName = getArguments().getString("BLP_NAME");
            // A missing search value defaults to "", which makes banner tracking report
            // "Navegación".
            searchQuery = getArguments().getString("BLP_SEARCH", "");
            // The title comes from the first "categoryName" cell or named "mainBanner" cell
            for (BrowseCell section : tabData.getCells()) {
                // A cell that has category-name content and a type other than "categoryName" is
                // skipped without its main category being checked. The else branch runs only when
                // the content or the type is null.
                if (section.getCategoryNameContent() != null && section.getTypeOfCell() != null) {
                    if (section.getTypeOfCell().equals("categoryName")) {
                        categoryTitle = section.getCategoryNameContent().getCategoryName();
                        break;
                    }
                } else {
                    if (section.getMainCategory() != null && section.getTypeOfCell() != null) {
                        if (section.getTypeOfCell().equals("mainBanner") && section.getMainCategory().getName() != null && !section.getMainCategory().getName().isEmpty()) {
                            categoryTitle = section.getMainCategory().getName();
                            break;
                        }
                    }
                }
            }
            // Sections are built only after the title loop, because the banners read
            // categoryTitle.
            this.addSections();
        } else {
            getTag();
            // Without arguments nothing is built, and the fragment asks its activity to go back.
            Activity activity = getActivity();
            activity.onBackPressed();
        }
    }

}
