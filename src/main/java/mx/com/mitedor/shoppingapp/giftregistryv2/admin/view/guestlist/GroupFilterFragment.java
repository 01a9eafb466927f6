/*
 * Builds one radio button per group in the guest list passed in the arguments and broadcasts the
 * picked group's value as a filter. populateGroups copies the DTO's groups into Attribute2
 * objects, inflates a radio for each, and stores the object as the button's tag, which
 * onGroupChecked reads back. A pick or an erase sends an Intent with action "filters" through
 * LocalBroadcastManager after tab 2 is selected. Without the guest list argument the screen
 * returns to the home tab and no choices are built.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.Groupinfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.GuestListDto;
import mx.com.mitedor.shoppingapp.R;

import util.tabs.TabFragmentHost;
import util.giftregistry4.Attribute2;
import util.navigation2.ScreenManager;

public class GroupFilterFragment extends Fragment implements TabFragmentHost.TabFragmentListener {

    private RadioGroup groupRadios;
    private Button eraseButton;
    private GuestListDto guestList;
    private View rootView;
    /**
     * Holds one Attribute2 per group, in DTO order; each one is also the tag of its radio button.
     */
    final List<Attribute2> groups = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_filter_group, container, false);
        groupRadios = rootView.findViewById(R.id.radios);
        // The erase button and the group list are set up only when the serialized guest list is
        // present.
        if (getArguments() != null && getArguments().getSerializable("OBJLISTGuest") != null){
            guestList = (GuestListDto) getArguments().getSerializable("OBJLISTGuest");
            eraseButton = rootView.findViewById(R.id.btn_erase_filters);
            eraseButton.setOnClickListener(v -> onEraseClicked(v));
            populateGroups();
        } else {
            ScreenManager.getInstance().goToHomeTab();
        }

        return rootView;
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    private void onEraseClicked(View view) {
        // Builds the same action, keys and empty value that the other filter tabs broadcast when
        // their erase button is tapped.
        Intent intent = new Intent("filters");
        Bundle map = new Bundle();
        map.putString("type", "filter_age");
        map.putString("value", "");
        intent.putExtras(map);
        ScreenManager.getInstance().selectTab(2);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    private void onGroupChecked(RadioGroup radioGroup, int i) {
        // The checked button is found by id and the group is read from its tag, so the broadcast
        // value always matches the text that button shows.
        RadioButton btn = groupRadios.findViewById(groupRadios.getCheckedRadioButtonId());
        Attribute2 group = (Attribute2)btn.getTag();
        Intent intent = new Intent("filters");
        Bundle map = new Bundle();
        map.putString("type", "filter_group");
        map.putString("value", group.getValue());
        intent.putExtras(map);
        ScreenManager.getInstance().selectTab(2);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    private void populateGroups() {
        if (this.guestList != null && this.guestList.getGroupinfo() != null) {
            groups.clear();
            for (Groupinfo guest : this.guestList.getGroupinfo().getGroupInfo()) {
                // Each group's guest count is unboxed with intValue, so a group must carry a
                // non-null count.
                groups.add(new Attribute2(guest.getGroupid(), guest.getGroupname(), guest.getGuestcount().intValue()));
            }

            // Old buttons and the previous check are cleared before rebuilding, so repeated calls
            // do not stack duplicate choices.
            groupRadios.removeAllViews();
            groupRadios.clearCheck();
            for (int i = 0; i < groups.size(); i++) {
                View groupView = LayoutInflater.from(getContext()).inflate(R.layout.item_radio_guest_group, groupRadios, false);
                ((RadioButton)groupView).setText(groups.get(i).getValue());
                // The Attribute2 is kept as the view tag so the check handler can recover the
                // group without a lookup by position.
                groupView.setTag(groups.get(i));
                groupRadios.addView(groupView);
            }

            // The listener is attached only after the buttons are added and the check is cleared,
            // so building the list sends no broadcast.
            groupRadios.setOnCheckedChangeListener((radioGroup, i) -> onGroupChecked(radioGroup, i));
        }
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle inState) {}

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {}

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {}
}
