/*
 * Callback contract with one no-argument notification of an authentication result.
 */
package com.welrotec.idp.mobile.authentication;

public interface AuthCallback {
	void onAuthResult();
}
