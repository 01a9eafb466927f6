package util.usecase

import util.dispatch.Promise

/**
 * A use case of the OTP screens: execute answers through a Promise, executeSync on the calling thread.
 */
interface UseCase2<I, O> {
    fun execute(input: I): Promise<O>

    fun executeSync(input: I): O
}
