/*
 * Start and stop contract that InteractorScope fulfils with a coroutine job.
 */
package net.quarerio.pif.presentation.ui.base

interface BaseCoroutineScope {

    fun create()
    fun destroy()

}
