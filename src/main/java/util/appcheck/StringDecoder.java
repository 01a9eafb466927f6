package util.appcheck;

import util.CipherState;

/**
 * The built-in app-check configuration. It is one of the hidden strings, so it is not decoded.
 */
public class StringDecoder {

    public String getValue() {
        throw new CipherState.HiddenStrings();
    }
}
