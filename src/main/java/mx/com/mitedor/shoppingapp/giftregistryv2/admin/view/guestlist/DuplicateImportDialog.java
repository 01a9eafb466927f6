/*
 * A confirmation dialog shown when an import contains guests who are already on the list. It reads
 * the duplicate count from its arguments, puts it into the warning text, and reports one choice to
 * its target fragment through onActivityResult. The caller must set a target fragment and request
 * code before showing it, because every button in onClick reports to that fragment and then closes
 * the dialog.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import mx.com.mitedor.shoppingapp.R;

import util.tabs.TabFragmentHost;

public class DuplicateImportDialog extends DialogFragment implements View.OnClickListener, TabFragmentHost.TabFragmentListener {

    private View rootView;
    private TextView closeLabel, duplicatedLabel, titleView;
    private ImageView closeIcon;
    private Button importButton;
    private CheckBox importCheckBox;
    /**
     * Only used to fill the warning text. It stays 0 when there are no arguments or no
     * "duplicated" key.
     */
    private int duplicatedCount = 0;

    private void initView(View view){
        titleView = view.findViewById(R.id.textview_title);
        titleView.setText(getString(R.string.guests_duplicate));

        closeLabel = view.findViewById(R.id.textview_close);
        closeLabel.setOnClickListener(this);

        // Bundle.getInt also returns 0 for a missing key, so both branches give 0 when no count
        // was passed.
        if(getArguments() != null){
            duplicatedCount = getArguments().getInt("duplicated");
        }else{
            duplicatedCount = 0;
        }

        // The count fills the format argument of the warning string, so passing "duplicated" = 3
        // shows the message with 3 in it.
        String duplicateWarning = getString(R.string.existen_invitados_a_adidos_previamente_en_tu_lista_qu_deseas_hacer, duplicatedCount);
        duplicatedLabel = view.findViewById(R.id.tvduplicated);
        duplicatedLabel.setText(duplicateWarning);

        closeIcon = view.findViewById(R.id.image_close);
        closeIcon.setOnClickListener(this);

        importCheckBox = view.findViewById(R.id.checbox_import_duplicate);
        importButton = view.findViewById(R.id.button_import);
        importButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Result code 1 means import the duplicated guests, 0 means skip them
        switch (id){
            case R.id.image_close:
            case R.id.textview_close:
                getTargetFragment().onActivityResult(getTargetRequestCode(), 0, getActivity().getIntent());
                dismiss();
                break;
            case R.id.button_import:
                getTargetFragment().onActivityResult(getTargetRequestCode(), importCheckBox.isChecked() ? 1 : 0, getActivity().getIntent());
                dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container. The DialogFragment places
        // the returned view itself.
        rootView = inflater.inflate(R.layout.dialog_import_alert, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        // Returns the view kept from onCreateView. It is null if the view has not been created
        // yet.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }
}
