package com.talmetec.liverpoolanalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.talmetec.liverpoolanalytics.utils.ConfigurationCache;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LiverpoolAnalyticsTest {

    private static String config(String updatedAt) {
        return "{\"applications\":[{\"name\":\"app\",\"updatedAt\":\"" + updatedAt + "\",\"timeToGetConfig\":3600000,"
                + "\"providers\":[{\"name\":\"Google\",\"enabled\":true},{\"name\":\"Adobe\",\"enabled\":true},"
                + "{\"name\":\"AppsFlyer\",\"enabled\":false}]}],"
                + "\"events\":[{\"id\":7,\"event\":\"Compra_Exitosa\",\"providers\":[{\"google\":\"purchase\"},"
                + "{\"adobe\":\"compra\"},{\"appsFlyer\":\"af_purchase\"}]}],"
                + "\"attributes\":[{\"eventId\":\"7\",\"attribute\":\"price\",\"providers\":[{\"google\":\"value\"},"
                + "{\"adobe\":\"precio\"},{\"appsFlyer\":\"af_revenue\"}]}]}";
    }

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ConfigurationCache.getInstance().setConfigurationTo(null);
        ShadowLog.clear();
    }

    private void store(String json) {
        context.getSharedPreferences("LiverpoolAnalyticsPrefs", Context.MODE_PRIVATE).edit()
                .putString("analytics", json).commit();
    }

    private static Bundle data() {
        Bundle data = new Bundle();
        data.putString("item_price", "199.00");
        data.putString("color", "rojo");
        return data;
    }

    @Test
    public void publishSendsTheEventUnderTheProvidersNameWithOnlyMappedAttributes() {
        store(config(""));

        LiverpoolAnalytics.publish("compra_exitosa", data(), context);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FA");
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg, logs.get(0).msg.contains("purchase"));
        assertTrue(logs.get(0).msg, logs.get(0).msg.contains("value=199.00"));
        assertTrue(logs.get(0).msg, !logs.get(0).msg.contains("rojo"));
        List<ShadowLog.LogItem> adobe = ShadowLog.getLogsForTag("AdobeExperienceSDK");
        assertEquals(1, adobe.size());
        assertTrue(adobe.get(0).msg, adobe.get(0).msg.startsWith("trackState compra"));
        assertTrue(adobe.get(0).msg, adobe.get(0).msg.contains("precio=199.00"));
    }

    @Test
    public void unknownEventsReachNoProvider() {
        store(config(""));

        LiverpoolAnalytics.publish("otro_evento", data(), context);

        assertTrue(ShadowLog.getLogsForTag("FA").isEmpty());
    }

    @Test
    public void theCachedConfigurationIsDroppedOnceItsRefreshTimeHasPassed() {
        store(config("2000-01-01 01:00:00"));
        LiverpoolAnalytics.publish("Compra_Exitosa", data(), context);
        assertNull(ConfigurationCache.getInstance().getConfigurationTo());
    }
}
