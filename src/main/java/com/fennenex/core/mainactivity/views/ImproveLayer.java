/*
 * Shows the level-up layer for an upgraded footballer, taken from the bundle directly or looked up
 * in the user's roster by id. Before the layer appears the footballer is set back to idle. After a
 * level-up animation, the displayed player value counts up one point per tick to the improved
 * value, with showedValue holding that counter between the delayed ticks. Closing the layer
 * detaches it, which posts an UpdateImprove event on the default EventBus.
 */
package com.fennenex.core.mainactivity.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fennenex.animations.MejorarAnimations;
import com.fennenex.busevents.improveplayer.UpdateImprove;
import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.core.improve.ImproveFootballer;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.FootballerManager;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.playgames.GPSAchievements;
import com.fennenex.tools.Functions;
import com.fennenex.view.PlayerView;

import de.greenrobot.event.EventBus;

public class ImproveLayer {

    private MiInterfaz miInterfaz;
    private Context context;
    private Bundle bundle;
    /**
     * Value currently printed in the value label; it starts at the player's value in show() and is
     * raised by updateValue until it reaches the target.
     */
    private int showedValue;

    public ImproveLayer(MiInterfaz miInterfaz, Bundle bundle) {

        this.miInterfaz = miInterfaz;
        this.context = miInterfaz.getMApplicationContext();
        this.bundle = bundle;
        this.showedValue = 0;
    }

    // METHODS.
    public void show(){

        // Nothing happens without a bundle, when inflation fails, or when no footballer is found.
        if (this.bundle == null)
            return;

        final View layerMessage = Layer.inflar(this.context,
                R.layout.inc_mejorar_lvl_up,
                this.miInterfaz.getParentViewContainer(),
                false);

        if (layerMessage == null)
            return;

        layerMessage.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_mejorar_lvl_up));

        // Footballer data processing.
        Footballer footballer = obtainFootballer(bundle);

        if (footballer == null)
            return;

        // Mark the upgraded footballer as idle again:
        Roster roster = UserManager.getInstance().getUser().getRoster();
        // The status changes before anything is displayed, so it applies even if the layer is
        // closed at once.
        roster.changeStatus(footballer, StatusType.IDLE);

        final FootballerManager footballerManager = new FootballerManager(footballer);

        showedValue = footballer.getPlayerValue();

        final TextView playerNameView = (TextView) layerMessage.findViewById(R.id.inc_mejorar_tv_player_name);
        final TextView percentageView = (TextView) layerMessage.findViewById(R.id.inc_mejorar_tv_percentage);
        final TextView playerValueView = (TextView) layerMessage.findViewById(R.id.inc_mejorar_tv_player_value);

        PlayerView playerView = (PlayerView) layerMessage.findViewById(R.id.inc_mejorar_iv_player);

        ImageView oldLvlImage = (ImageView) layerMessage.findViewById(R.id.inc_mejorar_iv_old_level);
        ImageView newLvlImage = (ImageView) layerMessage.findViewById(R.id.inc_mejorar_iv_new_level);

        TextView descriptionView = (TextView) layerMessage.findViewById(R.id.inc_mejorar_tv_description);

        ImageView acceptIconView = (ImageView) layerMessage.findViewById(R.id.inc_mejorar_iv_accept);
        TextView acceptTextView = (TextView) layerMessage.findViewById(R.id.inc_mejorar_tv_accept);

        // Footballer info load:
        playerNameView.setText(footballer.getNickname());
        playerNameView.setTextColor(Functions.getPersonalizedColor());
        // Uses the multiplier for level plus one as a whole percentage, truncated: 0.155 gives
        // "+15%".
        percentageView.setText("+" + (int) (footballerManager.obtainLevelMultiplier(footballer.getLevel() + 1) * 100) + "%");
        playerValueView.setText(Functions.formatNumber(footballer.getPlayerValue()));
        playerValueView.setTextColor(Functions.getPersonalizedColor());

        playerView.drawPlayer(footballer);

        String url;
        // Icons for the previous and current level, e.g. level 3 loads icon_level2.png and
        // icon_level3.png.
        url = Config.cdn.getUrl("icon_level" + (footballer.getLevel() - 1) + ".png");
        ImageDownloaderProvider.get().setImageCacheTagged(url, oldLvlImage);
        url = Config.cdn.getUrl("icon_level" + footballer.getLevel() + ".png");
        ImageDownloaderProvider.get().setImageCacheTagged(url, newLvlImage);

        // Translations info load:
        descriptionView.setText(Functions.replaceText(Lang.get("notif_push", "mejora_ok"), footballer.getNickname(), footballer.getLevel() + ""));
        acceptTextView.setText(Lang.get("comun", "btn_aceptar"));

        // Only the accept icon gets this listener. It removes the layer and clears the container
        // views when the improve screen is on top.
        OnClickListener playerViewListener = new OnClickListener() {
			@Override
			public void onClick(View v) {

				miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_mejorar_lvl_up));

                Fragment fragmentActual = miInterfaz.getCurrentFragment();
				if(fragmentActual instanceof ImproveFootballer)
					miInterfaz.removeAllViews();
			}

		};

		acceptIconView.setOnClickListener(playerViewListener);

        final int finalValue = footballerManager.obtainImprovingPoints();
        // Points still to count up, e.g. a target of 1200 minus a current value of 1000 gives 200.
        final int puntosMejora = finalValue - footballer.getPlayerValue();

        MejorarAnimations.lvlUpAnimation(layerMessage, new Runnable() {
            @Override
            public void run() {

                // Spreads the count over roughly 800 ms: 200 points give 4 ms per tick. A zero
                // difference uses 10 ms, and more than 800 points gives 0 ms through integer
                // division.
                updateValue(
                        finalValue,
                        playerValueView,
                        puntosMejora != 0 ? 800/puntosMejora : 10
                );
            }
        });

        this.miInterfaz.setLayer(layerMessage);

        // Achievements are synced each time this layer is shown.
        GPSAchievements.syncPlayerLevelAchievements();

        //Send an event to update ImproveFootballer screen when this layer is detached
        layerMessage.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) { }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Detaching happens when removeLayerById takes the layer out, so the event is
                // posted after the layer closes.
                EventBus.getDefault().post(new UpdateImprove());
            }
        });
    }

    // CUSTOM.
    private Footballer obtainFootballer(Bundle bundle) {

        // Check firstly if existing a sent footballer data (in bundle):
        Footballer footballer = (Footballer) bundle.getSerializable("jugador");

        // If not exists try to retrieve the footballer id in order to obtain him:
        if (footballer == null) {

            Roster roster = UserManager.getInstance().getUser().getRoster();
            // The fallback requires an "id_jugador" string; parseInt throws if it is absent or not
            // numeric, and an id of zero or below leaves the result null.
            int id_jugador_aux = Integer.parseInt(bundle.getString("id_jugador"));
            if (id_jugador_aux > 0) {

                footballer = roster.getFootballerById(id_jugador_aux);
            }
        }

        return footballer;
    }

    /**
     * Each tick posts a fresh runnable through a Handler bound to the calling thread's Looper, so
     * the count-up chains callbacks instead of growing the call stack.
     */
    private void updateValue(final int finalValue, final TextView textToBeUpdated, final int msDelay) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                showedValue++;

                // Clamps the value, so a target below the start value stops after a single tick
                // instead of counting past it.
                if(showedValue > finalValue)
                    showedValue = finalValue;

                textToBeUpdated.setText(Functions.formatNumber(showedValue));

                // Schedules the next tick only while the target is not reached, which ends the
                // chain.
                if(finalValue != showedValue)
                    updateValue(finalValue, textToBeUpdated, msDelay);

            }
        }, msDelay);
    }

}
