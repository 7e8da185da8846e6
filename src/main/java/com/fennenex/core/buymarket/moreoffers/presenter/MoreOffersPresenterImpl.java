/*
 * Feeds the more-offers screen from a single Player. initialize takes the view from the base
 * presenter, sets the header text, player name and footballer images, and then pushes the sales
 * list. Each refresh starts the list timer while sales remain; otherwise it stops the timer and
 * closes the screen. When the list timer meets a sale at zero, onUpdateRequest keeps only sales
 * with cooldown left, stores them back on the player and refreshes. Picking a sale closes this
 * screen and opens the offer screen with that sale, the footballer and the config.
 */
package com.fennenex.core.buymarket.moreoffers.presenter;

import com.fennenex.core.buymarket.model.Config;
import com.fennenex.core.buymarket.model.Player;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.data.Lang;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

public class MoreOffersPresenterImpl extends BasePresenterImpl implements MoreOffersPresenter {

    private MoreOffersView view;
    private Player player;
    private Config config;

    public MoreOffersPresenterImpl(Player player, Config config) {
        this.player = player;
        this.config = config;
    }

    @Override
    public void initialize() {
        // The cast needs the base presenter to already hold a MoreOffersView, and every later call
        // goes through this field.
        this.view = (MoreOffersView) super.view;
        this.loadTexts();
        this.loadResources();
        this.refreshSalesList();
    }

    private void refreshSalesList() {
        view.refreshOffers(player.getSales(), player.getFootballer());
        // An empty list ends the screen, so the last expired sale closes it.
        if(player.getSales().size() > 0) {
            view.startListTimer();
        } else {
            view.stopListTimer();
            view.finish();
        }
    }

    private void loadResources() {
        view.setPlayerPositionImage(player.getFootballer().getPositionType());
        view.drawPlayer(player.getFootballer());
        String image = com.fennenex.data.Config.cdn.getUrl(Functions.getTeamImgName(player.getFootballer().getRealTeamId()));
        view.drawTeamShield(image);

    }

    private void loadTexts() {
        view.setSectionText(Lang.get("seccion", "mercado_comprar"));
        view.setPlayerName(player.getFootballer().getNickname());

    }

    @Override
    public void onUpdateRequest() {
        List<Sale> sales = new ArrayList<>();
        for (Sale sale: player.getSales()) {
            // A zero or negative cooldown counts as expired; for example, cooldowns 12, 0 and -3
            // keep only the 12.
            if (sale.getCooldown() > 0){
                sales.add(sale);
            }
        }
        player.setSales(sales);
        this.refreshSalesList();
    }

    @Override
    public void onSaleSelected(Sale sale) {
        view.finish();
        view.launchOffer(
        		sale,
				player.getFootballer(),
				config
		);
    }
}
