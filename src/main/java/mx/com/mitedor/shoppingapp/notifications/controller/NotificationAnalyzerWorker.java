/*
 * Deletes stored notifications as a background job when they have expired or when their stored
 * span is longer than the configured limit. doWork reads every row through the database helper,
 * collects the ids that qualify and removes them in one batch call, then closes the helper.
 */
package mx.com.mitedor.shoppingapp.notifications.controller;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.notifications.model.Notification;

import util.config.FirebaseManager;
import util.notifications.NotificationDbHelper;

public class NotificationAnalyzerWorker extends Worker {

    /**
     * Opened when the worker is created and closed at the end of doWork, which then drops the
     * reference.
     */
    private NotificationDbHelper mDbHelper = new NotificationDbHelper(AppSession.getInstance().getAppContext());

    public NotificationAnalyzerWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        List<String> IdsToDelete = new ArrayList<>();

        List<Notification> notifications = mDbHelper.getAllNotifications();

        Date currentDate = new Date();

        // se agregan todas las notificaciones a borrar a una lista para pasarlas todas de una
        for(Notification item : notifications)
        {
            // A row qualifies when its expiry is already past, or when
            // CommonUtils.daysBetween(expiry, start) returns more than the configured expiry days.
            if( item.getExpiredate().before(currentDate)
                    || CommonUtils.daysBetween(item.getExpiredate(), item.getInitdate()) > FirebaseManager.getInstance().getExpiracyDays() ){
                IdsToDelete.add(item.getId());
            }
        }

        // se necesita convertir nuesta lista en un array para pasarlos al metodo "deleteNotifications"
        mDbHelper.deleteNotifications(IdsToDelete.toArray(new String[0]));

        mDbHelper.close();
        mDbHelper = null;
        return Result.success();
    }
}
