package com.melvalor.android.internal;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.util.DeviceUtil;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.NetworkingUtil;
import com.melvalor.android.internal.util.Persistence;
import com.melvalor.android.internal.util.SafetyUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles five things related to posting events:
 * - Batching multiple events in a single post
 * - Storing events on disk to prevent loss when app is killed
 * - Retrying failures and exponential backoff for failed operations
 * - Throttling posts
 * - Dropping events when the queue is full
 *
 */
class EventQueue {
    private Config config;
    private Sender sender;

    /** Whether the queue is allowed to attempt sending. Modified on the main thread. */
    private boolean sendingAllowed;

    /** The async result listener reference notified on success. */
    volatile WeakReference<Sender.ArraySuccessCallback> successListenerRef;

    /** The async result listener reference notified on failure. */
    volatile WeakReference<Sender.FailureCallback> failureListenerRef;

    // Queued, but not sent, events (in order).
    private ArrayList<JSONObject> queue = new ArrayList<>();

    // An estimate of the UTF-8 size of all the events in queue.
    private int queuedBytes;

    /** The time of the batch at the beginning of the throttle window. */
    private long throttleWindowStart;

    /** The number of events that have happened in the current throttle window, including current. */
    private int eventsInWindow;

    // The event request that has been sent and not complete yet.
    @Nullable private JSONArray inFlightEvents;
    @Nullable private UUID inFlightRequestId;

    // Time to wait before sending events after system resume.
    private long delayOnResumeMs;

    // Number of events in a given interval allowed to be queued.
    private int eventThrottleLimit;

    // Interval for event throttling in ms.
    private long eventThrottleIntervalMs;

    // A timer used to retry sending a failed batch. Modified on the main thread only
    private final SafetyUtil.Timer retryTimer = new SafetyUtil.Timer(SafetyUtil.sMainHandler, new SafetyUtil.SafeRunnable() {
        @MainThread
        @Override
        public void runImpl() {
            // Ignores a fire after cancel; cancelling here marks no retry as pending, so
            // sendPendingIfIdle can send again.
            if (retryTimer.isCancelledOrNotStarted()) return;
            retryTimer.cancel();
            trySend();
        }
    });

    // Amount of time to wait before retrying a failed batch, since last success.
    // This is an exponential backoff between a minimum and a maximum retry delay.
    private long currentRetryDelay;

    /** The delay in millis used the first time a failure happens. */
    private long minRetryDelay;

    /** The maximum delay in millis between two retries. */
    private long maxRetryDelay;

    /** The maximum number of events in the queue. */
    private int maxEventsInQueue;

    EventQueue() {
        // Must be read before initialize(), because resetState() deletes this file.
        JSONArray saved = Persistence.loadJSONArrayFromFile("Melvalor-events");
        initialize();

        // restore saved events at the front of the queue
        if (saved != null) {
            // Restored events go to the front, ahead of anything added later.
            enqueueEvents(saved, 0);
        }
    }

    @MainThread
    private void trySend() {
        SafetyUtil.assertOnMain();
        // Only one request is in flight at a time.
        if (inFlightEvents != null) return;
        if (queue.size() == 0) {
            currentRetryDelay = 0;
            return;
        }
        // Without an endpoint, events stay queued and the backoff restarts from zero.
        if (sender.eventsUri == null) {
            currentRetryDelay = 0;
            return;
        }

        JSONArray batch = dequeueBatch();
        if (batch.length() > 0) {
            Logger.log(4000, "Events", null, "Attempting to send ", Integer.toString(batch.length()), " events");
            // The request id is what the callbacks match against to ignore stale responses.
            inFlightEvents = batch;
            inFlightRequestId = sender.sendEvents(
                    inFlightEvents,
                    DeviceUtil.timeZoneString(),
                    new WeakReference<>(successListener),
                    new WeakReference<>(failureListener));
        }
    }

    private void scheduleRetry() {
        // Called when sending is enabled or after a failed batch.
        if (inFlightEvents != null || !sendingAllowed) {
            return;
        }
        retryTimer.restartWithDelay(currentRetryDelay);
    }

    private void sendPendingIfIdle() {
        if (inFlightEvents != null || !retryTimer.isCancelledOrNotStarted() || !sendingAllowed) {
            return;
        }
        trySend();
    }

    /**
     * Trims the batch down based on the request size limit and maximum number of events allowed in
     * an event request.
     */
    @NonNull
    private JSONArray dequeueBatch() {
        int batchSize = 0;
        JSONArray batch = new JSONArray();
        int i = 0;

        for (i = 0; i < queue.size(); i++) {
            JSONObject event = queue.get(i);
            int eventSize = sizeInBytes(event);
            batchSize += eventSize;
            // Stops before the event that would push the batch over 102400 bytes or past 50
            // events; i is then the count taken. E.g. 30000-byte events give 3 per batch (90000; a
            // fourth makes 120000).
            if (batchSize > 102400 || i >= 50) {
                break;
            }
            batch.put(event);
            queuedBytes -= eventSize;
        }

        // Removes exactly the batched events from the front of the queue.
        queue.subList(0, i).clear();
        return batch;
    }

    private void enforceQueueLimits() {
        boolean softExceeded = queue.size() > maxEventsInQueue;
        if (softExceeded) {
            Logger.log(1000, "Events", null, "The number of queued events ",
                    Integer.toString(queue.size()), " exceeded the limit ",
                    Integer.toString(maxEventsInQueue), ", dropping the excess.");
            // Drops the oldest first, e.g. 1005 queued with a limit of 1000 drops the first 5.
            for (JSONObject o : queue.subList(0, queue.size() - maxEventsInQueue)) {
                queuedBytes -= sizeInBytes(o);
            }
            queue.subList(0, queue.size() - maxEventsInQueue).clear();
        }
        if (!softExceeded && queuedBytes <= 1048576) {
            return;
        }

        // Walks from the oldest, subtracting sizes until at most 1048576 bytes remain. E.g.
        // 1100000 bytes with 30000-byte events drops two, leaving 1040000.
        int bytesOverage = queuedBytes;
        int numToDelete = 0;
        for (JSONObject o : queue) {
            if (bytesOverage <= 1048576) {
                break;
            }
            numToDelete++;
            bytesOverage -= sizeInBytes(o);
        }

        if (numToDelete > 0) {
            Logger.log(1000, "Events", null, "The number of estimated bytes in the queue " +
                    "exceeded the limit of ", Integer.toString(1048576), ", " +
                    "dropping ", Integer.toString(numToDelete), " events.");
            queue.subList(0, numToDelete).clear();
        }
        queuedBytes = bytesOverage;
    }

    /**
     * @param index The index at which to add the events.
     */
    private void enqueueEvents(@NonNull JSONArray events, int index) {
        // Non-object entries and events over 102400 bytes are dropped, so every queued event fits
        // a batch alone and dequeueBatch always takes at least one.
        ArrayList<JSONObject> eventsToAdd = new ArrayList<>();
        int bytesToAdd = 0;

        for (int i = 0; i < events.length(); i++) {
            JSONObject event = JSONUtil.arrayGetJSONObject(events, i);
            if (event == null) {
                Object rawEvent = JSONUtil.arrayGet(events, i);
                Logger.log(1000, "Events", null, "Dropping non-JSONObject event: ", rawEvent == null ? null : rawEvent.toString());
                continue;
            }
            int sizeEstimate = sizeInBytes(event);
            if (sizeEstimate > 102400) {
                Logger.log(1000, "Events", null, "Dropping an event that is too large to fit in a single request");
                continue;
            }
            bytesToAdd += sizeEstimate;
            eventsToAdd.add(event);
        }

        queuedBytes += bytesToAdd;
        if (eventsToAdd.size() > 0) {
            Logger.log(3000, "Events", null, "Enqueuing ", Integer.toString(eventsToAdd.size()), " events.");
            // Index 0 is used for restored and retried events, the end for new ones.
            queue.addAll(index, eventsToAdd);
            // Limits drop from the front, so re-enqueued events are the first to be dropped.
            enforceQueueLimits();
        }
    }

    private void appendEvents(@NonNull JSONArray events) {
        enqueueEvents(events, queue.size());
    }

    /** An estimate of the UTF-8 size of the event in bytes. */
    private int sizeInBytes(@NonNull JSONObject event) {
        // Counts only the event's own JSON text, not array brackets or separators.
        return event.toString().getBytes(Constants.CHARSET_UTF_8).length;
    }

    @MainThread
    private void notifyFailure(@NonNull UUID requestId, @Nullable Sender.Response2 response, @NonNull Exception e) {
        SafetyUtil.assertOnMain();
        if (failureListenerRef == null) {
            return;
        }
        Sender.FailureCallback f = failureListenerRef.get();
        if (f == null) {
            return;
        }
        f.onFailure(this, requestId, response, e);
    }

    @MainThread
    private void notifySuccess(@NonNull UUID requestId, @NonNull Sender.Response2 response, @NonNull JSONArray events) {
        SafetyUtil.assertOnMain();
        if (successListenerRef == null) {
            return;
        }
        Sender.ArraySuccessCallback f = successListenerRef.get();
        if (f == null) {
            return;
        }
        f.onArraySuccess(this, requestId, response, events);
    }

    private final Sender.ArraySuccessCallback successListener = new Sender.ArraySuccessCallback() {
        @MainThread
        @Override
        public void onArraySuccess(@NonNull Object sender, @NonNull UUID requestId, @NonNull Sender.Response2 response, @NonNull JSONArray sentEvents) {
            SafetyUtil.assertOnMain();
            // Callbacks from a replaced sender or an earlier request are ignored.
            if (sender != EventQueue.this.sender || !requestId.equals(inFlightRequestId)) {
                return;
            }
            Logger.log(3000, "Events", null, "Successfully sent ", Integer.toString(inFlightEvents.length()), " events.");
            notifySuccess(requestId, response, sentEvents);
            // current batch was successful, clear retry delay and in-flight state
            EventQueue.this.retryTimer.cancel();
            currentRetryDelay = 0;
            // In-flight state must be cleared before sendPendingIfIdle, which returns while a
            // batch is in flight.
            inFlightEvents = null;
            inFlightRequestId = null;
            sendPendingIfIdle();
        }
    };

    private final Sender.FailureCallback failureListener = new Sender.FailureCallback() {
        @MainThread
        @Override
        public void onFailure(@NonNull Object sender, @NonNull UUID requestId, @Nullable Sender.Response2 response, @NonNull Exception e) {
            SafetyUtil.assertOnMain();
            if (sender != EventQueue.this.sender || !requestId.equals(inFlightRequestId)) {
                return;
            }

            notifyFailure(requestId, response, e);

            // current batch failed, retry (re-enqueue at start of backlog).
            if (NetworkingUtil.connectivityProblemForError(e) != 0) {
                Logger.log(3000, "Events", null, "Re-enqueuing ", Integer.toString(inFlightEvents.length()), " events to send later: ", e.toString());
                enqueueEvents(inFlightEvents, 0);
                // Backoff runs 1000, 2000, 4000 ... 512000, then caps at 600000 ms; a smaller
                // resume delay is lifted to the minimum.
                if (currentRetryDelay < minRetryDelay) {
                    currentRetryDelay = minRetryDelay;
                } else {
                    currentRetryDelay = Math.min(2 * currentRetryDelay, maxRetryDelay);
                }
                // Cleared before scheduleRetry, which does nothing while a batch is in flight.
                inFlightEvents = null;
                inFlightRequestId = null;
                EventQueue.this.retryTimer.cancel();
                scheduleRetry();
            } else {  // non-retryable error, discard the events.
                Logger.log(1000, "Events", null, "Dropping ", Integer.toString(inFlightEvents.length()), " events that failed to send: ", e.toString());
                currentRetryDelay = 0;
                inFlightEvents = null;
                inFlightRequestId = null;
                EventQueue.this.retryTimer.cancel();
                sendPendingIfIdle();
            }
        }
    };

    /** Allow sending events after onResume. */
    @MainThread
    void enableSending() {
        SafetyUtil.assertOnMain();
        if (!sendingAllowed) {
            Logger.log(4000, "Events", null, "Allowing sending/attempting");
            // The first attempt after resume waits delayOnResumeMs.
            currentRetryDelay = delayOnResumeMs;
            sendingAllowed = true;
        }
        // Also runs when sending was already allowed, restarting the timer with the current delay.
        scheduleRetry();
    }

    /** Cancel scheduled and stop any future events from being sent. */
    @MainThread
    void disableSending() {
        SafetyUtil.assertOnMain();
        retryTimer.cancel();
        if (sendingAllowed) {
            Logger.log(4000, "Events", null, "Disallowing sending/attempting");
        }
        sendingAllowed = false;
    }

    void loadThrottleConfig() {
        if (config == null) return;
        Number val = config.getValue(Number.class, "delayOnResume", false);
        // Config values are seconds, e.g. 2.5 becomes 2500 ms; missing keys keep the defaults from
        // initialize().
        if (val != null) delayOnResumeMs = (long) (val.doubleValue() * 1000);
        val = config.getValue(Number.class, "eventThrottleLimit", false);
        if (val != null) eventThrottleLimit = val.intValue();
        val = config.getValue(Number.class, "eventThrottleInterval", false);
        if (val != null) eventThrottleIntervalMs = (long) (val.doubleValue() * 1000);
        val = config.getValue(Number.class, "maxEventsInQueue", false);
        if (val != null) maxEventsInQueue = val.intValue();
    }

    @MainThread
    void addEvent(@NonNull JSONObject event) {
        SafetyUtil.assertOnMain();

        if (event == null) {
            SafetyUtil.assertFail(0, "No event to send.", null, false);
            notifyFailure(null, null, new RuntimeException("No event to send."));
            return;
        }

        // Throttling uses the event's own timestamp, or the current time when it has none.
        Long timestamp = JSONUtil.getLong(event, "timestamp");
        if (timestamp == null) {
            Logger.log(4000, "Events", null, "Timestamp missing from event");
            timestamp = System.currentTimeMillis();
        }

        // Fixed window starting at its first event; the defaults allow 50 events per 10000 ms.
        // Dropped events still count toward the window.
        if (throttleWindowStart == 0 || timestamp - throttleWindowStart > eventThrottleIntervalMs) {
            // start a new throttle window
            throttleWindowStart = timestamp;
            eventsInWindow = 1;
        } else  {
            // events in window now includes the pending event
            eventsInWindow += 1;
            if (eventsInWindow > eventThrottleLimit) {
                Logger.log(1000, "Events", null, "Dropping event, exceeded ",
                        Integer.toString(eventThrottleLimit), " events / ",
                        Long.toString(eventThrottleIntervalMs), " ms");
                return;
            }
        }

        JSONArray batch = new JSONArray();
        batch.put(event);
        appendEvents(batch);
        // Sends at once unless a batch is in flight, a retry is pending, or sending is off.
        sendPendingIfIdle();
    }

    /** Clears queued and in-flight events and deletes the saved events. */
    void resetState() {
        inFlightRequestId = null;
        inFlightEvents = null;
        queue.clear();
        queuedBytes = 0;
        throttleWindowStart = 0;
        eventsInWindow = 0;

        deleteSavedEvents();
    }

    /** Deletes the saved events file. */
    void deleteSavedEvents() {
        Persistence.deleteFilename("Melvalor-events");
    }

    /** Reset queue state and loads/reloads initial dependencies. */
    void initialize() {
        currentRetryDelay      = 0;
        delayOnResumeMs        = 0L;
        eventThrottleIntervalMs= 5000L * 2;
        eventThrottleLimit     = 25 * 2;
        maxEventsInQueue       = 1000;
        minRetryDelay          = 1000L;
        maxRetryDelay          = 600000L;
        sendingAllowed         = false;
        retryTimer.cancel();
        resetState();
        successListenerRef = null;
        failureListenerRef = null;
        config = DependencyManager.getConfig();
        sender = DependencyManager.getSender();
        // Must follow the config assignment; the values it loads override the defaults set above.
        loadThrottleConfig();
    }

    /** Updates the saved state for all queued events with current queue. */
    @MainThread
    void saveEventsToFile() {
        SafetyUtil.assertOnMain();
        // Only queued events are saved; a batch in flight is not part of queue.
        Persistence.saveRawJSONToFile("Melvalor-events", queue.toString());
    }

    /** Lets queued events go out (the app is active and the SDK started). */
    @MainThread
    void start() {
        enableSending();
    }

    /** Holds events back and keeps the queue on disk until start. */
    @MainThread
    void stop() {
        disableSending();
        saveEventsToFile();
    }

    /** Ends the session: what is queued is kept on disk for the next one. */
    @MainThread
    void endSession() {
        saveEventsToFile();
    }

    /** Drops every queued event, in memory and on disk. */
    @MainThread
    void clear() {
        retryTimer.cancel();
        resetState();
    }
}
