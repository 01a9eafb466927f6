/*
 * Mirrors the children of one Realtime Database node as strings in propertyList, with childKeys
 * holding each entry's key at the same index. Added children are appended, changed children are
 * removed by key and re-appended, and removed children are matched by their string value. The list
 * passed in is updated in place and shared with the caller, unless it was null and a new one is
 * created.
 */
package util.config;

import android.util.Log;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import java.util.ArrayList;

public class StringListChildListener implements ChildEventListener {

    private static final String TAG = "SimpleArrayChildEventL";

    private static final String DEFAULT_ERROR_MESSAGE_TEMPLATE =
            "Error updating the value of the %s property. Got the code %d";

    private String propertyName;
    private ArrayList<String> propertyList;
    /**
     * Must stay index-aligned with propertyList; every add and remove below touches both lists.
     */
    private final ArrayList<String> childKeys = new ArrayList<>();

    StringListChildListener(String propertyName, ArrayList<String> propertyList) {
        this.propertyName = propertyName;
        this.propertyList = propertyList;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        Log.e(TAG, String.format(
                DEFAULT_ERROR_MESSAGE_TEMPLATE,
                propertyName,
                databaseError.getCode())
                + ": " + databaseError.getMessage()
                + " " + databaseError.getDetails());
    }

    @Override
    public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
        Object value = dataSnapshot.getValue(Object.class);
        if (propertyList == null){
            propertyList = new ArrayList<>();
        }
        propertyList.add(value.toString());
        childKeys.add(dataSnapshot.getKey());
    }

    @Override
    public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
        Object value = dataSnapshot.getValue(Object.class);
        String name = value.toString();

        // The entry added under the changed child's key is removed. The new value is appended at
        // the end, so order can differ from the database.
        int index = childKeys.indexOf(dataSnapshot.getKey());
        // The bounds check skips removal when the key is unknown, so a change for an unseen child
        // just appends it.
        if (0 <= index && index < propertyList.size()) {
            propertyList.remove(index);
            childKeys.remove(index);
        }
        if (name != null) {
            propertyList.add(name);
            childKeys.add(dataSnapshot.getKey());
        }
    }

    @Override
    public void onChildRemoved(DataSnapshot dataSnapshot) {
        Object value = dataSnapshot.getValue(Object.class);
        String name = value.toString();
        // Matching is by value, so with duplicates the first equal string is removed: for values
        // a, b, a under keys k1, k2, k3, removing k3 drops index 0 and key k1.
        if (name != null && propertyList.indexOf(name) >= 0){
            childKeys.remove(propertyList.indexOf(name));
            propertyList.remove(name);
        }
    }

    @Override
    public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {

    }
}
