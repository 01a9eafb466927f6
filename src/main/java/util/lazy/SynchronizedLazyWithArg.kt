package util.lazy


/**
 * Caches the first value built from an argument; later arguments are ignored.
 */
open class SynchronizedLazyWithArg<T, A> (creator: Function1<A, T>) {

    //region Private Variables
    @Volatile private var value : T? = null
    private var creator : Function1<A, T>? = creator
    //endregion

    //region Public Methods
    operator fun get (arg: A) : T {
        // The volatile read skips the lock once set; the creator is dropped after use.
        return value ?: synchronized(this) {
            value ?: creator!!(arg).also {
                value = it
                creator = null
            }
        }
    }

    /** The shared value under the name the OTP presenters and sheets use. */
    fun getInstance (arg: A) : T = get(arg)
    //endregion
}
