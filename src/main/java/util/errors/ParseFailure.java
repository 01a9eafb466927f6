/*
 * Declares a final LoaderException subtype that adds no fields, constructors or behavior.
 */
package util.errors;

public final class ParseFailure extends LoaderException {
}
