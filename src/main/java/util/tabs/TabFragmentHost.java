package util.tabs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one stack of fragments per bottom tab inside a single container. Switching tabs hides
 * the top fragment of the old tab and shows the top of the new one, so every tab keeps its
 * screens; pushing hides the top and adds the new fragment above it; popping removes the top
 * and shows the one below. A hidden fragment keeps its view and is paused; shown, it is resumed.
 * Fragments that implement {@link TabFragmentListener} hear when they are covered, uncovered,
 * saved and restored.
 */
public class TabFragmentHost {

    /** Why a fragment came to the top of its tab. */
    public enum TabPresentEvent {
        /** The fragment above it was popped. */
        RETURNED,
        /** Its tab was selected. */
        TAB_SELECTED
    }

    /** Why a fragment left the top of its tab. */
    public enum TabDismissEvent {
        /** Another fragment was pushed over it. */
        COVERED,
        /** It was popped or its stack was cleared. */
        POPPED,
        /** Another tab was selected. */
        TAB_UNSELECTED
    }

    public interface TabFragmentListener {
        /** Writes the fragment's own state when the host saves its tabs. */
        View onSaveTabFragmentInstance(Bundle outState);

        void onRestoreTabFragmentInstance(Bundle savedState);

        void onTabFragmentPresented(TabPresentEvent event);

        void onTabFragmentDismissed(TabDismissEvent event);
    }

    /** Builds the first screen of a tab that has none yet. */
    public interface RootFragmentProvider {
        Fragment getRootFragment(String tab);
    }

    /** Tab names in the order of the default bottom bar; indexes of selectTab refer to it. */
    private static final String[] TAB_ORDER = {"home", "department", "credit", "services", "myaccount"};

    private static final String KEY_TABS = "tabHost.tabs";
    private static final String KEY_CURRENT = "tabHost.current";
    private static final String KEY_COUNTER = "tabHost.counter";
    private static final String KEY_STACK = "tabHost.stack.";
    private static final String KEY_STATE = "tabHost.state.";

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final Map<String, ArrayList<String>> stacks = new LinkedHashMap<>();
    private final Map<String, Fragment> fragments = new HashMap<>();
    private final Map<String, SlideTransition> transitions = new HashMap<>();
    private String currentTab = "";
    private int counter;
    private RootFragmentProvider rootFragmentProvider;
    private View mainBar;

    public TabFragmentHost(FragmentManager fragmentManager, @IdRes int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void setRootFragmentProvider(RootFragmentProvider provider) {
        this.rootFragmentProvider = provider;
    }

    /** The bar shown or hidden by {@link #setMainBarVisible(boolean)}. */
    public void setMainBar(View mainBar) {
        this.mainBar = mainBar;
    }

    public void setMainBarVisible(boolean visible) {
        if (mainBar != null) {
            mainBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The selected tab's name; empty before any tab is shown. */
    public String getCurrentTab() {
        return currentTab;
    }

    /** How many screens the selected tab holds. */
    public int getStackSize() {
        return currentStack().size();
    }

    /** The screen on top of the selected tab, or null. */
    @Nullable
    public Fragment getCurrentFragment() {
        ArrayList<String> stack = currentStack();
        return stack.isEmpty() ? null : fragment(stack.get(stack.size() - 1));
    }

    /**
     * Selects the tab. True when the tab already has screens (its top is shown again); false
     * when it is new, in which case the caller gives it a root with setRootFragment.
     */
    public boolean showTab(String tab) {
        if (!tab.equals(currentTab)) {
            fragmentManager.executePendingTransactions(); // a replace the caller queued (ScreenManager.resetToHome) first
            Fragment top = getCurrentFragment();
            currentTab = tab;
            Fragment shown = getCurrentFragment();
            if (top != null && !top.isAdded() || shown != null && !shown.isAdded()) { // a replace took the screens out
                if (top != null && top.isAdded()) {
                    fragmentManager.beginTransaction().hide(top).setMaxLifecycle(top, Lifecycle.State.STARTED)
                            .commitAllowingStateLoss();
                    dismissed(top, TabDismissEvent.TAB_UNSELECTED);
                }
                addAgain(fragmentManager.findFragmentById(containerId), shown);
                fragmentManager.executePendingTransactions();
                presented(shown, TabPresentEvent.TAB_SELECTED);
                return !currentStack().isEmpty();
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (top != null) {
                transaction.hide(top).setMaxLifecycle(top, Lifecycle.State.STARTED);
            }
            if (shown != null) {
                transaction.show(shown).setMaxLifecycle(shown, Lifecycle.State.RESUMED);
            }
            transaction.commitAllowingStateLoss();
            dismissed(top, TabDismissEvent.TAB_UNSELECTED);
            presented(shown, TabPresentEvent.TAB_SELECTED);
        }
        if (!stacks.containsKey(tab)) {
            stacks.put(tab, new ArrayList<>());
        }
        return !currentStack().isEmpty();
    }

    /**
     * Selects the tab at the index of the default bar (0 home, 1 departments, 2 credit,
     * 3 services, 4 account), giving it its root screen if it has none. With reset, the tab goes
     * back to its root.
     */
    public void selectTab(int index, boolean reset) {
        if (index < 0 || index >= TAB_ORDER.length) {
            return;
        }
        String tab = TAB_ORDER[index];
        for (String name : stacks.keySet()) {
            if (name.startsWith(tab)) {
                tab = name;
                break;
            }
        }
        if (!showTab(tab) && rootFragmentProvider != null) {
            Fragment root = rootFragmentProvider.getRootFragment(tab);
            if (root != null) {
                setRootFragment(root, null);
            }
        }
        if (reset) {
            clearBackStack();
        }
    }

    /** Index of the selected tab in the default bar (see selectTab), or -1. */
    public int getCurrentPosition() {
        for (int i = 0; i < TAB_ORDER.length; i++) {
            if (currentTab.startsWith(TAB_ORDER[i])) {
                return i;
            }
        }
        return -1;
    }

    /** One screen back in the selected tab; false when only its first screen is left. */
    public boolean navigateBack() {
        return popFragment();
    }

    public void switchTab(int index, boolean reset) {
        selectTab(index, reset);
    }

    /** Empties the selected tab and makes the fragment its only screen (kept as it is when the tab already holds it). */
    public void setRootFragment(Fragment fragment, @Nullable View sharedView) {
        if (fragment == null) {
            return;
        }
        ArrayList<String> stack = currentStack();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String kept = null;
        for (String tag : stack) {
            Fragment old = fragment(tag);
            if (old == fragment) {
                kept = tag;
                continue;
            }
            if (old != null) {
                transaction.remove(old);
            }
            forget(tag);
        }
        stack.clear();
        if (kept != null) {
            stack.add(kept);
            transaction.show(fragment).setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        } else {
            add(transaction, fragment, sharedView);
        }
        transaction.commitAllowingStateLoss();
    }

    /** Puts the fragment on top of the selected tab, sharing the view's transition if it has one. */
    public void pushFragment(Fragment fragment, @Nullable View sharedView) {
        Fragment top = getCurrentFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (top != null) {
            transaction.hide(top).setMaxLifecycle(top, Lifecycle.State.STARTED);
        }
        add(transaction, fragment, sharedView);
        transaction.commitAllowingStateLoss();
        dismissed(top, TabDismissEvent.COVERED);
    }

    /** Puts the fragment on top of the selected tab with the transition's animations. */
    public void pushFragment(Fragment fragment, @Nullable SlideTransition transition) {
        Fragment top = getCurrentFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transition != null) {
            transaction.setCustomAnimations(transition.getEnter(), transition.getExit());
        }
        if (top != null) {
            transaction.hide(top).setMaxLifecycle(top, Lifecycle.State.STARTED);
        }
        String tag = add(transaction, fragment, null);
        if (transition != null) {
            transitions.put(tag, transition);
        }
        transaction.commitAllowingStateLoss();
        dismissed(top, TabDismissEvent.COVERED);
    }

    /**
     * Removes the top screen of the selected tab; false when only its root is left. A screen put into the
     * container with replace (which took the tabs' screens out) is removed first, as if pushed: the replace is
     * undone when it went to the back stack, else the tabs' screens are added again.
     */
    public boolean popFragment() {
        Fragment covered = getCurrentFragment();
        if (covered != null && !covered.isAdded()) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate();
            } else {
                addAgain(fragmentManager.findFragmentById(containerId), covered);
            }
            return true;
        }
        ArrayList<String> stack = currentStack();
        if (stack.size() <= 1) {
            return false;
        }
        String tag = stack.remove(stack.size() - 1);
        Fragment top = fragment(tag);
        Fragment below = getCurrentFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        SlideTransition transition = transitions.get(tag);
        if (transition != null) {
            transaction.setCustomAnimations(transition.getPopEnter(), transition.getPopExit());
        }
        if (top != null) {
            transaction.remove(top);
        }
        if (below != null) {
            transaction.show(below).setMaxLifecycle(below, Lifecycle.State.RESUMED);
        }
        transaction.commitAllowingStateLoss();
        forget(tag);
        dismissed(top, TabDismissEvent.POPPED);
        presented(below, TabPresentEvent.RETURNED);
        return true;
    }

    /** Takes the selected tab back to its root screen. */
    public void clearBackStack() {
        ArrayList<String> stack = currentStack();
        if (stack.size() <= 1) {
            return;
        }
        Fragment top = getCurrentFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        while (stack.size() > 1) {
            String tag = stack.remove(stack.size() - 1);
            Fragment fragment = fragment(tag);
            if (fragment != null) {
                transaction.remove(fragment);
            }
            forget(tag);
        }
        Fragment root = getCurrentFragment();
        if (root != null) {
            transaction.show(root).setMaxLifecycle(root, Lifecycle.State.RESUMED);
        }
        transaction.commitAllowingStateLoss();
        dismissed(top, TabDismissEvent.POPPED);
        presented(root, TabPresentEvent.RETURNED);
    }

    /** Takes the selected tab back to its root; a root already alone is told it was selected again. */
    public void resetStack(boolean notifyRoot) {
        if (getStackSize() > 1) {
            clearBackStack();
        } else if (notifyRoot) {
            presented(getCurrentFragment(), TabPresentEvent.TAB_SELECTED);
        }
    }

    public void saveState(Bundle outState) {
        outState.putStringArrayList(KEY_TABS, new ArrayList<>(stacks.keySet()));
        outState.putString(KEY_CURRENT, currentTab);
        outState.putInt(KEY_COUNTER, counter);
        for (Map.Entry<String, ArrayList<String>> entry : stacks.entrySet()) {
            outState.putStringArrayList(KEY_STACK + entry.getKey(), entry.getValue());
            for (String tag : entry.getValue()) {
                Fragment fragment = fragment(tag);
                if (fragment instanceof TabFragmentListener) {
                    Bundle state = new Bundle();
                    ((TabFragmentListener) fragment).onSaveTabFragmentInstance(state);
                    outState.putBundle(KEY_STATE + tag, state);
                }
            }
        }
    }

    /** Takes back the tabs written by saveState; the fragments themselves come back by tag. */
    public void restoreState(Bundle savedState) {
        List<String> tabs = savedState.getStringArrayList(KEY_TABS);
        if (tabs == null) {
            return;
        }
        stacks.clear();
        fragments.clear();
        for (String tab : tabs) {
            ArrayList<String> stack = savedState.getStringArrayList(KEY_STACK + tab);
            stacks.put(tab, stack == null ? new ArrayList<>() : stack);
            if (stack == null) {
                continue;
            }
            for (String tag : stack) {
                Fragment fragment = fragment(tag);
                Bundle state = savedState.getBundle(KEY_STATE + tag);
                if (fragment instanceof TabFragmentListener && state != null) {
                    ((TabFragmentListener) fragment).onRestoreTabFragmentInstance(state);
                }
            }
        }
        currentTab = savedState.getString(KEY_CURRENT, "");
        counter = savedState.getInt(KEY_COUNTER, counter);
    }

    private ArrayList<String> currentStack() {
        ArrayList<String> stack = stacks.get(currentTab);
        if (stack == null) {
            stack = new ArrayList<>();
            stacks.put(currentTab, stack);
        }
        return stack;
    }

    private String add(FragmentTransaction transaction, Fragment fragment, @Nullable View sharedView) {
        String tag = currentTab + "#" + (counter++);
        if (sharedView != null && ViewCompat.getTransitionName(sharedView) != null) {
            transaction.addSharedElement(sharedView, ViewCompat.getTransitionName(sharedView));
        }
        transaction.add(containerId, fragment, tag);
        fragments.put(tag, fragment);
        currentStack().add(tag);
        return tag;
    }

    /**
     * Takes out the screen that replaced the tabs' screens (kept when it is one of theirs, as the home's root is)
     * and adds the selected tab's screens again, only the top one shown; another tab's come back when it is selected.
     */
    private void addAgain(@Nullable Fragment replacing, @Nullable Fragment top) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (replacing != null && !fragments.containsValue(replacing)) {
            transaction.remove(replacing);
        }
        for (String tag : currentStack()) {
            Fragment fragment = fragment(tag);
            if (fragment == null) {
                continue;
            }
            if (!fragment.isAdded()) {
                transaction.add(containerId, fragment, tag);
            }
            if (fragment == top) {
                transaction.show(fragment).setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            } else {
                transaction.hide(fragment).setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    private void forget(String tag) {
        fragments.remove(tag);
        transitions.remove(tag);
    }

    private Fragment fragment(String tag) {
        Fragment fragment = fragments.get(tag);
        if (fragment == null) {
            fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                fragments.put(tag, fragment);
            }
        }
        return fragment;
    }

    private static void presented(Fragment fragment, TabPresentEvent event) {
        if (fragment instanceof TabFragmentListener && fragment.isAdded()) {
            ((TabFragmentListener) fragment).onTabFragmentPresented(event);
        }
    }

    private static void dismissed(Fragment fragment, TabDismissEvent event) {
        if (fragment instanceof TabFragmentListener && fragment.isAdded()) {
            ((TabFragmentListener) fragment).onTabFragmentDismissed(event);
        }
    }
}
