/*
 * Wraps a private copy of a byte range as cipher parameters; later changes to the source array
 * don't reach the copy, but getData returns the internal array itself.
 */
package util.crypto9;

import org.bouncycastle.crypto.CipherParameters;

public class ByteBlock implements CipherParameters {
	
	private byte[] data;
	
	public ByteBlock (byte[] data) {
		this (data, 0, data.length);
	}

	public byte[] getData() {
		return this.data;
	}

	public ByteBlock(byte[] data, int offset, int length) {
		this.data = new byte[length];
		System.arraycopy(data, offset, this.data, 0, length);
	}

}
