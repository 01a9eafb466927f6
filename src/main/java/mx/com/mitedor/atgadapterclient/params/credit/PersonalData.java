package mx.com.mitedor.atgadapterclient.params.credit;

/**
 * Parameters class for a applying for new credit card
 */
public class PersonalData {
    /**
     * Plain holder that does not extend BaseParams. String fields default to null and the three
     * int fields default to 0, so an unset count cannot be told apart from an explicit zero.
     */
    private String name;
    private String paternalLastName;
    private String maternalLastName;
    /**
     * The birth date is kept as a String, and no format is checked here.
     */
    private String birthDate;
    private String gender;
    private String maritalStatus;
    /**
     * houseType, houseAge and dependants are stored without any range check, so negative values
     * are kept as given.
     */
    private int houseType;
    private int houseAge;
    private int dependants;
    private String particularPhoneNumber;
    private String mobilePhoneNumber;

    /**
     * Leaves every field at its Java default: null for Strings and 0 for ints.
     */
    public PersonalData() {
    }

    /**
     * Gets the birth date
     *
     * @return
     */
    public String getBirthDate() {
        return this.birthDate;
    }

    /**
     * Gets the number of dependants
     *
     * @return
     */
    public int getDependants() {
        return this.dependants;
    }

    /**
     * Gets the gender
     *
     * @return
     */
    public String getGender() {
        return this.gender;
    }

    /**
     * Gets the age of the house
     *
     * @return
     */
    public int getHouseAge() {
        return this.houseAge;
    }

    /**
     * Gets the house type
     *
     * @return
     */
    public int getHouseType() {
        return this.houseType;
    }

    /**
     * Gets the marital status
     *
     * @return
     */
    public String getMaritalStatus() {
        return this.maritalStatus;
    }

    /**
     * Gets the maternal last name
     *
     * @return
     */
    public String getMaternalLastName() {
        return this.maternalLastName;
    }

    /**
     * Gets the mobile phone number
     *
     * @return
     */
    public String getMobilePhoneNumber() {
        return this.mobilePhoneNumber;
    }

    /**
     * Gets the name
     *
     * @return
     */
    public String getName() {
        return this.name;
    }

    /**
     * Gets the particular phone number
     *
     * @return
     */
    public String getParticularPhoneNumber() {
        return this.particularPhoneNumber;
    }

    /**
     * Gets the paternal last name
     *
     * @return
     */
    public String getPaternalLastName() {
        return this.paternalLastName;
    }

    /**
     * Sets the birth date
     *
     * @param birthDate
     */
    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    /**
     * Sets the number of dependants
     *
     * @param dependants
     */
    public void setDependants(int dependants) {
        this.dependants = dependants;
    }

    /**
     * Sets the gender
     *
     * @param gender
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Sets the house age
     *
     * @param houseAge
     */
    public void setHouseAge(int houseAge) {
        this.houseAge = houseAge;
    }

    /**
     * Sets the house type
     *
     * @param houseType
     */
    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    /**
     * Sets the marital status
     *
     * @param maritalStatus
     */
    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    /**
     * Sets the maternal last name
     *
     * @param maternalLastName
     */
    public void setMaternalLastName(String maternalLastName) {
        this.maternalLastName = maternalLastName;
    }

    /**
     * Sets the mobile phone number
     *
     * @param mobilePhoneNumber
     */
    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    /**
     * Sets the name
     *
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the particular phone number
     *
     * @param particularPhoneNumber
     */
    public void setParticularPhoneNumber(String particularPhoneNumber) {
        this.particularPhoneNumber = particularPhoneNumber;
    }

    /**
     * Sets the paternal last name
     *
     * @param paternalLastName
     */
    public void setPaternalLastName(String paternalLastName) {
        this.paternalLastName = paternalLastName;
    }

    @Override
    public String toString() {
        // houseType is printed inside quotes, e.g. houseType='2', while houseAge and dependants
        // print bare, e.g. houseAge=5. Anything parsing this text must allow for both forms.
        return "PersonalData{name='" + this.name + '\'' + ", paternalLastName='" + this.paternalLastName + '\'' + ", maternalLastName='" + this.maternalLastName + '\'' + ", birthDate='" + this.birthDate + '\'' + ", gender='" + this.gender + '\'' + ", maritalStatus='" + this.maritalStatus + '\'' + ", houseType='" + this.houseType + '\'' + ", houseAge=" + this.houseAge + ", dependants=" + this.dependants + ", particularPhoneNumber='" + this.particularPhoneNumber + '\'' + ", mobilePhoneNumber='" + this.mobilePhoneNumber + '\'' + '}';
    }

    /**
     * The three ints come between maritalStatus and the two phone numbers. The neighbouring String
     * arguments, such as the three name parts or the two phones, can be swapped without a compile
     * error.
     */
    public PersonalData(String name, String paternalLastName, String maternalLastName, String birthDate, String gender, String maritalStatus, int houseType, int houseAge, int dependants, String particularPhoneNumber, String mobilePhoneNumber) {
        this.name = name;
        this.paternalLastName = paternalLastName;
        this.maternalLastName = maternalLastName;
        this.birthDate = birthDate;
        this.gender = gender;
        this.maritalStatus = maritalStatus;
        this.houseType = houseType;
        this.houseAge = houseAge;
        this.dependants = dependants;
        this.particularPhoneNumber = particularPhoneNumber;
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

}
