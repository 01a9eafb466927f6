/*
 * Carries a reset-password payload of two strings, a user message and an email, on top of what
 * AtgAdapterDto holds. It can be built empty and filled through setters, or built whole through
 * the two-argument constructor.
 */
package mx.com.mitedor.atgadapterclient.dto.account.resetpassword;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class ResetPasswordDto extends AtgAdapterDto {

    private String userMessage;
    private String email;

    /**
     * Both fields start null, which is what the two-argument constructor gives for null arguments.
     */
    public ResetPasswordDto(){

        this.userMessage = null;
        this.email = null;

    }

    public String getEmail() {

        return email;

    }

    public String getUserMessage() {

        return userMessage;

    }

    public void setEmail(String email) {

        this.email = email;

    }

    public void setUserMessage(String userMessage) {

        this.userMessage = userMessage;

    }

    /**
     * Lists only this class's two fields, each in single quotes, so a null prints as 'null'; for
     * ("ok", "x") the result is ResetPasswordDto{userMessage='ok', email='x'}. Inherited fields
     * are left out.
     */
    @Override
    public String toString() {
        return "ResetPasswordDto{" +
                "userMessage='" + userMessage + '\'' +
                ", email='" + email + '\'' +
                '}';
    }

    /**
     * The message comes first and the email second; both are String, so swapped arguments still
     * compile.
     */
    public ResetPasswordDto(String userMessage, String email) {
        this.userMessage = userMessage;
        this.email = email;
    }
}
