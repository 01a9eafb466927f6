/*
 * Plain data holder for employment details: company, seniority, income, job title and business
 * phone. It does not extend BaseParams and builds no request parameters itself.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

public class JobDetails {
    
    private String company;
    /**
     * Primitive int, so an unset seniority is 0, while income is a boxed Double and can be null.
     */
    private int seniority;
    private Double income;
    private String jobTitle;
    private String bussinessPhoneNumber;
    
    /**
     * Sets each field to the value it would already have by default, spelled out explicitly.
     */
    public JobDetails() {
        this.company = null;
        this.seniority = 0;
        this.income = null;
        this.jobTitle = null;
        this.bussinessPhoneNumber = null;
    }
    
    public JobDetails(String company, int seniority, Double income, String jobTitle, String bussinessPhoneNumber) {
        this.company = company;
        this.seniority = seniority;
        this.income = income;
        this.jobTitle = jobTitle;
        this.bussinessPhoneNumber = bussinessPhoneNumber;
    }
    
    public String getBussinessPhoneNumber() {
        return bussinessPhoneNumber;
    }
    
    public String getCompany() {
        return company;
    }
    
    public Double getIncome() {
        return income;
    }
    
    public String getJobTitle() {
        return jobTitle;
    }
    
    public int getSeniority() {
        return seniority;
    }
    
    public void setBussinessPhoneNumber(String bussinessPhoneNumber) {
        this.bussinessPhoneNumber = bussinessPhoneNumber;
    }
    
    public void setCompany(String company) {
        this.company = company;
    }
    
    public void setIncome(Double income) {
        this.income = income;
    }
    
    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }
    
    public void setSeniority(int seniority) {
        this.seniority = seniority;
    }
    
    @Override
    public String toString() {
        // String fields are quoted and numbers are not, so a default instance prints
        // company='null', seniority=0, income=null.
        return "JobDetails{" +
            "company='" + company + '\'' +
            ", seniority=" + seniority +
            ", income=" + income +
            ", jobTitle='" + jobTitle + '\'' +
            ", bussinessPhoneNumber='" + bussinessPhoneNumber + '\'' +
            '}';
    }
}
