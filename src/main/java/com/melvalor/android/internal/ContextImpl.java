package com.melvalor.android.internal;

import android.content.Intent;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.Campaign;
import com.melvalor.android.CampaignHandler;
import com.melvalor.android.Context;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.PromoteUtil;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;
import com.melvalor.android.promote.Category;
import com.melvalor.android.promote.Item;
import com.melvalor.android.promote.LineItem;
import com.melvalor.android.promote.Order;
import com.melvalor.android.promote.Review;
import com.melvalor.android.promote.Tag;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementation of the {@link Context} interface.
 */
class ContextImpl implements Context {


    /**
     * Target name. Set in constructor.
     */
    protected final String target;

    /**
     * Config. Initialized in {@link #initialize()}.
     */
    protected Config config;

    /**
     * Melvalor singleton. Initialized in {@link #initialize()}.
     */
    protected DependencyManager.LazyNonNullValue<MelvalorImpl> melvalor;

    /**
     * AppLifecycleManager. Initialized in {@link #initialize()}.
     */
    @Nullable
    private AppLifecycleManager appLifecycleManager;

    /**
     * CampaignDispatcher. Initialized in {@link #initialize()}.
     */
    protected CampaignDispatcher campaignDispatcher;

    /**
     * Flag if the Context is active. Do not change directly. Use {@link #setActive(boolean)} on main
     * thread.
     */
    private volatile boolean active;

    /**
     * Event JSON for the page. Set in {@link #setItem(JSONObject)}.
     */
    private String itemJson;

    /**
     * The time on page timeout. Initialized from the timeOnPageTimeout config value at
     * {@link #startTimeOnPageTimer()}.
     */
    private long timeoutMillis;

    /**
     * The start time for the current on-page timer, based on System.currentTimeMillis().
     */
    private long startTimeMillis;

    /**
     * TimeOnPage runnable.
     */
    private SafetyUtil.SafeRunnable timeOnPageRunnable = new SafetyUtil.SafeRunnable() {
        @Override
        @MainThread
        public void runImpl() {
            SafetyUtil.assertOnMain();
            // Report the old timer, and start a new one.
            reportTimeOnPage();
            startTimeOnPageTimer();
        }
    };

    /**
     * Weak wrapper of the TimeOnPage runnable, posted to the main handler.
     */
    private final SafetyUtil.WeakSafeRunnable timeOnPageTask =
            new SafetyUtil.WeakSafeRunnable(timeOnPageRunnable);


    /**
     * Main constructor. {@link #initialize()} will be called internally.
     *
     * @param target target name
     */
    ContextImpl(@NonNull String target) {
        // The target must be set before initialize(), because setActive logs it.
        this.target = target;
        initialize();
    }

    /**
     * Read from the config if we should check the app lifecycle.
     *
     * @return the contextChecksAppState config value
     */
    private boolean isAppStateCheckEnabled() {
        Boolean flag = config.getBoolean("contextChecksAppState");
        return flag != null && flag; // treat unknown or non-true as off
    }

    /**
     * Start the new time on page timer for the current page. Do nothing if the timeout is not
     * positive. The timeout is read from the config.
     */
    @MainThread
    private void startTimeOnPageTimer() {
        Double timeoutSeconds = config.getDouble("timeOnPageTimeout");
        // Config holds seconds, the timer needs milliseconds; for example 2.5 becomes 2500.0. A
        // missing value stays null, so no timer starts.
        Double timeout = (timeoutSeconds == null) ? null : (timeoutSeconds * 1000);
        // A timer runs only while the context is active, a page item is set, and the app lifecycle
        // state is "active". Otherwise the state is cleared, so a startTimeMillis of 0 always
        // means no timer is running.
        if (!isActive() || itemJson == null || appLifecycleManager == null
                || !"active".equals(appLifecycleManager.getState())
                || timeout == null || timeout <= 0) {
            // Reset before returning below.
            startTimeMillis = 0;
            SafetyUtil.sMainHandler.removeCallbacks(timeOnPageTask);
        } else {
            // longValue() drops any fraction of a millisecond; for example 0.0015 seconds becomes
            // 1 ms.
            timeoutMillis = timeout.longValue();
            startTimeMillis = System.currentTimeMillis();

            // The delayed task runs timeOnPageRunnable. It reports this period and schedules the
            // next one, so a page left open produces one ping per timeout period.
            SafetyUtil.runAfterDelay(timeoutMillis, SafetyUtil.sMainHandler, timeOnPageTask);
        }
    }

    /**
     * End the current time on page timer. Main thread only method.
     */
    @MainThread
    private void reportTimeOnPage() {
        SafetyUtil.assertOnMain();
        String localEventJson = itemJson;

        // A startTimeMillis of 0 means no timer is running, so nothing is reported. Calling this
        // twice in a row therefore sends one ping at most.
        if (startTimeMillis != 0 && localEventJson != null) {
            long duration = System.currentTimeMillis() - startTimeMillis;
            // The duration is capped at the timeout, so a late callback never reports more than
            // one period. For example, with a 30000 ms timeout and 31200 ms elapsed, 30000 is
            // sent.
            duration = Math.min(duration, timeoutMillis);
            melvalor.get().trackPing(localEventJson, duration);
        }

        // Always reset all timer state even if there wasn't an active timer started,
        // since this method could be called twice in a row.
        startTimeMillis = 0;
        SafetyUtil.sMainHandler.removeCallbacks(timeOnPageTask);
    }

    /**
     * Set active state for the Context and do campaign request.
     *
     * @param active true for active state, false for not active
     */
    private void setActive(boolean active) {
        // Repeating the current state does nothing, so dispatch, logging and time reporting happen
        // once per transition.
        if (active == this.active) {
            return;
        }
        if (active) { // if active
            this.active = true;
            Logger.log(3000, "Context", null, "[", target, "] ACTIVE");
            // The target is registered with the dispatcher before dispatch is enabled for it.
            ensureSessionStarted();

            campaignDispatcher.setDispatchAllowed(true, target);
        } else {
            this.active = false;
            Logger.log(3000, "Context", null, "[", target, "] Not active");

            campaignDispatcher.setDispatchAllowed(false, target);

            // reportTimeOnPage() also happens for app Background events in the resume()/pause() flow
            // independently of this logic if appropriate.
            reportTimeOnPage();
        }
    }

    /**
     * Save information about current item. Every page tracking call goes here. Main thread only
     * method.
     *
     * @param itemObject the JSON of the catalog object representing the page
     */
    @MainThread
    private void setItem(@Nullable JSONObject itemObject) {
        SafetyUtil.assertOnMain();
        // The previous page's time is reported before its JSON is replaced; otherwise that time
        // would be lost.
        if (itemJson != null) {
            reportTimeOnPage(); // report old page data
        }
        // The old item is cleared even when the new one is null or fails to sparsify. In that case
        // no page is set and no timer starts.
        itemJson = null; // clean up from the old data
        if (itemObject != null) {
            JSONObject json = PromoteUtil.sparsifyItem(itemObject);
            if (json != null) {
                itemJson = json.toString();
            }
        }
        if (itemJson != null) {
            startTimeOnPageTimer(); // start new page timer
        }
    }

    /**
     * This method sends track action message for the target with passed data.
     *
     * @param data             action data
     * @param action           action name
     * @param itemActionBundle additional details about the Interaction with the Item
     */
    private void sendEvent(@NonNull JSONObject data, @NonNull String action, @Nullable String itemActionBundle) {
        ensureSessionStarted();
        // When a distinct itemActionBundle is given, it becomes the tracked action name and the
        // original action moves into ".itemAction". For example, action "View Item" with bundle
        // "Compare" is tracked as "Compare" with ".itemAction" set to "View Item".
        if (StringUtil.isValid(itemActionBundle) && !itemActionBundle.equals(action)) {
            // Check if itemActionBundle is not blank and action name is different
            JSONUtil.put(data, ".itemAction", action);
            melvalor.get().trackAction(itemActionBundle, target, data);
        } else {
            melvalor.get().trackAction(action, target, data);
        }

    }
    /**
     * This method is used by promote item action tracking methods.
     *
     * @param item           ({@link Item})
     * @param action         action that is being reported.
     */
    private void trackItemEvent(@Nullable final Item item, final String action) {
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            @MainThread
            public void runImpl() {
                SafetyUtil.assertOnMain();
                // Availability is checked again here because it can change between posting the
                // task and running it.
                if (melvalor.get().isUnavailable()) return;
                if (item != null) {
                    JSONObject itemJSON = item.toJSONObject();
                    // Item events with a missing or invalid item are dropped without sending
                    // anything.
                    if (itemJSON != null && !PromoteUtil.isRequiredObjectMissing(itemJSON, "item")) {
                        PromoteUtil.logUnknownItemFields(itemJSON);
                        JSONObject sparseItem = PromoteUtil.sparsifyItem(itemJSON);
                        // If the item cannot be sparsified, no event is sent.
                        if (sparseItem == null) return;

                        JSONObject data = new JSONObject();
                        JSONUtil.put(data, ".item", sparseItem.toString());
                        sendEvent(data, action, null);
                    }

                }
            }
        });
    }

    /**
     * Report clickthrough for a campaign by id.
     * Main thread only method.
     *
     * @param campaignId unique id of the campaign/experience
     * @param piks       used product ids (optional)
     */
    @MainThread
    private void trackNotificationClick(String campaignId, String piks, boolean isTest) {
        SafetyUtil.assertOnMain();
        if (!StringUtil.isValid(campaignId)) {
            return;
        }
        // The "c" stat marks a clickthrough. Test campaigns are sent to test tracking with the
        // same stat.
        JSONObject stat = BaseCampaign.buildStatObjectForIds("c", campaignId, piks, false);
        JSONArray statsArray = new JSONArray();
        statsArray.put(stat);
        // The prefix only changes the log text.
        String prefix = isTest ? "test" : "";
        Logger.log(3000, "Notification", null, "Found ", prefix, " experience [", campaignId, "], tracking click");
        trackStats(statsArray, isTest);
    }

    /**
     * Track campaign status changes to Melvalor app for this context.
     *
     * @param campaignsStats - list of campaign stats to be sent.
     * @param isTest         - test environment flag.
     */
    private void trackStats(@NonNull JSONArray campaignsStats, boolean isTest) {
        String statsFormat = campaignsStats.toString();
        Logger.log(3000, "Context", null, "[", target, "] Tracking ", isTest ? "test" : "", " stats: ", statsFormat);
        ensureSessionStarted();
        melvalor.get().trackCampaignStatus(statsFormat, isTest);
    }

    /**
     * Performs a tracking action for event related to item.
     *
     * @param expectedType      the key for item type field - "item", "category" or "tag"
     * @param action            additional details about the interaction, sent as the action if set
     * @param catalogObjectType the action name being reported
     * @param item              relevant item object (tag, category or item itself) on a page which will be
     *                          reported.
     */
    private void trackViewItem(@NonNull final String expectedType, @Nullable final String action,
                               @NonNull final String catalogObjectType, @Nullable final Item item) {

        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            @MainThread
            public void runImpl() {
                SafetyUtil.assertOnMain();
                if (melvalor.get().isUnavailable()) return;

                // Any item that is null or invalid falls through to setItem(null). This ends the
                // previous page's timer and leaves no page set.
                JSONObject itemObject = null;
                if (item != null) {
                    itemObject = item.toJSONObject();
                    if (itemObject != null
                            && PromoteUtil.itemHasRequiredStringFields(itemObject, expectedType)) {
                        PromoteUtil.logUnknownItemFields(itemObject);
                        // The page is recorded before the event is sent, so the old page's time is
                        // reported and the new timer starts first.
                        setItem(itemObject);
                        JSONObject data = new JSONObject();
                        JSONUtil.put(data, ".item", itemObject.toString());
                        // actionDetails is passed as the bundle, so when set it replaces the view
                        // action name.
                        sendEvent(data, catalogObjectType, action);
                        return;
                    }
                }
                setItem(null);
            }
        });
    }

    /**
     * Returns whether activation (state transition Inactive -> Active) or, for false, deactivation
     * should be allowed.
     *
     * @param inactive true for performing inactive-to-active transition
     * @return whether the transition is allowed
     */
    protected boolean isActivationAllowed(boolean inactive) {
        // If app state checking is enabled in config:
        //  - Allow switching to ACTIVE when app state is currently ACTIVE
        //  - Allow switching to INACTIVE when app state is currently BACKGROUND
        // Otherwise:
        //  - Allow activation while running, and deactivation only when not running
        if (inactive) {
            // Activation needs a running instance. With app state checks enabled, the app
            // lifecycle state must also be "active", and a missing manager blocks activation.
            return melvalor.get().isRunning()
                    && (!isAppStateCheckEnabled() ||
                    (appLifecycleManager != null && "active".equals(appLifecycleManager.getState())));
        } else {
            // Deactivation is always allowed once the instance is not running. While it is
            // running, deactivation needs app state checks enabled and either no lifecycle manager
            // or a "background" state.
            return !melvalor.get().isRunning()
                    || (isAppStateCheckEnabled() &&
                    (appLifecycleManager == null || "background".equals(appLifecycleManager.getState())));
        }
    }

    /**
     * Registers this context's target with the campaign dispatcher.
     */
    @MainThread
    protected void ensureSessionStarted() {
        SafetyUtil.assertOnMain();

        if (melvalor.get().isUnavailable()) return;

        // Every tracking path calls this first, so the target is registered before any event or
        // stat is sent.
        campaignDispatcher.registerContext(target);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addToCart(@NonNull final LineItem lineItem) {

        // This early check avoids posting work while unavailable. The posted task checks again
        // when it runs.
        if (melvalor.get().isUnavailable()) return;

        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            @MainThread
            public void runImpl() {
                SafetyUtil.assertOnMain();
                if (melvalor.get().isUnavailable()) return;
                if (lineItem != null) {
                    JSONObject lineItemJSON = lineItem.toJSONObject();
                    if (lineItemJSON != null && !PromoteUtil.isRequiredObjectMissing(lineItemJSON, "lineItem")) {
                        PromoteUtil.logUnknownLineItemFields(lineItemJSON);
                        JSONObject sparseItem = PromoteUtil.sparsifyLineItem(lineItemJSON);
                        // A line item that cannot be sparsified is dropped without an event.
                        if (sparseItem == null) return;
                        JSONObject data = new JSONObject();

                        JSONUtil.put(data, ".lineItem", sparseItem.toString());
                        sendEvent(data, "Add To Cart", null);
                    }
                }
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void comment(@NonNull Item item) {
        if (melvalor.get().isUnavailable()) return;
        trackItemEvent(item, "Comment");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void favorite(@NonNull Item item) {
        if (melvalor.get().isUnavailable()) return;
        trackItemEvent(item, "Favorite");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isActive() {
        return active;
    }

    /**
     * Initialize components from dependency manager. This method is called from constructor and
     * during re-initialization.
     */
    void initialize() {
        // Timer state is zeroed before setActive(false). Deactivating then sends no time-on-page
        // ping through the outgoing dependencies.
        startTimeMillis = 0;
        SafetyUtil.sMainHandler.removeCallbacks(timeOnPageTask);
        // In the constructor, active is still false, so this returns early and never touches the
        // not yet assigned campaignDispatcher. On re-initialization it runs with the previous
        // dependencies before they are replaced below.
        setActive(false);

        // Dependencies are replaced only after deactivation, so later calls use the new config,
        // instance and dispatcher.
        config = DependencyManager.getConfig();
        melvalor = DependencyManager.lazyGetMelvalor();
        appLifecycleManager = DependencyManager.getAppLifecycleManager();
        campaignDispatcher = DependencyManager.getCampaignDispatcher();
    }

    /**
     * {@inheritDoc}
     * <p/>
     * Main thread only public method but it is safe to be called from any thread.
     */
    @Override
    public void purchase(@NonNull final Order order) {

        if (melvalor.get().isUnavailable()) return;

        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            @MainThread
            public void runImpl() {
                SafetyUtil.assertOnMain();
                if (melvalor.get().isUnavailable()) return;
                if (order != null) {
                    JSONObject orderJSON = order.toJSONObject();
                    if (orderJSON != null && !PromoteUtil.isRequiredObjectMissing(orderJSON, "order")) {
                        PromoteUtil.logUnknownOrderFields(orderJSON);
                        JSONObject sparseItem = PromoteUtil.sparsifyLineItemsInOrder(orderJSON);
                        // An order whose line items cannot be sparsified is dropped without an
                        // event.
                        if (sparseItem == null) return;
                        JSONObject data = new JSONObject();
                        JSONUtil.put(data, ".order", sparseItem.toString());
                        sendEvent(data, "Purchase", null);
                    }


                }
            }
        });
    }

    /**
     * {@inheritDoc}
     * <p/>
     * Main thread only public method but it is safe to be called from any thread.
     */
    @Override
    public void review(@NonNull Item item) {
        review(item, null);
    }

    /**
     * Activates the context if allowed, enables campaign dispatch and restarts the time on page
     * timer if it is stopped.
     */
    @MainThread
    protected void resume() {
        SafetyUtil.assertOnMain();
        // Activation happens only on a real transition that isActivationAllowed permits. Later
        // steps run only if the context ends up active.
        if (!isActive() && isActivationAllowed(true)) {
            setActive(true);
        }
        if (!isActive()) return;
        // With app state checks on, dispatch is re-enabled only while the lifecycle state is
        // "active". With checks off, it is always re-enabled.
        if (isAppStateCheckEnabled()) {
            if (appLifecycleManager != null && "active".equals(appLifecycleManager.getState())) {
                ensureSessionStarted();
                campaignDispatcher.setDispatchAllowed(true, target);
            }
        } else {
            ensureSessionStarted();
            campaignDispatcher.setDispatchAllowed(true, target);
        }
        // A running timer is left alone, so resuming never restarts the current period.
        if (startTimeMillis == 0) { // If timer stopped by lifecycle, resume it
            startTimeOnPageTimer();
        }
    }

    /**
     * Deactivates the context if allowed, and stops campaign dispatch and the time on page timer
     * when the app is not active.
     */
    @MainThread
    protected void pause() {
        SafetyUtil.assertOnMain();
        if (isActive() && isActivationAllowed(false)) {
            setActive(false);
        }
        // The page may be cleared even when the context stays active. This reports its time and
        // stops the timer.
        if (melvalor.get().shouldClearItem()) {
            setItem(null);
        }
        if (!isActive()) return;
        if (isAppStateCheckEnabled()) {
            // With app state checks on, dispatch stops whenever the app is not in the "active"
            // state, even if the context stays active.
            if (appLifecycleManager == null || !"active".equals(appLifecycleManager.getState())) {
                campaignDispatcher.setDispatchAllowed(false, target);
            }
        }
        // Time on page is closed out only when the app is not in the "active" state, for example
        // when it is in the background. resume() starts a new timer afterwards.
        if (appLifecycleManager == null || !"active".equals(appLifecycleManager.getState())) {
            reportTimeOnPage();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCampaignHandler(@Nullable CampaignHandler campaignHandler,
                                   @NonNull final String name) {
        final CampaignHandler safeHandler = campaignHandler;
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                setCampaignHandlerInternal(safeHandler, name, true);
            }
        });
    }

    @MainThread
    void setCampaignHandlerInternal(@Nullable CampaignHandler campaignHandler, @NonNull String name, boolean validate) {
        SafetyUtil.assertOnMain();
        if (melvalor.get().isUnavailable()) return;
        ensureSessionStarted();
        // The "evg" prefix is reserved in any letter case. POSIX locale lowercasing keeps the
        // check independent of the device language, so "EVG" always matches. Callers passing
        // validate=false skip this check.
        if (validate && name.toLowerCase(Constants.LOCALE_POSIX).startsWith("evg")) {
            Logger.log(1000, "Context", null, "[", target, "] Ignoring setCampaignHandler for target [", name,
                    "], prefix '", "evg", "' is reserved");
        } else {
            campaignDispatcher.setHandler(campaignHandler, target, name);
        }
    }

    /**
     * {@inheritDoc}
     * <p/>
     * Main thread only public method but it is safe to be called from any thread.
     *
     * @see #review(Item)
     */
    @Override
    public void review(@NonNull final Item item, @Nullable final Review review) {

        if (melvalor.get().isUnavailable()) return;
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            @MainThread
            public void runImpl() {
                SafetyUtil.assertOnMain();
                if (melvalor.get().isUnavailable()) return;
                if (item != null) {
                    JSONObject itemJSON = item.toJSONObject();

                    if (itemJSON != null && !PromoteUtil.isRequiredObjectMissing(itemJSON, "item")) {
                        JSONObject data = new JSONObject();
                        if (review != null) {
                            JSONObject reviewJSON = review.toJSONObject();
                            if (reviewJSON != null) {
                                PromoteUtil.logUnknownReviewFields(reviewJSON);
                                JSONUtil.put(data, ".review", reviewJSON.toString());
                            }
                        }
                        PromoteUtil.logUnknownItemFields(itemJSON);
                        JSONObject sparseItem = PromoteUtil.sparsifyItem(itemJSON);

                        // A review is sent only with a sparsified item. If sparsifying fails, the
                        // review JSON built above is discarded.
                        if (sparseItem == null) return;
                        JSONUtil.put(data, ".item", sparseItem.toString());
                        sendEvent(data, "Review", null);
                    }
                }
            }
        });
    }

    /**
     * {@inheritDoc}
     * <p/>
     * Main thread only public method but it is safe to be called from any thread.
     */
    @Override
    public void share(@NonNull Item item) {
        if (melvalor.get().isUnavailable()) return;
        trackItemEvent(item, "Share");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void trackAction(@NonNull final String action) {
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            @MainThread
            public void runImpl() {
                SafetyUtil.assertOnMain();
                if (melvalor.get().isUnavailable()) return;
                ensureSessionStarted();
                melvalor.get().trackAction(action, target, null);
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void trackClickthrough(@NonNull final Campaign campaign) {
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                if (melvalor.get().isUnavailable()) return;
                // Control group users never report clickthroughs, because they were not shown the
                // campaign.
                if (campaign.isControlGroup()) {
                    Logger.log(1000, "Context", null, "[", target,
                            "] Ignoring invalid clickthrough for user in control group on campaign [",
                            campaign.getCampaignName(), ":", campaign.getCampaignId(), "]");
                    return;
                }
                JSONArray campaignsStats =
                        BaseCampaign.buildStatArray(campaign, "c");
                Logger.log(3000, "Context", null, "[", target, "] Tracking clickthrough for campaign [",
                        campaign.getCampaignName(), ":", campaign.getCampaignId(), "]");
                ensureSessionStarted();
                // The campaign must be a BaseCampaign instance for this cast to succeed.
                trackStats(campaignsStats, ((BaseCampaign) campaign).isTest);
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void trackDismissal(@NonNull final Campaign campaign) {
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                if (melvalor.get().isUnavailable()) return;
                if (campaign.isControlGroup()) {
                    Logger.log(1000, "Context", null, "[", target,
                            "] Ignoring invalid dismissal for user in control group on campaign [",
                            campaign.getCampaignName(), ":", campaign.getCampaignId(), "]");
                    return;
                }
                JSONArray campaignsStats =
                        BaseCampaign.buildStatArray(campaign, "d");
                Logger.log(3000, "Context", null, "[", target, "] Tracking dismissal for campaign [",
                        campaign.getCampaignName(), ":", campaign.getCampaignId(), "]");
                ensureSessionStarted();
                trackStats(campaignsStats, ((BaseCampaign) campaign).isTest);
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void trackImpression(@NonNull final Campaign campaign) {
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                if (melvalor.get().isUnavailable()) return;
                // Impressions have no control group check, unlike clickthrough and dismissal.
                JSONArray campaignsStats =
                        BaseCampaign.buildStatArray(campaign, "i");
                Logger.log(3000, "Context", null, "[", target, "] Tracking impression for campaign [",
                        campaign.getCampaignName(), ":", campaign.getCampaignId(), "]");
                ensureSessionStarted();
                trackStats(campaignsStats, ((BaseCampaign) campaign).isTest);
            }
        });
    }

    /**
     * {@inheritDoc}
     * <p/>
     * Main thread only public method but it is safe to be called from any thread.
     *
     * @see #viewItem(Item)
     */
    @Override
    public void viewCategory(@Nullable Category category) {
        viewCategory(category, null);
    }

    /**
     * {@inheritDoc}
     * <p/>
     * Main thread only public method but it is safe to be called from any thread.
     */
    @Override
    public void viewCategory(@Nullable Category category, @Nullable String actionDetails) {
        if (melvalor.get().isUnavailable()) return;
        trackViewItem("category", actionDetails, "View Category", category);
    }

    /**
     * {@inheritDoc}
     * <p/>
     * Main thread only public method but it is safe to be called from any thread.
     */
    @Override
    public void viewItem(@Nullable Item item) {
        viewItem(item, null);
    }

    /**
     * {@inheritDoc}
     * <p/>
     * Main thread only public method but it is safe to be called from any thread.
     */
    @Override
    public void viewItem(@Nullable Item item, @Nullable String actionDetails) {
        if (melvalor.get().isUnavailable()) return;
        trackViewItem("item", actionDetails, "View Item", item);
    }

    /**
     * {@inheritDoc}
     * <p/>
     * Main thread only public method but it is safe to be called from any thread.
     */
    @Override
    public void viewItemDetail(@Nullable Item item) {
        viewItemDetail(item, null);
    }

    /**
     * {@inheritDoc}
     * <p/>
     * Main thread only public method but it is safe to be called from any thread.
     */
    @Override
    public void viewItemDetail(@Nullable Item item, @Nullable String actionDetails) {
        if (melvalor.get().isUnavailable()) return;
        trackViewItem("item", actionDetails, "View Item Detail", item);
    }

    /**
     * {@inheritDoc}
     * <p/>
     * Main thread only public method but it is safe to be called from any thread.
     */
    @Override
    public void viewTag(@Nullable Tag tag) {
        viewTag(tag, null);
    }

    /**
     * {@inheritDoc}
     * <p/>
     * Main thread only public method but it is safe to be called from any thread.
     */
    @Override
    public void viewTag(@Nullable Tag tag, @Nullable String actionDetails) {
        if (melvalor.get().isUnavailable()) return;
        trackViewItem("tag", actionDetails, "View Tag", tag);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void trackClickthrough(@NonNull final Intent intent) {
        // The extra is checked on the calling thread, so intents without it post no work.
        if (intent == null || !intent.hasExtra("evg-eid")) return;
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                // Only the presence of "evg-t" marks a test campaign; its value is never read.
                trackNotificationClick(
                        intent.getStringExtra("evg-eid"),
                        intent.getStringExtra("evg-piks"),
                        intent.hasExtra("evg-t"));

                // Removing the id makes a second call with the same Intent return early, so one
                // click is counted once.
                intent.removeExtra("evg-eid");
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void trackClickthrough(@NonNull final Map<String, String> intentData) {
        if (intentData == null || !intentData.containsKey("evg-eid")) return;

        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                trackNotificationClick(
                        intentData.get("evg-eid"),
                        intentData.get("evg-piks"),
                        intentData.containsKey("evg-t")
                );
                // The same single-count rule applies here. The map must be mutable, or remove
                // throws UnsupportedOperationException.
                intentData.remove("evg-eid");
            }
        });
    }

    /** The app came to the foreground. */
    @MainThread
    void onResume() {
        resume();
    }

    /** The app left the foreground. */
    @MainThread
    void onPause() {
        pause();
    }
}
