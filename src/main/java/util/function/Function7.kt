package util.function

/**
 * Function with seven input arguments and an output.
 */
interface Function7<P1, P2, P3, P4, P5, P6, P7, R>: Function<R>
