/*
 * Persists a named credential entry in a preference store under a generated or given id, along
 * with the alias of the session whose key material it holds. A secret-vault channel is connected
 * lazily per id and cached. A null alias means no key material has been written yet:
 * encryptAndStore requires it to be null, and copyCredential requires it to be set. After each
 * successful change, save writes the id, name and alias back to the store.
 */
package util.a.y.vault;

import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import util.codec.SecretBytes;
import util.loader.SecureChannel;
import util.a.y.session.KeyException;
import util.crypto8.SecureRandomHelper;
import util.secure.KeyEntry;

class PasswordEntry
  implements KeyNamed
{
  private static final long STRING_KEY = 6597381952304754801L;

  private final PreferenceStore vault;
  private final SecretVault keyProvider;
  private final String vaultId;
  private final String userName;
  private SecureChannel keyHandle;
  private String password;

  /**
   * Creates a new entry with a fresh token from the store as its id and no alias yet, and saves it
   * at once so the id and name are recorded.
   */
  PasswordEntry(PreferenceStore store, SecretVault manager, String alias)
  {
    vault = store;
    keyProvider = manager;
    vaultId = store.newToken();
    userName = alias;
    keyHandle = null;
    password = null;
    save();
  }

  /**
   * Restores an entry by reading its name and alias back from the store; the channel is not
   * connected until it is first used.
   */
  PasswordEntry(String id, PreferenceStore store, SecretVault manager)
  {
    vault = store;
    keyProvider = manager;
    vaultId = id;
    userName = store.getString2(id);
    keyHandle = null;
    password = store.getValue(id);
  }

  private void save()
  {
    vault.putEntry(vaultId, userName, password);
  }

  /**
   * The first call connects by vault id, and later calls reuse the cached handle; synchronization
   * prevents two concurrent connects.
   */
  private synchronized SecureChannel getKeyHandle()
      throws PasswordManagerException
  {
    if(keyHandle == null) {
      keyHandle = keyProvider.connect(vaultId);
    }
    return keyHandle;
  }

  /**
   * Decodes an obfuscated string: the first char seeds an XOR with each
   * position and a fixed key.
   */
  private static String decryptString(String s)
  {
    char[] a = s != null ? s.toCharArray() : null;
    char f = a[0];
    char[] g = new char[a.length - 1];
    for (int fill = 1; fill < a.length; fill++)
    {
      g[fill - 1] = (char)(a[fill] ^ (fill * f) ^ STRING_KEY);
    }
    return new String(g);
  }

  @Override
  public String getKeyName() {
    return userName;
  }

  /**
   * Writes key material once. It checks the session cipher against the channel, then writes the
   * given key or fillBytes(128) random bytes, and records the session alias only on success.
   */
  void encryptAndStore(SessionHandle session, byte[] key)
      throws PasswordManagerException, KeyException
  {
    SecretBytes stream = session.openCipher();
    try
    {
      if(password != null) {
        throw new PasswordManagerException(3203, decryptString("")
            .intern());
      }
      keyProvider.validate(getKeyHandle(), stream);
      SecretBytes keys = null;
      try
      {
        if(key != null) {
          // A 12-byte key is rejected with 3216; a null key skips this check and is generated
          // instead.
          if(key.length < 16) {
            throw new PasswordManagerException(3216, decryptString("")
                .intern());
          }
        }
        else {
          key = new SecureRandomHelper()
              .fillBytes(128);
        }
        keys = new SecretBytes(key, true);
        keyProvider.write(getKeyHandle(),
            decryptString("")
            .intern().getBytes(), keys);
      }
      finally
      {
        if(keys != null) {
          keys.clear();
        }
        // Runs even when the write throws, so the channel is always reset after validation.
        keyProvider.reset(getKeyHandle());
      }
      // Reached only after the write succeeds, so a failure leaves the alias null and the call can
      // be retried.
      password = session.getAlias();
    }
    finally
    {
      stream.clear();
    }
    // Outside the try blocks, so a thrown exception persists nothing.
    save();
  }

  boolean hasPassword()
  {
    return password != null;
  }

  void flush()
      throws PasswordManagerException
  {
    keyProvider.reset(getKeyHandle());
  }

  /**
   * Validates the source cipher, replaces it with the target cipher and always resets the channel,
   * then records the target alias; both cipher buffers are cleared on every path.
   */
  void copyCredential(SessionHandle src, SessionHandle target)
      throws PasswordManagerException
  {
    if(password == null) {
      throw new PasswordManagerException(3207, decryptString("")
          .intern());
    }
    SecretBytes a = src.openCipher(), b = target.openCipher();
    try
    {
      keyProvider.validate(getKeyHandle(), a);
      try
      {
        keyProvider.replace(getKeyHandle(), a, b);
      }
      finally
      {
        keyProvider.reset(getKeyHandle());
      }
      password = target.getAlias();
    }
    finally
    {
      a.clear();
      b.clear();
    }
    save();
  }

  /**
   * Connects the channel first if needed and returns the unlock result as is.
   */
  SecretBytes openStream()
      throws PasswordManagerException
  {
    SecretBytes return_value = keyProvider.unlock(getKeyHandle(),
        decryptString("")
        .intern().getBytes());
    return return_value;
  }

  public String getPassword() {
    return password;
  }

  void unlock(KeyEntry alias)
      throws PasswordManagerException
  {
    keyProvider.validate(getKeyHandle(), alias);
  }

  /**
   * Same as encryptAndStore with a null key, so random key material is generated.
   */
  void loadFrom(SessionHandle session)
      throws PasswordManagerException, KeyException
  {
    encryptAndStore(session, null);
  }

  /**
   * Opens the handle only if one was connected, then removes the id from the store.
   */
  synchronized void destroy()
      throws PasswordManagerException
  {
    SecureChannel handle = keyHandle;
    if (handle != null)
    {
      keyProvider.open(handle);
    }
    String alias = vaultId;
    if (alias != null)
    {
      vault.remove(alias);
    }
  }
}
