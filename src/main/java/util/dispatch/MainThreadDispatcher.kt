package util.dispatch

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

class MainThreadDispatcher : BaseDispatcher() {

    /**
     * Bound to the main looper, so posted commands run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Work runs on a daemon pool; the ui executor posts to the main thread
    override val executor: ExecutorService by lazy(DaemonPoolFactory)
    override val uiExecutor: Executor by lazy { Executor { command -> handler.post(command) } }

    /**
     * Setters are private, so listeners stay fixed after construction.
     */
    override var logListener: (String) -> Unit = LogTagListener
        private set
    override var errorListener: (String, Throwable) -> Unit = ErrorLogger
        private set

    companion object {
        internal val tag = "javaClass"
    }
}
