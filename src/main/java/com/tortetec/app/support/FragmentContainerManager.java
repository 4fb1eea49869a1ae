/*
 * Hosts a full-screen activity that sets up the shared image loader, builds a screen-sized panel
 * with a close button over a fragment slot, and places a StackFragment tagged "stack" in that
 * slot, passing it the launch intent's extras. Later screens are pushed through addFragment into
 * the stack fragment's child fragment manager. The back key either pops that child back stack or
 * closes the activity. The "KEY_COLLECTION" map from the extras is kept here and read by fragments
 * through getMap. onActivityResult forwards listed request codes to a child fragment tagged
 * "cs_ask" when one is present.
 */
package com.tortetec.app.support;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.LabelledImageView;
import com.tortetec.app.support.fragment.StackFragment;
import com.tortetec.app.support.utils.Transfer;
import com.tortetec.app.support.widget.gadget.web.NoticeWebView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.HashMap;

import librarys.utils.Screen;
import librarys.utils.TrackingUtils;

public class FragmentContainerManager extends FragmentActivity {

	private FragmentManager manager;
	private FrameLayout container;
	private NoticeWebView webView;
	private FrameLayout noticeContainer;
	protected boolean DISABLE_SSL_CHECK_FOR_TESTING = false;
	private LinearLayout frameLayout;
	private LinearLayout noticeLayout;
	private ImageView crossImageView;
	/**
	 * Collection passed under "KEY_COLLECTION" in the launch extras; it stays null when the intent
	 * has no extras or no such entry, and getMap returns it unchanged.
	 */
	private HashMap<String, Object> map;
	/**
	 * When false, onBackPressed ignores the back key entirely; it is changed only through
	 * setCanOnBack.
	 */
	private boolean isCanOnBack = true;
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Configures the singleton image loader on each activity creation: lower thread priority,
		// one cached size per image in memory, MD5-named disk files, a disk cache of 50*1024*1024
		// = 52,428,800 bytes, and newest-first task order.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(FragmentContainerManager.this)
		.threadPriority(Thread.NORM_PRIORITY-2)
		.denyCacheImageMultipleSizesInMemory()
		.diskCacheFileNameGenerator(new Md5FileNameGenerator())
		.diskCacheSize(50*1024*1024)
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.writeDebugLogs()
		.build();
		ImageLoader.getInstance().init(config);
		// The layout and every view, drawable, string and animation id are looked up by resource
		// name at run time rather than through generated constants.
		setContentView(EfunResourceUtil.findLayoutIdByName(FragmentContainerManager.this,"epd_fragment_container"));

		frameLayout=(LinearLayout) findViewById(EfunResourceUtil.findViewIdByName(FragmentContainerManager.this, "rootLayout"));
		noticeLayout=(LinearLayout) findViewById(EfunResourceUtil.findViewIdByName(FragmentContainerManager.this, "rootLayout_notice"));
		
		Drawable crossDrawable=getResources().getDrawable(EfunResourceUtil.findDrawableIdByName(FragmentContainerManager.this, "epd_close"));
		crossImageView=new LabelledImageView(FragmentContainerManager.this, EfunResourceUtil.findStringByName(FragmentContainerManager.this, "epd_notice_close"));
		crossImageView.setImageDrawable(crossDrawable);
		crossImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The close icon's intrinsic width sets the margins below: the fragment slot is inset by
		// half of it on every side, so the icon pinned top-right overlaps the slot's edge by half
		// its size; a 40 px icon gives 20 px margins.
		int crossWidth=crossImageView.getDrawable().getIntrinsicWidth();
		
		RelativeLayout rootLayout=new RelativeLayout(FragmentContainerManager.this);
		container= new FrameLayout(this);
		// The slot gets the "child_fragment" id so the transaction below can target it;
		// addFragment and StackFragment use the same id name.
		container.setId(EfunResourceUtil.findViewIdByName(FragmentContainerManager.this,"child_fragment"));
		
		int[] screen = Screen.getAvailableScreen(FragmentContainerManager.this);
		
		// The two values from getAvailableScreen are used as width then height, and the panel is
		// centred in the root layout.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(screen[0], screen[1]);
		params.gravity=Gravity.CENTER;
		frameLayout.addView(rootLayout, params);
		RelativeLayout.LayoutParams paramsLandspace = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		paramsLandspace.setMargins(crossWidth/2, crossWidth/2, crossWidth/2, crossWidth/2);
		rootLayout.addView(container, paramsLandspace);
		
		RelativeLayout.LayoutParams paramsLandspace1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsLandspace1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rootLayout.addView(crossImageView, paramsLandspace1);
		
	   // Paired with TrackingUtils.destory in onDestroy.
	   TrackingUtils.init(this);
		Bundle bundle = null;
		if(getIntent()!=null) {
			bundle = getIntent().getExtras();
			
		}
		
		// Extras go whole to the StackFragment so its start screen can read the same map; without
		// extras it gets no arguments and uses its default.
		StackFragment stack = new StackFragment();
		if(bundle!=null) {
			stack.setArguments(bundle);
			map = (HashMap<String, Object>) bundle.getSerializable("KEY_COLLECTION");
		
		}
		manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		// The "stack" tag is what getCurrentStackFragment looks up; commit runs asynchronously, so
		// the fragment may not be findable until the transaction executes.
		ft.replace(EfunResourceUtil.findViewIdByName(FragmentContainerManager.this,"child_fragment"), stack, "stack");
		ft.commit();
		// Records the requested start screen key; StackFragment reads the same key itself from its
		// arguments.
		if(map!=null){
			from=(String) map.get("KEY_TO_FRAGMENT");
		}
	}

	/**
	 * Returns null before the commit in onCreate has run; the callers below dereference the result
	 * directly.
	 */
	public StackFragment getCurrentStackFragment() {
		return (StackFragment) manager.findFragmentByTag("stack");
	}

	/**
	 * Replaces whatever is in the stack fragment's "child_fragment" slot with the given fragment
	 * under tag, with enter, exit and pop animations, and adds the change to the child back stack
	 * so goBack can undo it.
	 */
	public void addFragment(Fragment fragment, String tag) {
		FragmentManager fm=getCurrentStackFragment().getChildFragmentManager();
		FragmentTransaction ft =fm.beginTransaction();
		ft.setCustomAnimations(EfunResourceUtil.findAnimIdByName(FragmentContainerManager.this,"epd_fragment_enter_go"),EfunResourceUtil.findAnimIdByName(FragmentContainerManager.this,"epd_fragment_exit_go"),EfunResourceUtil.findAnimIdByName(FragmentContainerManager.this,"epd_fragment_enter_back"),EfunResourceUtil.findAnimIdByName(FragmentContainerManager.this,"epd_fragment_exit_back"));
		ft.replace(EfunResourceUtil.findViewIdByName(FragmentContainerManager.this,"child_fragment") , fragment, tag);
		ft.addToBackStack(null);
		ft.commit();
		Transfer.replaceFragment(this);
	}
	
	// True when the tagged fragment exists but is covered by another one
	private boolean isCovered(String tag){
		// Stays false when no fragment has that tag, so a screen that was never added never counts
		// as covered.
		boolean isInvisible=false;
		if(getCurrentStackFragment().getChildFragmentManager().findFragmentByTag(tag)!=null){
			if(!getCurrentStackFragment().getChildFragmentManager().findFragmentByTag(tag).isVisible()){
				isInvisible=true;
			}else{
				isInvisible=false;
			}
		}
		return isInvisible;
		
	}
	
	@Override
	public void onBackPressed() {
		if (isCanOnBack) {
			
			// Back pops the child stack only when one of the five start screens exists but is not
			// visible, meaning another screen was pushed over it; otherwise the start screen is
			// showing and the activity closes.
			if (isCovered("summary") || isCovered("game") || isCovered("cs") || isCovered("pay")||isCovered("u_info")) {
				getCurrentStackFragment().goBack();
			} else {
				finish();
			}
		}
		
	}
	
	

	public boolean isCanOnBack() {
		return isCanOnBack;
	}

	public void setCanOnBack(boolean isCanOnBack) {
		this.isCanOnBack = isCanOnBack;
	}

	public HashMap<String, Object> getMap() {
		return map;
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the listed request codes, or any result code of 724, are forwarded, and only while
		// "cs_ask" is in the stack fragment's child manager; other results stop after the
		// superclass call.
		if ((requestCode == 711
				|| requestCode == 712
				|| requestCode == 714
				|| requestCode == 715
				|| requestCode == 716
				|| requestCode == 717
				|| requestCode == 718
				||resultCode==724) && getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("cs_ask") != null) {

			getCurrentStackFragment().getChildFragmentManager()
					.findFragmentByTag("cs_ask").onActivityResult(requestCode,
					resultCode, data);
		}
		
	}


	@Override
	protected void onDestroy() {
		// Tracking is released before the superclass teardown, matching its setup in onCreate.
		TrackingUtils.destory();
		super.onDestroy();
	}
	
	
}
