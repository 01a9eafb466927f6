/*
 * Signs the user into a Google account with read-only contacts scope and loads their People API
 * connections as NamedEntry objects for a Listener. The host Activity must call signIn() and
 * forward every onActivityResult to this object: request code 9001 carries the sign-in result,
 * which stores the Account and starts ConnectionsTask, and 9002 returns from the consent screen
 * and retries the fetch. ConnectionsTask queries the API off the main thread and hands the list
 * back to handleConnections, which filters and converts it. Errors reach the listener through
 * onError2 as user-facing text.
 */
package util.contacts;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.services.people.v1.PeopleService;
import com.google.api.services.people.v1.model.ListConnectionsResponse;
import com.google.api.services.people.v1.model.Person;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.giftregistry4.NamedEntry;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.http.javanet.NetHttpTransport;

public class GoogleContactsManager {

    private Activity activity = null;
    private Listener listener = null;
    /**
     * Shared by every ConnectionsTask to build its PeopleService client.
     */
    private static final HttpTransport HTTP_TRANSPORT = new NetHttpTransport();
    private static final JsonFactory JSON_FACTORY = GsonFactory.getDefaultInstance();

    // contacts related
    private Account account;
    /**
     * Created in the constructor, so signIn, signOut and revokeAccess can be called any time after
     * construction.
     */
    private GoogleSignInClient signInClient;

    // [START handleSignInResult]
    private void handleSignInResult(@NonNull Task<GoogleSignInAccount> completedTask) {
        String status = "handleSignInResult:" + completedTask.isSuccessful();
        try {
            // getResult rethrows a failed sign-in as ApiException. This local account shadows the
            // field only inside the try, so the assignment in the catch clears the field and a
            // later fetchConnections returns early.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            this.account = account.getAccount();
            this.fetchConnections();
        } catch (ApiException e) {
            account = null;
            if (listener != null) listener.onError2("Error al obtener contactos");
        }

    }
    // [END handleSignInResult]

    public void signIn() {
        Intent signInIntent = signInClient.getSignInIntent();
        // The result comes back to the Activity, which must pass it to onActivityResult for
        // request code 9001 to be handled.
        activity.startActivityForResult(signInIntent, 9001);
    }

    public void signOut() {
        signInClient.signOut().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
            }
        });
    }

    /**
     * Handle contacts collection
     * @param connections of user
     */
    protected void handleConnections(@Nullable List<Person> connections) {
        // Any exception during conversion is swallowed, and then the listener receives neither
        // contacts nor an error.
        try {
            if (connections == null) {
                // Null also arrives when consent was needed, so that attempt shows the same
                // "no contacts" message.
                if (listener != null) listener.onError2(AppSession.getInstance().getRemoteConfig().getString(R.string.text_msg_dont_have_contacts));
                return;
            }
            String sizeMessage = "getContacts:connections: size=" + connections.size();
            List<NamedEntry> contacts = new ArrayList<>();
            for (int i = 0; i < connections.size(); ++i) {
                Person person = connections.get(i);
                // Only the first name record and the first email of each person are used; people
                // with no names, or whose first name record lacks a given name, are skipped even
                // when they have an email. Example: names [given "Ana", family null] plus one
                // email gives NamedEntry("Ana", null) with that email as suffix.
                if (person.getNames() != null && person.getNames().size() > 0) {
                    NamedEntry _contact = new NamedEntry(person.getNames().get(0).getGivenName(), person.getNames().get(0).getFamilyName());
                    if (person.getEmailAddresses() != null && person.getEmailAddresses().size() > 0)
                        _contact.setSuffix(person.getEmailAddresses().get(0).getValue());
                    if (person.getNames().get(0).getGivenName() != null)
                        contacts.add(_contact);
                }
            }
            // An empty list is still delivered here as a successful load.
            if (listener != null) listener.onContactsLoaded(contacts);
        } catch (Exception e) {
            // do nothing
        }

    }

    /**
     * Handle excepciones al obtener contactos de google
     * @param exception excepcion de obtener contactos de google
     */
    protected void handleRecoverableAuthException(UserRecoverableAuthIOException exception) {
        // Called from ConnectionsTask.doInBackground; the consent screen it launches reports back
        // under request code 9002.
        activity.startActivityForResult(exception.getIntent(), 9002);
    }

    // Fetch contacts if an account is signed in
    private void fetchConnections() {
        // Without a stored account, as after a failed sign-in, no task starts and the listener is
        // not told.
        if (this.account == null) return;
        (new ConnectionsTask(this, this.activity, this.listener)).execute(this.account);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // results from google signIn
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // get info
            handleSignInResult(task);
        }

        // results from the recoverable auth request
        if (requestCode == 9002) {
            // Only RESULT_OK retries the fetch with the account already stored; any other result
            // shows a toast and leaves the listener uncalled.
            if (resultCode == Activity.RESULT_OK) {
                fetchConnections();
            } else {
                Toast.makeText(activity, "Ocurrió un error al intentar recuperar contactos", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void revokeAccess() {
        signInClient.revokeAccess();
    }

    public GoogleContactsManager(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        initSignInClient();
    }

    private void initSignInClient() {
        // The same contacts.readonly scope is requested again by ConnectionsTask when it builds
        // its credential.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/contacts.readonly"))
                .requestEmail()
                .build();
        signInClient = GoogleSignIn.getClient(activity, gso);
    }

    /**
     * Holds the manager only weakly, so a task that outlives it stops early or skips delivery
     * instead of calling into it; context and listener are held directly.
     */
    private static class ConnectionsTask extends AsyncTask<Account, Void, List<Person>> {

        private WeakReference<GoogleContactsManager> activityRef;
        private Context context = null;
        private Listener listener = null;
        /**
         * Set only by a plain IOException; tells onPostExecute to report an error instead of
         * passing null on.
         */
        private boolean failed = false;

        public ConnectionsTask(GoogleContactsManager context, Context _context1, Listener listener) {
            activityRef = new WeakReference<>(context);
            this.context = _context1;
            this.listener = listener;
        }

        @Override
        protected List<Person> doInBackground(Account... accounts) {
            Context context = this.context;
            // A collected manager ends the task with null, and onPostExecute then delivers
            // nothing.
            if (activityRef.get() == null) return null;
            try {
                GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context, Collections.singleton("https://www.googleapis.com/auth/contacts.readonly"));
                credential.setSelectedAccount(accounts[0]);
                PeopleService service = new com.google.api.services.people.v1.PeopleService.Builder(HTTP_TRANSPORT, JSON_FACTORY, credential).setApplicationName("StoreApp").build();
                // Asks only for names and email addresses of the signed-in user's connections, and
                // only the single response of this one request is read.
                ListConnectionsResponse connectionsResponse = service.people().connections().list("people/me")
                        .setPersonFields("names,emailAddresses")
                        .execute();
                return connectionsResponse.getConnections();
            } catch (UserRecoverableAuthIOException e) {
                if (activityRef.get() != null) activityRef.get().handleRecoverableAuthException(e);
            } catch (IOException e) {
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<Person> connections) {
            super.onPostExecute(connections);
            // The failure message is sent only while the manager is still alive; otherwise the
            // result is dropped.
            if (failed && activityRef.get() != null) {
                if (listener != null) listener.onError2("Error al obtener contactos");
                return;
            }
            if (activityRef.get() != null) activityRef.get().handleConnections(connections);
        }
    }

    /**
     * Google contacts callbacks
     */
    public interface Listener {
        /**
         * Called on the main thread with the converted contacts, possibly an empty list.
         */
        void onContactsLoaded(List<NamedEntry> list /* contacts loaded from google account */);
        /**
         * Receives user-facing text for sign-in, fetch and empty-result failures.
         */
        void onError2(String message);
    }
}
