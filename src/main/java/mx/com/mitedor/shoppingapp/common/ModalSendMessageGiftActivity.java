/*
 * Shows a modal where the user writes a gift message, with a remaining-character counter that
 * starts at 135, and sends it through PickupRequest. onCreate reads the item and event id from the
 * intent, then wires the close button, a text watcher and the accept button. The watcher keeps the
 * counter label and the accept button's state in step with the text, and accept passes the event
 * id, the item's gift item id and the text to fetchResults. PickupRequest reports back through
 * onComplete, which returns the message with RESULT_OK.
 */
package mx.com.mitedor.shoppingapp.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.optimus.edittextfield.EditTextField;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ItemInfo;
import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseActivity2;
import util.giftregistry2.PickupRequest;

public class ModalSendMessageGiftActivity extends BaseActivity2 implements PickupRequest.CompletionListener {

    LinearLayout closeButton = null;
    EditTextField messageField = null;
    TextView counterView = null;
    LinearLayout messageOptions = null;
    private TextView acceptButton;
    private PickupRequest messagePresenter;
    private ItemInfo itemInfo;
    private String eventId;

    /**
     * Cancels by finishing the Activity that AppSession.getInstance().getRemoteConfig() returns;
     * the back press does the same.
     */
    View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setResult(Activity.RESULT_CANCELED, null);
            AppSession.getInstance().getRemoteConfig().finish();
            AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
        }
    };

    /**
     * Reads the field at completion time, so the text as it stands then is what the caller
     * receives under "message".
     */
    @Override
    public void onComplete() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("message", messageField.getText().toString());
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }

    @Override
    public void bagAnimationUpdate() {

    }


    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED, null);
        AppSession.getInstance().getRemoteConfig().finish();
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_gift_registry_send_message);
        messagePresenter = new PickupRequest(this);

        // The launching intent must carry the "ITEM" parcelable for accept to work, since the
        // accept handler reads itemInfo.getGiftitemid().
        if (getIntent().getExtras() != null) {
            itemInfo = getIntent().getExtras().getParcelable("ITEM");
            eventId = getIntent().getExtras().getString("EVENT_ID");
        }

        closeButton  = (LinearLayout) findViewById(R.id.btnClose);
        messageField = (EditTextField) findViewById(R.id.txtMessage);
        counterView = (TextView) findViewById(R.id.txtCounter);
        messageOptions = (LinearLayout) findViewById(R.id.lnMessageOption);
        acceptButton = (TextView) findViewById(R.id.write_dialog_accept);
        // Starts disabled until the watcher sees text; the listener set here is replaced by the
        // one set at the end of onCreate.
        acceptButton.setOnClickListener(this);
        acceptButton.setEnabled(false);
        final int messageLength = 135;
        closeButton.setOnClickListener(closeClickListener);

        messageField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){
                // Counts down from messageLength: after 20 characters are typed the label shows
                // 115.
                int remaining = messageLength - messageField.getText().length();
                counterView.setText(remaining+"");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field shows the pink background and disables accept; any text shows the
                // normal background and enables it.
                if (s.length() == 0){
                    acceptButton.setBackground(CommonUtils.getDrawableCompat(R.drawable.background_message_accept_pink));
                    acceptButton.setEnabled(false);
                } else {
                    acceptButton.setBackground(CommonUtils.getDrawableCompat(R.drawable.background_message_accept));
                    acceptButton.setEnabled(true);
                }
            }
        });

        counterView.setText(messageLength+"");
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check backs up the enabled state, so an empty message never
                // reaches fetchResults.
                if (!TextUtils.isEmpty(messageField.getText().toString()))
                    messagePresenter.fetchResults(eventId, itemInfo.getGiftitemid(), messageField.getText().toString());
            }
        });
    }
}
