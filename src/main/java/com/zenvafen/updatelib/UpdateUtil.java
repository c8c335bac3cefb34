/*
 * Entry points for asking the server whether a newer app version exists. Both overloads delegate
 * to Update.checkUpdate. The second one reads the installed version code itself, then maps the
 * response's err_code to a log line, a toast or the update dialog.
 */
package com.zenvafen.updatelib;

import com.velsaza.page.util.Logger;
import com.zenvafen.lib.utils.DeviceUtil;
import com.zenvafen.lib.utils.ToastFactory;

import android.content.Context;

import com.zenvafen.lib.retrofit.yunzai.ICallbackListener;
import com.zenvafen.updatelib.response.CheckUpdateResponse;

public final class UpdateUtil {
	private UpdateUtil(){}

	/**
	 * Raw variant: the caller supplies the local version and handles the response itself.
	 */
	public static void checkUpdate(int localVersion,String appUpdateKey, final String account, ICallbackListener<CheckUpdateResponse> callbackListener) {
		Update.checkUpdate(appUpdateKey,account,localVersion,callbackListener);
	}

	public static void checkUpdate(final Context context, final String appUpdateKey,final String account,final boolean notifyNew,final String appName) {
		final int localVersion=DeviceUtil.getVersionCode(context);
		Update.checkUpdate(appUpdateKey, account, localVersion, new ICallbackListener<CheckUpdateResponse>() {
			@Override
			public void onSuccess(CheckUpdateResponse bean) {
				// Codes 2004 and 2005 both open UpdateDialogActivity, which receives the whole
				// response. Any code not listed here is ignored without feedback.
				switch (bean.getErr_code()){
					case 2003:
						//当前client的app应用不存在,检查参数是否正确
						Logger.e("当前的app应用不存在");
						break;
					case 2005:
						//当前应用需要强制升级
						UpdateDialogActivity.show(context,bean,account,appUpdateKey,appName);
						break;
					case 2000:
						//当前已经是最新版本
						if(notifyNew){
							ToastFactory.showTextShortToast(context,"当前是最新版本");
						}
						break;
					case 2004:
						//当前应用需要升级
						UpdateDialogActivity.show(context,bean,account,appUpdateKey,appName);
						break;
					case 5002:
						//ak参数错误
						Logger.e("ak参数错误");
						break;
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				// A failure always shows a toast with the exception message, even when notifyNew
				// is false.
				ToastFactory.showTextShortToast(context,"检查最新版本失败:"+throwable.getMessage());
			}
		});
	}
}
