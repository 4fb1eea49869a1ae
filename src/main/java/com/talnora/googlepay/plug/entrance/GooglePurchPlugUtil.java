/*
 * Coordinates an optional external payment plugin app: it fetches the plugin's config, downloads
 * and installs its APK, or launches it and waits for a result broadcast. initGooglePurchPlugBean
 * builds a query URL and runs GooglePurchPlugBeanCmd asynchronously. It caches the result in the
 * static bean and then starts a download if one is needed. checkPlugAndPurch reads that cached
 * bean and picks one path: in-game purchase, download, launching the plugin, or installing a saved
 * APK. The static bean, receiver and downloading flag are shared across calls, and each
 * synchronized static method locks the class object.
 */
package com.talnora.googlepay.plug.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunFileUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.googlepay.plug.beans.GooglePurchPlugBean;
import com.talnora.googlepay.plug.callback.GooglePurchPlugCallBack;
import com.talnora.googlepay.plug.receiver.GooglePurchReceiver;
import com.talnora.googlepay.plug.task.DownloadGooglePurchPlugCmd;
import com.talnora.googlepay.plug.task.GooglePurchPlugBeanCmd;
import com.talnora.googlepay.plug.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

/**
 * 
 * 第三方接入SDK——主要工具类逻辑所在（初始化、检查储值、下载、安装）
 * 
 */
public class GooglePurchPlugUtil {

	/**
	 * Set when a download command is queued and cleared when its callback runs or queuing throws;
	 * checkPlugAndPurch and downloadFile both read it so a second download is not started while
	 * one runs.
	 */
	private volatile static boolean downloading = false;
	/**
	 * Config stored by the last init callback, replaced on each callback even when the result is
	 * null; getGooglePurchPlugBean creates an empty one if none is stored yet.
	 */
	private volatile static GooglePurchPlugBean googlePurchPlugBean = null;
	/**
	 * Holds at most one pay-result receiver; checkPlugAndPurch unregisters the previous one before
	 * registering a new one.
	 */
	private volatile static GooglePurchReceiver googlePurchReceiver;
	/**
	 * Request code passed with the storage permission request in downloadFile.
	 */
	public static int request_permission_code = 55;
	/**
	 * 可以开启日志开关
	 */
	private volatile static boolean can_log_debug = false;

	static {
		// Debug toasts are enabled only when external storage is mounted and
		// efunlog/efunlog.properties under it has debug=true; a failed read is only printed and
		// leaves them off.
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 如果sd卡存在
				String logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "efunlog" + File.separator + "efunlog.properties";
				Properties prop = EfunFileUtil.readProterties(logPath);
				if (prop != null && prop.getProperty("debug", "").equals("true")) {// 是否开启日志
					can_log_debug = true;
				}
			}
			Log.i("efun", "efun-google-pay-plugutil-2.2.0.jar");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 外部接口，用来初始化钱包包信息。
	 * 
	 * @param activity
	 * @param gameCode
	 * @param gameUrl
	 * @param efunUserName
	 * @param callBack
	 */
	public static void initGooglePurchPlugBean(EfunCommandCallBack callBack, final Activity activity, String gameCode, String gameUrl, String efunUserName) {
		if (can_log_debug) {
			Toast.makeText(activity, "调用钱包初始化接口！", Toast.LENGTH_LONG).show();
		}
		gameUrl = EfunStringUtil.checkUrl(gameUrl);
		PackageInfo info = null;
		PackageManager manager = activity.getPackageManager();
		try {
			info = manager.getPackageInfo(activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// String.valueOf turns a null URL into the text null instead of throwing. Example: base
		// "B/", gameCode "G1", versionCode 12 and package "com.example.game" give
		// "B/gamePackage_findloginWays.shtml?gameCode=G1&versionCode=12&packVersionCode=com.example.game",
		// so packVersionCode carries the package name.
		StringBuffer stringBuffer = new StringBuffer(String.valueOf(gameUrl));
		stringBuffer.append("gamePackage_findloginWays.shtml?gameCode=");
		stringBuffer.append(gameCode);
		stringBuffer.append("&versionCode=");
		stringBuffer.append(info.versionCode);
		stringBuffer.append("&packVersionCode=");
		stringBuffer.append(info.packageName);
		gameUrl = stringBuffer.toString();
		initGooglePurchPlugBean(activity, gameUrl, efunUserName, callBack);
	}

	/**
	 * Runs the config command with no progress dialog, saving into the app's private files
	 * directory; the callback below does the rest.
	 */
	private static void initGooglePurchPlugBean(final Activity activity, String gameUrl, final String efunUserName, final EfunCommandCallBack callBack) {
		GooglePurchPlugBeanCmd googlePurchPlugBeanCmd = new GooglePurchPlugBeanCmd();
		googlePurchPlugBeanCmd.setGooglePurchPlugUrl(gameUrl);
		googlePurchPlugBeanCmd.setSaveFilePath(activity.getFilesDir().getAbsolutePath());
		googlePurchPlugBeanCmd.setActivity(activity);
		googlePurchPlugBeanCmd.setEfunUserName(efunUserName);
		googlePurchPlugBeanCmd.setShowProgress(false);
		googlePurchPlugBeanCmd.setCallback(new EfunCommandCallBack() {

			@Override
			public void cmdCallBack(EfunCommand command) {
				GooglePurchPlugBeanCmd googlePurchPlugBeanCmd = (GooglePurchPlugBeanCmd) command;
				googlePurchPlugBean = googlePurchPlugBeanCmd.getResult();
				downloadFile(activity, efunUserName, googlePurchPlugBean);
				if (callBack != null)
					callBack.cmdCallBack(command);
			}
		});

		EfunCommandExecute.getInstance().asynExecute(activity, googlePurchPlugBeanCmd);
	}

	/**
	 * 检查能否是接入插件，如果能接入插件——开始做更新检测，否则直接使用游戏包内储值。
	 * 
	 * @param activity
	 * @param efunUserName
	 * @param gameCode
	 * @param paramSku
	 * @param userId
	 * @param creditId
	 * @param serverCode
	 * @param level
	 * @param role
	 * @param remark
	 * @param googlePurchPlugCallBack
	 */
	public synchronized static void checkPlugAndPurch(final Activity activity, final String efunUserName, final String gameCode, String paramSku, String userId, String creditId, String serverCode, String level, String role, String remark, final GooglePurchPlugCallBack googlePurchPlugCallBack) {
		if (can_log_debug) {
			Toast.makeText(activity, "调用钱包检查储值接口！", Toast.LENGTH_LONG).show();
		}
		// getGooglePurchPlugBean creates an empty bean if init has stored none, so the decision
		// below then rests on that bean's defaults.
		GooglePurchPlugBean googlePurchPlugBean = getGooglePurchPlugBean(activity);
		// Branches are tried in order: no plugin needed means in-game purchase; isNTD means
		// download; a launchable plugin means paying through it; otherwise the saved APK is
		// installed. Each branch ends the call.
		if (googlePurchPlugBean == null || !googlePurchPlugBean.isNeedPurchPlug(activity, efunUserName)) {
			Log.i("efun", "----------------使用游戏包内储值------------------");
			googlePurchPlugCallBack.nativePurch();
			return;
		} else {
			if (googlePurchPlugBean != null && googlePurchPlugBean.isNTD(activity, efunUserName)) {
				// downloading() is reported whether or not a download starts here; downloadFile
				// can also return early, for example when the storage permission check fails.
				if (!downloading) {
					downloadFile(activity, efunUserName, googlePurchPlugBean);
				} else {
					Log.i("efun", "----------------下载插件中------------------");
				}
				googlePurchPlugCallBack.downloading();
				return;
			} else if (googlePurchPlugBean != null && googlePurchPlugBean.isIntentAvailable(activity)) {
				Log.i("efun", "----------------使用插件进行储值------------------");
				// Dropping the previous receiver first keeps a single one registered, so an
				// earlier call's listener cannot also fire finishedPurch.
				unregisterReceiver(activity);
				// The plugin reports back on the action "<plugin package>.pay.result", e.g.
				// "com.example.pay.pay.result".
				String payBroadcastAction = googlePurchPlugBean.getPlugPackageName() + ".pay.result";
				googlePurchReceiver = new GooglePurchReceiver(new GooglePurchReceiver.GooglePurchListener() {

					@Override
					public void onPayReturn(Intent intent) {
						String efunOrderId = intent.getStringExtra("efunOrderId");
						// 1001 is the state passed on when the broadcast has no purchaseState
						// extra.
						int purchaseState = intent.getIntExtra("purchaseState", 1001);
						Log.i("efun", "onPayReturn efunOrderId: " + efunOrderId + " purchaseState: " + purchaseState);
						// The receiver is removed before the result is passed on to the caller.
						unregisterReceiver(activity);
						googlePurchPlugCallBack.finishedPurch(efunOrderId, purchaseState);
					}
				});
				IntentFilter filter = new IntentFilter();
				filter.addAction(payBroadcastAction);
				activity.registerReceiver(googlePurchReceiver, filter);

				// 拉起插件进行充值
				Intent it = new Intent(googlePurchPlugBean.getPlugActionName());
				// Restricting the intent to the plugin package stops the action resolving to
				// another app; the extras carry the purchase fields unchanged.
				it.setPackage(googlePurchPlugBean.getPlugPackageName());
				it.putExtra("userId", userId);
				it.putExtra("creditId", creditId);
				it.putExtra("serverCode", serverCode);
				it.putExtra("level", level);
				it.putExtra("role", role);
				it.putExtra("remark", remark);
				it.putExtra("gameCode", gameCode);
				it.putExtra("paramSku", paramSku);
				activity.startActivity(it);
				return;
			} else if (googlePurchPlugBean != null) {
				// Same path rule as downloadFile, so the APK saved there is found here: if
				// getRealPath returns "D/", package "com.example.pay" and version 3 give
				// "D/com.example.pay_v3.apk".
				String filePath = FileUtil.getRealPath(activity, "ggplug", true);
				StringBuffer apkInstallstringBuffer = new StringBuffer(String.valueOf(filePath));
				apkInstallstringBuffer.append(googlePurchPlugBean.getPlugPackageName());
				apkInstallstringBuffer.append("_v");
				apkInstallstringBuffer.append(googlePurchPlugBean.getPlugVersionCode());
				apkInstallstringBuffer.append(".apk");
				String apkSaveParh = apkInstallstringBuffer.toString();
				Log.i("efun", "apkSaveParh：" + apkSaveParh);
				// isExists only affects this log line; installApk checks the file again and
				// returns without action when it is missing.
				if (googlePurchPlugBean.isExists(activity, apkSaveParh)) {
					Log.i("efun", "----------------安装插件------------------");
				}
				installApk(activity, apkSaveParh);
				return;
			}
		}

	}

	/**
	 * 解绑接收器。
	 * 
	 * @param context
	 */
	public synchronized static void unregisterReceiver(Context context) {
		// A failure, such as the receiver not being registered with this context, is only printed,
		// and the field then keeps its value.
		if (googlePurchReceiver != null) {
			try {
				context.unregisterReceiver(googlePurchReceiver);
				googlePurchReceiver = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 安装插件。
	 * 
	 * @param context
	 * @param apkSaveParh
	 */
	private synchronized static void installApk(Context context, String apkSaveParh) {
		Log.i("efun", "installApk：" + apkSaveParh);
		File apkfile = new File(apkSaveParh);
		if (!apkfile.exists()) {
			Log.i("efun", "---------------没有发现要安装的文件------------------");
			return;
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * 开始下载插件。
	 * 
	 * @param activity
	 * @param efunUserName
	 * @param googlePurchPlugBean
	 */
	public synchronized static void downloadFile(final Activity activity, String efunUserName, GooglePurchPlugBean googlePurchPlugBean) {
		// Checks run in order: storage permission, need for a download, a running download, then a
		// usable save directory; each failing check returns without starting anything.
		if (!PermissionUtil.requestPermissions_STORAGE(activity, request_permission_code)) {
			Log.i("efun", "----------------请求权限中！------------------");
			return;
		}
		if (googlePurchPlugBean == null || !googlePurchPlugBean.isNTD(activity, efunUserName))
			return;
		if (downloading) {
			Log.i("efun", "----------------下载插件中------------------");
			return;
		}
		try {
			String filePath = FileUtil.getRealPath(activity, "ggplug", true);
			if (TextUtils.isEmpty(filePath)) {
				Log.i("efun", "----------------保存位置为空，请检查是否授予了存储权限！------------------");
				return;
			}
			// Set only after every early return, and cleared when the command's callback runs or
			// in the catch below if queuing throws, so a failed setup does not block later
			// downloads.
			downloading = true;
			DownloadGooglePurchPlugCmd downloadGooglePurchPlugCmd = new DownloadGooglePurchPlugCmd();
			downloadGooglePurchPlugCmd.setDownLoadFileUrl(googlePurchPlugBean.getPlugUrl());
			downloadGooglePurchPlugCmd.setActivity(activity);
			StringBuffer apkInstallstringBuffer = new StringBuffer(filePath);
			apkInstallstringBuffer.append(googlePurchPlugBean.getPlugPackageName());
			apkInstallstringBuffer.append("_v");
			apkInstallstringBuffer.append(googlePurchPlugBean.getPlugVersionCode());
			apkInstallstringBuffer.append(".apk");
			String apkSaveParh = apkInstallstringBuffer.toString();
			downloadGooglePurchPlugCmd.setSaveFilePath(apkSaveParh);
			downloadGooglePurchPlugCmd.setCallback(new EfunCommandCallBack() {

				@Override
				public void cmdCallBack(EfunCommand command) {
					Log.i("efun", "----------------下载插件结束回调------------------");
					downloading = false;
				}
			});

			EfunCommandExecute.getInstance().asynExecute(activity, downloadGooglePurchPlugCmd);
		} catch (Exception e) {
			downloading = false;
			e.printStackTrace();
		}
	}

	/**
	 * 获取单例的插件实例。
	 * 
	 * @param activity
	 * @return
	 */
	public synchronized static GooglePurchPlugBean getGooglePurchPlugBean(Activity activity) {
		// Lazily creates an empty bean so this method never returns null; the init callback later
		// replaces it with the fetched config.
		if (googlePurchPlugBean == null) {
			googlePurchPlugBean = new GooglePurchPlugBean();
		}
		return googlePurchPlugBean;
	}

}
