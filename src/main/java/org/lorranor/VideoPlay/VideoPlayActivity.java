/*
 * Plays one video full-screen in landscape with the screen kept on, then closes itself when
 * playback completes or fails. Both outcomes take the same path: set the static isPlayFinish flag,
 * finish the activity and call MediaView.videoPlayFinish(). A static self reference is set in
 * onCreate and cleared in onDestroy, so other code can close the activity through
 * removeVideoPlay().
 */
package org.lorranor.VideoPlay;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;

import com.cylara.se.R;

import org.lorranor.iGame.iGame;

public class VideoPlayActivity extends Activity implements MediaPlayer.OnErrorListener,
		MediaPlayer.OnCompletionListener

{

	MediaView videoView;
	MediaController controller;
	LinearLayout mVideoLayout;
	public static boolean isPlayFinish = false;

	@Override

	protected void onCreate(Bundle savedInstanceState)

	{

		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which runs a few lines below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.media_play);
		self = this;

		videoView = (MediaView) findViewById(R.id.mediaplay);
		// The activity itself receives both callbacks, so completion and error share the same
		// shutdown steps.
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);

		String uri = "";
		
		if(iGame.isTablet())
		{
		
		}

		videoView.setVideoURI(Uri.parse(uri));

		videoView.start();

		videoView.requestFocus();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.w("df", "播放错误");
		isPlayFinish = true;
		finish();
		MediaView.videoPlayFinish();
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp)

	{
		Log.w("df", "播放完成");
		isPlayFinish = true;
		finish();
		MediaView.videoPlayFinish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		self = null;
	}

	public static boolean isPlayFinish() {

		Log.w("df", "判断是否播放完成");
		return isPlayFinish;
	}

	
	//call this function to remove videoPlay
	static VideoPlayActivity self = null;
	/**
	 * Does nothing when no instance is alive, because onDestroy clears self.
	 */
	public static void removeVideoPlay() {
		if (self != null) {
			self.finish();
		}
	}
}
