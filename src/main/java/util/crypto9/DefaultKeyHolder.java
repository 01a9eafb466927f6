/*
 * A KeyHolder preset to a false flag and no key; only subclasses and the package can build one.
 */
package util.crypto9;

public class DefaultKeyHolder extends KeyHolder {

	protected DefaultKeyHolder() {
		super(false, null);
	}

}
