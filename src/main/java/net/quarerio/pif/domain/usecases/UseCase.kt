/*
 * This is the base for every use case here: execute passes its optional argument map unchanged to
 * the subclass's create.
 */
package net.quarerio.pif.domain.usecases

abstract class UseCase<T : Any> {

    suspend fun execute(withData: Map<String, Any>? = null): T{

        return create(withData)
    }

    abstract suspend fun create(data: Map<String, Any>? = null): T;
}
