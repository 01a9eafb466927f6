package mx.com.mitedor.atgadapterclient.params.credit;

/**
 * Parameters class for a applying for new credit card
 */
public class PersonalAddress {
    /**
     * Plain holder with no parameter map of its own. It does not extend BaseParams, and all six
     * fields are Strings.
     */
    private String postalCode;
    private String state;
    private String city;
    private String settlement;
    private String neighborhood;
    private String streetAndNumber;

    /**
     * Every field starts null, which is the same as Java's default for reference fields.
     */
    public PersonalAddress() {
        this.postalCode = null;
        this.state = null;
        this.city = null;
        this.settlement = null;
        this.neighborhood = null;
        this.streetAndNumber = null;
    }

    /**
     * Gets the name of city
     *
     * @return
     */
    public String getCity() {
        return this.city;
    }

    /**
     * Gets the neighborhood value
     *
     * @return
     */
    public String getNeighborhood() {
        return this.neighborhood;
    }

    /**
     * Gets the postal code
     *
     * @return
     */
    public String getPostalCode() {
        return this.postalCode;
    }

    /**
     * Gets the name of the settlement
     *
     * @return
     */
    public String getSettlement() {
        return this.settlement;
    }

    /**
     * Gets the name of the state
     *
     * @return
     */
    public String getState() {
        return this.state;
    }

    /**
     * Gets the street and number
     *
     * @return
     */
    public String getStreetAndNumber() {
        return this.streetAndNumber;
    }

    /**
     * Sets the city
     *
     * @param city
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Sets the neighborhood
     *
     * @param neighborhood
     */
    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    /**
     * Sets the postal code
     *
     * @param postalCode
     */
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * Sets the settlement
     *
     * @param settlement
     */
    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    /**
     * Sets the state
     *
     * @param state
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * Sets the street and number
     *
     * @param streetAndNumber
     */
    public void setStreetAndNumber(String streetAndNumber) {
        this.streetAndNumber = streetAndNumber;
    }

    @Override
    public String toString() {
        // A null field prints as the text null inside quotes, e.g. city='null', so in logs an
        // unset field looks like one holding the string "null".
        return "PersonalAddress{postalCode='" + this.postalCode + '\'' + ", state='" + this.state + '\'' + ", city='" + this.city + '\'' + ", settlement='" + this.settlement + '\'' + ", neighborhood='" + this.neighborhood + '\'' + ", streetAndNumber='" + this.streetAndNumber + '\'' + '}';
    }

    /**
     * Arguments follow field order: postal code, state, city, settlement, neighborhood, then
     * street and number. All are Strings, so swapping two of them still compiles.
     */
    public PersonalAddress(String postalCode, String state, String city, String settlement, String neighborhood, String streetAndNumber) {
        this.postalCode = postalCode;
        this.state = state;
        this.city = city;
        this.settlement = settlement;
        this.neighborhood = neighborhood;
        this.streetAndNumber = streetAndNumber;
    }

}
