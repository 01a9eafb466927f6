/*
 * Declares a final IOException subtype that adds no fields, constructors or behavior.
 */
package util.io2;

import java.io.IOException;

public final class TransferException extends IOException {
}
