/*
 * Empty interface for authentication options; it declares no members at all.
 */
package com.welrotec.idp.mobile.authentication;

public interface AuthOptions {}
