package mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard;

import java.util.List;

public class CountryList {

    private List<Country> countries;

    public List<Country> getCountries() {
        return countries;
    }
}
