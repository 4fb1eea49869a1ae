/*
 * Drives an in-app update: checkVersion runs a CheckUpdateTask against the statistics URL and
 * relays connection results to the caller's CheckVersionCallBack. When the task reports a newer
 * package, its url, version code and md5 are stored in fields, and a message to the UI-thread
 * handler shows a size prompt. Accepting starts a worker thread that downloads the file and checks
 * its MD5. A match launches the system package installer and finishes the Activity. A mismatch
 * deletes the file and, through the handler, starts the download again. The debug flag, tag and
 * duration are static, so every instance shares them.
 */
package com.veltevio.IAutoGetUpdateInfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.veltevio.IAutoGetUpdateInfo.util.AnalyzeHelper;
import com.veltevio.IAutoGetUpdateInfo.util.CheckVersionCallBack;
import com.veltevio.IAutoGetUpdateInfo.util.DownLoadCallBack;
import com.veltevio.IAutoGetUpdateInfo.util.DownloadHelper;

import java.io.File;

public class IAutoGetUpdateMain implements Configuration {

	private Context _context;
	private String _versionCode;
	private String _downloadUrl;
	private String _md5;
	private String _updateDialogTitle;
	private String _updateDialogContent;
	private String appid;
	private Thread thread;
	private ProgressDialog progressDialog;
	public String _appId;
	public String _path;
	public final static String DEFAULT_TAG = "AutoGetUpdate-Debug";
	private AnalyzeHelper analyzeHelper;

	public static boolean _isDebug = false;
	public static String _TAG = DEFAULT_TAG;

	CheckUpdateTask task;

	/**
	 * Built with the no-argument constructor, the handler runs on the looper of the thread that
	 * creates this object, so the dialogs it opens need that object to be created on the UI
	 * thread. Code 1 carries the size in megabytes in arg1, and code 3 follows a failed MD5 check.
	 * Other codes, such as 2, are ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				showUpdataDialog(msg.arg1);
				break;

			case 3:
				Toast.makeText(_context, "由于网络异常，安装包损坏，请重新下载", Toast.LENGTH_LONG).show();
				downloadApk();
				break;
			}

		};
	};

	/**
	 * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
	 */
	public static final long DEFAULT_DURATION = 1 * 60 * 60 * 1000;
	public static long _duration = DEFAULT_DURATION;

	public IAutoGetUpdateMain(Context context, String appId, String path,
			long duration, boolean isDebug, String tag,
			String updateDialogTitle, String updateDialogContent) {
		this._context = context;
		this._appId = appId;
		this._path = path;

		// Zero keeps the current static value, which an earlier instance may already have changed.
		if (duration != 0) {
			_duration = duration;
		}

		_updateDialogTitle = updateDialogTitle;
		_updateDialogContent = updateDialogContent;

		_isDebug = isDebug;
		if (tag != null) {
			_TAG = tag;
		}

		analyzeHelper = new AnalyzeHelper(_context, _appId, _path);

	}

	/**
	 * 检查更新方法
	 * 
	 * @param checkVersionCallBack
	 */
	public void checkVersion( final CheckVersionCallBack checkVersionCallBack) {
		
		// A new task is built on each call because an AsyncTask can execute only once. Its
		// callbacks arrive on the task's worker thread, so UI work is handed to the handler.
		task = new CheckUpdateTask(_context,_appId,_path,new DownLoadCallBack() {
			
			@Override
			public void sendState(int state) {
				switch (state) {
				case CONNECT_SUCCESS:
					AnalyzeHelper.LogD("MainService==IDoBack==CONNECT_SUCCESS");
					checkVersionCallBack.getState(true);
					break;
				case CONNECT_FAIL:
					AnalyzeHelper.LogD("MainService==IDoBack==CONNECT_FAIL");
					checkVersionCallBack.getState(false);
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
					break;
				case NOT_NEED_UPDATE:
					AnalyzeHelper.LogD("MainService==IDoBack==NOT_NEED_UPDATE");
					checkVersionCallBack.getState(true);
					break;
				default:
					AnalyzeHelper.LogD("switch default");
					checkVersionCallBack.getState(false);
					Message msg1 = new Message();
					msg1.what = 2;
					handler.sendMessage(msg1);
					break;
				}
			}
			
			@Override
			public void callBackToDownLoad(String url, String versionCode, String md5, int totalMax) {
				AnalyzeHelper.LogD("MainService====runnable call back callBackToDownLoad,the url is :"+url);
				// The fields must be set before the message is sent, because the dialog and the
				// later download read them.
				_downloadUrl = url;
				_versionCode = versionCode;
				_md5 = md5;
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = totalMax;
				handler.sendMessage(msg);
			}

		});
		AnalyzeHelper.LogD("MainService====urlhttp://stat.gamestats.example/?V1/c/"+analyzeHelper.getParm("checkupdate"));
		Log.i("LOG", "http://stat.gamestats.example/?V1/c/"+analyzeHelper.getParm("checkupdate"));
		task.execute("http://stat.gamestats.example/?V1/c/"+analyzeHelper.getParm(CHECK_UPDATE));

	}

	protected void showUpdataDialog(int totalMax) {
		AlertDialog.Builder builer = new AlertDialog.Builder(_context);
		builer.setTitle("  " + _updateDialogTitle);
		builer.setMessage(_updateDialogContent + "本次更新安装包大小大概" + totalMax
				+ "M，" + "建议使用WIFI下载！");
		builer.setCancelable(false);
		// The prompt cannot be dismissed by back or an outside touch, so only these buttons close
		// it.
		builer.setPositiveButton("下载更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				downloadApk();
			}
		});

		builer.setNegativeButton("退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		AlertDialog dialog = builer.create();
		dialog.show();
	}

	protected void downloadApk() {
		Log.d("downloadApk", "downloadApk开始");
		progressDialog = new ProgressDialog(_context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载，请耐心等候");
		progressDialog.setCancelable(false);
		// Dismissing the progress dialog does not stop the download thread, which keeps updating
		// it; choosing back in CreateDialog shows the same dialog again.
		progressDialog.setButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				progressDialog.dismiss();
				CreateDialog();
			}
		});
		progressDialog.show();

		thread = new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				try {
					File file = DownloadHelper.downloadFile(_appId,
							_downloadUrl, progressDialog, true, _versionCode);
					sleep(1000);
					installApk(file);
					progressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					// The failure toast is posted to the handler so that it is shown from the UI
					// thread rather than from this worker.
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(_context.getApplicationContext(), "SD卡空间不足",
									Toast.LENGTH_LONG).show();
						}
					});
					progressDialog.dismiss();
				}

			}

		};
		thread.start();
	}

	public void CreateDialog() {
		AlertDialog.Builder builer = new AlertDialog.Builder(_context);
		builer.setTitle("  我叫MT");
		builer.setMessage("确定要取消下载更新吗？将会无法继续游戏");
		builer.setCancelable(false);
		builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Ends the whole process, not only this screen.
				System.exit(0);
			}
		});

		builer.setNegativeButton("返回", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				progressDialog.show();
			}
		});
		AlertDialog dialog = builer.create();
		dialog.show();
	}

	/**
	 * Runs on the download thread. The file's MD5 must equal the md5 sent by the server, and the
	 * cast before finish requires the context to be an Activity.
	 */
	protected void installApk(File file) {

		String localMd5 = AnalyzeHelper.getMD5FromFile(file);
		Log.i("AutoUpdate", "localMd5:" + localMd5);
		Log.i("AutoUpdate", "_md5:" + _md5);
		if (localMd5.equals(_md5)) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			_context.startActivity(intent);
			((Activity) _context).finish();
		} else {
			Message msg = new Message();
			msg.what = 3;
			handler.sendMessage(msg);
			// The file is removed after the retry message is queued; the retry itself runs later
			// on the UI thread.
			file.delete();
		}
	}

}
