/*
 * Wraps an optional list of Municipality entries with an availability flag and a name. Lookup and
 * the name array both read getMunicipality(), so the strings shown to the user are the ones
 * findMunicipality matches against.
 */
package util.choice;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Municipality;

public class MunicipalityOptions {

    private boolean available;
    private String name;
    private List<Municipality> municipalities;

    public MunicipalityOptions(boolean available, String name) {
        this.available = available;
        this.name = name;
    }

    public MunicipalityOptions(boolean available, List<Municipality> municipalities) {
        this.available = available;
        this.municipalities = municipalities;
    }

    public Municipality findMunicipality(String name) {

        if (this.municipalities != null) {
            for (Municipality municipality : this.municipalities) {
                if (municipality.getMunicipality().equalsIgnoreCase(name)) {
                    return municipality;
                }
            }
        }

        // Reached when the list is null (name constructor) or no entry matches ignoring case. It
        // returns a new Municipality from its no-argument constructor instead of null.
        return new Municipality();
    }

    public String getName() {
        return this.name;
    }

    public String[] getMunicipalityNames() {
        String[] values;
        // A null list gives a zero-length array, never null, so callers can iterate without a
        // check.
        if (this.municipalities != null) {
            values = new String[this.municipalities.size()];
            for (int i = 0; i < this.municipalities.size(); i++) {
                values[i] = this.municipalities.get(i).getMunicipality();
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
