/*
 * Package-private HTTP module contract: asynchronous typed requests with or without a context,
 * cancellation per context or for all requests, and stored basic-auth credentials.
 */
package com.zenvafen.acandroid.lib.network;

import android.content.Context;

import java.util.Map;

interface IHttpModule {
	<T> void asynTask(Request<T> request, ICallbackListener<T> callbackListener);

	<T> void asynTask(Context context, Request<T> request, ICallbackListener<T> callbackListener);

	void cancelRequests(Context context);

	void cancelAllRequests();

	void saveBasicAuth(Map<String, String> httpBasic);
}
