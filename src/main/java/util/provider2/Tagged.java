/*
 * An empty generic marker interface that has one type parameter and no methods.
 */
package util.provider2;

public interface Tagged<T> {
}
