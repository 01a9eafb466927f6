/*
 * A tab screen listing three guest filters: group, age and attendance. Each row opens a filter
 * editor and passes it the guest list and the value currently set for that filter. The list and
 * the three values come from the fragment's arguments in onCreate, so they must be set before the
 * fragment is created. The erase button does not navigate. It switches to tab index 1 and sends a
 * local "filters" broadcast, which any receiver registered for that action picks up.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.GuestListDto;
import mx.com.mitedor.shoppingapp.R;

import util.tabs.TabFragmentHost;
import util.giftregistry2.BaseGiftRequest;
import util.navigation2.ScreenManager;

public class GuestFilterFragment extends Fragment implements View.OnClickListener, TabFragmentHost.TabFragmentListener {

    private View rootView;
    private RelativeLayout groupLayout, ageLayout, assistanceLayout;
    private Button eraseButton;
    private GuestListDto guestList;
    /**
     * The defaults are empty strings. They are replaced only when the arguments contain a guest
     * list.
     */
    private String ageFilter = "", assistanceFilter = "", groupFilter = "";
    private BaseGiftRequest navigator;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigator = new BaseGiftRequest();
        // Arguments without a serialized "OBJLISTGuest" leave every field at its default. When the
        // list is present, Bundle.getString returns null for any filter key that is missing, so a
        // filter can become null here rather than "".
        if(getArguments() != null && getArguments().getSerializable("OBJLISTGuest") != null){
            guestList = (GuestListDto) getArguments().getSerializable("OBJLISTGuest");
            ageFilter = getArguments().getString("filter_age");
            assistanceFilter = getArguments().getString("filter_assistance");
            groupFilter = getArguments().getString("filter_group");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without being attached. Click listeners are wired in onViewCreated
        // once the view exists.
        rootView = inflater.inflate(R.layout.fragment_gift_manager_filter, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        groupLayout = view.findViewById(R.id.group);
        groupLayout.setOnClickListener(this);

        ageLayout = view.findViewById(R.id.age);
        ageLayout.setOnClickListener(this);

        assistanceLayout = view.findViewById(R.id.assistance);
        assistanceLayout.setOnClickListener(this);

        eraseButton = view.findViewById(R.id.btn_erase_filters);
        eraseButton.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Builds a local broadcast with action "filters", type "filter_age" and an empty
            // value. The tab at index 1 is selected before the broadcast is sent.
            Intent intent = new Intent("filters");
            bundle.putString("type", "filter_age");
            bundle.putString("value", "");
            intent.putExtras(bundle);
            ScreenManager.getInstance().selectTab(1);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        });
    }
    @Override
    public void onClick(View v) {
        // Every row sends the full guest list plus only the value of the filter that was tapped.
        // For example, tapping the age row sends "filter_age" with ageFilter. The filter name is
        // also the requestGoTo destination, and "gift_filter_manager" is passed with each one.
        // Clicks on other ids do nothing.
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJLISTGuest", guestList);
        switch (v.getId()){
            case R.id.age:
                bundle.putString("filter_age", ageFilter);
                navigator.requestGoTo(bundle, "filter_age", "gift_filter_manager");
                break;
            case R.id.assistance:
                bundle.putString("filter_assistance", assistanceFilter);
                navigator.requestGoTo(bundle, "filter_assistance", "gift_filter_manager");
                break;
            case R.id.group:
                bundle.putString("filter_group", groupFilter);
                bundle.putSerializable("OBJLISTGuest", guestList);
                navigator.requestGoTo(bundle, "filter_group", "gift_filter_manager");
                break;
        }
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        // Returns the view inflated in onCreateView. It is null before that.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }
}
