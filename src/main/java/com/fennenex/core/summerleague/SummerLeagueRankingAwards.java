/*
 * Shows the season rewards as pages of a horizontal pager. onActivityCreated looks up the pager
 * and then fills it in a fixed order: the background image, the reward pages built from the
 * database cursor, the arrow click handlers and finally the header text. The pager is kept in the
 * hp field, which the page loader and both arrow handlers share. The pager opens on the reward
 * whose position matches the user's league rank.
 */
package com.fennenex.core.summerleague;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.franchisebattle.model.FranchiseBattle;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.summerleague.Liga;
import com.fennenex.data.summerleague.PremioSummerLeague;
import com.fennenex.data.user.UserManager;
import com.fennenex.db.Database;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.view.HorizontalPager;

public class SummerLeagueRankingAwards extends CommonFragment implements FranchiseBattle {
	HorizontalPager hp = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.inc_summer_league_rewards, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// hp must be assigned here, before loadPremios and setListeners run, because both read it.
		hp = getView().findViewById(R.id.inc_summer_league_rewards_hp);

		loadResources();
		loadPremios();
		setListeners();
		loadTextos();
	}
	
	private void loadTextos(){
		((TextView)getView().findViewById(R.id.cabecera_02_tv_seccion)).setText(Lang.get("liga", "premios_temporada"));
	}

	private void loadResources(){
		// The image name is built from the user's franchise team battle id, so id 3 gives
		// "summer_rewards_background_3.jpg".
		ImageDownloaderProvider.get().setImageCache(Config.cdn.getUrl("summer_rewards_background_"+ UserManager.getInstance().getUser().getIdFranchiseTeamBattle()+".jpg"), (ImageView)getView().findViewById(R.id.inc_summer_league_rewards_iv_bg));
	}

	private void loadPremios() {
		hp.setItemDivider(1.0F);
		hp.removeAllViews();
		Cursor premios = Database.db.getPremios();

		//Cargamos la vista de los premios y en la misma iteración buscamos en qué posición debe estar la hp.
		int posPagina = 0, i = 0;
		if(premios.moveToFirst()) {
			do {
				PremioSummerLeague p = new PremioSummerLeague(premios);
				// Entries of type 0 get no page, and neither do entries whose view comes back
				// null, so they never advance i.
				if (p.getTipo() != 0) {
					View item = PremioSummerLeague.getViewItemPremio(p, getActivity());
					if (item != null) {
						hp.addView(item);
						if(p.getPosicion().equals(Liga.getInstance().getMy_rank()))
							if (posPagina == 0) posPagina = i;
						i++;
					}
				}
			}while (premios.moveToNext());
		}
		// If no reward matched the user's rank, posPagina is still 0 and the pager opens on its
		// first page.
		hp.setCurrentScreen(posPagina, false);
	}

	private void setListeners(){
		getView().findViewById(R.id.inc_summer_league_rewards_iv_arrow_izq).setOnClickListener(v->{
			// The left arrow does nothing on page 0, and the right arrow stops at the last child,
			// so the index never leaves 0 to getChildCount() - 1.
			if (hp != null && hp.getCurrentScreen() > 0)
				hp.setCurrentScreen(hp.getCurrentScreen() - 1, true);
		});

		getView().findViewById(R.id.inc_summer_league_rewards_iv_arrow_der).setOnClickListener(v ->{
			if (hp != null && (hp.getCurrentScreen() + 1) < hp.getChildCount())
				hp.setCurrentScreen(hp.getCurrentScreen() + 1, true);
		});
	}

	@Override
	public boolean isFullScreenFragment() {
		return true;
	}
}
