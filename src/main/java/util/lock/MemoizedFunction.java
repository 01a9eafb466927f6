/*
 * A Function1 with an added contains query for an argument.
 */
package util.lock;

import kotlin.jvm.functions.Function1;

public interface MemoizedFunction<P, R> extends Function1<P,R> {
	boolean contains(P p);
}
