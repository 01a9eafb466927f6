package util.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tab host keeps one stack of screens per tab: switching tabs keeps each stack, back pops only the selected one,
 * and a covered screen keeps its view, paused, and is resumed when it comes back to the top.
 */
@RunWith(RobolectricTestRunner.class)
public class TabFragmentHostTest {

    /** A screen with a view of its own (so that it can be visible). */
    public static class Screen extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }

    private FragmentActivity activity;
    private TabFragmentHost host;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        host = new TabFragmentHost(activity.getSupportFragmentManager(), container.getId());
        host.setRootFragmentProvider(tab -> new Screen());
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachTabKeepsItsOwnStack() {
        host.selectTab(0, false);
        Fragment homeRoot = host.getCurrentFragment();
        Fragment detail = new Screen();
        host.pushFragment(detail, (View) null);
        idle();
        assertEquals("home", host.getCurrentTab());
        assertEquals(2, host.getStackSize());

        host.selectTab(2, false);
        idle();
        assertEquals(2, host.getCurrentPosition());
        assertEquals(1, host.getStackSize());
        assertTrue(host.getCurrentFragment().isVisible());
        assertFalse(detail.isVisible());

        host.selectTab(0, false);
        idle();
        assertSame(detail, host.getCurrentFragment());
        assertTrue(detail.isVisible());
        assertFalse(homeRoot.isVisible());
    }

    @Test
    public void backPopsToTheRootAndStopsThere() {
        host.selectTab(0, false);
        Fragment root = host.getCurrentFragment();
        idle();
        View rootView = root.getView();
        host.pushFragment(new Screen(), (View) null);
        host.pushFragment(new Screen(), (View) null);
        idle();
        assertFalse(root.isResumed());

        assertTrue(host.navigateBack());
        assertTrue(host.navigateBack());
        idle();
        assertSame(root, host.getCurrentFragment());
        assertTrue(root.isVisible());
        // the covered root kept its view and is resumed again (screens that reload on resume do)
        assertSame(rootView, root.getView());
        assertTrue(root.isResumed());
        assertFalse(host.navigateBack());
    }

    @Test
    public void selectingWithResetGoesBackToTheRoot() {
        host.selectTab(4, false);
        Fragment root = host.getCurrentFragment();
        host.pushFragment(new Screen(), (View) null);
        host.selectTab(0, false);
        host.selectTab(4, true);
        idle();
        assertEquals("myaccount", host.getCurrentTab());
        assertEquals(1, host.getStackSize());
        assertSame(root, host.getCurrentFragment());
    }

    @Test
    public void backFromAScreenPutIntoTheContainerShowsTheScreenItCovered() {
        host.selectTab(3, false);
        Fragment covered = new Screen();
        host.pushFragment(covered, (View) null);
        idle();
        int container = covered.getId();
        // as ScreenManager.showFragmentInContainer does: replace, on the back stack
        activity.getSupportFragmentManager().beginTransaction().replace(container, new Screen()).addToBackStack("pdf")
                .commit();
        idle();
        assertTrue(host.navigateBack());
        idle();
        assertSame(covered, activity.getSupportFragmentManager().findFragmentById(container));
        assertTrue(covered.isVisible() && covered.isResumed());
        assertEquals(2, host.getStackSize());

        // a replace left off the back stack (the statement's PDF)
        activity.getSupportFragmentManager().beginTransaction().replace(container, new Screen()).commit();
        idle();
        assertTrue(host.navigateBack());
        idle();
        assertSame(covered, activity.getSupportFragmentManager().findFragmentById(container));
        assertTrue(covered.isVisible() && covered.isResumed());
        assertTrue(host.navigateBack());
        idle();
        assertTrue(host.getCurrentFragment().isVisible());
        host.selectTab(0, false);
        idle();
        assertTrue(host.getCurrentFragment().isVisible());
    }

    /** ScreenManager.resetToHome: a replace by the home's root, queued, then the home tab selected. */
    @Test
    public void aReplaceByTheHomesRootThenTheHomeTabShowsItAndKeepsTheOtherTab() {
        host.selectTab(0, false);
        Fragment home = host.getCurrentFragment();
        host.selectTab(3, false);
        Fragment covered = new Screen();
        host.pushFragment(covered, (View) null);
        idle();
        activity.getSupportFragmentManager().beginTransaction().replace(covered.getId(), home).commitAllowingStateLoss();
        host.selectTab(0, false);
        idle();
        assertTrue(home.isVisible() && home.isResumed());
        host.selectTab(3, false);
        idle();
        assertTrue(covered.isVisible() && !home.isVisible());
        assertEquals(2, host.getStackSize());
    }

    /** A screen that notes when it is shown again as its tab is selected. */
    public static class Listening extends Screen implements TabFragmentHost.TabFragmentListener {
        boolean selected;
        @Override public View onSaveTabFragmentInstance(Bundle outState) { return null; }
        @Override public void onRestoreTabFragmentInstance(Bundle savedState) { }
        @Override public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {
            selected |= event == TabFragmentHost.TabPresentEvent.TAB_SELECTED;
        }
        @Override public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) { }
    }

    @Test
    public void aScreenPutBackAfterAReplaceHearsItsTabSelected() {
        host.selectTab(0, false);
        Fragment home = host.getCurrentFragment();
        host.selectTab(3, false);
        Listening covered = new Listening();
        host.pushFragment(covered, (View) null);
        idle();
        activity.getSupportFragmentManager().beginTransaction().replace(covered.getId(), home).commitAllowingStateLoss();
        host.selectTab(0, false);
        idle();
        host.selectTab(3, false);
        idle();
        assertTrue(covered.isVisible() && covered.selected);
    }
}
