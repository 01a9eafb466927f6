/*
 * Converts a value of type E into a T in one call.
 */
package net.quarerio.pif.domain.common

abstract class Mapper<in E, out T> {
    abstract fun mapFrom(from: E): T
}
