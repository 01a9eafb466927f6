/*
 * AppException subclass with no members of its own.
 */
package util.security.store.errors;

import util.security.store.base.AppException;

public class ValidationException extends AppException {

}
