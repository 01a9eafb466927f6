package util.listeners;

import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObjDetail;

/**
 * Receives the variant (colour, size, dimension...) a user picks; type is the variant group's type.
 */
public interface VariantSelectionListener {
    void onVariantSelected(String type, VariantsObjDetail detail);
}
