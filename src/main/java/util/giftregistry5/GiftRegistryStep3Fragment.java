/*
 * Runs the third step of gift registry creation, where the user checks delivery addresses and
 * assigns a celebrant name to each. onCreateView reads the event from the "EVENT" argument, builds
 * the celebrant name pool and the address limit, then calls presenter.loadData on every creation.
 * onResponse builds the adapter from the returned addresses and restores earlier choices from the
 * GiftRegistry singleton. The Next button first uploads the event photo when one is set and no
 * image URL is stored yet. It then copies the checked addresses into the singleton and opens step
 * 4 with the registry and event in a bundle.
 */
package util.giftregistry5;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.optimus.edittextfield.EditTextField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventPrincipalData;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.adapters.DeliveryAddressAdapter;
import util.address4.AddNewDeliveryAddressFragment;
import util.address4.EditDeliveryAddressFragment;
import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.cache.DynamicKeyCache;
import util.callbacks2.GiftRegistryHandler;
import util.imageupload.ImageUploader;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.registrymodel.AddressInfo;
import util.registrymodel.CelebrityData;
import util.registrymodel.GiftRegistry;

/**
 * Fragment del paso 3 de la mesa de regalos: direcciones de envio
 */
//step3
public class GiftRegistryStep3Fragment extends BaseFragment2 implements DynamicKeyCache.Callback2, GiftRegistryHandler.GiftOptionListener, TabFragmentHost.TabFragmentListener {

    /**
     * Cached view: it is inflated only while null, so setup runs once per instance, and it is
     * cleared again in onDestroy.
     */
    private View rootView;
    /**
     * Container from the first onCreateView, kept because the adapter is built later in onResponse
     * and needs it.
     */
    private ViewGroup container = null;

    // UI Components
    private Button nextButton;
    private Button addAddressButton;
    private Button addAddressButton2;
    private RecyclerView addressRecyclerView;
    private TextView infoEventText;
    private TextView requiredFieldLabel;
    private TextView stepText;
    private AdvertisementView advertisementView;

    /**
     * Created once with this fragment as listener, so data loads and option dialogs report back to
     * onResponse and onOptionSelected.
     */
    private GiftRegistryHandler presenter;
    private DeliveryAddressAdapter addressAdapter;

    /**
     * Event read from the "EVENT" argument; its id decides both the name pool and the address
     * limit, so it must be set before either is built.
     */
    private EventPrincipalData eventData;
    /**
     * Names offered in the picker, built by loadCelebrateNames; a single entry switches rows to
     * automatic assignment.
     */
    private List<String> celebrateNames;
    /**
     * Names not yet used by other addresses, rebuilt on every option click.
     */
    private Collection<String> selectedCelebrateNames;

    /**
     * Event image set through setPhoto; null means Next skips the upload.
     */
    private Bitmap photo = null;
    /**
     * Local limit from setupHeaderText, checked against the checked-row count the adapter reports.
     */
    private int maxAddresses = 0;
    /**
     * Set to 1 in setupHeaderText and used as the first number of the formatted header.
     */
    private int selectedAddressCount;

    /**
     * The adapter exists only after onResponse received at least one address, so null means
     * nothing can be assigned yet. The upload runs only while the registry has no image URL, so
     * returning to this step after a successful upload goes straight to step 4.
     */
    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if(addressAdapter!=null) {
                if(addressAdapter.hasAllCelebrateNames()) {

                    if(photo!=null && TextUtils.isEmpty(GiftRegistry.getInstance().getImageUrl()) ) {
                        int width       = photo.getWidth();
                        int height      = photo.getHeight();
                        int maxsize     = 500;
                        int newWidth    = width;
                        int newHeight   = height;

                        // Images no larger than 500 on both sides are uploaded unchanged.
                        if(width<=500 && height<=500) {
                            ScreenManager.getInstance().showMessageDialog(getString(R.string.progress_text_updating_info), R.id.fragment_container);

                            // Navigation waits for this callback, which stores the URL before
                            // goToStep4 so the registry sent later contains it; the upload key
                            // joins event name and date.
                            new ImageUploader().startUpload(getContext(), photo, new ImageUploader.UploadCallback() {
                                @Override
                                public void onImageUploaded(String imageUrl) {

                                    ScreenManager.getInstance().hideLoading();
                                    GiftRegistry.getInstance().setImageUrl(imageUrl);
                                    goToStep4();
                                }
                            }, GiftRegistry.getInstance().getEventName() + GiftRegistry.getInstance().getEventDate(), GiftRegistry.getInstance().getEventName());
                        } else {
                            // Scales the longer side to 500 and keeps the aspect ratio with
                            // integer division, e.g. 1000x750 becomes 500x375 and 600x1200 becomes
                            // 250x500.
                            if(width>height){
                                newWidth = maxsize;
                                newHeight = (newWidth * height) / width;
                            } else {
                                newHeight = maxsize;
                                newWidth = (newHeight * width) / height;
                            }

                            // The false flag requests scaling without bilinear filtering.
                            Bitmap bitmap = Bitmap.createScaledBitmap(photo, newWidth, newHeight, false);
                            ScreenManager.getInstance().showMessageDialog(getString(R.string.progress_text_updating_info), R.id.fragment_container);

                            new ImageUploader().startUpload(getContext(), bitmap, new ImageUploader.UploadCallback() {
                                @Override
                                public void onImageUploaded(String imageUrl) {

                                    ScreenManager.getInstance().hideLoading();
                                    GiftRegistry.getInstance().setImageUrl(imageUrl);
                                    goToStep4();
                                }
                            }, GiftRegistry.getInstance().getEventName() + GiftRegistry.getInstance().getEventDate(), GiftRegistry.getInstance().getEventName());
                        }

                    } else {
                        // No photo, or one already uploaded: continue directly.
                        goToStep4();
                    }
                } else{
                    // Shown when the adapter reports a checked address still lacking a celebrant
                    // name.
                    DialogUtils.showSimpleAlert(getContext(), "", "Se debe de asignar a una persona a las direcciones o seleccionar una dirección",
                            "Aceptar", null);
                }
            } else{
                // Reached before any addresses were loaded.
                DialogUtils.showSimpleAlert(getContext(), "", "Se debe agregar y asignar una dirección",
                        "Aceptar", null);
            }
        }
    };

    /**
     * Clears the registry's address list before refilling it, so going back and pressing Next
     * again does not duplicate entries. The registry and event go as parcelables under
     * "EVENT_CREATE" and "EVENT"; step 4 reads "EVENT".
     */
    private void goToStep4() {
        GiftRegistryStep4Fragment incomingFragment = new GiftRegistryStep4Fragment();
        Bundle b = new Bundle();


        GiftRegistry.getInstance().getAddresses().clear();
        // Casts the list's adapter; this path is reached only from Next after the adapter null
        // check.
        for (DeliveryAddress da : ((DeliveryAddressAdapter)addressRecyclerView.getAdapter()).getCheckedAddresses()) {
            GiftRegistry.getInstance().getAddresses().add( toRegistryAddress(da) );
        }


        b.putParcelable("EVENT_CREATE",GiftRegistry.getInstance());
        b.putParcelable("EVENT",eventData);
        ScreenManager.getInstance().showFragmentWithBundle(incomingFragment, "GiftRegistryStep4Fragment", b);
    }

    /**
     * Compares against the event's own getMaxaddesses value, not the local maxAddresses. Without
     * an adapter the check is skipped, so the first address can always be added.
     */
    private View.OnClickListener addAddressClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if( addressRecyclerView!=null && addressRecyclerView.getAdapter()!=null) {


                if(((DeliveryAddressAdapter)addressRecyclerView.getAdapter()).getCheckedAddresses().size() >= eventData.getMaxaddesses()) {
                    DialogUtils.showSimpleAlert(getContext(), "", "Ya tienes todas las direcciones asociadas.",
                            "Aceptar", null);
                    return;
                }
            }


            AddNewDeliveryAddressFragment addNewDeliveryAddressFragment = new AddNewDeliveryAddressFragment();
            // Opens the add form in gift registry mode.
            addNewDeliveryAddressFragment.setGiftRegistry(true);
            ScreenManager.getInstance().showFragment(addNewDeliveryAddressFragment, "AddNewDeliveryAddressFragment");

        }
    };

    /**
     * Wedding, Baby and Anniversary events take every celebrant's first name. Other event ids take
     * only celebrants whose owner label or title contains "Festejado". Weddings also get an
     * "Adicional" option, so two celebrants give three names.
     */
    private void loadCelebrateNames() {
        celebrateNames = new ArrayList<>();

        for(CelebrityData cda : GiftRegistry.getInstance().getCelebrities()) {
            switch (eventData.getId()) {
                case "Wedding":
                case "Baby":
                case "Anniversary":
                    celebrateNames.add( cda.getFirstName() );
                    break;
                default:
                    if(cda.getOwnerLabel().contains("Festejado") || cda.getTitle().contains("Festejado"))
                        celebrateNames.add( cda.getFirstName() );
            }
        }

        // Ultimo elemento: "Adicional"
        if(eventData.getId().equals("Wedding")) {
            celebrateNames.add("Adicional");
        }
    }

    /**
     * Limits: Wedding 3, Anniversary 2, Baby one per celebrant, and other events one per celebrant
     * marked "Festejado". A limit of 1 uses the numberless header text. Otherwise the header
     * shows, for example, "1" and "3" for a wedding.
     */
    private void setupHeaderText() {

        maxAddresses = 0;

        switch (eventData.getId()) {
            case "Wedding":
                maxAddresses = 3;
                break;
            case "Baby":

                maxAddresses = GiftRegistry.getInstance().getCelebrities().size();

                break;
            case "Anniversary":

                maxAddresses = 2;

                break;
            default:
                for(CelebrityData cda : GiftRegistry.getInstance().getCelebrities()) {
                    if(cda.getOwnerLabel().contains("Festejado") || cda.getTitle().contains("Festejado"))
                        ++maxAddresses;
                }
        }

        selectedAddressCount = 1;

        String info = maxAddresses==1 ? getContext().getString(R.string.txt_dummy_gift_registry_step3_1) : String.format( getContext().getString(R.string.txt_dummy_gift_registry_step3), selectedAddressCount, maxAddresses);

        infoEventText.setText(info);

        Spannable spannable = new SpannableString(stepText.getText().toString());

        // Span 0 to 1 colours only the first character of the step label, so the label must not be
        // empty.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.rosaLiverpool)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        stepText.setText(spannable);
    }

    /**
     * The label and list are made visible only for a non-empty list; the adapter callbacks handle
     * checking, name picking and editing.
     */
    private void setupAddressList(List<DeliveryAddress> incomingAdresses, ViewGroup container) {


        if (incomingAdresses.size() > 0) {
            requiredFieldLabel.setVisibility(View.VISIBLE);
            addressRecyclerView.setVisibility(View.VISIBLE);
        }


        addressAdapter = new DeliveryAddressAdapter(incomingAdresses, new DeliveryAddressAdapter.DeliveryAddressListener() {
            @Override
            public void onCheckClicked(View view, int position, int count, EditTextField celebrate, LinearLayout linearLayout) {

                // count is compared with the local limit. With a limit of 2, a third check gives 3
                // > 2, shows the alert, clears the row's name and unchecks the box again.
                if (count > maxAddresses) {
                    String message = String.format(CommonUtils.getStringSafe(R.string.error_max_address_quantity), maxAddresses);
                    AppSession.getInstance().getRemoteConfig().showAlert(true, getString(R.string.aviso), message,
                            getString(R.string.button_ok));
                    AppCompatCheckBox cb = (AppCompatCheckBox) view;
                    celebrate.setText("");
                    cb.setChecked(false);
                } else {
                    // With only one possible name there is nothing to choose: the name is written
                    // into the hidden field and into the DeliveryAddress held in the checkbox tag.
                    if (celebrateNames.size() == 1) {
                        CheckBox cb = (CheckBox) view;
                        if (cb.isChecked()) {
                            celebrate.setVisibility(View.GONE);
                            celebrate.setText(celebrateNames.get(0));
                            celebrate.setOnClickListener(null);

                            linearLayout.setVisibility(View.GONE);
                            ((DeliveryAddress) view.getTag()).setCelebrateName(celebrateNames.get(0));
                        }
                    }
                }

            }

            @Override
            public void onOptionClicked(DeliveryAddress address, View view, int position) {

                // Excludes names used on other rows but keeps this row's own name selectable. With
                // names [Ana, Luis, Adicional], Ana on another row and Luis here, the dialog
                // offers [Luis, Adicional].
                if(celebrateNames.size()!=1) {
                    Collection<String> currentNames = ((DeliveryAddressAdapter)addressRecyclerView.getAdapter()).getCelebrateNames();

                    if(!TextUtils.isEmpty(address.getCelebrateName()))
                        currentNames.remove(address.getCelebrateName());

                    selectedCelebrateNames = new ArrayList<>(celebrateNames);
                    selectedCelebrateNames.removeAll(currentNames);

                    // The chosen name returns through onOptionSelected with the same view.
                    presenter.showOptionDialog(address, selectedCelebrateNames.toArray(new String[0]), view);
                }
            }

            @Override
            public void onEditClicked(View view, int position) {

                // Passes the address at that position under "addressToEdit" and targets this
                // fragment with code 1110, which onActivityResult checks.
                EditDeliveryAddressFragment editDeliveryAddressFragment = new EditDeliveryAddressFragment();

                Bundle b = new Bundle();
                b.putSerializable("addressToEdit", (Serializable) incomingAdresses.get(position));
                editDeliveryAddressFragment.setGiftRegistry(true);
                editDeliveryAddressFragment.setArguments(b);
                editDeliveryAddressFragment.setTargetFragment(GiftRegistryStep3Fragment.this, 1110);

                ScreenManager.getInstance().showFragment(editDeliveryAddressFragment, "EditDeliveryAddressFragment");
            }

        }, container);

        addressRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        addressRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        addressRecyclerView.setHasFixedSize(true);
        // Nested scrolling is off so the list scrolls with its parent layout.
        addressRecyclerView.setNestedScrollingEnabled(false);
        addressRecyclerView.setAdapter(addressAdapter);

        // Restores choices from an earlier pass through goToStep4 by matching nicknames
        // case-insensitively. A stored "Casa" re-checks the loaded "casa" row and restores its
        // celebrant name, and the adapter is then told to redraw.
        if(GiftRegistry.getInstance().getAddresses()!=null && GiftRegistry.getInstance().getAddresses().size()>0) {
            for (DeliveryAddress da : incomingAdresses) {

                for (AddressInfo ai : GiftRegistry.getInstance().getAddresses()) {

                    if(ai.getNickname().equalsIgnoreCase(da.getNickName())) {

                        da.setCheked(true);
                        da.setCelebrateName(ai.getCelebrityName());
                    }

                }
            }

            addressAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies each field into the registry model field by field.
     */
    private AddressInfo toRegistryAddress(DeliveryAddress address) {
        AddressInfo a = new AddressInfo();

        a.setAddress1(address.getAddress1());
        a.setAddress2(address.getAddress2());
        a.setBuilding(address.getBuilding());
        a.setBusinessPhoneCode(address.getBusinessPhoneCode());
        a.setBusinessPhoneNumber(address.getBusinessPhoneNumber());
        a.setCelebrityName(address.getCelebrateName());
        a.setCellular(address.getCellularPhoneNumber());
        a.setCity(address.getCity());
        a.setCountry(address.getCountry());
        a.setDelegationMunicipality(address.getDelegationMunicipality());
        a.setDelegationMunicipalityId(address.getDelegationMunicipalityId());
        // Uses the repository id when present, otherwise the address id.
        a.setEcommAddressId(TextUtils.isEmpty(address.getRepositoryId())?address.getAddressId():address.getRepositoryId());
        a.setExteriorNumber(address.getExteriorNumber());
        a.setFirstName(address.getFirstName());
        a.setInteriorNumber(address.getInteriorNumber());
        a.setLastName(address.getPaternalLastname());
        a.setMaternalName(address.getMaternalLastname());
        a.setMiddleName(address.getMiddleName());
        a.setNeighbourhood(address.getNeighbourhood());
        a.setNickname(address.getNickName());
        a.setOtherColony(address.getOtherNeighbourhood());
        // Expects the phone as "(code) number". "(55) 1234 5678" gives code "55" and number
        // "12345678", and an empty phone gives empty strings for both.
        a.setParticularPhoneCode(!TextUtils.isEmpty(address.getParticularPhoneNumber())?address.getParticularPhoneNumber().split("\\u0029")[0].replace("(", ""):"");
        a.setPostalCode(address.getPostalCode());
        a.setPhoneNumber(!TextUtils.isEmpty(address.getParticularPhoneNumber())?address.getParticularPhoneNumber().split("\\u0029")[1].replace(" ", ""):"");
        a.setStateName(address.getState());
        a.setStateId(address.getStateId());


        return a;
    }

    /**
     * bind view
     */
    public void bindViews() {
        // Must run after inflation, because every lookup goes through rootView.
        nextButton          = rootView.findViewById(R.id.btnNextStep);
        addAddressButton    = rootView.findViewById(R.id.btnAddAddress);
        addAddressButton2   = rootView.findViewById(R.id.btnAddAddress2);
        addressRecyclerView = rootView.findViewById(R.id.lst_menu_items);
        infoEventText       = rootView.findViewById(R.id.txtInfoEvent);
        requiredFieldLabel  = rootView.findViewById(R.id.label_require_field);
        stepText            = rootView.findViewById(R.id.txtNStep);
        advertisementView   = rootView.findViewById(com.facebook.R.id.message);
    }

    public void bindListeners() {
        nextButton.setOnClickListener(this.nextClickListener);
        addAddressButton.setOnClickListener(this.addAddressClickListener);
        // Both add buttons share one listener and the same limit check.
        addAddressButton2.setOnClickListener(this.addAddressClickListener);
    }

    /**
     * Metodo para asignar la imagen del evento
     * @param bitmap Imagen
     */
    public void setPhoto( Bitmap bitmap ) {
        // Stored only; the image is scaled and uploaded when Next is pressed.
        this.photo = bitmap;
    }

    /**
     * Metodo para la carga de datos desde servicios
     */
    @Override
    public void onResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
        // Only status code 0 with a non-empty address list builds the list; the cast sits inside
        // the try so other response types are ignored.
        if(response!=null) {

            if(response.getStatus().getStatusCode() == 0) {
                try {
                    DeliveryAddressesDto deliveryAddressesDto = ((DeliveryAddressesDto)response);
                    if(deliveryAddressesDto.getAddresses()!=null && deliveryAddressesDto.getAddresses().size()>0)
                        setupAddressList(deliveryAddressesDto.getAddresses(), container);
                } catch (Exception e) {
                    String trace = "" + e.getMessage();
                }
            }

        } else{
            // A null response shows the connection error alert.
            AppSession.getInstance().getRemoteConfig().showAlert(false, "",
                    getResources().getString(R.string.msg_error_connection));
        }
    }

    @Override
    public void onOptionSelected(String selected, View v) {
        // v is the EditTextField handed to showOptionDialog, so setting its text records the
        // choice on that row.
        EditTextField field = (EditTextField)v;
        field.setText(selected);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1110 is the request code set on the edit form; a successful edit shows the advertisement
        // view.
        if (requestCode == 1110 && resultCode == Activity.RESULT_OK) {
            advertisementView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {

        // Cambia el nombre del header
        this.interactionListener.initCustomHeader(false, false, false, false, false, "¿A dónde enviamos tu regalo?", false);

        // Turns off the mega menu for this screen.
        this.interactionListener.enableMegaMenu(false);

        // Later calls reuse the cached view and skip setup. loadData below still runs each time,
        // so the address list is refreshed after returning from the add or edit forms.
        if ( rootView==null ) {

            this.container = container;

            // inicia el presenter
            if ( presenter==null ) {
                presenter = new GiftRegistryHandler();
                presenter.listener = this;
            }

            // obtiene el evento seleccionado
            eventData = getArguments().getParcelable("EVENT");

            // carga los nombres se los festejados para el dropdown
            loadCelebrateNames();

            rootView = inflater.inflate( R.layout.fragment_gift_registry_step3, container, false);

            bindViews();
            bindListeners();

            setupHeaderText();
        }


        presenter.loadData();

        return rootView;


    }

    @Override
    public void onDestroy() {
        // Clearing the cache makes the next creation rebuild everything.
        rootView = null;
        super.onDestroy();
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        // Hands the cached view to the tab host.
        return rootView;
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Requests this step's dynamic text module; onFinished does nothing here.
        DynamicKeyCache.getInstance(getContext()).updateModules("gift_table_createEventStep3", this);
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }
}
