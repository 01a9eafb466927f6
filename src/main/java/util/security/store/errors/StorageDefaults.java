/*
 * AppException subclass with only private static fields, each set by its initializer.
 */
package util.security.store.errors;

import util.security.store.base.AppException;

public class StorageDefaults extends AppException {

  private static char[] id = {};

  private static int target = 199;

  private static boolean endpoint = true;

  private static boolean staging = true;

}
