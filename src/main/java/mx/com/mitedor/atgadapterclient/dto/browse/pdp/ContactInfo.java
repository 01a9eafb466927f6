package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

public class ContactInfo {

    private boolean city;

    public boolean getCity() {
        return city;
    }
}
