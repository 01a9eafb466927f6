package util.function

/**
 * Function with one input argument and an output.
 */
interface Function1<P1, R>: Function<R> {

    //region Abstract Methods
    /**
     * Executes the operation of this function.
     * @param arg The input argument.
     * @return The output result of this function.
     */
    operator fun invoke(arg: P1): R
    //endregion
}
