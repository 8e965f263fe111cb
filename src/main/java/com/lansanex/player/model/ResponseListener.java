/*
 * Request callbacks: a typed HttpResponse on success, a code and message on error.
 */
package com.lansanex.player.model;

public interface ResponseListener<T extends HttpResponse> {
	public void onTaskSuccess(T response);
	public void onTaskError(String errorCode, String errorMessage);
}
