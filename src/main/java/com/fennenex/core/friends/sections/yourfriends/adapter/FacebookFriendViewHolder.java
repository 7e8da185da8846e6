/*
 * Holds direct references to the views of one friend row, so the adapter can fill them on each
 * bind without looking them up again. The constructor resolves every field once from the inflated
 * item layout through a Views helper. The adapter in the same package then reads these
 * package-private fields when it binds a row.
 */
package com.fennenex.core.friends.sections.yourfriends.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.commons.ImageViewPulsado;
import com.fennenex.core.R;
import com.fennenex.lib.core.Views;
import com.makeramen.roundedimageview.RoundedImageView;

class FacebookFriendViewHolder extends RecyclerView.ViewHolder
{
    ImageViewPulsado    ivpChallenge;
    TextView            tvChallenge;
    TextView            tvEnergyCost;
    TextView            tvName;
    ImageView           ivPlanet;
    TextView            tvLevel;
    TextView            tvWinsLosses;
    TextView            tvWinsLossesDesc;
    RoundedImageView    rivAvatar;
    ImageView           ivShield;

    /**
     * Taps on this container and on the challenge image view are handled by listeners that the
     * adapter sets again on each bind.
     */
    RelativeLayout rlInfoContainer;


    FacebookFriendViewHolder(View itemView)
    {
        super(itemView);
        // Every lookup below goes through this helper, which wraps the row's root view. Each cast
        // must match the view type that the layout declares for that id, or the cast throws
        // ClassCastException while the holder is being built.
        Views views = new Views(itemView);
        ivpChallenge                = (ImageViewPulsado)views.get(R.id.item_facebook_friend_ivp_challenge);
        tvChallenge                 = (TextView)        views.get(R.id.item_facebook_friend_tv_challenge);
        tvEnergyCost                = (TextView)        views.get(R.id.item_facebook_friend_tv_energy_cost);
        tvName                      = (TextView)        views.get(R.id.item_facebook_friend_tv_name);
        ivPlanet                    = (ImageView)       views.get(R.id.item_facebook_friend_iv_planet);
        tvLevel                     = (TextView)        views.get(R.id.item_facebook_friend_tv_level);
        tvWinsLosses                = (TextView)        views.get(R.id.item_facebook_friend_tv_wins_losses);
        tvWinsLossesDesc            = (TextView)        views.get(R.id.item_facebook_friend_tv_wins_losses_desc);
        rivAvatar                   = (RoundedImageView)views.get(R.id.item_facebook_friend_riv_avatar);
        ivShield                    = (ImageView)       views.get(R.id.item_facebook_friend_iv_shield);
        rlInfoContainer             = (RelativeLayout)  views.get(R.id.item_facebook_friend_rl_info_container);
    }
}
