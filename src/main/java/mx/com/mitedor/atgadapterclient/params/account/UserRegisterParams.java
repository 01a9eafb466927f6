package mx.com.mitedor.atgadapterclient.params.account;

/**
 * Alta de usuario; se envía completo como cuerpo JSON, sin los campos nulos.
 */
public class UserRegisterParams {

    private String firstName;
    private String paternalLastname;
    private String maternalLastname;
    private String email;
    private String password;
    private String source;
    private String socialMediaId;
    private Integer birthDay;
    private Integer birthMonth;
    private Integer birthYear;
    private String gender;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setPaternalLastname(String paternalLastname) {
        this.paternalLastname = paternalLastname;
    }

    public void setMaternalLastname(String maternalLastname) {
        this.maternalLastname = maternalLastname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSocialMediaId(String socialMediaId) {
        this.socialMediaId = socialMediaId;
    }

    public void setBirthDay(int birthDay) {
        this.birthDay = birthDay;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
