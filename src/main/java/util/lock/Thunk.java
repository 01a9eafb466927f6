package util.lock;

import util.function.Function0;

/**
 * Function0 with no added members; returned by CacheFactory.createSimpleLazy.
 */
public interface Thunk<T> extends Function0<T> {

}
