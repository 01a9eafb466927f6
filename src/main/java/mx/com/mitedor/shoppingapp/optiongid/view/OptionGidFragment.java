/*
 * Presents a product's color options and its size-or-dimension options, each as a horizontal strip
 * that a show-all button swaps for a paged grid. onCreateView first finds the views and builds two
 * pager adapters on the child fragment manager. It then reads "color" and either "size" or
 * "dimension" from the arguments and calls bindVariants. bindVariants runs setupColorList (which
 * ends in paginateColors) for colors, and setupTagList plus setupColorPager for sizes. Every
 * selection from the adapters and pagers comes back through onVariantSelected, which updates the
 * color caption and forwards the selection to listener. That listener is only read here, so it
 * must hold a value before a selection arrives.
 */
package mx.com.mitedor.shoppingapp.optiongid.view;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObj;
import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObjDetail;
import mx.com.mitedor.shoppingapp.common.widgets.galleryviewpager.CustomViewPager;
import mx.com.mitedor.shoppingapp.common.widgets.galleryviewpager.CustomViewPagerTag;

import util.adapters.ColorVariantAdapter;
import util.adapters.VariantBoxAdapter;
import util.base2.BaseFragment2;
import util.tabs.TabFragmentHost.TabDismissEvent;
import util.tabs.TabFragmentHost.TabFragmentListener;
import util.tabs.TabFragmentHost.TabPresentEvent;
import util.listeners.VariantSelectionListener;

/**
 * Fragment used to handle Product options (color, size, etc)
 */
public class OptionGidFragment extends BaseFragment2 implements VariantSelectionListener, View.OnClickListener, TabFragmentListener {
    public static String transparentColor = "#00000000";

    View rootView;
    TextView colorTitle, tagTitle;
    TextView colorDescription;
    TextView showAllColorsButton;
    TextView showAllTagsButton;
    RecyclerView colorsRecycler;
    RecyclerView tagRecycler;
    LinearLayout colorsContainer, tagContainer;
    TagLayout tagLayout;
    LinearLayoutManager layoutManager;

    CustomViewPager colorPager;
    CustomViewPagerTag tagPager;
    VariantImagePagerAdapter colorPagerAdapter;
    VariantGridPagerAdapter tagPagerAdapter;
    ColorVariantAdapter colorThumbAdapter;
    VariantSelectionListener listener;
    VariantBoxAdapter tagAdapter;

    Fragment parentFragment = null;
    /**
     * Kept so onClick can rebuild the show-all labels from the current list sizes.
     */
    VariantsObj colorVariants, sizeVariants;
    List<?> tagList;
    Bundle arguments;
    boolean initialized = true;
    /**
     * Each flag is set true when its argument is absent. When both are true, both containers are
     * hidden and nothing is bound.
     */
    Boolean noColorOptions = false, noSizeOptions = false;
    /**
     * bindVariants sets this true only when there are more than collapseThreshold colors. While it
     * is false, clicking the color button only re-applies the underline.
     */
    Boolean colorsCollapsible = true;
    /**
     * Guards paginateColors so it runs once per view. onCreateView resets it to false.
     */
    Boolean tagsPaged = false;
    /**
     * When true, setupTagList leaves the tag button's label unchanged and setupColorPager does
     * nothing.
     */
    Boolean hideCounters = false;
    /**
     * colorPageSize is the number of colors per pager page. pageBoundary is the index at which the
     * current page closes, recomputed as colorPageSize * page.
     */
    int colorPageSize = 20, pageBoundary = 20;
    int collapseThreshold = 5;
    /**
     * A single color page of up to smallGridLimit items gets a pager of smallGridHeightDp. Up to
     * largeGridLimit items get largeGridHeightDp. Above that, the height is left as laid out.
     */
    int smallGridLimit = 9, largeGridLimit = 14;
    /**
     * Added before the float-to-int cast so that dp-to-pixel conversion rounds to the nearest
     * pixel instead of truncating.
     */
    float densityRounding = 0.5f;
    float smallGridHeightDp = 132f, largeGridHeightDp = 192f;
    int defaultColumns = 4, minColumns = 2, mediumColumns = 3;
    float tagMinHeight = 102f, tagMaxHeight = 156f;

    @Override
    public void onVariantSelected(String type, VariantsObjDetail detail) {

        // Only a color selection changes the caption. Every type, color included, is then passed
        // on to listener.
        if (type.equals("color")) {
            colorDescription.setText(detail.getColor());
        }
        listener.onVariantSelected(type, detail);

    }

    @Override
    public void onClick(View view) {
        // Each button decides its direction from its current text. A label containing the show-all
        // string means the grid is closed. Any other text, such as show-less, means it is open.
        switch (view.getId()) {

            case R.id.tv_gid_show_all_color:
                if (colorsCollapsible) {
                    if (showAllColorsButton.getText().toString().contains(getResources().getString(R.string.gid_show_all_color))) {
                        // we need to show all color
                        colorPager.setVisibility(View.VISIBLE);
                        colorsRecycler.setVisibility(View.GONE);
                        showAllColorsButton.setText(getResources().getString(R.string.gid_show_less));

                    } else {
                        colorPager.setVisibility(View.GONE);
                        colorsRecycler.setVisibility(View.VISIBLE);
                        // The label is the show-all string followed by the count of colors beyond
                        // the first and ")". For example, 8 colors give the string followed by
                        // "7)".
                        showAllColorsButton.setText(getResources().getString(R.string.gid_show_all_color) + (colorVariants.getListVariants().size() - 1) + ")");

                    }
                }
                // enable the underline
                showAllColorsButton.setPaintFlags(showAllColorsButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                break;

            case R.id.tv_gid_show_all_tags:
                // The tag button is compared against the same show-all string resource as the
                // color button, and its labels are built from that same string.
                if (showAllTagsButton.getText().toString().contains(getResources().getString(R.string.gid_show_all_color))) {
                    // we need to show all tags
                    tagRecycler.setVisibility(View.GONE);
                    tagPager.setVisibility(View.VISIBLE);
                    showAllTagsButton.setText(getResources().getString(R.string.gid_show_less));
                } else {
                    tagPager.setVisibility(View.GONE);
                    tagRecycler.setVisibility(View.VISIBLE);
                    // The count here comes from sizeVariants, so the tag label reflects the number
                    // of size or dimension options minus one.
                    showAllTagsButton.setText(getResources().getString(R.string.gid_show_all_color) + (sizeVariants.getListVariants().size() - 1) + ")");
                }
                // enable the underline
                showAllTagsButton.setPaintFlags(showAllColorsButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                break;

        }
    }



    public OptionGidFragment() {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_option_gip, container, false);

        colorTitle = (TextView) rootView.findViewById(R.id.tv_title_colors);
        colorDescription = (TextView) rootView.findViewById(R.id.tv_title_colors_description);
        tagTitle = (TextView) rootView.findViewById(R.id.tv_title_tag);
        showAllColorsButton = (TextView) rootView.findViewById(R.id.tv_gid_show_all_color);
        showAllTagsButton = (TextView) rootView.findViewById(R.id.tv_gid_show_all_tags);

        colorsRecycler = (RecyclerView) rootView.findViewById(R.id.rv_gid_colors);
        tagRecycler = (RecyclerView) rootView.findViewById(R.id.rv_gid_tag);
        colorsContainer = (LinearLayout) rootView.findViewById(R.id.ll_gid_colores);
        tagContainer = (LinearLayout) rootView.findViewById(R.id.ll_gid_tag);
        tagLayout = (TagLayout) rootView.findViewById(R.id.count_tag_layout);
        colorPager = (CustomViewPager) rootView.findViewById(R.id.group_all_color);
        tagPager = (CustomViewPagerTag) rootView.findViewById(R.id.group_all_tag);

        showAllColorsButton.setOnClickListener(this);
        showAllTagsButton.setOnClickListener(this);

        // fm and fm2 are the same child fragment manager, so the pages of both pagers are hosted
        // as children of this fragment.
        FragmentManager fm = getChildFragmentManager();
        colorPagerAdapter = new VariantImagePagerAdapter(fm);
        // Each pager adapter reports selections back through this fragment's onVariantSelected.
        colorPagerAdapter.setListener(this);
        colorPagerAdapter.addExtra(getContext());
        FragmentManager fm2 = getChildFragmentManager();
        tagPagerAdapter = new VariantGridPagerAdapter(fm2);
        tagPagerAdapter.setListener(this);
        tagPagerAdapter.addExtra(getContext());

        // Stored so setupTagList can pass it to VariantBoxAdapter.
        parentFragment = getParentFragment();
        // Reset for each new view, so paginateColors fills the color pager again after the view is
        // recreated.
        tagsPaged = false;

        // The fragment expects arguments to be set. Each lookup below reads them directly.
        arguments = getArguments();
        arguments = getArguments();
        // The caption starts empty. setupColorList fills it when there is one color, and
        // paginateColors fills it with the selected color.
        colorDescription.setText("");

        if (arguments.getSerializable("color") != null) {
            colorVariants = (VariantsObj) arguments.getSerializable("color");
        } else {
            noColorOptions = true;
        }
        // "size" takes precedence over "dimension": only one of them fills the tag section, and
        // the title names which one.
        if (arguments.getSerializable("size") != null) {
            tagTitle.setText(getContext().getString(R.string.gid_size));
            sizeVariants = (VariantsObj) arguments.getSerializable("size");

        } else if (arguments.getSerializable("dimension") != null) {
            tagTitle.setText(getContext().getString(R.string.gid_dimen));
            sizeVariants = (VariantsObj) arguments.getSerializable("dimension");

        } else {
            noSizeOptions = true;
        }
        // When only one of the two is absent, bindVariants hides that section itself because its
        // list arrives as null.
        if (noColorOptions && noSizeOptions) {
            colorsContainer.setVisibility(View.GONE);
            tagContainer.setVisibility(View.GONE);
        } else {
            bindVariants(colorVariants, sizeVariants);
        }
        return rootView;
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    @Override
    public void onTabFragmentPresented(TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    /**
     * Populates the view with colors
     *
     * @param color
     */

    public void setupColorList(VariantsObj color) {
        // With a single color there is nothing to choose, so its name becomes the caption straight
        // away.
        if (color.getListVariants().size() == 1) {
            colorDescription.setText(color.getListVariants().get(0).getColor());
        }
        showAllColorsButton.setText(getResources().getString(R.string.gid_show_all_color) + (color.getListVariants().size() - 1) + ")");
        // enable the underline
        showAllColorsButton.setPaintFlags(showAllColorsButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // A new manager is created on each call. One LayoutManager can serve only one
        // RecyclerView, and setupTagList later replaces this field with its own.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        // The adapter is built on the first call only. Later calls reuse it with the list it was
        // built with.
        if (colorThumbAdapter == null) {
            colorThumbAdapter = new ColorVariantAdapter(getActivity(), color, this);
        }
        colorsRecycler.setLayoutManager(layoutManager);
        colorsRecycler.setAdapter(colorThumbAdapter);
        // paginate the colors
        paginateColors(color);

    }

    public void setupTagList(VariantsObj size) {
        if (!hideCounters) {
            // As with colors, the count shown is the number of options beyond the first.
            showAllTagsButton.setText(getResources().getString(R.string.gid_show_all_color) + (size.getListVariants().size() - 1) + ")");
           }
        for (int i = 0; i < size.getListVariants().size(); i++) {
            String choosenInfo = " selectted.... " + size.getListVariants().get(i).getSelected();

        }
        // enable the underline
        showAllTagsButton.setPaintFlags(showAllTagsButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        tagList = new ArrayList();
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        if (tagAdapter == null) {
            // The adapter receives parentFragment and this fragment as its selection listener.
            tagAdapter = new VariantBoxAdapter(getContext(), size, parentFragment,this);
        }
        tagAdapter.notifyDataSetChanged();
        tagRecycler.setLayoutManager(layoutManager);
        tagRecycler.setAdapter(tagAdapter);


        /**
         * Show the show-all button only while the tags overflow horizontally
         * */
        tagRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button shows only when the content is wider than the visible strip. For
                // example, a scroll range of 900 in a 600-wide recycler shows it, and a range of
                // 500 hides it.
                boolean canScroll = recyclerView.computeHorizontalScrollRange() > recyclerView.getWidth();
                if (canScroll) {
                    showAllTagsButton.setVisibility(View.VISIBLE);
                } else {
                    showAllTagsButton.setVisibility(View.GONE);
                }
            }

        });

    }


    /**
     * Fills the tag pager with the size list as a single item. Any earlier items are cleared first
     * so repeated binds do not add to the old ones.
     */
    public void setupColorPager(VariantsObj size) {
        if (!hideCounters) {
            List<VariantsObjDetail> t = new ArrayList();
            VariantsObj OBJ = new VariantsObj();
            OBJ.setType(size.getType());

            String FG = " count.... " + tagPagerAdapter.getCount();
            if (tagPagerAdapter.getCount() != 0) {
                tagPagerAdapter.clearItems();
            }
            // The adapter is attached before the item is added, and notifyDataSetChanged then
            // makes the pager pick up the new item.
            tagPager.setPagerAdapter(tagPagerAdapter);
            tagPagerAdapter.addItem(size);
            tagPagerAdapter.notifyDataSetChanged();
        }
    }



    /**
     * Splits colors into pager pages of colorPageSize. This runs only once per view, because
     * tagsPaged is set at the end.
     */
    public void paginateColors(VariantsObj color) {
        List<VariantsObjDetail> colorsList = new ArrayList<>();
        VariantsObj variantsObj = new VariantsObj();
        variantsObj.setType(color.getType());
        int page = 1;
        if (!tagsPaged) {
            // The caption is set for each selected color in turn, so if several are flagged the
            // last one wins. If none is flagged, the caption keeps its earlier text.
            for (int f = 0; f < color.getListVariants().size(); f++) {
                // show the name of the selected color
                if (color.getListVariants().get(f).getSelected()) {
                    colorDescription.setText(color.getListVariants().get(f).getColor());
                }
            }
                // handle pagination based on page size
                if (color.getListVariants().size() <= colorPageSize) {
                    // Up to colorPageSize colors go into the pager as a single page, using the
                    // list passed in.
                    colorPagerAdapter.addItem(color);

                    //adjust viewpager height
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) colorPager.getLayoutParams();
                    DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
                    if (color.getListVariants().size() <= smallGridLimit) {
                        // For example, at density 2.0 the small grid is 132 * 2.0 + 0.5 = 264.5,
                        // which becomes 264 pixels. At density 1.5 it is 198.5, which becomes 198
                        // pixels.
                        int dps = (int) (smallGridHeightDp * displayMetrics.density + densityRounding);
                        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        lp.height = dps;
                        colorPager.setLayoutParams(lp);
                    } else if (color.getListVariants().size() <= largeGridLimit) {
                        int dps = (int) (largeGridHeightDp * displayMetrics.density + densityRounding);
                        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        lp.height = dps;
                        colorPager.setLayoutParams(lp);
                    }

                } else {

                    // With 45 colors and a page size of 20, indices 0-19 fill page one. At i = 20
                    // that page is added, page two starts with item 20, and the boundary becomes
                    // 40. At i = 40 page two is added and page three starts. At i = 44 the last
                    // page is added and the loop breaks, giving pages of 20, 20 and 5.
                    pageBoundary = colorPageSize;
                    for (int i = 0; i < color.getListVariants().size(); i++) {
                        if (i == pageBoundary) {
                            if (i < color.getListVariants().size()) {

                                variantsObj.setListVariants(colorsList);
                                // add a page for the items collected so far
                                colorPagerAdapter.addItem(variantsObj);
                                // start a new page
                                variantsObj = new VariantsObj();
                                variantsObj.setType(color.getType());
                                colorsList = new ArrayList<>();
                                colorsList.add(color.getListVariants().get(i));
                                variantsObj.setListVariants(colorsList);
                                // When the item that opens a page is also the last item, that
                                // one-item page is added here, because no later iteration will add
                                // it.
                                if (i == color.getListVariants().size() - 1) {
                                    colorPagerAdapter.addItem(variantsObj);  //add last set of items
                                }
                                page++;
                                pageBoundary = colorPageSize * page;

                                String MLBL = " - " + pageBoundary + " INTO PAGE :: " + page;
                            }
                        } else {
                            String MLBL = " - " + pageBoundary + " INTO PAGE :: " + page;
                            if (i < color.getListVariants().size()) {
                                String iSize = "" + i + " i " + color.getListVariants().size();

                                colorsList.add(color.getListVariants().get(i));
                                variantsObj.setListVariants(colorsList);
                                if (i == color.getListVariants().size() - 1) {
                                    colorPagerAdapter.addItem(variantsObj);  //add last set of items
                                    break;
                                }

                            }

                        }
                    }
                }
                // setPagerAdapter is also inside this guard, so the adapter is attached to the
                // pager only once per view.
                tagsPaged = true;


                    colorPager.setPagerAdapter(colorPagerAdapter);

        }

    }

    public void bindVariants(VariantsObj color, VariantsObj size) {
        // Stored here so the show-all labels in onClick count from the lists actually bound.
        colorVariants = color;
        sizeVariants = size;
        // Cleared first and then decided by the color count. For example, 5 colors keep it false
        // and hide the button, while 6 colors set it true and show the button.
        colorsCollapsible = false;
        boolean colorHandler = color == null;
        boolean tagHandler = size == null;
        if (colorHandler) {
            colorsContainer.setVisibility(View.GONE);
        } else {
            setupColorList(color);

            if (color.getListVariants().size() <= collapseThreshold) {
                colorsCollapsible = false;
                showAllColorsButton.setVisibility(View.GONE);
            } else {
                colorsCollapsible = true;
                showAllColorsButton.setVisibility(View.VISIBLE);
            }
        }
        if (tagHandler) {
            tagContainer.setVisibility(View.GONE);
        } else {
            // Sizes get both the horizontal strip and the tag pager. The pager holds the full size
            // list as its one item.
            setupTagList(size);
            setupColorPager(size);
        }
    }
}
