package util.variants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.dto.browse.pdp.VariantsInfo;
import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObjDetail;

/**
 * Variant rules of the marketplace offers screen: which sizes a picked colour has among the
 * variants sold by other sellers, and whether a sku is one of them.
 */
public final class VariantsHelper {

    public static final Companion Companion = new Companion();

    private VariantsHelper() {
    }

    /**
     * One size entry per distinct size of the variants with the colour's name, in variant order;
     * each carries the first such variant's sku and its stock as "enabled".
     */
    public static List<VariantsObjDetail> sizesForColor(VariantsObjDetail color, List<VariantsInfo> variants) {
        Map<String, VariantsObjDetail> sizes = new LinkedHashMap<>();
        if (color == null || variants == null) {
            return new ArrayList<>();
        }
        for (VariantsInfo variant : variants) {
            if (variant.getColor() != null && variant.getColor().equalsIgnoreCase(color.getColor())
                    && variant.getSize() != null && !sizes.containsKey(variant.getSize())) {
                VariantsObjDetail size = new VariantsObjDetail();
                size.setSize(variant.getSize());
                size.setSku(variant.getSku());
                size.setEnable(variant.getHasStock());
                size.setSelected(false);
                size.setHasHybridSeller(variant.getHasHybridSeller());
                sizes.put(variant.getSize(), size);
            }
        }
        return new ArrayList<>(sizes.values());
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean containsSku(List<VariantsInfo> variants, String sku) {
            if (variants == null || sku == null) {
                return false;
            }
            for (VariantsInfo variant : variants) {
                if (sku.equals(variant.getSku())) {
                    return true;
                }
            }
            return false;
        }
    }
}
