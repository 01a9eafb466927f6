package util.crypto9;

import util.a.y.eh.d;

public class FlagHolder implements d {

	boolean flag;

	public FlagHolder(boolean flag) {
		this.flag = flag;
	}

}
