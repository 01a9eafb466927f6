/*
 * Routes parsed campaigns to handlers registered per context and target, holding at most one
 * campaign per target until it can be delivered. A context must be registered before campaigns or
 * handlers for it are accepted; within it, a target's state is created on demand by whichever of
 * submitCampaign or setHandler touches it first. Delivery needs both a handler for the target and
 * the context's allowed flag, so submitCampaign, setHandler and setDispatchAllowed each dispatch a
 * held campaign when their call completes that pair. The MainThread entry points assert the main
 * thread, and dispatch drops expired campaigns before calling the handler in one of two modes
 * chosen by the callHandlersSafely config flag.
 */
package com.melvalor.android.internal;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.CampaignHandler;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class CampaignDispatcher {
    // the outer Map is by contextId, the inner by targetName
    @NonNull
    private HashMap<String,ContextState> contexts = new HashMap<>();
    /**
     * Config snapshot taken at construction and replaced by refreshConfig; dispatch reads
     * callHandlersSafely from it on every call.
     */
    private Config config;


    CampaignDispatcher() {
        // Loads config up front so it is set before any dispatch.
        loadConfig();
    }

    /**
     * Drops the campaigns held in every registered context.
     */
    @MainThread
    void releaseAllHeldCampaigns() {
        SafetyUtil.assertOnMain();
        // Only held campaigns are dropped; handlers, targets and each context's allowed flag stay.
        // Iterating the key set works because releaseHeldCampaigns changes only target state,
        // never the contexts map.
        for (String contextId : contexts.keySet()) {
            releaseHeldCampaigns(contextId);
        }
    }

    /**
     * Receives a campaign and dispatches it to its handler, or holds it until it can be dispatched.
     */
    @MainThread
    void submitCampaign(@NonNull BaseCampaign c) {
        SafetyUtil.assertOnMain();

        // Null and incomplete campaigns are logged and ignored, so no campaign is ever held
        // without a routingId and target.
        if (c == null) {
            Logger.log(1000, "CampaignDispatcher", null, "Dispatch fail, campaign null");
            return;
        }

        if (!StringUtil.isValid(c.routingId) || !StringUtil.isValid(c.getTarget())) {
            Logger.log(1000, "CampaignDispatcher", null, "Dispatch fail, incomplete, contextId ", c.routingId,
                    ", target ", c.getTarget(), ", campaign:[", c.getCampaignName(), ":",
                    c.getCampaignId(), "]");
            return;
        }

        // A campaign for an unregistered context is discarded, not held, so one arriving after
        // unregisterContext is lost.
        ContextState context = contexts.get(c.routingId);
        if (context == null) {
            Logger.log(2000, "CampaignDispatcher", null, "Dispatch fail, contextId ", c.routingId,
                    " not found (may be late response), campaign: [", c.getCampaignName(), ":",
                    c.getCampaignId(), "]");
            return;
        }

        // Creating the target state here lets the campaign wait for a handler set later.
        TargetState state = context.targets.get(c.getTarget());
        if (state == null) {
            state = new TargetState();
            context.targets.put(c.getTarget(), state);
        }

        // dispatch soon as we have a handler, if dispatching allowed
        // else hold & don't dispatch yet
        if (state.handler != null && context.allowed) {
            // A held campaign should exist only while the handler or permission is missing, so one
            // found here is discarded in favor of the new campaign.
            if (state.heldCampaign != null) {
                Logger.log(2000, "CampaignDispatcher", null, "Unexpectedly found & discarding existing held campaign: [",
                        state.heldCampaign.getCampaignName(), ":", state.heldCampaign.getCampaignId(), "]");
                state.heldCampaign = null;
            }
            dispatch(c, state.handler);
        }
        else {
            // The older held campaign is overwritten below even if it has not yet expired.
            if (state.heldCampaign != null) {
                // only the latest campaign is kept
                Logger.log(3000, "CampaignDispatcher", null, "Replacing existing held campaign: [", c.getCampaignName(),
                        ":", c.getCampaignId(), "]");
            }

            Logger.log(3000, "CampaignDispatcher", null, "Hold for delivery,", (state.handler == null) ? " no handler," : "",
                    !context.allowed ? " not yet allowed," : "", " contextId: ", c.routingId,
                    ", target: ", c.getTarget(), ", campaign: [", c.getCampaignName(), ":",
                    c.getCampaignId(), "]");

            // Expiry is not checked on hold; dispatch checks it when the campaign is finally
            // released.
            state.heldCampaign = c;
        }
    }

    /**
     * Idempotent: registering an existing contextId keeps its targets, handlers, held campaigns
     * and allowed flag. A new context starts with dispatching disallowed.
     */
    @MainThread
    void registerContext(@NonNull String contextId) {
        SafetyUtil.assertOnMain();

        if (contextId == null) {
            Logger.log(1000, "CampaignDispatcher", null, "Register contextId fail, null");
            return;
        }
        ContextState state = contexts.get(contextId);
        if (state == null) {
            Logger.log(4000, "CampaignDispatcher", null, "Register contextId ", contextId);
            state = new ContextState();
            contexts.put(contextId, state);
        }
    }

    /**
     * Drops the context with all its handlers and held campaigns; unknown ids return silently.
     * Later submissions for it are discarded by submitCampaign.
     */
    @MainThread
    void unregisterContext(@NonNull String contextId) {
        SafetyUtil.assertOnMain();

        if (contextId == null) {
            Logger.log(1000, "CampaignDispatcher", null, "Unregister contextId fail, null");
            return;
        }
        ContextState state = contexts.get(contextId);
        if (state == null) {
            return;
        }
        Logger.log(4000, "CampaignDispatcher", null, "Unregister contextId ", contextId);
        clearContext(contextId);
        contexts.remove(contextId);
    }

    /**
     * Setting the current value again does nothing. Disallowing only clears the flag and keeps
     * held campaigns; allowing flushes every target that has both a held campaign and a handler,
     * while targets without a handler keep theirs for setHandler.
     */
    @MainThread
    void setDispatchAllowed(boolean allowed, @NonNull String contextId) {
        SafetyUtil.assertOnMain();

        String action = allowed ? "Allow" : "Disallow";
        if (contextId == null) {
            Logger.log(1000, "CampaignDispatcher", null, action, " dispatching fail, contextId null");
            return;
        }

        ContextState context = contexts.get(contextId);
        if (context == null) {
            Logger.log(4000, "CampaignDispatcher", null, action, " dispatching fail, did not find contextId ", contextId);
            return;
        }

        if (!allowed) {
            if (context.allowed) {
                Logger.log(4000, "CampaignDispatcher", null, "Disallow dispatching, contextId ", contextId);
                context.allowed = false;
            }
        }
        else {
            if (!context.allowed) {
                Logger.log(4000, "CampaignDispatcher", null, "Allow dispatching, contextId ", contextId);
                context.allowed = true;
                for (TargetState state : context.targets.values()) {
                    if (state.heldCampaign == null)
                        // nothing held here
                    ;
                    else if (state.handler == null) {
                        Logger.log(3000, "CampaignDispatcher", null, "Campaign still held for handler, target ",
                                state.heldCampaign.getTarget(), ", campaign: [",
                                state.heldCampaign.getCampaignName(), ":",
                                state.heldCampaign.getCampaignId(), "]");
                    }
                    else {
                        BaseCampaign campaign = state.heldCampaign;
                        // The slot is cleared before dispatch so the campaign cannot be delivered
                        // twice; it still passes dispatch's expiry check.
                        state.heldCampaign = null;
                        dispatch(campaign, state.handler);
                    }
                }
            }
        }
    }

    /**
     * A null handler clears the target's handler but keeps its held campaign for a later
     * setHandler. Setting or replacing a handler delivers any held campaign to the new handler,
     * but only if the context is allowed.
     */
    @MainThread
    void setHandler(@Nullable CampaignHandler handler, @NonNull String contextId, @NonNull String targetName) {
        SafetyUtil.assertOnMain();

        if (!StringUtil.isValid(contextId) || !StringUtil.isValid(targetName)) {
            Logger.log(1000, "CampaignDispatcher", null, "Set handler fail, incomplete: target ", targetName,
                    " contextId ", contextId);
            return;
        }

        ContextState context = contexts.get(contextId);
        if (context == null) {
            Logger.log(1000, "CampaignDispatcher", null, "Set handler fail, target ", targetName, ", contextId ",
                    contextId, " not found");
            return;
        }

        // As in submitCampaign, target state is created on demand so a handler can wait for a
        // later campaign.
        TargetState state = context.targets.get(targetName);
        if (state == null) {
            state = new TargetState();
            context.targets.put(targetName, state);
        }
        boolean wasRegistered = state.handler != null;
        state.handler = handler;

        if (handler == null) {
            if (wasRegistered)
                Logger.log(3000, "CampaignDispatcher", null, "Cleared handler for target ", targetName,
                        ", contextId ", contextId);
        }
        else {
            Logger.log(3000, "CampaignDispatcher", null, wasRegistered ? "Replaced" : "Set", " handler for target ",
                    targetName, ", contextId ", contextId);

            if (state.heldCampaign == null)
                // all done
            ;
            else if (!context.allowed) {
                // will get released when dispatching allowed
                Logger.log(3000, "CampaignDispatcher", null,
                        "Ignoring campaign held for handler, dispatching not yet allowed for contextId ", contextId,
                        ", campaign: [", state.heldCampaign.getCampaignName(), ":",
                        state.heldCampaign.getCampaignId(), "]");
            }
            else {
                Logger.log(3000, "CampaignDispatcher", null, "Dispatch campaign held for handler");
                BaseCampaign campaign = state.heldCampaign;
                state.heldCampaign = null;
                dispatch(campaign, handler);
            }
        }
    }

    /**
     * Removes every context at once; afterwards submissions and setHandler calls fail until
     * contexts are registered again.
     */
    @MainThread
    void unregisterAll() {
        SafetyUtil.assertOnMain();

        if (contexts.size() > 0)
            Logger.log(4000, "CampaignDispatcher", null, "Unregister all");
        contexts.clear();
    }

    /**
     * Re-reads config so a changed callHandlersSafely value takes effect on the next dispatch.
     */
    void refreshConfig() {
        loadConfig();
    }

    ///////////////////////////////////////////////////////////////
    // PRIVATE STUFF

    private void releaseHeldCampaigns(@NonNull String contextId) {
        // Drops held campaigns in one context without touching handlers; the count only feeds the
        // log line.
        ContextState context = contexts.get(contextId);
        if (context == null) {
            return;
        }

        int heldCount = 0;
        for (TargetState state : context.targets.values()) {
            if (state.heldCampaign == null)
                // nothing held here
            ;
            else {
                heldCount++;
                state.heldCampaign = null;
            }
        }

        if (heldCount > 0)
            Logger.log(4000, "CampaignDispatcher", null, "Clear ", String.valueOf(heldCount),
                    " campaigns held, contextId ", contextId);
    }

    /**
     * Empties a context's targets but leaves the context registered, so its allowed flag survives
     * and new handlers and campaigns are still accepted. unregisterContext calls this before
     * removing the entry; the counts serve only the log line.
     */
    void clearContext(@NonNull String contextId) {
        if (contextId == null) {
            Logger.log(1000, "CampaignDispatcher", null, "Clear contextId fail, null");
            return;
        }

        ContextState context = contexts.get(contextId);
        if (context == null) {
            Logger.log(2000, "CampaignDispatcher", null, "Clear contextId ", contextId, " fail, not found");
            return;
        }

        int targetCount = context.targets.size(), handlerCount = 0, heldCount = 0;
        for (TargetState state : context.targets.values()) {
            if (state.handler != null)
                handlerCount++;
            if (state.heldCampaign != null)
                heldCount++;
        }

        Logger.log(4000, "CampaignDispatcher", null, "Clear contextId ", contextId, ", ",
                String.valueOf(targetCount), " targets ", String.valueOf(handlerCount),
                " handlers ", String.valueOf(heldCount), " campaigns held");

        context.targets.clear();
    }

    /**
     * Final delivery step: rejects null arguments and expired campaigns, then hands the handler
     * call to SafetyUtil. A campaign whose expiry passed 1500 ms ago is logged as expired 1500 ms
     * ago and never reaches the handler.
     */
    private void dispatch(@NonNull final BaseCampaign c, @NonNull final CampaignHandler handler) {
        if (c == null) {
            Logger.log(1000, "CampaignDispatcher", null, "Dispatch fail, campaign null");
            return;
        }

        if (handler == null) {
            Logger.log(1000, "CampaignDispatcher", null, "Dispatch fail, no handler, contextId ",
                    c.routingId, ", target ", c.getTarget(), ", campaign: [", c.getCampaignName(),
                    ":", c.getCampaignId(), "]");
            return;
        }

        // Compared with the time of dispatch, so a campaign held past its ttl is dropped here, not
        // when it was held.
        if (c.expiry != null && c.expiry.before(new Date())) {
            long expiredMS = System.currentTimeMillis() - c.expiry.getTime();
            Logger.log(3000, "CampaignDispatcher", null, "Dispatch fail, campaign expired ", String.valueOf(expiredMS),
                    " ms ago, campaign: [", c.getCampaignName(), ":", c.getCampaignId(), "]");
            return;
        }

        Logger.log(3000, "CampaignDispatcher", null, "Dispatching to handler, contextId ", c.routingId,
                ", target ", c.getTarget(), ", campaign: [", c.getCampaignName(),
                ":", c.getCampaignId(), "]");

        // A missing callHandlersSafely value counts as false and selects the runOnMainUNSAFE
        // branch.
        Boolean callHandlersSafely = config.getBoolean("callHandlersSafely");
        if (callHandlersSafely != null && callHandlersSafely) {
            final BaseCampaign campaign = c;
            SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
                @Override
                public void runImpl() {
                    // Fills the runnable's exceptionLogMessage with the target, ids and data
                    // before the handler is called.
                    exceptionLogMessage = String.format(
                            "Exception in campaign handler for target [%s] campaignId [%s] " +
                                    "experienceId [%s] messageId [%s] data: %s",
                            campaign.getTarget(),
                            campaign.getCampaignId(),
                            campaign.getExperienceId(),
                            campaign.getMessageId(),
                            campaign.getData()
                    );
                    handler.handleCampaign(campaign);
                }
            });
        } else {
            SafetyUtil.runOnMainUNSAFE(new Runnable() {
                @Override
                public void run() {
                    handler.handleCampaign(c);
                }
            });
        }
    }

    private void loadConfig() {
        config = DependencyManager.getConfig();
    }


    ///////////////////////////////////////////////////////////////
    // PRIVATE STATE CLASSES

    private class ContextState {
        /**
         * Starts false, so campaigns for a new context are held until setDispatchAllowed(true,
         * ...) runs.
         */
        private boolean allowed = false;
        @NonNull
        private Map<String, TargetState> targets = new HashMap<>();
    }

    /**
     * A target can have a handler, a held campaign, neither, or both; after any call both remain
     * only while the context is disallowed.
     */
    private class TargetState {
        // set when handler registered
        @Nullable
        private CampaignHandler handler;
        // set when a campaign is held instead of dispatched, cleared on dispatch
        @Nullable
        private BaseCampaign heldCampaign;
    }
}
