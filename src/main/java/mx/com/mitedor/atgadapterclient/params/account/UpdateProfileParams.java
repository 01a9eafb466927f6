package mx.com.mitedor.atgadapterclient.params.account;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Datos básicos del perfil; los campos no fijados no se envían.
 */
public class UpdateProfileParams extends BaseParams {

    private String firstName;
    private String lastName;
    private String maternalName;
    private String email;
    private String gender;
    private String birthDay;
    private String birthMonth;
    private String birthYear;

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("firstName", firstName);
        appendParameter("lastName", lastName);
        appendParameter("maternalName", maternalName);
        appendParameter("email", email);
        appendParameter("gender", gender);
        appendParameter("birthDay", birthDay);
        appendParameter("birthMonth", birthMonth);
        appendParameter("birthYear", birthYear);
        return paramsMap;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMaternalName(String maternalName) {
        this.maternalName = maternalName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setBirthMonth(String birthMonth) {
        this.birthMonth = birthMonth;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }
}
