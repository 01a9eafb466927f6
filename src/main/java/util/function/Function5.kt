package util.function

/**
 * Function with five input arguments and an output.
 */
interface Function5<P1, P2, P3, P4, P5, R>: Function<R>
