package com.zenvafen.acandroid.lib.network;

import android.content.Context;

import java.io.File;
import java.util.Map;

/**
 * Http功能层 http操作的统一入口
 */
public class HttpModuleController {

	/**
	 * Single shared instance. Every static method below needs init to have run first, or it throws
	 * NullPointerException.
	 */
	private static HttpModuleImpl httpModuleImpl;

	/**
	 * Creates the instance only once. Later calls are ignored, even with another Context, and the
	 * first Context is kept.
	 */
	public static void init(Context context) {
		if (httpModuleImpl == null) {
			synchronized (HttpModuleController.class) {
				if (httpModuleImpl == null) {
					httpModuleImpl = new HttpModuleImpl(context);
				}
			}
		}
	}

	/**
	 * The map is only stored here. It is applied to the client at the start of each executeTask
	 * call.
	 */
	public static void saveBasicAuth(Map<String, String> httpBasic) {
		httpModuleImpl.saveBasicAuth(httpBasic);
	}

	/**
	 * 异步网络请求
	 * @param <T> 返回类型 正常情况很少是这个类型or Objet onSuccess
	 * @param request 请求对象
	 * @param callbackListener 请求回调
	 **/
	public static <T> void executeTask(String header, Request<T> request, ICallbackListener<T> callbackListener) {
		executeTask(null, header, request, callbackListener);
	}

	/**
	 * 异步网络请求
	 * @param <T> 返回类型 正常情况很少是这个类型or Objet onSuccess
	 * @param request 请求对象
	 * @param callbackListener 请求回调
	 **/
	public static <T> void executeTask(Request<T> request, ICallbackListener<T> callbackListener) {
		executeTask(null, null, request, callbackListener);
	}

	/**
	 * 异步网络请求
	 * @param <T> 返回类型 正常情况很少是这个类型or Objet onSuccess
	 * @param request 请求对象
	 * @param callbackListener 请求回调
	 **/
	public static <T> void executeTask(Context context, Request<T> request, ICallbackListener<T> callbackListener) {
		executeTask(context, null, request, callbackListener);
	}

	/**
	 * 异步网络请求
	 * @param <T> 返回类型 正常情况很少是这个类型or Objet onSuccess
	 * @param request 请求对象
	 * @param callbackListener 请求回调
	 **/
	public static <T> void executeTask(Context context, String header, Request<T> request, ICallbackListener<T> callbackListener) {
		// When header is non-empty, it is sent as the Content-Type value.
		httpModuleImpl.asynTask(context, header, request, callbackListener);
	}


	/**
	 * 下载
	 **/
	public static void download(String url, File saveFile, AbstractDownloadCallbackListener callbackListener) {
		httpModuleImpl.download(url, saveFile, callbackListener);
	}

	/**
	 * 根据上下文取消请求
	 * @param context 上下文，与请求时传入的上下文对应
	 **/
	public static void cancelRequests(Context context) {
		httpModuleImpl.cancelRequests(context);
	}

	public static void cancelAllRequests() {
		httpModuleImpl.cancelAllRequests();
	}

}
