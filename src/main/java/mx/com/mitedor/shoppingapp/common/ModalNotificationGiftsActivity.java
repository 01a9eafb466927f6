/*
 * Lists the gift-registry notifications for the event whose id arrives in the "EVENT_ID" extra,
 * and marks a notification as viewed when the user taps it. onCreate asks NotificationRequest for
 * the list, using that id and the stored profile id. NotificationRequest reports back through
 * onNotificationsLoaded and onNotificationViewed. Tapped ids wait in pendingNotificationIds in tap
 * order, so each viewed reply marks the oldest waiting id as read. Closing by button or back press
 * returns RESULT_CANCELED.
 */
package mx.com.mitedor.shoppingapp.common;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.NotificationData;
import mx.com.mitedor.shoppingapp.R;

import util.adapters.NotificationAdapter;
import util.base2.BaseActivity2;
import util.giftregistry3.NotificationRequest;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;

public class ModalNotificationGiftsActivity extends BaseActivity2 implements NotificationRequest.NotificationListener {

    private LinearLayout closeButton = null;
    private ListView notificationList = null;
    private NotificationAdapter notificationAdapter = null;
    private NotificationRequest presenter;
    /**
     * Stays "" when there is no intent; otherwise getStringExtra replaces it and yields null if
     * the extra is absent.
     */
    private String eventId = "";
    /**
     * Only the most recently tapped id is kept here. onNotificationViewed marks the oldest id still
     * waiting in pendingNotificationIds when a reply arrives.
     */
    private String selectedNotificationId;
    private final LinkedList<String> pendingNotificationIds = new LinkedList<>();


    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // finish and the transition are called on the object returned by
            // AppSession.getInstance().getRemoteConfig(), not on this activity through its own
            // methods.
            setResult(RESULT_CANCELED, null);
            AppSession.getInstance().getRemoteConfig().finish();
            AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
        }
    };

    @Override
    public void bagAnimationUpdate() {

    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, null);

        AppSession.getInstance().getRemoteConfig().finish();
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_gifts_notification);
        closeButton = findViewById(R.id.btnClose);
        closeButton.setOnClickListener(closeListener);
        presenter = new NotificationRequest(this);
        notificationList = findViewById(R.id.listNotification);
        if (getIntent() != null) {
            eventId = getIntent().getStringExtra("EVENT_ID");
        }
        presenter.fetchNotifications(eventId, PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId));
        notificationAdapter = new NotificationAdapter(this, new ArrayList<>(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view's tag must be the row's NotificationData, otherwise this cast
                // fails.
                selectedNotificationId = ((NotificationData) v.getTag()).getNotificationid();
                // The id is queued before the request is sent, so it is already waiting when the
                // reply reaches onNotificationViewed.
                pendingNotificationIds.add(selectedNotificationId);
                presenter.markNotificationViewed(eventId,
                        PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId),
                        selectedNotificationId);
            }
        });
        notificationList.setAdapter(notificationAdapter);
    }

    @Override
    public void onNotificationViewed() {
        if (notificationAdapter != null) {
            // poll removes and returns the head of the queue, or null when no id is waiting, and
            // that value is handed to markAsRead.
            notificationAdapter.markAsRead(pendingNotificationIds.poll());
        }
    }

    @Override
    public void onNotificationsLoaded(List<NotificationData> notifications) {
        // A null list is ignored. An empty list hides the loading indicator and shows a
        // no-notifications alert. Any other list replaces the adapter's contents.
        if (notifications != null) {
            if (notifications.size() == 0) {
                ScreenManager.getInstance().hideLoading();
                AppSession.getInstance().getRemoteConfig().showAlert(true, "", CommonUtils.getStringSafe(R.string.no_notificaciones));
            } else {
                notificationAdapter.setNotifications(notifications);
            }
        }
    }
}
