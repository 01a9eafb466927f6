package mx.com.mitedor.shoppingapp.auth0;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.auth0.android.Auth0;
import com.auth0.android.request.NetworkingClient;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

/**
 * Auth0 tenant settings. A custom environment (a client id and domain stored in the "auth0_config"
 * preferences) wins over Remote Config. Every Auth0 account the app builds goes through
 * {@link #prepare(Auth0)}, which installs the networking client named by the setting
 * auth0_networking_client (empty: the library's own HTTPS client).
 */
public class Auth0Config {

    private static final String PREFS = "auth0_config";

    private static SharedPreferences preferences() {
        return AppSession.getInstance().getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isCustomEnvironment() {
        return !TextUtils.isEmpty(preferences().getString("client_id", ""))
                && !TextUtils.isEmpty(preferences().getString("domain", ""));
    }

    public static void setCustomEnvironment(String clientId, String domain) {
        preferences().edit().putString("client_id", clientId).putString("domain", domain).apply();
    }

    public static String getClientId() {
        return preferences().getString("client_id", "");
    }

    public static String getAuth0Domain(Context context) {
        String domain = preferences().getString("domain", "");
        return TextUtils.isEmpty(domain) ? context.getString(R.string.com_auth0_domain) : domain;
    }

    /**
     * Points the account at the networking client of the setting. A class that cannot be built
     * leaves the library's client in place.
     */
    public static Auth0 prepare(Auth0 account) {
        String clientClass = AppSession.getInstance().getAppContext().getString(R.string.auth0_networking_client);
        if (!TextUtils.isEmpty(clientClass)) {
            try {
                account.setNetworkingClient((NetworkingClient) Class.forName(clientClass).newInstance());
            } catch (ReflectiveOperationException | ClassCastException e) {
                e.printStackTrace();
            }
        }
        return account;
    }
}
