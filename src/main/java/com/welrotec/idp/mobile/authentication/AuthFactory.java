/*
 * Factory whose private constructor leaves create() as the only way to get an instance.
 */
package com.welrotec.idp.mobile.authentication;

public class AuthFactory {

    public static AuthFactory create() {
        return new AuthFactory();
    }

    private AuthFactory() {
    }
}
