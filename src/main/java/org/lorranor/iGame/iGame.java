/*
 * Main game activity that loads the native game library and links it to Android services and a
 * platform SDK. onCreate stores the instance in the static me field, which many static helpers use
 * as their context, then computes a hashed device identifier and initialises the purchase, toast
 * and database helpers. Login stores the user id in the static uid field, which billing, the
 * floating view, invites and extra recharges pass on. Results go back to native code through
 * UserSystemCallBack, often posted to the GL thread. The rest covers OBB unpacking progress,
 * device and version lookups, dialogs, a wake lock and process exit.
 */
package org.lorranor.iGame;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.talnora.invite.utils.FbFeedCallback;
import com.talnora.os.entrance.EfunPlatform;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.galranex.userSystem.JNI.UserSystemCallBack;
import com.galranex.userSystem.JNI.UserSystemPurchaseUtil;
import com.veltevio.util.Configuration;
import com.veltevio.util.DBControler;
import com.veltevio.util.ToastUtil;
import com.veltevio.util.ZipUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.lorranor.VideoPlay.MediaView;

public class iGame extends Cocos2dxActivity implements Configuration{

	static {
		// Runs once when the class is first loaded, before onCreate or any static helper can run.
		System.loadLibrary("game");

	}

	/**
	 * Set in onCreate and never cleared in this class. Static helpers that dereference it throw
	 * before the first onCreate, and those with a catch block then return their fallback value,
	 * such as "0".
	 */
	private static iGame me = null;

	public static final int RC_REQUEST = 10001;

	/**
	 * Shared screen wake lock for keepScreenOn; it is null until first requested and is set back
	 * to null after each release.
	 */
	private static PowerManager.WakeLock wakeLock = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		// me must be assigned before the next lines, because getCombinedDeviceID and the helpers
		// it calls take their context from it.
		me = this;
		EfunPlatform.getInstance().efunAds(this);//ad
		// Computed once per onCreate and returned later by getMD5DeviceId.
		m_szUniqueMD5ID = getCombinedDeviceID();

		UserSystemPurchaseUtil.init(this);
		ToastUtil.init(me);

		dbControler = new DBControler(me);
	}

	public boolean isLogin = false;

	// Reports the OBB as unpacked on a background thread without unpacking it.
	public static void enterUncompObb() {
		new Thread(new Runnable(){
			public void run(){
				UserSystemCallBack.uncompObbComplete(true);
			}
		}).start();
	}

	/**
	 * Returns the last percentage written by the zip progress listener; it stays 0 if no unpacking
	 * has run.
	 */
	public static int getUncompObbPercentage() {
		return obbProgress;
	}

	private static int obbProgress = 0;
	/**
	 * Renames the .obb to .zip when no .zip exists, extracts it into getFilesDir() and reports
	 * uncompObbComplete(true) or (false) to native code. After the try block the file is renamed
	 * back, so the original name returns whether extraction succeeded or failed.
	 */
	private static void proceObb(){
		Log.e("ldt","start proce obb");
		final File rootPath = Environment.getExternalStorageDirectory();
		// The file names embed this number, e.g. 12 gives main.12.com.cylara.se.obb under
		// Android/obb/com.cylara.se.
		final int version = DeviceUtil.getVersion(me);
		final File obbFile = new File(rootPath + "/Android/" + "obb/com.cylara.se/" + "main."+version+".com.cylara.se.obb");
		final File zipFile = new File(rootPath + "/Android/" + "obb/com.cylara.se/" + "main."+version+".com.cylara.se.zip");
		if(!zipFile.exists()){
			obbFile.renameTo(zipFile);
		}
		String GS_RES_PATH =  me.getFilesDir().getAbsolutePath();		
		try{
			System.out.println("game resouce:" + GS_RES_PATH);
			// The listener is registered before extraction starts, so progress reaches obbProgress
			// while the unzip runs.
			ZipUtil.setProgressListener(zipprogresslistener);
			ZipUtil.upZipFile(zipFile, GS_RES_PATH);

			System.out.println("unzip success");
			UserSystemCallBack.uncompObbComplete(true);
			System.out.println("process obb no exception");
		}catch(Exception e1) {
			e1.printStackTrace();
			UserSystemCallBack.uncompObbComplete(false);
		}
		if(zipFile.exists()){
			zipFile.renameTo(obbFile);
		}
	}
	//zip progress listener 
	private static ZipUtil.ProgressListener zipprogresslistener = new ZipUtil.ProgressListener(){

		@Override
		public void onProgress(float progress) {
			// Multiplies by 100 and truncates, so a progress of 0.427 gives 42 and 0.999 gives 99.
			// The value is stored for getUncompObbPercentage and also pushed to native code.
			obbProgress = (int) (progress*100);
			UserSystemCallBack.updateUncompObbPercentage(obbProgress);
		}
	};
	/**
	 * Does not start VideoPlayActivity. It only posts MediaView.videoPlayFinish() to the UI
	 * thread, the same call the video activity makes when playback ends, and does nothing before
	 * onCreate has set me.
	 */
	public static void playVideo()
	{
		if(me != null)
			me.runOnUiThread(new Runnable(){
				public void run(){
					MediaView.videoPlayFinish();
				}
			});
	}

	/**
	 * True only for language zh with country CN. The country is lowercased first; a zh_TW or en_CN
	 * locale returns false.
	 */
	public static boolean curLanguageIsCN(){
		Locale loc = Locale.getDefault();
		String language = loc.getLanguage();
		String country = loc.getCountry().toLowerCase();
		if("zh".equals(language) && "cn".equals(country)){
			return true;
		}else{
			return false;
		}
	}

	public void showOfferWall(String appid) {
		Log.e("metaps","msg:" + appid);
	}
	
	
		/**
		 * Returns the instance stored by onCreate, or null before the first onCreate.
		 */
		public static iGame getInstance() {
			return me;
		}

		public void checkOrder() {

		}
		
		public void sendRegistration() {
		}
		

		/**
		 * Maps purchase tier 0 to 5 to a store product id, and any other index to an empty string.
		 * The price and diamond lookups below use the same index, so tier 2 is product paythree at
		 * 9.99 for 600 diamonds.
		 */
		private String getProductIDByIndex(int index) {
			String productId = "";
			Log.e("ldt","price:"+index);
			switch (index) {
			case 0:
				productId = "payone";
				break;
			case 1:
				productId = "paytwo";
				break;
			case 2:
				productId = "paythree";
				break;
			case 3:
				productId = "payfour";
				break;
			case 4:
				productId = "payfive";
				break;
			case 5:
				productId =  "paysix";
				break;
			default:
				break;
			}
			return productId;
		}
		DBControler dbControler;
		/**
		 * Static user id stored by a successful Login. Billing, the floating view, invites and
		 * extra recharges pass whatever it holds, which is null before login.
		 */
		private static String uid;

		/**
		 * An index outside 0 to 5 gives 0.0 here and 0 diamonds in getDiamondsByIndex.
		 */
		private double getPriceByIndex(int index) {
			double payprice = 0;
			switch (index) {
			case 0:
				payprice =  0.99;
				break;
			case 1:
				payprice =  4.99;
				break;
			case 2:
				payprice = 9.99;
				break;
			case 3:
				payprice = 19.99;
				break;
			case 4:
				payprice =  49.99;
				break;
			case 5:
				payprice = 99.99;
				break;
			default:
				break;
			}
			return payprice;
		}
		private int getDiamondsByIndex(int index) {
			int diamonds = 0;
			switch (index) {//60\300\600\1200\3050\6200
			case 0:
				diamonds = 60;
				break;
			case 1:
				diamonds = 300;
				break;
			case 2:
				diamonds = 600;
				break;
			case 3:
				diamonds = 1200;
				break;
			case 4:
				diamonds = 3050;
				break;
			case 5:
				diamonds = 6200;
				break;
			default:
				break;
			}
			return diamonds;
		}
		/**
		 * Looks up product, price and diamond count from index and starts a store purchase through
		 * the SDK. Labels are built as text: index 2 sends "600 diamond " and "9.99 USD ". The
		 * order reference is sid and serialId joined by an underscore, such as 3_ab12 for sid 3.
		 * Only success is forwarded to native code; other outcomes are dropped.
		 */
		public void dobilling(final int index, final String price, final String serialId, final int roleId, final int sid, final String name, final int level) {
			final double payPrice = getPriceByIndex(index);
			final String productId = getProductIDByIndex(index);
			final int diamonds = getDiamondsByIndex(index);
			EfunPlatform.getInstance().efunGooglePlay(this, uid,""+roleId,""+sid, productId, diamonds +  " diamond ", payPrice +  " USD ", ""+level, name, sid + "_" + serialId, new EfunPlatform.OnPayListener() {
				@Override
				public void OnSuccess() {
					UserSystemCallBack.paySuccessCallBack();
				}
				@Override
				public void OnOthers() {

				}
			});
		}

		public static void createFloatView(final int roleid,final int serverid,final int rolelevel,final String rolename) {
			System.out.println("roleid="+roleid+" serverid="+serverid+" relelevel="+rolelevel+" rolename="+rolename);
			// Posts the SDK call to the UI thread. me is dereferenced directly, so this throws if
			// called before onCreate.
			me.runOnUiThread(new Runnable() {
				public void run() {
					// The seventh argument joins the server id with the MD5 of a fixed literal,
					// e.g. server 5 gives "5_" followed by 32 hex digits.
					EfunPlatform.getInstance().efunCreateFloatView(iGame.getInstance(), uid,""+serverid, ""+roleid, rolename,""+rolelevel, serverid+"_"+getMD5("test"),""+roleid,true);
					}
				});
		}

		public static void moreRecharge(int roleid,int serverid,int rolelevel,String rolename,String remark) {
			// Sets the flag that onResume checks. When the activity returns to the foreground
			// after this recharge flow, native code receives one sendIapCheckMissPP call.
			isMoreChargeCallback = true;
			EfunPlatform.getInstance().efunOtherPlay(getInstance(), uid, ""+roleid, ""+serverid, rolename, ""+rolelevel, remark);
		}

		/**
		 * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex digits. Each byte is masked to 0
		 * to 255 and zero-padded, so byte 0x0A gives "0a" and byte -1 gives "ff". Returns an empty
		 * string if MD5 or UTF-8 is unavailable.
		 */
		public static String getMD5(String info) {
			try {
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				md5.update(info.getBytes("UTF-8"));
				byte[] encryption = md5.digest();
				StringBuffer strBuf = new StringBuffer();
				for (int i = 0; i < encryption.length; i++) {
					if (Integer.toHexString(0xff & encryption[i]).length() == 1) {
						strBuf.append("0").append(Integer.toHexString(0xff & encryption[i]));
					} else {
						strBuf.append(Integer.toHexString(0xff & encryption[i]));
					}
				}
				return strBuf.toString();
			} catch (NoSuchAlgorithmException e) {
			} catch (UnsupportedEncodingException e1) {
			}
			return "";
		}

		/**
		 * Created lazily by showProgressDialog and set to null by hideProgressDialog, so each show
		 * after a hide builds a fresh dialog.
		 */
		private AlertDialog mProgressDialog;
		// show loading dialog
		public void showProgressDialog() {
			if (mProgressDialog == null) {
				mProgressDialog = new ProgressDialog(iGame.this);
				// set the loading message
				mProgressDialog.setMessage("loading");
				// Not cancelable, so the back key cannot close it; only hideProgressDialog removes
				// it.
				mProgressDialog.setCancelable(false);
			}
			mProgressDialog.show();
		}

		// hide loading dialog
		public void hideProgressDialog() {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}

		/** 获取订单流水号，随机产生32位字符串 */
		public String getorderCode() {
			// A UUID string has 36 characters with hyphens at indexes 8, 13, 18 and 23. The
			// substrings skip those four, leaving 32 hex characters.
			String uuid = UUID.randomUUID().toString();
			return uuid.substring(0, 8) + uuid.substring(9, 13)
					+ uuid.substring(14, 18) + uuid.substring(19, 23) + uuid.substring(24);
		}
		/**
		 * Set by moreRecharge and cleared at the end of every onResume.
		 */
		private static boolean isMoreChargeCallback = false;

		private void showMessage(String title, String message) {
			new AlertDialog.Builder(this).setTitle(title).setMessage(message)
					.setPositiveButton("Confirm", null).show();
		}

		//facebook invite
		public void inviteFB(String roleid, String sid, String rolename) {
			EfunPlatform.getInstance().efunStartFbInvite(me, uid, roleid, sid, rolename);
		}

		// 游戏内的Login ***************************************************************************************************/
		public void Login() {
			// Only codes 1000 and 1006 count as success. For those, the user id is stored in uid
			// and the id, sign and timestamp go to native code on the GL thread, where isLogin is
			// also set. Code 1101 opens the quit dialog; any other code is ignored.
			EfunPlatform.getInstance().efunLogin(this, new OnEfunLoginListener(){
				@Override
				public void onFinishLoginProcess(LoginParameters lp) {
					if("1000".equals(lp.getCode()) || "1006".equals(lp.getCode())){
						uid = lp.getUserId()+"";
						final String token = lp.getSign();
						final String timestamp = lp.getTimestamp()+"";
						runOnGLThread(new Runnable() {
							public void run() {
								UserSystemCallBack.loginCallBack(uid, token, timestamp);
								isLogin = true;
							}
						});
					}else if("1101".equals(lp.getCode())){
						showTips();
					}
				}
			});
		}

		/**
		 * The back key is consumed and opens the quit confirmation instead of closing the
		 * activity; all other keys get the default handling.
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				showTips();
				return true;
			}

			return super.onKeyDown(keyCode, event);
		}

		public void closeKeyBoard() {	
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);    
			// Hides the keyboard only while the input method is active.
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
			}
		} 
		/**
		 * Large and extra-large layouts count as tablets because the size bits are compared with
		 * >= SCREENLAYOUT_SIZE_LARGE; small and normal layouts do not.
		 */
		public static boolean isTablet()
		{
			return (iGame.getContext().getResources().getConfiguration().screenLayout
					& android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
		}
		/**
		 * Reads an integer from the application's manifest meta-data. A missing key gives 0 from
		 * getInt. Any exception, such as there being no meta-data bundle, is printed and also
		 * yields 0.
		 */
		public static int getActivityInfo(String key) {
			int value = 0;
			try {
				ApplicationInfo info = me
						.getPackageManager()
						.getApplicationInfo(me.getPackageName(),
								PackageManager.GET_META_DATA);
				value = info.metaData.getInt(key);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return value;
		}

		/**
		 * Confirm exits the whole process through terminateProcess; Cancel only closes the dialog.
		 */
		private void showTips() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Are you sure to quit X-Fighting?");
			builder.setTitle("X-Fighting");
			builder.setPositiveButton("Confirm",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							terminateProcess();
						}
					});
			builder.setNegativeButton("Cancel",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}

		/**
		 * Removes the floating view and stops Cocos2d-x effects and music, then kills the process,
		 * so those cleanup steps must stay ahead of killProcess.
		 */
		public static void terminateProcess() {
			System.out.println("退出游戏了");
			EfunPlatform.getInstance().efunRemoveFloatView(me);
			Cocos2dxHelper.stopAllEffects();
			Cocos2dxHelper.stopBackgroundMusic();
			android.os.Process.killProcess(android.os.Process.myPid());
			((iGame)getContext()).finish();
		}

		/**
		 * Opens the URL with whatever app handles a VIEW intent. If none can, the exception is
		 * logged and nothing else happens.
		 */
		public static void openURL(final String url) {
			try {
				Intent mIntent = new Intent("android.intent.action.VIEW");
				mIntent.setData(Uri.parse(url));
				me.startActivity(mIntent);
			} catch (Exception e) {
				Log.e("openURL", "Exception", e);
			}
		}

		/**
		 * Returns the telephony device id, which can be null. Any thrown exception, including one
		 * for a missing permission, gives "0".
		 */
		public static String getIMEI() {
			String szImei = "";
			try {
				TelephonyManager TelephonyMgr;
				TelephonyMgr = (TelephonyManager) me
						.getSystemService(Context.TELEPHONY_SERVICE);
				szImei = TelephonyMgr.getDeviceId();
				System.out.println("szImei = " + szImei);
			} catch (Exception e) {
				System.out.println("error at getIMEI");
				szImei = "0";
			}

			return szImei;
		}

		/**
		 * Builds a 15-character string: the prefix 35 plus one digit per build field, each digit
		 * being that field's length modulo 10. A 12-character board name contributes 2. Any
		 * exception gives "0".
		 */
		public static String getUniqueID() {
			String m_szDevIDShort = "";
			try {
				m_szDevIDShort = "35"
						+ (Build.BOARD.length() % 10)
						+ (Build.BRAND.length() % 10)
						+ (Build.CPU_ABI.length() % 10)
						+ (Build.DEVICE.length() % 10)
						+ (Build.DISPLAY.length() % 10)
						+ (Build.HOST.length() % 10)
						+ (Build.ID.length() % 10)
						+ (Build.MANUFACTURER.length() % 10)
						+ (Build.MODEL.length() % 10)
						+ (Build.PRODUCT.length() % 10)
						+ (Build.TAGS.length() % 10)
						+ (Build.TYPE.length() % 10)
						+ (Build.USER.length() % 10); // 13 digits
				System.out.println("m_szDevIDShort = " + m_szDevIDShort);
			} catch (Exception e) {
				System.out.println("error at getUniqueID");
				m_szDevIDShort = "0";
			}

			return m_szDevIDShort;
		}

		/**
		 * Returns "0" if the settings lookup throws.
		 */
		public static String getAndroidID() {
			String m_szAndroidID = "";
			try {
				m_szAndroidID = Settings.Secure.getString(
						me.getContentResolver(), Settings.Secure.ANDROID_ID);
				System.out.println("m_szAndroidID = " + m_szAndroidID);
			} catch (Exception e) {
				System.out.println("error at getAndroidID");
				m_szAndroidID = "0";
			}

			return m_szAndroidID;
		}
		/**
		 * Returns "0" if the Wi-Fi lookup throws.
		 */
		public static String getWLanMacAddress() {
			String macAddress = "";
			try {
				WifiManager wifi = (WifiManager) me
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifi.getConnectionInfo();
				macAddress = info.getMacAddress();
				System.out.println("wlan mac address = " + macAddress);
			} catch (Exception e) {
				System.out.println("error at getWLanMacAddress");
				macAddress = "0";
			}

			return macAddress;
		}

		/**
		 * The default adapter is null on devices without Bluetooth; getAddress then throws, and
		 * "0" is returned.
		 */
		public static String getBTMacAddress() {
			String m_szBTMAC = "";
			try {
				BluetoothAdapter m_BluetoothAdapter = null; // Local Bluetooth adapter
				m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				m_szBTMAC = m_BluetoothAdapter.getAddress();
				System.out.println("m_szBTMAC = " + m_szBTMAC);
			} catch (Exception e) {
				System.out.println("error at getBTMacAddress");
				m_szBTMAC = "0";
			}

			return m_szBTMAC;
		}

		// IMEI + build ID + ANDROID_ID + WLAN MAC + Bluetooth MAC, hashed with MD5
		public static String getCombinedDeviceID() {
			String m_szUniqueID = "";
			try {
				String m_szImei = getIMEI(); // Requires READ_PHONE_STATE
				String m_szDevIDShort = getUniqueID(); // Requires no permissions
				String m_szAndroidID = getAndroidID();
				String m_szWLANMAC = getWLanMacAddress(); // Requires ACCESS_WIFI_STATE
				String m_szBTMAC = getBTMacAddress(); // Requires BLUETOOTH

				// A null part is appended as the text "null", so one missing value does not stop
				// the hash from being computed.
				String m_szLongID = m_szImei + m_szDevIDShort + m_szAndroidID + m_szWLANMAC + m_szBTMAC;
				// Get the hash of the string
				MessageDigest m = null;
				try {
					m = MessageDigest.getInstance("MD5");
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
				m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
				// Get the 16 byte hash value
				byte p_md5Data[] = m.digest();
				String m_szUniqueID1 = new String();

				// Each byte becomes two hex digits, padded with 0 when below 16, and the 32 digits
				// are uppercased. Any exception in this method returns "0" instead.
				for (int i=0; i < p_md5Data.length; i++) {
					int b = (0xFF & p_md5Data[i]);
					if (b <= 0xF) { // If it is a single digit, make sure it has 0 in front (proper 2 digit HEX)
						m_szUniqueID1 += "0";
					}
					m_szUniqueID1 += Integer.toHexString(b); // Add number to string
				}

				m_szUniqueID = m_szUniqueID1.toUpperCase();
				System.out.println("m_szUniqueID = " + m_szUniqueID);
			} catch (Exception e) {
				System.out.println("error at getCombinedDeviceID");
				m_szUniqueID = "0";
			}

			return m_szUniqueID;
		}
		/**
		 * Tries the telephony id, then ANDROID_ID, then an empty string. If an exception is
		 * thrown, the value reached so far is returned, which may be empty.
		 */
		public static String getDeviceId_2() {
			String szId = "";
			try {
				TelephonyManager tm = (TelephonyManager) me
						.getSystemService(Context.TELEPHONY_SERVICE);
				szId = tm.getDeviceId();
				if (szId == null) {
					szId = Settings.Secure.getString(me.getContentResolver(),
							Settings.Secure.ANDROID_ID);
				}
				if (szId == null) {
					szId = "";
				}
				System.out.println("getDeviceId = " + szId);
			} catch (Exception e) {
				Log.e("getDeviceId", "Exception", e);
			}
			return szId;
		}

		/**
		 * Tries the Wi-Fi MAC, then the Bluetooth MAC, then an all-zero address. getBTMacAddress
		 * gives "0" rather than null on failure, so "0" can also be returned. An exception returns
		 * whatever was assigned before it.
		 */
		public static String getMacAddress() {
			String macAddress = "";
			try {
				WifiManager wifi = (WifiManager) me
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifi.getConnectionInfo();
				macAddress = info.getMacAddress();
				
				if (macAddress == null) {
					macAddress = getBTMacAddress();
				}

				if (macAddress == null) {
					macAddress = "00:00:00:00:00:00";
				}
			} catch (Exception e) {
				Log.e("getMacAddress", "Exception", e);
			}
			return macAddress;
		}

		/**
		 * Empty until onCreate stores the combined device hash.
		 */
		private static String m_szUniqueMD5ID = "";

		public static String getMD5DeviceId() {
			return m_szUniqueMD5ID;
		}

		/**
		 * Falls back to "1.0" if the package lookup fails.
		 */
		public static String getVersionName() {
			String versionName = "1.0";
			try {
				PackageManager pm = me.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(me.getPackageName(), 0);
				versionName = pi.versionName;
								
			} catch (Exception e) {
				Log.e("VersionInfo", "Exception", e);
			}

			return  versionName;
		}

		/**
		 * Falls back to 1 if the package lookup fails.
		 */
		public static int getVersionCode() {
			int iVerCode = 1;
			try {
				PackageManager pm = me.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(me.getPackageName(), 0);
				iVerCode = pi.versionCode;
			} catch (Exception e) {
				Log.e("VersionInfo", "Exception", e);
			}

			return iVerCode;
		}

		/**
		 * The lock is not reference counted, so several on calls need only one off call. An off
		 * call releases a held lock and drops it, and the next on call builds a new one. An off
		 * call while the lock is not held keeps the lock for reuse. ON_AFTER_RELEASE keeps the
		 * screen lit briefly after release.
		 */
		public static void keepScreenOn(boolean on) {
			System.out.println("on =" + on);	
			if (wakeLock == null) {
				PowerManager pm = (PowerManager) me.getSystemService(Context.POWER_SERVICE);
				wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
						| PowerManager.ON_AFTER_RELEASE, "iGame");
				wakeLock.setReferenceCounted(false);
			}

			if (wakeLock != null) {
				if (on) {
					System.out.println("on");
					wakeLock.acquire();
				} else {
					if (wakeLock.isHeld()) {
						System.out.println("off");
						wakeLock.release();
						wakeLock = null;
					}
				}
			}
		}

		private static String strDownloadUrl = "";
		
		/**
		 * Launches DownloadActivity, then stores the URL and sets the flag exposed through
		 * getDownloadUrl and isDownload.
		 */
		public static void update(String strUrl) {
			Intent intent = new Intent(me, DownloadActivity.class);
			me.startActivity(intent);
			
			strDownloadUrl = strUrl;
			setDownload(true);
		}

		/**
		 * Calls the status bar service's expand method by reflection. If the method is missing or
		 * the call fails, the exception is swallowed and nothing happens.
		 */
		public static void showNotification() {
			try {
				Object service = me.getSystemService("statusbar");
				if (service != null) {
					Method expand = service.getClass().getMethod("expand");
					expand.invoke(service);
				}
			} catch (Exception e) {				
			}			
		}

		private static boolean isDownload = false;

		
		public static boolean isDownload() {
			return isDownload;
		}

		public static void setDownload(boolean isDownload) {
			iGame.isDownload = isDownload;
		}

		public static String getDownloadUrl() {
			return strDownloadUrl;
		}		

		public static void exitGame() {
			terminateProcess();										
		}

		/**
		 * Confirm re-checks connectivity through isConnectNetwork, which logs the outcome; the
		 * returned value is not used here.
		 */
		public static void showNetWorkTips() {
			AlertDialog.Builder builder = new AlertDialog.Builder(me);
			builder.setMessage("Please check the Internet connection");
			builder.setTitle("Click to connect again");
			builder.setPositiveButton("Confirm",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							isConnectNetwork();
						}
					});
			builder.setNegativeButton("Cancel",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}

		/**
		 * True only when an active network exists and reports itself available; no active network
		 * gives false.
		 */
		public static boolean isConnectNetwork() {
			ConnectivityManager cManager = (ConnectivityManager) me.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cManager.getActiveNetworkInfo();

			if (info != null && info.isAvailable()) {
				System.out.println("network ok");
				return true;
			}
			System.out.println("network fail");

			return false;
		}

		@Override
		public void onStop()
		{
			super.onStop();

		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Forwards every activity result to the SDK after the base handling, so SDK flows
			// started from this activity receive their results.
			EfunPlatform.getInstance().onActivityResult(this, requestCode, resultCode, data);
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
		}

		@Override
		protected void onDestroy()
		{
			super.onDestroy();
			// Lets the SDK release what it holds for this activity.
			EfunPlatform.getInstance().onDestroy(this);
		}

		@Override
		protected void onResume() {
			super.onResume();
			System.out.println("进入 onResume");
			// The floating view is shown on resume and hidden in onPause, so it appears only while
			// the game is in the foreground.
			EfunPlatform.getInstance().efunVisibilityFloatView(this);
			// Consumes the flag set by moreRecharge: native code gets one missed-purchase check on
			// the GL thread. The flag is cleared below whether or not it was set.
			if(isMoreChargeCallback){
				this.runOnGLThread(new Runnable() {
					public void run() {
						UserSystemCallBack.sendIapCheckMissPP();
					}
				});
			}
			isMoreChargeCallback =false;
		}
		@Override
		protected void onPause() {
			super.onPause();
			System.out.println("进入 onPause");
			EfunPlatform.getInstance().efunHiddenFloatView(this);
		}

		public static void facebookShare(String appName, String message,
										 String pictureURL, String downloadURL) {
			// Both callbacks are empty, so the game is not told whether the share succeeded. The
			// fifth argument is passed as an empty string.
			EfunPlatform.getInstance().efunFbShareFeed(me, downloadURL, pictureURL,
					appName, "", message, new FbFeedCallback.FbFeedListener() {

						@Override
						public void onSuccess() {
						}

						@Override
						public void onFail() {
						}

					});
		}
		/**
		 * Returns the device's API level, e.g. 21 on Android 5.0.
		 */
		public static int getVersionNum()
		{
			return  android.os.Build.VERSION.SDK_INT;
		}
}
