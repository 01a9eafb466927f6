/*
 * Serializable pairing of a PriceSummary with an ArrayList of CatalogItem; both are plain fields,
 * and items stays null until setItems is called.
 */
package util.airtime2;

import java.io.Serializable;
import java.util.ArrayList;

public class GiftOptionsResponse implements Serializable  {

    private PriceSummary summary;
    private ArrayList<CatalogItem> items;

    public PriceSummary getSummary() {
        return summary;
    }

    public ArrayList<CatalogItem> getItems() {
        return items;
    }
    public void setSummary(PriceSummary summary) {
        this.summary = summary;
    }

    public void setItems(ArrayList<CatalogItem> items) {
        this.items = items;
    }
}
