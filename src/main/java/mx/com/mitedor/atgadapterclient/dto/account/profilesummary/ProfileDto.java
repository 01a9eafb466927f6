package mx.com.mitedor.atgadapterclient.dto.account.profilesummary;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class ProfileDto extends AtgAdapterDto {

    private String monederoAccNumber;
    private String profileId;
    private String firstName;
    private String lastName;
    private String maternalName;
    private String email;
    private String gender;
    private String birthDate;

    public String getMonederoAccNumber() {
        return monederoAccNumber;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMaternalName() {
        return maternalName;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthDate() {
        return birthDate;
    }
}
