/*
 * Realtime Database child callbacks keep a list of CountryElement that the caller owns in step
 * with the remote children. Each callback locates its element through the parallel childKeys list.
 * The caller sees updates directly, because the list is shared by reference. Indexes stay valid
 * only if the list starts empty and is changed by nothing else.
 */
package util.config;

import android.util.Log;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import java.util.ArrayList;
import java.util.List;

/**
 * Mirrors a Realtime Database child list of countries into propertyList, with each child key
 * tracked at the list position its element was added in.
 */
public class CountriesCatalogEventListener implements ChildEventListener {
    private static final String TAG = "CountriesCatalogEventL";
    private static final String DEFAULT_ERROR_MESSAGE_TEMPLATE =
            "Error updating the value of the %s property. Got the code %d";

    protected String propertyName;
    protected List<CountryElement> propertyList;
    /**
     * Runs parallel to propertyList: the key at position i belongs to the country at position i.
     */
    private final List<String> childKeys = new ArrayList<>();

    private com.google.firebase.database.GenericTypeIndicator<CountryElement> childTypeIndicator = new com.google.firebase.database.GenericTypeIndicator<CountryElement>() {
        // Nothing Here
    };

    public CountriesCatalogEventListener(String propertyName, List<CountryElement> propertyList) {
        this.propertyName = propertyName;
        this.propertyList = propertyList;
    }

    // Default set of event listeners
    @Override
    public void onCancelled(DatabaseError error) {
        final String errorMessage = String.format(DEFAULT_ERROR_MESSAGE_TEMPLATE,
                propertyName, error.getCode());
        String detailedMessage = error.getMessage();
        String safeLog = error.getDetails();
        // Logs the formatted message, for example "Error updating the value of the countries
        // property. Got the code -3", with the exception's stack trace.
        Log.e(TAG, errorMessage, error.toException());
    }

    @Override
    public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
        CountryElement tc = dataSnapshot.getValue(childTypeIndicator);
        // The element is appended regardless of previousChildName, so the list keeps the order in
        // which children arrive.
        this.propertyList.add(tc);
        this.childKeys.add(dataSnapshot.getKey());

    }

    @Override
    public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
        CountryElement tc = dataSnapshot.getValue(childTypeIndicator);
        int currentElementIndex = this.childKeys.indexOf(dataSnapshot.getKey());
        // An unknown key gives index -1, so the change is dropped rather than added.
        if (0 <= currentElementIndex && currentElementIndex < this.propertyList.size()) {
            this.propertyList.set(currentElementIndex, tc);

        }
    }

    @Override
    public void onChildRemoved(DataSnapshot dataSnapshot) {
        int currentElementIndex =  this.childKeys.indexOf(dataSnapshot.getKey());
        if (0 <= currentElementIndex && currentElementIndex < this.propertyList.size()) {
            this.propertyList.remove(currentElementIndex);
            // Removing the same index from both lists keeps keys and elements aligned.
            this.childKeys.remove(currentElementIndex);

        }
    }

    /**
     * Reordering is not tracked, so list positions keep their arrival order.
     */
    @Override
    public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {

    }
}
