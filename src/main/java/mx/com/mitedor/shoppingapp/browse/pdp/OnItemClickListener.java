/*
 * Called by CollectionPicker with the tapped enabled variant and its index.
 */
package mx.com.mitedor.shoppingapp.browse.pdp;

import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObjDetail;

public interface OnItemClickListener {
    void onItemClick(VariantsObjDetail variantsObjDetail, int id);
}
