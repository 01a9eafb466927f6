package mx.com.mitedor.shoppingapp.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import mx.com.mitedor.shoppingapp.R;

/**
 * A progress overlay with a message, added over a container while a request runs
 * (ScreenManager.showLoadingDialog) and removed when it ends. Tells its listener when it goes.
 */
public class LoadingFragment extends Fragment {

    private static final String ARG_MESSAGE = "message";

    /** Told when the overlay is taken off the screen. */
    public interface Listener {
        void onDismiss();
    }

    private Listener listener;
    private TextView messageView;

    public static LoadingFragment newInstance(String message) {
        LoadingFragment fragment = new LoadingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Shows another message; before the view exists it is kept for when it is created. */
    public void setMessage(String message) {
        if (getArguments() != null) {
            getArguments().putString(ARG_MESSAGE, message);
        }
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loading_core, container, false);
        messageView = view.findViewById(R.id.loading_message);
        messageView.setText(getArguments() != null ? getArguments().getString(ARG_MESSAGE) : null);
        return view;
    }

    @Override
    public void onDestroyView() {
        messageView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
