/*
 * Creates the cached thread pool behind MainThreadDispatcher's executor; its threads are
 * normal-priority daemons, so they do not block JVM exit.
 */
package util.dispatch

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object DaemonPoolFactory : () -> ExecutorService {

    private fun newDaemonThread(runnable: Runnable): Thread = Thread(runnable).apply {
        priority = 5
        isDaemon = true
    }

    override fun invoke(): ExecutorService = Executors.newCachedThreadPool(DaemonPoolFactory::newDaemonThread)

}
