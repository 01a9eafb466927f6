/*
 * Shows a modal list of states delivered through AtgResponseHandler and returns the picked state
 * name and id under STATE_EXTRA and ID_STATE_EXTRA. onCreate wires the close button, creates the
 * handler, registers a receiver for location provider changes and installs the response listener
 * through loadStates. A tapped row, or GPS becoming enabled while the modal is open, goes through
 * returnSelection; the GPS path returns empty strings for both values. Every exit path, and
 * onDestroy, calls unregisterGpsReceiver, which clears the field so the receiver is unregistered
 * at most once.
 */
package mx.com.mitedor.shoppingapp.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ItrStatesListDto;
import mx.com.mitedor.shoppingapp.R;

import util.adapters.ItrStatesAdapter;
import util.base2.BaseActivity2;
import util.network.ApiClient;

public class ModalSelectionStateActivity extends BaseActivity2 {

    LinearLayout closeButton = null;
    ListView stateList = null;

    /**
     * Keys under which returnSelection writes the state name and id; callers read the result back
     * with the same keys.
     */
    public static String STATE_EXTRA = "state";
    public static String ID_STATE_EXTRA = "idState";

    private AtgResponseHandler statesService;

    private BroadcastReceiver gpsReceiver;

    View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            unregisterGpsReceiver();
            setResult(Activity.RESULT_CANCELED, null);
            finish();

            overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
        }
    };

    // Closes the modal with an empty selection as soon as GPS gets enabled
    private void registerGpsReceiver() {
        // The receiver is registered on the Activity that
        // AppSession.getInstance().getRemoteConfig() returns, and this LocationManager is captured
        // for the GPS check in onReceive.
        Activity context = AppSession.getInstance().getRemoteConfig();

        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);

        gpsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both conditions must hold: a provider change that leaves GPS disabled, such as
                // toggling network location only, is ignored and the modal stays open.
                if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())
                        && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                    unregisterGpsReceiver();
                    returnSelection("", "");
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        intentFilter.addAction(Intent.ACTION_PROVIDER_CHANGED);

        AppSession.getInstance().getRemoteConfig().registerReceiver(gpsReceiver, intentFilter);
    }

    /**
     * Nulling the field makes later calls skip unregisterReceiver, which matters because close,
     * back, returnSelection and onDestroy can each run during one exit.
     */
    private void unregisterGpsReceiver() {
        if (gpsReceiver != null) {
            unregisterReceiver(gpsReceiver);
            gpsReceiver = null;
        }
    }

    /**
     * Unregisters first so a late provider-change broadcast cannot call this again, then returns
     * RESULT_OK and finishes the Activity from getRemoteConfig().
     */
    public void returnSelection(String state, String stateId) {
        unregisterGpsReceiver();
        Intent returnIntent = new Intent();
        returnIntent.putExtra(STATE_EXTRA,state);
        returnIntent.putExtra(ID_STATE_EXTRA,stateId);
        setResult(Activity.RESULT_OK,returnIntent);
        AppSession.getInstance().getRemoteConfig().finish();
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }

    @Override
    public void bagAnimationUpdate() {

    }

    @Override
    public void onBackPressed() {
        unregisterGpsReceiver();
        setResult(Activity.RESULT_CANCELED, null);
        finish();
        overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }

    @Override
    protected void onDestroy() {
        unregisterGpsReceiver();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal_selecion_state);
        closeButton = (LinearLayout) findViewById(R.id.btnClose);
        closeButton.setOnClickListener(closeClickListener);
        statesService = new AtgResponseHandler();
        stateList = (ListView) findViewById(R.id.tableState);
        registerGpsReceiver();
        loadStates();
    }

    /**
     * Only installs the response listener; the adapter and row click handler are set when a
     * response arrives. A null response or a null states list leaves the list empty.
     */
    public void loadStates(){
        statesService.setListener(new AtgResponseHandler.ResponseListener() {
            @Override
            public void onResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
                // The cast expects the handler to deliver an ItrStatesListDto; any other
                // AtgAdapterDto subtype throws ClassCastException here.
                ItrStatesListDto statesList = (ItrStatesListDto) response;
                if(statesList !=null && statesList.getStates() !=null){
                    stateList.setAdapter(new ItrStatesAdapter(ModalSelectionStateActivity.this, statesList));
                    stateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The tapped position is used as an index into statesList.getStates(),
                            // so the row order must match that list.
                            returnSelection(statesList.getStates().get(position).getStateName(), statesList.getStates().get(position).getStateId());
                        }
                    });
                }
            }
        });

    }
}
