package util.userprofile;

import mx.com.mitedor.atgadapterclient.dto.account.profilesummary.ProfileDto;

/**
 * The personal data edited on the profile screen, in the form's order: first name, paternal and
 * maternal surnames, e-mail, birth date ("dd/MM/yyyy") and gender.
 */
public class ProfileData {

    private final String firstName;
    private final String paternalLastname;
    private final String maternalName;
    private final String email;
    private final String birthDate;
    private final String gender;

    public ProfileData(String firstName, String paternalLastname, String maternalName, String email,
                       String birthDate, String gender) {
        this.firstName = firstName;
        this.paternalLastname = paternalLastname;
        this.maternalName = maternalName;
        this.email = email;
        this.birthDate = birthDate;
        this.gender = gender;
    }

    public ProfileData(ProfileDto profile) {
        this(profile.getFirstName(), profile.getLastName(), profile.getMaternalName(), profile.getEmail(),
                profile.getBirthDate(), profile.getGender());
    }

    public String getFirstName() {
        return firstName;
    }

    public String getPaternalLastname() {
        return paternalLastname;
    }

    public String getMaternalName() {
        return maternalName;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthDate() {
        return birthDate != null ? birthDate : "";
    }

    public String getGender() {
        return gender;
    }
}
