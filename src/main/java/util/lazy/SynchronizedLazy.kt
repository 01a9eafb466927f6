package util.lazy


/**
 * Thread-safe lazy value; the volatile read avoids locking once it is set.
 */
open class SynchronizedLazy<T>(initializer: Function0<T>) {

    //region Private Variables
    @Volatile private var value : T? = null
    private var initializer : Function0<T>? = initializer
    //endregion

    //region Public Methods
    fun get () : T {
        // The second check inside the lock stops a racing caller from building again.
        return value ?: synchronized(this) {
            value ?: initializer!!().also {
                value = it
                initializer = null
            }
        }
    }

    /** The shared value under the name the OTP repositories' callers use. */
    fun getInstance () : T = get()
    //endregion
}
