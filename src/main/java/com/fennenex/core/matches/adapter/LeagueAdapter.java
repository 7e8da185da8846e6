/*
 * Supplies a grid of league icons, one per LeagueModel, where each row is a single ImageView
 * loaded from the CDN. refresh stores the caller's list and notifies the view, and clearItems
 * empties the current list in place. Which icon a row gets depends on whether the league id equals
 * its licencia value.
 */
package com.fennenex.core.matches.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fennenex.core.R;
import com.fennenex.core.challenges.model.LeagueModel;
import com.fennenex.data.Config;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

public class LeagueAdapter extends BaseAdapter
{
	/**
	 * After refresh this is the caller's own list, not a copy, and it may be null.
	 */
	private List<LeagueModel> items;

	public LeagueAdapter() {
		items = new ArrayList<>();
	}

	public void clearItems() {
		// Clears the held list itself, which may be the caller's list, and calls no
		// notifyDataSetChanged.
		items.clear();
	}

	public void refresh(List<LeagueModel> leagues)
	{
		this.items = leagues;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list from refresh counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public LeagueModel getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent)
	{
		ViewHolder vh;
		final int leagueId = items.get(position).getId();
		final int licenciaTeamId = items.get(position).getLicencia();

		if(cv == null)
		{
			cv = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_league, parent, false);

			vh = new ViewHolder();
			vh.leagueIcon = (ImageView) cv.findViewById(R.id.item_select_league_iv_icon);

			cv.setTag(vh);
		}
		else
			vh = (ViewHolder) cv.getTag();

		// For example id 5 with licencia 9 loads "league_group_5.png"; when both are equal, the
		// team image name for that id is used instead.
		String imgLeague = leagueId != licenciaTeamId
				? Config.cdn.getUrl("league_group_" + leagueId + ".png")
				: Config.cdn.getUrl(Functions.getTeamImgName(leagueId));

		// The tagged load targets the row's icon view, which recycled rows share through the
		// holder.
		ImageDownloaderProvider.get().setImageCacheTagged(imgLeague, vh.leagueIcon);

		return cv;
	}

	private class ViewHolder
	{
		ImageView leagueIcon;
	}



}
