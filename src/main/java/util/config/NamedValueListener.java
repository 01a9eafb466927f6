/*
 * Keeps the latest value of one named Realtime Database property and, depending on that name,
 * updates which screen is shown. An update to storeEnable, android or andVersionMin reruns the
 * contingency check, and userPercentageAndroid reruns the user-percentage check; any other name is
 * only stored. Both checks read flags from FirebaseManager and compare them with the screen
 * AppSession holds. A screen is opened only when it is not already showing and finished only when
 * it is.
 */
package util.config;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import mx.com.mitedor.shoppingapp.common.ContingencyActivity;
import mx.com.mitedor.shoppingapp.common.UserPercentageActivity;
import mx.com.mitedor.shoppingapp.common.AppSession;
import util.navigation2.ScreenManager;

public class NamedValueListener<T> implements ValueEventListener {

    private static final String TAG = "NamedValueEventListener";

    private static final String PROPERTY_STORE_ENABLE = "storeEnable";
    private static final String PROPERTY_ANDROID = "android";
    private static final String PROPERTY_AND_VERSION_MIN = "andVersionMin";
    private static final String PROPERTY_USER_PERCENTAGE = "userPercentageAndroid";

    private static final String DEFAULT_ERROR_MESSAGE_TEMPLATE =
            "Error updating the value of the %s property. Got the code %d";

    /**
     * Latest value read as propertyClass; null before the first update and after a cancellation.
     */
    private T property;
    private String propertyName;
    private Class<T> propertyClass;

    /**
     * Package-private, so instances are created within util.config.
     */
    NamedValueListener(
            String propertyName,
            Class<T> propertyClass) {
        this.propertyName = propertyName;
        this.propertyClass = propertyClass;
    }

    /**
     * Closes the contingency screen when the store and Android are enabled, otherwise shows it
     */
    private void contingencyScreenValidation(){

        if(FirebaseManager.getInstance().isStoreEnabled() && FirebaseManager.getInstance().isAndroidEnable()){
            if(AppSession.getInstance().getRemoteConfig() instanceof ContingencyActivity )
                AppSession.getInstance().getRemoteConfig().finish();

        }else{
            // The instanceof check stops repeated updates from navigating again while the
            // contingency screen is already current.
            if(!(AppSession.getInstance().getRemoteConfig() instanceof ContingencyActivity )) {
                ScreenManager.getInstance().navigate(ScreenManager.Destination.CONTINGENCY);
            }
        }
    }

    private void validateUserPercentage(){

        if(FirebaseManager.getInstance() != null){
            // When validatePercentage is true, the user-percentage screen is opened unless it is
            // already current; when false, it is finished only if it is the one AppSession holds.
            if(FirebaseManager.getInstance().validatePercentage()){
                if(!(AppSession.getInstance().getRemoteConfig() instanceof UserPercentageActivity)){
                    ScreenManager.getInstance().navigate(ScreenManager.Destination.USERPERCENTAGE);
                }

            }else if(AppSession.getInstance().getRemoteConfig() instanceof UserPercentageActivity){
                AppSession.getInstance().getRemoteConfig().finish();
            }
        }
    }

    public T getProperty() {
        return property;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        try {
            // The value is stored before the checks, so getProperty reflects it even if a screen
            // update throws; such exceptions are caught and logged.
            property = dataSnapshot.getValue(propertyClass);
            if(propertyName.equalsIgnoreCase(PROPERTY_STORE_ENABLE)
                    || propertyName.equalsIgnoreCase(PROPERTY_ANDROID)
                    || propertyName.equalsIgnoreCase(PROPERTY_AND_VERSION_MIN)){

                contingencyScreenValidation();

            }else if(propertyName.equalsIgnoreCase(PROPERTY_USER_PERCENTAGE)){

                validateUserPercentage();
            }

        } catch (Exception e) {
            Log.e(TAG, "Error handling the update of the " + propertyName + " property", e);

        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // For the name storeEnable and error code 3, the log reads: Error updating the value of
        // the storeEnable property. Got the code 3, followed by a colon, the error message and its
        // details.
        Log.e(TAG, String.format(
                DEFAULT_ERROR_MESSAGE_TEMPLATE,
                propertyName,
                databaseError.getCode())
                + ": " + databaseError.getMessage()
                + " " + databaseError.getDetails());
        // Clearing the value makes getProperty return null once the listener is cancelled.
        property = null;
    }
}
