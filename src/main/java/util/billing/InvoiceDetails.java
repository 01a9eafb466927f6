/*
 * Holds one invoice's data as strings and two ints, and carries it between Android components
 * through Parcelable. Values come in through the setters, the 19-value constructor or the Parcel
 * constructor. Fields without a setter (reference, state, zipCode, country, type, token,
 * description, title, subtitle, label) can only arrive through those two constructors. A second
 * set of getters reads the same fields under the invoice form's names, so one slot can be read
 * under two names. writeToParcel and the Parcel constructor share a fixed field order that both
 * must keep.
 */
package util.billing;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceDetails implements Parcelable {
    private String folio;
    private String company;
    private String amount;
    private String date;
    private String reference;
    private String invoiceNumber;
    private String serial;

    /**
     * status and count are the only int fields. getMonth and getYear read them, and they stay 0
     * when only the 19-value constructor is used.
     */
    private int status;
    private int count;


    private String cardNumber;
    private String name;
    private String email;
    private String phone;
    private String address;
    private String city;
    private String state;
    private String zipCode;
    private String country;

    private String type;
    private String code;


    private String label;
    private String title;
    private String subtitle;
    private String token;
    private String description;

    /**
     * Leaves every String null and both ints 0, so values must then come from the setters.
     */
    public InvoiceDetails() {
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCity() {
        return city;
    }

    public String getDate() {
        return date;
    }

    public String getReference() {
        return reference;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public int getStatus() {
        return status;
    }

    public String getSerial() {
        return serial;
    }

    public String getEmail() {
        return email;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLabel() {
        return label;
    }

    public String getFolio() {
        return folio;
    }

    public String getCompany() {
        return company;
    }

    public String getAmount() {
        return amount;
    }

    public String getAddress() {
        return address;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    // The invoice form's names for the slots InvoicePresenter's 19-value constructor fills
    // (ResumeInvoiceFragment labels them the same way); AtgRepository reads them by these names.
    // There getEmail() is the person's name, getCardNumber() the e-mail and getName() the person type.
    public String getRfc1() {
        return folio;
    }

    public String getRfc2() {
        return company;
    }

    public String getRfc3() {
        return amount;
    }

    public String getCfdi() {
        return date;
    }

    public String getCfdiCode() {
        return reference;
    }

    public String getPersonType() {
        return name;
    }

    /**
     * Form getters share storage with the plain getters. For example, getPaternalLastName() and
     * getPhone() both read phone, so setPhone changes what both return.
     */
    public String getPaternalLastName() {
        return phone;
    }

    public String getMaternalLastName() {
        return address;
    }

    public String getBusinessName() {
        return city;
    }

    public String getTaxRegister() {
        return state;
    }

    public String getRegFiscal() {
        return label;
    }

    public String getPostalCode() {
        return title;
    }

    public String getTrackingNumber() {
        return type;
    }

    /**
     * invoiceNumber is skipped by the 19-value constructor, so this is non-null only after
     * setInvoiceNumber or unparceling.
     */
    public String getInvoiceCode() {
        return invoiceNumber;
    }

    public String getPage() {
        return code;
    }

    /**
     * description and token have no setter and the 19-value constructor skips them, so
     * getInvoiceAddress and getInvoiceName return null unless the object was read from a Parcel
     * that carried them.
     */
    public String getInvoiceAddress() {
        return description;
    }

    public String getInvoiceName() {
        return token;
    }

    /**
     * The month is kept in status, so setStatus stores the value getMonth returns.
     */
    public int getMonth() {
        return status;
    }

    /**
     * The year is kept in count: setCount(n) makes getYear() return n.
     */
    public int getYear() {
        return count;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the content is only Strings and ints, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 25 values in a fixed order: seven strings, the two ints, then sixteen strings. A
        // Parcel is read by position, so the Parcel constructor must read the same types in the
        // same order. Moving or adding a field on only one side shifts every value after it.
        dest.writeString(this.folio);
        dest.writeString(this.company);
        dest.writeString(this.amount);
        dest.writeString(this.date);
        dest.writeString(this.reference);
        dest.writeString(this.invoiceNumber);
        dest.writeString(this.serial);


        dest.writeInt(this.status);
        dest.writeInt(this.count);


        dest.writeString(this.cardNumber);
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeString(this.address);

        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.zipCode);
        dest.writeString(this.country);

        dest.writeString(this.type);
        dest.writeString(this.code);
        dest.writeString(this.token);
        dest.writeString(this.description);

        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.label);
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Arguments are positional and do not follow field order: subtitle is the 12th, state the
     * 17th, title the 18th and label the 19th, so swapping two String arguments still compiles.
     * invoiceNumber, serial, token and description stay null and status and count stay 0 because
     * nothing here assigns them.
     */
    public InvoiceDetails(String folio, String company, String amount, String date, String reference, String cardNumber, String name, String email, String phone, String address, String city, String subtitle, String zipCode, String country, String type, String code, String state, String title, String label) {
        this.folio = folio;
        this.company = company;
        this.amount = amount;
        this.date = date;
        this.reference = reference;
        this.cardNumber = cardNumber;

        this.name = name;
        this.email = email;
        this.phone = phone;
        this.address = address;
        this.city = city;
        this.state = state;
        this.zipCode = zipCode;
        this.country = country;

        this.type = type;
        this.code = code;
        this.label = label;
        this.title = title;
        this.subtitle = subtitle;
    }


    /**
     * Reads back in exactly the order writeToParcel wrote: seven strings, two ints, sixteen
     * strings. Reading an int where a string was written would misalign every later field.
     */
    protected InvoiceDetails(Parcel in) {
        this.folio = in.readString();
        this.company = in.readString();
        this.amount = in.readString();
        this.date = in.readString();
        this.reference = in.readString();
        this.invoiceNumber = in.readString();
        this.serial = in.readString();

        this.status = in.readInt();
        this.count = in.readInt();

        this.cardNumber = in.readString();
        this.name = in.readString();
        this.email = in.readString();
        this.phone = in.readString();
        this.address = in.readString();

        this.city = in.readString();
        this.state = in.readString();
        this.zipCode = in.readString();
        this.country = in.readString();

        this.type = in.readString();
        this.code = in.readString();
        this.token = in.readString();
        this.description = in.readString();

        this.title = in.readString();
        this.subtitle = in.readString();
        this.label = in.readString();
    }

    /**
     * Android looks this static field up by name when unparceling. createFromParcel delegates to
     * the Parcel constructor, and newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<InvoiceDetails> CREATOR = new Creator<InvoiceDetails>() {
        @Override
        public InvoiceDetails createFromParcel(Parcel source) {
            return new InvoiceDetails(source);
        }

        @Override
        public InvoiceDetails[] newArray(int size) {
            return new InvoiceDetails[size];
        }
    };
}
