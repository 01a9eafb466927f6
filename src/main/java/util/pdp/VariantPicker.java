/*
 * Turns a product's variant entries into ordered option groups (color, then size or dimension,
 * then material, then texture), keeps one pick per group, and resolves the chosen combination to a
 * single variant entry and SKU. setProductDetail must be called before buildVariants.
 * buildVariants rebuilds every group from the in-stock entries, marks each option enabled or
 * selected through updateSelectionState, hosts the color, size and dimension options in a
 * VariantOptionFragment, and shows or hides the material and texture pickers. Each pick, whether
 * from the fragment listener, a picker dialog or selectVariant, stores the pick, sets selectedType
 * and reruns buildVariants. Every run ends in applySelectedProduct, which copies the matched
 * entry's images and prices onto the product info and reports it through the
 * ProductSelectionListener.
 */
package util.pdp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductInfo;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.VariantsInfo;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObj;
import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObjDetail;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.adapters.StringListAdapter;
import util.config.FirebaseManager;
import util.listeners.VariantSelectionListener;
import util.ui.SelectionDialog;
import util.variant.VariantOptionFragment;

public class VariantPicker {

    /**
     * Created on the first buildVariants run that gets past the empty-entry checks. While it is
     * null, buildVariants creates and attaches the fragment; after that, buildVariants only pushes
     * selection updates to it.
     */
    private Fragment fragment;
    private FragmentManager fragmentManager;
    private int fragmentContainerId;
    /**
     * Set through setProductDetail and read by every build and lookup. applySelectedProduct writes
     * the resolved images, prices and default SKU into its product info.
     */
    private ProductDetailDto productDetail;
    /**
     * SKU sent with the last onProductSelected call. applySelectedProduct sets it from the
     * product's default SKU id after any update.
     */
    private String selectedSkuId;
    private final ProductSelectionListener callback;

    /**
     * Holds one option per distinct trimmed color, taken from the first in-stock entry seen with
     * that color. After buildVariants sorts it, it is handed to the color group.
     */
    private List<VariantsObjDetail> colorsAll;
    /**
     * Current pick for the color group, or null. It is read and written only through
     * getSelectedDetail and setSelectedDetail, by type name.
     */
    private VariantsObjDetail colorSelection;
    /**
     * Like colorsAll, but a color can appear twice when its entries differ in the hybrid-seller
     * flag. Only getColorsDistinct exposes it; the groups never use it.
     */
    private List<VariantsObjDetail> colorsDistinct;

    /**
     * The material, size, dimension and texture fields follow the color pattern: one option per
     * value, the current pick, and one option per value and seller flag.
     */
    private List<VariantsObjDetail> materialsAll;
    private VariantsObjDetail materialSelection;
    private List<VariantsObjDetail> materialsDistinct;

    private List<VariantsObjDetail> sizesAll;
    private VariantsObjDetail sizeSelection;
    private List<VariantsObjDetail> sizesDistinct;

    private List<VariantsObjDetail> dimensionsAll;
    private VariantsObjDetail dimensionSelection;
    private List<VariantsObjDetail> dimensionsDistinct;

    private List<VariantsObjDetail> texturesAll;
    private VariantsObjDetail textureSelection;
    private List<VariantsObjDetail> texturesDistinct;

    /**
     * Groups in dependency order, rebuilt on each buildVariants run: color, then size or else
     * dimension, then material, then texture. A group exists only when some in-stock entry has
     * that attribute. Which options a group enables depends on the picks in every group before it.
     */
    private List<VariantsObj> variantGroups;
    /**
     * Type name of the last pick, "" until the first one. buildVariants uses it to clear later
     * groups when the first group is re-picked, and to choose which fragment update to send.
     */
    private String selectedType;
    /**
     * Option passed with the last fragment pick or selectVariant call, forwarded to the fragment's
     * updateVariantSelection.
     */
    private VariantsObjDetail selectedVariant;

    private View rootView;
    private View primaryLayout;
    private View secondaryLayout;
    private View materialLayout;
    private View textureLayout;

    private TextView materialPicker;
    private TextView texturePicker;

    /**
     * True until the first buildVariants run that reaches the reorder step; that run captures
     * orderedVariants once.
     */
    private Boolean firstLoad;
    /**
     * Copy of the first group's options taken on first load, with the pre-selected option moved to
     * the front. Later builds reorder the first group by SKU to match it. It stays null when only
     * the option at index 0 was pre-selected.
     */
    private List<VariantsObjDetail> orderedVariants;

    /**
     * Every list starts empty and every pick null. productDetail is still unset, so
     * setProductDetail must come before buildVariants. bindViews runs last and dereferences each
     * view it looks up, so rootView must contain the full variant layout.
     */
    public VariantPicker(View rootView, FragmentManager fragmentManager, ProductSelectionListener callback, int containerId) {
        selectedType = "";
        variantGroups = new ArrayList<>();
        firstLoad = true;
        this.fragmentManager = fragmentManager;

        colorsAll = new ArrayList<>();
        colorsDistinct = new ArrayList<>();

        materialsAll = new ArrayList<>();
        materialsDistinct = new ArrayList<>();

        sizesAll = new ArrayList<>();
        sizesDistinct = new ArrayList<>();

        dimensionsAll = new ArrayList<>();
        dimensionsDistinct = new ArrayList<>();

        texturesAll = new ArrayList<>();
        texturesDistinct = new ArrayList<>();

        this.callback = callback;
        fragmentContainerId = containerId;
        bindViews(rootView);
    }

    /**
     * Maps a type name to the option's trimmed attribute. A null or empty attribute, or an unknown
     * type, gives "", so the result is never null and two options that both lack the attribute
     * compare equal. Example: a size of " M " gives "M".
     */
    private String attributeOf(@NonNull VariantsObjDetail variant, @NonNull String type) {
        if (type.equals("color")) {
            return !TextUtils.isEmpty(variant.getColor()) ? variant.getColor().trim() : "";
        }else if (type.equals("size")) {
            return !TextUtils.isEmpty(variant.getSize()) ? variant.getSize().trim() : "";
        }else if (type.equals("dimension")) {
            return !TextUtils.isEmpty(variant.getDimension()) ? variant.getDimension().trim() : "";
        }else if (type.equals("material")) {
            return !TextUtils.isEmpty(variant.getMaterial()) ? variant.getMaterial().trim() : "";
        }else if (type.equals("texture")) {
            return !TextUtils.isEmpty(variant.getTexture()) ? variant.getTexture().trim() : "";
        }
        return "";
    }

    /**
     * Linear scan that returns true once any option's trimmed attribute of the given type equals
     * that of variant; an empty list gives false. It keeps one option per value in the All lists,
     * and the fragment listener uses it to test later groups for the picked value.
     */
    private Boolean hasSameAttribute(List<VariantsObjDetail> variants, VariantsObjDetail variant, String type) {
        Boolean hasAttribute = false;
        VariantsObjDetail currentVariant;

        for (int index = 0; index < variants.size(); index++) {
            currentVariant = variants.get(index);
            try {
                if (attributeOf(currentVariant, type.trim()).equals(attributeOf(variant, type.trim()))) {
                    hasAttribute = true;
                    break;
                }
            } catch (Exception e) {
                if (attributeOf(currentVariant, type.trim()).equals(attributeOf(variant, type.trim()))) {
                    hasAttribute = true;
                    break;
                }
            }
        }
        return hasAttribute;
    }

    /**
     * Same scan as hasSameAttribute, but the two getHasHybridSeller values must also be ==. If
     * anything in the try throws, the catch repeats the match on the attribute alone. Example:
     * with Red and flag true already listed, Red with flag false gives false, so both go into the
     * distinct list.
     */
    private Boolean hasSameAttributeAndSeller(List<VariantsObjDetail> variants, VariantsObjDetail variant, String type) {
        Boolean hasAttributeAndSeller = false;
        VariantsObjDetail currentVariant;

        for (int index = 0; index < variants.size(); index++) {
            currentVariant = variants.get(index);
            try {
                if (attributeOf(currentVariant, type.trim()).equals(attributeOf(variant, type.trim()))
                        && variant.getHasHybridSeller() == currentVariant.getHasHybridSeller()) {
                    hasAttributeAndSeller = true;
                    break;
                }
            } catch (Exception e) {
                if (attributeOf(currentVariant, type.trim()).equals(attributeOf(variant, type.trim()))) {
                    hasAttributeAndSeller = true;
                    break;
                }
            }
        }
        return hasAttributeAndSeller;
    }

    /**
     * Result of evaluating one option. Both flags start false, so an option that no rule reaches
     * ends disabled and unselected.
     */
    class ViewData {
        Boolean enable;
        Boolean selected;

        ViewData() {
            enable = false;
            selected = false;
        }
    }

    /**
     * Decides whether one option of the given type is enabled and selected, and may store or clear
     * the type's pick as a side effect. Only the first group with that type is examined, and the
     * result is also written onto the option. The first group is always enabled. A later group's
     * option is enabled only when an in-stock entry matches both the option and every earlier
     * group's pick.
     */
    private ViewData updateSelectionState(@NonNull VariantsObjDetail currentVariantToProcess, @NonNull String currentTypeToProcess) {
        ViewData viewData = new ViewData();

        for (int index = 0; index < variantGroups.size(); index++) {
            final VariantsObj currentVariant = variantGroups.get(index);
            final String variantType = currentVariant.getType();
            final List<VariantsObjDetail> variants = currentVariant.getListVariants();
            final VariantsObjDetail selectedVariant = getSelectedDetail(variantType);

            if (!variantType.equals(currentTypeToProcess))
                continue;

            // True only when index is 0, the group that depends on no other pick.
            boolean isProcessingFirstGroupSelection = !(index - 1 >= 0);

            if (isProcessingFirstGroupSelection) {
                viewData.enable = true;

                // With an existing pick, the option is selected only when its value equals the
                // pick's value; otherwise the loop ends with selected false.
                if (selectedVariant != null) {
                    if (!(attributeOf(selectedVariant, currentVariant.getType()))
                            .equals(attributeOf(currentVariantToProcess, currentVariant.getType()))) {
                        viewData.selected = false;
                        break;
                    }
                    viewData.selected = true;
                } else {
                    // a single option is selected right away
                    if (variants.size() == 1) {
                        viewData.selected = true;
                        setSelectedDetail(currentTypeToProcess, variants.get(0));
                        break;
                    }

                    // With no pick and several options, only the option whose SKU is both the
                    // product's default SKU and this option's SKU is selected and stored. Example:
                    // options Black with sku 1 and Red with sku 2, default SKU 2. Processing Black
                    // finds no match; processing Red selects it and makes it the color pick.
                    if (variantGroups.size() > 0) {
                        for (int j = 0; j < variants.size(); j++) {
                            final VariantsObjDetail currentVariantGroup = variants.get(j);
                            if (isDefaultSku(currentVariantGroup) && currentVariantToProcess.getSku().equals(currentVariantGroup.getSku())) {
                                viewData.selected = true;
                                setSelectedDetail(currentTypeToProcess, currentVariantGroup);
                                break;
                            }
                        }
                    }
                    break;
                }
            } else {
                // For a later group, captures the picks of all earlier groups, in group order, as
                // one-option groups.
                int maxDeep = index - 1;
                List<VariantsObj> allGroups = new ArrayList<>();

                for (int j = 0; j <= maxDeep; j++) {
                    String type = variantGroups.get(j).getType();
                    VariantsObjDetail item = getSelectedDetail(type);

                    VariantsObj groupDetails = new VariantsObj();
                    List<VariantsObjDetail> tmpItem = new ArrayList<>();
                    tmpItem.add(item);
                    groupDetails.setListVariants(tmpItem);
                    groupDetails.setType(type);
                    allGroups.add(groupDetails);
                }

                // If any earlier group has no pick, the option stays disabled and the else branch
                // below clears this type's pick.
                Boolean willProcess = true;

                for (int j = 0; j < allGroups.size(); j++) {
                    List<VariantsObjDetail> list = allGroups.get(j).getListVariants();
                    if ((list == null) || (list.get(0) == null)) {
                        willProcess = false;
                        break;
                    }
                }

                if (willProcess) {
                    // Like the groups themselves, this only considers variantsInfo entries with
                    // stock.
                    List<VariantsInfo> variantsInfo = productDetail.getVariantsInfo();
                    VariantsObjDetail selection2;
                    // The first in-stock entry that agrees with this option and with all earlier
                    // picks decides the result. Every break inside the match block ends this scan.
                    for (int ii = 0; ii < variantsInfo.size(); ii++) {

                        VariantsInfo tmpItem = variantsInfo.get(ii);
                        if (!tmpItem.getHasStock()) {
                            continue;
                        }

                        selection2 = new VariantsObjDetail();
                        selection2.setColor(tmpItem.getColor());
                        selection2.setColorHex(tmpItem.getColorHex());
                        selection2.setColorImage(tmpItem.getColorImage());
                        selection2.setDimension(tmpItem.getDimension());
                        selection2.setTexture(tmpItem.getTexture());
                        selection2.setMaterial(tmpItem.getMaterial());
                        selection2.setEnable(true);
                        selection2.setSelected(false);
                        selection2.setSku(tmpItem.getSku());
                        selection2.setSize(tmpItem.getSize());

                        Boolean[] flags = new Boolean[allGroups.size()];
                        VariantsObj currentGroup;

                        // For each earlier group, the entry must carry this option's value for the
                        // current type and the earlier pick's value for that group's type.
                        // Example: with the color pick Red and size option M, an entry Red/M sets
                        // the flag, while Blue/M or Red/S does not.
                        for (int jj = 0; jj < allGroups.size(); jj++) {
                            currentGroup = allGroups.get(jj);

                            String type = currentGroup.getType();

                            String attr1 = attributeOf(selection2, type);

                            String attr2 = attributeOf(selection2, currentVariant.getType());
                            String attr3 = attributeOf(currentGroup.getListVariants().get(0), type);
                            String attr4 = attributeOf(currentGroup.getListVariants().get(0), currentVariant.getType());
                            String variantPropertyAttribute = attributeOf(currentVariantToProcess, currentVariant.getType());


                            if (attr1 != null
                                    && attr2 != null
                                    && attr3 != null
                                    && attr4 != null
                                    && variantPropertyAttribute != null
                                    && attr2.equals(variantPropertyAttribute)
                                    && attr1.equals(attr3)
                                    && attr4.equals(attr4)) {
                                flags[jj] = true;

                            } else {
                                flags[jj] = false;
                            }

                        }

                        Boolean value = true;
                        for (int jj = 0; jj < flags.length; jj++) {
                            if (!flags[jj]) {
                                value = false;
                                break;
                            }
                        }

                        // A matching entry enables the option. If this type already has a pick,
                        // the option is selected only when the values agree; if it has none, a
                        // lone option is picked automatically.
                        if (value) {
                            viewData.enable = true;
                            if (selectedVariant != null) {
                                if ((attributeOf(selectedVariant, currentVariant.getType())).equals(attributeOf(currentVariantToProcess, currentVariant.getType()))) {
                                    viewData.selected = true;
                                    break;
                                }
                            } else {
                                // a single option is selected right away
                                if (variants.size() == 1) {
                                    viewData.selected = true;
                                    setSelectedDetail(currentTypeToProcess, variants.get(0));
                                    break;
                                }
                            }

                            break;
                        }
                    }
                }else{
                    // An earlier group has no pick, so this group's pick cannot stand.
                    setSelectedDetail(currentTypeToProcess, null);
                }
            }
            // Only the first group of the requested type is processed.
            break;
        }

        // The evaluation is stored on the option itself. Later steps of buildVariants read it back
        // through getEnable and getSelected.
        currentVariantToProcess.setSelected(viewData.selected);
        currentVariantToProcess.setEnable(viewData.enable);
        return viewData;
    }

    /**
     * Needs productDetail with product info. It compares against the product info's current
     * default SKU id, which applySelectedProduct overwrites whenever it resolves an entry.
     */
    private Boolean isDefaultSku(VariantsObjDetail variant) {
        return variant.getSku().equals(productDetail.getProductInfo().getDefaultSkuId());
    }

    /**
     * Copies one entry's fields into a new option and files it under the given type. The option
     * joins the All list only when no option there has the same trimmed value. It joins the
     * Distinct list only when none has the same value and seller flag. So the first entry seen
     * stands for a value, with its SKU and promotions. Example: Red sku 1 flag true, then Red sku
     * 2 flag false: colorsAll keeps sku 1, colorsDistinct keeps both. Unknown types add nothing.
     */
    private void addVariantInfo(String type, VariantsInfo item) {
        VariantsObjDetail newItem = new VariantsObjDetail();

        newItem.setHasHybridSeller(item.getHasHybridSeller());

        newItem.setColor(item.getColor());
        newItem.setColorHex(item.getColorHex());
        newItem.setColorImage(item.getColorImage());
        newItem.setDimension(item.getDimension());
        newItem.setTexture(item.getTexture());
        newItem.setMaterial(item.getMaterial());
        newItem.setEnable(true);
        newItem.setSelected(false);
        newItem.setSku(item.getSku());
        newItem.setSize(item.getSize());

        // Promotions are copied only when present; otherwise the new option keeps its defaults.
        if (item.getLiverpoolPromotions() != null) {
            newItem.setLiverpoolPromotions(item.getLiverpoolPromotions());
        }

        if (item.getOtherPromotions() != null) {
            newItem.setOtherPromotions(item.getOtherPromotions());
        }
        if (type.equals("color")) {
            if (!hasSameAttribute(colorsAll, newItem, "color")) {
                colorsAll.add(newItem);
            }

            if (!hasSameAttributeAndSeller(colorsDistinct, newItem, "color")) {
                colorsDistinct.add(newItem);
            }
        } else if (type.equals("size")) {
            if (!hasSameAttribute(sizesAll, newItem, "size")) {
                sizesAll.add(newItem);
            }

            if (!hasSameAttributeAndSeller(sizesDistinct, newItem, "size")) {
                sizesDistinct.add(newItem);
            }
        } else if (type.equals("dimension")) {
            if (!hasSameAttribute(dimensionsAll, newItem, "dimension")) {
                dimensionsAll.add(newItem);
            }

            if (!hasSameAttributeAndSeller(dimensionsDistinct, newItem, "dimension")) {
                dimensionsDistinct.add(newItem);
            }

        } else if (type.equals("material")) {
            if (!hasSameAttribute(materialsAll, newItem, "material")) {
                materialsAll.add(newItem);
            }

            if (!hasSameAttributeAndSeller(materialsDistinct, newItem, "material")) {
                materialsDistinct.add(newItem);
            }

        } else if (type.equals("texture")) {
            if (!hasSameAttribute(texturesAll, newItem, "texture")) {
                texturesAll.add(newItem);
            }

            if (!hasSameAttributeAndSeller(texturesDistinct, newItem, "texture")) {
                texturesDistinct.add(newItem);
            }

        }
    }

    /**
     * Resolves the current picks to one variant entry and reports it. With no entries, the
     * product's default SKU is reported with null info. With one entry, that entry is used
     * whatever the picks. Otherwise the first entry that matches every pick in the leading run of
     * picked groups is used.
     */
    private void applySelectedProduct(){
        VariantsInfo values = null;

        if( productDetail.getVariantsInfo() == null || productDetail.getVariantsInfo().isEmpty() ){
            setSelectedSkuId(productDetail.getProductInfo().getDefaultSkuId());
            callback.onProductSelected(productDetail.getProductInfo(), getSelectedSkuId(), null);
            return;
        }

        final List<VariantsInfo> all = productDetail.getVariantsInfo();
        if( all.size()==1 ){
            values = all.get(0);
        }
        else{
            // Collects picks in group order and stops at the first group without a pick, so picks
            // after it are ignored. Example: color picked, size unpicked, material picked: only
            // color is matched.
            List<VariantsObj> selections = new ArrayList<>();
            for(int i=0; i<variantGroups.size(); i++){
                final String type = variantGroups.get(i).getType();
                final VariantsObjDetail item = getSelectedDetail(type);
                if( item==null )
                    break;

                VariantsObj groupDetails = new VariantsObj();
                List<VariantsObjDetail> tmpItem = new ArrayList<>();
                tmpItem.add(item);
                groupDetails.setListVariants(tmpItem);
                groupDetails.setType(type);
                selections.add(groupDetails);
            }

            // Scans every entry, in stock or not, and the first whose values equal all collected
            // picks wins. With no picks the flags array is empty, so the first entry wins.
            // Example: picks Red and M over Blue/M, Red/S, Red/M select Red/M.
            for(int i=0; i< all.size(); i++){
                final VariantsInfo tmpItem = all.get(i);
                VariantsObjDetail selection = new VariantsObjDetail();
                selection.setHasHybridSeller(tmpItem.getHasHybridSeller());
                selection.setColor(tmpItem.getColor());
                selection.setColorHex(tmpItem.getColorHex());
                selection.setColorImage(tmpItem.getColorImage());
                selection.setDimension(tmpItem.getDimension());
                selection.setTexture(tmpItem.getTexture());
                selection.setMaterial(tmpItem.getMaterial());
                selection.setEnable(true);
                selection.setSelected(false);
                selection.setSku(tmpItem.getSku());
                selection.setSize(tmpItem.getSize());

                if (tmpItem.getLiverpoolPromotions() != null) {
                    selection.setLiverpoolPromotions(tmpItem.getLiverpoolPromotions());
                }
                if (tmpItem.getOtherPromotions() != null) {
                    selection.setOtherPromotions(tmpItem.getOtherPromotions());
                }

                Boolean[] flags = new Boolean[selections.size()];
                VariantsObj currentVariant;

                for(int j = 0; j < selections.size(); j++){
                    currentVariant = selections.get(j);
                    String attr1 = attributeOf(selection, currentVariant.getType());
                    String attr2 = attributeOf(currentVariant.getListVariants().get(0), currentVariant.getType());
                    if(  attr1!=null
                            && attr2!=null
                            && attr1.equals(attr2) ){
                        flags[j] = true;
                    }
                    else
                        flags[j] = false;
                }

                Boolean validVariant = true;
                for (boolean flag:flags ) {
                    if(!flag){
                        validVariant = false;
                        break;
                    }
                }

                if( validVariant ){
                    values = tmpItem;
                    break;
                }
            }
        }

        // The matched entry's non-null images and prices are written onto the product info object
        // that gets reported, and its SKU becomes the default SKU id. With no match, the product
        // keeps its existing values and default SKU.
        final ProductInfo product = productDetail.getProductInfo();
        if( values!=null ){
            if( values.getImages()!=null )
                product.setImages( values.getImages() );
            if( values.getListPrice()!=null )
                product.setListPrice( values.getListPrice() );
            if( values.getPromoPrice()!=null )
                product.setPromoPrice( values.getPromoPrice() );
            if( values.getSalePrice()!=null )
                product.setSalePrice( values.getSalePrice() );
            product.setDefaultSkuId( values.getSku() );

        }
        setSelectedSkuId(product.getDefaultSkuId());
        callback.onProductSelected(product, getSelectedSkuId(), values);
    }

    /**
     * Maps a type name to its pick field; unknown types give null.
     */
    private VariantsObjDetail getSelectedDetail(String type) {
        VariantsObjDetail variant = null;
        if (type.equals("color")) {
            variant = colorSelection;
        } else if (type.equals("size")) {
            variant = sizeSelection;
        } else if (type.equals("dimension")) {
            variant = dimensionSelection;
        } else if (type.equals("material")) {
            variant = materialSelection;
        } else if (type.equals("texture")) {
            variant = textureSelection;
        }
        return variant;
    }

    /**
     * Stores a pick by type name. Unknown types are ignored, and null clears the pick.
     */
    private void setSelectedDetail(String type, VariantsObjDetail item) {
        if (type.equals("color")) {
            colorSelection = item;
        } else if (type.equals("size")) {
            sizeSelection = item;
        } else if (type.equals("dimension")) {
            dimensionSelection = item;
        } else if (type.equals("material")) {
            materialSelection = item;
        } else if (type.equals("texture")) {
            textureSelection = item;
        }
    }

    /**
     * Shows the primary layout when a color, size or dimension group has options, and the
     * secondary layout when a material or texture group does. The material and texture pickers
     * appear only once the primary groups are picked as the rules below require. They show the
     * current value, or "" with no pick, and are hidden again when their type offers at most one
     * option.
     */
    private void updateVisibility(){
        List<VariantsObj> selections = new ArrayList<>();
        boolean hasColor = false;
        boolean hasSize = false;
        boolean hasDimension = false;
        boolean hasMaterial = false;
        boolean hasTexture = false;

        // Records which types have non-empty groups and collects the picks in group order.
        for(int i=0; i<variantGroups.size(); i++){
            VariantsObj currentGroup = variantGroups.get(i);
            final String type = currentGroup.getType();
            final List<VariantsObjDetail> variants = currentGroup.getListVariants();

            if (type.equals("material") && variants.size() > 0)
                hasMaterial = true;
            else if ((type.equals("texture") && variants.size() > 0))
                hasTexture = true;
            else if (type.equals("color") && variants.size() > 0)
                hasColor = true;
            else if (type.equals("size") && variants.size() > 0)
                hasSize = true;
            else if (type.equals("dimension") && variants.size() > 0)
                hasDimension = true;

            final VariantsObjDetail selectedVariant = getSelectedDetail( type );
            if( selectedVariant != null ){
                VariantsObj groupDetails = new VariantsObj();
                List<VariantsObjDetail> tmpItem = new ArrayList<>();
                tmpItem.add(selectedVariant);
                groupDetails.setListVariants(tmpItem);
                groupDetails.setType(type);
                selections.add(groupDetails);
            }
        }

        // Every layout starts hidden, so each call recomputes visibility from scratch.
        primaryLayout.setVisibility(View.GONE);
        secondaryLayout.setVisibility(View.GONE);
        materialLayout.setVisibility(View.GONE);
        textureLayout.setVisibility(View.GONE);

        if (hasColor || hasSize || hasDimension) {
            primaryLayout.setVisibility(View.VISIBLE);
        }

        if (hasMaterial || hasTexture) {
            secondaryLayout.setVisibility(View.VISIBLE);
            boolean enableMaterialPicker = false;
            boolean enableTexturePicker = false;

            if (hasColor || hasDimension || hasSize) {
                boolean colorSelected = false;
                boolean sizeSelected = false;
                boolean dimensionSelected = false;

                // Group order puts material and texture after the primary groups, so the scan ends
                // at the first such pick.
                for (int index = 0; index < selections.size(); index++) {
                    VariantsObj variant = selections.get(index);

                    if (variant.getType().equals("material") || variant.getType().equals("texture"))
                        break;
                    else {
                        if ( hasColor && variant.getType().equals("color") && variant.getListVariants() != null) {
                            colorSelected = true;
                        } else if ( hasSize && variant.getType().equals("size") && variant.getListVariants() != null) {
                            sizeSelected = true;
                        } else if ( hasDimension && variant.getType().equals("dimension") && variant.getListVariants() != null) {
                            dimensionSelected = true;
                        }
                    }
                }

                // color with size, size alone, or color (with its dimension, if any) can enable
                // the pickers here
                if (hasColor && hasSize) {
                    // Example: with color and size groups and only color picked, both pickers stay
                    // hidden until a size is picked.
                    if ( colorSelected && (sizeSelected || dimensionSelected) ) {
                        if (hasMaterial)
                            enableMaterialPicker = true;
                        if (hasTexture)
                            enableTexturePicker = true;
                    }
                } else if (hasSize) {
                    if ( sizeSelected ) {
                        if (hasMaterial)
                            enableMaterialPicker = true;
                        if (hasTexture)
                            enableTexturePicker = true;
                    }
                } else if (hasColor) {
                    // A dimension group with no color or size group matches none of these
                    // branches, so both pickers stay hidden.
                    if ( colorSelected && (!hasDimension || dimensionSelected) ) {
                        if (hasMaterial)
                            enableMaterialPicker = true;
                        if (hasTexture)
                            enableTexturePicker = true;
                    }
                }
            } else {
                // With no primary groups, each picker is enabled whenever its group exists.
                if (hasMaterial)
                    enableMaterialPicker = true;
                if (hasTexture)
                    enableTexturePicker = true;
            }

            // The picker text is the pick's raw texture, untrimmed, or "" when there is no pick.
            if (enableTexturePicker) {
                textureLayout.setVisibility(View.VISIBLE);

                VariantsObjDetail selectedTexture = getSelectedDetail("texture");
                String texture = "";
                if (selectedTexture != null)
                    texture = selectedTexture.getTexture();
                texturePicker.setText(texture);
            } else textureLayout.setVisibility(View.GONE);

            if (enableMaterialPicker) {
                materialLayout.setVisibility(View.VISIBLE);

                VariantsObjDetail selectedMaterial = getSelectedDetail("material");
                String material = "";
                if (selectedMaterial != null)
                    material = selectedMaterial.getMaterial();
                materialPicker.setText(material);
            } else materialLayout.setVisibility(View.GONE);

        }
        // with a single material option the picker is not shown
        if (hasMaterial && materialsAll.size() <= 1) {
            materialLayout.setVisibility(View.GONE);
        }
        // with a single texture option the picker is not shown
        if (hasTexture && texturesAll.size() <= 1) {
            textureLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds all groups and picks from productDetail, refreshes the fragment and pickers, then
     * resolves the product. It runs on first load and again after every pick, so the picks stored
     * before the call steer the new enabled and selected states.
     */
    public void buildVariants() {
        // Remote configuration value compared with the product's first-level parent. When they are
        // equal, size and dimension groups are neither passed to the fragment nor tracked for its
        // updates.
        final String MacCategory = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.MacCategory);

        // With no entries, any groups from an earlier run are left untouched; only visibility and
        // the default SKU are refreshed.
        if( productDetail.getVariantsInfo()==null || productDetail.getVariantsInfo().isEmpty() ){
            updateVisibility();
            applySelectedProduct();
            return;
        }

        final List<VariantsInfo> products = productDetail.getVariantsInfo();
        if( products.size()==0 ){
            updateVisibility();
            applySelectedProduct();
            return;
        }

        VariantsInfo tmpItem ;

        // All lists are rebuilt from scratch. The stored picks survive and are re-evaluated
        // against the new options.
        variantGroups.clear();
        colorsAll.clear();
        colorsDistinct.clear();

        materialsAll.clear();
        materialsDistinct.clear();

        sizesAll.clear();
        sizesDistinct.clear();

        dimensionsAll.clear();
        dimensionsDistinct.clear();

        texturesAll.clear();
        texturesDistinct.clear();

        // Color counts when the entry has a name or an image; every other type needs its attribute
        // to be non-null. One entry can feed several types.
        for (int ii = 0; ii < products.size(); ii++) {
            tmpItem = products.get(ii);

            // Only process products with inventory
            if(!tmpItem.getHasStock()){
                continue;
            }

            if (tmpItem.getColor() != null || tmpItem.getColorImage() != null) {
                addVariantInfo("color", tmpItem);
            }

            if (tmpItem.getTexture() != null) {
                addVariantInfo("texture", tmpItem);
            }

            if (tmpItem.getMaterial() != null) {
                addVariantInfo("material", tmpItem);
            }

            if (tmpItem.getDimension() != null) {
                addVariantInfo("dimension", tmpItem);
            }

            if (tmpItem.getSize() != null) {
                addVariantInfo("size", tmpItem);
            }

        }

        //Sort
        if (colorsAll.size() > 0) {
            // Groups are added in a fixed order, and that order sets the dependency chain used by
            // updateSelectionState. Colors sort case-insensitively on the trimmed value; the other
            // types sort on the raw getter value.
            VariantsObj group = new VariantsObj();
            group.setType( "color" );

            Collections.sort(colorsAll, new Comparator<VariantsObjDetail>() {
                @Override
                public int compare(VariantsObjDetail lhs, VariantsObjDetail rhs) {
                    return attributeOf(lhs, "color").compareToIgnoreCase(attributeOf(rhs, "color"));
                }
            });

            group.setListVariants(colorsAll);
            variantGroups.add(group);
        }

        // Size takes precedence over dimension: a dimension group is built only when no entry had
        // a size.
        if (sizesAll.size() > 0) {
            VariantsObj group = new VariantsObj();
            group.setType( "size" );

            Collections.sort(sizesAll, new Comparator<VariantsObjDetail>() {
                @Override
                public int compare(VariantsObjDetail lhs, VariantsObjDetail rhs) {
                    return lhs.getSize().compareToIgnoreCase(rhs.getSize());
                }
            });

            group.setListVariants(sizesAll);
            variantGroups.add(group);

        }else if (dimensionsAll.size() > 0) {
            VariantsObj group = new VariantsObj();
            group.setType( "dimension" );

            Collections.sort(dimensionsAll, new Comparator<VariantsObjDetail>() {
                @Override
                public int compare(VariantsObjDetail lhs, VariantsObjDetail rhs) {
                    return lhs.getDimension().compareToIgnoreCase(rhs.getDimension());
                }
            });

            group.setListVariants(dimensionsAll);
            variantGroups.add(group);

        }

        if (materialsAll.size() > 0) {
            VariantsObj group = new VariantsObj();
            group.setType( "material" );

            Collections.sort(materialsAll, new Comparator<VariantsObjDetail>() {
                @Override
                public int compare(VariantsObjDetail lhs, VariantsObjDetail rhs) {
                    return lhs.getMaterial().compareToIgnoreCase(rhs.getMaterial());
                }
            });

            group.setListVariants(materialsAll);
            variantGroups.add(group);
        }

        if (texturesAll.size() > 0) {
            VariantsObj group = new VariantsObj();
            group.setType( "texture" );

            Collections.sort(texturesAll, new Comparator<VariantsObjDetail>() {
                @Override
                public int compare(VariantsObjDetail lhs, VariantsObjDetail rhs) {
                    return lhs.getTexture().compareToIgnoreCase(rhs.getTexture());
                }
            });

            group.setListVariants(texturesAll);
            variantGroups.add(group);

        }

        // Set once the first group is re-picked while other groups exist. It then skips the
        // invalid-pick reset for every later group in this run.
        boolean flagOtherGroups = false;

        // For each group in order: evaluate its options, reset picks, drop unavailable options and
        // apply default picks. Because groups are processed in order, each group's evaluation sees
        // the final picks of the groups before it.
        for (int index = 0; index < variantGroups.size(); index++) {
            VariantsObj variant = variantGroups.get(index);
            List<VariantsObjDetail> variants = variant.getListVariants();
            VariantsObjDetail currentElement;
            final String type = variant.getType();

            for (int j = 0; j < variants.size(); j++) {
                currentElement = variants.get(j);
                updateSelectionState(currentElement, type);
            }

            // A new pick in the first group invalidates later picks, so they are cleared and their
            // options deselected before those groups are evaluated. Example: re-picking color from
            // Red to Blue clears the size pick M, so the size group is evaluated with no pick.
            if (variantGroups.size() > 1 && selectedType.equals(type) && index == 0) {
                flagOtherGroups = true;

                for (int jj = 1; jj < variantGroups.size(); jj++) {
                    VariantsObj currentVariant = variantGroups.get( jj );
                    List<VariantsObjDetail> otherGroupList = currentVariant.getListVariants();
                    setSelectedDetail( currentVariant.getType(), null );

                    // deselect every option of the other groups
                    for( int subIndex=0; subIndex<otherGroupList.size(); subIndex++ ){
                        VariantsObjDetail variantObj = otherGroupList.get( subIndex );
                        variantObj.setSelected( false );
                    }
                }// end foreach group
            } else {
                // Otherwise, if the option carrying this type's picked value is now disabled, the
                // pick is cleared so later groups and applySelectedProduct do not rely on it.
                if (!flagOtherGroups) {
                    // reset values for invalid selected values
                    for (int ii = 0; ii < variants.size(); ii++) {
                        VariantsObjDetail currentVariant = variants.get(ii);
                        VariantsObjDetail value = getSelectedDetail(type);
                        if (value != null) {
                            if (attributeOf(currentVariant, type).equals(attributeOf(value, type))) {
                                if (!currentVariant.getEnable()) {
                                    setSelectedDetail(type, null);
                                    break;
                                }
                            }

                        }
                    }
                }
            }

            List<String> index2 = new ArrayList<>();
            List<VariantsObjDetail> listRemovedValue = new ArrayList<>();
            VariantsObjDetail currentVariant;

            // Counts enabled options and collects the disabled ones for removal.
            int elements = variants.size();
            for (int i = 0; i < variants.size(); i++) {
                currentVariant = variants.get(i);
                if (currentVariant.getEnable())
                    index2.add(String.valueOf(i));
                else {
                    elements -= 1;
                    listRemovedValue.add(currentVariant);
                }
            }

            if (index2.size() == 1
                    && MacCategory!= null
                    && productDetail.getProductInfo().getFirstLevelParent() != null
                    && MacCategory.equals(productDetail.getProductInfo().getFirstLevelParent())) {
                VariantsObjDetail value = variants.get( Integer.parseInt(index2.get( 0 )) );
            }

            // A later group with no enabled option is emptied, and getFirstUnselectedType reads an
            // empty group as nothing left to pick. Color, size and dimension groups otherwise keep
            // their disabled options.
            if (elements == 0 && index != 0) {
                variants.clear();
            } else {
                // disabled material and texture options are dropped from the drop down
                if( (type.equals("material")) || (type.equals("texture") && listRemovedValue.size() > 0) ){
                    for (int ii = 0; ii < listRemovedValue.size(); ii++) {
                        variants.remove(listRemovedValue.get(ii));
                    }
                }
            }

            // The first group always ends with a pick when any option has a non-empty value: the
            // first such option in sorted order is picked and marked selected.
            if (index == 0 && getSelectedDetail(type) == null) {
                for ( int j = 0; j < variants.size(); j++ ){
                    VariantsObjDetail detail = variants.get(j);
                    if (!attributeOf(detail, type).equals("")) {
                        setSelectedDetail(type, detail);
                        detail.setSelected(true);
                        break;
                    }
                }
            }

            boolean isMaterialType = type.equals("material");
            boolean isTextureType = type.equals("texture");
            boolean isSingleElement = variants.size() == 1;

            // A lone material or texture option is picked automatically.
            if ( (isMaterialType || isTextureType) && isSingleElement) {
                setSelectedDetail(type, variants.get(0));
            }

        }

        // Runs once. If the first group has several options and an option after index 0 is
        // selected and enabled, orderedVariants becomes a copy with that option moved to the
        // front. Example: Black, Blue, Red with Red selected at index 2: adding at 0 gives Red,
        // Black, Blue, Red, and removing index 3 gives Red, Black, Blue.
        if (firstLoad) {
            firstLoad = false;
            int idx0 = 0;
            if( variantGroups.size()> 0 ){
                VariantsObj group0 = variantGroups.get(0);
                if( group0.getListVariants().size() > 1 ){
                    List<VariantsObjDetail> listVariants = group0.getListVariants();
                    for(int i=0; i<listVariants.size(); i++){
                        if( i!=0 && listVariants.get(i).getSelected() && listVariants.get(i).getEnable() ){
                            idx0 = i;
                            orderedVariants = new ArrayList<>(listVariants);
                            break;
                        }
                    }
                }
            }

            if( orderedVariants!=null ) {
                orderedVariants.add(0, orderedVariants.get(idx0));
                orderedVariants.remove(idx0 + 1);
            }
        }

        // On every build the first group is reordered to follow orderedVariants, matching by SKU.
        // Options whose SKU is not in orderedVariants are left out of the new list.
        if(orderedVariants!=null && variantGroups.size()> 0 && variantGroups.get(0).getListVariants()!=null) {
            List<VariantsObjDetail> group0 = variantGroups.get(0).getListVariants();
            List<VariantsObjDetail> temp = new ArrayList<>();
            for (int i = 0; i < orderedVariants.size(); i++) {
                for (int j = 0; j < group0.size(); j++) {
                    if (orderedVariants.get(i).getSku().equals(group0.get(j).getSku())) {
                        temp.add(group0.get(j));
                        break;
                    }
                }
            }
            variantGroups.get(0).setListVariants(temp);
        }


        // On the first build, attaches a VariantOptionFragment with a bundle of groups keyed by
        // type. Color is included when present. Size is included unless the product's first-level
        // parent equals MacCategory. Dimension follows the same condition and is included only
        // when no size was added.
        if (fragment == null) {
            FrameLayout frameLayout = rootView.findViewById(R.id.fragment_gid);
            frameLayout.removeAllViews();

            AppSession.getInstance().getRemoteConfig().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            Bundle bundle = new Bundle();
            VariantsObj variant;
            boolean hasSize = false;

            for (int index = 0; index < variantGroups.size(); index++) {
                variant = variantGroups.get(index);
                if (variant.getType().equals("color")) {
                    bundle.putSerializable(variant.getType(), variant );
                } else if (variant.getType().equals("size")){
                    if (!MacCategory.equals(productDetail.getProductInfo().getFirstLevelParent()) ) {
                        hasSize = true;
                        bundle.putSerializable(variant.getType(), variant);
                    }
                } else if (variant.getType().equals("dimension")){
                    if (!hasSize && !MacCategory.equals(productDetail.getProductInfo().getFirstLevelParent())) {
                        bundle.putSerializable(variant.getType(), variant );
                    }
                }
            }

            fragment = new VariantOptionFragment(fragmentContainerId);
            fragment.setArguments(bundle);

            transaction.add( R.id.fragment_gid, fragment );
            transaction.commit();

            ((VariantOptionFragment) fragment).setSelectionListener(new VariantSelectionListener() {
                @Override
                public void onVariantSelected(String action, VariantsObjDetail item) {
                    selectedVariant = item;
                    selectedType = action;
                    setSelectedDetail(action, item);
                    buildVariants();

                    // report whether the first group was picked and a later group holds a matching option
                    VariantsObj firstVariant = variantGroups.get(0);
                    boolean hasManyVariants = false;

                    // Example: the color Red is picked, its entry has size M, and the size group
                    // offers M, so loading is reported true.
                    for (int i = 1; i < variantGroups.size(); i++) {
                        if(hasSameAttribute(variantGroups.get(i).getListVariants(), selectedVariant, variantGroups.get(i).getType())) {
                            hasManyVariants = true;
                            break;
                        }
                    }
                    callback.onLoadingChanged(action.equalsIgnoreCase(firstVariant.getType()) && hasManyVariants);
                }
            });
        } else {
            // Later builds send only the dependent group to the existing fragment, and only after
            // a color, dimension or size pick. Material and texture picks leave the fragment
            // untouched.
            if( selectedType.equals("color") || selectedType.equals("dimension") || selectedType.equals("size") ) {
                VariantsObj variant;
                int sizeLevel = 0;
                int dimensionIndex = 0;
                boolean hasColor = false;
                boolean hasDimension = false;
                boolean hasSize = false;
                // Finds which primary groups exist and their positions, under the same MacCategory
                // rule used for the bundle.
                for (int index = 0; index < variantGroups.size(); index++) {
                    variant = variantGroups.get(index);
                    if (variant.getType().equals("color"))
                        hasColor = true;
                    else if (variant.getType().equals("size")){
                        if (!MacCategory.equals(productDetail.getProductInfo().getFirstLevelParent())) {
                            hasSize = true;
                            sizeLevel = index;
                        }
                    } else if (variant.getType().equals("dimension")){
                        if (!hasSize && !MacCategory.equals(productDetail.getProductInfo().getFirstLevelParent())) {
                            hasDimension = true;
                            dimensionIndex = index;
                        }
                    }
                }

                //Only color
                if (hasColor && !hasSize && !hasDimension && selectedType.equals("color")) {
                } else if (hasColor && hasSize && selectedType.equals("color")) {
                    // A color pick refreshes the size group with true as the last argument; picks
                    // in the dependent group itself pass false.
                    VariantsObj size = variantGroups.get(sizeLevel);

                    ((VariantOptionFragment) fragment).updateVariantSelection(selectedVariant, size , true);
                } else if (hasColor && hasSize && selectedType.equals("size")) {
                    VariantsObj dimension = variantGroups.get(dimensionIndex);

                    ((VariantOptionFragment) fragment).updateVariantSelection(selectedVariant, variantGroups.get(sizeLevel) , false);
                } else if (hasColor && hasDimension && selectedType.equals("color")) {
                    VariantsObj dimension = variantGroups.get(dimensionIndex);

                    ((VariantOptionFragment) fragment).updateVariantSelection(selectedVariant, dimension, true);
                } else if (hasColor && hasDimension && selectedType.equals("dimension")) {
                    VariantsObj dimension = variantGroups.get(dimensionIndex);

                    ((VariantOptionFragment) fragment).updateVariantSelection(selectedVariant, dimension, false);
                } else if (!hasColor && hasDimension && selectedType.equals("dimension")) {
                    VariantsObj dimension = variantGroups.get(dimensionIndex);

                    ((VariantOptionFragment) fragment).updateVariantSelection(selectedVariant, dimension , false);
                } else if (!hasColor && hasSize && selectedType.equals("size")) {
                    VariantsObj dimension = variantGroups.get(dimensionIndex);

                    ((VariantOptionFragment) fragment).updateVariantSelection(selectedVariant, dimension , false);
                }
            }
        }

        // Visibility runs before resolution, and both use the final picks of this build.
        updateVisibility();
        applySelectedProduct();
    }

    /**
     * Returns the type of the first group, in order, that has no pick. It returns "" when every
     * group is picked, or when that group was emptied for lack of enabled options. Example: color
     * picked and size unpicked with options gives "size"; size unpicked but emptied gives "".
     */
    public String getFirstUnselectedType(){
        String unselectedType = "";
        VariantsObj variant;
        String type;
        List<VariantsObjDetail> listVariants;

        for(int i=0; i<variantGroups.size(); i++){
            type = variantGroups.get(i).getType();

            if( getSelectedDetail(type)==null ){
                unselectedType = type;
                break;
            }
        }

        if( !unselectedType.equals("") ){
           for(int i=0; i< variantGroups.size(); i++){
               variant = variantGroups.get(i);
               type = variant.getType();
               listVariants=variant.getListVariants();
               if( type.equals(unselectedType) &&  listVariants.isEmpty() )
                   return "";
           }
        }

        return unselectedType;
    }

    public List<VariantsObjDetail> getColorsDistinct() {
        return colorsDistinct;
    }

    public List<VariantsObjDetail> getSizesAll() {
        return sizesAll;
    }

    public List<VariantsObjDetail> getSizesDistinct() {
        return sizesDistinct;
    }

    /**
     * Returns the All list field itself for the type, so callers see later rebuilds and any change
     * they make reaches this picker. Unknown types get a new empty list.
     */
    public List<VariantsObjDetail> getListForType(String type) {
        List<VariantsObjDetail> listForType;
        switch (type) {
            case "color":
                listForType = colorsAll == null ? new ArrayList<>() : colorsAll;
                break;
            case "material":
                listForType = materialsAll == null ? new ArrayList<>() : materialsAll;
                break;
            case "size":
                listForType = sizesAll == null ? new ArrayList<>() : sizesAll;
                break;
            case "dimension":
                listForType = dimensionsAll == null ? new ArrayList<>() : dimensionsAll;
                break;
            case "texture":
                listForType = texturesAll == null ? new ArrayList<>() : texturesAll;
                break;
            default:
                listForType = new ArrayList<>();
                break;
        }

        return listForType;
    }

    /** The values offered for a variant type ("color", "size", "material"...), in list order. */
    public List<String> getValues(String type) {
        List<String> values = new ArrayList<>();
        for (VariantsObjDetail item : getListForType(type)) {
            String value;
            // Values come from the raw getters, untrimmed, and null values are skipped. The
            // default branch reads textures; other unknown types never reach it because their list
            // is empty.
            switch (type) {
                case "color":
                    value = item.getColor();
                    break;
                case "size":
                    value = item.getSize();
                    break;
                case "material":
                    value = item.getMaterial();
                    break;
                case "dimension":
                    value = item.getDimension();
                    break;
                default:
                    value = item.getTexture();
                    break;
            }
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }

    public String getSelectedSkuId() {
        return selectedSkuId;
    }

    /**
     * Current size pick, or null before one is made or after it is cleared.
     */
    public VariantsObjDetail getSelectedSize(){
        return sizeSelection;
    }

    /**
     * Search for a variant info item with the same SKU Id and return it
     * @param skuId SKU
     * @return item or null
     */
    public VariantsInfo findVariantInfoBySku(String skuId){
        // A single entry is returned whatever skuId is. Otherwise the result is the first
        // case-insensitive SKU match, or null. productDetail and its entry list must be non-null.
        List<VariantsInfo> variants = productDetail.getVariantsInfo();
        if( variants.size()==1 ){
            return variants.get(0);
        }
        else{
            for(VariantsInfo item : variants){
                if( item.getSku().equalsIgnoreCase(skuId)  )
                    return item;
            }
        }
        return  null;
    }

    public void setProductDetail(ProductDetailDto productDetail) {
        this.productDetail = productDetail;
    }

    /**
     * Rebinds to a new view hierarchy. It drops the old references, then finds the primary layout
     * in rootView, the secondary layout inside it, and the material and texture layouts inside
     * that. Each lookup result is dereferenced, so all of these views must exist.
     */
    public void bindViews(View rootView){
        if( this.rootView!=null ){
            this.rootView = null;
            primaryLayout = null;
            secondaryLayout = null;
            materialLayout = null;
            textureLayout = null;

            materialPicker = null;
            texturePicker = null;

            materialPicker = null;
            texturePicker = null;
        }

        this.rootView = rootView;

        primaryLayout = rootView.findViewById(R.id.pdpVariantsInc);

        secondaryLayout = primaryLayout.findViewById( R.id.pdp_variants_layout );
        materialLayout = secondaryLayout.findViewById( R.id.pdp_variants_layout_material );
        textureLayout = secondaryLayout.findViewById( R.id.pdp_variants_layout_texture );

        materialPicker = (TextView) materialLayout.findViewById( R.id.pdp_variants_picker_material );
        if (materialPicker != null) {
            // Adds the dropdown drawable at the end of the picker text.
            materialPicker.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.dropdown_background), null);
        }
        texturePicker = (TextView) textureLayout.findViewById( R.id.pdp_variants_picker_texture );
        if (texturePicker != null) {
            texturePicker.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.dropdown_background), null);
        }

        materialPicker.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The dialog list is built from materialsAll in the same order, so the position
                // returned by the dialog indexes materialsAll directly.
                String[] materialList = new String[materialsAll.size()];
                for (int i = 0; i < materialsAll.size(); i++) {
                    materialList[i] = materialsAll.get(i).getMaterial();
                }

                List<String> stringList = new ArrayList<>();
                stringList = Arrays.asList(materialList);

                StringListAdapter adapter = new StringListAdapter(v.getContext(), R.layout.generic_list_item, stringList);

                SelectionDialog.OnSelectionListener listener = new SelectionDialog.OnSelectionListener() {
                    @Override
                    public void onSelected(SelectionDialog.Selection selection, int id) {
                        // A selection with a product name stores the material, sets it as the last
                        // picked type, rebuilds, and clears the loading state. The rebuild
                        // re-evaluates the texture group against the new material.
                        if( selection.getProductName() != null) {
                            setSelectedDetail( "material", materialsAll.get(id) );

                            selectedType = "material";
                            buildVariants();

                            callback.onLoadingChanged(false);
                        }
                    }
                };

                SelectionDialog dialog = new SelectionDialog();
                dialog.setContext(v.getContext());
                dialog.setListener(listener);
                dialog.setAdapter(adapter);
                dialog.show();
            }
        });

        texturePicker.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Same flow as the material picker, over texturesAll.
                String[] textureList = new String[texturesAll.size()];
                for (int i = 0; i < texturesAll.size(); i++) {
                    textureList[i] = texturesAll.get(i).getTexture();
                }

                List<String> stringList = new ArrayList<>();
                stringList = Arrays.asList(textureList);

                StringListAdapter adapter = new StringListAdapter(v.getContext(), R.layout.generic_list_item, stringList);

                SelectionDialog.OnSelectionListener listener = new SelectionDialog.OnSelectionListener() {
                    @Override
                    public void onSelected(SelectionDialog.Selection selection, int id) {
                        if( selection.getProductName() != null) {
                            setSelectedDetail( "texture", texturesAll.get(id) );

                            selectedType = "texture";
                            buildVariants();

                            callback.onLoadingChanged(false);
                        }
                    }
                };

                SelectionDialog dialog = new SelectionDialog();
                dialog.setContext(v.getContext());
                dialog.setListener(listener);
                dialog.setAdapter(adapter);
                dialog.show();
            }
        });
    }

    public void setSelectedSkuId(String selectedSkuId) {
        this.selectedSkuId = selectedSkuId;
    }

    /**
     * Applies a pick made outside the fragment. Whatever the type, selectedType becomes "size", so
     * the rebuild treats it as a size pick and, when size is the first group, clears the later
     * picks. When a size group exists, the fragment is updated with it before the rebuild, so the
     * fragment must already be created.
     */
    public void selectVariant( final String type, VariantsObjDetail selectedItem ){
        setSelectedDetail( type, selectedItem );

        int index = 0;
        boolean hasSize = false;
        // Keeps the index of the last size group; buildVariants builds at most one.
        for(int i=0; i<variantGroups.size(); i++){
            if( variantGroups.get(i).getType().equals("size") ){
                hasSize = true;
                index = i;
            }
        }

        selectedType = "size";
        selectedVariant = selectedItem;
        if(hasSize){
            ((VariantOptionFragment) fragment).updateVariantSelection( selectedVariant, variantGroups.get(index) , false);
        }
        buildVariants();

        applySelectedProduct();
    }
}
