/*
 * Adds a KeyTriple, which may be null, to the flag kept by FlagHolder.
 */
package util.crypto9;

public class KeyHolder extends FlagHolder {
	private KeyTriple key;

	public KeyHolder(boolean flag, KeyTriple key) {
		super(flag);
		this.key = key;
	}

	public KeyTriple getKey() {
		return this.key;
	}

}
