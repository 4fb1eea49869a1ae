/*
 * Demonstrates the updater: onCreate sets a layout, stores itself in the static context, and
 * builds an IAutoGetUpdateMain with fixed IDs, debug logging on and a zero duration, so the
 * default duration is kept. start runs the version check and turns its boolean result into a
 * message for mHandler. mHandler shows a success toast for code 1 and a failure toast for any
 * other code.
 */
package com.veltevio.IAutoGetUpdateInfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.cylara.se.R;
import com.veltevio.IAutoGetUpdateInfo.util.CheckVersionCallBack;

public class TestActivity extends Activity {

	private IAutoGetUpdateMain iAutoGetUpdateMain;
	static Context context;
	public static Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Toast.makeText(context, "获取到更新状态成功", Toast.LENGTH_SHORT).show();
				break;

			default:
				Toast.makeText(context, "获取到更新状态失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_talnora_hk_layout_friendlist_fragment);
		context = this;
		
		init();
		
	}

	private void init() {
		iAutoGetUpdateMain = new IAutoGetUpdateMain(this, "100057", "000000", 0, true,null,"我叫MT","发现新版本，请下载最新版本！");
	}

	public void start(View view) {
		iAutoGetUpdateMain.checkVersion(new CheckVersionCallBack() {
			
			@Override
			public void getState(boolean isUpdate) {
				// getState is called on the check task's worker thread, so the toast is requested
				// through mHandler.
				if (isUpdate) {
					Message msg = new Message();
					msg.what = 1;
					mHandler.sendMessage(msg);
				}else {
					Message msg = new Message();
					msg.what = 2;
					mHandler.sendMessage(msg);
				}
				
			}
		});
	}
	
}
