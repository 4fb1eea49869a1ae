/*
 * Fetches update information in the background and reports the outcome through a DownLoadCallBack.
 * doInBackground requests the URL given as the first parameter, parses the reply as JSON, and
 * compares the server's version code with the installed one from AnalyzeHelper. When a newer
 * version has a non-empty url, it opens a connection only to read the package size. It then passes
 * the url, version code, md5 and size to callBackToDownLoad. All callbacks are invoked on the
 * task's worker thread, not the UI thread.
 */
package com.veltevio.IAutoGetUpdateInfo;

import android.content.Context;
import android.os.AsyncTask;

import com.veltevio.IAutoGetUpdateInfo.util.AnalyzeHelper;
import com.veltevio.IAutoGetUpdateInfo.util.DownLoadCallBack;
import com.veltevio.IAutoGetUpdateInfo.util.HTTPMethod;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateTask extends AsyncTask<String,Boolean,String> implements Configuration {

	private DownLoadCallBack iDoBack ;
	private AnalyzeHelper analyzeHelper;
	private String result;
	private Context context;

	
	public CheckUpdateTask(Context context,String appId,String path,DownLoadCallBack iDoBack) {
		this.iDoBack = iDoBack;
		this.context = context;
		analyzeHelper = new AnalyzeHelper(context, appId, path);
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			
			result = HTTPMethod.getZlib(params[0]);
		
			if (result == null) {
				iDoBack.sendState(CONNECT_FAIL);
			} else {
				AnalyzeHelper.LogD(result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					if(jsonObject.getString("status").equals("ok")){
						iDoBack.sendState(CONNECT_SUCCESS);
					
						AnalyzeHelper.LogD("当前版本为：" + analyzeHelper.getAPPVERSIONCODE());

						// A non-numeric vc value throws NumberFormatException, which the outer
						// catch reports as CONNECT_FAIL.
						if (analyzeHelper.getAPPVERSIONCODE() < Integer
								.parseInt(jsonObject
										.getString(KEY_VC))) {
							AnalyzeHelper.LogD(" 当前版本需要更新,检查下载链接是否为空");
							if (!jsonObject.getString("url")
									.equals("")) {

								AnalyzeHelper.LogD("下载url为：" + jsonObject.getString("url"));
								URL url = null;
								try {

									url = new URL(jsonObject.getString("url"));
									HttpURLConnection conn = (HttpURLConnection) url
											.openConnection();
									conn.setConnectTimeout(5000);
									// Integer division of the byte length gives whole megabytes:
									// 25,400,000 bytes becomes 25, anything under 1,000,000
									// becomes 0, and an unknown length of -1 also becomes 0.
									int totalMax = conn.getContentLength()/1000000;
									conn.disconnect();
									iDoBack.callBackToDownLoad(
											jsonObject.getString("url"),
											jsonObject.getString(KEY_VC),
											jsonObject.getString("md5"),
											totalMax);
								} catch (Exception e) {
									iDoBack.sendState(CONNECT_FAIL);
								}
							}
						} else {

							iDoBack.sendState(NOT_NEED_UPDATE);
						
						}
					}else {
						
						iDoBack.sendState(CONNECT_FAIL);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					iDoBack.sendState(CONNECT_FAIL);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			iDoBack.sendState(CONNECT_FAIL);
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}

}
