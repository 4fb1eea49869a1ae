/*
 * Backs a list of games: each row shows the game's icon, name, description and download count
 * through a GameItemContainer, and its download button logs a tracking event and starts a download
 * from the game's Android link. Callers fill the backing list with appendGames or refreshGames,
 * and both notify the attached list view. getView recycles rows through a ViewHolder kept in each
 * row's tag.
 */
package com.tortetec.app.support.module.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talnora.core.tools.EfunResourceUtil;
import com.tortetec.app.support.widget.GameItemContainer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import librarys.entity.game.Game;
import librarys.utils.AppUtils;
import librarys.utils.TrackingUtils;

public class GameAdapter extends BaseAdapter {

	public GameAdapter(Context context) {
		super();
		this.context = context;
		// One placeholder drawable serves for a missing URL, a failed load and a load in progress,
		// and loaded icons are cached both in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(EfunResourceUtil.findDrawableIdByName(context, "epd_game_bg"))
		.showImageOnFail(EfunResourceUtil.findDrawableIdByName(context, "epd_game_bg"))
		.showImageOnLoading(EfunResourceUtil.findDrawableIdByName(context, "epd_game_bg"))
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
	}

	public static class ViewHolder {
		private GameItemContainer mGameItemContainer;
	}

	private Context context;
	private DisplayImageOptions options;
	private ArrayList<Game> games = new ArrayList<Game>();

	public void appendGames(ArrayList<Game> games) {
		this.games.addAll(games);
		notifyDataSetChanged();
	}

	/**
	 * Clearing first turns the append into a full replacement, and appendGames then issues the
	 * single notifyDataSetChanged.
	 */
	public void refreshGames(ArrayList<Game> games) {
		this.games.clear();
		appendGames(games);
	}

	@Override
	public int getCount() {
		return games.size();
	}

	@Override
	public Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its container looked up only once; a recycled row reuses the
		// holder stored in its tag.
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(EfunResourceUtil.findLayoutIdByName(context, "epd_game_item"), null);
			holder.mGameItemContainer = (GameItemContainer) convertView.findViewById(EfunResourceUtil.findViewIdByName(context, "game_item_container"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Game game = games.get(position);
		ImageLoader.getInstance().displayImage(game.getSmallpic(), 
				holder.mGameItemContainer.getIconView(), options);
		holder.mGameItemContainer.setTexts(game.getGameName(), game.getGameDesc(), game.getDownloads());
		// The listener is set again on every bind, so a recycled row's button acts on the game now
		// shown at this position and not on the one the row showed before.
		holder.mGameItemContainer.getDownloadView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TrackingUtils.track("游戏", game.getGameName()+"-"+"下载", "");
				AppUtils.download(context, game.getAndroidDownload(), EfunResourceUtil.findStringIdByName(context, "epd_uninstalled_google_play"));
			}
		});
		return convertView;
	}

}
