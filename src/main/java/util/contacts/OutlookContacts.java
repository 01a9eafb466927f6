/*
 * Signs into a Microsoft account through MSAL's single-account client and reads up to 500 of the
 * user's contacts from Microsoft Graph, reporting them as NamedEntry objects to an
 * OutlookListener. setListener should be called first, since every callback is skipped while the
 * listener is null. signIn creates the MSAL app on first use, then looks up the current account,
 * acquires a token silently for SCOPES and passes it to fetchContacts, which sends a Volley GET
 * whose JSON response parseContacts converts. Each step runs in an asynchronous callback, and
 * msalApp stays set after creation so later signIn calls skip creating it.
 */
package util.contacts;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.SilentAuthenticationCallback;
import com.microsoft.identity.client.exception.MsalException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mx.com.mitedor.shoppingapp.R;

import org.json.JSONObject;

import util.giftregistry4.NamedEntry;
import com.android.volley.toolbox.JsonObjectRequest;
import util.volley.RequestQueueFactory;
import com.google.gson.annotations.SerializedName;

public class OutlookContacts {

    private final String errorMessage = "No se pudo iniciar sesión en Outlook";
    private static final String[] SCOPES = {"User.Read", "profile", "Contacts.Read", "offline_access", "openid"};
    /**
     * Null until the create callback fires; signIn and signOut check it to decide whether an app
     * exists yet.
     */
    private ISingleAccountPublicClientApplication msalApp;
    private final Context context;
    private OutlookListener listener;

    public OutlookContacts(Context context) {
        this.context = context;
    }

    private ISingleAccountPublicClientApplication.CurrentAccountCallback currentAccountCallback() {
        return new ISingleAccountPublicClientApplication.CurrentAccountCallback() {
            @Override
            public void onAccountLoaded(@Nullable IAccount activeAccount) {
                // With no signed-in account neither this nor onAccountChanged requests a token, so
                // the listener hears nothing; nothing here starts an interactive sign-in.
                if (activeAccount != null) {
                    msalApp.acquireTokenSilentAsync(SCOPES, activeAccount.getAuthority(), silentAuthCallback());
                }
            }

            @Override
            public void onAccountChanged(@Nullable IAccount priorAccount, @Nullable IAccount currentAccount) {
                if (currentAccount != null) {
                    msalApp.acquireTokenSilentAsync(SCOPES, currentAccount.getAuthority(), silentAuthCallback());
                }
            }

            @Override
            public void onError(@NonNull MsalException exception) {
                if (listener != null) listener.onSignInFailed(errorMessage);
            }
        };
    }

    private IPublicClientApplication.ISingleAccountApplicationCreatedListener appCreatedListener() {
        return new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
            @Override
            public void onCreated(ISingleAccountPublicClientApplication application) {
                // Stored before the account lookup so later signIn and signOut calls reuse this
                // instance.
                msalApp = application;
                msalApp.getCurrentAccountAsync(currentAccountCallback());
            }

            @Override
            public void onError(MsalException exception) {
                if (listener != null) listener.onSignInFailed(errorMessage);
            }
        };
    }

    /**
     * A new callback is built per token request; success goes straight to fetchContacts with the
     * access token.
     */
    private SilentAuthenticationCallback silentAuthCallback() {
        return new SilentAuthenticationCallback() {
            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                fetchContacts(authenticationResult.getAccessToken());
            }

            @Override
            public void onError(MsalException exception) {
                if (listener != null) listener.onFailure(errorMessage);
            }
        };
    }

    private void fetchContacts(String accessToken) {
        try {
            // A missing token is reported through onFailure, not onSignInFailed.
            if (accessToken == null) {
                if (listener != null) listener.onFailure("You aren't login");
                return;
            }
            // Errors while building or queueing the request are swallowed and leave the listener
            // uncalled.
            RequestQueue requestQueue = RequestQueueFactory.getRequestQueue(context);
            JSONObject params = new JSONObject();
            params.put("key", "value");
            // $select limits each contact to the fields parseContacts reads, $orderby sorts by
            // display name and $top caps the single page at 500; no further pages are requested.
            Request<JSONObject> request = new JsonObjectRequest(
                    Request.Method.GET,
                    "https://graph.microsoft.com/v1.0/me/contacts?$select=displayName,givenName,surname,emailAddresses&$orderby=displayName+ASC&$top=500",
                    params,
                    this::parseContacts,
                    this::onVolleyError) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> header = new HashMap<>();
                    header.put("Authorization", "Bearer " + accessToken);
                    return header;
                }
            };
            // 3000 ms initial timeout with one retry, so the request is sent at most twice before
            // onVolleyError runs.
            request.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));
            requestQueue.add(request);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * HTTP and network failures are reported through onSignInFailed, unlike parse or empty
     * results, which use onFailure.
     */
    private void onVolleyError(VolleyError error) {
        if (listener != null) listener.onSignInFailed("Ocurrio un error al obtener los contactos");
    }

    private void parseContacts(JSONObject response) {
        List<NamedEntry> contacts = new ArrayList<>();
        try {
            // Round-trips the JSONObject through its string form so Gson can bind the Graph
            // "value" array into ContactEntry objects.
            ContactsResponse contactsResponse = new Gson().fromJson(response.toString(), ContactsResponse.class);
            if (contactsResponse != null && contactsResponse.getContacts() != null && contactsResponse.getContacts().size() > 0) {
                for (ContactEntry contactEntry : contactsResponse.getContacts()) {
                    NamedEntry entry = new NamedEntry(contactEntry.getGivenName(), contactEntry.getSurname());
                    if (contactEntry.getEmailAddresses() != null && contactEntry.getEmailAddresses().size() > 0)
                        entry.setSuffix(contactEntry.getEmailAddresses().get(0).getAddress());
                    // Contacts without a given name are dropped even when they have an email, and
                    // only the first email is kept. Example: givenName "A", surname "B" and two
                    // email entries become one entry whose suffix is the first address.
                    if (!TextUtils.isEmpty(contactEntry.getGivenName()))
                        contacts.add(entry);
                }
            }
        } catch (Exception e) {
            // do nothing
        }
        if (this.listener != null) {
            // A parse exception, an empty "value" array or contacts that all lack a given name end
            // in onFailure rather than an empty list.
            if (contacts.size() > 0) {
                this.listener.onContactsLoaded3(contacts);
            } else {
                this.listener.onFailure("Error al obtener los contactos");
            }
        }
    }

    public void signOut() {
        // There is nothing to sign out of before the app exists; the sign-out outcome is ignored
        // either way.
        if (msalApp == null) return;
        msalApp.signOut(new ISingleAccountPublicClientApplication.SignOutCallback() {
            @Override
            public void onSignOut() {
                // intentionaly do nothing
            }

            @Override
            public void onError(@NonNull MsalException exception) {
                // intentionaly do nothing
            }
        });
    }

    public void setListener(OutlookListener listener) {
        this.listener = listener;
    }

    public void signIn() {
        // The first call builds the app from the bundled single-account config and continues in
        // appCreatedListener; later calls go straight to the account lookup.
        if (msalApp == null)
            PublicClientApplication.createSingleAccountPublicClientApplication(context, R.raw.auth_config_single_account, appCreatedListener());
        else
            msalApp.getCurrentAccountAsync(currentAccountCallback());
    }

    private static class ContactsResponse {
        /**
         * Gson keeps this empty list when the response has no "value" key, because the class's
         * no-argument constructor runs the initializer.
         */
        @SerializedName("value")
        private List<ContactEntry> contacts = new ArrayList<>();
        public List<ContactEntry> getContacts() {
            return contacts;
        }
    }

    /**
     * Mirrors one Graph contact; fields stay null when the JSON omits them.
     */
    public static class ContactEntry {
        @SerializedName("givenName")
        private String givenName = null;
        @SerializedName("surname")
        private String surname = null;
        @SerializedName("emailAddresses")
        private List<EmailEntry> emailAddresses = null;

        public List<EmailEntry> getEmailAddresses() {
            return emailAddresses;
        }
        public String getSurname() {
            return surname;
        }
        public String getGivenName() {
            return givenName;
        }
    }

    private static class EmailEntry {
        @SerializedName("name")
        private String name = null;
        @SerializedName("address")
        private String address = null;

        public String getAddress() {
            return address;
        }
    }

    /**
     * onSignInFailed covers MSAL app creation, account lookup and HTTP errors; onFailure covers
     * token, missing-token, parse and empty-result cases.
     */
    public interface OutlookListener {
        void onContactsLoaded3(List<NamedEntry> contacts);
        void onSignInFailed(String errorMessage);
        void onFailure(String errorMessage);
    }
}
