package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import backend.BackendServer;

/**
 * The start command: starts the stand-in backend on 127.0.0.1, launches the app from its launcher activity (with the
 * Application of the manifest) under Robolectric, lets the splash flow run (following every activity it starts) and
 * prints where it lands: the activities it went through, the last one, its selected tab, its fragments and the texts
 * on screen.
 *
 * <p>Run: {@code mvn -q test -Dtest=start.StartApp -Dsurefire.failIfNoSpecifiedTests=false} (or its {@link #main}).
 * App classes are reached by name, so this compiles whatever part of the app is in the build.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    public static final String LAUNCHER = "mx.com.mitedor.shoppingapp.splash.SplashActivity";
    public static final String MAIN = "mx.com.mitedor.shoppingapp.MainActivity";
    /** How long the flow may run (app time and wall time alike) before the landing is printed. */
    static final long MAX_MILLIS = Long.getLong("start.maxMillis", 20_000L);
    /** How long nothing new may happen on MainActivity before it counts as landed. */
    static final long SETTLE_MILLIS = 2_000L;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("start failed: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        BackendServer.ensureStarted();
        Landing landing = run();
        System.out.println(landing.report());
    }

    /** Launches the launcher activity and follows the flow until it settles on MainActivity or time runs out. */
    public static Landing run() throws Exception {
        return run(null);
    }

    /**
     * As {@link #run()}, with the launcher started by {@code intent} (its data and extras), as the system does for a
     * link (ACTION_VIEW with the link as data) or a notification's extras; null starts it plainly.
     */
    @SuppressWarnings("unchecked")
    public static Landing run(Intent intent) throws Exception {
        Landing landing = new Landing();
        landing.application = RuntimeEnvironment.getApplication().getClass().getName();
        startProviders();
        endPreviousRun();
        newProcess();
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(LAUNCHER);
        landing.current = started(intent == null ? Robolectric.buildActivity(launcher)
                : Robolectric.buildActivity(launcher, intent.setClassName(RuntimeEnvironment.getApplication(), LAUNCHER)));
        landing.path.add(landing.current.getClass().getSimpleName());
        landing.follow(MAX_MILLIS, true);
        return landing;
    }

    /** Where the flow ended. */
    public static final class Landing {
        public String application;
        public final List<String> path = new ArrayList<>();
        public String activity;
        public boolean finished;
        public String tab;
        public final List<String> fragments = new ArrayList<>();
        public final Set<String> texts = new LinkedHashSet<>();
        public final List<String> uncaught = new ArrayList<>();
        /** The activity the flow is on (jobs' tests go on from here, as a user would). */
        public Activity current;
        /** The activities below the current one (the back stack), and the intent that started each activity. */
        private final java.util.Deque<Activity> below = new java.util.ArrayDeque<>();
        private final java.util.Map<Activity, Intent> startedBy = new java.util.HashMap<>();

        /**
         * Lets the app run for up to {@code millis} (its looper and wall time), launching each activity it starts,
         * then describes where it is. With {@code settleOnMain}, stops once MainActivity has been quiet a while.
         */
        @SuppressWarnings("unchecked")
        public Landing follow(long millis, boolean settleOnMain) throws Exception {
            long start = System.currentTimeMillis();
            long quietSince = -1;
            while (System.currentTimeMillis() - start < millis) {
                try {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                } catch (Exception e) {
                    // A task of the main looper threw (on a device the process would stop here); the report names
                    // it, and the tasks queued behind it go on.
                    uncaught.add(e + " at " + (e.getStackTrace().length > 0 ? e.getStackTrace()[0] : ""));
                }
                Thread.sleep(20);
                Intent next = shadowOf(current).getNextStartedActivity();
                if (next == null) {
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                if (next != null && next.getComponent() != null) {
                    Class<? extends Activity> target =
                            (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    below.push(current);
                    current = started(Robolectric.buildActivity(target, next));
                    startedBy.put(current, next);
                    path.add(current.getClass().getSimpleName());
                    quietSince = -1;
                    continue;
                }
                if (current.isFinishing() && returnToPrevious()) {
                    quietSince = -1;
                    continue;
                }
                if (settleOnMain && MAIN.equals(current.getClass().getName())) {
                    if (quietSince < 0) {
                        quietSince = System.currentTimeMillis();
                    } else if (System.currentTimeMillis() - quietSince > SETTLE_MILLIS) {
                        break;
                    }
                }
            }
            fragments.clear();
            texts.clear();
            describe(current);
            newProcessForGlide();
            return this;
        }

        /**
         * A finished activity gives way to the one below it (skipping finished ones), which gets its result when it
         * had started it for one, as the system does. False when there is none to return to.
         */
        private boolean returnToPrevious() {
            Activity done = current;
            while (!below.isEmpty()) {
                Activity previous = below.pop();
                if (previous.isFinishing()) {
                    continue;
                }
                try {
                    shadowOf(previous).receiveResult(startedBy.get(done), shadowOf(done).getResultCode(),
                            shadowOf(done).getResultIntent());
                } catch (RuntimeException notStartedForResult) {
                    // it was started with startActivity: no result to hand back
                }
                current = previous;
                path.add(current.getClass().getSimpleName());
                return true;
            }
            return false;
        }

        void describe(Activity activity) {
            this.activity = activity.getClass().getName();
            this.finished = activity.isFinishing();
            this.tab = readTab(activity);
            if (activity instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    if (f.isAdded()) {
                        fragments.add(f.getClass().getName() + (f.isVisible() ? "" : " (hidden)")
                                + (f.getTag() != null ? " tag=" + f.getTag() : ""));
                    }
                }
            }
            View root = activity.getWindow().getDecorView();
            collectTexts(root, texts);
        }

        public String report() {
            StringBuilder out = new StringBuilder();
            out.append("application: ").append(application).append('\n');
            out.append("path: ").append(String.join(" -> ", path)).append('\n');
            out.append("activity: ").append(activity).append(finished ? " (finishing)" : "").append('\n');
            out.append("tab: ").append(tab).append('\n');
            out.append("fragments: ").append(fragments).append('\n');
            for (String error : uncaught) {
                out.append("uncaught: ").append(error).append('\n');
            }
            out.append("texts on screen:").append('\n');
            for (String text : texts) {
                out.append("  ").append(text).append('\n');
            }
            return out.toString();
        }
    }

    /** The activities of this JVM's runs (an earlier test's run is ended when the next one starts). */
    private static final List<ActivityController<? extends Activity>> ACTIVITIES = new ArrayList<>();

    static Activity started(ActivityController<? extends Activity> controller) {
        ACTIVITIES.add(controller);
        return controller.setup().get();
    }

    /**
     * The activities of an earlier test in this JVM are destroyed, as when the process ended: singletons that hold
     * a screen until it is destroyed (e.g. the home fragment) don't hand the old screen to the new run.
     */
    static void endPreviousRun() {
        for (ActivityController<? extends Activity> controller : ACTIVITIES) {
            try {
                controller.pause().stop().destroy();
            } catch (Throwable alreadyGone) {
                // finished or destroyed by the app itself
            }
        }
        ACTIVITIES.clear();
    }

    /**
     * What a new process starts with, though this JVM ran earlier tests: nobody logged in, the stored properties read
     * from this run's (empty) preferences, and a device id (Robolectric's device has none).
     */
    static void newProcess() throws Exception {
        Object session = Class.forName("mx.com.mitedor.shoppingapp.common.AppSession").getMethod("getInstance").invoke(null);
        session.getClass().getMethod("setUserLoggedIn", boolean.class).invoke(session, false);
        Field properties = Class.forName("util.navigation2.PropertiesManager").getDeclaredField("instance");
        properties.setAccessible(true);
        properties.set(null, null);
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /**
     * Creates the content providers of the manifest, as the platform does when the app's process starts (Robolectric
     * does not): among them androidx.startup's InitializationProvider, which starts WorkManager.
     */
    @SuppressWarnings("unchecked")
    static void startProviders() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS);
        if (info.providers == null) {
            return;
        }
        for (android.content.pm.ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider(
                    (Class<? extends android.content.ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    /**
     * Robolectric creates the Application anew for each test in the same JVM, where Glide's statics live on: its
     * onCreate's ViewTarget.setTagId throws once any view target was used (as if the process had run before). A new
     * test is a new process: the mark of a used tag is cleared (the tag id stays).
     */
    static void newProcessForGlide() {
        try {
            Field used = Class.forName("com.bumptech.glide.request.target.ViewTarget").getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            // Glide is not on the class path
        }
    }

    /** MainActivity's selected tab (its tab host's current tab and position), or null. */
    static String readTab(Activity activity) {
        try {
            Field field = activity.getClass().getField("tabHost");
            Object host = field.get(activity);
            if (host == null) {
                return null;
            }
            Method name = host.getClass().getMethod("getCurrentTab");
            Method position = host.getClass().getMethod("getCurrentPosition");
            return name.invoke(host) + " (position " + position.invoke(host) + ")";
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    static void collectTexts(View view, Set<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
