package mx.com.mitedor.atgadapterclient.params.account;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class UpdatePasswordParams extends BaseParams {

    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    private String email;

    public UpdatePasswordParams(String oldPassword, String newPassword, String confirmPassword, String email) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
        this.email = email;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("oldPassword", oldPassword);
        appendParameter("newPassword", newPassword);
        appendParameter("confirmPassword", confirmPassword);
        appendParameter("email", email);
        return paramsMap;
    }
}
