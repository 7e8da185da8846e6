/*
 * Feeds a RecyclerView with the free-agent footballers of one screen type and binds each row to
 * one of three layouts: basic auction row, limited or direct-buy offer row, or player-of-the-day
 * row. add() rebuilds the shown list from a supplied list, applying the position and my-bids flags
 * set beforehand through the setters. getItemViewType() picks the layout from the footballer's
 * LimitedType and the screen type, and onBindViewHolder() fills the shared header views before the
 * layout-specific ones. Every user action (open card, bid, buy, buy with cash, timer end,
 * empty-state text) goes through the attached FreeAgentsAdapterListener, which must be attached
 * before add() or binding runs.
 */
package com.fennenex.core.freeagents.recycler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.BidStatus;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.LimitedType;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.PlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one filtered snapshot of footballers; it does not fetch data itself, callers push lists in
 * through add().
 */
public class FreeAgentsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activityContext;
    /**
     * Screen type; it decides the empty-state text in add(), the DIRECT_BUY view type, and whether
     * the basic row's button bids or buys.
     */
    private FreeAgentsType type;
    /**
     * Read once in the constructor and used only to mark footballers the user already owns.
     */
    private Roster roster;
    /**
     * Only footballers that passed the filters in add(); positions passed to binding and view-type
     * lookups index into this list.
     */
    private List<Footballer> footballers = new ArrayList<>();
    /**
     * Called unconditionally from add() and binding, so it has to be attached first.
     */
    private FreeAgentsAdapterListener listener;

    /**
     * A true flag hides that position: add() keeps a footballer only when the flag for its
     * position is false.
     */
    private boolean goalkeeperFilterChecked = false;
    private boolean defenseFilterChecked = false;
    private boolean midfielderFilterChecked = false;
    private boolean forwardFilterChecked = false;
    /**
     * When true, add() keeps only footballers whose bid status is HIGHEST_BID or OUTBIDDEN, i.e.
     * ones the user has bid on.
     */
    private boolean myBidsFilterActive = false;

    /**
     * Dereferences the current user to get the roster, so a user has to be loaded before the
     * adapter is built.
     */
    public FreeAgentsRecyclerAdapter(Activity activityContext, FreeAgentsType type) {
        this.activityContext = activityContext;
        this.type = type;
        footballers = new ArrayList<>();
        roster = UserManager.getInstance().getUser().getRoster();
    }

    public void attachListener(FreeAgentsAdapterListener listener){
        this.listener = listener;
    }

    /**
     * Empties the backing list without notifying the RecyclerView; the caller has to trigger the
     * refresh.
     */
    public void clear() {
        footballers.clear();
    }

    /**
     * Replaces the current contents with the filtered subset of the given list; the flags are read
     * now, so setters only take effect on the next add(). A null list is treated as empty input.
     */
    public void add(List<Footballer> footballers) {
        if (footballers == null) footballers = new ArrayList<>();
        else this.footballers.clear();

        for (Footballer footballer : footballers) {
            // Example: with only goalkeeperFilterChecked true and myBids off, a defender passes
            // (its flag is false) and a goalkeeper fails; with myBids on, a defender with NOT_BID
            // is also dropped.
            if (
                    (
                            (!goalkeeperFilterChecked && footballer.getPositionType() == PositionType.GOALKEEPER) ||
                                    (!defenseFilterChecked && footballer.getPositionType() == PositionType.DEFENSE) ||
                                    (!midfielderFilterChecked && footballer.getPositionType() == PositionType.MIDFIELDER) ||
                                    (!forwardFilterChecked && footballer.getPositionType() == PositionType.FORWARD)
                    ) &&
                            !(
                                    myBidsFilterActive && footballer.getBidStatus() != BidStatus.HIGHEST_BID && footballer.getBidStatus() != BidStatus.OUTBIDDEN
                            )
            )
                this.footballers.add(footballer);
        }

        // The empty-state text is shown only when nothing survived the filters and the screen is
        // not DIRECT_BUY; every other case hides it.
        if (this.footballers.size() == 0 && FreeAgentsType.DIRECT_BUY != type) listener.showNoUserBidsText();
        else listener.hideNoUserBidsText();
    }

    /**
     * Like the other filter setters, this stores the flag only; call add() again to apply it.
     */
    public void setGoalkeeperFilterStatus(boolean filterGoalkeeper) {
        this.goalkeeperFilterChecked = filterGoalkeeper;
    }

    public void setDefenseFilterStatus(boolean filterDefense) {
        this.defenseFilterChecked = filterDefense;
    }

    public void setMidfielderFilterChecked(boolean filterMidfielder) {
        this.midfielderFilterChecked = filterMidfielder;
    }

    public void setForwardFilterChecked(boolean filterForward) {
        this.forwardFilterChecked = filterForward;
    }

    public void setMyBidsFilterActive(boolean myBidsFilterActive) {
        this.myBidsFilterActive = myBidsFilterActive;
    }

    /**
     * Throws IndexOutOfBoundsException when the filtered list is empty.
     */
    public Footballer getFirstItem() {
        return footballers.get(0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view;

        switch (viewType) {
            // Unknown view types fall through to the basic layout.
            default:
            case ViewTypes.NORMAL:
                view = inflater.inflate(R.layout.item_freeagents_basic, parent, false);
                return new BasicViewHolder(view);
            case ViewTypes.PLAYER_OF_THE_DAY:
                view = inflater.inflate(R.layout.item_freeagents_potd, parent, false);
                return new PlayerOfTheDayHolder(view);
            // Limited and direct-buy rows share one layout and holder; onBindViewHolder() hides
            // parts of it for direct buy.
            case ViewTypes.LIMITED:
            case ViewTypes.DIRECT_BUY:
                view = inflater.inflate(R.layout.item_freeagents_limited, parent, false);
                return new LimitedViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        BaseViewHolder holder = (BaseViewHolder) h;
        final Footballer footballer = footballers.get(position);


        //AVISAMOS DE QUE LA PUJA HA FINALIZADO
        if (footballer.isBidFinished()) {
            listener.onPlayerBidTimerFinish();
        }

        holder.face.drawPlayer(footballer, false, footballer.getRealTeamId());
        // The click handler captures this bind's footballer, so a recycled row always opens the
        // footballer it currently shows.
        holder.face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.loadFichaJugador(footballer);
            }

        });
        // The level icon file name is built from the level number, e.g. level 3 gives
        // "icon_level3.png" on the CDN.
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("icon_level" + footballer.getLevel() + ".png"), holder.level);
        ImageDownloaderProvider.get().setShieldImageLowRes(Config.cdn.getUrl(Functions.getTeamImgName(footballer.getRealTeamId())), holder.teamShield);
        holder.franchiseColorSquare.setBackgroundColor(Functions.getPersonalizedColor());
        holder.playerName.setText(footballer.getNickname());
        holder.playerPosition.setImageResource(Functions.getIdImgPosJugador(footballer.getPositionType()));
        holder.points.setText(Functions.formatNumber(footballer.getPlayerValue()));
        // The footballer id is stored as the name view's tag so the row can be matched to a
        // footballer later.
        holder.playerName.setTag(footballer.getId());

        // Read from the holder rather than recomputed, so the branches agree with the layout
        // actually inflated.
        boolean isLimited = ViewTypes.LIMITED == holder.getItemViewType();
        boolean isDirectBuy = ViewTypes.DIRECT_BUY == holder.getItemViewType();
        boolean isPlayerOfTheDay = ViewTypes.PLAYER_OF_THE_DAY == holder.getItemViewType();

        // Limited and direct-buy rows: the discount price shows base coins and the buy button
        // shows coins.
        if (isLimited || isDirectBuy) {

            LimitedViewHolder limitedHolder = (LimitedViewHolder) holder;
            //aplicamos formato al precio con descuento

            limitedHolder.limitedBidDiscountPrice.setText(Functions.formatNumber(footballer.getBaseCoins()));

            //aplicamos formato a la hora
            if (footballer.getLimitedTime() == 0) {
                limitedHolder.limitedBidTimeContainer.setVisibility(View.GONE);
            } else {
                limitedHolder.limitedBidTimeContainer.setVisibility(View.VISIBLE);
                limitedHolder.limitedBidTimeText.setText(Functions.getFormattedTextFromSecsChronoSubastas(footballer.getFreeAgentsEndTime()));
                if (footballer.getFreeAgentsEndTime() <= 0) {
                    limitedHolder.limitedBidButtonContainer.setVisibility(View.GONE);
                } else {
                    limitedHolder.limitedBidButtonContainer.setVisibility(View.VISIBLE);
                }
            }

            //aplicamos formato al precio de el boton de compra
            String formattedPrize;
            // Zero or negative coins are shown as the localized "free" word instead of a number.
            if (footballer.getCoins() <= 0) {
                formattedPrize = Lang.get("comun", "gratis");
            } else {
                formattedPrize = Functions.formatNumber(footballer.getCoins());
            }

            limitedHolder.limitedBidButtonText.setText(formattedPrize);
            // Limited and direct-buy rows always route to a buy, never to a bid.
            limitedHolder.limitedBidButtonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBuyPlayerButtonClick(footballer);
                }
            });


            //aplicamos la imagen de las monedas teniendo en cuenta el equipo personalizado del manager
            ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.ico-coin_" + (UserManager.getInstance().getUser().getFranchiseId() > 10000 ? 10000 : (UserManager.getInstance().getUser().getFranchiseId())) + ".png"), limitedHolder.limitedBidButtonCoin);
            // Both coin icons, on the buy button and on the discount price, pick the image by
            // franchise id capped at 10000: id 37 gives "personalizada.ico-coin_37.png" and id
            // 12345 gives "personalizada.ico-coin_10000.png".
            ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.ico-coin_" + (UserManager.getInstance().getUser().getFranchiseId() <= 10000 ? UserManager.getInstance().getUser().getFranchiseId() : 10000) + ".png"), limitedHolder.limitedBidDiscountCoin);


            // Runs after the shared limited setup on purpose: it forces the time container visible
            // even when limited time is 0 and hides the background and discount block.
            if (isDirectBuy){
                limitedHolder.limitedIvBackground.setVisibility(View.GONE);
                limitedHolder.limitedBidTimeContainer.setVisibility(View.VISIBLE);
                limitedHolder.limitedRlOffer.setVisibility(View.GONE);
            }

        } else if (isPlayerOfTheDay) {
            PlayerOfTheDayHolder playerOfTheDayHolder = (PlayerOfTheDayHolder) holder;
            loadPlayerOfTheDay(playerOfTheDayHolder, footballer);
        } else {
            BasicViewHolder basicHolder = (BasicViewHolder) holder;
            // Basic auction row: shows the countdown and hides the bid button once the end time is
            // 0 or below.
            basicHolder.normalBidTime.setText(Functions.getFormattedTextFromSecsChronoSubastas(footballer.getFreeAgentsEndTime()));

            if (footballer.getFreeAgentsEndTime() <= 0) {
                basicHolder.normalBidButtonContainer.setVisibility(View.GONE);
            } else {
                basicHolder.normalBidButtonContainer.setVisibility(View.VISIBLE);
            }

            basicHolder.normalBidPrice.setText(Functions.formatNumber(footballer.getNextPrize()));


            basicHolder.normalBidButtonText.setText(Lang.get("subasta", "pujar_ahora"));
            // The same button bids on AUCTION screens and buys on any other screen type.
            basicHolder.normalBidButtonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(FreeAgentsType.AUCTION == type )
                        listener.onBidPlayerButtonClick(footballer);
                    else
                        listener.onBuyPlayerButtonClick(footballer);
                }
            });

            // The status badge and button follow the user's bid: NOT_BID hides the badge,
            // HIGHEST_BID shows the "last offer" badge and always hides the button, and OUTBIDDEN
            // shows the "outbid" badge and keeps the button while time remains.
            if (footballer.getBidStatus() == BidStatus.NOT_BID) {
                basicHolder.normalBidStatus.setVisibility(View.GONE);
                basicHolder.normalBidButtonContainer.setVisibility(footballer.getFreeAgentsEndTime() <= 0 ? View.GONE : View.VISIBLE);
            } else if (footballer.getBidStatus() == BidStatus.HIGHEST_BID) {
                basicHolder.normalBidStatus.setVisibility(View.VISIBLE);
                basicHolder.normalBidStatus.setBackgroundResource(R.drawable.icon_ultima_puja);
                basicHolder.normalBidStatus.setText(Lang.get("subasta", "ultima_oferta"));
                basicHolder.normalBidButtonContainer.setVisibility(View.GONE);
            } else if (footballer.getBidStatus() == BidStatus.OUTBIDDEN) {
                basicHolder.normalBidButtonContainer.setVisibility(footballer.getFreeAgentsEndTime() <= 0 ? View.GONE : View.VISIBLE);
                basicHolder.normalBidStatus.setVisibility(View.VISIBLE);
                basicHolder.normalBidStatus.setBackgroundResource(R.drawable.icon_ultima_sobrepasada);
                basicHolder.normalBidStatus.setText(Lang.get("subasta", "oferta_superada"));
            }
        }

        // Every row resolves the footballer's planet image URL and maps it through the cache to a
        // drawable resource id.
        String planetImageUrl = Config.planetsManager.getPlanet(footballer.getPlanetId()).getPlanetImage().get();
        int planetRes = PlanetImageCacheSingleton.getInstance().get(planetImageUrl);
        holder.ivPlanet.setImageResource(planetRes);

        // The planet-up marker shows only for footballers already in the user's roster.
        if (isPlanetUpFootballer(footballer)) {
            holder.ivPlanetUp.setVisibility(View.VISIBLE);
        } else {
            holder.ivPlanetUp.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list even though the field is initialized on construction.
        return footballers == null ? 0 : footballers.size();
    }

    @Override
    public int getItemViewType(int position) {

        // LimitedType wins over the screen type: a LIMITED footballer on a DIRECT_BUY screen still
        // gets the LIMITED view type.
        Footballer footballer = footballers.get(position);
        LimitedType limitedType = footballer.getLimitedType();
        if (limitedType == LimitedType.PLAYER_OF_THE_DAY) {
            return ViewTypes.PLAYER_OF_THE_DAY;
        } else if (limitedType == LimitedType.LIMITED) {
            return ViewTypes.LIMITED;
        } else if (FreeAgentsType.DIRECT_BUY == type) {
            return ViewTypes.DIRECT_BUY;
        } else {
            return ViewTypes.NORMAL;
        }

    }

    /**
     * View type ids returned by getItemViewType() and switched on in onCreateViewHolder(); they
     * must stay distinct.
     */
    private class ViewTypes {
        static final int NORMAL = 0;
        static final int LIMITED = 1;
        static final int PLAYER_OF_THE_DAY = 2;
        static final int DIRECT_BUY = 3;
    }

    /**
     * Views common to every layout; each layout must define these ids, and lookups happen once per
     * holder so rebinding reuses them.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        public PlayerView face;
        public TextView playerName;
        public ImageView teamShield;
        public ImageView level;
        public ImageView playerPosition;
        public TextView points;
        public View franchiseColorSquare;
        public ImageView ivPlanet;
        public ImageView ivPlanetUp;

        public BaseViewHolder(View itemView) {
            super(itemView);
            face = itemView.findViewById(R.id.item_subastas_iv_cara);
            playerName = itemView.findViewById(R.id.item_subastas_tv_nombre);
            teamShield = itemView.findViewById(R.id.item_subastas_iv_shield);
            level = itemView.findViewById(R.id.item_subastas_iv_nivel);
            playerPosition = itemView.findViewById(R.id.item_subastas_iv_posicion);
            points = itemView.findViewById(R.id.item_subastas_tv_puntos);
            franchiseColorSquare = itemView.findViewById(R.id.item_subastas_v_franchise_colored_square);
            ivPlanet = itemView.findViewById(R.id.item_freeagents_iv_planet);
            ivPlanetUp = itemView.findViewById(R.id.item_freeagents_iv_planet_up);
        }
    }

    /**
     * Extra views of the basic auction layout.
     */
    class BasicViewHolder extends BaseViewHolder {
        public TextView normalBidTime;
        public TextView normalBidPrice;
        public View normalBidButtonContainer;
        public TextView normalBidButtonText;
        public TextView normalBidStatus;

        public BasicViewHolder(View itemView) {
            super(itemView);
            normalBidTime = itemView.findViewById(R.id.item_subastas_tv_tiempo_puja);
            normalBidPrice = itemView.findViewById(R.id.item_subastas_tv_precio_puja);
            normalBidButtonContainer = itemView.findViewById(R.id.item_subastas_rl_pujar_ahora);
            normalBidButtonText = itemView.findViewById(R.id.item_subastas_tv_pujar_ahora);
            normalBidStatus = itemView.findViewById(R.id.item_subastas_iv_estado_puja);
        }
    }

    /**
     * Extra views of the layout shared by limited and direct-buy rows.
     */
    class LimitedViewHolder extends BaseViewHolder {
        public View limitedBidTimeContainer;
        public TextView limitedBidTimeText;
        public TextView limitedBidDiscountPrice;
        public ImageView limitedBidDiscountCoin;
        public View limitedBidButtonContainer;
        public TextView limitedBidButtonText;
        public ImageView limitedBidButtonCoin;
        public ImageView limitedIvBackground;
        public RelativeLayout limitedRlOffer;

        public LimitedViewHolder(View itemView) {
            super(itemView);
            limitedBidTimeContainer = itemView.findViewById(R.id.item_subastas_rl_tiempo_oferta);
            limitedBidTimeText = itemView.findViewById(R.id.item_subastas_tv_tiempo_oferta);
            limitedBidDiscountPrice = itemView.findViewById(R.id.item_subastas_tv_precio_descuento_oferta);
            limitedBidDiscountCoin = itemView.findViewById(R.id.item_subastas_iv_coin_descuento_oferta);
            limitedBidButtonContainer = itemView.findViewById(R.id.item_subastas_rl_comprar);
            limitedBidButtonText = itemView.findViewById(R.id.item_subastas_tv_comprar);
            limitedBidButtonCoin = itemView.findViewById(R.id.item_subastas_iv_coin_comprar);
            limitedIvBackground = itemView.findViewById(R.id.item_subastas_iv_fondo_limitada);
            limitedRlOffer = itemView.findViewById(R.id.item_subastas_rl_precio_descuento_oferta);
        }
    }

    /**
     * Extra views of the player-of-the-day layout.
     */
    class PlayerOfTheDayHolder extends BaseViewHolder {
        public ImageView ivBuy;
        public TextView tvBuy;
        public TextView tvTime;
        public RelativeLayout rlTime;

        public PlayerOfTheDayHolder(View itemView) {
            super(itemView);
            ivBuy = itemView.findViewById(R.id.item_subastas_iv_comprar);
            tvBuy = itemView.findViewById(R.id.item_subastas_tv_comprar);
            tvTime = itemView.findViewById(R.id.item_subastas_tv_tiempo_oferta);
            rlTime = itemView.findViewById(R.id.item_subastas_rl_tiempo_oferta);
        }
    }

    /**
     * Binds a player-of-the-day row: tinted buy button with the prize, countdown while the end
     * time is positive, and a cash purchase on click.
     */
    private void loadPlayerOfTheDay(PlayerOfTheDayHolder holder, final Footballer footballer) {
        // Tints the accept button gray through its mask drawable.
        ImageUtils.setTint(holder.ivBuy, R.drawable.btn_aceptar, R.drawable.btn_accept_mask, Color.parseColor("#9A9A9A"));
        holder.tvBuy.setText(Functions.formatNumber(footballer.getPrize()));
        holder.rlTime.setVisibility(View.VISIBLE);
        holder.tvTime.setText(Functions.getFormattedTextFromSecsChronoSubastas(footballer.getFreeAgentsEndTime()));

        // The countdown block is hidden once the end time reaches 0 or below.
        if (footballer.getFreeAgentsEndTime() <= 0) {
            holder.rlTime.setVisibility(View.GONE);
        } else {
            holder.rlTime.setVisibility(View.VISIBLE);
        }

        holder.ivBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onBuyWithCashPlayerButtonClick(footballer);
            }
        });
    }

    /**
     * True only when roster and footballer are non-null and the roster holds a footballer with the
     * same id.
     */
    private boolean isPlanetUpFootballer(Footballer footballer){
        return roster != null && footballer != null
                && roster.getFootballerById(footballer.getId()) != null;
    }

    /**
     * Linear search of the filtered list only, so it returns null for an unknown id or one removed
     * by the filters.
     */
    public Footballer getFootballerById(int footballerId) {
        for (Footballer f : footballers) {
            if (f.getId() == footballerId)
                return f;
        }
        return null;
    }
}
