/*
 * Keeps the AdvertisementView alerts shown in one FrameLayout, ordered oldest first. Each add
 * builds an auto-hiding alert with this manager as its hide callback, shows it in the container,
 * and appends it. When the list already holds more than three, the oldest is dismissed first. When
 * an alert hides, onHide drops it by id, and clearAlerts dismisses and forgets every alert.
 * setContainer must be called before any add, because adds do nothing while the container is null.
 */
package mx.com.mitedor.shoppingapp.utils;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mx.com.mitedor.uicomponents.AdvertisementView;

public class AdvertisementManager implements AdvertisementView.HideCallback {

    private Context context;
    private FrameLayout container;
    /**
     * Index 0 is the oldest alert and the one evicted when room is needed.
     */
    private List<AdvertisementView> alerts = new ArrayList<>();

    public AdvertisementManager(Context context) {
        this.context = context;
    }

    /**
     * Every alert gets auto-hide and this manager as its hide callback, which is how entries leave
     * the list without clearAlerts.
     */
    private AdvertisementView buildAlert(AdvertisementView.AlertType alertType, String message, @Nullable View.OnClickListener listener) {
        AdvertisementView alert = new AdvertisementView(context);
        alert.setText(message);
        alert.setType(alertType);
        alert.setAutoHide(true);
        alert.setHideCallback(this);

        if (listener != null) {
            alert.setListenerNotification(listener);
        }

        return alert;
    }

    /**
     * Unlike buildAlert, this also hands the manager's alert list to the view and sets a finish
     * listener. It neither shows the view nor adds it to the list; the caller does that.
     */
    public AdvertisementView buildAlertWithFinishListener(AdvertisementView.AlertType alertType, String message, @Nullable View.OnClickListener listener, AdvertisementView.FinishListener finishListener) {
        AdvertisementView alert = new AdvertisementView(context);
        alert.setNotifications(alerts);
        alert.setText(message);
        alert.setType(alertType);
        alert.setAutoHide(true);
        alert.setOnFinishAlertListener(finishListener);
        alert.setHideCallback(this);

        if (listener != null) {
            alert.setListenerNotification(listener);
        }

        return alert;
    }


    /**
     * Dismisses the view before removing it, so the alert leaves the screen as well as the list.
     * Does nothing when the list is empty.
     */
    private void dismissOldestAlert() {
        if (!alerts.isEmpty()) {
            AdvertisementView alert = alerts.get(0);
            alert.dismiss();
            alerts.remove(0);
        }
    }

    /**
     * Runs when an alert reports that it has hidden. It removes every entry carrying that id, not
     * just the first, using the iterator's remove so the list can change during the loop.
     */
    @Override
    public void onHide(int id) {
        if (!alerts.isEmpty()) {
            Iterator<AdvertisementView> iterator = alerts.iterator();
            while (iterator.hasNext()) {
                AdvertisementView alert = iterator.next();
                if (alert.getIdAlert() == id) {
                    iterator.remove();
                }
            }
        }
    }

    public void addAlert(AdvertisementView.AlertType alertType, String message) {
        if (alerts != null && container != null) {
            // The check uses the size before adding, so four alerts can be on screen. At size 3 a
            // fourth is added directly. At size 4 the oldest is dismissed and the new alert brings
            // the count back to 4.
            if (alerts.size() <= 3) {
                AdvertisementView alert = buildAlert(alertType, message, null);
                alert.show(container);
                alerts.add(alert);
            } else {
                dismissOldestAlert();
                AdvertisementView alert = buildAlert(alertType, message, null);
                alert.show(container);
                alerts.add(alert);
            }
        }
    }

    public void addAlertWithListener(AdvertisementView.AlertType alertType, String message, View.OnClickListener listener) {
        if (alerts != null && container != null) {
            if (alerts.size() <= 3) {
                AdvertisementView alert = buildAlert(alertType, message, listener);
                alert.show(container);
                alerts.add(alert);
            } else {
                dismissOldestAlert();
                AdvertisementView alert = buildAlert(alertType, message, listener);
                alert.show(container);
                alerts.add(alert);
            }
        }
    }


    public void addAlertWithFinishListener(AdvertisementView.AlertType alertType, String message, View.OnClickListener listener, AdvertisementView.FinishListener finishListener) {
        if (alerts != null && container != null) {
            if (alerts.size() <= 3) {
                AdvertisementView alert = buildAlertWithFinishListener(alertType, message, listener, finishListener);
                alert.show(container);
                alerts.add(alert);
            } else {
                dismissOldestAlert();
                AdvertisementView alert = buildAlertWithFinishListener(alertType, message, listener, finishListener);
                alert.show(container);
                alerts.add(alert);
            }
        }
    }

    public void clearAlerts() {
        if (!alerts.isEmpty()) {
            for (AdvertisementView alert : alerts) {
                alert.dismiss();
            }

            alerts.clear();
        }
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

}
