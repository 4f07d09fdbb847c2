/*
 * Stand-in for the Facebook SDK's AccessToken (sign-in service, not served here): made from the
 * token text the app stored after login; the app only hands it to Session.
 */
package com.facebook;

import java.util.Date;
import java.util.List;

public class AccessToken {

	private AccessToken() {
	}

	public static AccessToken createFromExistingAccessToken(String accessToken, Date expirationTime,
			Date lastRefreshTime, Object accessTokenSource, List<String> permissions) {
		// Every argument is ignored and the token holds nothing, whereas the SDK's AccessToken
		// keeps the token text, dates and permissions it is given.
		return new AccessToken();
	}
}
