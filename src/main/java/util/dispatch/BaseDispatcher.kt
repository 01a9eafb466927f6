package util.dispatch

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicInteger

/**
 * Base for dispatchers: supplies a background [executor], a [uiExecutor],
 * log and error listeners and a shared [counter].
 *
 * See [MainThreadDispatcher] and [PoolDispatcher] for common use-cases.
 */
abstract class BaseDispatcher {
    /**
     * Created on first access; lazy's default mode synchronizes, giving one counter per
     * dispatcher.
     */
    val counter: AtomicInteger by lazy(CounterFactory)
    /**
     * Starts false; only this class can change it.
     */
    var isRunning = false
        private set

    abstract val executor: ExecutorService
    abstract val uiExecutor: Executor
    abstract val logListener: (String) -> Unit
    abstract val errorListener: (String, Throwable) -> Unit
}
