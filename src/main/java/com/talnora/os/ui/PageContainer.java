/*
 * Hosts the SDK's account pages in one activity: onCreate loads a request manager and an ad-event
 * listener by reflection from class names in string resources, creates the Facebook proxy, and
 * installs a StackFragment tagged "STACK". Every page lives in that fragment's child manager and
 * is pushed by addFragment. Activity results and permission grants are routed to the child page
 * tagged "LOGO" or "BIND", or become SdkManager requests, often by resending the shared static
 * tempRequest. StatusObserver turns response statuses into ad events, encrypted credential saves,
 * and either finishing the activity or going back. The progress dialog is a static fragment field
 * that closeDialog dismisses.
 */
package com.talnora.os.ui;

import static com.talnora.os.control.SdkManager.tempRequest;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.googleplus.GooglePlusUtils;
import com.talnora.os.control.AdsEventListener;
import com.talnora.os.control.SdkManager;
import com.talnora.os.control.SdkManager.Request;
import com.talnora.os.control.SdkManager.Response;
import com.talnora.os.control.UIApiClient;
import com.talnora.os.control.UIApiClient.OnHasBindListener;
import com.talnora.os.ui.fragment.BaseFragment;
import com.talnora.os.ui.fragment.BindAccountFragment;
import com.talnora.os.ui.fragment.StackFragment;
import com.talnora.os.ui.fragment.logo.NormalLogoFragment;
import com.talnora.os.ui.fragment.logo.TwitterLogoFragment;
import com.talnora.os.ui.view.ChildContent;
import com.facebook.efun.EfunFacebookProxy;
import com.facebook.efun.EfunFacebookProxy.EfunFbBusinessIdCallBack;
import com.facebook.efun.EfunFacebookProxy.EfunFbLoginCallBack;
import com.facebook.efun.EfunFacebookProxy.User;

import java.util.Observable;
import java.util.Observer;

public class PageContainer extends FragmentActivity{
	/**
	 * The activity's own fragment manager, which holds only the stack fragment; pages go into that
	 * fragment's child manager.
	 */
	private FragmentManager manager ;
	private StackFragment stack ;
	protected SdkManager mManager;
	protected AdsEventListener mEvent;

	public EfunFacebookProxy efunFacebookProxy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view's getLayoutId() supplies the container into which the stack fragment is placed
		// below.
		ChildContent content = new ChildContent(this, 789456);
		setContentView(content);
		// Reflection failures are only printed, so the activity continues with mManager or mEvent
		// left unset.
		try {
			initSdkListner();
		} catch (IllegalAccessException e) {

			e.printStackTrace();
		} catch (InstantiationException e) {

			e.printStackTrace();
		} catch (ClassNotFoundException e) {

			e.printStackTrace();
		}
		//初始化facebook
		efunFacebookProxy = new EfunFacebookProxy(this);


		// The "STACK" tag lets addFragment, onBackPressed and StatusObserver find the fragment by
		// lookup instead of through this field.
		stack = new StackFragment();
		manager = this.getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(content.getLayoutId(), stack, "STACK");
		ft.commit();
	}


	public StackFragment getCurrentStackFragment(){
		return (StackFragment)manager.findFragmentByTag("STACK");
	}


	/**
	 * Replaces the current page in the stack's child container and records it on the back stack so
	 * it can be popped. The four animations are enter and exit for forward moves, then enter and
	 * exit for pops. commitAllowingStateLoss lets this run even after the activity state is saved.
	 */
	public void addFragment(Fragment fragment, String tag){
		FragmentManager fm = ((StackFragment)this.manager.findFragmentByTag("STACK")).getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(EfunResourceUtil.findAnimIdByName(this, "fragment_enter_go"), EfunResourceUtil.findAnimIdByName(this, "fragment_exit_go"), EfunResourceUtil.findAnimIdByName(this, "fragment_enter_back"), EfunResourceUtil.findAnimIdByName(this, "fragment_exit_back"));
		ft.addToBackStack(null);
		ft.replace(stack.getChildFragment().getLayoutId(), fragment, tag);
		ft.commitAllowingStateLoss() ;
	}

	/**
	 * Same as the two-argument form, but first sets new arguments on the fragment with values
	 * under the key "data", replacing any earlier arguments.
	 */
	public void addFragment(Fragment fragment, String tag,String values){
		FragmentManager fm = ((StackFragment)this.manager.findFragmentByTag("STACK")).getChildFragmentManager();
		Bundle bundle = new Bundle();
		bundle.putString("data", values);
		fragment.setArguments(bundle);

		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(EfunResourceUtil.findAnimIdByName(this, "fragment_enter_go"), EfunResourceUtil.findAnimIdByName(this, "fragment_exit_go"), EfunResourceUtil.findAnimIdByName(this, "fragment_enter_back"), EfunResourceUtil.findAnimIdByName(this, "fragment_exit_back"));
		ft.addToBackStack(null);
		ft.replace(stack.getChildFragment().getLayoutId(), fragment, tag);
		ft.commitAllowingStateLoss() ;
	}

	@Override
	public void onBackPressed() {
		FragmentManager fm = ((StackFragment)this.manager.findFragmentByTag("STACK")).getChildFragmentManager();
		// Expects a child fragment tagged "LOGO" to exist; while it is visible, Back sends request
		// type 12 to the manager instead of popping a page.
		if((fm.findFragmentByTag("LOGO").isVisible())){
			Request request = new Request();
			request.setRequestType(12);
			this.mManager.sdkRequest(this, request);
			return ;
		}
		this.getCurrentStackFragment().goBack();
		
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		EfunLogUtil.logI("PageContainer onActivityResult :"+resultCode);
		// The Facebook proxy sees every result first; the result code then decides which page also
		// receives it.
		if(efunFacebookProxy!=null){
			efunFacebookProxy.onActivityResult(this, requestCode, resultCode, data);
		}
		

		// Codes 1002 and 1005 go to "LOGO", and 1003 goes to "BIND". A Google success reaches
		// "LOGO" only with request code 4032, the code used when case 5 starts
		// GooglePlusLoginActivity.
		if(resultCode == 1002 || resultCode == 1005){
			getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("LOGO").onActivityResult(requestCode,resultCode,data);
		}else if(resultCode == 1003){
			getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("BIND").onActivityResult(requestCode,resultCode,data);
		}else if(resultCode == GooglePlusUtils.MESSAGE_GOOGLEPLUSE_SUCCESSED && requestCode == 4032){ // a fragment's own request has its result already
			getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("LOGO").onActivityResult(requestCode,resultCode,data);
		}
	}


	/**
	 * A field is skipped when it is already non-null. Otherwise the class named in the resource
	 * must have a no-argument constructor that newInstance can call.
	 */
	private void initSdkListner() throws IllegalAccessException, InstantiationException, ClassNotFoundException{
		if(mManager==null) {
			String requestlistener = EfunResourceUtil.findStringByName(this, "efunLoginListenerName");
			// The resource must be non-empty and start with "com.". For example, "" and
			// "org.x.Foo" are skipped, while "com.x.Foo" is loaded.
			if(!(TextUtils.isEmpty(requestlistener)||!requestlistener.startsWith("com."))) {
				Class<SdkManager> clazz = (Class<SdkManager>) Class.forName(requestlistener);
				if(clazz!=null) {
					mManager = clazz.newInstance();
					// Registers a StatusObserver on a new Response set to status 0 with no code.
					Response response = new Response();
					response.setStatus(0, null);
					response.addObserver(new StatusObserver());
				}
			}
		}
		if(mEvent==null) {
			String eventlistener = EfunResourceUtil.findStringByName(this, "efunEventListenerName");
			if(!(TextUtils.isEmpty(eventlistener)||!eventlistener.startsWith("com."))) {
				Class<AdsEventListener> clazz = (Class<AdsEventListener>) Class.forName(eventlistener);
				if(clazz!=null) {
					mEvent = clazz.newInstance();
				}
			}
		}

	}
	/*
	 * 权限申请提示语句
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A denial shows a toast looked up as the lowercased language plus
		// "_toast_account_permissions", for example "en_toast_account_permissions". Only request
		// codes 2 and 10 stop here; other codes still reach the switch.
		if(!PermissionUtil.verifyPermissions(grantResults)){
			String language = EfunResConfiguration.getLanguage(this).toLowerCase();
			String message = EfunResourceUtil.findStringByName(this, language+"_"+"toast_account_permissions");
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			if(requestCode==2||requestCode==10){
				return;
			}
		}
		switch (requestCode) {
		case 1:
			// Cases 1, 7, 8, 9 and 10 all resend the shared static tempRequest.
			mManager.sdkRequest(this, tempRequest);
			break;
		case 2:
			// onContinue resends tempRequest; goBind pushes a BindAccountFragment tagged "BIND"
			// from the "LOGO" page.
			UIApiClient.bindResult(this, "", new OnHasBindListener() {
				@Override
				public void onContinue() {
					mManager.sdkRequest(PageContainer.this, tempRequest);
				}
				@Override
				public void goBind() {
					((BaseFragment)getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("LOGO")).startFragment(new BindAccountFragment(), "BIND");
				}
			});
			break;
			//facebook
		case 3:
			EfunLogUtil.logI("PageContainer fbLogin");

			// After login succeeds, a business id is fetched. Only its success sends request type
			// 3, carrying just the non-empty user id; the business id itself is not passed on.
			efunFacebookProxy.fbLogin(PageContainer.this, new EfunFbLoginCallBack() {
				@Override
				public void onSuccess(final User user) {

					((BaseFragment)getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("LOGO")).showDialog();
					efunFacebookProxy.requestBusinessId(PageContainer.this, new EfunFbBusinessIdCallBack() {
						@Override
						public void onSuccess(String businessId) {

							PageContainer.this.closeDialog();
							String userId = user.getUserId();
							if(userId!=null&&!"".equals(userId)){
								Request request = new Request();
								request.setRequestType(3);
								request.setContentValues(new String[]{userId});
								mManager.sdkRequest(PageContainer.this, request);
							}

						}

						@Override
						public void onError() {

							PageContainer.this.closeDialog();
						}
					});
				}

				@Override
				public void onError(String message) {

					PageContainer.this.closeDialog();
				}

				@Override
				public void onCancel() {

					PageContainer.this.closeDialog();
				}
			});
			break;
			//twitter
		case 6:
			// The cast requires the "LOGO" page to be a TwitterLogoFragment.
			TwitterLogoFragment twitterLogoFragment = (TwitterLogoFragment) getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("LOGO");
			twitterLogoFragment.imp.TwitterLogin(PageContainer.this, twitterLogoFragment.mTwLoginDialogListener);
			break;
			//google
		case 5:
			// Request code 4032 matches the Google branch in onActivityResult.
			startActivityForResult(new Intent(this, GooglePlusLoginActivity.class), 4032);
			break;
		case 7:
			mManager.sdkRequest(this, tempRequest);
			break;
		case 8:
			mManager.sdkRequest(this, tempRequest);
			break;
		case 9:
			mManager.sdkRequest(this, tempRequest);
			break;
		case 10:
			mManager.sdkRequest(this, tempRequest);
			break;
			//bind fb
		case 11:

			EfunLogUtil.logI("PageContainer bind fbLogin");

			efunFacebookProxy.fbLogin(PageContainer.this, new EfunFbLoginCallBack() {

				@Override
				public void onSuccess(final User user) {
					// Reads the bind form's input values and sends the first four plus the
					// Facebook user id as request type 11, so the form must yield at least four
					// values.
					BindAccountFragment bindAccountFragment = (BindAccountFragment) getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("BIND");
					closeDialog();
					String userId = user.getUserId();
					String[] contentValues = bindAccountFragment.getBindView().getInputLayoutView().getContentValues();					
					if(userId!=null&&!"".equals(userId)){
						Request request = new Request();
						request.setRequestType(11);
						request.setContentValues(new String[]{contentValues[0],contentValues[1],contentValues[2],contentValues[3],userId});	
						mManager.sdkRequest(PageContainer.this, request);
					}
				}

				@Override
				public void onError(String message) {

					PageContainer.this.closeDialog();
				}

				@Override
				public void onCancel() {

					PageContainer.this.closeDialog();
				}
			});
			break;
		default:
			break;
		}
	}	


	/**
	 * The normal save stores inputs[1] as the password.
	 */
	private void saveInputsByEfunDES(final String[] inputs){
		saveInputsByEfunDES(inputs, false);
	}
	/**
	 * 保存用户账号密码
	 */
	private void saveInputsByEfunDES(final String[] inputs,boolean isResetpwd){
		// A null inputs array saves nothing. isResetpwd picks the password index: for {a, b, c}, a
		// normal save stores b and a reset stores c. The account is always inputs[0]. isIC selects
		// encryptEfunDES or encryptEfunData for both values, which go to LOGIN_USERNAME and
		// LOGIN_PASSWORD in "Efun.db".
		if(inputs!=null){
			String accountStr = null;
			String passwordStr = null;
			if(isIC()){
				accountStr = EfunCipher.encryptEfunDES(inputs[0]);
				if(isResetpwd){
					passwordStr = EfunCipher.encryptEfunDES(inputs[2]);
				}else{
					passwordStr = EfunCipher.encryptEfunDES(inputs[1]);
				}
			}else{
				accountStr = EfunCipher.encryptEfunData(inputs[0]);
				if(isResetpwd){
					passwordStr = EfunCipher.encryptEfunData(inputs[2]);
				}else{
					passwordStr = EfunCipher.encryptEfunData(inputs[1]);
				}
			}
			EfunDatabase.saveSimpleInfo(this, "Efun.db", "LOGIN_USERNAME", accountStr);
			EfunDatabase.saveSimpleInfo(this, "Efun.db", "LOGIN_PASSWORD", passwordStr);
		}
	}

	/**
	 * Throws NullPointerException when the efunGameCode resource is empty. The comparison ignores
	 * case, so "IC" also returns true.
	 */
	public boolean isIC(){
		String gameCode = EfunResourceUtil.findStringByName(this, "efunGameCode");
		if(TextUtils.isEmpty(gameCode)){
			throw new NullPointerException("efunGameCode is null");
		}
		return gameCode.equalsIgnoreCase("ic");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static BaseFragment.dialog drops its reference after this activity is
		// destroyed.
		closeDialog();
		BaseFragment.dialog = null;
	}
	/**
	 * 监听请求结果状态
	 */
	private class StatusObserver implements Observer {
		@Override
		public void update(Observable observable, Object data) {
			// Statuses 1, 2, 3, 5, 6, 7 and 12 finish the activity, and 12 fires no ad event.
			// Status 1 always logs a login event. The other finishing statuses pick an event by
			// code: "1000" gives register and "1006" gives login, so code must be non-null for
			// them. Statuses 1 and 7 save the inputs; 8 saves the reset password and goes back;
			// any other status just goes back.
			int status = ((Response)observable).getStatus();
			String code = ((Response)observable).getCode();
			String[] inputs = ((Response)observable).getInputs();
			switch (status) {
				//finish page
			case 1:
			case 2:
			case 3:
			case 5:
			case 6:
			case 7:
			case 12:
				if(mEvent!=null && status != 12){
					if(status==1){
						mEvent.loginEvent(PageContainer.this, status);
					}else if(code.equals("1000")){
						mEvent.registerEvent(PageContainer.this, status);
					}else if(code.equals("1006")){
						mEvent.loginEvent(PageContainer.this, status);
					}
				}
				if(status==1||status==7){
					saveInputsByEfunDES(inputs);
				}
				finishActivity();
				break;
			case 8:
				saveInputsByEfunDES(inputs, true);
				((StackFragment)PageContainer.this.getSupportFragmentManager().findFragmentByTag("STACK")).goBack();
				break;
			default:
				((StackFragment)PageContainer.this.getSupportFragmentManager().findFragmentByTag("STACK")).goBack();
				break;
			}
		}
	}

	/**
	 * Dismisses the dialog and tears down the Facebook proxy before calling finish.
	 */
	public void finishActivity(){
		closeDialog();
		EfunLogUtil.logI("PageContainer finishActivity()");
		if(efunFacebookProxy!=null){
			efunFacebookProxy.onDestroy(PageContainer.this);
		}
		finish();
	}

	/**
	 * Sdk 请求管理
	 */
	public SdkManager getSdkManager() {
		return mManager;
	}
	/**
	 * Replaces the manager that later sdkRequest calls in this activity use.
	 */
	public void setSdkManager(SdkManager manager) {
		this.mManager = manager;
	}
	/**
	 * Ads 事件监听
	 */
	public  AdsEventListener getEvent(){
		return mEvent;
	}
	public void setEvent(AdsEventListener event) {
		this.mEvent = event;
	}



	public EfunFacebookProxy getEfunFacebookProxy() {
		return efunFacebookProxy;
	}



	/**
	 * Reads the static NormalLogoFragment.dialog and dismisses it only when it exists and is
	 * showing, so repeated calls are harmless.
	 */
	private void closeDialog(){
		ProgressDialog dialog = NormalLogoFragment.dialog;
		if(dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
