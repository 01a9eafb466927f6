/*
 * Checked AppException subclass with no members; TimeoutException extends it.
 */
package util.security.store.errors;

import util.security.store.base.AppException;

public class NetworkException extends AppException
{

}
