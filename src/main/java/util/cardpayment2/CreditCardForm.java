/*
 * Holds the card and billing-address fields a user enters for a payment card, and converts them to
 * and from the service layer's types. fromCreditCard fills a form from a stored card and its
 * billing address. toAddParams and toEditParams copy the fields into request objects for creating
 * or editing a card. The Parcelable members let the form travel between Android components.
 * Callers fill fields through the setters, often after a presenter has overwritten the address
 * part, and then call one of the two conversion methods; the form itself checks none of the
 * values.
 */
package util.cardpayment2;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.BillingAddress;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.CreditCard;
import mx.com.mitedor.atgadapterclient.params.paymentcards.AddPaymentCardParams;
import mx.com.mitedor.atgadapterclient.params.paymentcards.EditPaymentCardParams;

public class CreditCardForm implements Parcelable {
    /**
     * Holds the whole cardholder name, not only a first name: fromCreditCard stores first, last
     * and maternal names joined with spaces here, and toAddParams sends it as both full name and
     * first name.
     */
    private String firstName;
    private String creditCardNumber;
    /**
     * Expiry month and year are kept as the strings entered and passed unchanged to the add
     * request; toEditParams sends neither of them, nor the cvv.
     */
    private String month;
    private String year;
    private String cvv;
    /**
     * Primitive flag, so it is false until setAsDefault or setDefault is called; both setters
     * write this same field, and it travels through the parcel as one byte.
     */
    private boolean isDefault;
    private String country;
    private String postalCode;
    /**
     * Each location level keeps an id and a display name side by side, and both requests copy the
     * pair.
     */
    private String stateId;
    private String state;
    private String settlementId;
    private String settlement;
    private String neighborhoodId;
    private String neighborhood;
    /**
     * Free-text neighborhood sent alongside the neighborhood id and name; fromCreditCard leaves it
     * unset.
     */
    private String otherNeighborhood;
    /**
     * nickname is the card's current nickname; newNickname is read only by toEditParams, which
     * sends nickname as the current one and newNickname as the new one. newNickname is not part of
     * the parcel layout, so it does not survive a parcel round trip.
     */
    private String nickname, newNickname;
    private String city;
    private String streetName;
    private String exteriorNumber;
    private String interiorNumber;
    private String building;
    private String adjacentStreet1;
    private String adjacentStreet2;
    /**
     * fromCreditCard fills this from the billing address's plain phone number.
     */
    private String particularPhoneNumber;
    private String businessPhoneNumber;
    private String mobilePhoneNumber;
    private String creditCardType;
    /**
     * Boxed flag with no getter; writeToParcel stores null as 0, and the parcel constructor
     * restores it as a non-null true or false.
     */
    private Boolean primary;
    /**
     * source, enrolled and deviceId are copied into both requests but are not part of the parcel
     * layout, so they must be set again after unparceling.
     */
    private String source;
    private String enrolled;
    private String deviceId;


    /**
     * Empty form: every String starts null and isDefault false until the setters or fromCreditCard
     * fill them.
     */
    public CreditCardForm() {
    }

    /**
     * Mapeo entre CreditCardForm y el Parcel de Android.
     */
    public static final Creator<CreditCardForm> CREATOR = new Creator<CreditCardForm>() {
        @Override
        public CreditCardForm createFromParcel(Parcel in) {
            // Delegates to the protected parcel constructor, which reads the fields in the order
            // writeToParcel wrote them.
            return new CreditCardForm(in);
        }

        @Override
        public CreditCardForm[] newArray(int size) {
            return new CreditCardForm[size];
        }
    };

    /**
     * Joins the names with single spaces and skips a null last or maternal name; for example "A",
     * null, "C" gives "A C". A null first name is appended by StringBuilder as the text "null",
     * and empty strings are kept, which produces a double space.
     */
    private static String formatFullName(String firstName, String lastName, String maternalName) {
        StringBuilder sb = new StringBuilder();
        sb.append(firstName);
        if (lastName != null) {
            sb.append(" ").append(lastName);
        }
        if (maternalName != null) {
            sb.append(" ").append(maternalName);
        }
        return sb.toString();
    }

    /**
     * Crea un formulario a partir de los datos de una tarjeta de credito.
     */
    public static CreditCardForm fromCreditCard(CreditCard creditCard) {
        // A null card gives a null result rather than an empty form, so callers must check what
        // comes back.
        if (creditCard == null) return null;

        CreditCardForm target = new CreditCardForm();

        // Datos generales de la tarjeta
        target.setCreditCardNumber(creditCard.getCardNumber());
        target.setNickname(creditCard.getCardNickname());
        target.setCreditCardType(creditCard.getCardType());

        // Datos desde la "direccion de facturacion" de la tarjeta
        BillingAddress address = creditCard.getBillingAddress();

        // Without a billing address only number, nickname and type are set; the name and every
        // address and phone field stay null.
        if (address != null) {
            target.setFirstName(formatFullName(
                    address.getFirstName(),
                    address.getLastName(),
                    address.getMaternalName()
            ));
            target.setCountry(address.getCountry());
            target.setPostalCode(address.getPostalCode());
            target.setState(address.getState());
            target.setSettlementId(address.getSettlementId());
            target.setSettlement(address.getSettlement());
            target.setNeighborhood(address.getNeighborhood());
            target.setNeighborhoodId(address.getNeighborhoodId());
            target.setStateId(address.getStateId());
            // The address's street becomes streetName; apart from that and the name, the billing
            // address fields map to fields of the same name.
            target.setStreetName(address.getStreet());
            target.setExteriorNumber(address.getExteriorNumber());
            target.setCity(address.getCity());

            target.setInteriorNumber(address.getInteriorNumber());
            target.setBuilding(address.getBuilding());
            target.setAdjacentStreet1(address.getAdjacentStreet1());
            target.setAdjacentStreet2(address.getAdjacentStreet2());
            target.setParticularPhoneNumber(address.getPhoneNumber());
            target.setBusinessPhoneNumber(address.getBusinessPhoneNumber());
            target.setMobilePhoneNumber(address.getMobilePhoneNumber());
        }

        return target;
    }

    /**
     * Devuelve los parametros para dar de alta una nueva tarjeta de credito.
     */
    public AddPaymentCardParams toAddParams() {
        AddPaymentCardParams p = new AddPaymentCardParams();

        p.setCreditCardNumber(this.creditCardNumber);
        p.setEnrolled(enrolled);
        p.setSource(source);

        // The single firstName field, which may already hold a full name, is sent as both the full
        // name and the first name.
        p.setFullName(this.firstName);
        p.setFirstName(this.firstName);
        p.setCountry(this.country);
        p.setPostalCode(this.postalCode);
        p.setState(this.state);
        p.setSettlementId(this.settlementId);
        p.setSettlement(this.settlement);

        // With no neighborhood name the city is sent in its place; for example neighborhood null
        // and city "C" sends "C" as the neighborhood, while neighborhoodId is still sent as
        // stored, even if null.
        p.setNeighborhood(this.neighborhood == null ? this.city : this.neighborhood);
        p.setNeighborhoodId(this.neighborhoodId);

        p.setStateId(this.stateId);
        p.setStreetName(this.streetName);
        p.setExteriorNumber(this.exteriorNumber);

        // The cvv, expiry month and year go only into the add request, never into toEditParams.
        p.setCvv(this.cvv);
        p.setMonth(this.month);
        p.setYear(this.year);
        p.setCreditCardType(this.creditCardType);
        p.setNickname(this.nickname);
        p.setCity(this.city);

        p.setOtherNeighborhood(this.otherNeighborhood);
        p.setInteriorNumber(this.interiorNumber);
        p.setParticularPhoneNumber(this.particularPhoneNumber);
        p.setBusinessPhoneNumber(this.businessPhoneNumber);
        p.setMobilePhoneNumber(this.mobilePhoneNumber);
        p.setIsDefault(this.isDefault);
        p.setEnrolled(this.enrolled);
        p.setSource(this.source);
        p.setDeviceId(this.deviceId);

        return p;
    }


    /**
     * Devuelve los parametros para editar una tarjeta de credito previamente guardada.
     */
    public EditPaymentCardParams toEditParams() {
        // Copies the same address fields as toAddParams, but sends the neighborhood as stored with
        // no city fallback, and adds building and both adjacent streets.
        EditPaymentCardParams p = new EditPaymentCardParams();

        p.setCreditCardNumber(this.creditCardNumber);
        p.setFirstName(this.firstName);
        p.setCountry(this.country);
        p.setPostalCode(this.postalCode);
        p.setState(this.state);
        p.setSettlementId(this.settlementId);
        p.setSettlement(this.settlement);
        p.setNeighborhood(this.neighborhood);
        p.setNeighborhoodId(this.neighborhoodId);
        p.setStateId(this.stateId);
        p.setStreetName(this.streetName);
        p.setExteriorNumber(this.exteriorNumber);
        p.setCreditCardType(this.creditCardType);
        // The edited nickname goes as the new nickname and the stored one as the current nickname.
        p.setNewNickname(this.newNickname);
        p.setCurrentNickname(this.nickname);
        p.setCity(this.city);

        p.setOtherNeighborhood(this.otherNeighborhood);
        p.setInteriorNumber(this.interiorNumber);
        p.setBuilding(this.building);
        p.setAdjacentStreet1(this.adjacentStreet1);
        p.setAdjacentStreet2(this.adjacentStreet2);
        p.setParticularPhoneNumber(this.particularPhoneNumber);
        p.setBusinessPhoneNumber(this.businessPhoneNumber);
        p.setMobilePhoneNumber(this.mobilePhoneNumber);
        // isDefault is sent even if never set, in which case it is false.
        p.setIsDefault(this.isDefault);
        p.setSource(this.source);
        p.setEnrolled(this.enrolled);
        p.setDeviceId(this.deviceId);

        return p;
    }

    /**
     * * Metodos normales get y set
     */
    public String getCvv() {
        return this.cvv;
    }

    public String getMonth() {
        return this.month;
    }

    public String getCreditCardNumber() {
        return this.creditCardNumber;
    }

    public String getCreditCardType() {
        return this.creditCardType;
    }

    public String getYear() {
        return this.year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEnrolled(String enrolled) {
        this.enrolled = enrolled;
    }

    public void setExteriorNumber(String exteriorNumber) {
        this.exteriorNumber = exteriorNumber;
    }

    public void setInteriorNumber(String interiorNumber) {
        this.interiorNumber = interiorNumber;
    }

    /**
     * Writes the same field as setDefault; either setter has the same effect.
     */
    public void setAsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Only the parcel carries this value; neither request method sends it.
     */
    public void setPrimary(Boolean primary) {
        this.primary = primary;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public void setNeighborhoodId(String neighborhoodId) {
        this.neighborhoodId = neighborhoodId;
    }

    public void setNewNickname(String newNickname) {
        this.newNickname = newNickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOtherNeighborhood(String otherNeighborhood) {
        this.otherNeighborhood = otherNeighborhood;
    }

    public void setParticularPhoneNumber(String particularPhoneNumber) {
        this.particularPhoneNumber = particularPhoneNumber;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * Same effect as setAsDefault.
     */
    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public void setSettlementId(String settlementId) {
        this.settlementId = settlementId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getCountry() {
        return this.country;
    }

    public String getExteriorNumber() {
        return this.exteriorNumber;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getNeighborhood() {
        return this.neighborhood;
    }

    public String getNeighborhoodId() {
        return this.neighborhoodId;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPostalCode() {
        return this.postalCode;
    }

    public String getSettlement() {
        return this.settlement;
    }

    public String getState() {
        return this.state;
    }

    public String getStateId() {
        return this.stateId;
    }

    public String getStreetName() {
        return this.streetName;
    }

    public void setAdjacentStreet1(String adjacentStreet1) {
        this.adjacentStreet1 = adjacentStreet1;
    }

    public void setAdjacentStreet2(String adjacentStreet2) {
        this.adjacentStreet2 = adjacentStreet2;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setBusinessPhoneNumber(String businessPhoneNumber) {
        this.businessPhoneNumber = businessPhoneNumber;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }

    public void setCreditCardType(String creditCardType) {
        this.creditCardType = creditCardType;
    }


    @Override
    public int describeContents() {
        // The form holds no file descriptors, so the contents mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firstName);
        dest.writeString(this.creditCardNumber);
        dest.writeString(this.month);
        dest.writeString(this.year);
        dest.writeString(this.cvv);
        // Booleans are written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        dest.writeString(this.country);
        dest.writeString(this.postalCode);
        dest.writeString(this.stateId);
        dest.writeString(this.state);
        dest.writeString(this.settlementId);
        dest.writeString(this.settlement);
        dest.writeString(this.neighborhoodId);
        dest.writeString(this.neighborhood);
        dest.writeString(this.otherNeighborhood);
        dest.writeString(this.nickname);
        dest.writeString(this.city);
        dest.writeString(this.streetName);
        dest.writeString(this.exteriorNumber);
        dest.writeString(this.interiorNumber);
        dest.writeString(this.building);
        dest.writeString(this.adjacentStreet1);
        dest.writeString(this.adjacentStreet2);
        dest.writeString(this.particularPhoneNumber);
        dest.writeString(this.businessPhoneNumber);
        dest.writeString(this.mobilePhoneNumber);
        dest.writeString(this.creditCardType);
        // A null primary is written as 0, the same as false.
        dest.writeByte(Boolean.TRUE.equals(this.primary) ? (byte) 1 : (byte) 0);
    }

    /**
     * Metodo constructor
     */
    protected CreditCardForm(Parcel in) {
        this.firstName = in.readString();
        this.creditCardNumber = in.readString();
        this.month = in.readString();
        this.year = in.readString();
        this.cvv = in.readString();
        this.isDefault = in.readByte() != 0;
        this.country = in.readString();
        this.postalCode = in.readString();
        this.stateId = in.readString();
        this.state = in.readString();
        this.settlementId = in.readString();
        this.settlement = in.readString();
        this.neighborhoodId = in.readString();
        this.neighborhood = in.readString();
        this.otherNeighborhood = in.readString();
        this.nickname = in.readString();
        this.city = in.readString();
        this.streetName = in.readString();
        this.exteriorNumber = in.readString();
        this.interiorNumber = in.readString();
        this.building = in.readString();
        this.adjacentStreet1 = in.readString();
        this.adjacentStreet2 = in.readString();
        this.particularPhoneNumber = in.readString();
        this.businessPhoneNumber = in.readString();
        this.mobilePhoneNumber = in.readString();
        this.creditCardType = in.readString();
        // Any non-zero byte becomes true, so primary is never null after unparceling.
        this.primary = in.readByte() != 0;
    }
}
