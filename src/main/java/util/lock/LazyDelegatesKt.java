/*
 * Property-delegate getters that let a LazyValue or a Thunk back a property. Each one requires the
 * delegate and the property to be non-null, ignores the receiver, and returns the delegate's
 * invoke() result.
 */
package util.lock;

import kotlin.jvm.internal.Intrinsics;
import util.reflect.Property;

public final class LazyDelegatesKt {
    public static final <T> T getValue(LazyValue<? extends T> thisRef, Object receiver, Property<?> property) {
    	Intrinsics.checkNotNull(thisRef, "<this>");
    	Intrinsics.checkNotNull(property, "p");
        return thisRef.invoke();
    }

    public static final <T> T getThunkValue(Thunk<? extends T> thisRef, Object receiver, Property<?> property) {
    	Intrinsics.checkNotNull(thisRef, "<this>");
    	Intrinsics.checkNotNull(property, "p");
        return thisRef.invoke();
    }
}
