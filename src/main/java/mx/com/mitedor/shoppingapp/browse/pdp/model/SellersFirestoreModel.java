/*
 * Wraps a list of SellerFirestoreModel entries; the list is null until setSellers is called, and
 * the empty constructor allows building it blank.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import java.util.ArrayList;

public class SellersFirestoreModel {
    private ArrayList<SellerFirestoreModel> sellers;

    public SellersFirestoreModel() {

    }

    public ArrayList<SellerFirestoreModel> getSellers() {
        return sellers;
    }

    public void setSellers(ArrayList<SellerFirestoreModel> sellers) {
        this.sellers = sellers;
    }
}
