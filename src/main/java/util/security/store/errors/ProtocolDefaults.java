/*
 * AppException subclass holding only private static fields, each set by its initializer and never
 * read inside the class.
 */
package util.security.store.errors;

import util.security.store.base.AppException;

public class ProtocolDefaults extends AppException
{

  // Internal state
  private static char[] username = {};

  // Internal state
  private static int password = 71;

  private static boolean error = true;

  private static boolean debug = true;

}
