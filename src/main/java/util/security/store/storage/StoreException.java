/*
 * Checked exception with no members, outside the AppException hierarchy.
 */
package util.security.store.storage;

public class StoreException extends Exception
{


}
