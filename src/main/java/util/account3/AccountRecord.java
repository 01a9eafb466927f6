/*
 * Holds one account's login name, secret, and an optional alias and hint that may be null. The
 * constructor overwrites every field default, so each getter returns exactly the argument passed,
 * null included.
 */
package util.account3;

import util.listing.BaseModel;

public class AccountRecord extends BaseModel {
    private String name = "";
    private String secret = "";
    private String alias = null;
    private String hint = null;

    public AccountRecord(String username, String password, String usernameAlias, String passwordHint) {
        this.name = username;
        this.secret = password;
        this.alias = usernameAlias;
        this.hint = passwordHint;
    }

    public String getSecret() {
        return secret;
    }

    public String getAlias() {
        return alias;
    }

    public String getHint() {
        return hint;
    }

    public String getName() {
        return name;
    }
}
