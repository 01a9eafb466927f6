package util.function

/**
 * Function with eight input arguments and an output.
 */
interface Function8<P1, P2, P3, P4, P5, P6, P7, P8, R>: Function<R> {

    //region Abstract Methods
    /**
     * Executes the operation of this function.
     * @param first The first input argument.
     * @param second The second input argument.
     * @param third The third input argument.
     * @param fourth The fourth input argument.
     * @param fifth The fifth input argument.
     * @param sixth The sixth input argument.
     * @param seventh The seventh input argument.
     * @param eighth The eighth input argument.
     * @return The output result of this function.
     */
    operator fun invoke(first: P1, second: P2, third: P3, fourth: P4, fifth: P5, sixth: P6, seventh: P7, eighth: P8): R
    //endregion
}
