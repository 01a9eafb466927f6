/*
 * Provides the form for adding or editing one gift-registry guest, along with that guest's list of
 * companions. The fragment reads a Category2 under "guest" from its arguments and fills the form
 * from it. It stores form values in Category2 properties: displayName holds the name, description
 * the last name, iconUrl the email, thumbnailUrl a gender letter, linkUrl an age index, badgeText
 * an assistance index, and the attribute the group. Picker dialogs fill the gender, age and
 * assistance fields directly. The group and companion dialogs return their results through
 * onActivityResult with request codes 1 and 2. On save, the form either sends an update for an
 * existing guest, or first sends a duplicate query for a new guest and creates it from
 * onRegistryResponse. Every request goes through one GiftRegistryEditController, whose callback
 * passes each response to onRegistryResponse.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.DuplicateGuestDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.RequestDuplicated;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.giftregistry2.GiftRegistryEditController;
import util.giftregistry4.Attribute2;
import util.giftregistry4.Category2;
import util.guest.CompanionAdapter;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

/**
 * Form fragment that handles every click through a single onClick switch on view ids. Of the
 * tab-host callbacks, only onSaveTabFragmentInstance does anything: it hands back the inflated
 * view.
 */
public class GuestFormFragment extends BaseFragment2 implements View.OnClickListener, TabFragmentHost.TabFragmentListener {
    private View rootView;
    private TextView addCompanionText;
    private TextInputLayout nameLayout;
    private EditText nameInput;
    private TextInputLayout lastNameLayout;
    private EditText lastNameInput;
    private EditText groupInput;
    private TextInputLayout emailLayout;
    private EditText emailInput;
    private EditText genderInput;
    private EditText ageInput;
    private EditText assistanceInput;
    private RecyclerView guestRecycler;
    private Button saveButton;
    private Button deleteButton;
    private GiftRegistryEditController registryClient;
    private SelectGroupDialogFragment groupDialog;
    private LinearLayout groupContainer;
    /**
     * Guest being edited, taken from the "guest" argument. It stays null when the form creates a
     * new guest, and its getters carry the form fields as described above.
     */
    private Category2 guest;
    /**
     * Read from "guest_selected" only when guest.isEnabled(). When it is non-null, saving and
     * deleting both go through the single-entry update path.
     */
    private Category2 selectedGuest;
    /**
     * Working list shown in the recycler. It is seeded from guest.getChildren() and changed by
     * position through companion dialog results, which is why indexes from showCompanionDialog
     * must still match this list.
     */
    List<Category2> companions = new ArrayList();
    /**
     * Holds only companions that have a server id. buildSubmitJson turns each one into a remove
     * action; unsaved companions are simply dropped from the list.
     */
    List<Category2> removedCompanions = new ArrayList();
    private EventInfoDto eventInfo = null;
    /**
     * Group chosen in the form. Its name is sent as groupId and its value as groupName, and the
     * value is what the group field displays.
     */
    private Attribute2 selectedGroup;
    /**
     * Order matters: encodeGenderCode stores the first letter of the matching entry, and
     * decodeGenderCode maps "M" back to index 0 and "F" to index 1.
     */
    private String[] genders = new String[]{"Masculino", "Femenino"};
    /**
     * The index of each entry is the stored age code, so reordering the array changes the meaning
     * of codes already saved.
     */
    private String[] ages = new String[]{"Adulto", "Niño", "Bebé"};
    /**
     * The index of each entry is the stored attendance code; for example "Pendiente" is stored as
     * "2".
     */
    private String[] assistanceStatuses = new String[]{"Confirmado", "No asistirá", "Pendiente"};

    private TextInputLayout ageLayout;
    private TextInputLayout groupLayout;
    private TextInputLayout genderLayout;
    private TextInputLayout assistanceLayout;

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return this.rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments being present means edit mode; onResume uses the same test to choose between
        // the add title and the edit title.
        if (this.getArguments() != null) {
            this.guest = this.getArguments().getParcelable("guest");
            // Arguments can exist without a "guest" entry. In that case no field is filled and the
            // delete button keeps its layout visibility.
            if (this.guest != null) {
                this.nameInput.setText(this.guest.getDisplayName());
                this.lastNameInput.setText(this.guest.getDescription());
                this.emailInput.setText(this.guest.getIconUrl());
                if (this.guest.getAttribute() != null) {
                    this.groupInput.setText(this.guest.getAttribute().getValue());
                    // Copies the guest's group into selectedGroup, so a save that never reopens
                    // the group picker still sends the existing group.
                    this.selectedGroup = new Attribute2();
                    this.selectedGroup.setValue(this.guest.getAttribute().getValue());
                    this.selectedGroup.setName(this.guest.getAttribute().getName());
                }

                if (this.guest.getLinkUrl() != null) {
                    // linkUrl holds an age index string; for example "1" decodes to "Niño".
                    this.ageInput.setText(this.decodeAge(this.guest.getLinkUrl()));
                }

                if (this.guest.getBadgeText() != null) {
                    String assistance = this.decodeAssistance(this.guest.getBadgeText());
                    this.assistanceInput.setText(assistance);
                }

                if (this.guest.getThumbnailUrl() != null) {
                    this.genderInput.setText(this.decodeGenderCode(this.guest.getThumbnailUrl()));
                }

                // An enabled guest is edited as a single entry through selectedGuest, with the
                // companion section hidden. Otherwise, the guest's children become the editable
                // companion list.
                if (this.guest.isEnabled()) {
                    this.selectedGuest = this.getArguments().getParcelable("guest_selected");
                    this.addCompanionText.setVisibility(View.GONE);
                    this.guestRecycler.setVisibility(View.GONE);
                } else if (this.guest.getChildren() != null) {
                    // Clearing first keeps the list from doubling if the view is created again for
                    // the same fragment instance.
                    this.companions.clear();
                    this.companions.addAll(this.guest.getChildren());
                }

                this.deleteButton.setVisibility(View.VISIBLE);
                // Runs even when the list is empty, so the recycler always gets an adapter and a
                // layout manager.
                this.refreshCompanionList();
            }
        } else {
            // Without arguments the guest is new, so there is nothing to delete yet.
            this.deleteButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before any click can happen. Every controller response, for every
        // endpoint, is routed to onRegistryResponse.
        this.registryClient = new GiftRegistryEditController((dto, endpoint) -> {
            this.onRegistryResponse(dto, endpoint);
        });
        // Read once. Every request calls eventInfo.getEventId(), so a current event must be set in
        // AppSession before the user saves or deletes.
        this.eventInfo = AppSession.getCurrentEvent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the framework attaches the returned view to the
        // container itself.
        this.rootView = inflater.inflate(R.layout.fragment_add_new_guest, container, false);
        this.initView(rootView);
        return rootView;
    }

    /**
     * Registers both each picker EditText and its TextInputLayout as click targets, so tapping the
     * text or its frame opens the same dialog through the grouped cases in onClick.
     */
    private void initView(View view) {
        this.nameLayout = (TextInputLayout) view.findViewById(R.id.til_name);
        this.nameInput = (EditText) view.findViewById(R.id.edittext_name);
        this.lastNameLayout = (TextInputLayout) view.findViewById(R.id.til_last_name);
        this.lastNameInput = (EditText) view.findViewById(R.id.edittext_last_name);
        this.groupInput = (EditText) view.findViewById(R.id.edittext_group);
        this.groupInput.setOnClickListener(this);
        this.emailLayout = (TextInputLayout) view.findViewById(R.id.til_email);
        this.emailInput = (EditText) view.findViewById(R.id.edittext_email);
        this.emailInput.setOnClickListener(this);
        this.genderInput = (EditText) view.findViewById(R.id.edittext_gender);
        this.genderInput.setOnClickListener(this);
        this.ageInput = (EditText) view.findViewById(R.id.edittext_age);
        this.ageInput.setOnClickListener(this);
        this.assistanceInput = (EditText) view.findViewById(R.id.edittext_assistance);
        this.assistanceInput.setOnClickListener(this);
        this.addCompanionText = (TextView) view.findViewById(R.id.textview_add_acompanist);
        this.addCompanionText.setOnClickListener(this);
        this.guestRecycler = (RecyclerView) view.findViewById(R.id.recycler_guest_list);
        this.saveButton = (Button) view.findViewById(R.id.button_save);
        this.deleteButton = (Button) view.findViewById(R.id.button_delete);
        this.deleteButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.groupContainer = (LinearLayout) view.findViewById(R.id.linear_group);
        this.groupContainer.setOnClickListener(this);
        this.ageLayout = (TextInputLayout) view.findViewById(R.id.til_age);
        this.ageLayout.setOnClickListener(this);
        this.groupLayout = (TextInputLayout) view.findViewById(R.id.til_group);
        this.groupLayout.setOnClickListener(this);
        this.genderLayout = (TextInputLayout) view.findViewById(R.id.til_gender);
        this.genderLayout.setOnClickListener(this);
        this.assistanceLayout = (TextInputLayout) view.findViewById(R.id.til_assistance);
        this.assistanceLayout.setOnClickListener(this);
        // Lets the companion list scroll together with the surrounding form instead of scrolling
        // on its own.
        this.guestRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        String title = this.getArguments() == null ? this.getString(R.string.add_new_guest_title) : this.getString(R.string.edit_guest_title);
        this.interactionListener.initCustomHeader(false, false, false, false, false, title, false);
        this.interactionListener.enableMegaMenu(false);
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from the group dialog. Code 2 comes from AddGuestDialogFragment,
        // opened either by the add link or by tapping a companion row.
        switch (requestCode) {
            case 1:
                // Only a result code of 1 with extras is applied; any other result leaves the form
                // unchanged.
                if (resultCode == 1 && data != null && data.getExtras() != null) {
                    if (data.getExtras().getParcelable("Group") != null) {
                        this.selectedGroup = data.getExtras().getParcelable("Group");
                        this.groupInput.setText(this.selectedGroup.getValue());
                    }
                }
                break;
            case 2:
                if (resultCode == 1 && data != null && data.getExtras() != null) {
                    if (data.getExtras().getParcelable("companion") != null) {
                        String action = data.getExtras().getString("action");
                        Category2 companion = data.getExtras().getParcelable("companion");
                        // Bundle.getInt returns 0 when the key is absent. The value is used only
                        // by "modify" and "remove".
                        int position = data.getExtras().getInt("position");
                        switch (action) {
                            case "add":
                                this.companions.add(companion);
                                this.refreshCompanionList();
                                break;
                            case "modify":
                                // Replaces the entry in place, using the index that
                                // showCompanionDialog computed when the dialog was opened.
                                this.companions.set(position, companion);
                                this.refreshCompanionList();
                                break;
                            case "remove":
                                // Only companions already stored on the server need an explicit remove action
                                if (!TextUtils.isEmpty(companion.getId())) {
                                    this.removedCompanions.add(companion);
                                }

                                // Because position is a primitive int, this calls List.remove(int)
                                // and removes by index, not by object equality.
                                this.companions.remove(position);
                                this.refreshCompanionList();
                                break;
                            default:
                                break;
                        }
                    }
                }
        }

    }

    @Override
    public void onClick(View v) {
        // A new CommonUtils instance is created for each picker, so each one carries only its own
        // option listener.
        CommonUtils dialogFragment;
        switch (v.getId()) {
            case R.id.button_save:
                this.saveGuest();
                return;
            case R.id.button_delete:
                // Asks for confirmation first. Only "Aceptar" runs onDeleteConfirmed; the cancel
                // handler does nothing.
                AppSession.getInstance().getRemoteConfig().showAlert(false, "", CommonUtils.getStringSafe(R.string.deseas_eliminar_el_invitado), "Aceptar", (dialog, which) -> {
                    this.onDeleteConfirmed(dialog, which);
                }, "Cancelar", (dialog, which) -> {
                });
                return;
            case R.id.edittext_assistance:
            case R.id.til_assistance:
                dialogFragment = new CommonUtils();
                dialogFragment.setOptionListener((value, selected) -> {
                    this.onAssistancePicked(value, selected);
                });
                // The listener receives the chosen label and writes it into the field unchanged.
                // The label is only converted to a code when the form is saved.
                dialogFragment.showOptionDialog(this.getContext(), "", 0, this.assistanceStatuses, "");
                return;
            case R.id.edittext_age:
            case R.id.til_age:
                dialogFragment = new CommonUtils();
                dialogFragment.setOptionListener((value, selected) -> {
                    this.onAgePicked(value, selected);
                });
                dialogFragment.showOptionDialog(this.getContext(), "", 0, this.ages, "");
                return;
            case R.id.til_group:
            case R.id.edittext_group:
            case R.id.linear_group:
                if (this.groupDialog != null) {
                    this.groupDialog = null;
                }

                // Builds a new dialog on every tap. Target request code 1 routes its result to
                // onActivityResult.
                this.groupDialog = new SelectGroupDialogFragment();
                this.groupDialog.setTargetFragment(this, 1);
                this.groupDialog.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "SelectGroupAndCreateDialog");
                return;
            case R.id.edittext_gender:
            case R.id.til_gender:
                dialogFragment = new CommonUtils();
                dialogFragment.setOptionListener((value, selected) -> {
                    this.onGenderPicked(value, selected);
                });
                dialogFragment.showOptionDialog(this.getContext(), "", 0, this.genders, "");
                return;
            case R.id.textview_add_acompanist:
                AddGuestDialogFragment addGuestDialog = new AddGuestDialogFragment();
                // Opened without arguments, so the dialog starts empty; its result arrives as
                // request 2, normally with action "add".
                addGuestDialog.setTargetFragment(this, 2);
                addGuestDialog.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "AddAndEditNewGuestDialog");
                return;
            default:
        }
    }

    /**
     * Keeps only the label and ignores the index. The label must match an entry in genders for
     * encodeGenderCode to find it later.
     */
    private void onGenderPicked(String value, int which) {
        this.genderInput.setText(value);
    }

    private void onAgePicked(String value, int which) {
        this.ageInput.setText(value);
    }

    private void onAssistancePicked(String value, int which) {
        this.assistanceInput.setText(value);
    }

    /**
     * Two delete paths. With a selectedGuest, it sends an update whose companion payload is a
     * remove entry for guest's id. Otherwise it deletes the guest's id together with the ids of
     * its stored children.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        if (this.selectedGuest != null) {
            this.registryClient.requestUpdateRegistry(this.eventInfo.getEventId(), this.selectedGuest.getId(), this.selectedGuest.getDisplayName(), this.selectedGuest.getDescription(), this.selectedGuest.getAttribute() != null ? this.selectedGuest.getAttribute().getName() : "", this.selectedGuest.getAttribute() != null ? this.selectedGuest.getAttribute().getValue() : "", this.selectedGuest.getIconUrl(), this.selectedGuest.getThumbnailUrl(), this.selectedGuest.getLinkUrl(), this.selectedGuest.getBadgeText(), this.buildCompanionJson(2));
        } else {
            StringBuilder results = new StringBuilder();
            if (this.guest != null && this.guest.getChildren() != null) {
                for (Category2 companion : this.guest.getChildren()) {
                    // Children without an id were never stored, so they are left out. For example,
                    // children with ids "4" and "5" plus one unsaved child give "4","5".
                    if (!TextUtils.isEmpty(companion.getId())) {
                        results.append("\"").append(escapeJson(companion.getId())).append("\",");
                    }
                }

                if (results.length() > 0) {
                    results.deleteCharAt(results.length() - 1);
                }
            }

            // Wraps the guest id in quotes like the child ids. It reads guest.getChildren(), not
            // companions, so unsaved edits to the on-screen list do not change which ids are
            // deleted.
            this.registryClient.requestDeleteItems(this.eventInfo.getEventId(), "\"" + escapeJson(this.guest.getId()) + "\"", String.valueOf(results));
        }

    }

    private void saveGuest() {
        // Clears every field error first, so errors from an earlier attempt do not linger.
        this.nameLayout.setError(null);
        this.lastNameLayout.setError(null);
        this.groupLayout.setError(null);
        this.emailLayout.setError(null);
        this.genderLayout.setError(null);
        this.ageLayout.setError(null);
        this.assistanceLayout.setError(null);
        // The name is the only required field. When it is empty, only the error is shown and no
        // request is sent.
        if (TextUtils.isEmpty(this.nameLayout.getEditText().getText().toString())) {
            this.nameLayout.setError(CommonUtils.getStringSafe(R.string.gt_required_name));
        } else if (this.selectedGuest != null) {
            new Attribute2();
            this.guest.setAttribute(this.selectedGroup);
            this.guest.setDisplayName(this.nameLayout.getEditText().getText().toString());
            this.guest.setDescription(this.lastNameLayout.getEditText().getText().toString());
            this.guest.setIconUrl(this.emailLayout.getEditText().getText().toString());
            // Each picker value is converted to its code, and an empty field is sent as "". For
            // example "Femenino" becomes "F".
            this.guest.setThumbnailUrl(!TextUtils.isEmpty(this.genderLayout.getEditText().getText().toString()) ? this.encodeGenderCode(this.genderLayout.getEditText().getText().toString()) : "");
            // The age label is stored as its index in ages; for example "Bebé" becomes "2".
            this.guest.setLinkUrl(!TextUtils.isEmpty(this.ageLayout.getEditText().getText().toString()) ? this.encodeGender(this.ageLayout.getEditText().getText().toString()) : "");
            this.guest.setBadgeText(!TextUtils.isEmpty(this.assistanceLayout.getEditText().getText().toString()) ? this.encodeAssistance(this.assistanceLayout.getEditText().getText().toString()) : "");
            this.registryClient.requestUpdateRegistry(this.eventInfo.getEventId(), this.selectedGuest.getId(), this.selectedGuest.getDisplayName(), this.selectedGuest.getDescription(), this.selectedGuest.getAttribute() != null ? this.selectedGuest.getAttribute().getName() : "", this.selectedGuest.getAttribute() != null ? this.selectedGuest.getAttribute().getValue() : "", this.selectedGuest.getIconUrl(), this.selectedGuest.getThumbnailUrl(), this.selectedGuest.getLinkUrl(), this.selectedGuest.getBadgeText(), this.buildCompanionJson(0));
        } else if (this.guest != null) {
            // For an ordinary edit, the form values go straight into the update. buildSubmitJson
            // adds modify or add entries for current companions and remove entries for deleted
            // ones.
            this.registryClient.requestUpdateRegistry(this.eventInfo.getEventId(), this.guest.getId(), this.nameLayout.getEditText().getText().toString(), this.lastNameLayout.getEditText().getText().toString(), this.selectedGroup != null ? this.selectedGroup.getName() : "", this.selectedGroup != null ? this.selectedGroup.getValue() : "", this.emailLayout.getEditText().getText().toString(), !TextUtils.isEmpty(this.genderLayout.getEditText().getText().toString()) ? this.encodeGenderCode(this.genderLayout.getEditText().getText().toString()) : "", !TextUtils.isEmpty(this.ageLayout.getEditText().getText().toString()) ? this.encodeGender(this.ageLayout.getEditText().getText().toString()) : "", !TextUtils.isEmpty(this.assistanceLayout.getEditText().getText().toString()) ? this.encodeAssistance(this.assistanceLayout.getEditText().getText().toString()) : "", this.buildSubmitJson());
        } else {
            // A new guest is not created here. The name, plus the email and last name when they
            // are filled in, go out first as a one-item RequestDuplicated list serialized by Gson.
            List<RequestDuplicated> listDuplicated = new ArrayList();
            RequestDuplicated requestDuplicated = new RequestDuplicated();
            requestDuplicated.setFirstName(this.nameLayout.getEditText().getText().toString());
            if (!TextUtils.isEmpty(this.emailLayout.getEditText().getText().toString())) {
                requestDuplicated.setEmailId(this.emailLayout.getEditText().getText().toString());
            }

            if (!TextUtils.isEmpty(this.lastNameLayout.getEditText().getText().toString())) {
                requestDuplicated.setLastName(this.lastNameLayout.getEditText().getText().toString());
            }

            listDuplicated.add(requestDuplicated);
            this.registryClient.requestEditRegistry(this.eventInfo.getEventId(), (new Gson()).toJson(listDuplicated));
        }

    }

    private void refreshCompanionList() {
        // Builds a new adapter on every change instead of notifying the old one. Row clicks go to
        // showCompanionDialog.
        CompanionAdapter adapther = new CompanionAdapter(this.companions);
        adapther.setOnItemClickListener(this::showCompanionDialog);
        this.guestRecycler.setAdapter(adapther);
        this.guestRecycler.setHasFixedSize(true);
        this.guestRecycler.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false));
    }

    private void showCompanionDialog(View view) {
        AddGuestDialogFragment dialogFragment = new AddGuestDialogFragment();
        dialogFragment.setTargetFragment(this, 2);
        Bundle data = new Bundle();
        // The row's tag must be the Category2 it shows. Its index in companions is sent along so
        // that the result can modify or remove the same entry.
        Category2 companion = (Category2) view.getTag();
        int position = this.companions.indexOf(companion);
        // The argument key here is "COMPANION", while onActivityResult reads its result under
        // "companion"; the two keys are different.
        data.putParcelable("COMPANION", companion);
        data.putInt("position", position);
        dialogFragment.setArguments(data);
        dialogFragment.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "AddAndEditNewGuestDialog");
    }

    private void onRegistryResponse(AtgAdapterDto dto, ApiClient.Endpoint endpoint) {
        // Responses with a null dto or a null endpoint are ignored, and so are endpoints not
        // listed in the switch.
        if (endpoint != null && dto != null) {
            switch (endpoint) {
                case GetDuplicateGuest:
                    DuplicateGuestDto result = (DuplicateGuestDto) dto;
                    // Any match returned by the duplicate query triggers a warning. Confirming it
                    // still creates the guest, and cancelling leaves the form open.
                    if (result.getGuestInfos().size() > 0) {
                        AppSession.getInstance().getRemoteConfig().showAlert(false, "", CommonUtils.getStringSafe(R.string.alert_companion_duplicated), CommonUtils.getStringSafe(R.string.register_btn_ok), (dialog, which) -> {
                            this.onDuplicateConfirmed(dialog, which);
                        }, CommonUtils.getStringSafe(R.string.dialog_btn_cancel), (dialog, which) -> {
                        });
                        return;
                    }

                    this.submitNewGuest();
                    break;
                case UpdateGuest:
                case AddGuest:
                case RemoveGuest:
                    // A successful update, add or remove all lead to the same step: navigating
                    // back to the home tab.
                    ScreenManager.getInstance().goToHomeTab();
            }

        }
    }

    private void onDuplicateConfirmed(DialogInterface dialog, int which) {
        // The user chose to keep the guest despite the duplicate warning, so creation goes ahead.
        this.submitNewGuest();
    }

    private void submitNewGuest() {
        // Reads the form when the response arrives, not when save was pressed, so edits made in
        // between are the ones sent. Companions are sent without an action field.
        this.registryClient.requestCreateRegistry(this.eventInfo.getEventId(), this.nameLayout.getEditText().getText().toString(), this.lastNameLayout.getEditText().getText().toString(), this.selectedGroup != null ? this.selectedGroup.getName() : "", this.selectedGroup != null ? this.selectedGroup.getValue() : "", this.emailLayout.getEditText().getText().toString(), !TextUtils.isEmpty(this.genderLayout.getEditText().getText().toString()) ? this.encodeGenderCode(this.genderLayout.getEditText().getText().toString()) : "", !TextUtils.isEmpty(this.ageLayout.getEditText().getText().toString()) ? this.encodeGender(this.ageLayout.getEditText().getText().toString()) : "", !TextUtils.isEmpty(this.assistanceLayout.getEditText().getText().toString()) ? this.encodeAssistance(this.assistanceLayout.getEditText().getText().toString()) : "", this.buildCompanionsJson(3));
    }

    // type: 0 = modify, 1 = add, 2 = remove, 3 = no action field
    private String buildCompanionsJson(int type) {
        // Builds a comma-separated list of objects without enclosing brackets. For example, two
        // companions Ana and Luis P give {"firstName":"Ana"},{"firstName":"Luis","lastName":"P"}.
        StringBuilder results = new StringBuilder();

        for (Category2 companion : this.companions) {
            results.append("{");
            // Types 0, 1 and 2 map to modify, add and remove. Any other value except 3 writes an
            // empty action string.
            if (type != 3) {
                results.append("\"action\":");
                results.append("\"").append(type == 0 ? "modify" : (type == 1 ? "add" : (type == 2 ? "remove" : ""))).append("\",");
            }

            results.append("\"firstName\":");
            // firstName is always written, even when empty. Every other field appears only when it
            // has a value, and both group keys appear whenever an attribute exists.
            results.append("\"").append(escapeJson(companion.getDisplayName())).append("\"");
            if (!TextUtils.isEmpty(companion.getDescription())) {
                results.append(",\"lastName\":");
                results.append("\"").append(escapeJson(companion.getDescription())).append("\"");
            }

            if (companion.getAttribute() != null) {
                results.append(",\"groupId\":");
                results.append("\"").append(escapeJson(companion.getAttribute().getName())).append("\"");
                results.append(",\"groupName\":");
                results.append("\"").append(escapeJson(companion.getAttribute().getValue())).append("\"");
            }

            if (!TextUtils.isEmpty(companion.getIconUrl())) {
                results.append(",\"emailId\":");
                results.append("\"").append(escapeJson(companion.getIconUrl())).append("\"");
            }

            if (!TextUtils.isEmpty(companion.getThumbnailUrl())) {
                results.append(",\"gender\":");
                results.append("\"").append(escapeJson(companion.getThumbnailUrl())).append("\"");
            }

            if (!TextUtils.isEmpty(companion.getLinkUrl())) {
                results.append(",\"ageGroup\":");
                results.append("\"").append(escapeJson(companion.getLinkUrl())).append("\"");
            }

            if (!TextUtils.isEmpty(companion.getBadgeText())) {
                results.append(",\"attendanceStatus\":");
                results.append("\"").append(escapeJson(companion.getBadgeText())).append("\"");
            }

            results.append("},");
        }

        // Drops the trailing comma. An empty companion list returns "".
        if (results.length() > 0) {
            results.deleteCharAt(results.length() - 1);
        }

        return String.valueOf(results);
    }

    private String buildSubmitJson() {
        // Each current companion is sent as modify if it has an id and add if it does not; removed
        // companions follow as id-only entries. Example: companion "7" Ana, new companion Luis,
        // and removed "9" give
        // {"action":"modify","companionId":"7","firstName":"Ana"},{"action":"add","companionId":"","firstName":"Luis"},{"action":"remove","companionId":"9"}.
        StringBuilder results = new StringBuilder();

        for (Category2 companion : this.companions) {
            results.append("{");
            results.append("\"action\":");
            results.append("\"").append(!TextUtils.isEmpty(companion.getId()) ? "modify" : "add").append("\",");
            results.append("\"companionId\":");
            // New companions still carry the companionId key, with an empty value.
            results.append("\"").append(TextUtils.isEmpty(companion.getId()) ? "" : escapeJson(companion.getId())).append("\",");
            results.append("\"firstName\":");
            results.append("\"").append(escapeJson(companion.getDisplayName())).append("\"");
            if (!TextUtils.isEmpty(companion.getDescription())) {
                results.append(",\"lastName\":");
                results.append("\"").append(escapeJson(companion.getDescription())).append("\"");
            }

            if (companion.getAttribute() != null) {
                results.append(",\"groupId\":");
                results.append("\"").append(escapeJson(companion.getAttribute().getName())).append("\"");
                results.append(",\"groupName\":");
                results.append("\"").append(escapeJson(companion.getAttribute().getValue())).append("\"");
            }

            if (!TextUtils.isEmpty(companion.getIconUrl())) {
                results.append(",\"emailId\":");
                results.append("\"").append(escapeJson(companion.getIconUrl())).append("\"");
            }

            if (!TextUtils.isEmpty(companion.getThumbnailUrl())) {
                results.append(",\"gender\":");
                results.append("\"").append(escapeJson(companion.getThumbnailUrl())).append("\"");
            }

            if (!TextUtils.isEmpty(companion.getLinkUrl())) {
                results.append(",\"ageGroup\":");
                results.append("\"").append(escapeJson(companion.getLinkUrl())).append("\"");
            }

            if (!TextUtils.isEmpty(companion.getBadgeText())) {
                results.append(",\"attendanceStatus\":");
                results.append("\"").append(escapeJson(companion.getBadgeText())).append("\"");
            }

            results.append("},");
        }

        for (Category2 companion : this.removedCompanions) {
            results.append("{");
            results.append("\"action\":");
            results.append("\"").append("remove").append("\",");
            results.append("\"companionId\":");
            // Only the id is sent for removals; the other fields are not needed.
            results.append("\"").append(escapeJson(companion.getId())).append("\"");
            results.append("},");
        }

        if (results.length() > 0) {
            results.deleteCharAt(results.length() - 1);
        }

        return String.valueOf(results);
    }

    // type: 0 = modify, 1 = add, 2 = remove (id only), 3 = no action field
    private String buildCompanionJson(int type) {
        // Describes guest itself, not the companion list, as a single object that is always
        // enclosed in braces.
        StringBuilder results = new StringBuilder();
        results.append("{");
        if (type == 2) {
            results.append("\"action\":");
            results.append("\"").append("remove").append("\",");
            results.append("\"companionId\":");
            // Example: with guest id "7", type 2 gives {"action":"remove","companionId":"7"}.
            results.append("\"").append(escapeJson(this.guest.getId())).append("\"");
        } else {
            // Type 3 leaves out both action and companionId. Any type other than 0 to 3 writes an
            // empty action.
            if (type != 3) {
                results.append("\"action\":");
                results.append("\"").append(type == 0 ? "modify" : (type == 1 ? "add" : "")).append("\",");
                results.append("\"companionId\":");
                results.append("\"").append(escapeJson(this.guest.getId())).append("\",");
            }

            results.append("\"firstName\":");
            results.append("\"").append(escapeJson(this.guest.getDisplayName())).append("\"");
            if (!TextUtils.isEmpty(this.guest.getDescription())) {
                results.append(",\"lastName\":");
                results.append("\"").append(escapeJson(this.guest.getDescription())).append("\"");
            }

            if (this.guest.getAttribute() != null) {
                results.append(",\"groupId\":");
                results.append("\"").append(escapeJson(this.guest.getAttribute().getName())).append("\"");
                results.append(",\"groupName\":");
                results.append("\"").append(escapeJson(this.guest.getAttribute().getValue())).append("\"");
            }

            if (!TextUtils.isEmpty(this.guest.getIconUrl())) {
                results.append(",\"emailId\":");
                results.append("\"").append(escapeJson(this.guest.getIconUrl())).append("\"");
            }

            if (!TextUtils.isEmpty(this.guest.getThumbnailUrl())) {
                results.append(",\"gender\":");
                results.append("\"").append(escapeJson(this.guest.getThumbnailUrl())).append("\"");
            }

            if (!TextUtils.isEmpty(this.guest.getLinkUrl())) {
                results.append(",\"ageGroup\":");
                results.append("\"").append(escapeJson(this.guest.getLinkUrl())).append("\"");
            }

            if (!TextUtils.isEmpty(this.guest.getBadgeText())) {
                results.append(",\"attendanceStatus\":");
                results.append("\"").append(escapeJson(this.guest.getBadgeText())).append("\"");
            }
        }

        results.append("}");
        return String.valueOf(results);
    }

    private static String escapeJson(String value) {
        String text = String.valueOf(value);
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    // Returns the index of the status, or the array length when it is not found
    private String encodeAssistance(String assistance) {
        // The match ignores case, so "no asistirá" gives "1", and an unknown label gives "3".
        // Callers pass only non-empty text.
        int code = 0;

        for (String status : this.assistanceStatuses) {
            if (status.equalsIgnoreCase(assistance)) {
                break;
            }

            ++code;
        }

        return String.valueOf(code);
    }

    private String decodeAssistance(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        } else {
            // Integer.parseInt throws on non-numeric text. Codes at or past the array length
            // decode to "": "2" gives "Pendiente", and "3" gives "".
            int intCode = Integer.parseInt(code);
            return this.assistanceStatuses.length > intCode ? this.assistanceStatuses[intCode] : "";
        }
    }

    private String encodeGenderCode(String gender) {
        // Returns the first letter of the matching array entry, so "masculino" gives "M". Text
        // that matches no entry falls back to "F".
        for (String g : this.genders) {
            if (gender.equalsIgnoreCase(g)) {
                return g.substring(0, 1);
            }
        }

        return "F";
    }

    private String decodeGenderCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        } else {
            // Only the exact uppercase codes are recognized; "m" or any other value decodes to "".
            switch (code) {
                case "M":
                    return this.genders[0];
                case "F":
                    return this.genders[1];
                default:
                    return "";
            }
        }
    }

    // Encodes an age group as its index, or the array length when it is not found
    private String encodeGender(String gender) {
        // Example: "bebé" matches index 2 ignoring case and gives "2"; text matching no age gives
        // "3".
        int code = 0;

        for (String status : this.ages) {
            if (status.equalsIgnoreCase(gender)) {
                break;
            }

            ++code;
        }

        return String.valueOf(code);
    }

    private String decodeAge(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        } else {
            // The reverse of encodeGender: "0" gives "Adulto", and "3" or higher gives "".
            // Non-numeric text makes parseInt throw.
            int intCode = Integer.parseInt(code);
            return this.ages.length > intCode ? this.ages[intCode] : "";
        }
    }
}
