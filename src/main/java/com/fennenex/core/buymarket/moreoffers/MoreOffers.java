/*
 * Fragment that shows every sale for one player in a two-column grid and leaves the logic to
 * MoreOffersPresenterImpl. The player and config arrive as serialized fragment arguments. Once the
 * activity is created, the grid and adapter are built first; then the presenter is created with
 * those arguments, given this view and initialized. The presenter drives the header, the player
 * drawing and the offer list through the view methods here, and it starts or stops the grid's
 * timer, whose requests come back as onUpdateRequest. A tapped sale goes to the presenter, which
 * may ask this fragment to open the Offer fragment.
 */
package com.fennenex.core.buymarket.moreoffers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.model.Config;
import com.fennenex.core.buymarket.model.Player;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.core.buymarket.moreoffers.adapter.MoreOffersAdapter;
import com.fennenex.core.buymarket.moreoffers.adapter.MoreOffersRecyclerView;
import com.fennenex.core.buymarket.moreoffers.presenter.MoreOffersPresenter;
import com.fennenex.core.buymarket.moreoffers.presenter.MoreOffersPresenterImpl;
import com.fennenex.core.buymarket.moreoffers.presenter.MoreOffersView;
import com.fennenex.core.buymarket.offer.Offer;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.Functions;
import com.fennenex.view.PlayerView;

import java.util.List;

public class MoreOffers extends CommonFragment implements MoreOffersView, MoreOffersRecyclerView.MoreOffersRecyclerViewCallback, MoreOffersAdapter.MoreOffersAdapterCallback
{
    private static final String MORE_OFFERS_PLAYER = "more_offers_player";
    private static final String MORE_OFFERS_CONFIG = "more_offers_config";

    private MoreOffersPresenter presenter;
    private MoreOffersRecyclerView recyclerView;
    private MoreOffersAdapter adapter;

    private Views vw;

    /**
     * This is where the arguments are set, and obtainPlayer and obtainConfig read these two keys
     * back, so the fragment must be created through this method.
     */
    public static MoreOffers newInstance(Player player, Config config)
    {
        MoreOffers fragment = new MoreOffers();

        Bundle args = new Bundle();
        args.putSerializable(MORE_OFFERS_PLAYER, player);
        args.putSerializable(MORE_OFFERS_CONFIG, config);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.moreoffers, container, false);
        vw = new Views(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        initRecyclerView();

        // The adapter already exists at this point, so view calls made during initialize, such as
        // refreshOffers, have a target.
        presenter = new MoreOffersPresenterImpl(obtainPlayer(), obtainConfig());
        presenter.setView(this);
        presenter.initialize();
    }

    private Config obtainConfig()
    {
        return (Config) getArguments().getSerializable(MORE_OFFERS_CONFIG);
    }

    private Player obtainPlayer()
    {
        return (Player) getArguments().getSerializable(MORE_OFFERS_PLAYER);
    }

    private void initRecyclerView()
    {
        recyclerView = (MoreOffersRecyclerView) vw.get(R.id.moreoffers_rv);
        recyclerView.setHasFixedSize(true);
        // Lays out the sale cards in two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getCustomContext(), 2));
        recyclerView.setCallback(this);

        adapter = new MoreOffersAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setSectionText(String sectionText)
    {
        TextView tv = (TextView) vw.get(R.id.cabecera_02_tv_seccion);
        tv.setText(sectionText);
    }

    @Override
    public void setPlayerName(String playerName)
    {
        TextView tv = (TextView) vw.get(R.id.moreoffers_tv_name);
        tv.setText(playerName);
    }

    @Override
    public void setPlayerPositionImage(PositionType positionType)
    {
        ImageView iv = (ImageView) vw.get(R.id.moreoffers_iv_position);
        iv.setImageResource(Functions.getIdImgPosJugador(positionType));
    }

    @Override
    public void drawPlayer(Footballer player)
    {
        PlayerView pv = (PlayerView) vw.get(R.id.moreoffers_pv);
        pv.drawPlayer(player, false, player.getRealTeamId());
    }

    @Override
    public void drawTeamShield(String teamShieldUrl)
    {
        ImageView iv = (ImageView) vw.get(R.id.moreoffers_iv_shield);
        ImageDownloaderProvider.get().setImageCacheTagged(teamShieldUrl, iv);
    }

    @Override
    public void refreshOffers(List<Sale> offers, Footballer footballer)
    {
        adapter.refreshOffers(offers, footballer);
    }

    @Override
    public void onDestroyView()
    {
        // Stops the grid's timer before the view is torn down so that it no longer requests
        // updates for a screen that is gone.
        recyclerView.stopTimer();

        super.onDestroyView();
    }

    @Override
    public void startListTimer()
    {
        recyclerView.startTimer();
    }

    @Override
    public void stopListTimer()
    {
        recyclerView.stopTimer();
    }

    @Override
    public void onUpdateRequest()
    {
        // Reached through the grid's callback, registered in initRecyclerView, each time the grid
        // asks for an update.
        presenter.onUpdateRequest();
    }

    @Override
    public void finish()
    {
        miInterfaz.finishFragment();
    }

    @Override
    public boolean isFullScreenFragment()
    {
        return false;
    }

    @Override
    public void onSaleSelected(Sale sale)
    {
        // Adapter callback, so the presenter decides what tapping a sale does.
        presenter.onSaleSelected(sale);
    }

    @Override
    public void launchOffer(Sale sale, Footballer footballer, Config config)
    {
        // Offer here is the offer-screen fragment, not the myoffers model type used by the
        // interactors; it receives the chosen sale, the footballer and the config.
        miInterfaz.cambiarDeFragment(Offer.newInstance(sale, footballer, config));
    }
}
