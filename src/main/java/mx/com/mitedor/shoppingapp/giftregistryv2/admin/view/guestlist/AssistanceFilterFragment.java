/*
 * Shows three attendance choices: confirmado, no_asiste and pendiente. A pick becomes a local
 * broadcast of an attendance filter code. Checking a button or tapping erase builds an Intent with
 * action "filters" and extras "type" = "filter_assistance" and "value". It then switches the
 * screen manager to tab 2 and sends the Intent through LocalBroadcastManager. onCreateView only
 * reads arguments and inflates the layout, and all listeners are attached afterwards in
 * onViewCreated.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.GuestListDto;
import mx.com.mitedor.shoppingapp.R;

import util.tabs.TabFragmentHost;
import util.navigation2.ScreenManager;

public class AssistanceFilterFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, TabFragmentHost.TabFragmentListener {

    private View rootView;
    private RadioButton confirmedRadio;
    private RadioButton notAttendingRadio;
    private RadioButton pendingRadio;
    private GuestListDto guestList;
    private Button eraseButton;
    private String selectedAssistance = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The guest list and the stored attendance value are taken only when the serialized guest
        // list argument exists; without it they stay null and the empty string.
        if (getArguments() != null && getArguments().getSerializable("OBJLISTGuest") != null) {
            guestList = (GuestListDto) getArguments().getSerializable("OBJLISTGuest");
            selectedAssistance = getArguments().getString("filter_assistance");
        }
        rootView = inflater.inflate(R.layout.fragment_filter_assistance, container, false);

        return rootView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking also calls this listener, so the early return means only the button that
        // became checked produces a broadcast.
        if (!isChecked) {
            return;
        }
        Intent intent = new Intent("filters");
        Bundle map = new Bundle();
        map.putString("type", "filter_assistance");
        // Maps the button to a string code: confirmado gives "0", no_asiste "1" and pendiente "2".
        // These are the only buttons wired to this listener, so the value is always set.
        switch (compoundButton.getId()) {
            case R.id.confirmado:
                map.putString("value", "0");
                break;
            case R.id.no_asiste:
                map.putString("value", "1");
                break;
            case R.id.pendiente:
                map.putString("value", "2");
                break;
        }

        intent.putExtras(map);
        // Selecting tab 2 happens before sending, so both picks and erases switch tabs first.
        ScreenManager.getInstance().selectTab(2);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        confirmedRadio = view.findViewById(R.id.confirmado);
        notAttendingRadio = view.findViewById(R.id.no_asiste);
        pendingRadio = view.findViewById(R.id.pendiente);
        eraseButton = view.findViewById(R.id.btn_erase_filters);
        // Erase broadcasts the same type with an empty value, distinct from the codes 0 to 2, to
        // clear the attendance filter.
        eraseButton.setOnClickListener(v -> {
            Intent intent = new Intent("filters");
            Bundle map = new Bundle();
            map.putString("type", "filter_assistance");
            map.putString("value", "");
            intent.putExtras(map);
            ScreenManager.getInstance().selectTab(2);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        });

        confirmedRadio.setOnCheckedChangeListener(this);
        notAttendingRadio.setOnCheckedChangeListener(this);
        pendingRadio.setOnCheckedChangeListener(this);
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle inState) {}

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {}

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {}
}
