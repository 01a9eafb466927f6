/*
 * Binds one recharge item to a list row. bind stores the item and fills the checkbox from its
 * title and two text lines from its size and price. It rebuilds the action menu and, from the gift
 * wrap's amounts and recharge types, picks which picker inputs to show. Checking the box marks the
 * item selected and rebinds the row, and asks the listener to remove the item when it has no
 * amounts. Menu picks and taps on the type and amount inputs go to the AirTimeAdapter listener
 * with the bound item.
 */
package util.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.uicomponents.menumoreview.MenuMoreView;

import util.airtime.AirTimeAdapter;
import util.airtime2.GiftWrapItem;
import util.icon.LabeledIcon;

public class RechargeNumberViewHolder extends RecyclerView.ViewHolder {
    private TextView companyText;
    private TextView telephoneText;
    private CheckBox checkBox;
    private TextInputLayout typeLayout;
    private TextInputLayout amountLayout;
    private MenuMoreView menuView;
    private AirTimeAdapter.Listener listener;
    private GiftWrapItem item;

    public RechargeNumberViewHolder(View itemView, AirTimeAdapter.Listener listener) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.checbox_number_selected);
        telephoneText = itemView.findViewById(R.id.tv_number_telephone);
        companyText = itemView.findViewById(R.id.tv_number_company);
        typeLayout = itemView.findViewById(R.id.tv_recharge_type);
        amountLayout = itemView.findViewById(R.id.tv_number_amount);
        menuView = itemView.findViewById(R.id.menu_number_air_time);
        // bind assigns item before calling setChecked, so a change fired during binding acts on
        // the new item. setChecked with an unchanged value fires nothing, so the rebind inside
        // onSelectionChanged doesn't call back here.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onSelectionChanged(checkBox.isChecked());
            }
        });
        this.listener = listener;
        menuView.setListener(new MenuMoreView.ItemSelectedListener() {
            @Override
            public void onItemSelected(MenuMoreView moreView, LabeledIcon selected, int index) {
                onMenuItemSelected(index);
            }
        });
    }

    /**
     * The position matches the option order bind used to build the menu labels, so index i sends
     * the key of option i.
     */
    private void onMenuItemSelected(int index) {
        listener.onItemAction(item.getOptions().get(index).getActionKey(), item);
    }

    /**
     * Used when amounts exist but no recharge types. The type input stays hidden, the amount input
     * shows only for a selected item, and its tap always opens the plain amount picker.
     */
    private void showAmountField() {
        typeLayout.setVisibility(View.GONE);
        amountLayout.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        amountLayout.getEditText().setText(item.findSelectedLabel());
        amountLayout.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showAmountPicker(item);
            }
        });
    }

    private void showAirTimeFields() {
        typeLayout.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        amountLayout.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        typeLayout.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showTypePicker(item);
            }
        });
        amountLayout.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison is exact and case-sensitive. Only a model equal to the
                // step_0_air_time string opens the regular amount picker; any other model opens
                // the internet amount picker.
                if(item.getModel().equals(itemView.getResources().getString(R.string.step_0_air_time))){
                    listener.showAmountPicker(item);
                }else{
                    listener.showInternetAmountPicker(item);
                }
            }
        });
    }

    /**
     * Selection is stored before rebinding so the rebind shows or hides the inputs for the new
     * state. Removal is requested only on checking, and only when the gift wrap's amount list is
     * null or empty.
     */
    private void onSelectionChanged(boolean isChecked) {
        item.setSelected(isChecked);
        bind(item);
        if (isChecked &&
                (item.getGiftWrap().getAmounts() == null ||
                        item.getGiftWrap().getAmounts().size() == 0)) {
            listener.onRemove(item);
        }
    }

    public void bind(GiftWrapItem data) {
        this.item = data;
        checkBox.setVisibility(TextUtils.isEmpty(data.getTitle()) ? View.GONE : View.VISIBLE);
        checkBox.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
        checkBox.setChecked(item.isSelected());
        // These visibilities stand when the gift wrap has no amounts. The show methods below may
        // replace them.
        typeLayout.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        amountLayout.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        amountLayout.getEditText().setText(item.findSelectedLabel());
        typeLayout.getEditText().setText(data.getModel());
        telephoneText.setVisibility(TextUtils.isEmpty(data.getSize()) ? View.GONE : View.VISIBLE);
        telephoneText.setText(TextUtils.isEmpty(data.getSize()) ? "" : data.getSize());
        companyText.setVisibility(TextUtils.isEmpty(data.getPrice()) ? View.GONE : View.VISIBLE);
        companyText.setText(TextUtils.isEmpty(data.getPrice()) ? "" : data.getPrice());
        // A null option list hides the menu, so the labels it already had can't be picked.
        if (item.getOptions() != null) {
            String[] options = new String[item.getOptions().size()];
            for (int i = 0; i < item.getOptions().size(); i++) {
                options[i] = item.getOptions().get(i).getActionLabel();
            }
            menuView.setSimpleMenuItems(options);
        } else {
            menuView.setSimpleMenuItems(new String[0]);
        }
        // Non-empty amounts and recharge types show both pickers, and amounts alone show only the
        // amount picker. With no amounts neither method runs.
        if (item.getGiftWrap().getAmounts().size() > 0 && item.getGiftWrap().getRechargeTypes().size() > 0) {
            showAirTimeFields();
        } else if (item.getGiftWrap().getAmounts().size() > 0) {
            showAmountField();
        }
    }
}
