/*
 * Binds a list of Challenge objects to rows of the item_reto layout, reusing each row's child
 * views through a ViewHolder kept in the row's tag. The list is replaced as a whole by
 * refreshChallenges or clear, and each replacement calls notifyDataSetChanged. The
 * isFranchiseBattle flag, fixed at construction, picks one of two row styles: a flag image with
 * the tickets icon and a hidden reward, or a team image with the cost icon and a visible reward.
 * Taps on the player area, the shield and the play button go to a Callback with data from that
 * row's Challenge, and are dropped while no callback is set.
 */
package com.fennenex.core.matches.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.core.matches.model.Challenge;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;
import com.fennenex.view.FacebookSocialAvatar;
import com.fennenex.view.PlayerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ChallengesAdapter extends BaseAdapter {
    /**
     * Holds the caller's list by reference, since refreshChallenges stores it without copying, and
     * it may be null after such a call.
     */
    private List<Challenge> challenges;
    /**
     * May be null, and every click listener checks it before forwarding.
     */
    private Callback callback;
    /**
     * Fixed for the adapter's lifetime; getView uses it to pick the row style and which energy
     * cost value from Config to show.
     */
    private boolean isFranchiseBattle;

    /**
     * Same as the two-argument constructor with false.
     */
    public ChallengesAdapter(Callback callback) {
        this.callback = callback;
        challenges = new ArrayList<>();
        isFranchiseBattle = false;
    }

    public ChallengesAdapter(Callback callback, boolean isFranchiseBattle) {
        this.callback = callback;
        challenges = new ArrayList<>();
        this.isFranchiseBattle = isFranchiseBattle;
    }

    /**
     * Replaces the current list with an empty one, leaving the caller's list untouched, and
     * notifies an attached list view of the new count.
     */
    public void clear() {
        challenges = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, which refreshChallenges allows, counts as empty, so the list view asks for
        // no rows.
        return challenges == null ? 0 : challenges.size();
    }

    @Override
    public Challenge getItem(int position) {
        return challenges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View cv, ViewGroup parent) {
        ViewHolder vh;
        // Read before the recycling branch; position is always below getCount when the list view
        // calls this.
        final Challenge challenge = challenges.get(position);

        if (cv == null) {
            // Inflated against parent to get its layout params, but not attached, because the list
            // view adds the returned row itself.
            cv = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reto, parent, false);

            vh = new ViewHolder();

            vh.item_reto_jv = (PlayerView) cv.findViewById(R.id.item_reto_jv);
            vh.item_reto_iv_bg = (ImageView) cv.findViewById(R.id.item_reto_iv_bg);
            vh.item_reto_iv_escudo = (ImageView) cv.findViewById(R.id.item_reto_iv_escudo);
            vh.item_reto_iv_jugar = (ImageView) cv.findViewById(R.id.item_reto_iv_jugar);
            vh.item_reto_tv_best_player = (TextView) cv.findViewById(R.id.item_reto_tv_best_player);
            vh.item_reto_tv_coste_value = (TextView) cv.findViewById(R.id.item_reto_tv_coste_value);
            vh.item_reto_iv_coste_icon = (ImageView) cv.findViewById(R.id.item_reto_iv_coste_icon);
            vh.item_reto_iv_coste_icon_tickets = (ImageView) cv.findViewById(R.id.item_reto_iv_coste_icon_tickets);
            vh.item_reto_tv_jugar = (TextView) cv.findViewById(R.id.item_reto_tv_jugar);
            vh.item_reto_tv_level = (TextView) cv.findViewById(R.id.item_reto_tv_level);
            vh.item_reto_tv_nombre_jugador = (TextView) cv.findViewById(R.id.item_reto_tv_nombre_jugador);
            vh.item_reto_tv_nombre_usuario = (TextView) cv.findViewById(R.id.item_reto_tv_nombre_usuario);
            vh.item_reto_tv_player_value = (TextView) cv.findViewById(R.id.item_reto_tv_player_value);
            vh.item_reto_rl_player = (RelativeLayout) cv.findViewById(R.id.item_reto_rl_player);
            vh.item_reto_fsa_avatar = (FacebookSocialAvatar) cv.findViewById(R.id.item_reto_fsa_avatar);
            vh.item_reto_tv_reward_txt = (TextView) cv.findViewById(R.id.item_reto_tv_reward_txt);
            vh.item_reto_tv_reward_value = (TextView) cv.findViewById(R.id.item_reto_tv_reward_value);
            vh.ivPlanet = (ImageView) cv.findViewById(R.id.item_reto_iv_planet);
            vh.vChallenged = cv.findViewById(R.id.item_reto_challenged);

            // The holder is stored in the tag so recycled rows reach to it without repeating the
            // findViewById lookups.
            cv.setTag(vh);
        } else
            vh = (ViewHolder) cv.getTag();

        // Imagenes
        String team_img_acortada;
        int team_bg;
        // Both branches set the same four visibilities and both image values. For example,
        // franchise id 7 in battle mode loads "battle_flag_7.png" on the shorter background;
        // otherwise the name comes from Functions.getTeamImgName.
        if (isFranchiseBattle) {
            vh.item_reto_tv_reward_txt.setVisibility(View.INVISIBLE);
            vh.item_reto_tv_reward_value.setVisibility(View.INVISIBLE);
            team_img_acortada = "battle_flag_" + challenge.getFranchiseId() + ".png";
            team_bg = R.drawable.celda_user2_lista;
            vh.item_reto_iv_coste_icon.setVisibility(View.INVISIBLE);
            vh.item_reto_iv_coste_icon_tickets.setVisibility(View.VISIBLE);
        } else {
            vh.item_reto_tv_reward_txt.setVisibility(View.VISIBLE);
            vh.item_reto_tv_reward_value.setVisibility(View.VISIBLE);
            team_img_acortada = Functions.getTeamImgName(challenge.getFranchiseId());
            team_bg = R.drawable.celda_user2_lista_acortada;
            vh.item_reto_iv_coste_icon.setVisibility(View.VISIBLE);
            vh.item_reto_iv_coste_icon_tickets.setVisibility(View.INVISIBLE);
        }
        // Either name is turned into a URL by Config.cdn and loaded into the shield view through
        // the tagged image cache.
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(team_img_acortada), vh.item_reto_iv_escudo);
        vh.item_reto_iv_bg.setImageResource(team_bg);

        // Textos
        vh.item_reto_tv_best_player.setText(Lang.get("comun", "player_on_fire"));
        // Formatted with the default locale's grouping, so 1500 shows as "1,500" in an English
        // locale.
        vh.item_reto_tv_coste_value.setText(NumberFormat.getInstance().format(isFranchiseBattle ? Config.config_coste_summer_energia : Config.config_reto_coste_energia));
        vh.item_reto_tv_jugar.setText(Lang.get("animacion", "jugar"));
        // Gives text like "<nivel text> 12 - <formatted division>" for a level 12 challenge.
        vh.item_reto_tv_level.setText(String.format("%s %s - %s", Lang.get("comun", "nivel"), challenge.getLevel(), Functions.getFormattedLeagueDivision(challenge.getDivision())));
        vh.item_reto_tv_nombre_jugador.setText(challenge.getFootballer().getName());
        vh.item_reto_tv_nombre_usuario.setText(challenge.getName());
        vh.item_reto_jv.drawPlayer(challenge.getFootballer(), true, challenge.getFranchiseId());
        vh.item_reto_tv_player_value.setText(Functions.formatNumber(challenge.getFootballer().getPlayerValue()));

        // Clicks
            // Jugador
        vh.item_reto_rl_player.setOnClickListener(view -> {
            if(callback == null) return;
            callback.onFootballerButtonClick(challenge.getFootballer(), challenge.getFranchiseId());
        });
            // Escudo
        vh.item_reto_iv_escudo.setOnClickListener(view -> {
            if(callback == null) return;
            callback.onShieldButtonClick(challenge.getId(), challenge.getFranchiseId(), challenge.getServer());
        });
            // Botón Jugar
        vh.item_reto_iv_jugar.setOnClickListener(v -> {
            if(callback == null) return;
            // Only the position is sent; it matches the list only until the next refreshChallenges
            // or clear.
            callback.onPlayChallengeButtonClick(position);
        });

        // Avatar FB
        vh.item_reto_fsa_avatar.setVisibility(View.GONE);
        if (challenge.isFacebookInGameFriend()) {
            final FacebookFriend friend = challenge.getFacebookInGameFriend();
            vh.item_reto_fsa_avatar.setVisibility(View.VISIBLE);
            int shieldSize = parent.getContext().getResources().getDimensionPixelSize(R.dimen.avatar_size);
            // Requests a square picture sized in pixels to the avatar_size dimension.
            String img_url = "https://graph.facebook.com/" + friend.getFacebookId() + "/picture?width=" + shieldSize + "&height=" + shieldSize;
            ImageDownloaderProvider.get().setImageCache(img_url, vh.item_reto_fsa_avatar);
            int borderSize = parent.getContext().getResources().getDimensionPixelSize(R.dimen.avatar_border_width);
            vh.item_reto_fsa_avatar.setBorderWidth(borderSize);
            vh.item_reto_fsa_avatar.setShadow(2.5f, 1f);
        }

        // Reward texts are set in both modes, though franchise battle rows keep them invisible.
        vh.item_reto_tv_reward_txt.setText(Lang.get("comun", "recompensa"));
        vh.item_reto_tv_reward_value.setText(Functions.formatNumber(challenge.getCash()));

        // Chains the footballer's planet id to its planet, then to its image name, then to a
        // drawable resource id from the planet image cache.
        String planetImgName = Config.planetsManager.getPlanet(challenge.getFootballer().getPlanetId()).getPlanetImage().get();
        vh.ivPlanet.setImageResource(PlanetImageCacheSingleton.getInstance().get(planetImgName));
        // GONE rather than INVISIBLE, so the marker takes no space on unchallenged rows.
        vh.vChallenged.setVisibility(challenge.hasBeenChallenged() ? View.VISIBLE : View.GONE);

        return cv;
    }

    public void refreshChallenges(List<Challenge> items) {
        // The list is kept as given, with no copy, and null is accepted; getCount then reports
        // zero.
        this.challenges = items;
        notifyDataSetChanged();
    }

    /**
     * Holds the child views found once per inflated row.
     */
    private class ViewHolder {
        PlayerView item_reto_jv;
        ImageView item_reto_iv_bg;
        ImageView item_reto_iv_escudo;
        ImageView item_reto_iv_jugar;
        TextView item_reto_tv_best_player;
        TextView item_reto_tv_coste_value;
        ImageView item_reto_iv_coste_icon;
        ImageView item_reto_iv_coste_icon_tickets;
        TextView item_reto_tv_jugar;
        TextView item_reto_tv_level;
        TextView item_reto_tv_nombre_jugador;
        TextView item_reto_tv_nombre_usuario;
        TextView item_reto_tv_player_value;
        RelativeLayout item_reto_rl_player;
        FacebookSocialAvatar item_reto_fsa_avatar;
        TextView item_reto_tv_reward_txt;
        TextView item_reto_tv_reward_value;
        ImageView ivPlanet;
        View vChallenged;
    }

    /**
     * Implemented by the host screen; calls arrive from the row click listeners.
     */
    public interface Callback {
        void onPlayChallengeButtonClick(int position);
        void onFootballerButtonClick(Footballer footballer, int userTeamId);
        /**
         * getView passes the challenge id as challenged and the challenge's franchise id as
         * userTeamId.
         */
        void onShieldButtonClick(int challenged, int userTeamId, String serverId);
    }
}
