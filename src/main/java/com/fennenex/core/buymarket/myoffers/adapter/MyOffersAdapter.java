/*
 * Binds a list of offers into cards built from the myoffers_item layout, one card per offer.
 * onBindViewHolder fills the fields shared by every offer, then uses the offer's sell type to pick
 * one of three loaders, which set the title, colours, action button and auction count.
 * refreshMyOffers swaps in a whole new list and redraws every row. The two obtain states send
 * their button click to the callback, while the on-sale state hides the button. getOffer lets
 * MyOffersRecyclerView read offers by position for its countdown.
 */
package com.fennenex.core.buymarket.myoffers.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.buymarket.myoffers.model.SellType;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

public class MyOffersAdapter extends RecyclerView.Adapter<MyOffersViewHolder>{

    private static final int MY_OFFERS_ITEM_COLOR_ON_SALE = 0xff92b2da;
    private static final int MY_OFFERS_ITEM_COLOR_ON_OBTAIN_CASH = 0xffe46161;
    private static final int MY_OFFERS_ITEM_COLOR_ON_OBTAIN_PLAYER = 0xff44b880;

    /**
     * Starts empty, so getItemCount returns 0 before the first refresh. refreshMyOffers assigns
     * the caller's list reference without copying it, and may set it to null, which getItemCount
     * and getOffer both guard against.
     */
    private List<Offer> offers = new ArrayList<>();
    /**
     * May be null; both click handlers check it before calling.
     */
    private MyOffersAdapterCallback callback;

    public MyOffersAdapter(MyOffersAdapterCallback callback){
        super();
        this.callback = callback;
    }

    @Override
    public MyOffersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myoffers_item,parent,false);
        return new MyOffersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyOffersViewHolder holder, int position) {
        // position comes from RecyclerView and lies in 0..getItemCount()-1.
        final Offer offer = offers.get(position);

        // Bloque superior lateral izquierdo
        holder.tvPlayerName.setText(offer.getNickname());
        holder.ivPosition.setImageResource(Functions.getIdImgPosJugador(offer.getPositionType()));

        // Bloque superior lateral derecho
        holder.playerView.drawPlayer( offer );
        // The shield image URL is built from the team id through the CDN config, then loaded into
        // the holder's image view.
        final String shieldUrl = Config.cdn.getUrl(Functions.getTeamImgName(offer.getRealTeamId()));
        ImageDownloaderProvider.get().setImageCacheTagged( shieldUrl, holder.ivTeamShield );

        // Bloque uno
        holder.tvPlayerValue.setText(Functions.formatNumber(offer.getPlayerValue()));
        // For example, level 3 gives "icon_level3.png".
        final String levelUrl = Config.cdn.getUrl("icon_level"+offer.getLevel()+".png");
        ImageDownloaderProvider.get().setImageCacheTagged( levelUrl, holder.ivLevel );

        // Bloque dos
        holder.tvYourOffer.setText(Lang.get("subasta","tu_oferta"));
        holder.tvYourOfferValue.setText(Functions.formatNumber(offer.getOfferAmount()));

        // Bloque tres
        if(SellType.ON_SALE == offer.getSellType()) loadOnSale(offer,holder);
        else if( SellType.OBTAIN_CASH == offer.getSellType() ) loadObtainCash(offer,holder);
        else if( SellType.OBTAIN_PLAYER == offer.getSellType() ) loadObtainPlayer(offer,holder);
    }

    /**
     * Holders are recycled, so each loader sets every state-dependent view: chrono, title, title
     * colour, button, auction text and main background. An offer whose sell type matches none of
     * the three loaders gets none of these views set by this bind.
     */
    private void loadObtainPlayer(final Offer offer, MyOffersViewHolder holder) {
        // Default state
        holder.ivChrono.setVisibility(View.GONE);
        holder.tvTitle.setText(Lang.get("vender_jugador","oferta_ganadora"));
        holder.rlTitleContainer.setBackgroundColor(MY_OFFERS_ITEM_COLOR_ON_OBTAIN_PLAYER);
        holder.btAction.setVisibility(View.VISIBLE);
        holder.btAction.setText(Lang.get("vender_jugador","pick_player"));
        holder.tvAuctions.setVisibility(View.GONE);
        // A new listener is attached on every bind and captures this offer, so a recycled holder
        // reports the offer it currently shows.
        holder.btAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null) callback.onFootballerCollectButtonClick(offer);
            }
        });
        // Extra State
        holder.rlMainContainer.setBackgroundColor(0xFF338775);
    }

    /**
     * Both obtain states call the same callback method with the offer; only the offer's own sell
     * type tells them apart.
     */
    private void loadObtainCash(final Offer offer, MyOffersViewHolder holder) {
        // Default state
        holder.ivChrono.setVisibility(View.GONE);
        holder.tvTitle.setText(Lang.get("vender_jugador","no_fichado"));
        holder.rlTitleContainer.setBackgroundColor(MY_OFFERS_ITEM_COLOR_ON_OBTAIN_CASH);
        holder.btAction.setVisibility(View.VISIBLE);
        holder.btAction.setText(Lang.get("vender_jugador","recoger_cash"));
        holder.tvAuctions.setVisibility(View.GONE);
        holder.btAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null) callback.onFootballerCollectButtonClick(offer);
            }
        });
        // Extra State
        holder.rlMainContainer.setBackgroundColor(0xFF983632);
    }

    /**
     * The title starts as the countdown in seconds, formatted, and MyOffersRecyclerView rewrites
     * it each tick. The button is GONE here, so any listener left from an earlier bind cannot be
     * clicked.
     */
    private void loadOnSale(Offer offer, MyOffersViewHolder holder) {
        // Default state
        holder.ivChrono.setVisibility(View.VISIBLE);
        holder.rlTitleContainer.setBackgroundColor(MY_OFFERS_ITEM_COLOR_ON_SALE);
        holder.tvTitle.setText(Functions.getFormattedTextFromSecs(offer.getOfferCountdown()));
        holder.btAction.setVisibility(View.GONE);
        holder.tvAuctions.setVisibility(View.VISIBLE);
        // The "$$$" placeholder in the localized text is replaced by the formatted auction count.
        final String auctionsText = Lang.get("vender_jugador","ofertas_num").replace("$$$",Functions.formatNumber(offer.getAuctionsCount()));
        holder.tvAuctions.setText(auctionsText);
        // Extra State
        holder.rlMainContainer.setBackgroundColor(0xFF607288);
    }



    @Override
    public int getItemCount() {
        // Guards against a null list passed to refreshMyOffers.
        if(offers == null) return 0;
        return offers.size();
    }

    /**
     * Keeps the given list as is and rebinds all rows; like any adapter notification, call it on
     * the main thread.
     */
    public void refreshMyOffers(List<Offer> offers) {
        this.offers = offers;
        notifyDataSetChanged();
    }

    /**
     * Receives clicks on the action button in both obtain states.
     */
    public interface MyOffersAdapterCallback{
        void onFootballerCollectButtonClick(Offer offer);
    }

    /**
     * Returns null for a null or empty list; otherwise the position is not range-checked, so
     * List.get throws for an out-of-range index. MyOffersRecyclerView clamps positions before
     * calling.
     */
    public Offer getOffer(int position){
        if(offers != null && offers.size() > 0){
            return offers.get(position);
        }

        return null;
    }
}
