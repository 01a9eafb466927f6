/*
 * Bottom-sheet dialog that creates a guest group, or renames or deletes an existing one.
 * setupDialog inflates and wires the view, makes the sheet open fully expanded, and builds a
 * TableRequest whose callback is onGroupActionResult. A group passed under GROUP_MODEL puts the
 * dialog in edit mode, and a text watcher decides whether save or delete is offered. After a
 * successful add, edit or remove, the target fragment is notified through onActivityResult and the
 * dialog closes.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.tabs.TabFragmentHost;
import util.giftregistry2.TableRequest;
import util.giftregistry4.Attribute2;
import util.network.ApiClient;

public class EditGroupDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener, TabFragmentHost.TabFragmentListener {

    private View rootView;
    private TextView titleText;
    private TextInputLayout groupNameLayout;
    private EditText groupNameInput;
    private TextView closeTextView;
    private Button saveButton;
    private Button deleteButton;
    /**
     * Null means create mode; when set, its getValue is the current name and its getName is sent
     * as the key for updates and deletes.
     */
    private Attribute2 groupItem;
    private TableRequest groupService;
    private EventInfoDto eventInfo = null;
    private ImageView closeImage;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        rootView = View.inflate(getContext(), R.layout.dialog_edit_group, null);
        dialog.setContentView(rootView);
        eventInfo = AppSession.getCurrentEvent();
        // The height is forced to fill the parent after setContentView, because only then does the
        // root view have layout params.
        rootView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        initView(rootView);
        View ancestor = (View)rootView.getParent();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)ancestor.getLayoutParams();

        boolean bottomSheetBehaviourAttached = params.getBehavior() instanceof BottomSheetBehavior;
        // Once the dialog is shown, the bottom sheet is set to expanded, so the full form is
        // visible instead of a collapsed peek.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog modalDialog = (BottomSheetDialog)dialog;
            BottomSheetBehavior behavior = BottomSheetBehavior.from(modalDialog.findViewById(R.id.design_bottom_sheet));
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        // Every server answer for this dialog flows into onGroupActionResult.
        groupService = new TableRequest((dto, endpoint) -> onGroupActionResult(dto, endpoint));
    }

    private void initView(View view) {
        titleText = view.findViewById(R.id.textview_title);
        titleText.setText("");
        groupNameLayout = view.findViewById(R.id.edittext_group_name_layout);
        closeTextView = view.findViewById(R.id.textview_close);
        closeTextView.setOnClickListener(this);
        closeImage = view.findViewById(R.id.image_close);
        closeImage.setOnClickListener(this);
        groupNameInput = view.findViewById(R.id.edittext_group_name);
        saveButton = view.findViewById(R.id.button_save);
        saveButton.setOnClickListener(this);
        // Both action buttons start hidden; the text watcher alone decides which one appears.
        saveButton.setVisibility(View.GONE);
        deleteButton = view.findViewById(R.id.button_delete);
        deleteButton.setOnClickListener(this);
        deleteButton.setVisibility(View.GONE);

        groupNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text hides both buttons. In create mode any text shows save. In edit mode,
                // with a group named "Mesa 1", typing "Mesa 1" shows only delete and typing "Mesa
                // 2" shows only save.
                if (!TextUtils.isEmpty(editable.toString())) {
                    if (groupItem == null) {
                        saveButton.setVisibility(View.VISIBLE);
                        deleteButton.setVisibility(View.GONE);
                    } else if (groupItem.getValue().equals(editable.toString())) {
                        saveButton.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        saveButton.setVisibility(View.VISIBLE);
                        deleteButton.setVisibility(View.GONE);
                    }
                } else {
                    saveButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                }
            }
        });

        // Any arguments bundle sets the edit title, even if it lacks GROUP_MODEL, in which case
        // groupItem stays null and saving creates a group.
        if (getArguments() != null) {
            titleText.setText(getString(R.string.edit_group));
            groupItem = getArguments().getParcelable("GROUP_MODEL");
            if (groupItem != null) {
                // The watcher is already attached, so filling in the current name shows the delete
                // button right away.
                groupNameInput.setText(groupItem.getValue());
            }
        } else {
            titleText.setText(getString(R.string.create_group));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_save:
                groupNameLayout.setError(null);
                // The name is checked again on tap and an empty one shows the error text. The
                // error is cleared first so an old message does not remain after a valid save.
                if (!TextUtils.isEmpty(groupNameLayout.getEditText().getText().toString())) {
                    if (groupItem == null) {
                        // In create mode the event id and typed name are sent through
                        // fetchTableGuests.
                        groupService.fetchTableGuests(eventInfo.getEventId(), groupNameLayout.getEditText().getText().toString());
                    } else {
                        // In edit mode the group's key and the new name are sent through
                        // updateTableGuest.
                        groupService.updateTableGuest(eventInfo.getEventId(), groupItem.getName(), groupNameLayout.getEditText().getText().toString());
                    }
                } else {
                    groupNameLayout.setError(CommonUtils.getStringSafe(R.string.error_name_group));
                }
                break;
            case R.id.button_delete:
                // Deletion asks for confirmation first; only OK sends the request and Cancel does
                // nothing.
                AppSession.getInstance().getRemoteConfig()
                        .showAlert(false, "", getString(R.string.error_group_alert_no_assigment),
                                getString(R.string.button_ok), (dialogInterface, i) -> onDeleteConfirmed(dialogInterface, i),
                                getString(R.string.button_cancel), (dialogInterface, i) -> {});

                break;
            case R.id.textview_close:
            case R.id.image_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void onDeleteConfirmed(DialogInterface dialogInterface, int i) {
        // Sends the event id and the group key through fetchTableSeats; the dialog stays open
        // until the result arrives.
        groupService.fetchTableSeats(eventInfo.getEventId(), groupItem.getName());
    }

    private void onGroupActionResult(AtgAdapterDto dto, ApiClient.Endpoint endpoint) {
        // A null DTO or endpoint, or any endpoint other than the three group actions, leaves the
        // dialog open with no notice to the caller.
        if (dto != null && endpoint != null) {
            switch (endpoint) {
                case AddGroup:
                case EditGroup:
                case RemoveGroup:
                    // Reports result code 1 to the target fragment using the activity's intent,
                    // then closes the sheet.
                    getTargetFragment().onActivityResult(getTargetRequestCode(), 1, getActivity().getIntent());
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle inState) {}

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {}

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {}
}
