/*
 * Acts as the global context's campaign handler and shows at most one in-app MessageView at a
 * time, plus a designer alert that expires after a set time. start registers the handler under
 * NAME and stop unregisters it; handleCampaign and showMessage do nothing until started.
 * Dependencies are captured at construction and read again by refreshDependencies, which calls
 * stop first. Every method is meant for the main thread.
 */
package com.melvalor.android.internal;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.Campaign;
import com.melvalor.android.CampaignHandler;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

@MainThread
class InAppUiManager implements CampaignHandler {
    /**
     * Lazy value, so the SDK instance is looked up at get time rather than at construction.
     */
    private DependencyManager.LazyNonNullValue<MelvalorImpl> melvalorRef = DependencyManager.lazyGetMelvalor();
    @Nullable private Context appContext = DependencyManager.getAppContext();
    @NonNull private Config config = DependencyManager.getConfig();
    @NonNull private ContextImpl globalContext = DependencyManager.getGlobalContext();

    void reset() {
        SafetyUtil.assertOnMain();
        dismissAlert();
        dismissCurrent();
    }
    void refreshDependencies() {
        SafetyUtil.assertOnMain();
        stop();
        melvalorRef = DependencyManager.lazyGetMelvalor();
        appContext = DependencyManager.getAppContext();
        config = DependencyManager.getConfig();
        globalContext = DependencyManager.getGlobalContext();
    }

    void onActivityResumed(@NonNull Activity activity) {
        MessageView.onActivityResumed(activity);
    }
    /**
     * Called when a screen resumes; it shows the held message again without replacing it.
     */
    void refreshMessage() {
        if (message!=null) {
            message.show();
        }
    }

    @Nullable
    private MessageView message;
    @Nullable
    private Alert alert;

    void dismissCurrent() {
        SafetyUtil.assertOnMain();
        dismissMessage(true, true);
    }

    /**
     * The timer is cancelled first so a pending expiry cannot dismiss a later alert.
     */
    private void dismissAlert() {
        alertTimer.cancel();

        if (alert==null) {
            return;
        }

        alert.hide();
        alert = null;
    }

    /**
     * With nulling false the reference would stay after dismissal; every caller shown passes true.
     */
    private void dismissMessage(boolean animation, boolean nulling) {
        if (message==null) {
            return;
        }
        message.dismiss(animation);
        if(nulling) {
            message = null;
        }
    }

    /**
     * Control-group campaigns record an impression, render nothing and leave the current message
     * in place; otherwise the previous message is dismissed with animation before the new one
     * shows.
     */
    private void showMessage(@NonNull MessageView messageView) {
        SafetyUtil.assertOnMain();
        if (appContext == null || !started) {
            return;
        }

        Campaign campaign = messageView.campaign;
        if (campaign.isControlGroup()) {
            Logger.log(3000, "UIManager",null,"Tracking impression but not rendering, control group, InAppMessage [", campaign.getCampaignId(), ":", campaign.getExperienceId(),":", campaign.getMessageId(), "]");
            globalContext.trackImpression(campaign);
            return;
        }
        dismissMessage(true, true);
        message = messageView;
        message.show();
    }

    /**
     * Checking for cancellation drops a firing that raced a cancel.
     */
    private final @NonNull SafetyUtil.Timer alertTimer = new SafetyUtil.Timer(SafetyUtil.sMainHandler, new SafetyUtil.SafeRunnable() {
        @MainThread
        @Override
        public void runImpl() {
            if (alertTimer.isCancelledOrNotStarted()) {
                return;
            }
            dismissAlert();
        }
    });

    @Override
    @MainThread
    public void handleCampaign(@NonNull final Campaign baseCampaign) {
        SafetyUtil.assertOnMain();

        if (!started) {
            return;
        }

        (new SafetyUtil.SafeRunnable() {
            @MainThread
            @Override
            public void runImpl() {
                // Non in-app campaigns are logged and ignored, and one equal to the current
                // message is skipped so a repeat delivery does not restart it.
                if (!(baseCampaign instanceof BaseCampaign.InAppCampaign)) {
                    Logger.log(2000, "UIManager", null, "Ignoring unexpected campaign: ", ((BaseCampaign)baseCampaign).json.toString());
                    return;
                }
                BaseCampaign.InAppCampaign campaign = (BaseCampaign.InAppCampaign)baseCampaign;
                MessageView currentMessage = getCurrentMessage();
                Campaign current = currentMessage==null?null:currentMessage.campaign;
                if (campaign.equals(current)) {
                    Logger.log(4000, "UIManager", null, "Ignoring equivalent InAppMessage [", campaign.getCampaignId(),":", campaign.getExperienceId(),":", campaign.getMessageId(), "], already showing or will show");
                    return;
                }

                MessageView message = new MessageView(campaign);
                showMessage(message);
            }
        }).run();
    }

    void showDesignerAlert(@NonNull String title, @NonNull String msg) {
        SafetyUtil.assertOnMain();

        if (appContext == null) {
            return;
        }

        // Strip leading "Melvalor " from log statements
        String name = title.startsWith("Melvalor ") ? title.substring(9) : title;
        Logger.log(3000, name, null, msg);

        dismissAlert();

        // Value in seconds, e.g. 3 gives a 3000 ms timer; missing or non-positive means log only,
        // after any old alert is dismissed.
        Double display_delay = config.getDouble("designerAlertTime");
        if (display_delay == null || display_delay <= 0) {
            return;
        }

        alert = new Alert(title, msg);

        alert.show();

        alertTimer.restartWithDelay((long)(display_delay * 1000));
    }

    private boolean started = false;
    /**
     * No-op if already started or if running is disabled; otherwise registers this handler under
     * NAME.
     */
    void start() {
        SafetyUtil.assertOnMain();
        if(started || !melvalorRef.get().isRunningEnabled()) {
            return;
        }
        started = true;
        globalContext.setCampaignHandlerInternal(this, NAME, false);
    }
    /**
     * Takes effect only when started and the SDK reports running disabled; it then clears both UI
     * elements without animation and unregisters.
     */
    void stop() {
        SafetyUtil.assertOnMain();
        if (!started || melvalorRef.get().isRunningEnabled()) {
            return;
        }
        started = false;
        dismissAlert();
        dismissMessage(false, true);
        globalContext.setCampaignHandlerInternal(null, NAME, false);
    }

    @Nullable
    MessageView getCurrentMessage() {
        SafetyUtil.assertOnMain();
        return message;
    }

    /**
     * Key under which the handler is registered and unregistered with the global context.
     */
    private static final String NAME = "evg_mn";

    /** The SDK stopped running: the message on screen goes away. */
    @MainThread
    void onInactive() {
        // Unlike stop, this leaves the handler registered and started.
        SafetyUtil.assertOnMain();
        dismissAlert();
        dismissMessage(false, true);
    }
}
