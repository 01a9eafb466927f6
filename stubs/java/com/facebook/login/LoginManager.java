// Stand-in for the Facebook SDK (com.facebook.android facebook-core/-login; served, but it refuses to
// work uninitialized and, initialized, calls graph.facebook.com, which this machine must not):
// there is no Facebook session on this device, so logging out has nothing to clear.
package com.facebook.login;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }
}
