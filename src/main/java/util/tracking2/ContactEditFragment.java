/*
 * Shows the contact details from the InitServiceDTO passed in the fragment arguments, with the
 * name field locked. Pressing the next button hands the name, phone and email to
 * EditServiceFragment.currentView and then switches to tab 1. The close icon switches to tab 1
 * without sending anything. onResume sets up the header and hides navigation through the inherited
 * interactionListener, and the tab host callbacks do nothing.
 */
package util.tracking2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mitedor.apigeeshoppings.dto.initService.InitServiceDTO;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.contactdata.ContactView;
import util.ir.EditServiceFragment;
import util.ir.EditServiceView;
import util.navigation2.ScreenManager;
import util.requestservice.RequestServiceFragment;

/**
 * A simple fragment subclass.
 * Use the {@link ContactEditFragment#newInstance} factory method to
 * create an instance of this fragment.
 */


public class ContactEditFragment extends BaseFragment2 implements ContactView, TabFragmentHost.TabFragmentListener {

    private View rootView;
    private InitServiceDTO initServiceDto;
    private TextView emailField;
    private TextView nameField;
    private TextView phoneField;

    /**
     * When no EditServiceFragment view is registered, nothing happens and the user stays on this
     * screen. The tab switch happens only after the update call.
     */
    private void submitContact(View view) {
        EditServiceView editServiceFragment = EditServiceFragment.currentView;
        if (null != editServiceFragment) {
            editServiceFragment.updateContactInfo(nameField.getText().toString(),
                    phoneField.getText().toString(), emailField.getText().toString());
            ScreenManager.getInstance().selectTab(1);
        }
    }


    /**
     * Stores the DTO as a Parcelable under RequestServiceFragment's key, so it stays in the
     * fragment arguments. onCreateView reads it back from there.
     */
    public static ContactEditFragment newInstance(final InitServiceDTO initServiceDto) {
        ContactEditFragment fragment = new ContactEditFragment();
        Bundle args = new Bundle();
        args.putParcelable(RequestServiceFragment.KEY_INIT_SERVICE, initServiceDto);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_edit_contact_info, container, false);

        // Without arguments the DTO stays null and the fields keep whatever the layout defines.
        if (getArguments() != null) {
            initServiceDto = getArguments().getParcelable(RequestServiceFragment.KEY_INIT_SERVICE);
        }

        Button nextBtn = rootView.findViewById(R.id.btn_next);
        emailField = rootView.findViewById(R.id.edt_email);
        nameField = rootView.findViewById(R.id.edt_complete_name);
        phoneField = rootView.findViewById(R.id.edt_phone_number);

        View backBtn = rootView.findViewById(R.id.image_close_modal_service);
        backBtn.setOnClickListener(v -> ScreenManager.getInstance().selectTab(1));

        // The name is shown but cannot be edited, yet submitContact still sends its text.
        nameField.setEnabled(false);


        // The fields are filled only when both the DTO and its contact info are present.
        if (null != initServiceDto && null != initServiceDto.getContactInfo()) {
            emailField.setText(initServiceDto.getContactInfo().getEmail());
            phoneField.setText(initServiceDto.getContactInfo().getPhone());
            nameField.setText(initServiceDto.getContactInfo().getName());
        }

        nextBtn.setOnClickListener(this::submitContact);

        return rootView;
    }




    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header title and hidden navigation are set again each time
        // this fragment comes back to the front.
        interactionListener.initCustomHeader(true, false, false, false, false, AppSession.getInstance().getAppContext().getString(R.string.tracking_service), false);
        interactionListener.showTitleHeader(View.VISIBLE);
        interactionListener.showNavigation(false);
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle data) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outData) {
        // Stores nothing in outData and returns null, so this fragment saves no state for the tab
        // host.
        return null;
    }
}
