/*
 * Bottom sheet that creates a table for the current event or edits an existing one. setupDialog
 * reads the action and an optional TableInfo from the arguments, builds a GiftTableUpdater whose
 * callback routes replies back here, inflates the layout, wires the views and configures them for
 * the action. In ADD mode the six shape images act as a single-choice group that sets tableType;
 * in EDIT mode only the stored shape is shown. Saving checks the name and seat count, then calls
 * the updater, and a successful reply shows an alert whose confirmation notifies the listener
 * found in onAttach and closes the sheet.
 */
package util.tablemanage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.TableInfo;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.AddOrEditTableParams.TableType;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.AddOrEditTableParams.ViewMode;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.giftregistry.GiftTableUpdater;
import util.network.ApiClient;
import util.tabs.TabFragmentHost;

public class AddOrEditTableDialog extends BottomSheetDialogFragment implements View.OnClickListener, TabFragmentHost.TabFragmentListener {

    private TextView textview_title;
    private TextView textview_close;
    private ImageView image_close;
    private TextView textview_table_name;
    private ImageView iv_rounded_table;
    private ImageView iv_one_side_hor_table;
    private ImageView iv_one_side_ver_table;
    private ImageView iv_rect_hor_table;
    private ImageView iv_rect_ver_table;
    private ImageView iv_square_table;
    private EditText edtitext_table_name;
    private EditText edtitext_number_seating;
    private Button save_info_datble;
    private Button update_info_datble;
    /**
     * Comes from the "keyAction" argument; if it is absent this stays null and applyAction
     * configures nothing.
     */
    private DialogAction action = null;
    /**
     * Table being edited, from the "TABLE" argument; applyAction and the EDIT save path read it.
     */
    private TableInfo tableInfo = null;
    private OnSuccessListener2 listener = null;
    private GiftTableUpdater presenter = null;
    /**
     * Single-choice group of shape images, built by applyAction only for ADD.
     */
    private List<View> tableViews;
    /**
     * Chosen shape: preset from tableInfo in readArguments, or set by selectTableView from a
     * view's tag. The seat picker and the ADD save both need it.
     */
    private TableType tableType;
    private View rootView;
    /**
     * Passes every GiftTableUpdater reply to handleResponse; setupDialog hands it to the presenter
     * when the presenter is created.
     */
    private GiftTableUpdater.TableUpdateCallback callback = (response, endpoint) -> {
        handleResponse(response, endpoint);
    };

    /**
     * Receives the text of the option picked in the seat-count dialog.
     */
    private void setSeatingText(String text, int index) {
        edtitext_number_seating.setText(text);
    }

    /**
     * Marks only the view whose id matches as selected, clears the rest, and takes tableType from
     * that view's tag set in initView. It walks tableViews, which applyAction fills only in ADD
     * mode.
     */
    private void selectTableView(int id) {
        for (View iv : tableViews) {
            iv.setSelected(id == iv.getId());
            if (id == iv.getId()) {
                tableType = (TableType) iv.getTag();
            }
        }
    }

    public enum DialogAction {
        EDIT, ADD
    }


    /**
     * Reads the arguments into fields before the views exist, so applyAction can use them
     * afterwards.
     */
    private void readArguments() {
        if (getArguments() != null) {
            if (getArguments().containsKey("keyAction")) {
                action = (DialogAction) getArguments().getSerializable("keyAction");
            }
            if (getArguments().containsKey("TABLE")) {
                tableInfo = getArguments().getParcelable("TABLE");
                if (tableInfo != null) {
                    // Presetting the type lets the seat picker offer the right range when editing,
                    // where no shape is ever clicked.
                    tableType = TableType.fromId(tableInfo.getTableType());
                }
            }

        }
    }

    /**
     * Sets the title and which of the two buttons is visible. ADD also builds the selectable shape
     * group; EDIT fills the inputs from tableInfo and reduces the shapes to the stored one.
     */
    private void applyAction(DialogAction action) {
        if (action != null) {
            tableViews = new ArrayList<>();
            switch (action) {
                case ADD:
                    tableViews.add(iv_rounded_table);
                    tableViews.add(iv_one_side_hor_table);
                    tableViews.add(iv_one_side_ver_table);
                    tableViews.add(iv_rect_hor_table);
                    tableViews.add(iv_rect_ver_table);
                    tableViews.add(iv_square_table);
                    textview_title.setText(R.string.title_add_table);
                    save_info_datble.setVisibility(View.VISIBLE);
                    // Clears the label that shows the table's name in EDIT mode.
                    textview_table_name.setText(null);
                    update_info_datble.setVisibility(View.GONE);
                    break;
                case EDIT:
                    save_info_datble.setVisibility(View.GONE);
                    update_info_datble.setVisibility(View.VISIBLE);
                    textview_title.setText(R.string.title_edit_table);
                    if (tableInfo != null) {
                        textview_table_name.setText(tableInfo.getTableName());
                        edtitext_table_name.setText(tableInfo.getTableName());
                        edtitext_number_seating.setText(String.valueOf(tableInfo.getSeatCount()));
                        // Shows only the stored shape and disables it, so the image still shows
                        // the table's type, but clicking it cannot change the type during an edit.
                        switch (TableType.fromId(tableInfo.getTableType())) {
                            case RECTANGULAR:
                                iv_rect_hor_table.setEnabled(false);
                                iv_rounded_table.setVisibility(View.GONE);
                                iv_one_side_hor_table.setVisibility(View.GONE);
                                iv_one_side_ver_table.setVisibility(View.GONE);
                                iv_rect_ver_table.setVisibility(View.GONE);
                                iv_rect_hor_table.setVisibility(View.VISIBLE);
                                iv_square_table.setVisibility(View.GONE);

                                break;
                            case SQUARE:
                                iv_square_table.setEnabled(false);
                                iv_rounded_table.setVisibility(View.GONE);
                                iv_one_side_hor_table.setVisibility(View.GONE);
                                iv_one_side_ver_table.setVisibility(View.GONE);
                                iv_rect_ver_table.setVisibility(View.GONE);
                                iv_rect_hor_table.setVisibility(View.GONE);
                                iv_square_table.setVisibility(View.VISIBLE);
                                break;
                            case ONE_SIDE_SEATING:
                                iv_one_side_hor_table.setEnabled(false);
                                iv_rounded_table.setVisibility(View.GONE);
                                iv_one_side_hor_table.setVisibility(View.VISIBLE);
                                iv_one_side_ver_table.setVisibility(View.GONE);
                                iv_rect_ver_table.setVisibility(View.GONE);
                                iv_rect_hor_table.setVisibility(View.GONE);
                                iv_square_table.setVisibility(View.GONE);
                                break;
                            case ONE_SIDED_RECTANGULAR_VERTICALLY:
                                iv_one_side_ver_table.setEnabled(false);
                                iv_rounded_table.setVisibility(View.GONE);
                                iv_one_side_hor_table.setVisibility(View.GONE);
                                iv_one_side_ver_table.setVisibility(View.VISIBLE);
                                iv_rect_ver_table.setVisibility(View.GONE);
                                iv_rect_hor_table.setVisibility(View.GONE);
                                iv_square_table.setVisibility(View.GONE);
                                break;
                            case ROUND:
                                iv_rounded_table.setEnabled(false);
                                iv_rounded_table.setVisibility(View.VISIBLE);
                                iv_one_side_hor_table.setVisibility(View.GONE);
                                iv_one_side_ver_table.setVisibility(View.GONE);
                                iv_rect_ver_table.setVisibility(View.GONE);
                                iv_rect_hor_table.setVisibility(View.GONE);
                                iv_square_table.setVisibility(View.GONE);
                                break;
                            case TWO_SIDED_RECTANGULAR_VERTICALLY:
                                iv_rect_ver_table.setEnabled(false);
                                iv_rounded_table.setVisibility(View.GONE);
                                iv_one_side_hor_table.setVisibility(View.GONE);
                                iv_one_side_ver_table.setVisibility(View.GONE);
                                iv_rect_ver_table.setVisibility(View.VISIBLE);
                                iv_rect_hor_table.setVisibility(View.GONE);
                                iv_square_table.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Binds every view and routes all clicks to onClick. It must run after the layout is inflated
     * and before applyAction, which uses these fields.
     */
    private void initView(View view) {

        textview_title = view.findViewById(R.id.textview_title);
        textview_close = view.findViewById(R.id.textview_close);
        textview_close.setOnClickListener(this);
        image_close = view.findViewById(R.id.image_close);
        image_close.setOnClickListener(this);
        textview_table_name = view.findViewById(R.id.textview_table_name);
        iv_rounded_table = view.findViewById(R.id.iv_rounded_table);
        // Each tag is the TableType that selectTableView reads when this image is chosen.
        iv_rounded_table.setTag(TableType.ROUND);
        iv_rounded_table.setOnClickListener(this);
        iv_one_side_hor_table = view.findViewById(R.id.iv_one_side_hor_table);
        iv_one_side_hor_table.setTag(TableType.ONE_SIDE_SEATING);
        iv_one_side_hor_table.setOnClickListener(this);
        iv_one_side_ver_table = view.findViewById(R.id.iv_one_side_ver_table);
        iv_one_side_ver_table.setTag(TableType.ONE_SIDED_RECTANGULAR_VERTICALLY);
        iv_one_side_ver_table.setOnClickListener(this);
        iv_rect_hor_table = view.findViewById(R.id.iv_rect_hor_table);
        iv_rect_hor_table.setTag(TableType.RECTANGULAR);
        iv_rect_hor_table.setOnClickListener(this);
        iv_rect_ver_table = view.findViewById(R.id.iv_rect_ver_table);
        iv_rect_ver_table.setTag(TableType.TWO_SIDED_RECTANGULAR_VERTICALLY);
        iv_rect_ver_table.setOnClickListener(this);
        iv_square_table = view.findViewById(R.id.iv_square_table);
        iv_square_table.setOnClickListener(this);
        iv_square_table.setTag(TableType.SQUARE);
        edtitext_table_name = view.findViewById(R.id.edtitext_table_name);
        edtitext_number_seating = view.findViewById(R.id.edtitext_number_seating);
        // The seat field opens a picker on click instead of being typed into.
        edtitext_number_seating.setOnClickListener(this);
        save_info_datble = view.findViewById(R.id.save_info_datble);
        save_info_datble.setOnClickListener(this);
        update_info_datble = view.findViewById(R.id.update_info_datble);
        update_info_datble.setOnClickListener(this);
    }

    public interface OnSuccessListener2 {
        void onSuccess();
    }

    /** The screen under the dialog (the table organizer) hears when a table was saved. */
    @Override
    public void onAttach(@androidx.annotation.NonNull android.content.Context context) {
        super.onAttach(context);
        // If the current fragment does not implement the interface, listener stays null, and a
        // successful save only closes the sheet.
        if (util.navigation2.ScreenManager.getInstance().getCurrentFragment() instanceof OnSuccessListener2) {
            listener = (OnSuccessListener2) util.navigation2.ScreenManager.getInstance().getCurrentFragment();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_close:
            case R.id.textview_close:
                dismiss();
                break;
            case R.id.iv_rounded_table:
            case R.id.iv_one_side_hor_table:
            case R.id.iv_one_side_ver_table:
            case R.id.iv_rect_hor_table:
            case R.id.iv_rect_ver_table:
            case R.id.iv_square_table:
                selectTableView(v.getId());
                break;
            case R.id.edtitext_number_seating:
                // The seat range depends on the shape, so a type must be chosen first; the alert
                // leaves the sheet as it is.
                if (tableType == null) {
                    AppSession.getInstance()
                            .getRemoteConfig()
                            .showAlert(false, "", getString(R.string.msg_text_error_select_table),
                                    getString(R.string.aceptar), (dialog, which) -> {
                            });
                    return;
                }
                List<String> list = new ArrayList<>();
                // Builds the inclusive range as strings: a type with min 2 and max 4 gives "2",
                // "3", "4".
                for (int i = tableType.getMinSeat(); i <= tableType.getMaxSeat(); i++) {
                    list.add("" + i);
                }
                CommonUtils commonUtils = new CommonUtils();
                commonUtils.setOnOptionSelectedListener((text, index) -> setSeatingText(text, index));
                commonUtils.showOptionsDialog(getContext(), "", 0, list.toArray(new String[list.size()]), "");
                break;
            case R.id.save_info_datble:
            case R.id.update_info_datble:
                // Both fields are required in both modes. Confirming the alert only closes the
                // alert and keeps this dialog open.
                if (TextUtils.isEmpty(edtitext_table_name.getText().toString()) ||
                        TextUtils.isEmpty(edtitext_number_seating.getText().toString())) {
                    AppSession.getInstance()
                            .getRemoteConfig()
                            .showAlert(false, "", "Todos los campos son obligatorios", "Aceptar",
                                    (dialog, which) -> onFieldsAlertConfirm(dialog, which));
                    return;
                }
                // Runs only after both fields passed the check above.
                switch (action) {
                    case ADD:
                        // Only ADD needs a clicked shape; EDIT always reuses the stored type.
                        if (tableType == null) {
                            AppSession.getInstance()
                                    .getRemoteConfig()
                                    .showAlert(false, "", "No has seleccionado un tipo de mesa", "Aceptar",
                                            (dialog, which) -> onNoTableTypeConfirm(dialog, which));
                            return;
                        }
                        // Seats come before the name in this call, while updateTableWithMode below
                        // takes the name first and the seats last.
                        presenter.updateTable(AppSession.getCurrentEvent().getEventId(), edtitext_number_seating.getText().toString(),
                                edtitext_table_name.getText().toString(), tableType);
                        break;
                    case EDIT:

                        // Edits keep the table's stored type and id from tableInfo, send
                        // ViewMode.LIST, and take only the name and seats from the inputs.
                        presenter.updateTableWithMode(AppSession.getCurrentEvent().getEventId(), tableInfo.getTableId(), edtitext_table_name.getText().toString(), ViewMode.LIST, TableType.fromId(tableInfo.getTableType()), edtitext_number_seating.getText().toString());
                        break;
                }
                break;
        }
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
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
     * Builds the whole sheet. readArguments must run before applyAction, which needs action and
     * tableInfo. The presenter is created only once, so a repeated call keeps the existing one and
     * its callback.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        readArguments();
        if (presenter == null) {
            presenter = new GiftTableUpdater(this);
            presenter.setCallback(callback);
        }

        rootView = View.inflate(getContext(), R.layout.dialog_add_or_edit_table, null);
        dialog.setContentView(rootView);
        // View.inflate with a null root gives the view no layout params, so the height can only be
        // set after setContentView attaches it.
        rootView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        initView(rootView);
        applyAction(action);

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) rootView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        boolean isBottomSheet = behavior instanceof BottomSheetBehavior;
        // Expands the sheet fully when it is shown, so the whole form is visible instead of a
        // partly collapsed sheet.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            View bottomSheet = d.findViewById(net.quarerio.pif.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
    }

    /**
     * A null result shows nothing. On success, the server's description is preferred over the
     * default success text, and only this alert's button leads to onAlertConfirm. On failure, the
     * alert has no handler, so the sheet stays open for another try.
     */
    private void showAddResult(AtgAdapterDto result) {
        if (result != null) {
            if (result.isSuccessful()) {
                AppSession.getInstance()
                        .getRemoteConfig()
                        .showAlert(false, getString(R.string.aviso), !TextUtils.isEmpty(result.getStatus().getErrorDescription()) ?
                                        result.getStatus().getErrorDescription()
                                        : getString(R.string.msg_text_add_table_success),
                                getString(R.string.aceptar), (dialog, which) -> {
                                    onAlertConfirm(dialog, which);
                                });
            } else {
                AppSession.getInstance()
                        .getRemoteConfig()
                        .showAlert(false, getString(R.string.aviso), result.getStatus().getErrorDescription());
            }
        }
    }

    /**
     * Notifies the screen underneath before dismissing, so it can refresh its tables.
     */
    private void onAlertConfirm(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onSuccess();
        }
        dismiss();
    }

    /**
     * Only AddTable and EditTable replies are handled; a null endpoint and any other endpoint are
     * ignored.
     */
    private void handleResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
        if (endpoint != null) {
            switch (endpoint) {
                case AddTable:
                case EditTable:
                    showAddResult(response);
                    break;
            }
        }
    }

    /**
     * Confirming only closes the alert, so the user can pick a type in this dialog.
     */
    private void onNoTableTypeConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Same as onNoTableTypeConfirm: confirming only closes the alert and keeps the input.
     */
    private void onFieldsAlertConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
