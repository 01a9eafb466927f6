package start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;
import mx.com.mitedor.shoppingapp.R;

/**
 * The first screens on a phone of 360 by 740 dp, walked from the start by touch: the home, each tab of the bottom
 * navigation and the first department of "Categorías". Each tap is a real touch at the control's centre, and it fails
 * when the control is 0 px, off the screen or covered by another; on each screen, no text, picture or control that
 * shows lies off the screen (outside what scrolls), nor is 0 px where the code looks it up by its id.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void theFirstScreensAreWholeAndTakeTouches() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        List<String> faults = new ArrayList<>(faults(app.current, "home"));
        BottomNavigationView nav = app.current.findViewById(R.id.bottom_navigation);
        ViewGroup items = (ViewGroup) nav.getChildAt(0);
        for (int n = 0; n < items.getChildCount(); n++) {
            int i = (n + 2) % items.getChildCount(); // the walk ends on "Categorías"
            touch(app.current, items.getChildAt(i));
            app.follow(2_000, false);
            faults.addAll(faults(app.current, String.valueOf(nav.getMenu().getItem(i).getTitle())));
        }
        ViewGroup departments = app.current.findViewById(R.id.lst_menu_items);
        touch(app.current, departments.getChildAt(0));
        app.follow(3_000, false);
        faults.addAll(faults(app.current, "first department"));
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** A tap at the view's centre, as a finger gives it; it must land on the view (or its row). */
    static void touch(Activity activity, View view) {
        View window = activity.getWindow().getDecorView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        assertTrue(describe(view) + " can't be touched: " + view.getWidth() + "x" + view.getHeight() + " at " + x + ","
                + y, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && x < window.getWidth()
                && y < window.getHeight() && x >= 0 && y >= 0);
        View taker = taker(window, x, y);
        assertTrue("a touch on " + describe(view) + " goes to " + (taker == null ? "nothing" : describe(taker)),
                taker != null && (within(taker, view) || within(view, taker)));
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The topmost clickable view under the point, as the touch dispatch finds it, or null. */
    static View taker(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth()
                || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View taker = taker(group.getChildAt(i), x, y);
                if (taker != null) {
                    return taker;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    static boolean within(View view, View ancestor) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** The shown texts, pictures and controls of the screen that are 0 px or off the screen. */
    static List<String> faults(Activity activity, String screen) {
        View window = activity.getWindow().getDecorView();
        List<String> faults = new ArrayList<>();
        collect(window, window, screen, faults);
        return faults;
    }

    private static void collect(View view, View window, String screen, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        boolean picture = view instanceof ImageView && ((ImageView) view).getDrawable() != null;
        if (text || picture || (view.isClickable() && !(view instanceof ViewGroup))) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            boolean across = scrolls(view, true);
            boolean down = scrolls(view, false);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                // one without an id is no code's (e.g. the action bar's own title, which the code turns off)
                if (view.getId() != View.NO_ID) {
                    faults.add(screen + ": " + describe(view) + " is " + view.getWidth() + "x" + view.getHeight());
                }
            } else if (!across && (at[0] < 0 || at[0] + view.getWidth() > window.getWidth())
                    || !down && at[1] + view.getHeight() > window.getHeight()) {
                faults.add(screen + ": " + describe(view) + " lies off the screen at " + at[0] + "," + at[1]);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), window, screen, faults);
            }
        }
    }

    /** Whether an ancestor scrolls that way (a list, a scroll view, a pager), so that the view may lie past the edge. */
    private static boolean scrolls(View view, boolean across) {
        for (Object v = view.getParent(); v instanceof View; v = ((View) v).getParent()) {
            if (v instanceof RecyclerView || v instanceof ViewPager || v instanceof AbsListView
                    || (across ? v instanceof HorizontalScrollView
                            : v instanceof ScrollView || v instanceof NestedScrollView)) {
                return true;
            }
        }
        return false;
    }

    static String describe(View view) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getId();
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) != 0) {
            id = " " + view.getResources().getResourceEntryName(view.getId());
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + text;
    }
}
