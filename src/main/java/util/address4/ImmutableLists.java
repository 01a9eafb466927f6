/*
 * Builds read-only lists from arrays, copying elements and rejecting null entries with
 * NullPointerException.
 */
package util.address4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ImmutableLists {

    public static List toUnmodifiableList(Object[] objects) {
        List list = new ArrayList(objects.length);
        for (Object o : objects) {
            // An empty array yields an empty list; a null array throws on its length.
            list.add(Objects.requireNonNull(o));
        }
        return Collections.unmodifiableList(list);
    }
}
