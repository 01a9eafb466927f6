/*
 * Shows a Material bottom sheet with a title, two text lines and a close button. newInstance
 * stores the three strings in the fragment's argument Bundle. onCreate reads them back into
 * fields, and onViewCreated copies them into the inflated layout's TextViews. Passing the strings
 * as arguments rather than constructor parameters lets them be restored when the system recreates
 * the fragment.
 */
package util.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import mx.com.mitedor.shoppingapp.R;

public class GenericBottomSheet extends BottomSheetDialogFragment {

    private String labelPoint1;
    private String labelPoint2;
    private String title;

    /**
     * The keys written here must match the ones read in onCreate; note that the title is stored
     * under "title" although it is the first parameter.
     */
    public static GenericBottomSheet newInstance(String title, String labelPoint1, String labelPoint2){
        GenericBottomSheet bottomSheet = new GenericBottomSheet();
        Bundle args = new Bundle();
        args.putString("labelPoint1", labelPoint1);
        args.putString("labelPoint2", labelPoint2);
        args.putString("title", title);
        bottomSheet.setArguments(args);
        return bottomSheet;
    }


    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay public and take no parameters.
     */
    public GenericBottomSheet() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException if the sheet was created without
        // newInstance or setArguments, so direct construction fails here.
        labelPoint1 = requireArguments().getString("labelPoint1");
        labelPoint2 = requireArguments().getString("labelPoint2");
        title = requireArguments().getString("title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.generic_bottom_dialog, container, false);
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {

        TextView tvTiltle = rootView.findViewById(R.id.title);
        tvTiltle.setText(title);

        TextView tvPoint1 = rootView.findViewById(R.id.labelPoint1);
        tvPoint1.setText(labelPoint1);

        TextView tvPoint2 = rootView.findViewById(R.id.labelPoint2);
        tvPoint2.setText(labelPoint2);

        ImageButton imgBtnClose = rootView.findViewById(R.id.btnClose);
        // Tapping the close button only dismisses the sheet; nothing is reported back to the code
        // that showed it.
        imgBtnClose.setOnClickListener(v -> {
            dismiss();
        });
    }
}
