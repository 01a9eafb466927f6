package util.function

/**
 * Function with two input arguments and an output.
 */
interface Function2<P1, P2, R>: Function<R> {

    //region Abstract Methods
    /**
     * Executes the operation of this function.
     * @param first The first input argument.
     * @param second The second input argument.
     * @return The output result of this function.
     */
    operator fun invoke(first: P1, second: P2): R
    //endregion
}
