/*
 * Wraps one non-null element in a read-only list.
 */
package util.address4;

import java.util.List;

public class SingletonLists {

    public static List singletonList(Object element) {

        return ImmutableLists.toUnmodifiableList(new Object[]{element});
    }
}
