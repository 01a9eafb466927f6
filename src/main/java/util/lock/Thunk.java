/*
 * A plain Function0 type with no added members and no isInitialized query.
 */
package util.lock;

import kotlin.jvm.functions.Function0;

public interface Thunk<T> extends Function0<T> {

}
