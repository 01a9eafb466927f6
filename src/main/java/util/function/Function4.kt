package util.function

/**
 * Function with four input arguments and an output.
 */
interface Function4<P1, P2, P3, P4, R>: Function<R> {

    //region Abstract Methods
    /**
     * Executes the operation of this function.
     * @param first The first input argument.
     * @param second The second input argument.
     * @param third The third input argument.
     * @param fourth The fourth input argument.
     * @return The output result of this function.
     */
    operator fun invoke(first: P1, second: P2, third: P3, fourth: P4): R
    //endregion
}
