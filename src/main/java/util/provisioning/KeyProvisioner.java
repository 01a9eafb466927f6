/*
 * Builds key-carrying protocol messages and unwraps stored credentials. provision forwards to
 * buildMessage, which wraps the credential's key handle against the token and packages the result
 * as a ProtocolMessage. createCredential gives KeyWrapper.unwrap a freshly generated key blob
 * whose randomness comes from a method called by reflection on a SecureRandom.
 */
package util.provisioning;

import com.welrotec.idp.mobile.otp.provisioning.IdpProvisioningException;
import util.a.y.error.VaultException;
import util.a.y.session.KeyException;
import util.codec.ArrayCodec;
import util.codec.SecretBytes;
import util.codec.SecureKeyBlob;
import util.crypto3.CipherUtil;
import util.crypto7.KeyWrapper;
import util.crypto8.SecureRandomHelper;
import util.random.RandomSource;
import util.secure.Buffer2;

import java.security.SecureRandom;

/**
 * The key provisioning step.
 */
public class KeyProvisioner extends Provisioner{

	// Encoded class and method names for the reflective random fill.
	private static byte[] nameData = {};

	/**
	 * Passed unchanged to KeyWrapper.unwrap as its first argument and set only by the constructor.
	 */
	private int mode;

    public KeyProvisioner(int mode) {
        this.mode = mode;
    }

	@Override
	public ProvisionResult provision(Credential credential, Token token) throws VaultException, IdpProvisioningException, KeyException {
		return buildMessage(credential, token);
	}

	@Override
	public Credential createCredential(Buffer2 buffer, final String keyHandle, byte[] salt, byte[] iv, final SecureRandomHelper helper)
            throws VaultException, KeyException {
		// On every fill call, the anonymous source draws a new SecureRandom from the helper. It
		// then fills the caller's array by calling, through reflection, a one-argument byte[]
		// method whose class and method names come from decodeName.
		RandomSource rand = new RandomSource() {
			@Override
			public void fill(byte[] bytes) {
				SecureRandom random = helper.newSecureRandom();
				try {
					byte[] data = nameData;
					byte classKey = data[6];
					Class<?> randomClass = Class.forName(decodeName(classKey, classKey, classKey));
					byte methodKey = data[20];
					randomClass.getMethod(decodeName(methodKey, methodKey, methodKey), byte[].class)
							   .invoke(random, new Object[]{ bytes });
				} catch (Throwable th) {
					// A reflective call wraps failures of the target method in
					// InvocationTargetException, so the cause is rethrown when present, surfacing
					// the real exception unchecked.
					Throwable t = th.getCause();
					if (t != null) {
						throw sneakyThrow(t);
					}
					throw sneakyThrow(th);
				}
            }
        };

		// CipherUtil.randomBytes draws its bytes through the source above, and the blob's key
		// bytes become the secret passed to unwrap.
		SecureKeyBlob blob = new SecureKeyBlob(CipherUtil.randomBytes(rand), true);
		byte[] key = buffer.getData();
		try {
			return KeyWrapper.unwrap(this.mode, key, salt, iv, helper, new SecretBytes(blob.getKeyBytes(), true));
		} finally {
			// This runs in finally, so the buffer bytes are scrambled whether unwrap returns or
			// throws.
			ArrayCodec.scrambleBytes(key);
		}
	}


	/**
	 * The token's length is reused as the message type, so ProtocolMessage rejects it unless it is
	 * 1 or 2 and the wrapped key is 16 bytes. The finally block still scrambles both arrays in
	 * that case.
	 */
	public ProtocolMessage buildMessage(Credential credential, Token token) throws VaultException {
		byte[] key = credential.getKeyHandle().getData();
		KeyWrapper.WrappedKey wkey = KeyWrapper.createWrapper(token.getLength(), token.getData(), key);
		ProtocolMessage message;
		try {
			message = new ProtocolMessage(token.getLength(), wkey.getTag(), wkey.getKeyData());
		} finally {
			// The message constructor stores a clone of the key data, so scrambling the wrapper's
			// array afterwards leaves the message's copy intact.
			ArrayCodec.scrambleBytes(wkey.getKeyData());
			ArrayCodec.scrambleBytes(key);
		}
		return message;
	}

	/**
	 * Decodes a name from the encoded name data.
	 */
	private static String decodeName(int length, short start, int offset) {
		byte[] data = nameData;
		// Each output byte is the running value; after it is written, the value drops by the next
		// data byte plus 3. The output size is length*17+9, so a length of 1 yields 26 bytes.
		int index = offset * 8 + 4;
		int value = 110 - start * 4;
		int size = length * 17 + 9;
		byte[] out = new byte[size];
		int pos = -1;
		int last = size - 1;
		if (data == null) {
			value = value + -index - 3;
			index++;
			pos = -1;
		}
		while (true) {
			pos++;
			out[pos] = (byte) value;
			if (pos == last) {
				// The hibyte constructor with 0 maps each byte to the char with that low byte, as
				// in Latin-1.
				return new String(out, 0);
			}
			value = value + -data[index] - 3;
			index++;
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Erasure makes the cast unchecked, so checked exceptions escape undeclared. The
		// RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
}
