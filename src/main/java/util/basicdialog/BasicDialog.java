package util.basicdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import mx.com.mitedor.shoppingapp.R;

import util.account3.AccountRecord;
import util.dialog5.BaseBottomSheetFragment;

/**
 * A bottom sheet with a title, a message and one or two buttons (DialogHelper.showBasicDialog):
 * the record's name is the title, its secret the message, its alias the accept label and its
 * hint, when given, the second button. Accept reports onSuccess, the second button onDismiss.
 */
public class BasicDialog extends BaseBottomSheetFragment {

    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String ACCEPT = "accept";
    private static final String OTHER = "other";

    public static BasicDialog newInstance(AccountRecord record) {
        Bundle args = new Bundle();
        args.putString(TITLE, record.getName());
        args.putString(MESSAGE, record.getSecret());
        args.putString(ACCEPT, record.getAlias());
        args.putString(OTHER, record.getHint());
        BasicDialog dialog = new BasicDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public String getScreenTitle() {
        return getArguments() != null ? getArguments().getString(TITLE) : null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_basic, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ((TextView) root.findViewById(R.id.basic_dialog_title)).setText(args.getString(TITLE));
        ((TextView) root.findViewById(R.id.basic_dialog_message)).setText(args.getString(MESSAGE));
        Button accept = root.findViewById(R.id.basic_dialog_accept);
        Button other = root.findViewById(R.id.basic_dialog_other);
        if (args.getString(ACCEPT) != null) {
            accept.setText(args.getString(ACCEPT));
        }
        if (args.getString(OTHER) != null) {
            other.setText(args.getString(OTHER));
        } else {
            other.setVisibility(View.GONE);
        }
        attachClickListener(accept);
        attachClickListener(other);
        return root;
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (getDismissCallback() == null) {
            return;
        }
        if (view.getId() == R.id.basic_dialog_accept) {
            getDismissCallback().onSuccess();
        } else {
            getDismissCallback().onDismiss();
        }
    }
}
