/*
 * Keeps named key entries in a registry and, on request, moves each one out through reflective
 * object calls, device-binding checks and policy handling. process and addKey both lead to
 * storeValue, by way of save or isListed. storeValue re-keys the entry's authenticators, reads a
 * path with loadValue, removes the name from storage and, when a path came back, builds an object
 * from it and calls a boolean method on it. put writes a value plus its bound reference data to
 * the shared backend, but only after isAllowed has checked that the key is present, has an older
 * version and passes the device-binding check. Most methods step the static counter and phase
 * modulo 128, and the parity of the result picks a branch, so the order of calls affects which
 * branch runs. The static tables are filled before the backend is captured, and the first
 * constructor creates the shared cache and registers it with the backend.
 */
package util.store;

import android.content.Context;

import com.welrotec.idp.mobile.authentication.b;
import com.welrotec.idp.mobile.core.IdpException;
import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.core.root.RootPolicyException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Set;

import util.auth.AuthenticatorCollector;
import util.authenticator.BaseAuthenticator;
import util.binding.BindingPolicies;
import util.binding.BoundData;
import util.binding.DeviceBinding;
import util.cache.StoreCache;
import util.cipher.DataCipher;
import util.check.Checks;
import util.common.Results;
import util.core.storage.errors.StoreException;
import util.crypto.SecretKeys;
import util.keystore.KeyEntries;
import util.keystore.KeyEntry;
import util.keystore.KeyReference;
import util.keystore.KeyStoreManager;
import util.policy.PolicyTarget;
import util.status.StatusProvider.Status2;
import util.registry.Registries;
import util.registry.Registry;
import util.CipherState.CharDecoder;
import util.validation.EntryValidator;

/**
 * Implements PolicyTarget through process and listNames. storage is per instance, while backend,
 * cache and the decode tables are shared by every instance.
 */
public class SecureStore implements PolicyTarget {
  /**
   * Set from Registries.getDefault() in the constructor. getKeys, isListed, storeValue and
   * applyPolicy all read names from it, so replacing it changes every membership test and removal.
   */
  protected Registry storage;
  /**
   * Captured from KeyStoreManager.INSTANCE in the static block. put writes through it, and the
   * constructor registers the cache on it.
   */
  private static KeyStoreManager backend;
  /**
   * Stays null until the first instance is built. The constructor's null check means later
   * instances reuse the same cache and do not register it again.
   */
  private static StoreCache cache;

  // Rolling state counters; several branches depend on their parity.
  private static int counter = 0;
  /**
   * Worked example from the static block: phase 1 plus 0x51 gives 82, so counter becomes 82 % 128
   * = 82. Because 82 is even, class initialisation completes.
   */
  private static int phase = 1;

  static {
    // The table and key setup runs first, because decodeKey, decodeName and decode read these
    // statics.
    initStringTable();
    initDataTable();
    initXorKey();
    backend = KeyStoreManager.INSTANCE;
    cache = null;
    // The parity of step decides whether class initialisation completes. Its value is fixed here
    // because phase is still at its initial 1.
    int step = phase + 0x51;
    counter = step % 128;
    if (step % 2 != 0) {
      throw null;
    }
  }

  /**
   * Each instance picks up the default registry. Only the first construction after class load
   * creates the shared cache and hands it to the backend.
   */
  public SecureStore() {
    this.storage = Registries.getDefault();
    if (cache == null) {
      cache = new StoreCache();
      backend.register(cache);
    }
  }

  /**
   * Returns whether the name was removed from storage. The key bytes are copied into a fresh
   * secret key for each collected authenticator. The stored path is read before removal, and when
   * a path exists, an object is built from it and a boolean method is invoked on it for its
   * effect. Any failure is rethrown unchanged through rethrow.
   */
  private boolean storeValue(String name) throws IdpException {
    try {
      int step = counter + 0x5d;
      phase = step % 128;
      // Declared outside the inner try so that both the failure handler and the normal exit can
      // wipe the same buffer.
      byte[] keyMaterial = null;
      boolean removed;
      try {
        KeyEntry entry = KeyEntries.openWritable(name);
        KeyReference reference = KeyEntries.openReference(name);
        // Only a valid entry has its authenticators re-keyed. For any other entry keyMaterial
        // stays null, and the removal below still runs.
        if (EntryValidator.isValid(entry)) {
          Set<b> authenticators = new AuthenticatorCollector(entry, reference).collect();
          keyMaterial = entry.getKeyMaterial();
          Iterator<b> iterator = authenticators.iterator();
          int loop = phase + 123;
          counter = loop % 128;
          while (iterator.hasNext()) {
            int next = counter + 0x67;
            phase = next % 128;
            ((BaseAuthenticator) iterator.next()).getKeyHolder().setKey(SecretKeys.fromBytes(keyMaterial));
            int after = counter + 0x25;
            phase = after % 128;
          }
        }
        // Read while the name is still in storage. The path is needed after the removal on the
        // next line.
        String path = loadValue(name);
        removed = this.storage.remove(name);
        if (removed) {
          int check = phase + 0x61;
          counter = check % 128;
          if (check % 2 != 0) {
            throw null;
          }
          // A null path means loadValue found no usable data, so only the registry removal
          // happens.
          if (path != null) {
            // resolved reflectively; invocation causes are rethrown
            Object file;
            try {
              byte tag = dataTable[63];
              file = Class.forName(decodeName(tag, (byte) (tag & 0x1f), (byte) -dataTable[14]))
                  .getDeclaredConstructor(String.class).newInstance(path);
            } catch (Throwable t) {
              // Reflection wraps an exception thrown by the target in an
              // InvocationTargetException. Rethrowing its cause lets callers see the target's own
              // exception, and a throwable without a cause is passed on as it is.
              Throwable cause = t.getCause();
              if (cause != null) {
                throw cause;
              }
              throw t;
            }
            // The Boolean returned by the invoked method is unboxed and then discarded. The call
            // is made only for its effect on file.
            try {
              byte tag = dataTable[63];
              ((Boolean) Class.forName(decodeName(tag, (byte) (tag & 0x1f), (byte) -dataTable[14]))
                  .getMethod(decodeName((byte) 36, (byte) -dataTable[26], (byte) seedOffset)).invoke(file))
                  .booleanValue();
            } catch (Throwable t) {
              Throwable cause = t.getCause();
              if (cause != null) {
                throw cause;
              }
              throw t;
            }
            int done = phase + 0x3b;
            counter = done % 128;
          }
        }
      } catch (Throwable t) {
        // Wipes the key bytes on every failing path before rethrowing, so the buffer is cleared
        // whether or not removal succeeded.
        Checks.wipe(keyMaterial);
        throw t;
      }
      Checks.wipe(keyMaterial);
      int end = counter + 0x45;
      phase = end % 128;
      return removed;
    } catch (Throwable t) {
      // rethrow lets checked throwables such as IdpException leave the method unwrapped, even
      // though the catch clause is typed as Throwable.
      throw rethrow(t);
    }
  }

  /**
   * Decrypts the entry's data with the entry's own cipher parameter and turns the plaintext into a
   * string. That string is used as a child name under a directory taken from the application
   * context. The method returns a string obtained from the resulting object, not the plaintext. If
   * the data is null or empty, or decryption yields null, it returns null.
   */
  private String loadValue(String name) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, StoreException {
    try {
      int step = counter + 0x4d;
      phase = step % 128;
      String result = null;
      byte[] plain = null;
      byte[] encrypted = null;
      // The parity of step picks the path. The code after this block is the odd-parity path.
      if (step % 2 == 0) {
        KeyEntry entry = KeyEntries.open(name);
        try {
          encrypted = entry.getEncryptedData();
          throw null;
        } catch (Throwable t) {
          Checks.wipe(encrypted);
          Checks.wipe(plain);
          throw t;
        }
      }
      KeyEntry entry = KeyEntries.open(name);
      try {
        encrypted = entry.getEncryptedData();
      } catch (Throwable t) {
        Checks.wipe(encrypted);
        Checks.wipe(plain);
        throw t;
      }
      // Null and zero-length data both skip decryption and reach the null return at the end. In
      // both cases nothing was decrypted.
      if (encrypted != null) {
        int check = phase + 0x4b;
        counter = check % 128;
        if (encrypted.length != 0) {
          try {
            // DataCipher is given the mode, the ciphertext and the entry's cipher parameter. If it
            // throws, both buffers are wiped before the exception propagates.
            plain = DataCipher.process(DataCipher.Mode.DECRYPT, encrypted, entry.getCipherParameter());
          } catch (Throwable t) {
            Checks.wipe(encrypted);
            Checks.wipe(plain);
            throw t;
          }
          if (plain != null) {
            try {
              // The String constructor that takes a charset name throws
              // UnsupportedEncodingException for an unknown name. That case is handled below.
              result = new String(plain, decode("").intern());
              // The application context supplies the object on which a reflectively named method
              // is invoked. That call yields the directory used as the first constructor argument
              // below.
              Context context = com.welrotec.idp.mobile.core.NativeLoader.getContext();
              // resolved reflectively; invocation causes are rethrown
              Object directory;
              try {
                byte first = dataTable[9];
                directory = Class.forName(decodeName(first, first, first))
                    .getMethod(decodeName((byte) (seedOffset | 0x28), (byte) -dataTable[40], (byte) -dataTable[41]))
                    .invoke(context);
              } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                  throw cause;
                }
                throw t;
              }
              String childName = decode("").intern();
              Object parent;
              try {
                byte tag = dataTable[63];
                Class<?> fileClass = Class.forName(decodeName(tag, (byte) (tag & 0x1f), (byte) -dataTable[14]));
                byte argTag = dataTable[63];
                Class<?> argClass = Class.forName(decodeName(argTag, (byte) (argTag & 0x1f), (byte) -dataTable[14]));
                // Builds parent from the directory object and a decoded child name, using a
                // constructor whose parameters are the same reflected class followed by String.
                parent = fileClass.getDeclaredConstructor(argClass, String.class).newInstance(directory, childName);
              } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                  throw cause;
                }
                throw t;
              }
              Object file;
              try {
                byte tag = dataTable[63];
                Class<?> fileClass = Class.forName(decodeName(tag, (byte) (tag & 0x1f), (byte) -dataTable[14]));
                byte argTag = dataTable[63];
                Class<?> argClass = Class.forName(decodeName(argTag, (byte) (argTag & 0x1f), (byte) -dataTable[14]));
                // The decrypted text becomes the child name under parent, so the stored value
                // chooses which child object is built.
                file = fileClass.getDeclaredConstructor(argClass, String.class).newInstance(parent, result);
              } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                  throw cause;
                }
                throw t;
              }
              boolean present;
              try {
                byte tag = dataTable[63];
                present = ((Boolean) Class.forName(decodeName(tag, (byte) (tag & 0x1f), (byte) -dataTable[14]))
                    .getMethod(decodeName((byte) 52, dataTable[45], (byte) seedOffset)).invoke(file)).booleanValue();
              } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                  throw cause;
                }
                throw t;
              }
              // When the boolean check reports true, another boolean method is invoked on file
              // before the string is read back. When it reports false, the string is read back
              // directly.
              if (present) {
                int next = phase + 0x67;
                counter = next % 128;
                if (next % 2 != 0) {
                  try {
                    byte tag = dataTable[63];
                    ((Boolean) Class.forName(decodeName(tag, (byte) (tag & 0x1f), (byte) -dataTable[14]))
                        .getMethod(decodeName((byte) 36, (byte) -dataTable[26], (byte) seedOffset)).invoke(file))
                        .booleanValue();
                  } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                      throw cause;
                    }
                    throw t;
                  }
                  throw null;
                }
                try {
                  byte tag = dataTable[63];
                  ((Boolean) Class.forName(decodeName(tag, (byte) (tag & 0x1f), (byte) -dataTable[14]))
                      .getMethod(decodeName((byte) 36, (byte) -dataTable[26], (byte) seedOffset)).invoke(file))
                      .booleanValue();
                } catch (Throwable t) {
                  Throwable cause = t.getCause();
                  if (cause != null) {
                    throw cause;
                  }
                  throw t;
                }
                int after = phase + 41;
                counter = after % 128;
              }
              try {
                byte tag = dataTable[63];
                // This replaces the decrypted text in result, so the caller receives the string
                // produced by this method on file.
                result = (String) Class.forName(decodeName(tag, (byte) (tag & 0x1f), (byte) -dataTable[14]))
                    .getMethod(decodeName((byte) -dataTable[30], (byte) -dataTable[40], (byte) -dataTable[54]))
                    .invoke(file);
              } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                  throw cause;
                }
                throw t;
              }
            } catch (UnsupportedEncodingException ex) {
              // If the charset name was rejected, result was never assigned and is still null, so
              // null is returned after both buffers are wiped.
              Checks.wipe(encrypted);
              Checks.wipe(plain);
              int end = phase + 9;
              counter = end % 128;
              return result;
            } catch (Throwable t) {
              Checks.wipe(encrypted);
              Checks.wipe(plain);
              throw t;
            }
            // On success both the ciphertext and the plaintext are wiped before the derived string
            // is returned.
            Checks.wipe(encrypted);
            Checks.wipe(plain);
            int done = phase + 0x1d;
            counter = done % 128;
          } else {
            // Reached when decryption returned null. The buffers are wiped and result, still null,
            // is returned.
            int failed = phase + 0x41;
            counter = failed % 128;
            if (failed % 2 != 0) {
              Checks.wipe(encrypted);
              Checks.wipe(plain);
              int trap = 91 / 0;
            } else {
              Checks.wipe(encrypted);
              Checks.wipe(plain);
            }
            int done = counter + 0x61;
            phase = done % 128;
          }
          int end = phase + 9;
          counter = end % 128;
          return result;
        }
      }
      // Common exit for null or empty data. Only the ciphertext reference needs wiping, because
      // nothing was decrypted.
      Checks.wipe(encrypted);
      Checks.wipe(null);
      int skip = counter + 7;
      phase = skip % 128;
      int end = phase + 9;
      counter = end % 128;
      return null;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Runs CharDecoder with xorKey over the characters, then unmasks each character from index 4
   * onward. Each one is XORed with one of the first four characters and with (index - 4) * xorKey,
   * cut down to a char. For example, index 5 is combined with decoded[1] and with 1 * xorKey. The
   * first four characters are never changed in the loop, so they stay fixed as keys, and they are
   * dropped from the result. Because of that, the decoded array needs at least four characters.
   */
  private static String decode(String text) {
    char[] chars = null;
    int step = counter + 5;
    phase = step % 128;
    // A null text leaves chars null, and that null is passed on to CharDecoder.
    if (text != null) {
      int check = counter + 87;
      phase = check % 128;
      if (check % 2 == 0) {
        chars = text.toCharArray();
        int trap = 87 / 0;
      } else {
        chars = text.toCharArray();
      }
    }
    char[] decoded = CharDecoder.apply(xorKey, chars);
    for (int index = 4; index < decoded.length; index++) {
      int next = phase + 19;
      counter = next % 128;
      decoded[index] = (char) (decoded[index] ^ decoded[index % 4] ^ (index - 4) * xorKey);
    }
    return new String(decoded, 4, decoded.length - 4);
  }

  /**
   * Null-checks the name and then delegates to save. A StoreException is turned into an
   * IdpException with code 1010, the store's own code, the original exception as cause and a
   * message read reflectively from it.
   */
  @Override
  public boolean process(String name) throws IdpException {
    try {
      int step = counter + 0x35;
      phase = step % 128;
      if (step % 2 == 0) {
        Object[] args = new Object[0];
        args[0] = name;
        Checks.checkNotNull(args);
      } else {
        Checks.checkNotNull(name);
      }
      boolean saved;
      try {
        saved = save(name);
      } catch (StoreException ex) {
        // converting into IdpException
        int code = ex.getCode();
        String message;
        try {
          // Every message lookup in this class invokes the no-argument method whose name comes
          // from decodeKey with the arguments 1, 0, 0.
          message = (String) StoreException.class.getMethod(decodeKey((byte) 1, (byte) 0, (byte) 0)).invoke(ex);
        } catch (Throwable t) {
          Throwable cause = t.getCause();
          if (cause != null) {
            throw cause;
          }
          throw t;
        }
        throw new IdpException(1010, code, ex, message, new Object[0]);
      }
      int check = counter + 0xd;
      phase = check % 128;
      if (check % 2 != 0) {
        return saved;
      }
      int trap = 78 / 0;
      return saved;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns the same set that getKeys reads from storage, without copying or filtering it.
   */
  @Override
  public Set<String> listNames() throws IdpStorageException {
    int step = phase + 0x33;
    counter = step % 128;
    Set<String> keys = this.getKeys();
    int check = phase + 99;
    counter = check % 128;
    if (check % 2 == 0) {
      return keys;
    }
    throw null;
  }

  /**
   * A name is allowed only when it is present in storage, isLegacy reports it as older and
   * isDeviceBound accepts it. Even then, the outcome depends on boundStep: for example, if counter
   * is 2 at that point, 2 + 0x2d = 47 is odd and allowed becomes true, while 3 would give 48 and
   * leave it false.
   */
  public boolean isAllowed(String name) throws IdpStorageException, PasswordManagerException, StoreException {
    int step = counter + 0x6f;
    phase = step % 128;
    boolean allowed = false;
    boolean present;
    if (step % 2 != 0) {
      present = containsKey(name);
    } else {
      present = containsKey(name);
      int trap = 65 / 0;
    }
    // An absent name is rejected before any entry is opened, so isLegacy and isDeviceBound never
    // run for it.
    if (!present) {
      int reject = counter + 0x7b;
      phase = reject % 128;
      int check = counter + 0x77;
      phase = check % 128;
      if (check % 2 != 0) {
        return false;
      }
      int trap = 79 / 0;
      return false;
    }
    if (isLegacy(name)) {
      int legacyStep = phase + 0x17;
      counter = legacyStep % 128;
      if (isDeviceBound(name)) {
        int boundStep = counter + 0x2d;
        int boundPhase = boundStep % 128;
        phase = boundPhase;
        if (boundStep % 2 != 0) {
          allowed = true;
        }
        int after = boundPhase + 75;
        counter = after % 128;
      } else {
        int other = counter + 0x1f;
        phase = other % 128;
      }
    } else {
      int other = counter + 0x1f;
      phase = other % 128;
    }
    int end = counter + 0x17;
    phase = end % 128;
    return allowed;
  }

  /**
   * Opens the entry and builds a binding policy from the first byte of its binding data. It then
   * resolves the policy to a DeviceBinding. The result is false only when that binding is not
   * bound and also does not cover the fingerprint type checked here; a DeviceFingerprintException
   * also gives false.
   */
  public boolean isDeviceBound(String name) throws PasswordManagerException, IdpStorageException, StoreException {
    int step = counter + 0x1f;
    phase = step % 128;
    try {
      // Index 0 is read from the binding data, so an entry with empty binding data would fail here
      // rather than return false.
      DeviceBinding binding = (DeviceBinding) BindingPolicies.create(null, KeyEntries.open(name).getBindingData()[0]).resolve();
      if (!binding.isBound()) {
        int check = phase + 0x57;
        counter = check % 128;
        if (!binding.covers(com.welrotec.idp.mobile.core.devicefingerprint.a.a_2.d)) {
          int miss = counter + 0x2f;
          phase = miss % 128;
          int end = phase + 0x43;
          counter = end % 128;
          return false;
        }
      }
    } catch (DeviceFingerprintException ex) {
      int end = phase + 0x43;
      counter = end % 128;
      return false;
    }
    int hit = phase + 0x1d;
    counter = hit % 128;
    if (hit % 2 == 0) {
      return true;
    }
    throw null;
  }

  /**
   * Asks storage directly rather than going through getKeys. The registry's current names
   * therefore decide whether addKey goes on.
   */
  protected boolean isListed(String name) throws IdpStorageException {
    int step = phase + 0x45;
    counter = step % 128;
    boolean listed;
    if (step % 2 == 0) {
      listed = this.storage.getNames().contains(name);
    } else {
      listed = this.storage.getNames().contains(name);
      int trap = 2 / 0;
    }
    int end = counter + 0x21;
    phase = end % 128;
    return listed;
  }

  /**
   * Returns the entry's flag byte. A PasswordManagerException or DeviceFingerprintException
   * becomes an IdpStorageException, carrying the origin and message read reflectively from the
   * caught exception.
   */
  protected byte getFlags(String name) throws IdpStorageException, StoreException {
    try {
      int step = phase + 0x47;
      counter = step % 128;
      byte flags;
      try {
        flags = KeyEntries.open(name).getFlags();
      } catch (PasswordManagerException ex) {
        // converting into IdpStorageException
        Throwable origin;
        try {
          // The origin is read with the name from decodeKey(0, 0, 1), which is separate from the
          // decodeKey(1, 0, 0) name used for messages.
          origin = (Throwable) PasswordManagerException.class.getMethod(decodeKey((byte) 0, (byte) 0, (byte) 1)).invoke(ex);
        } catch (Throwable t) {
          Throwable cause = t.getCause();
          if (cause != null) {
            throw cause;
          }
          throw t;
        }
        String message;
        try {
          message = (String) PasswordManagerException.class.getMethod(decodeKey((byte) 1, (byte) 0, (byte) 0)).invoke(ex);
        } catch (Throwable t) {
          Throwable cause = t.getCause();
          if (cause != null) {
            throw cause;
          }
          throw t;
        }
        throw new IdpStorageException(origin, message);
      } catch (DeviceFingerprintException ex) {
        // converting into IdpStorageException
        Throwable origin;
        try {
          origin = (Throwable) DeviceFingerprintException.class.getMethod(decodeKey((byte) 0, (byte) 0, (byte) 1)).invoke(ex);
        } catch (Throwable t) {
          Throwable cause = t.getCause();
          if (cause != null) {
            throw cause;
          }
          throw t;
        }
        String message;
        try {
          message = (String) DeviceFingerprintException.class.getMethod(decodeKey((byte) 1, (byte) 0, (byte) 0)).invoke(ex);
        } catch (Throwable t) {
          Throwable cause = t.getCause();
          if (cause != null) {
            throw cause;
          }
          throw t;
        }
        throw new IdpStorageException(origin, message);
      }
      int end = phase + 0x35;
      counter = end % 128;
      if (end % 2 != 0) {
        int trap = 26 / 0;
        return flags;
      }
      return flags;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * An entry counts as older when the second element of its version array is below 3; for example,
   * {x, 2} is outdated and {x, 3} is not. A DeviceFingerprintException while opening the entry
   * gives false, and other exceptions propagate.
   */
  public boolean isLegacy(String name) throws IdpStorageException, PasswordManagerException, StoreException {
    int step = phase + 0x5d;
    counter = step % 128;
    boolean outdated;
    try {
      outdated = KeyEntries.open(name).getVersion()[1] < 3;
    } catch (DeviceFingerprintException ex) {
      return false;
    }
    boolean legacy;
    if (outdated) {
      int check = counter + 0x71;
      int next = check % 128;
      phase = next;
      // Even for an outdated entry, legacy is true only when check is odd, so the counter value at
      // call time takes part in the result.
      legacy = check % 2 != 0;
      int after = next + 0x6f;
      counter = after % 128;
    } else {
      int other = phase + 0x33;
      counter = other % 128;
      legacy = false;
    }
    int end = phase + 63;
    counter = end % 128;
    if (end % 2 == 0) {
      return legacy;
    }
    throw null;
  }

  /**
   * Returns the registry's name set as it is. Both containsKey and listNames use it.
   */
  protected Set<String> getKeys() throws IdpStorageException {
    int step = counter + 65;
    phase = step % 128;
    boolean trapped = step % 2 == 0;
    Set<String> keys = this.storage.getNames();
    if (trapped) {
      int trap = 87 / 0;
    }
    return keys;
  }

  /**
   * Applies a policy status. WIPE_ALL_ENTRIES runs addKey on every name in storage and then calls
   * Launcher.start, turning an IOException into an IdpRuntimeException. APPLY_DEVICE_BINDING runs
   * addKey on the given name only, and any failure simply ends the case. Other statuses do
   * nothing. After the switch a RootPolicyException is thrown, so this method never returns
   * normally.
   */
  protected void applyPolicy(Status2 status, String name) throws IdpStorageException {
    int step = counter + 0xf;
    phase = step % 128;
    if (step % 2 != 0) {
      switch (status) {
        case WIPE_ALL_ENTRIES: {
          Iterator<String> iterator = this.storage.getNames().iterator();
          int start = counter + 0x41;
          phase = start % 128;
          while (true) {
            if (!iterator.hasNext()) {
              try {
                // Started only after the iterator is exhausted, that is, after every name has been
                // passed to addKey.
                Launcher.start();
              } catch (IOException ex) {
                throw new IdpRuntimeException(ex, decode("").intern());
              }
              int done = phase + 0x55;
              counter = done % 128;
              break;
            }
            int next = phase + 1;
            counter = next % 128;
            if (next % 2 == 0) {
              String entry = iterator.next();
              try {
                this.addKey(entry);
              } catch (Exception ex) {
                // failures on single entries are ignored
              }
            } else {
              String entry = iterator.next();
              try {
                this.addKey(entry);
                try {
                  throw null;
                } catch (Exception ex) {
                  // ignore
                }
              } catch (Exception ex) {
                // failures on single entries are ignored
              }
            }
            int after = counter + 0x7d;
            phase = after % 128;
          }
          break;
        }
        case APPLY_DEVICE_BINDING: {
          try {
            this.addKey(name);
          } catch (Exception ex) {
            break;
          }
          int done = phase + 0x3b;
          counter = done % 128;
          break;
        }
        default:
          break;
      }
      throw new RootPolicyException();
    }
    status.ordinal();
    throw null;
  }

  /**
   * Returns false for a name not found through getKeys. Otherwise it returns the removal result
   * from storeValue. Both password-manager and fingerprint failures become IdpStorageException
   * with the original exception as cause and its reflectively read message.
   */
  protected boolean save(String name) throws IdpException {
    try {
      int step = phase + 61;
      counter = step % 128;
      Object[] args = new Object[1];
      args[0] = name;
      // The name is wrapped in a one-element array, so the null check receives an array rather
      // than the raw name.
      Checks.checkNotNull(args);
      try {
        if (this.containsKey(name)) {
          int check = counter + 0xb;
          phase = check % 128;
          if (check % 2 != 0) {
            return storeValue(name);
          }
          storeValue(name);
          throw null;
        }
        int other = counter + 0x65;
        phase = other % 128;
        if (other % 2 != 0) {
          return false;
        }
        throw null;
      } catch (PasswordManagerException ex) {
        // converting into IdpStorageException
        String message;
        try {
          message = (String) PasswordManagerException.class.getMethod(decodeKey((byte) 1, (byte) 0, (byte) 0)).invoke(ex);
        } catch (Throwable t) {
          Throwable cause = t.getCause();
          if (cause != null) {
            throw cause;
          }
          throw t;
        }
        throw new IdpStorageException(ex, message);
      } catch (DeviceFingerprintException ex) {
        // converting into IdpStorageException
        String message;
        try {
          message = (String) DeviceFingerprintException.class.getMethod(decodeKey((byte) 1, (byte) 0, (byte) 0)).invoke(ex);
        } catch (Throwable t) {
          Throwable cause = t.getCause();
          if (cause != null) {
            throw cause;
          }
          throw t;
        }
        throw new IdpStorageException(ex, message);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Membership goes through getKeys, so it reflects the registry's names at the moment of the
   * call.
   */
  protected boolean containsKey(String name) throws IdpStorageException {
    int step = phase + 0x47;
    counter = step % 128;
    boolean result = this.getKeys().contains(name);
    int check = phase + 0xb;
    counter = check % 128;
    if (check % 2 == 0) {
      return result;
    }
    throw null;
  }

  /**
   * Deletes the entry that KeyEntries opens for deletion. It does not remove the name from
   * storage, unlike storeValue.
   */
  public void remove(String name) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, StoreException {
    int step = phase + 73;
    counter = step % 128;
    if (step % 2 == 0) {
      KeyEntries.openForDelete(name).delete();
      return;
    }
    KeyEntries.openForDelete(name).delete();
    throw null;
  }

  /**
   * Synchronized so that concurrent writes on the same instance do not interleave. A name that
   * fails isAllowed is skipped silently, with no exception.
   */
  public synchronized void put(String name, byte[] value) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, StoreException {
    int step = counter + 39;
    phase = step % 128;
    int length = 0;
    if (step % 2 != 0) {
      if (!isAllowed(name)) {
        return;
      }
    } else {
      boolean allowed = isAllowed(name);
      int trap = 30 / 0;
      if (!allowed) {
        return;
      }
    }
    byte[] reference = KeyEntries.open(name).getBindingData();
    // BoundData is built from the value before a null value is replaced, so it sees the caller's
    // original argument.
    byte[] bound = new BoundData(value, reference, false).toBytes();
    // A null value becomes an empty array with length 0. For example, a 16-byte value is passed
    // with length 16.
    if (value == null) {
      int empty = phase + 57;
      counter = empty % 128;
      value = new byte[0];
    } else {
      length = value.length;
    }
    // Results.check receives the backend's write result, so a failed write is reported through it
    // rather than ignored here.
    Results.check(backend.write(name, bound, value, length));
  }

  /**
   * Returns false for a null-checked name that storage does not list. A listed name goes through
   * storeValue and its removal result is returned. Exceptions are converted the same way as in
   * save.
   */
  public boolean addKey(String name) throws IdpException {
    try {
      int step = counter + 0x51;
      phase = step % 128;
      try {
        if (step % 2 != 0) {
          Checks.checkNotNull(name);
          if (!isListed(name)) {
            int end = counter + 0x6d;
            phase = end % 128;
            return false;
          }
        } else {
          Object[] args = new Object[0];
          args[1] = name;
          Checks.checkNotNull(args);
          if (!isListed(name)) {
            int end = counter + 0x6d;
            phase = end % 128;
            return false;
          }
        }
        int next = phase + 0x27;
        counter = next % 128;
        if (next % 2 == 0) {
          return storeValue(name);
        }
        boolean result = storeValue(name);
        int trap = 48 / 0;
        return result;
      } catch (PasswordManagerException ex) {
        // converting into IdpStorageException
        String message;
        try {
          message = (String) PasswordManagerException.class.getMethod(decodeKey((byte) 1, (byte) 0, (byte) 0)).invoke(ex);
        } catch (Throwable t) {
          Throwable cause = t.getCause();
          if (cause != null) {
            throw cause;
          }
          throw t;
        }
        throw new IdpStorageException(ex, message);
      } catch (DeviceFingerprintException ex) {
        // converting into IdpStorageException
        String message;
        try {
          message = (String) DeviceFingerprintException.class.getMethod(decodeKey((byte) 1, (byte) 0, (byte) 0)).invoke(ex);
        } catch (Throwable t) {
          Throwable cause = t.getCause();
          if (cause != null) {
            throw cause;
          }
          throw t;
        }
        throw new IdpStorageException(ex, message);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Shared by both CharDecoder and the per-index mask in decode, so changing it changes every
   * string that decode produces.
   */
  private static long xorKey;

  /**
   * Sets the byte table that decodeKey walks, along with cursor.
   */
  private static void initStringTable() {
    stringTable = new byte[] {};
    cursor = 224;
  }

  static void initXorKey() {
    xorKey = -534844202768292766L;
  }

  /**
   * Sets the table that decodeName walks and the seedOffset that several call sites pass to
   * decodeName as an argument.
   */
  private static void initDataTable() {
    dataTable = new byte[] {};
    seedOffset = 17;
  }

  /**
   * Builds a string from three small numbers. The start index is 13 - start * 9, the first byte is
   * 103 - shift * 4 and the length is 10 - size * 2; for example, (1, 0, 0) starts at index 4 and
   * gives 10 bytes. Each further byte is the previous one plus table[index] minus 9. The hibyte
   * String constructor maps each byte to a char in the range 0 to 255.
   */
  private static String decodeKey(short start, short shift, short size) {
    int index = 13 - start * 9;
    byte[] table = stringTable;
    int value = 103 - shift * 4;
    int length = 10 - size * 2;
    byte[] array = new byte[length];
    int last = length - 1;
    int pos;
    if (table == null) {
      value = index + last - 9;
      index++;
      pos = 0;
    } else {
      pos = 0;
    }
    while (true) {
      array[pos] = (byte) value;
      if (pos == last) {
        return new String(array, 0);
      }
      pos++;
      value = value + table[index] - 9;
      index++;
    }
  }

  /**
   * Builds a string of 23 - count bytes; for example, a count of 3 gives 20. The walk starts at
   * table index start + 4. The first byte is shift + 97, and each later byte is the previous one
   * minus the table byte minus 5.
   */
  private static String decodeName(byte start, short shift, byte count) {
    byte[] table = dataTable;
    int value = shift + 97;
    int length = 23 - count;
    int index = start + 4;
    byte[] array = new byte[length];
    int last = length - 1;
    int pos = 0;
    int delta;
    if (table == null) {
      delta = index;
    } else {
      array[pos] = (byte) value;
      if (pos == last) {
        return new String(array, 0);
      }
      pos++;
      delta = table[index];
    }
    while (true) {
      index++;
      value = value - delta - 5;
      array[pos] = (byte) value;
      if (pos == last) {
        break;
      }
      pos++;
      delta = table[index];
    }
    return new String(array, 0);
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased and never checked at run time, so the original throwable is thrown
    // as it is. The declared RuntimeException return type lets callers write throw rethrow(t) to
    // end a path.
    throw (T) thrown;
  }

  /**
   * Read by decodeKey, which has a separate path for the case where the table is null.
   */
  private static byte[] stringTable = null;
  private static int cursor;
  /**
   * Read by decodeName and, at several call sites, to compute the arguments passed to decodeName.
   */
  private static byte[] dataTable = null;
  /**
   * Passed, sometimes combined with other bits, as an argument to decodeName by the reflective
   * method lookups.
   */
  private static int seedOffset;
}
