/*
 * Lists the calls the notifications presenter uses to drive its screen. It extends the
 * tab-fragment listener and BaseView2, re-declares several of their methods, and adds its own
 * methods for the settings menu, the empty state, the list adapter, navigation and alerts.
 */
package mx.com.mitedor.shoppingapp.notifications;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.uicomponents.AdvertisementView;

import util.base2.BaseFragment2;
import util.base2.BaseView2;
import util.tabs.TabFragmentHost;

public interface INotificationsView extends TabFragmentHost.TabFragmentListener, BaseView2 {

    void updateMED(String message);

    /**
     * In NotificationsFragment this needs the settings menu item, which is found only once the
     * options menu has been prepared.
     */
    void setSettingsMenuVisibility(boolean visible);

    /**
     * Passing true shows the empty-state panel and hides the list; passing false does the reverse.
     */
    void setLnNoNotificationsVisibility(boolean visible);

    /**
     * The presenter supplies the adapter, and the view only attaches it to its list.
     */
    void setAdapter(RecyclerView.Adapter adapter);

    void addFragment(BaseFragment2 webViewFragment, Bundle bundle, String view, boolean addToBackStack);

    void showAlertNotification(AdvertisementView.AlertType alertType, String noNotifications, AdvertisementView.FinishListener finishListener);

    boolean isProgressDialogVisible();

    @Override
    void goBack();

    @Override
    void goToOtherFragment(BaseFragment2 fragment, Bundle bundle, String tag, boolean addToBackStack);

    @Override
    void hideProgressDialog();

    @Override
    void onRestoreTabFragmentInstance(Bundle bundle);

    @Override
    View onSaveTabFragmentInstance(Bundle bundle);

    @Override
    void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent);

    @Override
    void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent);

    @Override
    void showDoneAlertNotification(String message, int time);

    @Override
    void showErrorAlertNotification(String message);

    @Override
    void showProgressDialog(@Nullable String message);

    @Override
    void showWarningAlertNotification(String message);
}
