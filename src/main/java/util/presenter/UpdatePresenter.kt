/*
 * Holds an optional listener and calls its onUpdate on the main thread when notifyUpdate runs. The
 * listener is read when the coroutine executes, so a null at that moment skips the call.
 */
package util.presenter

open class UpdatePresenter : BasePresenter2() {
    var listener: UpdateListener? = null

    fun setUpdateListener(listener: UpdateListener?) {
        this.listener = listener
    }

    fun notifyUpdate() {
        launchUi {
            listener?.onUpdate()
        }
    }
}
