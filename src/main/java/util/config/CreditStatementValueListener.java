/*
 * Reacts to a Realtime Database value by reading it as a Boolean. When the listener's name is the
 * credit-statement flag, it drives a modal: true triggers the view's primary action and false its
 * secondary one. The last value read stays available through getProperty.
 */
package util.config;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import util.credit4.ModalActionListener;

public class CreditStatementValueListener implements ValueEventListener {

    private static final String LOG_TAG = "CardSttmntValueListener";
    public static final String PROPERTY_CREDIT_STATEMENT = "blockCreditCardStatement";

    public Boolean property;
    private String propertyName;
    private Class<Boolean> propertyClass;

    private final ModalActionListener view;

    public CreditStatementValueListener(
            ModalActionListener view,
            String propertyName,
            Class<Boolean> propertyClass
    ) {
        this.propertyName = propertyName;
        this.propertyClass = propertyClass;
        this.view = view;
    }

    public Boolean getProperty() {
        return property;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        try {
            // Stored before the name check, so getProperty reflects every update, even for names
            // that trigger no action.
            property = dataSnapshot.getValue(propertyClass);
            if (propertyName.equalsIgnoreCase(PROPERTY_CREDIT_STATEMENT)){

                // A missing value reads as null and unboxing it here throws; the catch below logs
                // it and neither action runs.
                if(property) {

                    view.onPrimaryClick();
                }else{
                    view.onSecondaryClick();
                }

            }

        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to handle value for " + propertyName, e);
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
