/*
 * Dispatcher that prints logs and errors to stdout and runs result callbacks on its background
 * pool, not a UI thread.
 */
package util.dispatch

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

class PoolDispatcher : BaseDispatcher() {

    // Work and results both run on the same daemon pool
    override val executor: ExecutorService by lazy(CachedPoolFactory)
    /**
     * Running a command here first initializes executor if nothing has read it yet.
     */
    override val uiExecutor: Executor by lazy { Executor { runnable -> executor.submit(runnable) } }

    override var logListener: (String) -> Unit = StdoutListener
        private set
    override var errorListener: (String, Throwable) -> Unit = StdoutErrorListener
        private set

}
