/*
 * Holds an availability flag with either a display name or a list of Country entries. With the
 * name constructor the list stays null, so findCountry returns a new Country and getCountryNames
 * returns an empty array. With the list constructor, lookup and names both read getDescription().
 */
package util.choice;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Country;

public class CountryOptions {

    private boolean available;
    private String name;
    private List<Country> countries;

    public CountryOptions(boolean available, String name) {
        this.available = available;
        this.name = name;
    }

    public CountryOptions(boolean available, List<Country> countries) {
        this.available = available;
        this.countries = countries;
    }

    public String getName() {
        return this.name;
    }

    public boolean isAvailable() {
        return available;
    }

    /**
     * Returns the first entry whose description matches ignoring case. A miss gives a new Country,
     * never null.
     */
    public Country findCountry(String name) {
        if (countries != null) {
            for (Country country: this.countries) {
                if (country.getDescription().equalsIgnoreCase(name)) {
                    return country;
                }
            }
        }

        return new Country();
    }

    public String[] getCountryNames(){
        String[] values = null;
        if (this.countries != null) {
            values = new String[this.countries.size()];
            for (int i = 0; i < this.countries.size(); i++) {
                values[i] = this.countries.get(i).getDescription();
            }
        } else {
            values = new String[0];
        }
        return values;
    }
}
