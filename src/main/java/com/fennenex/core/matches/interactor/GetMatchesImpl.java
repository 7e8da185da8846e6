/*
 * Fetches the challenge opponents for a league from the Matches/getRivals endpoint on a background
 * executor and hands the list back on the main thread. Each execute overload stores its arguments
 * in fields and then hands the interactor to threadExecutor, so the fields must be set first
 * because run() reads them. run() builds the request, parses a MatchesEntity and stops on a server
 * error. Otherwise it tags each challenge whose id matches an in-game Facebook friend and posts
 * the list to the callback.
 */
package com.fennenex.core.matches.interactor;

import android.util.SparseArray;

import com.fennenex.connect.Connect;
import com.fennenex.core.challenges.model.LeagueModel;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.core.matches.model.Challenge;
import com.fennenex.core.matches.model.MatchesEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMatchesImpl extends InteractorImpl implements GetMatches {

    private LeagueModel leagueModel;
    private boolean areFacebookInGameFriends;
    /**
     * Starts empty, so when only the league overload is used the lookup in
     * updateChallengesFacebookData finds nothing and no challenge is tagged.
     */
    private SparseArray<FacebookFriend> facebookInGameFriends = new SparseArray<>();
    private Callback callback;

    @Override
    public void execute(LeagueModel leagueModel, Callback callback) {
        // The inherited callback is set as well as the typed field, and the typed one is what
        // notifyOnGetMatchesSuccess calls.
        super.callback = callback;

        this.callback = callback;
        this.leagueModel = leagueModel;
        threadExecutor.run(this);
    }

    @Override
    public void execute(LeagueModel leagueModel, SparseArray<FacebookFriend> facebookInGameFriends, Callback callback) {
        super.callback = callback;

        this.callback = callback;
        this.facebookInGameFriends = facebookInGameFriends;
        this.areFacebookInGameFriends = true;
        this.leagueModel = leagueModel;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("id_franquicia", leagueModel.toString());

        /**
         * If the method was called with facebook in game friends, create a parameter lista_amigos with them
         */
        if (areFacebookInGameFriends) {
            // Each friend becomes one JSON object in the array. The array is walked by position
            // through keyAt, so every entry is sent in ascending key order.
            JSONArray jFacebookInGameFriends = new JSONArray();
            for (int i = 0; i < facebookInGameFriends.size(); i++) {
                int key = facebookInGameFriends.keyAt(i);
                FacebookFriend friend = facebookInGameFriends.get(key);
                JSONObject jFacebookInGameFriendsItem = friend.toJSONObject();
                jFacebookInGameFriends.put(jFacebookInGameFriendsItem);
            }
            params.put("lista_amigos", jFacebookInGameFriends.toString());
        }
        try {
            String sData = Connect.getInstance().execute("Matches/getRivals", params);
            updateData(sData);

            MatchesEntity entity = gson.fromJson(sData, MatchesEntity.class);
            notifyStatusServerError(entity);

            // On a server error the method returns after notifyStatusServerError without ever
            // calling onGetMatchesSuccess.
            if (ErrorManager.isError(entity)) {
                return;
            }

            List<Challenge> challenges = entity.getChallenges();
            updateChallengesFacebookData(challenges);
            notifyOnGetMatchesSuccess(challenges);
        } catch (Exception e) {
            // Any exception, including a JSON parse failure, is reported through
            // notifyOnConnectionError with its message.
            notifyOnConnectionError(e.getMessage());
        }
    }

    /**
     * Matches by key: a challenge with id 57 is tagged only if the array holds key 57 and that
     * friend's own id is also 57.
     */
    private void updateChallengesFacebookData(List<Challenge> challenges) {
        for (Challenge challenge : challenges) {
            int id = challenge.getId();
            if (facebookInGameFriends.get(id) == null) {
                continue;
            }
            FacebookFriend facebookInGameFriend = facebookInGameFriends.get(id);
            if (id == facebookInGameFriend.getId()) {
                challenge.setIsFacebookInGameFriend(true);
                challenge.setFacebookInGameFriend(facebookInGameFriend);
            }
        }
    }

    private void notifyOnGetMatchesSuccess(final List<Challenge> challenges) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onGetMatchesSuccess(challenges);
            }
        });
    }


}
