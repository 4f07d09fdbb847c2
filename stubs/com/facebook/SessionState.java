/*
 * Stand-in for the Facebook SDK's SessionState (sign-in service, not served here): the states a
 * Session passes through.
 */
package com.facebook;

public enum SessionState {
	/**
	 * There are only three states here, whereas the SDK's enum also has token-loaded, opening,
	 * token-updated and login-failed states.
	 */
	CREATED, OPENED, CLOSED
}
