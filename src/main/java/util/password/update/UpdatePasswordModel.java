package util.password.update;

/**
 * Datos del cambio de contraseña.
 */
public class UpdatePasswordModel {

    private final String oldPassword;
    private final String newPassword;
    private final String confirmPassword;
    private final String email;

    public UpdatePasswordModel(String oldPassword, String newPassword, String confirmPassword, String email) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
        this.email = email;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public String getEmail() {
        return email;
    }
}
