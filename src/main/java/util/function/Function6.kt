package util.function

/**
 * Function with six input arguments and an output.
 */
interface Function6<P1, P2, P3, P4, P5, P6, R>: Function<R> {

    //region Abstract Methods
    /**
     * Executes the operation of this function.
     * @param first The first input argument.
     * @param second The second input argument.
     * @param third The third input argument.
     * @param fourth The fourth input argument.
     * @param fifth The fifth input argument.
     * @param sixth The sixth input argument.
     * @return The output result of this function.
     */
    operator fun invoke(first: P1, second: P2, third: P3, fourth: P4, fifth: P5, sixth: P6): R
    //endregion
}
