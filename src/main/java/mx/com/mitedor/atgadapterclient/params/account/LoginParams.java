/*
 * Holds login data: a username and password, plus an optional token and social media id and a
 * fromByNow flag. Unlike most classes in this package it does not extend BaseParams and builds no
 * parameter map, so its values are reachable only through the getters.
 */
package mx.com.mitedor.atgadapterclient.params.account;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Class responsible of encapsulate the parameters needed to login using a username and a password
 */
public class LoginParams {
    private String username;
    private String password;
    private String token;
    private String socialMediaId;
    private boolean fromByNow;

    public LoginParams() {
        username = null;
        password = null;
        token = null;
        socialMediaId = null;
        fromByNow = false;
    }

    public LoginParams(@NonNull String username, @NonNull String password, @Nullable String token, @Nullable String socialMediaId, boolean fromByNow) {
        this.username = username;
        this.password = password;
        this.token = token;
        this.socialMediaId = socialMediaId;
        this.fromByNow = fromByNow;
    }

    public String getPassword() {
        return password;
    }

    public String getSocialMediaId() {
        return socialMediaId;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public boolean isFromByNow() {
        return fromByNow;
    }

    public void setFromByNow(boolean fromByNow) {
        this.fromByNow = fromByNow;
    }

    public void setPassword(@NonNull String password) {
        this.password = password;
    }

    public void setSocialMediaId(String socialMediaId) {
        this.socialMediaId = socialMediaId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(@NonNull String username) {
        this.username = username;
    }
}
