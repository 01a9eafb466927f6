/*
 * Reads the device's contact data rows on a background thread, merges them into one NamedEntry per
 * contact, and hands the list to a Callback2 on the main thread. A caller builds it with a Context
 * and an optional callback and calls execute(). doInBackground runs queryContacts, which queries
 * ContactsContract.Data for phone, structured-name and email rows sorted by display name and
 * merges rows that share a contact id. A null cursor yields an empty list, so onPostExecute never
 * delivers null.
 */
package util.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import util.giftregistry4.NamedEntry;

public class ContactsLoader extends AsyncTask<Void, Void, List<NamedEntry>> {

    private Context context = null;
    private Callback2 callback = null;

    public ContactsLoader(Context context, Callback2 callback) {
        this.context = context;
        this.callback = callback;
    }

    private List<NamedEntry> queryContacts() {
        List<NamedEntry> names = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        // Columns are read back by position, so the getInt and getString indexes below depend on
        // this exact order.
        String [] projection = new String[] {
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                "display_name",
                ContactsContract.CommonDataKinds.StructuredName.MIMETYPE,
                ContactsContract.Data.DATA1
        };
        // Selects only phone, structured-name and email rows; a contact can match several of them,
        // and each repeats its CONTACT_ID.
        String filter = ContactsContract.Data.MIMETYPE + " IN ('" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                + "', '" + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "', '" +
                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "')";
        String sort = "display_name ASC";
        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, projection, filter, null, sort);
        if (cursor == null) return new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(0);
                String firstName = cursor.getString(1);
                String lastName = cursor.getString(2);
                String displayName = cursor.getString(3);
                String mimeType = cursor.getString(4);
                // DATA1 holds the row's main value; it is used only when the row is an email row.
                String email2 = cursor.getString(5);
                // fall back to the display name when the row carries no usable given name
                boolean onlyUseDisplayName = ((firstName == null && lastName == null) ||
                        (firstName != null && firstName.length() == 1)) && displayName != null;
                // Every existing entry is scanned for this id; if one matches, an email row only
                // calls setSuffix on it (each later email row calls it again) and no new entry is
                // made. A row whose first name comes out empty is dropped, so a later row of the
                // same contact can still create its entry.
                if (!names.isEmpty()) {
                    boolean update = false;
                    for (NamedEntry entry : names) {
                        if (entry.getIndex() == id) {
                            if (mimeType.equalsIgnoreCase(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE))
                                entry.setSuffix(email2);
                            update = true;
                        }
                    }
                    if (!update) {
                        NamedEntry name = new NamedEntry();
                        // Example: given name "J", family name "Smith" and display name "John
                        // Smith" make onlyUseDisplayName true, so the first name becomes "John
                        // Smith" and no last name is set; given name "John" would keep the two
                        // parts separate.
                        if (onlyUseDisplayName) {
                            name.setFirstName(displayName);
                        } else {
                            name.setFirstName(firstName);
                            name.setLastName(lastName);
                        }
                        name.setIndex(id);
                        if (mimeType.equalsIgnoreCase(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE))
                            name.setSuffix(email2);
                        if (!TextUtils.isEmpty(name.getFirstName()))
                            names.add(name);
                    }
                } else {
                    // With an empty list no id can match, so the first row always builds a new
                    // entry by the same rules as the branch above.
                    NamedEntry name = new NamedEntry();
                    if (onlyUseDisplayName) {
                        name.setFirstName(displayName);
                    } else {
                        name.setFirstName(firstName);
                        name.setLastName(lastName);
                    }
                    name.setIndex(id);
                    if (mimeType.equalsIgnoreCase(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE))
                        name.setSuffix(email2);
                    if (!TextUtils.isEmpty(name.getFirstName()))
                        names.add(name);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return names;
    }

    @Override
    protected List<NamedEntry> doInBackground(Void... params) {
        return queryContacts();
    }

    @Override
    protected void onPostExecute(List<NamedEntry> list) {
        // Runs on the main thread; with a null callback the result is discarded.
        super.onPostExecute(list);
        if (callback != null) {
            callback.onContactsLoaded2(list);
        }
    }


    /**
     * Receives the merged device contacts, ordered by the first row seen for each contact in
     * display-name order.
     */
    public interface Callback2 {
        void onContactsLoaded2(List<NamedEntry> list /* contacts loaded from phone */);
    }
}
