/*
 * Drives the second step of creating a gift-registry event: the user gives a date, an event name,
 * a state and a preferred store, and may pick and crop an oval photo. Taps on the fields go to a
 * StoreLocatorHandler presenter, which shows choice dialogs and loads data; its results come back
 * through onResponse, onStateSelected and onStoreSelected. Entered values and loaded lists are
 * kept in the GiftRegistry singleton, so onStart can refill the form when the fragment returns.
 * When the NameValidation response arrives, the collected data is written to GiftRegistry and
 * passed in a bundle to GiftRegistryStep3Fragment. Texts for the note and the tip come from
 * DynamicKeyCache once updateModules, called in onViewCreated, reports back through onFinished.
 */
package util.giftregistry5;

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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageView;
import com.google.android.material.textfield.TextInputLayout;
import com.optimus.edittextfield.EditTextField;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventPrincipalData;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.StateDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.StatesStoresData;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.DatePickerFragment;

import util.base2.BaseFragment2;
import util.cache.DynamicKeyCache;
import util.callbacks2.StoreLocatorHandler;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.registrymodel.GiftRegistry;

public class GiftRegistryStep2Fragment extends BaseFragment2 implements util.callbacks2.StoreLocatorHandler.StoreLocatorListener, DynamicKeyCache.Callback2, util.tabs.TabFragmentHost.TabFragmentListener {

    /**
     * Created once in onCreateView and kept across view recreation; every network call and choice
     * dialog on this screen goes through it.
     */
    private StoreLocatorHandler presenter;
    private View rootView;
    private Button nextButton;

    /**
     * Parcelable read from the "EVENT" argument; its min and max day limits bound the date picker
     * and the info text, and it is passed on to step 3.
     */
    private EventPrincipalData event;

    private CircleImageView cropPreview = null;
    private CropImageView cropImageView = null;
    private EditTextField stateField = null;
    private EditTextField storeField = null;
    private EditTextField dateField = null;

    /**
     * Both lists stay null until the presenter's States or GetStores response arrives, or until
     * onStart copies them back from GiftRegistry; the click listeners check for null to decide
     * whether to show a dialog or load first.
     */
    private List<StatesStoresData> states;
    private List<StatesStoresData> stores;

    private EditTextField eventNameField;

    private TextView infoText;

    /**
     * The last cropped photo; it is copied into GiftRegistry and handed to step 3 only when it is
     * not null.
     */
    private Bitmap croppedBitmap = null;

    /**
     * Ids are resolved by matching the name the user picked against the loaded lists, since the
     * dialogs return names rather than ids.
     */
    private String storeId;
    private String stateId;
    private String storeName="";

    private TextInputLayout dateLayout;
    private TextView noteText;
    private TextView tipText;
    private TextInputLayout nameLayout;
    private TextInputLayout stateLayout;
    private TextInputLayout storeLayout;
    private TextView stepText;

    private LinearLayout mainLayout;
    private ScrollView scrollView;

    /**
     * Requested together under request code 1, which onRequestPermissionsResult checks before it
     * opens the cropper.
     */
    private  String[] permissions= new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Runs once, only when the layout is first inflated. With storeName empty, the store field
     * starts hidden until a state is chosen or onStart restores a store.
     */
    private void configureViews(){

        cropImageView.setGuidelines(CropImageView.Guidelines.ON);
        cropImageView.setCropShape(CropImageView.CropShape.OVAL);

        if (storeName.equalsIgnoreCase("")) {
            storeField.setVisibility(View.GONE);
        }else{
            storeField.setText(storeName);
        }

        // Colours only the first character of the step label, the span from index 0 to 1.
        SpannableString cadena = new SpannableString(stepText.getText().toString());
        cadena.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.rosaLiverpool)), 0,
                1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        stepText.setText(cadena);
    }

    /**
     * Returns false at the first permission that is not granted, and asks for the whole set only
     * when the system says no rationale should be shown. Below API 23, or with a null context or
     * array, it returns true without checking anything.
     */
    private boolean checkPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    if (!shouldShowRequestPermissionRationale( permission)) {
                        requestPermissions(permissions, 1);
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Passing the current fragment from ScreenManager makes the crop result arrive in that
     * fragment's onActivityResult, with a fixed square aspect ratio cut to an oval.
     */
    private void startCropper() {
        CropImage.activity().setCropShape(CropImageView.CropShape.OVAL).setGuidelines(CropImageView.Guidelines.OFF).setFixAspectRatio(true).start(getContext(), ScreenManager.getInstance().getCurrentFragment());
    }


    private void loadStores(String state){
        presenter.loadStoresByState(state);
    }

    /**
     * Scrolls to the first direct child of mainLayout that is a TextInputLayout with a non-empty
     * error. Nested layouts and other child types are ignored.
     */
    private void scrollToFirstError() {
        for(int i=0; i<mainLayout.getChildCount(); i++){
            try {
                if (mainLayout.getChildAt(i) instanceof TextInputLayout) {
                    final TextInputLayout layout = (TextInputLayout) mainLayout.getChildAt(i);
                    if(!TextUtils.isEmpty(layout.getError())) {
                        // Posting the scroll puts it on the UI queue, so it runs after the current
                        // work and uses the layout's top position relative to the scroll content.
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, layout.getTop());
                            }
                        });
                        return;
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    private View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DatePickerFragment dp = new DatePickerFragment();

            // The picker is limited by the event's day range. The listener below rebuilds the
            // chosen date as dd/MM/yyyy text.
            dp.setMinDays(event.getMindays());
            dp.setMaxDays(event.getMaxdays());
            dp.setDateSelectListener(new DatePickerFragment.DateSelectListener() {
                @Override
                public void onDateSelected(int year, int month, int day) {
                    // The picker's month is zero-based, so 1 is added before padding; month 0 and
                    // day 5 give "05/01/" followed by the year.
                    String monthStr = month+1 < 10 ? "0" + (month+1) : "" + (month + 1);
                    String dayStr = day < 10 ? "0" + day : "" + day;
                    String date = dayStr.concat("/").concat(monthStr).concat("/").concat(String.valueOf(year));
                    dateField.setText(date);

                }
            });
            dp.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "datePicker");
        }
    };

    /**
     * Validates first; on success the profile id and the event name go to presenter.fetchStores,
     * and moving on to step 3 happens only in the NameValidation branch of onResponse.
     */
    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (validateFields()) {
                hideKeyboard();

                // The UserEmail property is sent here as the profile id, while onResponse later
                // stores the ProfileId property in GiftRegistry.
                String profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail);
                presenter.fetchStores(profileId, "", eventNameField.getText().toString());

            }else {
                scrollToFirstError();
            }
        }
    };

    /**
     * Shared by the round preview and the crop view. The cropper opens at once only if every
     * permission is already granted; otherwise it opens after the grant in
     * onRequestPermissionsResult.
     */
    private View.OnClickListener cropClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (checkPermissions(getContext(), permissions))
                startCropper();
        }
    };

    /**
     * If states are not loaded yet, a tap only starts presenter.loadStores(), so the user has to
     * tap again once the States response has filled the list.
     */
    private View.OnClickListener stateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                List<String> data = new ArrayList<>();
                if (states != null) {
                    for (StatesStoresData ss : states) {
                        data.add(ss.getName());
                    }
                    presenter.showStateDialog(data.toArray(new String[0]));
                }else{
                    presenter.loadStores();
                }
        }
    };

    /**
     * The store dialog needs loaded stores; without them, stores are loaded for the chosen state,
     * and with no state chosen the tap does nothing.
     */
    private View.OnClickListener storeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (stores != null) {
                List<String> data = new ArrayList<>();
                for (StatesStoresData ss : stores) {
                    data.add(ss.getName());
                }
                presenter.showStoreDialog(data.toArray(new String[0]));
            }else if(!TextUtils.isEmpty(stateId)){
                presenter.loadStoresByState(stateId);
            }
        }
    };


    // Drops surrogate and symbol characters (e.g. emoji) from the input
    public static InputFilter emojiFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Keeps each char whose type is neither SURROGATE nor OTHER_SYMBOL; an emoji typed
            // after "ab" is two surrogate chars, so the result is just "ab".
            StringBuilder builder = new StringBuilder(end - start);
            for (int index = start; index < end; index++) {
                int type = Character. getType(source.charAt(index));
                if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) {
                    builder.append(source.charAt(index));
                }
            }
            // A Spanned source gets a SpannableString back, with spans copied over the kept
            // length, so styled input such as IME composing text keeps its spans.
            if (source instanceof Spanned) {
                SpannableString sp = new SpannableString(builder);
                TextUtils.copySpansFrom((Spanned) source, start, start + builder.length(), null, sp, 0);
                return sp;
            } else {
                return builder;
            }
        }

    };

    /**
     * Uses whole months once the limit reaches 30 days, with integer division: 95 gives "3 meses",
     * while 20 gives "20 días".
     */
    private void showMaxDaysInfo() {
        String interval="";
        if(event.getMaxdays() >= 30) {
            int meses = event.getMaxdays() / 30;
            interval = meses + " meses";
        }else{
            interval = event.getMaxdays()+" días";
        }
        String infoTxt = String.format(CommonUtils.getStringSafe(R.string.step_2_create_table), interval);
        infoText.setText(infoTxt);
    }

    /**
     * Must run before configureViews and setListeners, which use these fields.
     */
    public void bindViews() {
        nextButton = rootView.findViewById(R.id.btnNextStep);
        cropPreview = rootView.findViewById(R.id.imgCrop);
         cropImageView = rootView.findViewById(R.id.cropImageView);
        stateField = rootView.findViewById(R.id.edtSelectState);
        storeField = rootView.findViewById(R.id.edtSelectStore);
        eventNameField = rootView.findViewById(R.id.edtEventName);
        dateField = rootView.findViewById(R.id.edtEventDate);
        infoText = rootView.findViewById(R.id.txtInfoEvent);
        noteText = rootView.findViewById(R.id.txtNote);
        tipText = rootView.findViewById(R.id.txt_tip);
        dateLayout = rootView.findViewById(R.id.layoutEventDate);
        nameLayout = rootView.findViewById(R.id.layoutEventName);
        stateLayout = rootView.findViewById(R.id.layoutSelectoState);
        storeLayout = rootView.findViewById(R.id.layoutSelectoStore);
        stepText = rootView.findViewById(R.id.txtNStep);

        mainLayout = rootView.findViewById(R.id.linearMain);

        scrollView = rootView.findViewById(com.facebook.R.id.scrollView );
        // The event name is capped at 255 chars and emoji are dropped as they are typed or pasted.
        eventNameField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(255), emojiFilter });
    }

    /**
     * Checks date, name, state, then store, and returns at the first empty one. The error is
     * cleared only on fields checked before the failure, so later fields keep any earlier error.
     */
    public boolean validateFields(){

        if(dateField.getText().toString().isEmpty())
        {
            dateLayout.setError(CommonUtils.getStringSafe(R.string.gift_registry_step_2_date_error));
            return false;
        }else{
            dateLayout.setError("");
        }

        if(eventNameField.getText().toString().isEmpty())
        {
            nameLayout.setError(CommonUtils.getStringSafe(R.string.gift_registry_step_2_name_event_error));
            return false;
        }else{
            nameLayout.setError("");
        }

        if(stateField.getText().toString().isEmpty())
        {
            stateLayout.setError(CommonUtils.getStringSafe(R.string.gift_registry_step_2_state_error));
            return false;
        }else{
            stateLayout.setError("");
        }

        if(storeField.getText().toString().isEmpty())
        {
            storeLayout.setError(CommonUtils.getStringSafe(R.string.gift_registry_step_2_store_error));
            return false;
        }else{
            storeLayout.setError("");
        }

        return true;
    }

    public void setListeners() {
        nextButton.setOnClickListener(nextClickListener);
        cropPreview.setOnClickListener(cropClickListener);
        cropImageView.setOnClickListener(cropClickListener);
        stateField.setOnClickListener(stateClickListener);
        storeField.setOnClickListener(storeClickListener);
        dateField.setOnClickListener(dateClickListener);
    }

    /**
     * The dialog returns the store's name. Its id is found by matching names and saved through
     * GiftRegistry.setStoreName, which is the slot onStart later compares against store ids.
     */
    @Override
    public void onStoreSelected(String storeIdSelected) {
        storeField.setText(storeIdSelected);

        // Assumes stores is loaded, since the store dialog only opens with a non-null list. With
        // no match, storeId keeps its previous value.
        for (StatesStoresData ss : stores) {
            if (storeIdSelected.equals(ss.getName())) {
                storeId = ss.getId();
                GiftRegistry.getInstance().setStoreName(storeId);
                break;
            }
        }
    }

    /**
     * Null responses are ignored. The state and store lists are also saved in GiftRegistry so
     * onStart can rebuild the selections from them.
     */
    @Override
    public void onResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
        if (response != null){
            switch (endpoint) {
                case States:
                    states = ((StateDto) response).getStates();
                    GiftRegistry.getInstance().setStateStores(states);

                    break;
                case GetStores:
                    stores = ((StateDto) response).getStores();
                    GiftRegistry.getInstance().setStoreList(stores);
                    break;
                // Saves the form values and the chosen store id into GiftRegistry, clears the
                // image URL, then opens step 3 with both the event and the registry in its bundle.
                case NameValidation:
                    GiftRegistryStep3Fragment fragment = new GiftRegistryStep3Fragment();
                    Bundle bundle = new Bundle();

                    GiftRegistry.getInstance().setEventName(eventNameField.getText().toString().trim());
                    GiftRegistry.getInstance().setEventDate(dateField.getText().toString().trim());
                    GiftRegistry.getInstance().setProfileId(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId));
                    GiftRegistry.getInstance().setEmployee("false");
                    GiftRegistry.getInstance().setPreferredStoreId(storeId);
                    GiftRegistry.getInstance().setImageUrl("");

                    // Without a cropped photo, GiftRegistry keeps whatever image it already held.
                    if (croppedBitmap != null) {
                        fragment.setPhoto(croppedBitmap);
                        GiftRegistry.getInstance().setEventImage(croppedBitmap);
                    }
                    bundle.putParcelable("EVENT", event);
                    bundle.putParcelable("EVENT_CREATE", GiftRegistry.getInstance());

                    ScreenManager.getInstance().showFragmentWithBundle(fragment, "GiftRegistryStep3Fragment", bundle);
                    break;
            }
        }
    }

    /**
     * DynamicKeyCache callback after the module requested in onViewCreated has been updated; both
     * texts are looked up under the same module key.
     */
    @Override
    public void onFinished() {
        noteText.setText(DynamicKeyCache.getInstance(getContext()).getValue("gift_table_createEventStep2", "createEventStep2.selectpreferred.label"));
        tipText.setText(DynamicKeyCache.getInstance(getContext()).getValue("gift_table_createEventStep2", "createEventStep2.step2.tip"));
    }


    /**
     * The matched state id is saved through GiftRegistry.setStoreId, which onStart reads back to
     * find the state again.
     */
    @Override
    public void onStateSelected(String stateSelected) {
        stateField.setText(stateSelected);

        for (StatesStoresData ss : states) {
            if (stateSelected.equals(ss.getName())) {
                stateId = ss.getId();
                GiftRegistry.getInstance().setStoreId(stateId);
                break;
            }
        }
        // A new state clears any previous store, shows the store field and loads that state's
        // stores. The old stores list stays in place until the GetStores response replaces it.
        storeField.setVisibility(View.VISIBLE);
        storeField.setText("");
        loadStores(stateId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code of the cropper's result
        if(requestCode == 203) {
            // On RESULT_OK the old image and URL in GiftRegistry are cleared first, so a failed
            // reload cannot leave the previous photo attached.
            CropImageView.CropResult commCropResult = CropImage.getActivityResult(data);
            if(resultCode == Activity.RESULT_OK){
                GiftRegistry.getInstance().setEventImage(null);
                GiftRegistry.getInstance().setImageUrl(null);
                Uri imageUri = commCropResult.getUriContent();
                cropPreview.setImageBitmap(null);
                // The crop view is used as a hidden loader: when the URI has loaded, it is shown
                // just long enough to read getCroppedImage into the preview and croppedBitmap,
                // then hidden again.
                cropImageView.setImageUriAsync(imageUri);
                cropImageView.setOnSetImageUriCompleteListener(new CropImageView.OnSetImageUriCompleteListener() {
                    @Override
                    public void onSetImageUriComplete(CropImageView cropImageView, Uri uri, Exception error) {
                        cropImageView.setVisibility(View.VISIBLE);
                        cropPreview.setImageBitmap(cropImageView.getCroppedImage());
                        croppedBitmap = cropImageView.getCroppedImage();
                        cropImageView.setVisibility(View.INVISIBLE);
                    }
                });
                // The overlay and guidelines are turned off so the crop view only shows the loaded
                // image.
                cropImageView.setGuidelines(CropImageView.Guidelines.OFF);
                cropImageView.setShowCropOverlay(false);
            }
        }
    }

    /**
     * The header and menu are reset on every call, but the view, presenter and event argument are
     * built only on the first call because rootView and presenter are kept.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        interactionListener.initCustomHeader(false, false, false, false, false, "Ingresa datos de tu evento", false);
        interactionListener.enableMegaMenu(false);
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_gift_registry_step2, container, false);

            bindViews();
            configureViews();
            setListeners();

        }

        if (presenter == null){
            presenter = new StoreLocatorHandler(AppSession.getInstance().getAppContext());
            presenter.setListener(this);

            event = getArguments().getParcelable("EVENT");
        }

        // Shows the round preview if a photo exists; otherwise the crop view is visible as the tap
        // target.
        if (croppedBitmap != null){
            cropImageView.setVisibility(View.INVISIBLE);
            cropPreview.setImageBitmap(croppedBitmap);
        }else{
            cropImageView.setVisibility(View.VISIBLE);
        }

        // States are requested on every view creation; showMaxDaysInfo needs event, which is read
        // above.
        presenter.loadStores();
        showMaxDaysInfo();
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, which is READ_EXTERNAL_STORAGE in the requested array.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            startCropper();
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {
    }

    /**
     * Hands back the kept root view so the tab host can reuse it instead of inflating a new one.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onTabFragmentPresented(util.tabs.TabFragmentHost.TabPresentEvent tabPresentEvent) {
        // Tab Fragment is being presented
    }

    @Override
    public void onTabFragmentDismissed(util.tabs.TabFragmentHost.TabDismissEvent tabDismissEvent) {
    }

    /**
     * Refills the form from GiftRegistry each time the fragment starts, so values survive
     * returning from later steps.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(!TextUtils.isEmpty(GiftRegistry.getInstance().getEventName())){
            eventNameField.setText(GiftRegistry.getInstance().getEventName());
        }

        if(!TextUtils.isEmpty(GiftRegistry.getInstance().getEventDate())){
            dateField.setText(GiftRegistry.getInstance().getEventDate());
        }

        // States and stores are restored only when a preferred store id exists; both lists are
        // then read from GiftRegistry and must be present.
        if(!TextUtils.isEmpty(GiftRegistry.getInstance().getPreferredStoreId())){
            states = GiftRegistry.getInstance().getStateStores();

            // GiftRegistry's storeId slot holds the state id set in onStateSelected, so it is
            // matched against state ids here.
            for (StatesStoresData ss : states) {
                if (GiftRegistry.getInstance().getStoreId().equals(ss.getId())) {
                    stateId = ss.getId();
                    stateField.setText(ss.getName());
                    break;
                }
            }

            stores = GiftRegistry.getInstance().getStoreList();

            // GiftRegistry's storeName slot holds the store id set in onStoreSelected, so it is
            // matched against store ids to restore the name shown.
            for (StatesStoresData ss : stores) {
                if (GiftRegistry.getInstance().getStoreName().equals(ss.getId())) {
                    storeId = ss.getId();
                    storeField.setText(ss.getName());
                    storeField.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        // A stored image takes priority: it replaces croppedBitmap and shows in the round preview,
        // with the crop view hidden.
        if(GiftRegistry.getInstance().getEventImage()!= null){
            cropImageView.setVisibility(View.INVISIBLE);
            croppedBitmap = GiftRegistry.getInstance().getEventImage();
            cropPreview.setVisibility(View.VISIBLE);
            cropPreview.setImageBitmap(croppedBitmap);
        }
    }

    /**
     * Starts the dynamic-text update whose completion arrives in onFinished.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        DynamicKeyCache.getInstance(getContext()).updateModules("gift_table_createEventStep2", this);
    }
}
