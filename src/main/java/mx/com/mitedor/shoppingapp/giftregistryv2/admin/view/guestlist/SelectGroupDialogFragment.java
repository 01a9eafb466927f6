/*
 * Bottom sheet that lists an event's guest groups as radio buttons and returns the chosen group to
 * its target fragment, or lets the user create a new group. On setup it expands the sheet and
 * requests the event summary through EventGiftLoader, whose replies go to onGroupResponse. A
 * GetListGroup reply rebuilds the buttons while the name field is empty; otherwise it returns the
 * group whose name matches the typed text. An AddGroup reply repeats the summary request. A chosen
 * group goes to the target fragment's onActivityResult under "Group" with result code 1, and then
 * the sheet dismisses.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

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
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class SelectGroupDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener, TabFragmentHost.TabFragmentListener {

    private TextView titleView;
    private TextView closeView;
    private ImageView closeImage;
    private RadioGroup groupRadio;
    private TextView addGroupLabel;
    private TextView createGroupView;
    private EditText groupNameInput;
    private TextInputLayout groupNameLayout;
    private Button createButton;
    /**
     * Created in setupDialog with onGroupResponse as its callback. It sends both the summary
     * request and the create request.
     */
    private EventGiftLoader groupRequest;
    /**
     * Last group list received; showGroups reads it.
     */
    private GroupInfoDto groupInfo;
    private View dialogView;
    /**
     * Options behind the radio buttons, rebuilt from groupInfo on each list reply while the name
     * field is empty.
     */
    final List<Attribute2> groups = new ArrayList<>();
    private EventInfoDto eventInfo = null;


    private void initView(View view) {
        titleView = view.findViewById(R.id.textview_title);
        titleView.setText(getString(R.string.select_group));
        closeView = view.findViewById(R.id.textview_close);
        closeView.setOnClickListener(this);
        closeImage = view.findViewById(R.id.image_close);
        closeImage.setOnClickListener(this);
        groupRadio = view.findViewById(R.id.radiogroup_groups);
        addGroupLabel = view.findViewById(R.id.textview_label_add_group);
        createGroupView = view.findViewById(R.id.texview_create_group);
        createGroupView.setOnClickListener(this);
        groupNameInput = view.findViewById(R.id.edittext_group_name);
        groupNameLayout = view.findViewById(R.id.til_group_name);
        createButton = view.findViewById(R.id.button_create_new_group);
        createButton.setOnClickListener(this);
    }

    /**
     * The listener's arguments are ignored; the checked button is read again from groupRadio. Its
     * tag is the Attribute2 set in showGroups. It is put under "Group" in the host activity's
     * intent and passed straight to the target fragment's onActivityResult with the target request
     * code and result code 1.
     */
    private void onGroupChecked(RadioGroup group, int checkedId) {
        Attribute2 option = (Attribute2) groupRadio.findViewById(groupRadio.getCheckedRadioButtonId()).getTag();
        Intent intent = getActivity().getIntent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Group", option);
        intent.putExtras(bundle);
        getTargetFragment().onActivityResult(getTargetRequestCode(), 1, intent);
        dismiss();
    }

    /**
     * After an AddGroup reply, the loadEventSummary request from setupDialog is sent again for the
     * current event.
     */
    private void onGroupResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
        if (endpoint != null && response != null) {
            switch (endpoint) {
                case GetListGroup:
                    groupInfo = (GroupInfoDto) response;
                    showGroups();
                    break;
                case AddGroup:
                    groupRequest.loadEventSummary(eventInfo.getEventId());
                    break;
            }
        }
    }

    private void showGroups() {
        // An empty name field rebuilds the choice list. Text in the field sends the reply down the
        // matching path instead.
        if (TextUtils.isEmpty(groupNameInput.getText().toString())) {
            if (groupInfo != null && groupInfo.getGroupinfo() != null) {
                groups.clear();
                for (Groupinfo group : groupInfo.getGroupinfo())
                    groups.add(new Attribute2(group.getGroupid(), group.getGroupname(), group.getGuestcount().intValue()));
                // Old buttons are removed before the new ones are added, so a repeated reply does
                // not duplicate options.
                groupRadio.removeAllViews();
                groupRadio.clearCheck();
                for (int i = 0; i < groups.size(); ++i) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_radio_guest_group, groupRadio, false);
                    ((RadioButton) view).setText(groups.get(i).getValue());
                    view.setTag(groups.get(i));
                    groupRadio.addView(view);
                }
                // The listener is attached only after every button and its Attribute2 tag exist.
                groupRadio.setOnCheckedChangeListener(this::onGroupChecked);
            }
        } else {
            // A group was just created: return the one whose name matches the input
            if (groupInfo != null && groupInfo.getGroupinfo() != null) {
                // Names are compared ignoring case, so typing "Family" returns a group listed as
                // "family". The first match wins; with no match, the sheet stays open.
                for (Groupinfo group : groupInfo.getGroupinfo())
                    if (group.getGroupname().equalsIgnoreCase(groupNameInput.getText().toString())) {
                        Intent intent = getActivity().getIntent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("Group", new Attribute2(group.getGroupid(), group.getGroupname(), group.getGuestcount().intValue()));
                        intent.putExtras(bundle);
                        getTargetFragment().onActivityResult(getTargetRequestCode(), 1, intent);
                        dismiss();
                        break;
                    }
            }
        }
    }

    /**
     * Clears any earlier error first, then rejects only an empty field. A name made only of spaces
     * passes, because TextUtils.isEmpty checks only the length.
     */
    private boolean validateGroupName() {
        groupNameLayout.setError(null);
        if (TextUtils.isEmpty(groupNameInput.getText())) {
            groupNameLayout.setError(CommonUtils.getStringSafe(R.string.error_name_group));
            return false;
        } else
            return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_close:
            case R.id.image_close:
                dismiss();
                break;
            // The create link only reveals the name field and the create button.
            case R.id.texview_create_group:
                groupNameLayout.setVisibility(View.VISIBLE);
                createButton.setVisibility(View.VISIBLE);
                break;
            case R.id.button_create_new_group:
                // After validation, a message dialog with empty text is shown in
                // fragment_container, and the typed name is sent with the event id. The text stays
                // in the field, which later steers showGroups to its matching path.
                if (validateGroupName()) {
                    ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
                    groupRequest.loadEventDetails(eventInfo.getEventId(), groupNameInput.getText().toString());
                }
                break;
        }
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Returns the view inflated in setupDialog; outState is not written.
        return dialogView;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle inState) {

    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        // Views, event and loader are all set up here before the summary request at the end.
        dialogView = View.inflate(getContext(), R.layout.dialog_select_group_and_create, null);
        dialog.setContentView(dialogView);
        dialogView.getLayoutParams().height = -1;
        initView(dialogView);
        eventInfo = AppSession.getCurrentEvent();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)((View)dialogView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        boolean bottomSheetBehavior = behavior instanceof BottomSheetBehavior;
        // When shown, the sheet is set to the expanded state instead of BottomSheetBehavior's
        // default collapsed state.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);

        });
        groupRequest = new EventGiftLoader(this::onGroupResponse);
        groupRequest.loadEventSummary(eventInfo.getEventId());
    }


}
