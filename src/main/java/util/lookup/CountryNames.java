/*
 * Builds a sorted list of unique country display names from every locale available to the JVM.
 */
package util.lookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CountryNames{

    public static String[] getAvailableCountryNames() {
        Locale[] locales = Locale.getAvailableLocales();
        List<String> countries = new ArrayList<String>();
        for (Locale locale : locales) {
            String country = locale.getDisplayCountry();
            // Locales without a country give a blank name and are skipped, and locales sharing a
            // country, such as two languages for one country, add its name only once.
            if (country.trim().length()>0 && !countries.contains(country)) {
                countries.add(country);
            }
        }
        // Names are sorted by natural String order in the default locale's display language.
        Collections.sort(countries);
        return countries.toArray(new String[countries.size()]);
    }
}
