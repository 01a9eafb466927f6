package mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard;

public class Country {

    private String countryCode;
    private String description;

    public String getCountryCode() {
        return countryCode;
    }

    public String getDescription() {
        return description;
    }
}
