/*
 * Stand-in for the Facebook SDK's Session (sign-in service, not served here): the active session
 * and its state are kept in memory; opening calls the callback, closing marks it closed.
 */
package com.facebook;

import android.content.Context;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session activeSession;

	private SessionState state = SessionState.CREATED;

	public Session(Context context) {
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public static Session openActiveSessionWithAccessToken(Context context, AccessToken accessToken,
			StatusCallback callback) {
		// The access token is ignored here, whereas the SDK opens the session with that token.
		Session session = new Session(context);
		session.state = SessionState.OPENED;
		setActiveSession(session);
		if (callback != null) {
			callback.call(session, session.state, null);
		}
		return session;
	}

	public boolean isClosed() {
		return state == SessionState.CLOSED;
	}

	public void closeAndClearTokenInformation() {
		// This only marks the session closed; the SDK's method also clears the cached token.
		state = SessionState.CLOSED;
	}
}
