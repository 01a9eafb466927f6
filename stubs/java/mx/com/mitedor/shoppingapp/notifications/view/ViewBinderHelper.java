// Stand-in for the ViewBinderHelper of the SwipeRevealLayout library (see SwipeRevealLayout.java): keeps
// each row's open state by item id, so a recycled row shows its own item's state, and with
// setOpenOnlyOne closes the other rows when one opens.
package mx.com.mitedor.shoppingapp.notifications.view;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {

    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private final Set<String> openIds = new HashSet<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(final SwipeRevealLayout layout, final String id) {
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.setStateListener(opened -> {
            if (openOnlyOne) {
                for (String other : new HashSet<>(openIds)) {
                    if (!other.equals(id)) {
                        closeLayout(other);
                    }
                }
            }
            openIds.add(id);
        });
        if (openIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }

    public void closeLayout(String id) {
        openIds.remove(id);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) {
            layout.close(true);
        }
    }
}
