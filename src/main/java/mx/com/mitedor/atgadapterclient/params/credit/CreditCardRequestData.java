/*
 * Groups the six pieces of a credit card application: a user id plus personal data, personal
 * address, card details, job details and credit bureau answers. It is filled through either the
 * all-arguments constructor or the setters, and CreditCardRequestParams carries it. toString
 * chains into each part's own toString.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

public class CreditCardRequestData {

    private String userId;

    private PersonalData personalData;

    private PersonalAddress personalAddress;

    private CardDetails cardDetails;

    private JobDetails jobDetails;

    private CreditBureauData creditBureauData;

    /**
     * The arguments are stored by reference, so later changes to the passed objects are visible
     * through this instance.
     */
    public CreditCardRequestData(String userId, PersonalData personalData, PersonalAddress personalAddress, CardDetails cardDetails, JobDetails jobDetails, CreditBureauData creditBureauData) {
        this.userId = userId;
        this.personalData = personalData;
        this.personalAddress = personalAddress;
        this.cardDetails = cardDetails;
        this.jobDetails = jobDetails;
        this.creditBureauData = creditBureauData;
    }

    /**
     * Leaves all six parts null. Any caller using these getters must handle null until the setters
     * have run.
     */
    public CreditCardRequestData() {
        userId=null;
        personalData=null;
        personalAddress=null;
        cardDetails=null;
        jobDetails=null;
        creditBureauData=null;
    }

    public CardDetails getCardDetails() {
        return cardDetails;
    }

    public CreditBureauData getCreditBureauData() {
        return creditBureauData;
    }

    public JobDetails getJobDetails() {
        return jobDetails;
    }

    public PersonalAddress getPersonalAddress() {
        return personalAddress;
    }

    public PersonalData getPersonalData() {
        return personalData;
    }

    public String getUserId() {
        return userId;
    }

    public void setCardDetails(CardDetails cardDetails) {
        this.cardDetails = cardDetails;
    }

    public void setCreditBureauData(CreditBureauData creditBureauData) {
        this.creditBureauData = creditBureauData;
    }

    public void setJobDetails(JobDetails jobDetails) {
        this.jobDetails = jobDetails;
    }

    public void setPersonalAddress(PersonalAddress personalAddress) {
        this.personalAddress = personalAddress;
    }

    public void setPersonalData(PersonalData personalData) {
        this.personalData = personalData;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Each nested part prints through its own toString, and null parts print as "null". How
        // detailed the output is therefore depends on those classes.
        return "CreditCardRequestData{" +
                "userId='" + userId + '\'' +
                ", personalData=" + personalData +
                ", personalAddress=" + personalAddress +
                ", cardDetails=" + cardDetails +
                ", jobDetails=" + jobDetails +
                ", creditBureauData=" + creditBureauData +
                '}';
    }
}
