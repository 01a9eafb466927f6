/*
 * Realtime Database child callbacks keep a list that the caller owns in step with the remote
 * children. Additions append, changes replace in place and removals delete, and childKeys gives
 * the index to touch. The list is shared by reference, so the caller sees each update as it
 * arrives. Positions line up only if the list starts empty and nothing else changes it.
 */
package util.config;

import android.util.Log;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import java.util.ArrayList;
import java.util.List;

/**
 * Mirrors a Realtime Database child list of CFDI entries into propertyList, with each child key
 * tracked at the list position its element was added in.
 */
public class CfdiCatalogEventListener implements ChildEventListener {
    private static final String TAG = "CfdiCatalogEventL";
    private static final String DEFAULT_ERROR_MESSAGE_TEMPLATE =
            "Error updating the value of the %s property. Got the code %d";

    protected String propertyName;
    protected List<CfdiCatalogElement> propertyList;
    /**
     * Runs parallel to propertyList: position i holds the key of the element at position i.
     */
    private final List<String> childKeys = new ArrayList<>();

    private com.google.firebase.database.GenericTypeIndicator<CfdiCatalogElement> childTypeIndicator = new com.google.firebase.database.GenericTypeIndicator<CfdiCatalogElement>() {
        // Nothing Here
    };

    public CfdiCatalogEventListener(String propertyName, List<CfdiCatalogElement> propertyList) {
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
        // Example: propertyName "catalog" and code -3 give "Error updating the value of the
        // catalog property. Got the code -3", followed by the error's message, its details and the
        // stack trace.
        Log.e(TAG, errorMessage + ": " + detailedMessage + " " + safeLog, error.toException());
    }

    @Override
    public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
        CfdiCatalogElement tc = dataSnapshot.getValue(childTypeIndicator);
        // The element is appended at the end whatever previousChildName says, so the list keeps
        // arrival order.
        this.propertyList.add(tc);
        this.childKeys.add(dataSnapshot.getKey());
    }

    @Override
    public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
        CfdiCatalogElement tc = dataSnapshot.getValue(childTypeIndicator);
        int currentElementIndex = this.childKeys.indexOf(dataSnapshot.getKey());
        // An unknown key yields index -1, and the change is then ignored rather than inserted.
        if (0 <= currentElementIndex && currentElementIndex < this.propertyList.size()) {
            this.propertyList.set(currentElementIndex, tc);
        }
    }

    @Override
    public void onChildRemoved(DataSnapshot dataSnapshot) {
        int currentElementIndex =  this.childKeys.indexOf(dataSnapshot.getKey());
        if (0 <= currentElementIndex && currentElementIndex < this.propertyList.size()) {
            this.propertyList.remove(currentElementIndex);
            // Both lists drop the same index, which keeps every key paired with its element's
            // position.
            this.childKeys.remove(currentElementIndex);
        }
    }

    /**
     * Moves are ignored, so the list order can differ from the database's ordering.
     */
    @Override
    public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
    }
}
