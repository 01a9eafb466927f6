/*
 * Checked exception that carries a message together with its underlying cause.
 */
package util.a.y.error;

public class VaultException
  extends Exception
{
  public VaultException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
