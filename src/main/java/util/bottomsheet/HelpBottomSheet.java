/*
 * Shows a fixed help bottom sheet: it inflates the help layout, sets a hard-coded title and wires
 * the close button to dismiss the sheet. It takes no arguments, so the default constructor is
 * enough.
 */
package util.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import mx.com.mitedor.shoppingapp.R;

public class HelpBottomSheet extends BottomSheetDialogFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_empty_help_plp, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // The title is set in code, overwriting whatever text the layout declares for this view.
        TextView tvTiltle = rootView.findViewById(R.id.title);
        tvTiltle.setText("Ayuda");

        ImageButton imgBtnClose = rootView.findViewById(R.id.btnClose);
        imgBtnClose.setOnClickListener(v -> {
            dismiss();
        });
    }
}
