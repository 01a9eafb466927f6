/*
 * Runs a screen for editing an existing gift event's name and avatar image. onCreate takes the
 * current event from AppSession and the event details from the arguments, and creates a
 * GiftItemUpdater that reports back through presenterListener. onCreateView and onViewCreated load
 * the current image, fill the fields and enable or lock editing according to the event status. On
 * save, an unchanged name goes straight to submitEventUpdate, while a changed name is first sent
 * with up to two celebrity emails, and a NameValidation result with status 0 continues to
 * submitEventUpdate. A PutEditEventName result then updates the session copy of the event.
 */
package util.giftevents;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.canhub.cropper.CropImageView;
import com.canhub.cropper.CropImage;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EditEventNameDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventDetailsInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.groupid.view.GlideHelper;
import util.giftregistry2.GiftItemUpdater;
import util.giftregistry5.GiftRegistryStep2Fragment;
import util.imageupload.ImageUploader;
import util.listing.EventStatus;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.image.ImageTarget;

public class EditEventFragment extends BaseFragment2 implements View.OnClickListener, TabFragmentHost.TabFragmentListener {
    private View rootView;
    /**
     * Checked by hasStoragePermissions before a cropped image is uploaded; a missing one is
     * requested with request code 1, and a grant reruns saveEventName from the start.
     */
    String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Set only when a crop finishes in onActivityResult; when it is non-null, submitEventUpdate
     * uploads a new image instead of reusing the stored image URL.
     */
    private Bitmap croppedBitmap = null;
    /**
     * Session copy of the current event; its name is overwritten after a successful
     * PutEditEventName result and saved back to AppSession.
     */
    private EventInfoDto eventInfo = null;
    /**
     * Bound to the same R.id.textInputLayout view as nameLayout; this reference is used for
     * reading the entered name, showing errors and locking by status.
     */
    private TextInputLayout nameInputLayout = null;
    private Button saveButton = null;
    private GiftItemUpdater presenter = null;
    /**
     * Details passed in under "keyEventInfoShow"; its event name is the baseline that decides
     * whether the entered name counts as changed.
     */
    private EventDetailsInfo eventDetails = null;
    private CropImageView cropView;
    private CircleImageView avatarView;
    private TextInputLayout nameLayout;
    private TextView dateView;
    private TextView idView;
    private TextView typeView;


    private GiftItemUpdater.GiftItemCallback presenterListener = new GiftItemUpdater.GiftItemCallback() {
        @Override
        public void onResult(AtgAdapterDto dto, ApiClient.Endpoint endpoint) {
            // A result with no endpoint cannot be routed, so it is dropped.
            if (endpoint == null)
                return;
            switch (endpoint) {
                case PutEditEventName:
                    handleNameEditResult((EditEventNameDto) dto);
                    break;
                case NameValidation:
                    // Only a status code of 0 counts as a passed validation. The update then goes
                    // through submitEventUpdate, which uploads a newly cropped image if there is one.
                    if (dto != null && dto.getStatus().getStatusCode() == 0) {
                        submitEventUpdate();
                    }
                    break;
            }
        }
    };

    /**
     * Fills the form only when event details arrived; the name shown comes from the session event,
     * while date, id and type come from the details.
     */
    private void populateFields() {
        if (eventDetails != null) {
            try {
                // Any exception while setting the 255-character limit and the shared filter is
                // swallowed, so the text fields below are still filled.
                nameLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(255), GiftRegistryStep2Fragment.emojiFilter});//Limit the max length and add the shared input filter
            } catch (Exception e) {
            }
            nameLayout.getEditText().setText(eventInfo.getEventName());
            dateView.setText(eventDetails.getEventDate());
            idView.setText(eventDetails.getEventId());
            typeView.setText(eventDetails.getEventType());
        }
    }

    /**
     * Picks one of two paths: with a cropped image it uploads the image and passes the resulting
     * URL to updateGiftItem; without one it sends only a changed, non-empty name together with the
     * existing image URL.
     */
    private void submitEventUpdate() {
        if (croppedBitmap != null) {
            // If a permission is missing, the check requests it and returns false, so nothing is
            // uploaded now; the grant callback restarts the save.
            if (hasStoragePermissions(getContext(), storagePermissions)) {
                Bitmap bmp = croppedBitmap;
                int width = croppedBitmap.getWidth();
                int height = croppedBitmap.getHeight();
                // The longer side is scaled to 500 and the other side keeps the ratio with integer
                // division, e.g. 1200x800 becomes 500x333 and 600x900 becomes 333x500; a square
                // 800x800 goes to the else branch and becomes 500x500.
                if (width > 500 || height > 500) {
                    int newWidth = 500;
                    int newHeight = 500;
                    if (width > height) {
                        newHeight = height * newWidth / width;
                    } else {
                        newWidth = width * newHeight / height;
                    }
                    bmp = Bitmap.createScaledBitmap(croppedBitmap, newWidth, newHeight, false);
                    // The progress dialog is shown before the upload starts; the upload callback
                    // only forwards the URL to the presenter.
                    ScreenManager.getInstance().showMessageDialog(getString(R.string.progress_text_updating_info), R.id.fragment_container);
                    ImageUploader uploader = new ImageUploader();
                    uploader.startUpload(getContext(), bmp, new ImageUploader.UploadCallback() {
                        @Override
                        public void onImageUploaded(String url) {
                            // The name is sent as an empty string when it matches the stored name
                            // ignoring case, so only the image changes; the upload call also gets
                            // the event name followed by the event id, and the event name.
                            presenter.updateGiftItem(eventDetails.getEventId(),
                                    nameInputLayout.getEditText().getText().toString().equalsIgnoreCase(eventDetails.getEventName()) ? "" : nameInputLayout.getEditText().getText().toString(),
                                    url);
                        }
                    }, eventInfo.getEventName() + eventInfo.getEventId(), eventInfo.getEventName());
                } else {
                    // Images of 500x500 or smaller are uploaded unscaled, with the same progress
                    // dialog and update call as the scaled branch.
                    ScreenManager.getInstance().showMessageDialog(getString(R.string.progress_text_updating_info), R.id.fragment_container);
                    ImageUploader uploader = new ImageUploader();
                    uploader.startUpload(getContext(), bmp, new ImageUploader.UploadCallback() {
                        @Override
                        public void onImageUploaded(String url) {
                            presenter.updateGiftItem(eventDetails.getEventId(),
                                    nameInputLayout.getEditText().getText().toString().equalsIgnoreCase(eventDetails.getEventName()) ? "" : nameInputLayout.getEditText().getText().toString(),
                                    url);
                        }
                    }, eventInfo.getEventName() + eventInfo.getEventId(), eventInfo.getEventName());
                }
            }
        } else {
            // With no new image and a name equal to the stored one ignoring case, there is nothing
            // to update, so the user is asked to change the data.
            if (nameInputLayout.getEditText().getText().toString().equalsIgnoreCase(eventDetails.getEventName())) {
                AppSession.getInstance().getAlertManager().showAlert(true, "", "Modifica los datos");
            } else {
                if (!TextUtils.isEmpty(nameInputLayout.getEditText().getText())) {
                    //submit current name and image url
                    presenter.updateGiftItem(eventDetails.getEventId(), nameInputLayout.getEditText().getText().toString(), eventDetails.getImageURL());
                } else {
                    // An empty name is rejected on the field itself and no request is sent.
                    nameInputLayout.setError(getString(R.string.msg_empty_edittext));
                }
            }

        }


    }

    /**
     * Entry point of the save button and of a granted permission; any earlier field error is
     * cleared first.
     */
    private void saveEventName() {
        if (nameInputLayout != null) {
            nameInputLayout.setError(null);
            // An unchanged name skips name validation and goes straight to the update, which then
            // depends only on whether a new image was cropped.
            if (nameInputLayout.getEditText().getText().toString().equalsIgnoreCase(eventDetails.getEventName())) {
                submitEventUpdate();
            } else {
                // Both emails default to empty strings, so an event with zero or one celebrity
                // still sends two values.
                String email1 = "", email2 = "";
                if (eventDetails != null && eventDetails.getCelebrityInfo() != null && eventDetails.getCelebrityInfo().size() > 0) {
                    email1 = eventDetails.getCelebrityInfo().get(0).getEmail();
                }
                if (eventDetails != null && eventDetails.getCelebrityInfo() != null && eventDetails.getCelebrityInfo().size() > 1) {
                    email2 = eventDetails.getCelebrityInfo().get(1).getEmail();
                }
                // The presenter's answer comes back through presenterListener, and only a
                // NameValidation result with status code 0 leads on to submitEventUpdate.
                presenter.submitGiftRequest(email1, email2,
                        nameInputLayout.getEditText().getText().toString());
            }

        }
    }

    /**
     * Binds the fields that populateFields fills; it must run before onViewCreated calls
     * populateFields.
     */
    private void initView(View v) {
        nameLayout = (TextInputLayout) v.findViewById(R.id.textInputLayout);
        dateView = (TextView) v.findViewById(R.id.textView12);
        idView = (TextView) v.findViewById(R.id.textView14);
        typeView = (TextView) v.findViewById(R.id.textView16);
    }

    private void handleNameEditResult(EditEventNameDto dto) {
        if (dto != null) {
            // On success, the entered text is copied into both the event and its summary, and the
            // event is saved back to the session so the new name is kept there.
            if (dto.isSuccessful()) {
                eventInfo.setEventName(nameInputLayout.getEditText().getText().toString());
                eventInfo.getEventSummaryDto().setEventname(nameInputLayout.getEditText().getText().toString());
                AppSession.saveCurrentEvent(eventInfo);
                AppSession.getInstance().getAlertManager().showAlert(false, "", getString(R.string.msg_success));
            } else {
                // A failure reply shows the server's own error description.
                AppSession.getInstance().getAlertManager().showAlert(false, "", dto.getStatus().getErrorDescription());
            }
        } else {
            // A missing reply hides the loading indicator and shows a generic error.
            ScreenManager.getInstance().hideLoading();
            AppSession.getInstance().getAlertManager().showAlert(false, "", getString(R.string.generic_error));
        }
    }

    /**
     * The bundle should carry the event details under "keyEventInfoShow", which onCreate reads.
     */
    public static EditEventFragment newInstance(Bundle bundle) {
        EditEventFragment editEventFragment = new EditEventFragment();
        editEventFragment.setArguments(bundle);
        return editEventFragment;
    }

    public void applyEventStatus(View rootview, EventStatus eventStatus) {
        if (rootview == null || eventStatus == null)
            return;
        // AdminProcess and Active allow editing and make the avatar open the cropper. The closing
        // statuses lock the name, hide the save button (INVISIBLE keeps its space in the layout)
        // and detach the avatar click. Any other status leaves the views as inflated.
        switch (eventStatus) {
            case AdminProcess:
            case Active:
                setEnableView(nameInputLayout, true);
                setEnableView(saveButton, true);
                avatarView.setOnClickListener(this);
                break;
            case Suspended:
            case ValidityOffActive:
            case Closed:
            case TemporaryClosed:
                nameInputLayout.setEnabled(false);
                saveButton.setVisibility(View.INVISIBLE);
                avatarView.setOnClickListener(null);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 203 is the request code for the cropper started in onClick.
        if (requestCode == 203) {
            // handle result of the image cropper
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = result.getUriContent();
                avatarView.setImageBitmap(null);
                // The cropped image is loaded asynchronously into the hidden CropImageView; the
                // listener set right after receives it when loading ends.
                cropView.setImageUriAsync(uri);
                cropView.setOnSetImageUriCompleteListener(new CropImageView.OnSetImageUriCompleteListener() {
                    @Override
                    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
                        // The view is made visible only while the cropped bitmap is read, then
                        // hidden again; the same bitmap is shown in the avatar and kept for
                        // upload.
                        view.setVisibility(View.VISIBLE);
                        avatarView.setImageBitmap(view.getCroppedImage());
                        croppedBitmap = view.getCroppedImage();
                        view.setVisibility(View.INVISIBLE);
                    }
                });
                // Guidelines and overlay are turned off because this view only produces the bitmap
                // and is not shown for cropping.
                cropView.setGuidelines(CropImageView.Guidelines.OFF);
                cropView.setShowCropOverlay(false);
            } else if (resultCode == 204) {
                result.getError();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_save_event_name) {
            saveEventName();
        } else if (id == R.id.image_edit) {
            // Opens the cropper with an oval shape and a fixed aspect ratio; its result returns
            // through onActivityResult with code 203 to the fragment ScreenManager reports as
            // current.
            CropImage.activity().setCropShape(CropImageView.CropShape.OVAL).setGuidelines(CropImageView.Guidelines.OFF).setFixAspectRatio(true).start(getContext(), ScreenManager.getInstance().getCurrentFragment());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGiftRegistry(true);
        //Get event info for the current event
        this.eventInfo = AppSession.getCurrentEvent();
        if (getArguments() != null && getArguments().containsKey("keyEventInfoShow")) {
            eventDetails = getArguments().getParcelable("keyEventInfoShow");
        }
        //instantiate presenter
        if (this.presenter == null) {
            this.presenter = new GiftItemUpdater();
            this.presenter.setCallback(presenterListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_update_event_data, container, false);
        initView(rootView);
        cropView = (CropImageView) rootView.findViewById(R.id.image_view_photo);
        avatarView = (CircleImageView) rootView.findViewById(R.id.image_edit);
        // Loads the stored image only when a URL exists; the same placeholder drawable is used
        // while loading and on error.
        if (eventDetails != null && eventDetails.getImageURL() != null) {
            GlideHelper.withFragment(this).asBitmap()
                    .load(eventDetails.getImageURL())
                    .placeholder(ContextCompat.getDrawable(getActivity(), R.drawable.ic_background_edit_photo))
                    .error(ContextCompat.getDrawable(getActivity(), R.drawable.ic_background_edit_photo))
                    .into(new ImageTarget(avatarView) {
                        @Override
                        protected void onBitmapLoaded(Bitmap bitmap) {
                            super.onBitmapLoaded(bitmap);
                            // The crop view is shown briefly and hidden again around setting the
                            // loaded bitmap on the avatar.
                            cropView.setVisibility(View.VISIBLE);
                            avatarView.setImageBitmap(bitmap);
                            cropView.setVisibility(View.INVISIBLE);
                        }
                    });
        }
        nameInputLayout = (TextInputLayout) rootView.findViewById(R.id.textInputLayout);
        saveButton = (Button) rootView.findViewById(R.id.btn_save_event_name);
        // Only the save button gets its click listener here; the avatar's listener depends on the
        // status set in applyEventStatus.
        saveButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 matches the request made in hasStoragePermissions; only the first grant result is
        // checked, and on a grant the whole save runs again, including name validation.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveEventName();
            }
        }
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle tabState) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle tabState) {
        // Returns the inflated root view to the tab host.
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets up the shared header with the update-event title and turns the mega menu off while
        // this screen is shown.
        interactionListener.initCustomHeader(true, false, true,
                true, true, "",
                false, true,
                getString(R.string.update_event_data_title));
        interactionListener.enableMegaMenu(false);
        setHasOptionsMenu(true);
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populateFields();
        // The session event's status label is converted to an EventStatus, which decides whether
        // editing is allowed.
        applyEventStatus(view, EventStatus.fromLabel(eventInfo.getEventStatus()));
    }

    /**
     * Returns true below API 23, or when the context or permissions are null. At the first denied
     * permission it returns false. It requests all permissions at once.
     */
    public boolean hasStoragePermissions(@Nullable Context context, @NonNull String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    // All permissions are requested together with code 1, whose result is handled
                    // in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(getActivity(), permissions, 1);
                    return false;
                }
            }
        }
        return true;
    }
}
