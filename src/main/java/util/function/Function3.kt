package util.function

/**
 * Function with three input arguments and an output.
 */
interface Function3<P1, P2, P3, R>: Function<R> {

    //region Abstract Methods
    /**
     * Executes the operation of this function.
     * @param first The first input argument.
     * @param second The second input argument.
     * @param third The third input argument.
     * @return The output result of this function.
     */
    operator fun invoke(first: P1, second: P2, third: P3): R
    //endregion
}
