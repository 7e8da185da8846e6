/*
 * Controls when the selector is visible and builds its league list from configuration. initialize
 * hides the view. onSwitchState asks the view whether it is visible and flips that state. show
 * builds the items and pushes them to the view after showing it. Selecting an item hides the view
 * and then reports the selection.
 */
package com.fennenex.core.buymarket.customview.buymarketleagueselector.presenter;

import com.fennenex.core.leagueselector.model.LeagueSelectorItem;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.Pais;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BuyMarketLeagueSelectorPresenterImpl implements BuyMarketLeagueSelectorPresenter {

	private BuyMarketLeagueSelectorView view;
	private List<LeagueSelectorItem> items;

	@Override
	public void setView(BuyMarketLeagueSelectorView view) {
		this.view = view;
	}

	@Override
	public void initialize() {
		items = new ArrayList<>();
		hide();
	}

	private void hide() {
		view.hideView();
	}

	@Override
	public void onSwitchState() {
		if (view.isVisible()) {
			hide();
		} else {
			show();
		}
	}

	private void show() {
		view.showView();

		boolean hasToUpdateItems = items == null || items.size() == 0;
		if (hasToUpdateItems) {
			List<LeagueSelectorItem> items = obtainLeagueItems();
			view.updateItems(items);
		}
	}

	private List<LeagueSelectorItem> obtainLeagueItems() {
		List<LeagueSelectorItem> items = new ArrayList<>();

		String name;
		String url;
		int id;

		// A first entry with id -1 and the wr flag precedes the configured leagues, so the built
		// list always has at least one item.
		LeagueSelectorItem leagueSelectorViews = new LeagueSelectorItem();
		leagueSelectorViews.setId(-1);
		leagueSelectorViews.setName(Lang.get("login", "liga_-1"));
		leagueSelectorViews.setImageUrl(Config.cdn.getUrl("flag_login_wr.png"));
		items.add(leagueSelectorViews);

		// One item is built per entry in config_ligas_paises, in that order. Each entry's int
		// serves both as the item id and as the liga_<id> language key.
		for (int pos = 0; pos < Data.getInstance(Config.config_ligas_paises).toJSONArray().length(); pos++) {
			id = Data.getInstance(Config.config_ligas_paises).getInt(pos).toInt();

			name = Lang.get("login", "liga_" + id);
            
            Set<String> keys = Config.paises.keySet();
            String iso = "";

            // Every country is scanned for one whose id equals the league id, and if several
            // match, the last one iterated wins.
            for (String key : keys) {
                Pais p = Config.paises.get(key);
                if (p.id == id) {
                    iso = p.abreviatura;
                }
            }
			
			// A league with no matching country, or with an empty abbreviation, falls back to wr
			// and so gets flag_login_wr.png.
			if (iso == null || iso.length() == 0) {
				iso = "wr";
			}
			url = Config.cdn.getUrl(String.format("flag_login_%s.png", iso));

			LeagueSelectorItem item = new LeagueSelectorItem();
			item.setId(id);
			item.setName(name);
			item.setImageUrl(url);
			items.add(item);
		}
		
		return items;
	}

	@Override
	public void onItemSelected(LeagueSelectorItem item) {
		// The view is hidden before the callback runs, so receivers see the selector already
		// closed.
		hide();
		view.notifyItemSelected(item);
	}
}
