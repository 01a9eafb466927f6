/*
 * Offers three ways to import guests: Gmail, Outlook and the device contacts. Each button starts a
 * helper or a permission request, and the helpers report back through the listener callbacks. Each
 * callback that receives a list passes it to openImportDialog, which opens
 * ImportExternalGuestsFragment and closes this dialog. The helpers are created in onCreate. The
 * Gmail helper has its access revoked on every start and is signed out when the fragment is
 * destroyed.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.contacts.ContactsLoader;
import util.contacts.GoogleContactsManager;
import util.contacts.OutlookContacts;
import util.giftregistry4.NamedEntry;

public class ImportGuestDialogFragment extends DialogFragment implements
        View.OnClickListener,
        OutlookContacts.OutlookListener,
        ContactsLoader.Callback2,
        GoogleContactsManager.Listener, TabFragmentHost.TabFragmentListener {

    private TextView titleText;
    private TextView closeText;
    private ImageView closeImage;
    private Button gmailButton, outlookButton, contactsButton;

    //Helpers
    private OutlookContacts outlookHelper = null;
    private GoogleContactsManager gmailHelper = null;

    private View rootView;

    public ImportGuestDialogFragment() {
        // Required empty public constructor
    }

    private void initView(@NonNull View view) {
        titleText = view.findViewById(R.id.textview_title);
        titleText.setText(getString(R.string.text_title_import_guest));

        closeText = view.findViewById(R.id.textview_close);
        closeText.setOnClickListener(this);

        closeImage = view.findViewById(R.id.image_close);
        closeImage.setOnClickListener(this);

        gmailButton = view.findViewById(R.id.button_gmail);
        gmailButton.setOnClickListener(this);

        outlookButton = view.findViewById(R.id.button_outlook);
        outlookButton.setOnClickListener(this);

        contactsButton = view.findViewById(R.id.button_contacts);
        contactsButton.setOnClickListener(this);
    }

    /**
     * Returns silently when detached, since both the fragment manager and the next dialog need the
     * activity. The list dialog goes on the activity's fragment manager, so it is not tied to this
     * dialog, which is dismissed right after.
     */
    private void openImportDialog(List<NamedEntry> list) {
        if (getActivity() == null) {
            return;
        }
        ImportExternalGuestsFragment guestsFragment = ImportExternalGuestsFragment.newInstance(list);

        guestsFragment.show(getActivity().getSupportFragmentManager(), "ImportExternalGuestsDialog");

        dismiss();
    }

    /**
     * Contacts load only when READ_CONTACTS is already granted; otherwise a toast asks the user to
     * accept. It runs once the permission request has been answered.
     */
    private void importFromContacts() {
        // The permission is checked again because the permission callback calls this method
        // whatever the user answered.
        int PERMISSIONS = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_CONTACTS);

        if (PERMISSIONS == PackageManager.PERMISSION_GRANTED) {
            new ContactsLoader(getActivity(), this).execute();
        } else {
            Toast.makeText(getActivity(), getString(R.string.should_accept_permissions), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Unlike onContactsLoaded and onContactsLoaded2, this path also signs the Outlook helper out
     * before opening the list.
     */
    @Override
    public void onContactsLoaded3(List<NamedEntry> list) {
        outlookHelper.signOut();
        openImportDialog(list);
    }

    @Override
    public void onContactsLoaded(List<NamedEntry> list) {
        Toast.makeText(getActivity(), getString(R.string.import_contacts), Toast.LENGTH_LONG).show();
        openImportDialog(list);
    }

    @Override
    public void onError2(String errorMsg) {
        AppSession.getInstance().getRemoteConfig().showAlert(false, getString(R.string.aviso), errorMsg);
    }

    @Override
    public void onFailure(String error) {
        outlookHelper.signOut();
        Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onContactsLoaded2(List<NamedEntry> list) {
        openImportDialog(list);
    }

    @Override
    public void onSignInFailed(String msg) {
        AppSession.getInstance().getRemoteConfig().showAlert(false, getString(R.string.aviso), msg);
    }

    //----------- Interfaces -----------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 9001 and 9002 are passed to the Gmail helper; any other result goes
        // no further than the superclass.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9001 || requestCode == 9002) {
            gmailHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 2222 is the code used by the contacts button. importFromContacts then decides based on
        // the actual permission state, not on grantResults.
        if (requestCode == 2222) {
            importFromContacts();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_close:
            case R.id.textview_close:
                dismiss();
                break;
            case R.id.button_gmail:
                Toast.makeText(getActivity(), getString(R.string.open_gmail), Toast.LENGTH_LONG).show();
                gmailHelper.signIn();
                break;
            case R.id.button_contacts:
                // Contacts load only after the permission dialog is answered, through
                // onRequestPermissionsResult.
                requestPermissions(
                        new String[]{android.Manifest.permission.READ_CONTACTS},
                        2222);
                break;
            case R.id.button_outlook:
                Toast.makeText(getActivity(), getString(R.string.open_outlook), Toast.LENGTH_LONG).show();
                outlookHelper.signIn();
                break;
        }
    }

    /**
     * The helpers are built once per fragment instance, before the view exists. This way every
     * button handler and callback finds them non-null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Inicializacion helpers
        outlookHelper = new OutlookContacts(getActivity());
        outlookHelper.setListener(ImportGuestDialogFragment.this);
        gmailHelper = new GoogleContactsManager(getActivity(), ImportGuestDialogFragment.this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_import_guest, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gmailHelper != null) {
            gmailHelper.signOut();
        }
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle savedState) {
        return rootView;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedState) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    /**
     * Runs on every start, not only the first, so Gmail access is revoked each time the dialog
     * returns to the started state.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (gmailHelper != null) {
            gmailHelper.revokeAccess();
        }
    }

    /**
     * Views are bound only here, once onCreateView has inflated the layout.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }
}
