package mx.com.mitedor.shoppingapp.common;

/**
 * Marks a fragment shown over another screen that must not outlive it: when the screen under it pauses, the current
 * fragment of the session ({@link AppSession#getAnalyticsTracker()}) is removed if it is a RemovableFragment.
 */
public interface RemovableFragment {
}
