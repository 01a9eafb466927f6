package util.password.reset;

/**
 * Solicitud de restablecer la contraseña y el mensaje que devuelve el servicio.
 */
public class ResetPasswordModel {

    private String email;
    private String source;
    private String passwordReestablishedMessage;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPasswordReestablishedMessage() {
        return passwordReestablishedMessage;
    }

    public void setPasswordReestablishedMessage(String passwordReestablishedMessage) {
        this.passwordReestablishedMessage = passwordReestablishedMessage;
    }
}
