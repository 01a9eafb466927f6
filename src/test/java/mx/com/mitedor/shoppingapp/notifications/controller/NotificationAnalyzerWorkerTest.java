package mx.com.mitedor.shoppingapp.notifications.controller;

import static org.junit.Assert.assertEquals;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.notifications.model.Notification;
import start.StartApp;
import util.notifications.NotificationDbHelper;

/** The clean-up job drops stored notifications that expired and keeps the current ones. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationAnalyzerWorkerTest {

    @Test
    public void expiredNotificationsAreDeleted() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        NotificationDbHelper db = new NotificationDbHelper(RuntimeEnvironment.getApplication());
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        db.insertNotification("vencida", CommonUtils.formatTimestamp(now - 3 * day), CommonUtils.formatTimestamp(now - day),
                "Venta pasada", "Ya terminó", "ofertas", 0, "", "massive");
        db.insertNotification("vigente", CommonUtils.formatTimestamp(now - day), CommonUtils.formatTimestamp(now + day),
                "Venta nocturna", "Hoy hasta las 23:59", "ofertas", 0, "", "massive");

        OneTimeWorkRequest work = OneTimeWorkRequest.from(NotificationAnalyzerWorker.class);
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).enqueue(work);
        for (int i = 0; i < 50 && !WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfoById(work.getId()).get().getState().isFinished(); i++) {
            app.follow(100, false);
        }

        List<String> left = new ArrayList<>();
        for (Notification n : new NotificationDbHelper(RuntimeEnvironment.getApplication()).getAllNotifications()) {
            left.add(n.getId());
        }
        assertEquals(WorkInfo.State.SUCCEEDED,
                WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfoById(work.getId()).get().getState());
        assertEquals(List.of("vigente"), left);
    }
}
