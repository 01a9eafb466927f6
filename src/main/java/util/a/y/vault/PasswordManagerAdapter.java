/*
 * Adapts a PasswordStore to the platform password manager interface, working through one default
 * credential whose label, like every other label and message here, comes from decodeChars. Setting
 * up grants that credential access to four named entries, checks that the store lists exactly four
 * accounts for it, then unlocks it. Locking it and asking whether it is unlocked are the other two
 * public operations. Built from a KeyException instead, the adapter holds no store, and checkError
 * makes every public operation fail with code 3237 and that exception's message. Each block of
 * work on the store synchronizes on it.
 */
package util.a.y.vault;

import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import util.codec.DecodedString;
import util.a.y.session.KeyException;
import util.encoding.TextCodec;
import util.secure.Buffer2;

public class PasswordManagerAdapter implements com.welrotec.idp.mobile.core.passwordmanager.a {
    private static byte[] tableA;
    private static byte[] tableB;
    private static int offsetA;
    private static int offsetB;

    static {
        // shiftKey must be assigned here, before any decodeChars call, because it is subtracted
        // from every decoded char.
        tableA = null;
        initTableA();
        tableB = null;
        initTableB();
        PasswordManagerAdapter.cursor = 0;
        PasswordManagerAdapter.guard = 1;
        PasswordManagerAdapter.shiftKey = 160;
    }

    /**
     * Set only by the KeyException constructor; when non-null, checkError rejects each public call
     * before the store is touched.
     */
    private KeyException backend;
    private static int cursor;
    private static int guard;
    private static int shiftKey;
    /**
     * Null in error mode; otherwise the lock object for every compound store operation.
     */
    private final PasswordStore store;

    private static void initTableA() {
	PasswordManagerAdapter.tableA = new byte[]{};
	PasswordManagerAdapter.offsetA = 178;
    }

    /**
     * Builds a byte string of length v2*3+10 as a running sum that starts at v3*3+103 and adds
     * tableA[pos]-7 at each step, with pos starting at 3-v1*3; for (0,0,0) that is 10 bytes,
     * starting at 103, with pos starting at 3.
     */
    private static String decodeBytes(final int v1, final int v2, final int v3) {
	int cnt = 0;
	final byte[] secret = PasswordManagerAdapter.tableA;
	final int caller = (v3 * 3) + 103;
	final int size = (v2 * 3) + 10;
	final int key = (3 - (v1 * 3));
	final int last = size - 1;
	final byte[] cipher = new byte[size];
	int ip = caller;
	int ri = 0;
	int pos = key;
	if (secret == null) {
	    ri = 0;
	    ip = ip + pos - 7;
	}
	while (true) {
	    cipher[cnt] = (byte) ip;
	    if (cnt == last) {
		break;
	    }
	    cnt++;
	    pos++;
	    ip = ip + secret[pos] - 7;
	}
	return new String(cipher, ri);
    }

    private static void initTableB() {
	PasswordManagerAdapter.tableB = new byte[]{};
	PasswordManagerAdapter.offsetB = 117;
    }

    /**
     * Error-mode constructor: keeps the exception so checkError can report it later.
     */
    public PasswordManagerAdapter(final KeyException keyStore) {
        this.backend = null;
        this.store = null;
        this.backend = keyStore;
    }

    /**
     * Creates the default credential only if findCredential finds none, so constructing twice over
     * the same store adds it once.
     */
    public PasswordManagerAdapter(final PasswordStore passwordStore) throws PasswordManagerException, KeyException {
        this.backend = null;
        this.store = passwordStore;
        if (passwordStore.findCredential(decodeChars(15, 5, 232, false, "").intern()) == null) {
            passwordStore.addCredential(decodeChars(15, 5, 232, false, "").intern());
        }
    }

    /**
     * Shifts the first v1 chars of v5 by v3 minus shiftKey, rotates the result left by v2, and
     * reverses it when v4 is set.
     */
    private static String decodeChars(final int v1, final int v2, final int v3, final boolean v4, String v5) {
	final char[] secret = (v5 != null) ? v5.toCharArray() : null;
	final char[] cipher = new char[v1];
	final int caller = v1;
	for (int size = 0; size < caller; ++size) {
	    cipher[size] = (char) (secret[size] + v3);
	    cipher[size] -= shiftKey;
	}
	if (v2 > 0) {
	    final char[] key = new char[caller];
	    System.arraycopy(cipher, 0, key, 0, caller);
	    // Rotation: for v1=15, v2=5, last is 10, so the first 5 chars move to positions 10..14 and
	    // chars 5..14 move to 0..9.
	    final int last = caller - v2;
	    System.arraycopy(key, 0, cipher, last, v2);
	    System.arraycopy(key, v2, cipher, 0, last);
	}
	if (v4) {
	    final char[] pos = new char[caller];
	    int size = 0;
	    while (size < caller) {
		pos[size] = cipher[(caller - size - 1)];
		++size;
	    }
	    v5 = new String(pos);
	} else {
	    v5 = new String(cipher);
	}
	return v5;
    }

    // Gives the default credential access to the four entries, then checks that the store reports four.
    private void verifyEntries(final Buffer2 material) throws PasswordManagerException, KeyException {
        synchronized (this.store) {
            this.updateEntry(decodeChars(3, 1, 234, false, "").intern(), material);
            this.updateEntry(decodeChars(5, 3, 237, false, "").intern(), material);
            this.updateEntry(decodeChars(14, 6, 237, false, "").intern(), material);
            this.updateEntry(decodeChars(11, 10, 234, false, "").intern(), material);
            // Four matches the four updateEntry calls above; any other count fails with code 3210.
            if (this.store.listAccounts(decodeChars(15, 5, 232, false, "").intern()).size() != 4) {
                throw new PasswordManagerException(3210,
                        decodeChars(174, 50, 253, true, "").intern());
            }
        }
    }

    /**
     * Grants access and unlocks with the same decoded material, so the unlock uses the secret the
     * entries were just bound to.
     */
    private void initDefaults() throws PasswordManagerException, KeyException {
        synchronized (this.store) {
            this.verifyEntries(new DecodedString(
                    TextCodec.decode(decodeChars(64, 45, 218, true, "").intern()),
                    true));
            this.store.unlockCredential(decodeChars(15, 5, 232, false, "").intern(),
                    new DecodedString(
                            TextCodec.decode(decodeChars(64, 45, 218, true, "").intern()),
                            true));
        }
    }

    private boolean hasKey() throws PasswordManagerException {
	synchronized (this.store) {
	    return this.store.isUnlocked(decodeChars(15, 5, 232, false, "").intern());
	}
    }

    /**
     * Locks the default credential.
     */
    @Override
    public void a() throws PasswordManagerException {
	this.checkError();
	this.store.lockCredential(decodeChars(15, 5, 232, false, "").intern());
    }

    /**
     * Runs setup, converting any KeyException into code 3237 carrying that exception's message.
     */
    @Override
    public void b() throws PasswordManagerException {
	this.checkError();
	try {
	    this.initDefaults();
	} catch (KeyException keyException) {
	    String message;
	    try {
		// Reads the message by invoking a no-argument method, found by the name decodeBytes
		// returns, on the exception.
		message = (String) KeyException.class.getMethod(decodeBytes(0, 0, 0)).invoke(keyException);
	    } catch (Throwable t) {
		Throwable cause = t.getCause();
		// A reflective failure is unwrapped to its cause when there is one and rethrown unchecked.
		throw sneakyThrow(cause != null ? cause : t);
	    }
	    throw new PasswordManagerException(3237, message);
	}
    }

    /**
     * Reports whether the default credential is currently unlocked.
     */
    @Override
    public boolean c() throws PasswordManagerException {
	this.checkError();
	return hasKey();
    }

    /**
     * Has three cases: an entry missing from the store is opened and granted to the default
     * credential; a found entry with no password is granted in place; a found entry with a
     * password is moved from its owning credential unless already owned by the default one.
     */
    private void updateEntry(final String name, final Buffer2 material) throws PasswordManagerException, KeyException {
	PasswordEntry e = this.store.findAccountNamed(name);
	if (e != null) {
	    final String p = e.getPassword();
	    if (p != null) {
		final SessionHandle owner = this.store.findCredential(p);
		if (owner == null) {
		    throw new PasswordManagerException(3210, decodeChars(174, 50, 253, true, "").intern());
		}
		// Entries held by another credential are moved over to the default one.
		if (!decodeChars(15, 5, 232, false, "").intern().equals(owner.getLabel())) {
		    // A temporary owner cannot hand its entry over, so setup fails with 3210.
		    if (owner.isTemporary()) {
			throw new PasswordManagerException(3210, decodeChars(174, 50, 253, true, "").intern());
		    }
		    this.store.moveAccess(e, owner.getLabel(), null, decodeChars(15, 5, 232, false, "").intern(), material);
		}
		return;
	    }
	    this.store.grantAccess(e, decodeChars(15, 5, 232, false, "").intern(), material);
	} else {
	    e = (PasswordEntry) this.store.openHandle(name);
	    this.store.grantAccess(e, decodeChars(15, 5, 232, false, "").intern(), material);
	}
    }

    public void checkError() throws PasswordManagerException {
	if (this.backend != null) {
	    String message;
	    try {
		message = (String) KeyException.class.getMethod(decodeBytes(0, 0, 0)).invoke(this.backend);
	    } catch (Throwable t) {
		Throwable cause = t.getCause();
		throw sneakyThrow(cause != null ? cause : t);
	    }
	    throw new PasswordManagerException(3237, message);
	}
    }

    /**
     * The cast to T is erased at runtime, so a checked throwable escapes without a throws clause;
     * the return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
