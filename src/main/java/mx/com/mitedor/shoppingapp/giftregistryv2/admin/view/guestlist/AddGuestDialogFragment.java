/*
 * Bottom-sheet form for adding, editing or removing a guest's companion, held as a Category2. It
 * reports back by calling onActivityResult directly on the target fragment with result code 1 and
 * an Intent whose "action" is "add", "modify" or "remove", along with "position" and "companion".
 * setupDialog reads the optional "COMPANION" argument and position before initView, so edit mode
 * can prefill the fields. Groups are fetched lazily: the first group tap only requests data, and
 * onServiceResult caches the GetListGroup response and reopens the picker. Gender, age and
 * attendance are picked from fixed arrays and stored as short codes in reused Category2 fields.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.GroupInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.Groupinfo;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.tabs.TabFragmentHost;
import util.giftregistry2.EventGiftLoader;
import util.giftregistry4.Attribute2;
import util.giftregistry4.Category2;
import util.network.ApiClient;

public class AddGuestDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener, TabFragmentHost.TabFragmentListener {
    /**
     * Taken from AppSession in setupDialog; its event id is what showGroupPicker requests groups
     * for.
     */
    private EventInfoDto eventInfo = null;
    /**
     * Non-null means edit mode. It decides between "modify" and "add", whether the id is carried
     * over, and what initView prefills.
     */
    private Category2 companion;
    /**
     * Null until a GetListGroup response arrives; showGroupPicker treats null as "request first".
     */
    private GroupInfoDto groupInfo;
    /**
     * Set either from the picker or rebuilt from the companion's Attribute2 in initView, and
     * turned back into an Attribute2 on save.
     */
    private Groupinfo selectedGroup= null;

    private View dialogView;
    private CoordinatorLayout.Behavior behavior;
    private EventGiftLoader dataLoader;

    private TextView titleText;
    private TextView closeText;
    private EditText nameEdit;
    private EditText lastNameEdit;
    private EditText emailEdit;
    private EditText genderEdit;
    private EditText ageEdit;

    private EditText groupEdit;
    private EditText assistanceEdit;
    private TextInputLayout nameLayout;
    private TextInputLayout lastNameLayout;
    private TextInputLayout groupInputLayout;
    private TextInputLayout emailLayout;
    private TextInputLayout genderLayout;
    private TextInputLayout ageLayout;
    private TextInputLayout assistanceLayout;

    private TextView addCompanionText;

    private ImageView closeImage;
    private RecyclerView guestList;
    private Button saveButton;
    private Button deleteButton;

    private LinearLayout groupLayout;

    /**
     * The array order defines the stored codes. Age and attendance are saved as their index in
     * string form (e.g. "Niño" becomes "1"), and gender is saved as the first letter of its label.
     */
    private String[] genders={"Masculino","Femenino"};
    private String[] ageGroups={"Adulto","Niño","Bebé"};
    private String[] assistanceOptions={"Confirmado","No asistirá","Pendiente"};

    /**
     * Index passed in the "position" argument, echoed back unchanged in every result Intent.
     */
    private int position= 0;

    /**
     * Matches the chosen name case-insensitively and stops at the first match; the index is
     * ignored. A name with no match leaves both the selection and the text unchanged.
     */
    private void onGroupSelected(String groupName, int index) {
        for(Groupinfo group: groupInfo.getGroupinfo()) {
            if (group.getGroupname().equalsIgnoreCase(groupName)) {
                selectedGroup = group;
                groupEdit.setText(groupName);
                break;
            }
        }
    }

    /**
     * Works in two phases. Without groupInfo it only starts the load, and onServiceResult calls
     * back here once GetListGroup answers. The options array is filled in getGroupinfo order, so
     * each name lines up with its group.
     */
    private void showGroupPicker() {
        if(groupInfo ==null) {
            dataLoader.loadEventSummary(eventInfo.getEventId());
        } else {
            CommonUtils cUtils = new CommonUtils();
            cUtils.setOptionSelectedListener((option, index) -> onGroupSelected(option,index));
            String[] options = new String[groupInfo.getGroupinfo().size()];
            for(int i=0;i<groupInfo.getGroupinfo().size();i++) {
                options[i] = groupInfo.getGroupinfo().get(i).getGroupname();
            }
            cUtils.showOptionDialog(getContext(),"",0,options, AppSession.getInstance().getAppContext().getResources().getString(R.string.gift_registry_mode));
        }
    }


    /**
     * All errors are cleared first so a message from an earlier failed attempt does not linger.
     * Only the name is required; if it is empty, an error is shown and nothing is sent.
     */
    private void saveCompanion() {
        nameLayout.setError(null);
        lastNameLayout.setError(null);
        groupInputLayout.setError(null);
        emailLayout.setError(null);
        genderLayout.setError(null);
        ageLayout.setError(null);
        assistanceLayout.setError(null);

        if (TextUtils.isEmpty(nameLayout.getEditText().getText().toString())) {
            nameLayout.setError(CommonUtils.getStringSafe(R.string.gt_required_name));
        } else {
            // A fresh object is built instead of changing companion, and in edit mode only the id
            // is copied. The fields are reused as follows: description holds the last name,
            // linkUrl the age code, iconUrl the email, thumbnailUrl the gender code and badgeText
            // the attendance code.
            Category2 newCompanion = new Category2();
            if(companion!=null) {
                newCompanion.setId(companion.getId());
            }
            newCompanion.setDisplayName(nameLayout.getEditText().getText().toString());
            newCompanion.setDescription(lastNameLayout.getEditText().getText().toString());
            newCompanion.setEnabled(true);
            newCompanion.setLinkUrl(TextUtils.isEmpty(ageLayout.getEditText().getText().toString()) ? "" : ageToCode(ageLayout.getEditText().getText().toString()));
            // Overwritten two lines later by the attendance code, or by "" when no attendance is
            // chosen.
            newCompanion.setBadgeText("");
            newCompanion.setIconUrl(emailLayout.getEditText().getText().toString());
            newCompanion.setThumbnailUrl(TextUtils.isEmpty(genderLayout.getEditText().getText().toString()) ? "" : genderToCode(genderLayout.getEditText().getText().toString()));
            newCompanion.setBadgeText(TextUtils.isEmpty(assistanceLayout.getEditText().getText().toString()) ? "" : assistanceToCode(assistanceLayout.getEditText().getText().toString()));

            // The Attribute2 name holds the group id and the value holds the group name, which is
            // the layout initView reads back.
            if(selectedGroup!=null) {
                Attribute2 attribute2 = new Attribute2();
                attribute2.setName(selectedGroup.getGroupid());
                attribute2.setValue(selectedGroup.getGroupname());
                newCompanion.setAttribute(attribute2);
            }

            // The hosting activity's own Intent carries the extras; putExtras adds them to
            // whatever it already holds.
            Intent resultIntent = getActivity().getIntent();
            Bundle data = new Bundle();
            if(companion!=null) {
                data.putString("action","modify");
            } else {
                data.putString("action","add");
            }
            data.putInt("position", position);
            data.putParcelable("companion", newCompanion);
            resultIntent.putExtras(data);
            // Depends on the opener having set a target fragment. Result code 1 and the target
            // request code go straight to that fragment's onActivityResult, with no Activity
            // result involved.
            getTargetFragment().onActivityResult(getTargetRequestCode(), 1, resultIntent);
            dismiss();
        }
    }

    /**
     * Binds the views, routes their clicks to onClick and hides the add-companion text and the
     * guest list. In edit mode it prefills the fields, decoding the stored codes back into labels
     * and rebuilding selectedGroup from the attribute.
     */
    private void initView(View container) {
        titleText = (TextView) container.findViewById(R.id.textview_title);
        closeText = (TextView) container.findViewById(R.id.textview_close);
        closeText.setOnClickListener(this);
        closeImage = (ImageView) container.findViewById(R.id.image_close);
        closeImage.setOnClickListener(this);
        nameLayout = (TextInputLayout) container.findViewById(R.id.til_name);
        nameEdit= (EditText) container.findViewById(R.id.edittext_name);
        lastNameLayout = (TextInputLayout) container.findViewById(R.id.til_last_name);
        lastNameEdit= (EditText) container.findViewById(R.id.edittext_last_name);
        groupEdit = (EditText)container.findViewById(R.id.edittext_group);
        groupEdit.setOnClickListener(this);
        emailLayout = (TextInputLayout) container.findViewById(R.id.til_email);
        emailEdit= (EditText) container.findViewById(R.id.edittext_email);
        emailEdit.setOnClickListener(this);
        genderEdit = (EditText) container.findViewById(R.id.edittext_gender);
        genderEdit.setOnClickListener(this);
        ageEdit = (EditText) container.findViewById(R.id.edittext_age);
        ageEdit.setOnClickListener(this);
        assistanceEdit = (EditText) container.findViewById(R.id.edittext_assistance);
        assistanceEdit.setOnClickListener(this);
        addCompanionText = (TextView) container.findViewById(R.id.textview_add_acompanist);
        addCompanionText.setVisibility(View.GONE);
        guestList = (RecyclerView) container.findViewById(R.id.recycler_guest_list);
        saveButton = (Button) container.findViewById(R.id.button_save);
        deleteButton = (Button) container.findViewById(R.id.button_delete);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        groupLayout = (LinearLayout)container.findViewById(R.id.linear_group);
        groupLayout.setOnClickListener(this);
        ageLayout = (TextInputLayout) container.findViewById(R.id.til_age);
        ageLayout.setOnClickListener(this);
        groupInputLayout = (TextInputLayout) container.findViewById(R.id.til_group);
        genderLayout = (TextInputLayout) container.findViewById(R.id.til_gender);
        genderLayout.setOnClickListener(this);
        assistanceLayout = (TextInputLayout) container.findViewById(R.id.til_assistance);
        assistanceLayout.setOnClickListener(this);
        guestList.setVisibility(View.GONE);
        saveButton.setVisibility(View.VISIBLE);
        if(companion!=null) {
            titleText.setText(CommonUtils.getStringSafe(R.string.editar_acompanante));

            nameEdit.setText(companion.getDisplayName());
            lastNameEdit.setText(companion.getDescription());
            if(companion.getAttribute()!=null) {
                groupEdit.setText(companion.getAttribute().getValue());
                selectedGroup = new Groupinfo();
                selectedGroup.setGroupid(companion.getAttribute().getName());
                selectedGroup.setGroupname(companion.getAttribute().getValue());
            }
            emailEdit.setText(companion.getIconUrl());
            // A code of "m" in any case shows "Masculino"; any other non-empty code shows
            // "Femenino".
            genderEdit.setText(TextUtils.isEmpty(companion.getThumbnailUrl()) ? "" : (companion.getThumbnailUrl().equalsIgnoreCase("m")? genders[0]:genders[1]));
            // Age and attendance codes are parsed as array indices. For example, "2" shows "Bebé"
            // for age and "Pendiente" for attendance.
            ageEdit.setText(TextUtils.isEmpty(companion.getLinkUrl()) ? "" : ageGroups[Integer.parseInt(companion.getLinkUrl())]);
            assistanceEdit.setText(TextUtils.isEmpty(companion.getBadgeText()) ? "" : assistanceOptions[Integer.parseInt(companion.getBadgeText())]);
        }
    }

    /**
     * Returns the matching index as a string. When nothing matches, the loop ends with i equal to
     * the array length, so "3" is returned.
     */
    private String ageToCode(String age) {
        int i=0;
        for(String option : ageGroups) {
            if(option.equalsIgnoreCase(age)) {
                return String.valueOf(i);
            }
            i++;
        }
        return String.valueOf(i);
    }

    private String assistanceToCode(String assistance) {
        int i=0;
        for(String option : assistanceOptions) {
            if(option.equalsIgnoreCase(assistance)) {
                return String.valueOf(i);
            }
            i++;
        }
        return String.valueOf(i);
    }


    /**
     * Returns the first letter of the matched label, so "Masculino" becomes "M". An unmatched
     * value returns "F".
     */
    private String genderToCode(String gender) {
        for(String option : genders) {
            if(gender.equalsIgnoreCase(option)) {
                return option.substring(0,1);
            }
        }
        return "F";
    }

    private void onAgeSelected(String option, int index) {
        ageEdit.setText(option);
    }

    private void onGenderSelected(String option, int index) {
        genderEdit.setText(option);
    }

    private void onAssistanceSelected(String option, int index) {
        assistanceEdit.setText(option);
    }

    /**
     * Ignores calls where the endpoint or the response is null. GetListGroup caches the groups and
     * reopens the picker; AddGroup dismisses the sheet.
     */
    private void onServiceResult(AtgAdapterDto response, ApiClient.Endpoint requestId) {
        if (requestId != null && response!=null) {
            switch (requestId) {
                case GetListGroup:
                    groupInfo = (GroupInfoDto)response;
                    showGroupPicker();
                    break;
                case AddGroup:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Each edit text and its TextInputLayout share a case, so tapping either one opens the
        // same picker. The pickers only write the chosen label into the field, and saveCompanion
        // converts it to a code.
        switch(v.getId()) {
            case R.id.edittext_group:
                showGroupPicker();
                break;
            case R.id.edittext_age:
            case R.id.til_age:
                CommonUtils ageDialog = new CommonUtils();
                ageDialog.setOptionSelectedListener((option, index) -> onAgeSelected(option,index));
                ageDialog.showOptionDialog(getContext(),"",0,ageGroups,"");
                break;
            case R.id.edittext_gender:
            case R.id.til_gender:
                CommonUtils genderDialog = new CommonUtils();
                genderDialog.setOptionSelectedListener((option, index) -> onGenderSelected(option,index));
                genderDialog.showOptionDialog(getContext(),"",0,genders,"");
                break;
            case R.id.edittext_assistance:
            case R.id.til_assistance:
                CommonUtils assitanceDialog = new CommonUtils();
                assitanceDialog.setOptionSelectedListener((option, index) -> onAssistanceSelected(option,index));
                assitanceDialog.showOptionDialog(getContext(),"",0,assistanceOptions,"");
                break;
            case R.id.textview_close:
            case R.id.image_close:
                dismiss();
                break;
            case R.id.button_save:
                saveCompanion();
                break;
            // Sends "remove" with the companion exactly as it arrived in the arguments, plus its
            // position.
            case R.id.button_delete:
                Intent resultIntent = getActivity().getIntent();
                Bundle data = new Bundle();
                data.putString("action","remove");
                data.putParcelable("companion", companion);
                data.putInt("position", position);
                resultIntent.putExtras(data);
                getTargetFragment().onActivityResult(getTargetRequestCode(), 1, resultIntent);
                dismiss();
                break;
        }
    }


    /**
     * Picks the buttons and title from whether any arguments exist at all, not from companion, and
     * overrides the title initView set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(getArguments() == null) {
            deleteButton.setVisibility(View.GONE);
            titleText.setText(getString(R.string.agregar_acompanante));
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            titleText.setText(getString(R.string.editar_acompanante));
        }
        saveButton.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the view inflated in setupDialog.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle savedInstanceState) {
        return dialogView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    /**
     * The arguments are read before initView so the prefill can use them. The view must be set as
     * the dialog content before its parent's CoordinatorLayout params can be read, and its height
     * is forced to MATCH_PARENT.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        eventInfo = AppSession.getCurrentEvent();
        if(getArguments()!=null && getArguments().containsKey("COMPANION")) {
           companion = getArguments().getParcelable("COMPANION");
           position = getArguments().getInt("position");
        }

        dataLoader = new EventGiftLoader((response, endPoint) -> onServiceResult(response,endPoint));

        dialogView = View.inflate(getContext(), R.layout.dialog_add_new_guest, null);

        dialog.setContentView(dialogView);
        dialogView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        initView(dialogView);

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) dialogView.getParent()).getLayoutParams();
        behavior = layoutParams.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
        }


        // Once the dialog is shown, the bottom sheet is expanded fully instead of opening at its
        // peek height.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet));
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });


    }

}
