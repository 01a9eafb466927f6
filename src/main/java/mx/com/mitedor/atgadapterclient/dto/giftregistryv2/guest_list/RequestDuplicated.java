package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list;

public class RequestDuplicated {

    private String emailId;
    private String firstName;
    private String lastName;

    public RequestDuplicated() {
    }

    public RequestDuplicated(String firstName, String lastName, String emailId) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.emailId = emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
