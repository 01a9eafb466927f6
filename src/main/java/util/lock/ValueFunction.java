/*
 * A Function1 type with no added members, returned by createCachedFunction.
 */
package util.lock;

import kotlin.jvm.functions.Function1;

public interface ValueFunction<P, R> extends Function1<P, R> {

}
