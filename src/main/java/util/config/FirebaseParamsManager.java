/*
 * Reads one boolean flag from the root of the Realtime Database and hands it to a single
 * ParamChangeListener. getParameter attaches a listener that handles the first value delivered and
 * then detaches itself, so each call yields at most one callback.
 */
package util.config;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.FirebaseDatabase;

public class FirebaseParamsManager {
    private static final String LOG_TAG = "FirebaseParamsManager";
    public final String BLOCK_RATINGS_AND_REVIEWS_PARAM;

    ParamChangeListener ratingsAndReviewsParamListener;
    public FirebaseParamsManager(ParamChangeListener listener){
        BLOCK_RATINGS_AND_REVIEWS_PARAM="blockR&R";
        this.ratingsAndReviewsParamListener = listener;
    }

    public void getParameter(String param){
        final com.google.firebase.database.Query ref= FirebaseDatabase.getInstance().getReference().child(param);

        ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot!=null){
                    boolean band = false;
                    try {
                        // A null or non-Boolean value throws on the cast and leaves band false, so
                        // the listener is still called with false.
                        band = (Boolean) dataSnapshot.getValue();
                    }
                    catch (Exception ex){

                    }
                    String msg = "Bandera: "+band;
                    ratingsAndReviewsParamListener.paramHasChanged(band);

                }
                // Removing the listener inside its own callback makes this a one-shot read.
                ref.removeEventListener(this);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
