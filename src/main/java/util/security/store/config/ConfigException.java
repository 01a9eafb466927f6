/*
 * Checked exception with no members, separate from AppException.
 */
package util.security.store.config;

public class ConfigException extends Exception {

}
