/*
 * Extends AuthCallback without adding members, so implementers supply only onAuthResult.
 */
package com.welrotec.idp.mobile.authentication;

public interface AuthResultHandler extends AuthCallback {
}
