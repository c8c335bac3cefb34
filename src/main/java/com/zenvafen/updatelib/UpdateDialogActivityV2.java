/*
 * Dialog-styled activity that offers an app update and starts the download. Callers go through
 * show(), which packs the app name, description, download URL and force flag into intent extras.
 * onCreate inflates the layout, and init() reads those extras back: it hides the Wi-Fi indicator
 * when Wi-Fi is up, and for a forced update it hides the cancel button and blocks Back. The
 * download button first asks for external-storage write permission, and only after it is granted
 * hands the URL to a browser or to Update.downloadUpdateApk.
 */
package com.zenvafen.updatelib;

import com.zenvafen.lib.utils.ToastFactory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenvafen.lib.update.R;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 对话框，版本升级功能
 * 
 */
public class UpdateDialogActivityV2 extends Activity {

	/**应用的名称*/
	private static final String APP_NAME = "APP_NAME";
	/**新版里有什么更好的*/
	private static final String APP_DESC = "APP_DESC";
	/**是否强制升级，默认为否*/
	private static final String APP_FORCE_UPDATE = "APP_FORCE_UPDATE";
	/**
	 * Extra key for the package download URL, read back only when the download button is pressed.
	 */
	private static final String APP_DOWNLOAD_URL = "APP_DOWNLOAD_URL";

	/**
	 * View references are assigned in initView(), so they stay null until onCreate has run init().
	 */
	ImageView wifiIndicator;
	TextView updateContent;
	Button updateCancel;

	/**
	 * Static entry point. Every setting reaches the dialog only through these intent extras, so
	 * the keys used here must match the ones that init() and the click handlers read.
	 */
	public static void show(Context from, String appName, String desc, String downloadUrl, boolean forceUpdate) {
		Intent intent = new Intent(from,UpdateDialogActivityV2.class);
		intent.putExtra(APP_NAME, appName);
		intent.putExtra(APP_DESC, desc);
		intent.putExtra(APP_FORCE_UPDATE, forceUpdate);
		intent.putExtra(APP_DOWNLOAD_URL, downloadUrl);
		from.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_dialog);
		init();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the update is forced, Back is consumed so the dialog cannot be dismissed; otherwise
		// the default handling finishes the activity.
		if(keyCode == KeyEvent.KEYCODE_BACK && getIntent().getBooleanExtra(APP_FORCE_UPDATE, false)){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void init() {
		initView();
		//检测网络类型
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);  
		// Only the Wi-Fi network is checked. The indicator stays visible whenever Wi-Fi is neither
		// connected nor connecting.
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean wifi = info.isConnectedOrConnecting();
		if(wifi){
			wifiIndicator.setVisibility(View.GONE);
		}
		//隐藏按钮
		boolean forceUpdate = getIntent().getBooleanExtra(APP_FORCE_UPDATE, false);
		// Together with the Back-key block and setFinishOnTouchOutside(false), hiding cancel
		// leaves download as the only way out of a forced update.
		if(forceUpdate){
			updateCancel.setVisibility(View.GONE);
		}
		//点击对话框外部不关闭
		setFinishOnTouchOutside(false);
		//显示更新内容
		updateContent.setText(getIntent().getStringExtra(APP_DESC));
	}
	
	private void initView(){
		final RxPermissions rxPermissions=new RxPermissions(this);

		wifiIndicator = (ImageView) findViewById(R.id.wifiIndicator);
		updateContent = (TextView) findViewById(R.id.updateContent);
		updateCancel = (Button) findViewById(R.id.updateCancel);
		final String appName=getIntent().getStringExtra(APP_NAME);
		findViewById(R.id.downloadUpdate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The permission result arrives asynchronously. Only a granted result goes on to
				// the download; a refusal shows a toast and leaves the dialog open, so the user
				// can try again.
				rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(@NonNull Boolean aBoolean) throws Exception {
						if(aBoolean){
							Uri content_url = Uri.parse(getIntent().getStringExtra(APP_DOWNLOAD_URL));
							// On API 24 and above, the URL is opened with a VIEW intent so a
							// browser downloads it. Older versions download inside the app through
							// Update, using the application context, which outlives this activity.
							if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
								//7.0及以上交给浏览器下载
								Intent intent = new Intent();
								intent.setAction("android.intent.action.VIEW");//选择浏览器打开
								intent.setData(content_url);
								startActivity(intent);
							}else {
								ToastFactory.showTextShortToast(UpdateDialogActivityV2.this,"开始下载");
								Update.downloadUpdateApk(content_url,getApplication(),appName);
							}
							// The dialog closes once either download path has started.
							finish();
						}else {
							ToastFactory.showTextLongToast(UpdateDialogActivityV2.this,"必须同意授权，才能下载");
						}
					}
				});

			}
		});
		findViewById(R.id.updateCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
