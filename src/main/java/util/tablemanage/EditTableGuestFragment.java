/*
 * Shows one table's name, free-seat count and assigned guests, with buttons to add a guest, edit
 * the table, or delete it. onCreate creates the request object with its callback and reads the
 * table from the "TABLE" argument; onCreateView fills the header and guest list from that table.
 * Actions go out through the request object, which is also handed to the guest list adapter, and
 * replies come back to handleResponse. Successful removal or assignment replies show an alert
 * whose OK button leaves the screen.
 */
package util.tablemanage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.TableInfo;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.adapters.GuestTableAdapter;
import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.giftregistry2.SeatAssignmentRequest;
import util.network.ApiClient;

public class EditTableGuestFragment extends BaseFragment2 implements
        TabFragmentHost.TabFragmentListener {

    private View rootView;
    private TextView tableTitle, seatsText;
    private ImageView closeImage;
    private RecyclerView guestList;
    private Button addGuestButton,editTableButton,deleteTableButton;
    private TableInfo table;

    /**
     * Routes each reply from the request object to handleResponse together with its endpoint.
     */
    SeatAssignmentRequest.SeatAssignmentCallback actionListener = (atgAdapterDto, endpoint) -> handleResponse(atgAdapterDto,endpoint);
    private SeatAssignmentRequest presenter = null;
    private SeatAssignmentRequest getPresenter() {
        return presenter;
    }

    /**
     * The argument bundle starts empty; a "TABLE" parcelable has to be added to it for onCreate to
     * find a table.
     */
    public static EditTableGuestFragment newInstance() {

        Bundle args = new Bundle();
        EditTableGuestFragment fragment = new EditTableGuestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter receives the table's guest list, the table and the same request object whose
     * callback this fragment sets.
     */
    private void setupGuestList(){
        GuestTableAdapter adapter = new GuestTableAdapter(getActivity(), getPresenter(), table.getGuestInfo(), table);
        guestList.setAdapter(adapter);
        guestList.setNestedScrollingEnabled(false);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        guestList.addItemDecoration(itemDecoration);

        guestList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Free seats are the seat count minus the number of assigned guests, e.g. 8 seats with 5
     * guests gives the free-seats text, then 3, then the joining text, then 8.
     */
    private void initView(View rootView){
        tableTitle = rootView.findViewById(R.id.textview_title);
        tableTitle.setText(table.getTableName());
        seatsText = rootView.findViewById(R.id.textview_close);
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.free_seats)).append(table.getSeatCount() - table.getGuestInfo().size());
        builder.append(getString(R.string.concatenate_de)).append(table.getSeatCount());
        seatsText.setText(builder.toString());
        closeImage = rootView.findViewById(R.id.image_close);
        // The close icon in this header is hidden.
        closeImage.setVisibility(View.GONE);
        guestList = rootView.findViewById(R.id.recycler_guest);
        addGuestButton = rootView.findViewById(R.id.button_add_guest);
        addGuestButton.setOnClickListener(this);
        editTableButton = rootView.findViewById(R.id.button_edit_table);
        editTableButton.setOnClickListener(this);
        deleteTableButton = rootView.findViewById(R.id.button_delete_table);
        deleteTableButton.setOnClickListener(this);

        setupGuestList();
    }


    /**
     * A null reply is ignored. On success the server's description is shown, or the default
     * unassigned text if it is empty, and OK goes back; on failure only the description is shown.
     */
    private void handleAssignmentResult(AtgAdapterDto adapterDto){
        if (adapterDto != null) {
            if(adapterDto.isSuccessful()) {

                DialogInterface.OnClickListener okListener = (dialog, which) -> {
                    onAssignDialogConfirmed(dialog,which);
                };

                AppSession.getInstance().getRemoteConfig().showAlert(false, getString(R.string.aviso),
                        TextUtils.isEmpty(adapterDto.getStatus().getErrorDescription()) ? getString(R.string.text_guest_unassigned_success) : adapterDto.getStatus().getErrorDescription(),
                        getString(R.string.aceptar),
                        okListener);

            } else {
                AppSession.getInstance().getRemoteConfig().showAlert(false, getString(R.string.aviso), adapterDto.getStatus().getErrorDescription());
            }
        }
    }

/**
 * Same pattern as the assignment result, with the table-deleted text as the default message.
 */
private void handleRemoveTableResult(AtgAdapterDto adapterDto){
    if (adapterDto != null) {
        if(adapterDto.isSuccessful()) {

            DialogInterface.OnClickListener okListener = (dialog, which) -> {
                onDeleteDialogConfirmed(dialog,which);
            };

            AppSession.getInstance().getRemoteConfig().showAlert(false, getString(R.string.aviso),
                    TextUtils.isEmpty(adapterDto.getStatus().getErrorDescription()) ? getString(R.string.text_delete_table_success) : adapterDto.getStatus().getErrorDescription(),
                    getString(R.string.aceptar),
                    okListener);

        } else {
            AppSession.getInstance().getRemoteConfig().showAlert(false, getString(R.string.aviso), adapterDto.getStatus().getErrorDescription());
        }
    }
}

    /**
     * Both confirmations leave the screen through the activity's back handling.
     */
    private void onAssignDialogConfirmed(DialogInterface dialog, int which){
        getActivity().onBackPressed();
    }

    private void onDeleteDialogConfirmed(DialogInterface dialog, int which){
        getActivity().onBackPressed();
    }

    /**
     * Replies without an endpoint, or for any endpoint other than table removal or guest
     * assignment, are dropped.
     */
    private void handleResponse(AtgAdapterDto dto, ApiClient.Endpoint endpoint) {
        if(endpoint != null){
            switch (endpoint){
                case RemoveTable:
                    handleRemoveTableResult(dto);
                    break;
                case AssignmentGuestTable:
                    this.handleAssignmentResult(dto);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only called from the accept button of the delete confirmation dialog.
     */
    private void deleteTable(DialogInterface dialog, int which){
        getPresenter().removeTable(AppSession.getCurrentEvent().getEventId(), table.getTableId());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.button_add_guest:
                // The table goes to the add-guest screen under "TABLE", the key
                // AssignGuestFragment reads.
                Bundle bundle = new Bundle();
                bundle.putParcelable("TABLE", table);
                getPresenter().requestGoTo(bundle,"add_guest_table","edit_table_guest");
                break;
            case R.id.button_edit_table:
                Bundle editBundle = new Bundle();
                // The edit screen receives the EDIT action under "keyAction" along with the table.
                editBundle.putSerializable("keyAction", AddOrEditTableDialog.DialogAction.EDIT);
                editBundle.putParcelable("TABLE", table);
                getPresenter().requestGoTo(editBundle,"add_edit_table","edit_table_guest");
                break;
            case R.id.button_delete_table:
                // Deletion waits for confirmation; cancelling does nothing.
                AppSession.getInstance().getRemoteConfig().showAlert(false, "", getString(R.string.text_confirmar_borrar), "Aceptar", (dialog, which) -> deleteTable(dialog, which), "Cancelar", (dialog, which) -> {});
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request object gets its callback before any action can be sent.
        presenter = new SeatAssignmentRequest(this);
        presenter.setCallback(actionListener);
        if (getArguments() != null) {
            // Read whenever arguments exist, so table is null if the "TABLE" key is absent.
            table = getArguments().getParcelable("TABLE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_table_guest, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the header title is set on resume; the guest list is not reloaded here.
        interactionListener.setTitleHeader(getString(R.string.organizador_de_mesas_title));
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    /**
     * The tab host callbacks below need no work here.
     */
    @Override
    public void onRestoreTabFragmentInstance(Bundle state) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }
}
