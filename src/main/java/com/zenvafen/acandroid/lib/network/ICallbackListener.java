/*
 * Request callback contract: failure along with its request, plus typed and raw-string success.
 */
package com.zenvafen.acandroid.lib.network;

public interface ICallbackListener<T> {
	void onFailure(ErrorResponse errorResponse, Request<T> request);

	void onSuccess(T result);

	void onSuccess(String content);
}
