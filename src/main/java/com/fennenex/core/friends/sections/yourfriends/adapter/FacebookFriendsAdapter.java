/*
 * Fills a RecyclerView with rows of friends, turning each FacebookFriend into a filled
 * FacebookFriendViewHolder. The list starts empty and refreshFriends replaces it whole, which
 * redraws every row. onBindViewHolder sets text from Lang strings and friend stats, and loads the
 * shield, planet and avatar images. It also forwards taps on the info area and on the challenge
 * button to the Callback given at construction.
 */
package com.fennenex.core.friends.sections.yourfriends.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

public class FacebookFriendsAdapter extends RecyclerView.Adapter<FacebookFriendViewHolder>
{
    private List<FacebookFriend> friends = new ArrayList<>();
    /**
     * Size written into both the width and the height parameters of each Facebook picture URL.
     */
    private int avatarSize;
    private Callback callback;


    public FacebookFriendsAdapter(Callback callback, int avatarSize)
    {
        this.avatarSize = avatarSize;
        this.callback = callback;
    }


    @Override
    public FacebookFriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflates with attachToRoot false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_facebook_friend, parent, false);
        return new FacebookFriendViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(FacebookFriendViewHolder holder, int position)
    {
        final FacebookFriend friend = friends.get(position);
        holder.tvName.setText(friend.getName());
        // For a friend at level 12, this shows the localized level word, a space, then 12.
        holder.tvLevel.setText(String.format("%s %s", Lang.get("comun", "nivel"), friend.getLevel()));
        // Wins and losses share one string, so 5 wins and 3 losses become 5/3.
        holder.tvWinsLosses.setText(String.format("%s/%s", friend.getWins(), friend.getLosses()));
        holder.tvWinsLossesDesc.setText(Lang.get("socios", "vic_lost"));
        holder.tvChallenge.setText(Lang.get("retos", "retar"));
        holder.tvEnergyCost.setText(String.format("%s", Config.config_reto_coste_energia));
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(friend.getFranchiseId())), holder.ivShield);

        // Resolves the friend's planet to an image name, then turns that name into a drawable
        // resource id through the shared image cache.
        String planetImageName = Config.planetsManager.getPlanet(friend.getPlanetId()).getPlanetImage().get();
        holder.ivPlanet.setImageResource(PlanetImageCacheSingleton.getInstance().get(planetImageName));

        // Asks the Graph API for a square picture, so id 42 with avatarSize 100 gives
        // .../42/picture?width=100&height=100.
        String facebookPictureUrl = String.format("https://graph.facebook.com/%s/picture?width=%s&height=%s",friend.getFacebookId(), avatarSize, avatarSize);
        ImageDownloaderProvider.get().setImageCache(facebookPictureUrl, holder.rivAvatar);

        // Listeners are replaced on every bind because holders are recycled. Each new listener
        // captures the friend at this position, so a tap reports the friend the row currently
        // shows.
        holder.rlInfoContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                callback.onTeamProfileButtonClick(friend);
            }
        });

        holder.ivpChallenge.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                callback.onChallengeButtonClick(friend);
            }
        });
    }


    @Override
    public int getItemCount()
    {
        // Guards against refreshFriends having been given null.
        return (friends == null) ? 0 : friends.size();
    }


    public void refreshFriends(List<FacebookFriend> friends)
    {
        // Keeps the caller's list itself, not a copy, so later edits to that list only show after
        // another notify.
        this.friends = friends;
        notifyDataSetChanged();
    }


    public interface Callback
    {
        void onTeamProfileButtonClick(FacebookFriend friend);
        void onChallengeButtonClick(FacebookFriend friend);
    }
}
