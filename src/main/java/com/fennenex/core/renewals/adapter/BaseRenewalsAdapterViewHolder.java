/*
 * Binds one player row of the renewals list and is completed by a subclass. fillDataInViews stores
 * the player, fills position, value, name, figure, planet, days-left count, agent images, team
 * crest, background and countdown text, and wires the row's clicks to the adapter callback.
 * Subclasses supply the crest loading, the background, which view acts as the renegotiate button
 * and the remaining time. redrawCountdown lets the countdown text be refreshed later from that
 * remaining time without rebinding the whole row.
 */
package com.fennenex.core.renewals.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.agents.Agent;
import com.fennenex.data.agents.AgentsManager;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.planets.planetimage.PlanetImage;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.planets.planetimage.decorators.BigDecorator;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;
import com.fennenex.view.PlayerView;

import java.util.Locale;

public abstract class BaseRenewalsAdapterViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private TextView tvPosition;
    private TextView tvPlayerValue;
    private TextView tvName;
    private PlayerView playerView;
    private ImageView ivLevel;
    private ImageView ivPlanet;
    private TextView tvDaysLeft;
    private ImageView ivDaysLeft;
    private ImageView ivAgentDays;
    private ImageView ivAgent;
    private ImageView ivPlayerBackgroundShield;
    private ImageView ivPlayerBackground;
    private TextView tvTime;
    /**
     * Replaced on each bind and null until the first one; redrawCountdown relies on that null
     * check.
     */
    protected Footballer player;

    BaseRenewalsAdapterViewHolder(View v) {
        super(v);
        context = v.getContext();
        tvPosition = v.findViewById(R.id.renewals_item_tv_position);
        tvPlayerValue = v.findViewById(R.id.renewals_item_tv_player_value);
        tvName = v.findViewById(R.id.renewals_item_tv_player_name);
        playerView = v.findViewById(R.id.renewals_item_pv);
        ivLevel = v.findViewById(R.id.renewals_item_iv_level);
        ivPlanet = v.findViewById(R.id.renewals_item_iv_wof);
        tvDaysLeft = v.findViewById(R.id.userrenewals_item_tv_days_left);
        ivDaysLeft = v.findViewById(R.id.userrenewals_item_iv_days_left_icon);
        ivAgentDays = v.findViewById(R.id.renewals_item_iv_agent_days);
        ivAgent = v.findViewById(R.id.renewals_item_iv_agent);
        ivPlayerBackgroundShield = v.findViewById(R.id.renewals_item_iv_player_background_shield);
        ivPlayerBackground = v.findViewById(R.id.renewals_item_iv_player_background);
        tvTime = v.findViewById(R.id.renewals_item_tv_time);
    }

    protected void fillDataInViews(Footballer player, RenewalsAdapter.Callback callback) {
        this.player = player;
        // Only the first character of the localized position name is shown.
        tvPosition.setText(Functions.obtainPositionName(player.getPositionType()).substring(0,1));
        tvPlayerValue.setText(String.format(Locale.getDefault(), "%,d",player.getPlayerValue()));
        tvName.setText(player.getName());
        playerView.drawPlayer(player);
        loadPlanet();
        int daysLeft = player.getDaysLeft();
        int color = Functions.getRenewalsDaysLeftColor(daysLeft);

        // Positive counts are zero-padded to two digits, so 7 shows as "07". Zero and negative
        // counts use grouping instead, for example -1200 as "-1,200" in an English locale.
        tvDaysLeft.setText(String.format(Locale.getDefault(), (daysLeft > 0 ? "%02d" : "%,d"), player.getDaysLeft()));
        tvDaysLeft.setTextColor(color);

        ivDaysLeft.setImageResource(Functions.getRenewalsDaysLeftResId(daysLeft));
        loadAgent(player);
        // Builds the full crest URL and passes it as the first argument. Franchise ids below 10
        // get a leading zero, so 7 gives "select_team_logo_07.png" and 12 gives
        // "select_team_logo_12.png".
        loadShieldImage((Config.cdn.getCdnBaseUrl()+Config.img_prefix+".select_team_logo_"+(UserManager.getInstance().getUser().getFranchiseId() < 10 ? "0" : "")+UserManager.getInstance().getUser().getFranchiseId()+".png"),ivPlayerBackgroundShield);
        loadPlayerBackground(ivPlayerBackground);
        // The listeners close over the player passed in, so every rebind replaces them and a
        // recycled row never opens the previous player.
        hookRenewalButtonListener(player, callback);
        playerView.setOnClickListener(v -> callback.onPlayerButtonClick(player));
        setTimeText(player.getFreeAgentsEndTime());

    }

    private void hookRenewalButtonListener(Footballer p, RenewalsAdapter.Callback callback) {
        getRenewalButtonView().setOnClickListener(view -> callback.onRenegotiateButtonClick(p));
    }

    private void loadAgent(Footballer player) {
        ivAgent.setImageResource(getAgentImageResid(player));
        ivAgentDays.setImageResource(getAgentDaysImageResid(player.getAgentId()));
    }

    private int getAgentDaysImageResid(int agentId) {
        Agent a = AgentsManager.getInstance().getAgent(agentId);
        // Resolves the drawable by its name in the app package; getIdentifier returns 0 when no
        // drawable has that name.
        return context.getResources().getIdentifier(a.getDaysImagesResName(), "drawable", context.getPackageName());
    }

    private int getAgentImageResid(Footballer p) {
        Agent a = AgentsManager.getInstance().getAgent(p.getAgentId());
        return context.getResources().getIdentifier(a.getImageResName(2), "drawable", context.getPackageName());
    }

    abstract void loadShieldImage(String cdnBaseUrl, ImageView view);

    abstract void loadPlayerBackground(ImageView view);

    private void loadPlanet(){
        // Uses the current user's planet rather than the player's. The BigDecorator string is the
        // key the image cache maps to a drawable id.
        final PlanetImage planetImage = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId()).getPlanetImage();
        final String concatenatedPlanetImage = new BigDecorator(planetImage).get();
        final int planetImageResId = PlanetImageCacheSingleton.getInstance().get(concatenatedPlanetImage);

        this.ivPlanet.setImageResource(planetImageResId);
    }

    public Footballer getPlayer() {
        return player;
    }

    public void redrawCountdown() {
        if(player == null) return;
        setTimeText(getRemainingTime());
    }

    /**
     * Above 30 seconds the full chrono text is shown, so 95 is passed to the formatter. From 1 to
     * 30 the text is "< 30". Zero or below changes nothing, so the last text stays.
     */
    private void setTimeText(int time) {
        if(time > 30) {
            tvTime.setText(Functions.getFormattedTextFromSecsChrono(time));
            return;
        }

        if(time > 0) tvTime.setText("< 30");
    }

    abstract int getRemainingTime();

    abstract View getRenewalButtonView();
}
