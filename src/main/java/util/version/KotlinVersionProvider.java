package util.version;

import androidx.annotation.Nullable;

import kotlin.KotlinVersion;

/**
 * Extracts the Kotlin version at runtime. If the Kotlin library is not on the classpath,
 * the catch block will be executed and null will be returned.
 */
public final class KotlinVersionProvider {
    /**
     * Callers must handle null; only NoClassDefFoundError, raised without the Kotlin runtime, is
     * caught.
     */
    @Nullable
  public static String getKotlinVersion() {
    try {
      return KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError e) {
      return null;
    }
  }
}
