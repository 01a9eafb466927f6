package util.function

/**
 * Function with zero input arguments and an output.
 */
interface Function0<R>: Function<R> {

    //region Abstract Methods
    /**
     * Executes the operation of this function.
     * @return The output result of this function.
     */
    operator fun invoke(): R
    //endregion
}
