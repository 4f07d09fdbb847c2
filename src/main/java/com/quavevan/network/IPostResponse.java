package com.quavevan.network;

/**
 * Implemented by every screen that talks to the backend: doRequest sends the call, and the
 * request task hands the response body (or "Response error") back to parseJsonResponse.
 */
public interface IPostResponse {

	public void doRequest();

	public void parseJsonResponse(String response);
}
