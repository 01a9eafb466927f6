/*
 * Wraps an optional list of Suburb entries with an availability flag and a name. findSuburb and
 * getSuburbNames both use getSuburb(), so a name taken from the array finds an entry with that
 * name.
 */
package util.choice;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Suburb;

public class SuburbOptions {

    private boolean available;
    private String name;
    private List<Suburb> suburbs;

    public SuburbOptions(boolean available, String name) {
        this.available = available;
        this.name = name;
    }

    public SuburbOptions(boolean available, List<Suburb> suburbs) {
        this.available = available;
        this.suburbs = suburbs;
    }

    /**
     * Returns the first entry whose suburb matches ignoring case. With no list or no match it
     * returns a new Suburb, not null.
     */
    public Suburb findSuburb(String name) {
        if (this.suburbs != null) {
            for (Suburb suburb : this.suburbs) {
                if (suburb.getSuburb().equalsIgnoreCase(name)) {
                    return suburb;
                }
            }
        }
        return new Suburb();
    }

    public String getName() {
        return this.name;
    }

    public String[] getSuburbNames() {
        String[] values;
        if (this.suburbs != null) {
            // The array length equals the list size and keeps list order.
            values = new String[this.suburbs.size()];
            for (int i = 0; i < this.suburbs.size(); i++) {
                values[i] = this.suburbs.get(i).getSuburb();
            }
        } else {
            values = new String[0];
        }
        return values;
    }

    public boolean isAvailable() {
        return this.available;
    }
}
