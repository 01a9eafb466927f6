/*
 * Lets the user send a reminder message to a set of guests of an event. The guest list, companion
 * data and event id come from the arguments. The message starts as a default text and can be
 * replaced by ReminderMessageActivity, whose result is read in onActivityResult. Two boxes add
 * flags to the request. Sending shows a progress dialog and calls the save controller;
 * onReminderResponse hides the progress and, on success, shows an alert whose button navigates
 * back.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.giftregistry2.RegistrySaveController;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class ReminderSendingFragment extends BaseFragment2 implements View.OnClickListener, TabFragmentHost.TabFragmentListener {

    //Args
    private String eventId;
    private String guests;
    private String companion;

    //Api
    private RegistrySaveController reminderService;

    //Views
    private RelativeLayout messageLayout;
    private TextView labelText;
    private TextView messageText;
    private CheckBox includeInfoCheckBox;
    private CheckBox addCompanionCheckBox;
    private Button sendButton;

    //Fields
    private String message;


    private View rootView;


    private void initView(View view) {
        messageLayout = view.findViewById(R.id.relative_message);
        messageLayout.setOnClickListener(this);
        labelText = view.findViewById(R.id.textview_label);
        messageText = view.findViewById(R.id.textview_message);
        includeInfoCheckBox = view.findViewById(R.id.checbox_include_information);
        addCompanionCheckBox = view.findViewById(R.id.checbox_add_companion);

        includeInfoCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> onIncludeInfoChanged(compoundButton, isChecked));

        sendButton = view.findViewById(R.id.button_send);
        sendButton.setOnClickListener(this);

        message = getString(R.string.guest_message_default);
        labelText.setText(message);
    }

    /**
     * Companion info depends on the extra information, so unchecking that box also clears and
     * disables the companion box, and checking it enables the companion box again.
     */
    private void onIncludeInfoChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            addCompanionCheckBox.setEnabled(true);
        } else {
            addCompanionCheckBox.setChecked(false);
            addCompanionCheckBox.setEnabled(false);
        }
    }

    private void onReminderSentDismissed(DialogInterface dialog, int which) {
        getActivity().onBackPressed();
    }

    /**
     * The loading dialog is hidden for every answer, failures included. Success needs the
     * SendMessageReminder endpoint and a status code of 0; any other answer shows nothing further.
     */
    private void onReminderResponse(AtgAdapterDto atgAdapterDto, ApiClient.Endpoint endpoint) {
        ScreenManager.getInstance().hideLoading();

        if (endpoint != null && atgAdapterDto != null) {

            if (endpoint == ApiClient.Endpoint.SendMessageReminder && atgAdapterDto.getStatus().getStatusCode() == 0) {

                AppSession.getInstance().getRemoteConfig().
                        showAlert(false, "", "Se ha enviado un recordatorio a todos los invitados seleccionados", "Aceptar", (dialogInterface2, i2) ->
                                onReminderSentDismissed(dialogInterface2, i2));
            }
        }
    }

    //--------- INTERFACES ---------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 4 matches the editor launch in onClick. A missing intent, extras or message
        // leaves the current message unchanged. An empty message is accepted here but rejected
        // when sending.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            if (data == null || data.getExtras() == null || data.getExtras().getString("message") == null)
                return;
            message = data.getExtras().getString("message");
            labelText.setText(message);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_message:
                Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), ReminderMessageActivity.class);
                intent.putExtra("message", message);
                // Launched from the session's activity with request code 4, the code
                // onActivityResult checks.
                AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, 4);
                AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
                break;
            case R.id.button_send:
                if (TextUtils.isEmpty(message)) {
                    AppSession.getInstance().getRemoteConfig().showAlert(true, "", "Escriba un mensaje");
                } else {

                    //Flags
                    boolean addBirthDate = includeInfoCheckBox.isChecked();
                    boolean addCompanionInfo = addCompanionCheckBox.isChecked();

                    //Progress
                    ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);

                    //Api call
                    reminderService.requestSave(eventId, message, Boolean.toString(addBirthDate), Boolean.toString(addCompanionInfo), guests, companion);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_reminder_sending, container, false);

        setGiftRegistry(true);

        initView(rootView);

        //Init service
        reminderService = new RegistrySaveController((atgAdapterDto, endpoint) -> onReminderResponse(atgAdapterDto, endpoint));

        if (getArguments() != null) {
            guests = getArguments().getString("guests");
            companion = getArguments().getString("companion");
            eventId = getArguments().getString("eventId");
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        interactionListener.initCustomHeader(false, false, false, false, false, "Envio de recordatorio", false, false, "");
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle savedState) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedState) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }
}
