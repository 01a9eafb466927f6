/*
 * NetworkException subclass with no members, and so also an AppException.
 */
package util.security.store.errors;

public class TimeoutException extends NetworkException
{

}
