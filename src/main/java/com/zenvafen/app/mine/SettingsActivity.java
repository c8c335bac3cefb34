/*
 * Settings screen. click routes each bound row to the about, background-image or password screens,
 * to version checks for this app and for a second package, to cache clearing, or to logout.
 * initData adds up the sizes of four external directories and shows the total, or "无需清理" when it
 * is 1 MB or less. The clear-cache row reads that label back to decide whether to offer clearing.
 * Logout confirms in a dialog, reports the push token as disabled, clears the login flag and
 * restarts at LoginActivity.
 */
package com.zenvafen.app.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenvafen.app.AboutActivity;
import com.zenvafen.app.AppApplication;
import com.zenvafen.app.AtSignConfirmActivity;
import com.zenvafen.app.LoginActivity;
import com.zenvafen.app.R;
import com.zenvafen.app.base.BaseNavigationAdapterActivity;
import com.zenvafen.app.network.NetWorkManager2;
import com.zenvafen.app.network.data.FetchDataCallBack;
import com.zenvafen.app.utils.FileCacheUtils;
import com.zenvafen.app.view.HintDialog;
import com.zenvafen.appupdate.AppCheckUpManagers;
import com.zenvafen.lib.utils.Utils;
import com.zenvafen.push.PushManager;
import com.zenvafen.push.common.SPUtils;
import com.zenvafen.push.data.UpDeviceTokenParam;

import java.io.File;
import java.text.DecimalFormat;

public class SettingsActivity extends
		BaseNavigationAdapterActivity {

	/**
	 * Photo path taken from the request-1000 result in onActivityResult.
	 */
	private String filePath;

	@Bind(R.id.aboutUsLayout)
	RelativeLayout aboutUsLayout;
	@Bind(R.id.checkUpdateLayout)
	RelativeLayout checkUpdateLayout;
	@Bind(R.id.modifyPwdLayout)
	RelativeLayout modifyPwdLayout;
	@Bind(R.id.clearCache)
	RelativeLayout clearCache;
	@Bind(R.id.cache)
	TextView cache;
	@Bind(R.id.settingImageLayout)
	RelativeLayout settingImageLayout;
	@Bind(R.id.btnExitLogin)
	Button btnExitLogin;
	@Bind(R.id.headImg)
	ImageView headImg;

	/**
	 * Package checked by the switch button. The update row uses its own local packageName from
	 * getPackageName instead of this field.
	 */
	private String packageName = "com.zenvafen";
	/**
	 * Read again through Utils.getVersionCode on every switch-button check.
	 */
	private int versionCode = 0;
	/**
	 * Reused for each navigation started from click.
	 */
	private Intent intent;



	@OnClick({R.id.aboutUsLayout, R.id.checkUpdateLayout, R.id.modifyPwdLayout,R.id.settingImageLayout, R.id.clearCache, R.id.btnExitLogin, R.id.switchButton})
	void click(View view) {
		switch (view.getId()) {
		case R.id.aboutUsLayout:
			intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.settingImageLayout:
			intent = new Intent(this, SettingImageActivity.class);
			startActivity(intent);
			break;
			case R.id.switchButton:
				checkFaceDiscernUpDate();
				break;
		case R.id.checkUpdateLayout:
			try {
				String packageName = this.getPackageName();
				PackageManager pm = this.getPackageManager();
				PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);

				// The installed versionCode of this app is passed to checkup with app_name and a
				// trailing true; the switch-button check calls the overload without that flag.
				int localCode = packageInfo.versionCode;
				AppCheckUpManagers.getInstance().checkup(this, packageName, localCode, getResources().getString(R.string.app_name),true);
			} catch (Exception e) {
				e.fillInStackTrace();
			}

			break;
		case R.id.modifyPwdLayout:
			intent = new Intent(this, ModifyPwdActivity.class);
			startActivity(intent);
			break;
		case R.id.clearCache:
			// Compares the shown label with the text that initData writes for small totals, so
			// tapping does nothing while the label still shows it.
			if(!"无需清理".contentEquals(cache.getText())) {
				setClearCache();
			}
			break;
		case R.id.btnExitLogin:
			exitLogin();
			break;
		}
	}

	/**
	 * Deletes through FileCacheUtils under the tbslog, logs and Download external files
	 * directories, passing false for each call.
	 */
	private void clearcache(){
		File file = getExternalFilesDir("tbslog");
		File file_logs = getExternalFilesDir("logs");
		File file1 = getExternalFilesDir("Download");
		FileCacheUtils.deleteFolderFile(file.toString(),false);
		FileCacheUtils.deleteFolderFile(file_logs.toString(),false);
		FileCacheUtils.deleteFolderFile(file1.toString(),false);
	}

	private void checkFaceDiscernUpDate(){
		//获取包信息
		versionCode = Utils.getVersionCode(this, packageName);
		AppCheckUpManagers.getInstance().checkup(this, packageName, versionCode, getResources().getString(R.string.face_name));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	 	// Acts only on request code 1000 with RESULT_OK, then decodes the "photoPath" extra into
	 	// headImg.
	 	if (resultCode == RESULT_OK&&requestCode == 1000){
			filePath = intent.getStringExtra("photoPath");
			headImg.setImageBitmap(AtSignConfirmActivity.getLoacalBitmap(filePath));
		}
	}

	/**
	 * Uses the largest unit whose threshold the size reaches and formats it with "###.0". For
	 * example, 1536 gives "1.5KB", 1048576 gives "1.0MB", 500 gives "500B", and zero or negative
	 * sizes give "0B".
	 */
	public static String getNetFileSizeDescription(long size) {
		StringBuffer bytes = new StringBuffer();
		DecimalFormat format = new DecimalFormat("###.0");
		if (size >= 1024 * 1024 * 1024) {
			double i = (size / (1024.0 * 1024.0 * 1024.0));
			bytes.append(format.format(i)).append("GB");
		}
		else if (size >= 1024 * 1024) {
			double i = (size / (1024.0 * 1024.0));
			bytes.append(format.format(i)).append("MB");
		}
		else if (size >= 1024) {
			double i = (size / (1024.0));
			bytes.append(format.format(i)).append("KB");
		}
		else if (size < 1024) {
			if (size <= 0) {
				bytes.append("0B");
			}
			else {
				bytes.append((int) size).append("B");
			}
		}
		return bytes.toString();
	}

	/**
	 * Sums file lengths recursively. When listFiles returns null, the entry is treated as a single
	 * file and its own length is returned.
	 */
	private static long getFolderSize(File file) {
		File[] files = file.listFiles();
		if (files == null) {
			return file.length();
		}
		long size = 0;
		for (File f : files) {
			size += f.isDirectory() ? getFolderSize(f) : f.length();
		}
		return size;
	}

	@Override
	public int intiLayout() {
		return R.layout.activity_settings;
	}

	@Override
	public void initData() {
		setTitle(getResources().getText(R.string.mine_list_setting));
		Log.i(TAG, "initData: "+this.getFilesDir().getAbsolutePath());
		long cacheFormat = getFolderSize(this.getExternalCacheDir());
		long tbsFormat = getFolderSize(this.getExternalFilesDir("tbslog"));
		long logsFormat = getFolderSize(this.getExternalFilesDir("logs"));
		long downFormat = getFolderSize(this.getExternalFilesDir("Download"));
		// The label text is built first, but it is shown only when the total is above 1048576
		// bytes. A total of exactly 1 MB or less shows the no-cleanup text instead.
		String netFileSize = getNetFileSizeDescription(cacheFormat+tbsFormat+logsFormat+downFormat);
		long size = cacheFormat + tbsFormat+logsFormat+downFormat;
		if (size > 1024 * 1024){
			cache.setText(netFileSize);
		}else {
			cache.setText("无需清理");
		}

	}

	@Override
	public void initView() {

	}


	/**
	 * OK dismisses the dialog, deletes the directory contents and sets the label to "0B"; cancel
	 * only dismisses it.
	 */
	private void setClearCache() {
		final HintDialog normalDialog = new HintDialog(this);
		normalDialog.setTitle(R.string.text_hint);
		normalDialog.setMessage(R.string.hint_clear_cache);
		normalDialog.setPositiveButton(this.getResources().getString(R.string.btn_ok),
				new View.OnClickListener() {

					@SuppressLint("SetTextI18n")
					@Override
					public void onClick(View v) {
						normalDialog.dismiss();
						clearcache();
						cache.setText("0B");

					}
				});
		normalDialog.setNegativeButton(this.getResources().getString(R.string.btn_cancel),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						normalDialog.dismiss();
					}
				});
	}

	private void exitLogin() {
		final HintDialog normalDialog = new HintDialog(this);
		normalDialog.setTitle(R.string.text_hint);
		normalDialog.setMessage(R.string.hint_exit_login);
		normalDialog.setPositiveButton(this.getResources().getString(R.string.btn_ok),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Push listeners are removed and the push status is set to 0 before the
						// token report, so no logout listener fires during the rest of this
						// handler.
						normalDialog.dismiss();
						PushManager.removeAllLogoutListener(); // 取消监听
						PushManager.updatePushStatus(0);//0：退出
						String deviceToken = SPUtils.getDeviceToken(SettingsActivity.this);
						Integer deviceTokenType = SPUtils.getDeviceTokenType(SettingsActivity.this);
						String oa_host = AppApplication.getInstance().getAppConfig().getAppConfigOa("oa_host");
						UpDeviceTokenParam param = new UpDeviceTokenParam();
						param.setUserId(AppApplication.getInstance().getAppConfig().getUserInfo().getUserId());
						param.setDeviceToken(deviceToken);
						param.setEnable(0);
						param.setTokenType(deviceTokenType);
						param.setUrl(oa_host);
						// The report's result is only logged, and the code below runs without
						// waiting for it.
						NetWorkManager2.share().upDeviceToken(param, new FetchDataCallBack() {
							@Override
							public void fail(String errMsg) {
								Log.i(TAG, "用户登录退出发送token fail: "+errMsg);
							}

							@Override
							public void success(String successStr) {
								Log.i(TAG, "用户登录退出发送token  success: "+successStr);
							}
						});
						getAppApplication().getAppConfig().setLoginFlag(false);
						Intent intent = new Intent(SettingsActivity.this,
								LoginActivity.class);
						// NEW_TASK together with CLEAR_TASK drops the existing activities, so Back
						// from the login screen does not return to settings.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
					}
				});
		normalDialog.setNegativeButton(this.getResources().getString(R.string.btn_cancel),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						normalDialog.dismiss();
					}
				});

	}

}
