/*
 * Opens a dialog listing the twelve months for one card row. MonthItemClickListener handles a tap,
 * writing the month into that row and dismissing the dialog.
 */
package util.checkoutpayment;

import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import mx.com.mitedor.shoppingapp.R;

class MonthPickerListener implements View.OnClickListener {
    final CheckoutPaymentFragment fragment;
    final CardFormViews cardViews;

    MonthPickerListener(CheckoutPaymentFragment fragment, CardFormViews cardViews) {
        this.fragment = fragment;
        this.cardViews = cardViews;
    }

    @Override
    public void onClick(View v) {

        // The new dialog and list replace the fragment's shared fields, so the item listener
        // dismisses this dialog rather than an earlier one.
        fragment.pickerDialog = new AlertDialog.Builder(fragment.getActivity()).create();
        View view = fragment.getActivity().getLayoutInflater().inflate(R.layout.list_data_view, null);
        fragment.pickerDialog.setView(view);
        fragment.pickerDialog.setTitle(fragment.getResources().getString(R.string.cs2_month));
        fragment.pickerList = view.findViewById(R.id.list_data);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(fragment.getActivity(), android.R.layout.simple_list_item_1, fragment.months);

        fragment.pickerList.setAdapter(adapter);
        fragment.pickerList.setOnItemClickListener(new MonthItemClickListener(this));
        fragment.pickerDialog.show();
    }
}
