/*
 * Built only through its protected constructor, which passes zero codes and null values.
 */
package com.welrotec.idp.mobile.authentication.mode.pin;

import com.welrotec.idp.mobile.core.IdpException;

public class PinRuleException extends IdpException {
	protected PinRuleException() {
		super(0,0,null, null);
	}
}
