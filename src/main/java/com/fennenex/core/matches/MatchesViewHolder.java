/*
 * Looks up and holds every widget of the challenges layout in one pass, so the fragment can read
 * them as plain fields. The constructor takes the inflated root and casts each lookup to its
 * expected widget type.
 */
package com.fennenex.core.matches;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fennenex.core.R;
import com.fennenex.lib.core.Views;
import com.fennenex.view.FMBanner;

/**
 * Fields are package-private because Matches reads them directly.
 */
@SuppressWarnings("WeakerAccess")
class MatchesViewHolder {
	View view;
	SwipeRefreshLayout swipeRefreshLayout;
	TextView tvUserTeamName;
	TextView tvOpponentTeamName;
	ImageView ivUserShield;
	ListView lvOpponents;
	ImageView ivLeagueShield;
	ImageView ivHistory;
	ImageView ivReload;
	FMBanner fmBanner;
	TextView tvSectionTitle;
	TextView tvHistory;
	TextView tvChangeLeague;
	ImageView ivOpponentShield;
	RelativeLayout rlHistoryLayer;

	/**
	 * Each cast assumes the widget type declared in the layout; a mismatch throws
	 * ClassCastException when the view is created, not later when the widget is used.
	 */
	MatchesViewHolder(View root) {
		this.view = root;
		Views views = new Views(this.view);

		// Cabecera
		ivReload = (ImageView) views.get(R.id.retos_iv_reload);
		ivHistory = (ImageView) views.get(R.id.cabecera_02_iv_hist);
		tvChangeLeague = (TextView) views.get(R.id.retos_tv_cambiar);
		tvSectionTitle = (TextView) views.get(R.id.cabecera_02_tv_seccion);
		tvHistory = (TextView) views.get(R.id.cabecera_02_tv_hist);
		rlHistoryLayer = (RelativeLayout) views.get(R.id.cabecera_02_rl_hist);

		//Content
		tvUserTeamName = (TextView) views.get(R.id.retos_tv_nombre_eq1);
		tvOpponentTeamName = (TextView) views.get(R.id.retos_tv_nombre_eq2);
		ivUserShield = (ImageView) views.get(R.id.retos_iv_shield_eq1);
		ivOpponentShield = (ImageView) views.get(R.id.retos_iv_shield_eq2);
		ivLeagueShield = (ImageView) views.get(R.id.retos_iv_shield_eq2);
		swipeRefreshLayout = (SwipeRefreshLayout) views.get(R.id.matches_srl);
		lvOpponents = (ListView) views.get(R.id.retos_lv);

		// Banner
		fmBanner = (FMBanner) views.get(R.id.adview);
	}
}
