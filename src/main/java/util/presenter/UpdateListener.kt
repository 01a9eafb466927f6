package util.presenter

/**
 * Callback with one no-argument hook, which UpdatePresenter invokes on the main thread.
 */
interface UpdateListener {
    fun onUpdate()
}
