/*
 * Request parameter for the old version check, carrying only the ak value that goes into the URL
 * query string.
 */
package com.zenvafen.updatelib.param;

import com.zenvafen.lib.common.AppUrlUtil;
import com.zenvafen.lib.retrofit.yunzai.param.RequestParam;

public class CheckUpdateParam extends RequestParam {

	private String ak;

	public CheckUpdateParam(String ak){
		this.ak=ak;
	}

	@Override
	public String getUrl() {
		// %1$s in whichever template AppUrlUtil.local returns is replaced by ak.
		return String.format(AppUrlUtil.local("autoupdate/appInfo/checkAndroidVersion?ak=%1$s", "http://203.0.113.10/autoupdate/appInfo/checkAndroidVersion?ak=%1$s"), ak);
	}

}
