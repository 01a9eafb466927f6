/*
 * Checked base exception with no members; five error classes here extend it.
 */
package util.security.store.base;

public class AppException extends Exception {

}
