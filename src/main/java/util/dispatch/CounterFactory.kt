/*
 * Supplies the zero-initialized counter that BaseDispatcher creates lazily on first access.
 */
package util.dispatch

import java.util.concurrent.atomic.AtomicInteger

internal object CounterFactory : () -> AtomicInteger {
    override fun invoke() = AtomicInteger()
}
