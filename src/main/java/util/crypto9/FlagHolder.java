package util.crypto9;

import util.crypto.core.params.CipherParameters;

public class FlagHolder implements CipherParameters {

	boolean flag;

	public FlagHolder(boolean flag) {
		this.flag = flag;
	}

}
