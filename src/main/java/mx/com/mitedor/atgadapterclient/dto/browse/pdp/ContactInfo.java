package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

public class ContactInfo {

    private String city;

    public String getCity() {
        return city;
    }
}
