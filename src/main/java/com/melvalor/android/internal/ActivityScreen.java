/*
 * Tracks each Android Activity as a screen context and moves it among three states (not running,
 * visible, running) as lifecycle callbacks arrive, pausing or resuming the underlying context on
 * each change. The static lifecycle hooks find the screen through findScreen, which scans the
 * strong `screens` list and prunes screens whose activity has been collected, then call setState.
 * setState keeps screenOrder, an insertion-ordered set of weak self references with the most
 * recently running screen last. enforceMaxScreens trims the oldest entries before another screen
 * runs, and getRunningActivity searches from the newest. The statics are meant for the main
 * thread, which most entry points assert.
 */
package com.melvalor.android.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.MelvalorActivity;
import com.melvalor.android.Screen;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

class ActivityScreen extends ContextImpl implements Screen {
    /**
     * Starts at -1 so incrementAndGet gives the first screen the target "0", and each later screen
     * the next integer.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(-1);
    /**
     * Filled by setIgnorableActivities, which builds a new set and replaces this one in one
     * assignment rather than changing it in place.
     */
    private static Set<String> ignorableActivities = new HashSet<>();
    /**
     * Holds screens that entered RUNNING and have not dropped out since, oldest first; re-entering
     * RUNNING moves a screen to the end.
     */
    private static final LinkedHashSet<WeakReference<ActivityScreen>> screenOrder = new LinkedHashSet<>();
    /**
     * Strong list of every tracked screen; findScreen and the app-wide foreground, background and
     * terminate loops iterate it.
     */
    private static final List<ActivityScreen> screens = new LinkedList<>();

    /**
     * Weak, so a screen never keeps a destroyed Activity alive; once it is cleared, findScreen
     * discards the screen.
     */
    private final WeakReference<Activity> activityRef;
    /**
     * Only onCreateActivity constructs screens, and it passes an activity it has already checked
     * for null.
     */
    private ActivityScreen(@Nullable Activity activity) {
        super(Integer.toString(idCounter.incrementAndGet()));
        activityRef = new WeakReference<>(activity);
        if(activity!=null) {
            Logger.log(4000, "Screen", null, "[", target, "], Init, parent activity [", activity.toString(), "]");
        }
    }

    /**
     * Numeric order matters: isVisible tests >= VISIBLE, and setState treats a lower new value as
     * a shutdown.
     */
    private static final int NOT_RUNNING = 0;
    private static final int VISIBLE = 1;
    private static final int RUNNING = 2;
    private volatile int state = NOT_RUNNING;

    // setState() flags: PAUSE skips pausing the context when the state drops,
    // POSITION leaves screenOrder untouched because the caller is iterating it.
    private static final int PAUSE = 1;
    private static final int POSITION = 2;

    /**
     * Public lookup that logs a warning when no screen matches.
     */
    @MainThread
    @Nullable
    public static ActivityScreen getScreenForActivity2(@NonNull Activity activity) {
        return findScreen(activity, true);
    }

    /**
     * Returns null off the main thread (after asserting), while the SDK is unavailable, or when
     * nothing matches.
     */
    @MainThread
    @Nullable
    private static ActivityScreen findScreen(@NonNull Activity activity, boolean warnIfMissing) {
        if (Looper.myLooper() != SafetyUtil.sMainLooper) {
            SafetyUtil.assertFail(1000, "getScreenForActivity() called from non-main thread", null, true);
            return null;
        }
        if (((MelvalorImpl)DependencyManager.getMelvalor()).isUnavailable()) {
            return null;
        }

        // The scan also cleans up: screens whose activity was collected are set NOT_RUNNING, which
        // clears their campaigns, and are removed through the iterator so the loop stays valid.
        for (Iterator<ActivityScreen> i = screens.iterator(); i.hasNext(); ) {
            ActivityScreen screen = i.next();
            if (screen == null) {
                i.remove();
                Logger.log(2000, "Screen", null, "getScreenForActivity(): cleanup found null reference");
                continue;
            }
            Activity screenActivity = screen.activityRef.get();
            if (screenActivity == null) {
                Logger.log(2000, "Screen", null, "forActivity: cleanup found screen [", screen.target, "] with missing activity");
                i.remove();
                screen.setState(NOT_RUNNING, 0);
                continue;
            }
            // Matches with equals; onCreateActivity drops any earlier screen for the same
            // activity, so at most one can match.
            if (screenActivity.equals(activity)) {
                return screen;
            }
        }

        // A null activity never equals a live one, so it passes through the whole scan, which
        // still prunes, and is logged with an exception to capture the stack.
        if (activity == null) {
            Logger.log(2000, "Screen", new NullPointerException(), "forActivity: activity null");
        } else if (warnIfMissing) {
            Logger.log(2000, "Screen", null, "forActivity: screen not found, called outside lifecycle or ignorable activity: ", activity.toString());
        }
        return null;
    }

    /**
     * Returns true when the activity should get no screen; the testing intent action outranks the
     * window and config checks but not the null or own-activity checks.
     */
    @MainThread
    private static boolean isIgnorableActivity(@NonNull Activity activity) {
        SafetyUtil.assertOnMain();
        if (activity == null) {
            Logger.log(4000, "Screen", null, "isIgnorableActivity: null");
            return true;
        }
        Class<?> activityClass = activity.getClass();
        if (activityClass == MelvalorActivity.class) {
            Logger.log(4000, "Screen", null, "isIgnorableActivity: Melvalor Activity");
            return true;
        }
        final Intent activityIntent = activity.getIntent();
        if (activityIntent != null && "MelvalorTesting".equals(activityIntent.getAction())) {
            return false;
        }

        Window window = activity.getWindow();
        if (window == null) {
            Logger.log(4000, "Screen", null, "isIgnorableActivity: has no window: ", activity.toString());
            return true;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Window types above LAST_SUB_WINDOW fall outside the application and sub-window ranges,
        // so they are system windows.
        if (params.type > WindowManager.LayoutParams.LAST_SUB_WINDOW) {
            Logger.log(4000, "Screen", null, "isIgnorableActivity: has system window: ", activity.toString());
            return true;
        }

        String className = activityClass.getName();
        if (ignorableActivities.contains(className)) {
            Logger.log(4000, "Screen", null, "isIgnorableActivity: ignorable class: ", activityClass.getName());
            return true;
        }
        return false;
    }

    private boolean isVisible() {
        return state >= VISIBLE;
    }

    @MainThread
    @Nullable
    static Activity getRunningActivity() {
        SafetyUtil.assertOnMain();
        // Copied into a LinkedList because LinkedHashSet offers no descending iterator.
        LinkedList<WeakReference<ActivityScreen>> screensReversed = new LinkedList<>(screenOrder);
        // Newest running screen first; the first whose activity still exists and has a window is
        // returned.
        for (Iterator<WeakReference<ActivityScreen>> it = screensReversed.descendingIterator(); it.hasNext(); ) {
            WeakReference<ActivityScreen> ref = it.next();
            ActivityScreen screen = ref.get();
            if (screen!=null && screen.isRunning()) {
                Activity activity = screen.activityRef.get();
                if (activity!=null && activity.getWindow() != null) {
                    return activity;
                }
            }
        }

        return null;
    }

    private void logState() {
        Activity activity = activityRef.get();
        Logger.log(3000, "Screen", null, "[", target, "] ", stateName(state), ", activity: [", activity!=null? activity.toString() : null, "]");
    }

    /**
     * Runs before a screen becomes RUNNING and keeps at most maxScreens-1 entries, leaving room
     * for the incoming screen. Example: maxScreens 50 with 52 entries gives excess 52-49=3, so the
     * three oldest drop to VISIBLE. With maxScreens 0 or less the limit is 0, every entry is
     * demoted, and false tells setState to refuse RUNNING.
     */
    @MainThread
    private boolean enforceMaxScreens() {
        SafetyUtil.assertOnMain();
        Integer maxScreens = config.getInteger("maxScreens");
        if (maxScreens==null) {
            maxScreens = 50;
        }
        int excess = screenOrder.size() - Math.max(0, maxScreens-1);
        if (excess > 0) {
            Logger.log(2000, "Screen", null, "Setting ", Integer.toString(excess), "/", Integer.toString(screenOrder.size()), " screens to not running due to ", Integer.toString(maxScreens), " max screens");
            // The decrement sits in the loop condition, so each visited entry, dead references
            // included, uses up one unit of excess.
            for (Iterator<WeakReference<ActivityScreen>> it = screenOrder.iterator(); it.hasNext() && excess-->0; ) {
                WeakReference<ActivityScreen> ref = it.next();
                if (ref == null) {
                    it.remove();
                    Logger.log(2000, "Screen", null, "maxScreens found null element");
                    continue;
                }

                ActivityScreen screen = ref.get();
                if (screen == null) {
                    it.remove();
                    Logger.log(2000, "Screen", null, "maxScreens found missing strong reference");
                    continue;
                }

                // Removed through the iterator before setState, and POSITION is passed so setState
                // does not touch screenOrder while it is being iterated.
                it.remove();
                if (!screen.isRunning()) {
                    SafetyUtil.assertFail(2000, "Screen [" + screen.target + "] Already not running", null, false);
                    continue;
                }
                screen.setState(VISIBLE, POSITION);
            }
        }

        if (maxScreens<=0) {
            Logger.log(2000, "Screen", null, "[", target, "] Ignoring attempt to set running, ", Integer.toString(maxScreens), " max screens");
            return false;
        }

        return true;
    }

    /**
     * Any screen still mapped to this activity is torn down first, so the list never holds two
     * screens for it.
     */
    @MainThread
    static void onCreateActivity(@NonNull Activity activity) {
        SafetyUtil.assertOnMain();

        if (((MelvalorImpl)DependencyManager.getMelvalor()).isUnavailable()) {
            return;
        }

        if (activity == null) {
            Logger.log(4000, "Screen", null, "onCreateActivity, null");
        } else {
            ActivityScreen screen = findScreen(activity, false);
            if (screen != null) {
                Logger.log(2000, "Screen", null, "onCreateActivity, removing existing screen [", screen.target, "]");
                screens.remove(screen);
                screen.setState(NOT_RUNNING, 0);
            }

            // Ignorable activities get no screen, so their later callbacks find nothing and return
            // early.
            if (isIgnorableActivity(activity)) {
                Logger.log(4000, "Screen", null, "onCreateActivity, ignorable Activity: ", activity.toString());
                return;
            }

            screen = new ActivityScreen(activity);
            screens.add(screen);
        }
    }

    @MainThread
    static void onDestroyActivity(@NonNull Activity activity) {
        ActivityScreen screen = findScreen(activity, false);
        if (screen == null) {
            return;
        }

        Logger.log(4000, "Screen", null, "onDestroyActivity, removing screen [", screen.target, "]");
        screens.remove(screen);
        screen.setState(NOT_RUNNING, 0);
    }

    /**
     * Lifecycle mapping: start gives VISIBLE, resume RUNNING, pause VISIBLE again, stop
     * NOT_RUNNING.
     */
    @MainThread
    static void onStartActivity(@NonNull Activity activity) {
        ActivityScreen screen = findScreen(activity, false);
        if (screen == null) {
            return;
        }
        screen.setState(VISIBLE, 0);
    }
    @MainThread
    static void onResumeActivity(@NonNull Activity activity) {
        ActivityScreen screen = findScreen(activity, false);
        if (screen == null) {
            return;
        }
        screen.setState(RUNNING, 0);
        // After the screen runs, the UI manager shows its held message again.
        DependencyManager.getUiManager().refreshMessage();
    }

    @MainThread
    static void onPauseActivity(@NonNull Activity activity) {
        ActivityScreen screen = findScreen(activity, false);
        if (screen == null) {
            return;
        }
        screen.setState(VISIBLE, 0);
    }

    @MainThread
    static void onStopActivity(@NonNull Activity activity) {
        ActivityScreen screen = findScreen(activity, true);
        if (screen == null) {
            return;
        }
        screen.setState(NOT_RUNNING, 0);
    }

    /**
     * Calls initialize on each screen; the override here just delegates to ContextImpl.
     */
    @MainThread
    static void onAppBackground() {
        SafetyUtil.assertOnMain();
        for (ActivityScreen screen : screens) {
            screen.initialize();
        }
    }

    /**
     * A null or empty array clears the set; entries for which JSONUtil.arrayGetString gives null
     * are skipped.
     */
    @MainThread
    static void setIgnorableActivities(@Nullable JSONArray activities) {
        SafetyUtil.assertOnMain();

        HashSet<String> set = new HashSet<>();
        if (activities != null && activities.length() > 0) {
            for (int i = 0; i < activities.length(); i++) {
                String activity = JSONUtil.arrayGetString(activities, i);
                if (activity != null) {
                    set.add(activity);
                }
            }
        }
        ignorableActivities = set;
    }
    @MainThread
    static void onAppForeground() {
        SafetyUtil.assertOnMain();
        for (ActivityScreen screen : screens) {
            screen.resume();
        }
    }

    /**
     * While the SDK is unavailable, pause also drops each screen to NOT_RUNNING through the
     * override below, and the list is then emptied.
     */
    @MainThread
    static void onAppTerminated() {
        SafetyUtil.assertOnMain();
        for (ActivityScreen screen : screens) {
            screen.pause();
        }
        if (((MelvalorImpl)DependencyManager.getMelvalor()).isUnavailable()) {
            screens.clear();
        }
    }

    /**
     * Activation needs both the parent's approval and a running screen; deactivation is refused
     * only when the parent refuses while the screen is running.
     */
    @Override
    protected boolean isActivationAllowed(boolean activated) {
        if (activated) {
            return !super.isActivationAllowed(true) || !isRunning() ? false : true;
        } else {
            return !super.isActivationAllowed(false) && isRunning() ? false : true;
        }
    }
    /**
     * When a session starts on a screen that is not yet visible, a campaignDispatchTimeout timer
     * is armed. If the screen is still not visible when it fires, the held campaigns are cleared.
     * Example: 2.5 gives 2500 ms; a missing or non-positive value arms nothing.
     */
    @Override
    @MainThread
    protected void ensureSessionStarted() {
        super.ensureSessionStarted();
        if (!isVisible()) {
            if (timer != null) {
                timer.cancel();
            }
            Double presupression = config.getDouble("campaignDispatchTimeout");
            if (presupression == null || presupression <= 0) {
                timer = null;
            } else {
                timer = new SafetyUtil.Timer(SafetyUtil.sMainHandler, new SafetyUtil.SafeRunnable() {
                    @Override
                    @MainThread
                    public void runImpl() {
                        SafetyUtil.assertOnMain();
                        // setState cancels and nulls the timer on every change, so a firing that
                        // arrives after that does nothing.
                        if (timer == null) {
                            return;
                        }
                        timer.cancel();
                        timer = null;
                        if (isVisible()) {
                            return;
                        }
                        Logger.log(2000, "Screen", null, "[", target, "] Clearing all handlers and held campaigns, screen still not visible");
                        campaignDispatcher.clearContext(target);
                    }
                });
                timer.restartWithDelay((long)(presupression.doubleValue() * 1000));
            }
        }
    }

    @Override
    public boolean isRunning() {
        return state == RUNNING;
    }
    /**
     * An equal state returns before the pending dispatch timer is cancelled; any real change
     * cancels it.
     */
    @MainThread
    private void setState(int new_state, int behaviorFlags) {
        SafetyUtil.assertOnMain();

        int old_state = state;
        if (old_state == new_state) {
            return;
        }

        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        boolean postponePauseForShadowScreen = (behaviorFlags & PAUSE) != 0;
        boolean postponeAddToActiveScreens = (behaviorFlags & POSITION) != 0;

        // A jump to RUNNING from NOT_RUNNING is logged but allowed. With POSITION it is refused,
        // because reordering would change screenOrder mid-iteration, and a false from
        // enforceMaxScreens leaves the state unchanged.
        if (new_state == RUNNING) {
            if (old_state != VISIBLE) {
                Logger.log(2000, "Screen", null, "[", target, "] Unexpected attempt to transition state from ", stateName(old_state), " to ", stateName(new_state));
            }
            if (postponeAddToActiveScreens) {
                Logger.log(2000, "Screen", null, "[", target, "] Ignoring attempt to set running, cannot modify collection");
                return;
            }
            if(!enforceMaxScreens()) {
                return;
            }
        }

        state = new_state;
        logState();

        // Shutdown
        if (state < old_state) {
            if(!postponeAddToActiveScreens) {
                screenOrder.remove(selfRef);
            }
            if (!postponePauseForShadowScreen) {
                pause();
            }

            if (state == NOT_RUNNING) {
                Logger.log(3000, "Screen", null, "[", target, "] Clearing all handlers and held campaigns, screen no longer visible");
                campaignDispatcher.clearContext(target);
            }

        // Startup
        } else {
            // Removing and then adding moves selfRef to the end, because adding an element already
            // in a LinkedHashSet keeps its old position.
            if (state == RUNNING) {
                // move to top
                screenOrder.remove(selfRef);
                // reinsert at top
                screenOrder.add(selfRef);
            }
            // Every upward change resumes, including NOT_RUNNING to VISIBLE.
            resume();
        }
    }

    /**
     * Used for logging; an unknown value gives an empty name.
     */
    @NonNull
    private static String stateName(int state) {
        switch (state) {
            case NOT_RUNNING:
                return "Invisible";
            case VISIBLE:
                return "Visible";
            case RUNNING:
                return "Running";
        }

        return "";
    }
    /**
     * While the SDK is unavailable, the screen is forced to NOT_RUNNING with PAUSE so that
     * setState does not call pause again.
     */
    @Override
    @MainThread
    protected void pause() {
        super.pause();
        if (melvalor.get().isUnavailable()) {
            setState(NOT_RUNNING, PAUSE);
        }
    }
    /**
     * Pending campaign dispatch timeout; null when none is armed.
     */
    private SafetyUtil.Timer timer;
    @Override
    void initialize() {
        super.initialize();
    }

    /**
     * One weak reference per screen serves as its screenOrder key, so remove and add match the
     * same object.
     */
    private final WeakReference<ActivityScreen> selfRef = new WeakReference<>(this);
}
