/*
 * Stand-in for the Facebook SDK's AccessToken (sign-in service, not served here): holds the token
 * text the app stored after login.
 */
package com.facebook;

import java.util.Date;
import java.util.List;

public class AccessToken {

	private final String token;

	private AccessToken(String token) {
		this.token = token;
	}

	public static AccessToken createFromExistingAccessToken(String accessToken, Date expirationTime,
			Date lastRefreshTime, Object accessTokenSource, List<String> permissions) {
		return new AccessToken(accessToken);
	}

	public String getToken() {
		return token;
	}
}
