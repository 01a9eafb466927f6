/*
 * Coroutine scope whose coroutines run on Dispatchers.IO under one parentless job. create must run
 * before any launch or destroy, because job is lateinit.
 */
package net.quarerio.pif.presentation.ui.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import kotlin.coroutines.CoroutineContext

abstract class InteractorScope : BaseCoroutineScope, CoroutineScope {

    private lateinit var job: Job

    override fun create() {
        job = Job(null)
    }

    /**
     * Cancels every coroutine launched since the last create; launches made after this start out
     * cancelled until create replaces the job.
     */
    override fun destroy() {
        job.cancel()
    }

    /**
     * Recomputed on each access, so the job that create replaces applies to later launches.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

}
