/*
 * Shows the list of stored notifications in a RecyclerView, or an animated empty state when there
 * are none. onCreateView inflates the layout, finds the views, sets up the header, hides the
 * bottom navigation and then creates a NotificationsPresenter. onViewCreated asks the presenter to
 * load notifications from the database. From then on the presenter drives the screen through the
 * INotificationsView methods, while lifecycle and menu events are forwarded to it. onDetach
 * releases the presenter and every view reference.
 */
package mx.com.mitedor.shoppingapp.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseFragment2;
import util.tabs.TabFragmentHost;

/**
 * A simple fragment subclass.
 * Use the {@link NotificationsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NotificationsFragment extends BaseFragment2 implements INotificationsView{

    public static final String TAG = "NotificationsFragment";

    private INotificationsPresenter presenter;

    private View view;

    private RecyclerView rvNotifications = null;
    private View lnNoNotifications;
    private View lnNotifications;
    private View lnNotificationsContent;

    private MenuItem miSettings;
    private LottieAnimationView lavNotificationListEmpty;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment NotificationsFragment.
     */
    public static NotificationsFragment newInstance() {

        return new NotificationsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews runs before the presenter exists. This works because the content click
        // listener reads the presenter field only when it is clicked.
        view = inflater.inflate(R.layout.fragment_notifications, container, false);
        initViews(view);
        hideKeyboard();
        setupToolbar();
        showBottomNavigation(false);

        presenter = new NotificationsPresenter(this);

        return view;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here, after the views exist, so the presenter can call setAdapter and
        // setLnNoNotificationsVisibility on them.
        presenter.getNotificationsFromDb();
    }

    @Override
    public void onDetach() {
        // The presenter is told first, while it and the views are still set. Afterwards the
        // presenter and all view fields are null, so the view methods below must not be called
        // after detach.
        presenter.onDetach();

        presenter = null;

        rvNotifications = null;
        lnNoNotifications = null;
        lnNotifications = null;
        lnNotificationsContent = null;

        miSettings = null;

        lavNotificationListEmpty = null;

        view = null;

        super.onDetach();
    }

    private void setupToolbar() {

        // Skipped when no interaction listener is attached. Otherwise the header shows the
        // notifications title and the mega menu is turned off.
        if (getInteractionListener() != null) {
            interactionListener.initCustomHeader(true, false, false, false, false, getString(R.string.notifications), false);
            getInteractionListener().enableMegaMenu(false);
        }
    }

    private void initViews(View view) {
        // This call makes onCreateOptionsMenu and onPrepareOptionsMenu run, and the settings item
        // is found there.
        setHasOptionsMenu(true);

        rvNotifications = (RecyclerView) view.findViewById(R.id.rvNotifications);
        lavNotificationListEmpty = view.findViewById(R.id.Notifications_lavNotificationEmptyList);
        lnNoNotifications = view.findViewById(R.id.lnNoNotifications);
        lnNotifications = view.findViewById(R.id.lnNotifications);
        lnNotificationsContent = view.findViewById(R.id.notificationContent);

        // Tapping the content area calls the presenter's dismissSwipe.
        lnNotificationsContent.setOnClickListener(v -> presenter.dismissSwipe());

        rvNotifications.setItemAnimator(new DefaultItemAnimator());
        // Fixed size tells the list that its own size does not change with the adapter's content.
        // The decoration draws a divider between rows of the vertical list.
        rvNotifications.setHasFixedSize(true);
        rvNotifications.addItemDecoration(new DividerItemDecoration(AppSession.getInstance().getAppContext(), DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.notifiaction_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // miSettings is set only here, so setSettingsMenuVisibility must not be called before the
        // menu has been prepared.
        miSettings = menu.findItem(R.id.action_settings);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The presenter handles the settings item, but the call still returns the superclass
        // result.
        if (item.getItemId() == R.id.action_settings)
            presenter.onSettingsMenuClicked();


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {
        
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        // Returns the root view kept from onCreateView, which is null after onDetach.
        return view;
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {
        
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {
        
    }

    @Override
    public void setSettingsMenuVisibility(boolean visible) {
        miSettings.setVisible(visible);
    }

    @Override
    public void setLnNoNotificationsVisibility(boolean visible) {
        // Views change only while the fragment is attached, so a late presenter call is ignored.
        // The empty-state animation starts only if it is not already playing, so repeated calls do
        // not restart it.
        if(isAdded()){
            lnNoNotifications.setVisibility(visible?View.VISIBLE:View.GONE);
            lnNotifications.setVisibility(visible?View.GONE:View.VISIBLE);
            if(visible && !lavNotificationListEmpty.isAnimating())
                lavNotificationListEmpty.playAnimation();
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        rvNotifications.setAdapter(adapter);
    }
}
