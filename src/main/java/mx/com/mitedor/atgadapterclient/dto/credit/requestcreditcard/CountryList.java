package mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard;

public class CountryList {

    private String countries;

    public String getCountries() {
        return countries;
    }
}
