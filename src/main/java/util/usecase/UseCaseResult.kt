package util.usecase

/**
 * The answer of a [UseCase2]: the data (may be null), whether the case succeeded and a message.
 * The presenters read data and success as value and isSuccess. S is the kind of the success flag.
 */
class UseCaseResult<D, S> {
    var data: D? = null
    var success: Boolean = false
    var message: String? = ""

    val value: D?
        get() = data

    val isSuccess: Boolean
        get() = success
}
