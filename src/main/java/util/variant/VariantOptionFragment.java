/*
 * Shows a product's color variants and its size or dimension variants, and reports the user's
 * picks to a VariantSelectionListener. onCreate copies the variant lists from the arguments,
 * onCreateView binds the views, and onViewCreated builds the sections. The color section is a
 * horizontal list that switches to a paged grid once it is wider than the screen. The size section
 * has a list, a picker and an optional modal selector whose result returns through
 * onActivityResult. The current picks live in selectedColorDetail and selectedSizeDetail and as
 * selected flags on the shared detail objects, and every change is forwarded to selectionListener,
 * which must be set before the user can pick anything.
 */
package util.variant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.CollectionPicker;
import mx.com.mitedor.shoppingapp.browse.pdp.OnItemClickListener;
import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObj;
import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObjDetail;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ModalSelectionSizeActivity;
import mx.com.mitedor.shoppingapp.common.widgets.galleryviewpager.CustomViewPager;
import mx.com.mitedor.shoppingapp.optiongid.view.VariantGridPagerAdapter;
import mx.com.mitedor.shoppingapp.optiongid.view.VariantImagePagerAdapter;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.adapters.ColorVariantAdapter;
import util.adapters.VariantBoxAdapter;
import util.base2.BaseActivity2;
import util.base2.BaseFragment2;
import util.navigation2.ScreenManager;
import util.tabs.TabFragmentHost;
import util.listeners.VariantSelectionListener;

public class VariantOptionFragment extends BaseFragment2 implements View.OnClickListener, TabFragmentHost.TabFragmentListener {
    //region ATTRIBUTES
    public static int defaultRowCount = 22;
    /**
     * Number of colors on each page of the grid. It is also the threshold: lists shorter than this
     * get their row count computed, while longer ones use defaultRowCount.
     */
    public static int colorPageSize = 128;
    /**
     * Assumed width of one color cell, used by calculateColumns to work out how many cells fit in
     * a row.
     */
    public static int itemWidthDp = 45;
    /**
     * Number of margins added per row in computeListHeight, for example above and below each cell.
     */
    public static int rowMarginMultiplier = 2;
    /**
     * When true, the color grid is opened automatically as soon as it is built, and the toggle
     * text is hidden.
     */
    private static boolean autoExpandColors = false;
    /**
     * Filled from the modal size selector's result in onActivityResult.
     */
    String selectedSize = "";
    String selectedColor = "";
    /**
     * The currently selected color, or null until setupColorList finds a color that arrives
     * selected or the user picks one. The color listeners use it to clear the previous selection's
     * flag.
     */
    public VariantsObjDetail selectedColorDetail = null;
    public VariantsObjDetail selectedSizeDetail = null;
    private TextView colorLabel;
    private TextView showAllColorText;
    private TextView showAllSizeText;
    private TextView sizeText;
    private TextView selectTallaText;
    private RecyclerView colorRecycler;
    private RecyclerView sizeRecycler;
    private LinearLayout sizeViewPager;
    private CustomViewPager colorViewPager;
    private CollectionPicker optionPicker;
    private RelativeLayout sizeContainer;
    private RelativeLayout colorContainer;
    private RelativeLayout sizeTogglePanel;
    private LinearLayout tallaLayout;
    private LinearLayout lineLayout;
    private VariantsObj colorVariants;
    private VariantsObj sizeVariants;
    private String sizeLabelPrefix;
    private VariantImagePagerAdapter colorPagerAdapter;
    private VariantGridPagerAdapter colorGalleryAdapter;
    private ColorVariantAdapter colorAdapter;
    private VariantBoxAdapter sizeAdapter;
    private VariantSelectionListener selectionListener;
    private View rootView;
    /**
     * A non-zero value makes the size label all caps. It is also passed to VariantBoxAdapter.
     */
    private int capsMode;

    //endregion ATTRIBUTES

    //region CONSTRUCTORS

    public VariantOptionFragment() {
    }

    public VariantOptionFragment(int capsMode) {
        this.capsMode = capsMode;
    }

    //endregion CONSTRUCTORS

    //region METHODS

    //METHODS: Calculate the pixel height required to display the color grid
    private int computeListHeight() {
        // Starts at the fixed row count that is used when there are colorPageSize or more colors.
        int rowCount = defaultRowCount;
        int totalHeight = 0;

        if (colorVariants.getListVariants() != null && colorVariants.getListVariants().get(0) != null) {
            // Example: 20 colors with 7 columns gives 20 % 7 = 6, which is greater than 0, so rows
            // = 20 / 7 + 1 = 3. 21 colors gives exactly 3 rows.
            if (colorPageSize > colorVariants.getListVariants().size()) {
                int columnCount = calculateColumns(getActivity(), itemWidthDp);

                if (colorVariants.getListVariants().size() % columnCount > 0)
                    rowCount = (colorVariants.getListVariants().size() / columnCount) + 1;
                else
                    rowCount = colorVariants.getListVariants().size() / columnCount;
            }

            // Each row costs one cell height plus rowMarginMultiplier margins. With 3 rows the
            // height is (cell + 2 × margin) × 3. The result stays 0 when there is no variant list.
            totalHeight = (getResources().getDimensionPixelSize(R.dimen.gip_size_generic_show_all) + (getResources().getDimensionPixelSize(R.dimen.gip_size_generic_margin) * rowMarginMultiplier)) * rowCount;
        }

        return totalHeight;
    }

    /**
     * Converts the usable screen width to dp and divides it by the column width, rounding to the
     * nearest integer. For example, a 1080 px screen with 48 px margins at density 3 gives (1080 −
     * 96) / 3 = 328 dp, and 328 / 45 = 7.29, which plus 0.5 truncates to 7. A null context falls
     * back to 6 columns.
     */
    public static int calculateColumns(Context contextToUse, float columnWidthDp) {
        if (contextToUse != null) {
            int marginStart = contextToUse.getResources().getDimensionPixelSize(R.dimen.dimen_margin_large);
            DisplayMetrics metrics = contextToUse.getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            float dpWidth = (width - (marginStart * 2)) / metrics.density;
            return (int) (dpWidth / columnWidthDp + 0.5);
        }
        return 6;
    }

    /*
       setupColorPager() - Builds the paged color grid shown in place of the color list once
       the list is wider than the screen; colors are split into pages of colorPageSize items.
   */
    private void setupColorPager() {
        // The text is set only while the toggle is hidden, so rebuilding the pager does not
        // overwrite a "show less" label the user already switched to.
        if (showAllColorText.getVisibility() == View.GONE) {
            String size = String.format(getResources().getString(R.string.gid_show_all_color_),
                    colorVariants.getListVariants().size());
            showAllColorText.setVisibility(View.VISIBLE);
            showAllColorText.setText(size);
            showAllColorText.setPaintFlags(showAllColorText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        colorPagerAdapter = new VariantImagePagerAdapter(getChildFragmentManager());
        colorPagerAdapter.setListener(new VariantSelectionListener() {
            @Override
            public void onVariantSelected(String type, VariantsObjDetail variant) {
                colorLabel.setText(buildLabelSpan(CommonUtils.getStringSafe(R.string.color_variants),
                        TextUtils.isEmpty(variant.getColor()) ? "" : variant.getColor()));
                // The old selection is cleared before the new one is set, so picking the already
                // selected color leaves it selected. selectedColorDetail may still be null, since
                // setupColorList sets one only when a color arrives selected. Both
                // adapters are refreshed so the list and the grid agree.
                if (selectedColorDetail != null) {
                    selectedColorDetail.setSelected(false);
                }
                variant.setSelected(true);
                selectedColorDetail = variant;
                if (colorAdapter != null) {
                    colorAdapter.notifyDataSetChanged();
                }
                colorPagerAdapter.notifyDataSetChanged();
                selectionListener.onVariantSelected(type, variant);
            }
        });

        colorPagerAdapter.addExtra(getContext());

        // A single page needs no page indicator. Larger lists are cut into pages of colorPageSize,
        // with the remainder on the last page.
        if (colorVariants.getListVariants().size() <= colorPageSize) {
            colorPagerAdapter.addItem(colorVariants);
            colorViewPager.getViewPagerIndicator().setVisibility(View.GONE);
        } else {
            VariantsObj variants;
            int index = 1;
            // A page is emitted at each multiple of colorPageSize and at the last index. For 300
            // colors and a page size of 128: index 128 gives 0–128, index 256 gives 128–256, and
            // index 300 gives 300 % 128 = 44, so the page is 256–300. For exactly 256 colors,
            // index 256 hits the first case, so no extra empty page is added.
            while (index <= colorVariants.getListVariants().size()) {
                if (index % colorPageSize == 0 || index == colorVariants.getListVariants().size()) {
                    variants = new VariantsObj();
                    variants.setType(colorVariants.getType());
                    variants.setListVariants(index % colorPageSize == 0
                            ? new ArrayList<>(colorVariants.getListVariants().subList(index - colorPageSize, index))
                            : new ArrayList<>(colorVariants.getListVariants().subList(colorVariants.getListVariants().size() - (index % colorPageSize), colorVariants.getListVariants().size()))
                    );
                    colorPagerAdapter.addItem(variants);
                }
                index++;
            }
        }
        colorViewPager.setPagerAdapter(colorPagerAdapter);
        // The pager height is fixed from computeListHeight because the pages do not size
        // themselves.
        colorViewPager.getViewPager().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, computeListHeight()));
        colorViewPager.invalidate();
    }

    private void setupSizePicker() {
        // Hidden here, then shown again by the global layout listener that setupSizeList
        // registers.
        showAllSizeText.setVisibility(View.GONE);
        // The label follows whichever view is showing: "show less" while the expanded size view is
        // visible, otherwise the total count.
        if (sizeViewPager.getVisibility() == View.VISIBLE) {
            showAllSizeText.setText(CommonUtils.getStringSafe(R.string.gid_show_less));
            showAllSizeText.setPaintFlags(showAllSizeText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            String sizeText = String.format(getResources().getString(R.string.gid_show_all_tag_), sizeVariants.getListVariants().size());
            showAllSizeText.setText(sizeText);
            showAllSizeText.setPaintFlags(showAllColorText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        List<VariantsObjDetail> newVariants = new ArrayList<>();
        // Copies size or dimension into name so the picker can display it. Other types keep their
        // existing name. The list holds the same detail objects, so this changes the shared
        // variants too.
        for (VariantsObjDetail variant : sizeVariants.getListVariants()) {
            if (sizeVariants.getType().equals("size"))
                variant.setName(variant.getSize());
            else if (sizeVariants.getType().equals("dimension"))
                variant.setName(variant.getDimension());

            newVariants.add(variant);
        }

        optionPicker.setFragment(this);
        optionPicker.setItems(newVariants);
        optionPicker.setOptionVariantViewPagerSize(sizeViewPager);
        optionPicker.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(VariantsObjDetail object, int position) {
                sizeText.setText(buildLabelSpan(sizeLabelPrefix, object.getName()));
                // Finds the clicked item by SKU in the original list and forwards every variant
                // that matches, so duplicate SKUs fire the listener more than once.
                for (VariantsObjDetail variant : sizeVariants.getListVariants()) {
                    if (variant.getSku().equals(object.getSku())) {
                        selectionListener.onVariantSelected(sizeVariants.getType(), variant);
                    }
                }
            }
        });
    }

    /**
     * Produces "label + value", with the label in normal weight and gray14 and the value in bold
     * and gray2. The value is lowercased before capitalizeWords, so it must be non-null.
     */
    private Spannable buildLabelSpan(String variantLabel, String variantValue) {
        String noCapsText = ShoppingAppUtils.capitalizeWords(variantValue.toLowerCase());
        String text = variantLabel + noCapsText;
        Spannable spannable = new SpannableString(text);

        spannable.setSpan(new StyleSpan(Typeface.NORMAL), 0, variantLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.gray14)), 0, variantLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new StyleSpan(Typeface.BOLD), variantLabel.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.gray2)), variantLabel.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    private void showShowAllSizeText() {
        showAllSizeText.setVisibility(View.VISIBLE);
    }

    private void readArguments() {
        // Each list is copied into a new ArrayList, so the fragment can hold its own list. The
        // detail objects inside are still shared with the arguments, so selection flags set later
        // are visible through them.
        if (getArguments().getSerializable("color") != null) {
            VariantsObj temp = (VariantsObj) getArguments().getSerializable("color");
            colorVariants = new VariantsObj(temp.getType(), new ArrayList(temp.getListVariants()));
        }
        // Size takes precedence over dimension. Only one of the two fills sizeVariants, and it
        // also sets the prefix used in the size label.
        if (getArguments().getSerializable("size") != null) {
            sizeLabelPrefix = CommonUtils.getStringSafe(R.string.gid_size) + " ";
            VariantsObj temp = (VariantsObj) getArguments().getSerializable("size");
            sizeVariants = new VariantsObj(temp.getType(), new ArrayList(temp.getListVariants()));
        } else if (getArguments().getSerializable("dimension") != null) {
            sizeLabelPrefix = CommonUtils.getStringSafe(R.string.gid_dimen) + " ";
            VariantsObj temp = (VariantsObj) getArguments().getSerializable("dimension");
            sizeVariants = new VariantsObj(temp.getType(), new ArrayList(temp.getListVariants()));
        }
    }

    /**
     * Each section is built only when its variants were present in the arguments. Otherwise its
     * views keep their layout defaults.
     */
    private void setupVariants() {
        if (colorVariants != null) {
            setupColorList();
        }

        if (sizeVariants != null) {
            setupSizeList();
        }
    }

    private void setupColorList() {

        colorRecycler.setVisibility(View.VISIBLE);
        colorContainer.setVisibility(View.VISIBLE);
        colorLabel.setVisibility(View.VISIBLE);
        String color = "";
        // The first selected variant wins. The label shows its color when that text is non-empty,
        // otherwise the label value stays empty.
        for (VariantsObjDetail var : colorVariants.getListVariants()) {
            if (!TextUtils.isEmpty(var.getColorImage()) && var.getSelected()) {
                color = !TextUtils.isEmpty(var.getColor()) ? var.getColor() : "";
                selectedColorDetail = var;
                break;
            } else if (!TextUtils.isEmpty(var.getColor()) && var.getSelected()) {
                color = !TextUtils.isEmpty(var.getColor()) ? var.getColor() : "";
                selectedColorDetail = var;
                break;
            } else if (var.getSelected()) {
                selectedColorDetail = var;
                break;
            }
        }
        colorLabel.setText(buildLabelSpan(CommonUtils.getStringSafe(R.string.color_variants), color));
        // Mirrors the grid's listener: it clears the old flag, sets the new one and refreshes both
        // the list and the grid, so the two views show the same selection.
        colorAdapter = new ColorVariantAdapter(getContext(), colorVariants, new VariantSelectionListener() {
            @Override
            public void onVariantSelected(String type, VariantsObjDetail variant) {
                colorLabel.setText(buildLabelSpan(CommonUtils.getStringSafe(R.string.color_variants),
                        TextUtils.isEmpty(variant.getColor()) ? "" : variant.getColor()));
                if (selectedColorDetail != null) {
                    selectedColorDetail.setSelected(false);
                }
                variant.setSelected(true);

                selectedColorDetail = variant;
                colorAdapter.notifyDataSetChanged();
                if (colorPagerAdapter != null) {
                    colorPagerAdapter.notifyDataSetChanged();
                }
                selectionListener.onVariantSelected(type, variant);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        colorRecycler.setLayoutManager(layoutManager);
        colorRecycler.setAdapter(colorAdapter);
        // Runs on every layout pass. The null-adapter check means the grid is built only the first
        // time the content is wider than the list. The listener is removed only when
        // autoExpandColors is set.
        colorRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (colorRecycler.computeHorizontalScrollRange() > colorRecycler.getWidth()) {
                    if (colorViewPager.getPagerAdapter() == null) {
                        setupColorPager();
                        if (autoExpandColors) {
                            colorRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            showAllColorText.performClick();
                            showAllColorText.setVisibility(View.GONE);
                        }
                    }

                }
            }
        });
    }

    private void setupSizeList() {
        String size = "";
        // Finds the first selected variant whose dimension or size, depending on type, is
        // non-empty. If none is found, the label value stays empty.
        for (VariantsObjDetail var : sizeVariants.getListVariants()) {
            if (sizeVariants.getType().equals("dimension")) {
                if (!TextUtils.isEmpty(var.getDimension()) && var.getSelected()) {
                    size = var.getDimension();
                    selectedSizeDetail = var;
                    break;
                }
            } else {
                if (!TextUtils.isEmpty(var.getSize()) && var.getSelected()) {
                    size = var.getSize();
                    selectedSizeDetail = var;
                    break;
                }
            }
        }
        showAllSizeText.setVisibility(View.GONE);
        sizeContainer.setVisibility(View.VISIBLE);
        sizeText.setText(buildLabelSpan(sizeLabelPrefix, size));
        if (capsMode != 0)
            sizeText.setAllCaps(true);
        setupSizePicker();

        // With 8 or more sizes, the panel that opens the modal selector replaces the inline size
        // container.
        if (sizeVariants.getListVariants().size() >= 8) {
            sizeTogglePanel.setVisibility(View.VISIBLE);
            sizeContainer.setVisibility(View.GONE);
        }

        // The label uses the size, falling back to the dimension when the size is empty. The flag
        // is set on selectedSizeDetail, which this click does not change. updateVariantSelection
        // is what moves selectedSizeDetail.
        sizeAdapter = new VariantBoxAdapter(getContext(), sizeVariants, new VariantSelectionListener() {
            @Override
            public void onVariantSelected(String type, VariantsObjDetail variant) {
                sizeText.setText(buildLabelSpan(sizeLabelPrefix,
                        TextUtils.isEmpty(variant.getSize()) ? variant.getDimension() : variant.getSize()
                ));
                selectionListener.onVariantSelected(type, variant);
                selectedSizeDetail.setTallaNoWidget("true");
            }
        }, capsMode);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        sizeRecycler.setAdapter(sizeAdapter);
        sizeRecycler.setLayoutManager(layoutManager);
        sizeRecycler.setHasFixedSize(true);
        // Shows the size toggle after every layout pass, undoing the GONE set earlier in this
        // method and in setupSizePicker.
        sizeRecycler.getViewTreeObserver().addOnGlobalLayoutListener(() -> showShowAllSizeText());
    }

    private void openSizeSelector() {
        Intent intent = new Intent(getContext(), ModalSelectionSizeActivity.class);

        Bundle args = new Bundle();
        // The list is always sent under "size", whether its type is size or dimension. The request
        // code must match the check in onActivityResult.
        args.putSerializable("size", sizeVariants);
        intent.putExtras(args);
        startActivityForResult(intent, ScreenManager.Destination.MODAL.ordinal());
        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
    }

    private void initView(View view) {

        lineLayout = view.findViewById(R.id.llLine);

        colorLabel = view.findViewById(R.id.option_variant_textview_color);
        colorRecycler = view.findViewById(R.id.option_variant_recycler_color);
        colorViewPager = view.findViewById(R.id.option_variant_viewpager_color);
        showAllColorText = view.findViewById(R.id.option_variant_textview_show_all_color);

        sizeText = view.findViewById(R.id.option_variant_textview_size);
        sizeRecycler = view.findViewById(R.id.option_variant_recycler_size);
        sizeViewPager = view.findViewById(R.id.option_variant_viewpager_size);
        optionPicker = view.findViewById(R.id.option_variant_collection);
        showAllSizeText = view.findViewById(R.id.option_variant_textview_show_all_size);

        sizeContainer = view.findViewById(R.id.option_variant_relative_size);
        colorContainer = view.findViewById(R.id.option_variant_relative_color);
        sizeTogglePanel = view.findViewById(R.id.relativeOptionVariantSize);
        selectTallaText = view.findViewById(R.id.txtSelectTalla);
        tallaLayout = view.findViewById(R.id.lyTalla);
    }

    /**
     * With mustSetUp, the size list is replaced by a copy of the given one and the size section is
     * rebuilt, or hidden when the list is empty. Otherwise only the selection moves to var: the
     * old flag is cleared, the new one is set and the picker is updated. If var is null,
     * selectedSizeDetail is left null. sizeAdapter exists only after setupSizeList, so before that
     * this branch changes nothing through the adapter.
     */
    public void updateVariantSelection(VariantsObjDetail var, VariantsObj nildelVariants, boolean mustSetUp) {
        if (mustSetUp) {
            sizeVariants = new VariantsObj(nildelVariants.getType(), new ArrayList(nildelVariants.getListVariants()));
            if (sizeVariants.getListVariants().size() <= 0) {
                showAllSizeText.setVisibility(View.GONE);
                sizeContainer.setVisibility(View.GONE);
                sizeViewPager.setVisibility(View.GONE);
                showAllSizeText.setVisibility(View.GONE);
            } else {
                setupSizeList();
                if (colorGalleryAdapter != null) {
                    colorGalleryAdapter.clearItems();
                    colorGalleryAdapter.notifyDataSetChanged();
                    setupSizePicker();
                }
            }

        } else {
            if (sizeAdapter != null) {
                if (selectedSizeDetail != null) {
                    selectedSizeDetail.setSelected(false);
                }

                if (var != null) {
                    var.setSelected(true);
                    optionPicker.updateSelection(var);
                }
                selectedSizeDetail = var;
                sizeAdapter.notifyDataSetChanged();
            }
            if (colorGalleryAdapter != null) {
                if (selectedSizeDetail != null) {
                    selectedSizeDetail.setSelected(false);
                }
                var.setSelected(true);
                optionPicker.updateSelection(var);
                selectedSizeDetail = var;
                colorGalleryAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setSelectionListener(VariantSelectionListener listener) {
        // Only the first non-null listener is kept, and later calls are ignored until
        // onDestroyView clears it.
        if (listener != null && selectionListener == null) {
            selectionListener = listener;

        }
    }

    public void setShowAllSizeVisibility(int visibility) {
        // The null check covers calls made before onCreateView has bound the view.
        if (showAllSizeText != null) {
            showAllSizeText.setVisibility(visibility);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppSession.getInstance().setRemoteConfig((BaseActivity2) getActivity());
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on the modal's own request code with RESULT_OK and a non-empty size. Every
        // variant whose size and color both match the returned strings is forwarded to the
        // listener.
        if (requestCode == ScreenManager.Destination.MODAL.ordinal() && resultCode == Activity.RESULT_OK) {
            if (data.getStringExtra("size") != null && !data.getStringExtra("size").isEmpty()) {
                selectedSize = data.getStringExtra("size");
                selectedColor = data.getStringExtra("color");
                selectTallaText.setText(selectedSize);
                for (VariantsObjDetail variant : sizeVariants.getListVariants()) {
                    if (variant.getSize().equals(data.getStringExtra("size"))
                            && variant.getColor().equals(data.getStringExtra("color"))) {
                        selectionListener.onVariantSelected(sizeVariants.getType(), variant);
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Each toggle swaps the compact list with its expanded view and sets the text to the
        // opposite action: "show less" while expanded, otherwise "show all" with the total count.
        switch (view.getId()) {
            case R.id.option_variant_textview_show_all_color:
                if (colorRecycler.getVisibility() == View.VISIBLE) {
                    colorRecycler.setVisibility(View.GONE);
                    colorViewPager.setVisibility(View.VISIBLE);
                    showAllColorText.setText(CommonUtils.getStringSafe(R.string.gid_show_less));
                    showAllColorText.setPaintFlags(showAllColorText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                } else {
                    colorRecycler.setVisibility(View.VISIBLE);
                    colorViewPager.setVisibility(View.GONE);
                    String size = String.format(getResources().getString(R.string.gid_show_all_color_),
                            colorVariants.getListVariants().size());
                    showAllColorText.setVisibility(View.VISIBLE);
                    showAllColorText.setText(size);
                    showAllColorText.setPaintFlags(showAllColorText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }
                break;
            case R.id.option_variant_textview_show_all_size:
                if (sizeRecycler.getVisibility() == View.VISIBLE) {
                    sizeRecycler.setVisibility(View.GONE);
                    sizeViewPager.setVisibility(View.VISIBLE);
                    showAllSizeText.setText(CommonUtils.getStringSafe(R.string.gid_show_less));
                    showAllSizeText.setPaintFlags(showAllSizeText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                } else {
                    sizeRecycler.setVisibility(View.VISIBLE);
                    sizeViewPager.setVisibility(View.GONE);
                    String sizeText = String.format(getResources().getString(R.string.gid_show_all_tag_),
                            sizeVariants.getListVariants().size());
                    showAllSizeText.setVisibility(View.VISIBLE);
                    showAllSizeText.setText(sizeText);
                    showAllSizeText.setPaintFlags(showAllSizeText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }
                break;
        }
    }

    //endregion METHODS

    //region LIFECYCLE

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are read here, before any view exists, so setupVariants in onViewCreated
        // already has the lists.
        if (getArguments() != null) {
            readArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_option_variants, container, false);

        initView(rootView);

        return rootView;

    }

    @Override
    public void onDestroyView() {
        // Adapters are detached and pages removed when the view is torn down. The listener is
        // dropped too, so the host must call setSelectionListener again for a new view. Any
        // exception is discarded so that super.onDestroyView still runs.
        try {
            colorRecycler.setAdapter(null);
            sizeRecycler.setAdapter(null);
            if (colorViewPager != null) {
                colorViewPager.removeAllViews();
            }
            if (sizeViewPager != null) {
                sizeViewPager.removeAllViews();
            }
            selectionListener = null;
        } catch (Exception e) {
            e.getMessage();
        }
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
        showSelectStore();
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle savedInstance) {
        // Hands the host the inflated root view, which is null before onCreateView.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle saved) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent newHostView) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent newHostView) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after initView has bound every view, which setupVariants relies on. The click
        // handlers are attached after the sections are built.
        setupVariants();

        showAllColorText.setOnClickListener(this);
        showAllSizeText.setOnClickListener(this);
        tallaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSizeSelector();
            }
        });
    }

    //endregion LIFECYCLE
}
