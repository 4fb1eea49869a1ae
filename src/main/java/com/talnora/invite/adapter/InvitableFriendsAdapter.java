/*
 * Shows the friends in the left-invitable list of a shared FullFriends object as rows with a
 * rounded photo, a white name and a selection icon. Tapping a row's choose area toggles that
 * friend's selected flag and adds it to, or removes it from, the same object's invite list, so the
 * selection lives in FullFriends rather than in the views. Row height and icon size are both
 * derived from the height of the LayoutParams passed in.
 */
package com.talnora.invite.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.invite.entity.FacebookFriend;
import com.talnora.invite.entity.FullFriends;
import com.talnora.invite.widget.view.invite.InvitableFriendListItemView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Each row is built from a recycled or new InvitableFriendListItemView, and its state is rebuilt
 * on every bind from the FacebookFriend it shows.
 */
public class InvitableFriendsAdapter extends BaseAdapter {

	private Context context;

	private static String TAG = "InvitableFriendsAdapter";

	private FullFriends mFullFriends;

	private LinearLayout.LayoutParams params;

	/**
	 * Shared image options: placeholder while loading or for an empty uri, another drawable on
	 * failure, memory and disk caching, and rounded corners of radius 20.
	 */
	private DisplayImageOptions options;

	public InvitableFriendsAdapter(Context _context, FullFriends _fullFriends,
			LinearLayout.LayoutParams params) {
		// Exceptions here are printed, not thrown, so construction always returns even if a
		// drawable lookup or the friend list fails.
		try {
			context = _context;
			mFullFriends = _fullFriends;
			this.params = params;
			Log.i("efun", context + "========================================");
			// 使用DisplayImageOption.Builder()创建DisplayImageOptions
			options = new DisplayImageOptions.Builder()
			// 设置图片下载期间显示的图片
					.showImageOnLoading(EfunResourceUtil.findDrawableIdByName(context,"com_talnora_invite_activity_icon"))
					// 设置图片Uri为空或是错误的时候显示的图片
					.showImageForEmptyUri(EfunResourceUtil.findDrawableIdByName(context,"com_talnora_invite_activity_icon"))
					// 设置图片加载/解码过程中错误时候显示的图片
					.showImageOnFail(EfunResourceUtil.findDrawableIdByName(context,"sample2"))
					// 设置下载的图片是否缓存在内存中
					.cacheInMemory(true)
					// 设置下载的图片是否缓存在SD卡中
					.cacheOnDisc(true)
					// 设置成圆角图片
					.displayer(new RoundedBitmapDisplayer(20))
					// 创建配置过得DisplayImageOption对象
					.build();
			for (FacebookFriend friends : mFullFriends.getInvitableFriends()
					.getLeftInvitableFriend()) {
				EfunLogUtil.logI(TAG, "[InvitableFriendsAdapter friends name: "
						+ friends.getName());
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		// The count is read from FullFriends on every call, so changes to that list show after the
		// adapter is notified.
		return mFullFriends.getInvitableFriends().getLeftInvitableFriend().size();
	}

	@Override
	public Object getItem(int position) {
		return mFullFriends.getInvitableFriends().getLeftInvitableFriend().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InviteAdapterViewHolder holder;
		final FacebookFriend friend = mFullFriends.getInvitableFriends()
				.getLeftInvitableFriend().get(position);
		EfunLogUtil.logI(TAG,"[InvitableFriendsAdapter getView]"+"friend name: "+friend.getName()+", index: "+position+ ", url: " + friend.getImageuri()+"]");
		// A new row gets a height of 1.35 times the given height, for example 100 becomes 135, and
		// its child views are cached in a holder on the tag.
		if(convertView==null){
			holder = new InviteAdapterViewHolder();
			convertView = new InvitableFriendListItemView(context);
			AbsListView.LayoutParams para = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, (int)(params.height * 1.35));
			convertView.setLayoutParams(para);
			EfunLogUtil.logI(TAG,"[InvitableFriendsAdapter getView] new view: "+convertView);
			holder.img_pic = ((InvitableFriendListItemView)convertView).pic;
			holder.btn_choose = ((InvitableFriendListItemView)convertView).btn;
			holder.btn_image = ((InvitableFriendListItemView)convertView).btnImage;
			holder.nameText = ((InvitableFriendListItemView)convertView).name;
			convertView.setTag(holder);
		}
		else{
			EfunLogUtil.logI(TAG,"[InvitableFriendsAdapter getView: "+"view not null]");
			// A recycled row still shows the previous friend's photo, name and icon until the
			// lines below overwrite them.
			holder = (InviteAdapterViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(friend.getImageuri(), holder.img_pic, options);
		EfunLogUtil.logI(TAG,"[InvitableFriendsAdapter getView]"+"getImageuri: "+friend.getImageuri());
			holder.img_pic.setVisibility(View.VISIBLE);
			
			holder.nameText.setText(friend.getName());
			holder.nameText.setTextColor(Color.WHITE);
			ViewGroup.LayoutParams linearParams = holder.btn_image.getLayoutParams(); //取选择图标当前的布局参数 
			// The selection icon is a square of 0.7 times the given height, for example 100 gives
			// 70 by 70.
			linearParams.width = (int)(params.height*0.7);
			linearParams.height = (int)(params.height*0.7);
			 Log.i("keyhash", "width:"+params.width+",height:"+params.height); 
			holder.btn_image.setLayoutParams(linearParams);
			holder.btn_image.setVisibility(View.VISIBLE);
			// The icon is set from the friend's flag because a recycled row may carry another
			// friend's icon.
			if(friend.isSelected()){
				holder.btn_image.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "com_talnora_invite_activity_main_fragment_invite_gridview_item_select_focus"));
				
			}else{
				holder.btn_image.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "com_talnora_invite_activity_main_fragment_invite_gridview_item_select_normal"));
			}
			
			final InviteAdapterViewHolder holder1 = holder;
			// The listener is replaced on every bind, so it always toggles the friend now shown in
			// this row.
			holder.btn_choose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					EfunLogUtil.logI(TAG,"["+"InvitableFriendsAdapter getView] choose button clicked!");
					// A friend is only added while it is unselected, which keeps it from entering
					// the invite list twice.
					if(!friend.isSelected()){
						friend.setSelected(true);
						holder1.btn_image.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "com_talnora_invite_activity_main_fragment_invite_gridview_item_select_focus"));
						mFullFriends.getInvitableFriends().getInviteList().add(friend);
					}
					else{
						holder1.btn_image.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "com_talnora_invite_activity_main_fragment_invite_gridview_item_select_normal"));
						friend.setSelected(false);
						mFullFriends.getInvitableFriends().getInviteList().remove(friend);
					}
					
				}
			});
			
		return convertView;
	}
	/**
	 * Holds the child views of one row so getView does not look them up again on each bind.
	 */
	public static class InviteAdapterViewHolder {
		public ImageView img_pic;// 头像
		
			public LinearLayout btn_choose;// 邀请好友
			public ImageView btn_image;// 选中状态图标
			public TextView nameText;
		
		
	}
}
