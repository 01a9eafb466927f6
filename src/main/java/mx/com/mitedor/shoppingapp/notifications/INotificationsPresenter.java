/*
 * Lists the actions the notifications screen forwards to its presenter. The presenter also serves
 * as the NotificationItemAdapter's item listener.
 */
package mx.com.mitedor.shoppingapp.notifications;

import mx.com.mitedor.shoppingapp.notifications.view.NotificationItemAdapter;

public interface INotificationsPresenter extends NotificationItemAdapter.NotificationItemListener{
    void getNotificationsFromDb();

    void dismissSwipe();

    void onSettingsMenuClicked();

    void onResume();

    void onDetach();
}
