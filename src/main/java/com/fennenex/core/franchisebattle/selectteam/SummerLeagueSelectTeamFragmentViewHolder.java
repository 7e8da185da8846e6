/*
 * Binds every view of the select team layout once by id and exposes them as package-private
 * fields, which the fragment in this package reads and updates directly. The fragment tints
 * ivConfirm's drawable, later swaps its click listener, and toggles the selection list group and
 * the confirmation group independently. A field is null if its id is missing from the inflated
 * layout, and the first use from the fragment would then throw.
 */
package com.fennenex.core.franchisebattle.selectteam;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.commons.ImageViewPulsado;
import com.fennenex.core.R;

class SummerLeagueSelectTeamFragmentViewHolder
{
	ImageView ivEvent;
	ImageView ivClose;
	TextView tvWelcome;
	TextView tvTitle;
	TextView tvSubtitle;
	RecyclerView rvTeams;
	ImageView ivTeamSelected;
	TextView tvSelectedSubtitle;
	TextView tvSelectedTitle;
	TextView tvSelectedTeamSure;
	/**
	 * flCancel and flAccept frame the two confirmation buttons and are shown or hidden as a whole.
	 */
	FrameLayout flCancel;
	ImageViewPulsado ivCancel;
	TextView tvCancel;
	FrameLayout flAccept;
	ImageViewPulsado ivConfirm;
	TextView tvConfirm;

	SummerLeagueSelectTeamFragmentViewHolder(final View root)
	{
		ivEvent = root.findViewById(R.id.summer_league_select_team_iv_event);
		ivClose = root.findViewById(R.id.summer_league_select_team_iv_close);
		tvWelcome = root.findViewById(R.id.summer_league_select_team_tv_welcome);
		tvTitle = root.findViewById(R.id.summer_league_select_team_tv_title);
		tvSubtitle = root.findViewById(R.id.summer_league_select_team_tv_subtitle);
		rvTeams = root.findViewById(R.id.summer_league_select_team_rv_teams);
		// ivTeamSelected receives the chosen team's shield image from the CDN.
		ivTeamSelected = root.findViewById(R.id.summer_league_select_team_iv_selected);
		tvSelectedSubtitle = root.findViewById(R.id.summer_league_select_team_tv_selected_team_subtitle);
		tvSelectedTitle = root.findViewById(R.id.summer_league_select_team_tv_selected_team_title);
		tvSelectedTeamSure = root.findViewById(R.id.summer_league_select_team_tv_selected_team_sure);
		flCancel = root.findViewById(R.id.summer_league_select_team_fl_cancel);
		ivCancel = root.findViewById(R.id.summer_league_select_team_iv_cancel);
		tvCancel = root.findViewById(R.id.summer_league_select_team_tv_cancel);
		flAccept = root.findViewById(R.id.summer_league_select_team_fl_accept);
		ivConfirm = root.findViewById(R.id.summer_league_select_team_iv_accept);
		tvConfirm = root.findViewById(R.id.summer_league_select_team_tv_accept);
	}
}
