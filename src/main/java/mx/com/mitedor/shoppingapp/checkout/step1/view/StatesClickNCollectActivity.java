/*
 * Modal picker of states for click-and-collect. An AddressRequestHandler callback fills the list
 * through StatesCNCAdapter. Tapping a row returns RESULT_OK with the StatesInfo under "STATE_CNC".
 * Back and the close button return RESULT_CANCELED with no data. Closing always calls finish and
 * the slide-down animation on the object from AppSession.getRemoteConfig(), not on this activity
 * directly.
 */
package mx.com.mitedor.shoppingapp.checkout.step1.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.CnCStates;
import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.StatesInfo;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.StatesCNCAdapter;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseActivity2;
import util.navigation2.AnalyticsManager;
import util.network.ApiClient;
import util.checkout6.AddressRequestHandler;

/**
 * Activity for State Selector for Click n Collect store list
 */
public class StatesClickNCollectActivity extends BaseActivity2 {

    private AddressRequestHandler presenter;
    LinearLayout closeButton = null;
    ListView statesList = null;

    @Override
    public void onBackPressed() {
        // Cancelling with null data makes AddressesShipmentCcFragment.onActivityResult skip its
        // update.
        this.setResult(RESULT_CANCELED, null);

        // super.onBackPressed is not called; closing depends on finishing the session's object.
        AppSession.getInstance().getRemoteConfig().finish();
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        AnalyticsManager.getInstance().trackStatesView();
        setContentView(R.layout.activity_states_click_ncollect);

        closeButton = (LinearLayout) findViewById(R.id.btnCloseStates);
        closeButton.setOnClickListener(closeClickListener);

        statesList = (ListView) findViewById(R.id.tableState);

        presenter = new AddressRequestHandler();

        // Runs after statesList is looked up, because the callback writes to it.
        loadStates();
    }

    /**
     * Only registers the response callback; the list is filled when the handler delivers a result.
     */
    public void loadStates(){
        presenter.setResponseCallback(new AddressRequestHandler.ResponseCallback() {
            @Override
            public void onResult(AtgAdapterDto result, ApiClient.Endpoint endpoint) {

                // A status code of 0 counts as success and the result is cast to CnCStates. A null
                // result or any other code leaves the list empty.
                if (result != null && result.getStatus().getStatusCode() == 0) {
                    final CnCStates states = (CnCStates) result;
                    StatesCNCAdapter statesCNCAdapter = new StatesCNCAdapter(StatesClickNCollectActivity.this, states);

                    statesList.setAdapter(statesCNCAdapter);
                    statesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The tapped position is used directly as the index into
                            // getStatesInfo().
                            StatesInfo state = states.getStatesInfo().get(position);

                            Bundle conData = new Bundle();
                            // "STATE_CNC" is the key the calling fragment reads back.
                            conData.putSerializable("STATE_CNC", state);

                            Intent intent = new Intent();
                            intent.putExtras(conData);

                            StatesClickNCollectActivity.this.setResult(Activity.RESULT_OK, intent);

                            AppSession.getInstance().getRemoteConfig().finish();
                            AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
                        }
                    });
                }
            }
        });
    }

    /**
     * The close button behaves exactly like back: cancelled result, finish, slide-down animation.
     */
    View.OnClickListener closeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            StatesClickNCollectActivity.this.setResult(RESULT_CANCELED, null);

            AppSession.getInstance().getRemoteConfig().finish();
            AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
        }
    };


    @Override
    public void bagAnimationUpdate() {

    }
}
