package util.tabs;

import androidx.annotation.AnimRes;

/**
 * The four animations of a fragment change in the tab host: the entering and leaving screen on a
 * push, and the same pair when the push is popped.
 */
public class SlideTransition {

    private final int enter;
    private final int exit;
    private final int popEnter;
    private final int popExit;

    public SlideTransition(@AnimRes int enter, @AnimRes int exit, @AnimRes int popEnter, @AnimRes int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
