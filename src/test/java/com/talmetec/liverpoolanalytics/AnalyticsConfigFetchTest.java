package com.talmetec.liverpoolanalytics;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import backend.BackendServer;
import com.talmetec.liverpoolanalytics.utils.ConfigurationCache;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;
import start.StartApp;

/**
 * The in-house analytics from the start: MainActivity fetches the configuration from the server its setting
 * (analytics_config_url) names, and an app event is then published under the provider's name it maps to.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AnalyticsConfigFetchTest {

    @Test
    public void startFetchesTheConfigurationAndEventsReachTheMappedProvider() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        String stored = app.current.getSharedPreferences("LiverpoolAnalyticsPrefs", Context.MODE_PRIVATE).getString("analytics", "");
        assertTrue(stored, stored.contains("\"hub_de_pagos\""));

        ConfigurationCache.getInstance().setConfigurationTo(null);
        ShadowLog.clear();
        LiverpoolAnalytics.publish("hub_de_pagos", new Bundle(), app.current);
        assertTrue(String.valueOf(ShadowLog.getLogsForTag("FA")), ShadowLog.getLogsForTag("FA").stream()
                .anyMatch(log -> log.msg.contains("hub_de_pagos")));
    }
}
