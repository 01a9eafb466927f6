/*
 * Shows delivery addresses as checkable rows for choosing where gifts go, with a celebrated-person
 * name typed for each checked row. The checked flag and name are stored on the DeliveryAddress
 * objects in the shared list, not in the views. That lets getCheckedAddresses,
 * hasAllCelebrateNames and getCelebrateNames answer from the list even after rows are recycled.
 * Binding first resets a reused row, then installs listeners, then reapplies any saved check
 * state. User actions (edit, check, option field) go to DeliveryAddressListener with the row's
 * adapter position.
 */
package util.adapters;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.optimus.edittextfield.EditTextField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PopoverView;
import util.cache.DynamicKeyCache;
import util.config.FirebaseManager;
import util.ui.DeliveryAddressViewHolder;

public class DeliveryAddressAdapter extends RecyclerView.Adapter<DeliveryAddressViewHolder>{


    private List<DeliveryAddress> addresses;
    private DeliveryAddressListener listener;
    /**
     * Static, so it is shared by every instance of this adapter. getItemViewType reports it for
     * all positions, while onCreateViewHolder ignores the type and always inflates the same
     * layout.
     */
    public static int viewType;

    public interface DeliveryAddressListener{
        void onEditClicked(View view, int position);
        /**
         * Receives the number of checked addresses at click time plus the row's option field and
         * label container, so the caller can update them.
         */
        void onCheckClicked(View view, int position, int checkedItems, EditTextField editText, LinearLayout lnViewSecondPart);
        void onOptionClicked(DeliveryAddress address, View view, int position);
    }

    /**
     * Used by the help popover both as the source of its text resource and as the view it is shown
     * in.
     */
    ViewGroup parent = null;

    public DeliveryAddressAdapter(List<DeliveryAddress> addresses, @NonNull DeliveryAddressListener listener, ViewGroup parent){
        this.addresses = addresses;
        this.listener = listener;
        this.parent = parent;
    }

    /**
     * Rebuilt on each call from the model flags, keeping list order. It is empty when nothing is
     * checked.
     */
    public List<DeliveryAddress> getCheckedAddresses(){
        List<DeliveryAddress> checkedAddresses = new ArrayList<>();
        for(DeliveryAddress address: addresses){
            if(address.isCheked()){
                checkedAddresses.add(address);
            }
        }
        return checkedAddresses;
    }

   /**
    * True only when at least one address is checked and every checked one has a non-empty
    * celebrate name. For example, with three addresses, two checked and one of those with a null
    * name, the loop stops at that name and the method returns false. An empty list also returns
    * false.
    */
   public boolean hasAllCelebrateNames(){

        if(addresses.size()>0)
            {
            List<DeliveryAddress> addresseHasSelected = new ArrayList<>();
            for(DeliveryAddress address: addresses){
                if(address.isCheked())
                {
                    addresseHasSelected.add(address);
                }
            }
            if(addresseHasSelected.size() == 0)return false;

            boolean hasAllSelected = true;
            for(DeliveryAddress address: addresseHasSelected) {
                if (TextUtils.isEmpty(address.getCelebrateName())) {
                    hasAllSelected = false;
                    break;
                }
            }

            return hasAllSelected;

        }

        return false;
   }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public int getItemViewType(int position) {
       return viewType;
    }

   /**
    * Collects names from every address with a non-empty name, whatever its check state, and keeps
    * duplicates. Unchecking a row clears its name, so in practice these come from checked rows.
    */
   public Collection<String> getCelebrateNames(){
        List<String> selected = new ArrayList<>();
        for(DeliveryAddress address: addresses){
            if(!TextUtils.isEmpty(address.getCelebrateName())){
                selected.add(address.getCelebrateName());
            }
        }
        return selected;
   }

    @Override
    public void onBindViewHolder(DeliveryAddressViewHolder holder, int position) {
        // Skips positions past the end of the list rather than throwing.
        if(position<addresses.size()){
            holder.bind(addresses.get(position));
        }
    }

    @Override
    public DeliveryAddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Get context and layout inflater.
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;

        view = inflater.inflate(R.layout.cell_delivery_address_gift, parent, false);

        // The holder is an inner class so its listeners can reach this adapter's listener, parent
        // and getCheckedAddresses.
        return new DeliveryAddressHolder(view);
    }

    class DeliveryAddressHolder extends DeliveryAddressViewHolder{

        private TextView titleView;
        private TextView descriptionView;
        private TextView editView;
        private TextView addView;
        private TextView labelView;
        private AppCompatCheckBox checkBox;
        private EditTextField optionField;
        private ImageButton helpButton;
        private LinearLayout secondPartView, selectLabelView ;

        public DeliveryAddressHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.edtDeliveryTitle);
            labelView = itemView.findViewById(R.id.cell_gift_table_label);
            descriptionView = itemView.findViewById(R.id.edtDeliveryDescription);
            editView = itemView.findViewById(R.id.txtEditAddress);
            addView = itemView.findViewById(R.id.txtAddAddress);
            checkBox = itemView.findViewById(R.id.cbxCheck);
            secondPartView = itemView.findViewById(R.id.lnViewSecondPart);
            helpButton = itemView.findViewById(R.id.btnHelpAddress);
            optionField = itemView.findViewById(R.id.edtSelectOption);
            selectLabelView = itemView.findViewById(R.id.lnSelectCelebrateLabel);
            // The add label text comes from DynamicKeyCache and is set once per holder, not on
            // every bind.
            addView.setText(DynamicKeyCache.instance.getValue("gift_table_createEventStep3", "createEventStep3.select.label"));
        }

        @Override
        public void bind(DeliveryAddress address) {
            titleView.setText(address.getNickName());
            descriptionView.setText(CommonUtils.replaceText(address.getAddress1(), "guatemala", "") + " " +
                    address.getExteriorNumber() + " " + address.getInteriorNumber() + ", " +
                    address.getNeighbourhood() + ", " +
                    address.getDelegationMunicipality() + CommonUtils.getStringResource(R.string.cp_aviso)
                    + address.getPostalCode() + ", " + CommonUtils.replaceText(address.getCity(), "guatemalaciudad", ""));
            // The checkbox carries its address as a tag, so code holding only the view can find
            // the model.
            checkBox.setTag(address);
            // Reset a reused row without running a listener from an earlier bind.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(false);
            optionField.setText("");
            // Every bind starts from an unchecked, empty, collapsed state; the saved state is
            // reapplied at the end of bind.
            secondPartView.setVisibility(View.GONE);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Writing to the model lets the state survive recycling and be seen by the
                    // adapter-level queries.
                    address.setCheked(b);

                    // Unchecking clears the saved name and the field, so this address drops out of
                    // getCelebrateNames and no longer blocks hasAllCelebrateNames.
                    if(!b){
                        address.setCelebrateName(null);
                        optionField.setText("");
                    }

                    secondPartView.setVisibility(b? View.VISIBLE:View.GONE);

                }
            });

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // CompoundButton toggles before it runs click listeners, so the model is
                    // already updated and the count includes this row's new state.
                    listener.onCheckClicked(view, getAdapterPosition(), getCheckedAddresses().size(), optionField, selectLabelView);
                }
            });

            // Addresses that carry event info show the label and hide edit. Other rows show edit
            // only when the remote flag allows it.
            if(address.getEventInfoGrAddress()!=null && address.getEventInfoGrAddress().size() > 0){
                editView.setVisibility(View.GONE);
                labelView.setVisibility(View.VISIBLE);
            }
            else
                {
                labelView.setVisibility(View.GONE);
                if(!FirebaseManager.getInstance().isEditAddressEnable()){
                    editView.setVisibility(View.GONE);
                }
                else{
                    editView.setVisibility(View.VISIBLE);
                }
                editView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onEditClicked(view, getAdapterPosition());
                    }
                });
            }

            optionField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it follows item moves. It is
                    // RecyclerView.NO_POSITION if the row is being removed.
                    listener.onOptionClicked(address, view, getAdapterPosition());
                }
            });

            helpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popover is built fresh on each tap from its own layout, with the help
                    // title text.
                    LayoutInflater inflater = (LayoutInflater) v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popOverView = inflater.inflate(R.layout.popoverviewhelp_layout, null);

                    TextView titleHelp = (TextView) popOverView.findViewById(R.id.title_help);
                    titleHelp.setText(parent.getContext().getString(R.string.gift_registry_select_help));

                    PopoverView dialogPopover = new PopoverView(v.getContext(), popOverView);
                    // The content size is 320 by 80 dp, converted to pixels before being given to
                    // the popover.
                    dialogPopover.setContentSizeForViewInPopover(new Point(CommonUtils.dpToPxXdpi(320.0F), CommonUtils.dpToPxXdpi(80.0F)));
                    // The popover is shown within the adapter's parent and anchored on the help
                    // button's frame.
                    dialogPopover.showPopover(parent, PopoverView.getFrameForView(v), 15, true);

                }
            });

            // Restores a previously checked row. setChecked fires the new change listener with
            // true, which re-marks the model and expands the second part. The name is then
            // refilled, and the listener is told, as for a user click, so the caller can rebuild
            // the row's controls.
            if(address.isCheked()){
                checkBox.setChecked(address.isCheked());
                optionField.setText(address.getCelebrateName());
                listener.onCheckClicked(checkBox, getAdapterPosition(), getCheckedAddresses().size(), optionField, selectLabelView);
            }

        }
    }
}
