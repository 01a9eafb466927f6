/*
 * Describes one seller with an id, a name, a sendBy value and the list of skus tied to it. The
 * empty constructor lets it be built blank and filled through setters, and every field stays null
 * until set.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import java.util.ArrayList;

public class SellerFirestoreModel {

    private String id;
    private String name;
    private String sendBy;
    private ArrayList<String> skus;

    public SellerFirestoreModel() {

    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSendBy() {
        return sendBy;
    }

    public ArrayList<String> getSkus() {
        return skus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSendBy(String sendBy) {
        this.sendBy = sendBy;

    }

    public void setSkus(ArrayList<String> skus) {
        this.skus = skus;
    }
}
