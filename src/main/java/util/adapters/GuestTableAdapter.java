/*
 * Lists the guests seated at one table, one row per guest showing the name, the group and a
 * companion icon, and lets each row be removed. Tapping a row's delete icon opens a confirm
 * dialog. Confirming calls the seat-assignment service with a REMOVE action, passing the current
 * event, this table and the guest's seat number, and putting the guest id in the argument slot
 * that matches the guest's role. The guest list and table are kept as given, and this adapter does
 * not change the list after a removal.
 */
package util.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GuestTableInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.TableInfo;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.AssignmentGuestTableParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.eventtype.GuestRole;
import util.giftregistry2.SeatAssignmentRequest;

public class GuestTableAdapter extends RecyclerView.Adapter<GuestTableAdapter.GuestViewHolder>{

    /**
     * The table whose id is sent with every removal request.
     */
    private TableInfo table;
    private Context context;
    private List<GuestTableInfo> guests;
    private SeatAssignmentRequest service;
    /**
     * The context is used only to read the dialog's message string.
     */
    public GuestTableAdapter(Context context, SeatAssignmentRequest service, List<GuestTableInfo> guests, TableInfo table) {
        this.context= context;
        this.service = service;
        this.guests = guests;
        this.table = table;
    }

    @Override
    public int getItemCount() {
        return guests.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GuestViewHolder guestViewHolder, int position) {
        guestViewHolder.bindGuest(guests.get(position));
    }

    @NonNull
    @Override
    public GuestViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every row uses the same layout, so no view types are needed.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_guest_table, viewGroup, false);
        return new GuestViewHolder(view);
    }

    public class GuestViewHolder extends RecyclerView.ViewHolder{

        CheckBox checkBox;
        ImageView companionImage;
        ImageView guestImage;
        TextView nameText;
        TextView groupText;
        ImageView deleteImage;

        public GuestViewHolder(@NonNull View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View view){
            companionImage = view.findViewById(R.id.image_acompanist);
            guestImage = view.findViewById(R.id.image_guest);
            nameText = view.findViewById(R.id.textview_guest_name);
            groupText = view.findViewById(R.id.textview_guest_group);
            deleteImage = view.findViewById(R.id.image_delete_guest);
            checkBox = view.findViewById(R.id.checkbox_guest);
            // The row layout has a checkbox, which is hidden here, so rows in this list cannot be
            // checked.
            checkBox.setVisibility(View.GONE);
        }

        public void bindGuest(GuestTableInfo guest){
            // String concatenation turns a null first or last name into the text "null".
            nameText.setText(guest.getFirstName() + " "+guest.getLastName());
            groupText.setText(guest.getGroupName());
            // With no type, the companion icon stays hidden.
            companionImage.setVisibility(View.GONE);
            if(guest.getType()!=null){
                // Only COMPANION shows the icon. A role not listed in the switch keeps it hidden,
                // because of the reset above.
                switch (GuestRole.fromValue(guest.getType())){
                    case GUEST:
                    case OWNER:
                        companionImage.setVisibility(View.GONE);
                        break;
                    case COMPANION:
                        companionImage.setVisibility(View.VISIBLE);
                        break;
                }

            }

            // The listener is replaced on every bind. The lambdas capture the guest bound at that
            // moment, so the dialog acts on that row's data. The cancel handler is empty and sends
            // no request.
            deleteImage.setOnClickListener(v-> AppSession.getInstance().getRemoteConfig().showAlert(false,
                    "",
                    context.getString(R.string.text_delete_guest),
                    CommonUtils.getStringSafe(R.string.button_ok),
                    (dialog, which) -> {
                        // The three roles differ only in where the guest id goes: the third
                        // argument for GUEST, the fourth for COMPANION and the fifth for OWNER,
                        // with the other two null. The seat number is sent as text, so seat 3
                        // becomes "3". A guest with no type sends nothing.
                        if(guest.getType()!=null){
                            switch (GuestRole.fromValue(guest.getType())){
                                case GUEST: {
                                    service.assignGuestToTable(AppSession.getCurrentEvent().getEventId(),
                                            table.getTableId(),
                                            guest.getGuestId(),
                                            null,
                                            null,AssignmentGuestTableParams.AssigmentAction.REMOVE,
                                            String.valueOf(guest.getSeatNumber()));
                                }
                                break;
                                case OWNER:
                                    service.assignGuestToTable(AppSession.getCurrentEvent().getEventId(),
                                            table.getTableId(),
                                            null,
                                            null ,
                                            guest.getGuestId(),AssignmentGuestTableParams.AssigmentAction.REMOVE,
                                            String.valueOf(guest.getSeatNumber()));
                                    break;
                                case COMPANION:
                                    service.assignGuestToTable(AppSession.getCurrentEvent().getEventId(),
                                            table.getTableId(),
                                            null,
                                            guest.getGuestId(),
                                            null,AssignmentGuestTableParams.AssigmentAction.REMOVE,
                                            String.valueOf(guest.getSeatNumber()));
                                    break;
                            }

                        }
                    },
                    CommonUtils.getStringSafe(R.string.button_cancel),
                    (dialog, which) -> {

                    }));
        }
    }
}
