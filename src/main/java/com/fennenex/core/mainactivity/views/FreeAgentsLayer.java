/*
 * Builds and shows an auction result layer for one footballer, filled from the bundle entries
 * "estado", "jugador", "cantidad" and, for one outcome, "manager". The "estado" value picks one of
 * three layouts: a won bid, an outbid offer, or the player sold to another manager, and each wires
 * the go-to button to a different screen. The layer gets an id from LayoutIds derived from its
 * layout, so every close or navigation listener can remove it by that same id later. After filling
 * it, the phone vibrates and the finished view is handed to MiInterfaz as the current layer.
 */
package com.fennenex.core.mainactivity.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fennenex.commons.Layer;
import com.fennenex.core.Alineacion;
import com.fennenex.core.R;
import com.fennenex.core.freeagents.FreeAgents;
import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.core.shop.Shop;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.view.PlayerView;
import com.gameanalytics.android.GameAnalytics;

public class FreeAgentsLayer {

    private MiInterfaz miInterfaz;
    /**
     * Application context taken from MiInterfaz, used for inflation and for the vibrator service.
     */
    private Context context;
    /**
     * Notification payload; show() returns without effect when it is null.
     */
    private Bundle bundle;

    public FreeAgentsLayer(MiInterfaz miInterfaz, Bundle bundle){

        this.miInterfaz = miInterfaz;
        this.context = miInterfaz.getMApplicationContext();
        this.bundle = bundle;
    }

    // METHODS.
    public void show(final Footballer jugador) {

        // Three early exits, in order: no bundle, inflation returned null, or no footballer. In
        // each case nothing is shown and the phone does not vibrate.
        if (this.bundle == null) {
            return;
        }

        final View layerMessage = Layer.inflar(this.context,
                R.layout.inc_alerta_subasta,
                this.miInterfaz.getParentViewContainer(),
                false);

        if (layerMessage == null) {
            return;
        }

        if(jugador == null)
            return;

        // The id is derived from the layout resource, so removeLayerById below recomputes the same
        // value instead of holding a reference to this view.
        layerMessage.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_alerta_subasta));

        ((TextView) layerMessage.findViewById(R.id.inc_alerta_subasta_tv_cerrar)).setText(Lang.get("comun", "cerrar"));

        // Shared by the close icon and the close text: it removes the layer, then, only when the
        // free agents screen is on top, clears the container views and reloads that screen's list.
        OnClickListener best11CloseAction = new OnClickListener() {
            @Override
            public void onClick(View v) {
                miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_alerta_subasta));

                // Getting the current fragment (top of fragment stack):
                Fragment currentFragment = miInterfaz.getCurrentFragment();

                if (currentFragment instanceof FreeAgents) {

                    FreeAgents freeAgents = (FreeAgents) currentFragment;

                    miInterfaz.removeAllViews();

                    freeAgents.loadFreeAgents();
                }
            }
        };

        layerMessage.findViewById(R.id.iv_close).setOnClickListener(best11CloseAction);
        layerMessage.findViewById(R.id.inc_alerta_subasta_tv_cerrar).setOnClickListener(best11CloseAction);

        // Copied to a final local so the outbid listener can still use it after show() has
        // returned.
        final int footballerId = jugador.getId();

        // The planet image URL is resolved through the planets manager, then mapped by the cache
        // singleton to a drawable resource id that the ImageView shows.
        final String planetStringUrl = Config.planetsManager.getPlanet(jugador.getPlanetId()).getPlanetImage().get();
        int resourcePlanet = PlanetImageCacheSingleton.getInstance().get(planetStringUrl);
        final ImageView iv_planet = (ImageView) layerMessage.findViewById(R.id.inc_alerta_subasta_iv_planet);
        iv_planet.setImageResource(resourcePlanet);

        // Caso correcto
        if (this.bundle.getString("estado").equals("OK")) {
            //Pintamos el jugador			
            PlayerView br = (PlayerView) layerMessage.findViewById(R.id.item_subastas_iv_cara);
            // Won bid: only this branch draws the player with true as the second argument, and its
            // go-to button leads to the lineup. Each branch compares "estado" with equals, so the
            // bundle must carry that key or the call throws a NullPointerException.
            br.drawPlayer(jugador, true);

            ((ImageView) layerMessage.findViewById(R.id.inc_alerta_subasta_iv_marker)).setImageResource(R.drawable.icon_popup_ultima_puja);
            ((TextView) layerMessage.findViewById(R.id.inc_alerta_subasta_tv_titulo)).setText(Lang.get("comun", "enhorabuena"));
            ((TextView) layerMessage.findViewById(R.id.inc_alerta_subasta_tv_titulo)).setTextColor(Color.parseColor("#009966"));
            ((TextView) layerMessage.findViewById(R.id.inc_alerta_subasta_tv_subtitulo)).setText(Lang.get("subasta", "ganado_puja"));
            ((ImageView) layerMessage.findViewById(R.id.item_subastas_iv_fondo_color)).setImageResource(R.drawable.bg_alerta_ganada);
            ((TextView) layerMessage.findViewById(R.id.inc_alerta_subasta_tv_goto)).setText(Lang.get("seccion", "alineacion"));
            // Go-to lineup: removes the layer and does nothing more if the lineup screen is
            // already current. From the shop it first finishes that fragment and clears the views;
            // from any other screen it just opens a new lineup.
            layerMessage.findViewById(R.id.inc_alerta_subasta_tv_goto).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_alerta_subasta));
                    Fragment fragmentActual = miInterfaz.getCurrentFragment();
                    if (fragmentActual instanceof Alineacion) {
                        //do nothing
                    } else {
                        if (fragmentActual instanceof Shop) {
                            miInterfaz.finishFragment();
                            miInterfaz.removeAllViews();
                        }
                        miInterfaz.cambiarDeFragment(new Alineacion());
                    }

                }
            });
            ((TextView) layerMessage.findViewById(R.id.inc_alerta_subasta_tv_jugador)).setText(Lang.get("subasta", "jugador"));
            ((TextView) layerMessage.findViewById(R.id.inc_alerta_subasta_tv_jugador_value)).setText(this.bundle.getString("jugador"));
            ((TextView) layerMessage.findViewById(R.id.inc_alerta_subasta_tv_tu_oferta)).setText(Lang.get("subasta", "tu_oferta"));

            // The amount arrives as a string, and Integer.parseInt throws NumberFormatException if
            // it is absent or not a plain integer. For example, "1500" becomes 1500 and is shown
            // through formatNumber.
            int cantidad = Integer.parseInt(this.bundle.getString("cantidad"));
            ((TextView) layerMessage.findViewById(R.id.inc_alerta_subasta_tv_tu_oferta_value)).setText(Functions.formatNumber(cantidad));
            ((ImageView) layerMessage.findViewById(R.id.inc_alerta_subasta_iv_tu_oferta_ico)).setImageResource(R.drawable.ico_cash);

            // Only when the analytics flag is on, the won amount is logged as a design event
            // converted to float, e.g. 1500 becomes 1500.0.
            if (Config.config_game_analytics_abierto)
                GameAnalytics.newDesignEvent("CashGastado:Subasta", cantidad * 1f);

        } else if (this.bundle.getString("estado").equals("KO")) {
            //Pintamos el jugador
            PlayerView br = (PlayerView) layerMessage.findViewById(R.id.item_subastas_iv_cara);
            // Outbid case: the title and subtitle report the exceeded offer and invite a new bid,
            // and the amount label switches to last offer.
            br.drawPlayer(jugador, false);

            ((ImageView) layerMessage.findViewById(R.id.inc_alerta_subasta_iv_marker)).setImageResource(R.drawable.icon_popup_ultima_sobrepasada);
            ((TextView) layerMessage.findViewById(R.id.inc_alerta_subasta_tv_titulo)).setText(Lang.get("subasta", "oferta_superada"));
            ((TextView) layerMessage.findViewById(R.id.inc_alerta_subasta_tv_titulo)).setTextColor(Color.parseColor("#cc3333"));
            ((TextView) layerMessage.findViewById(R.id.inc_alerta_subasta_tv_subtitulo)).setText(Lang.get("subasta", "vuelve_pujar"));
            ((ImageView) layerMessage.findViewById(R.id.item_subastas_iv_fondo_color)).setImageResource(R.drawable.bg_alerta_superada);
            ((TextView) layerMessage.findViewById(R.id.inc_alerta_subasta_tv_goto)).setText(Lang.get("subasta", "sobrepujar"));
            layerMessage.findViewById(R.id.inc_alerta_subasta_tv_goto).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Delegates so the auction screen is reopened with this footballer set to be
                    // displayed.
                    goToFreeAgents(footballerId);
                }
            });

            ((TextView) layerMessage.findViewById(R.id.inc_alerta_subasta_tv_jugador)).setText(Lang.get("subasta", "jugador"));
            ((TextView) layerMessage.findViewById(R.id.inc_alerta_subasta_tv_jugador_value)).setText(this.bundle.getString("jugador"));
            ((TextView) layerMessage.findViewById(R.id.inc_alerta_subasta_tv_tu_oferta)).setText(Lang.get("subasta", "ultima_oferta"));
            int cantidad = Integer.parseInt(this.bundle.getString("cantidad"));
            ((TextView) layerMessage.findViewById(R.id.inc_alerta_subasta_tv_tu_oferta_value)).setText(Functions.formatNumber(cantidad));
            ((ImageView) layerMessage.findViewById(R.id.inc_alerta_subasta_iv_tu_oferta_ico)).setImageResource(R.drawable.ico_cash);
        } else if (this.bundle.getString("estado").equals("OK2")) {
            //Pintamos el jugador
            PlayerView br = (PlayerView) layerMessage.findViewById(R.id.item_subastas_iv_cara);
            // Sold case: the subtitle text has its "$$$" placeholder replaced by the bundle's
            // "manager" value, and the cost icon is the user's franchise coin instead of the cash
            // icon.
            br.drawPlayer(jugador, false);

            ((ImageView) layerMessage.findViewById(R.id.inc_alerta_subasta_iv_marker)).setImageResource(R.drawable.icon_popup_ultima_sobrepasada);
            ((TextView) layerMessage.findViewById(R.id.inc_alerta_subasta_tv_titulo)).setText(Lang.get("subasta", "jugador_vendido"));
            ((TextView) layerMessage.findViewById(R.id.inc_alerta_subasta_tv_titulo)).setTextColor(Color.parseColor("#cc3333"));
            ((TextView) layerMessage.findViewById(R.id.inc_alerta_subasta_tv_subtitulo)).setText(Lang.get("subasta", "comprado_por").replace("$$$", this.bundle.getString("manager")));
            ((ImageView) layerMessage.findViewById(R.id.item_subastas_iv_fondo_color)).setImageResource(R.drawable.bg_alerta_superada);
            ((TextView) layerMessage.findViewById(R.id.inc_alerta_subasta_tv_goto)).setText(Lang.get("seccion", "subasta"));
            layerMessage.findViewById(R.id.inc_alerta_subasta_tv_goto).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_alerta_subasta));
                    // Opens the auction list without setting a footballer to display, passing true
                    // where goToFreeAgents passes false.
                    miInterfaz.cambiarDeFragment(FreeAgents.newInstance(FreeAgentsType.AUCTION), true);
                }
            });
            ((TextView) layerMessage.findViewById(R.id.inc_alerta_subasta_tv_jugador)).setText(Lang.get("subasta", "jugador"));
            ((TextView) layerMessage.findViewById(R.id.inc_alerta_subasta_tv_jugador_value)).setText(this.bundle.getString("jugador"));
            ((TextView) layerMessage.findViewById(R.id.inc_alerta_subasta_tv_tu_oferta)).setText(Lang.get("subasta", "coste"));

            int cantidad = Integer.parseInt(this.bundle.getString("cantidad"));
            ((TextView) layerMessage.findViewById(R.id.inc_alerta_subasta_tv_tu_oferta_value)).setText(Functions.formatNumber(cantidad));

            // The franchise id is capped at 10000 for the icon name: id 42 gives
            // "personalizada.ico-coin_42.png", and id 12345 gives
            // "personalizada.ico-coin_10000.png".
            String coinIconUrl = Config.cdn.getUrl("personalizada.ico-coin_" + (UserManager.getInstance().getUser().getFranchiseId() <= 10000 ? UserManager.getInstance().getUser().getFranchiseId() : 10000) + ".png");

            ImageDownloaderProvider.get().setImageCacheTagged(coinIconUrl, ((ImageView) layerMessage.findViewById(R.id.inc_alerta_subasta_iv_tu_oferta_ico)));
        }

        // Vibracion
        Vibrator vib = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 300 ms for every outcome. This includes an "estado" value other than OK, KO
        // or OK2, which skips all three branches and leaves the layout's default texts.
        vib.vibrate(300);

        // Attached last, after every view and listener is set up.
        this.miInterfaz.setLayer(layerMessage);
    }

    // CUSTOM.
    private void goToFreeAgents(int footballerId) {

        // Removes the result layer first. When an auction-type free agents screen is on top, it
        // finishes that screen and clears the views before a new auction screen is opened with the
        // footballer set to be displayed; other free agents types stay in place.
        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_alerta_subasta));

        //Getting the current fragment for comparison:
        Fragment currentFragment = miInterfaz.getCurrentFragment();

        if (currentFragment instanceof FreeAgents) {

            FreeAgentsType freeAgentsType = ((FreeAgents) currentFragment).getFreeAgentsType();

            if (FreeAgentsType.AUCTION == freeAgentsType) {

                miInterfaz.finishFragment();
                miInterfaz.removeAllViews();
            }
        }

        FreeAgents freeAgents = FreeAgents.newInstance(FreeAgentsType.AUCTION);
        freeAgents.setJugadorAVisualizar(footballerId);

        miInterfaz.cambiarDeFragment(freeAgents, false);
    }
}
