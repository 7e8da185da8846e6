/*
 * Keeps a live match screen in step with a Firebase Realtime Database node for the match between
 * the home and away users. initialize subscribes a single listener to that node and writes the
 * current user's connected flag under it, so setView must run first with a LiveMatchFragmentView.
 * Each data change parses the node into FirebaseMatchData, shares it with liveMatch, LeaguesInfo
 * and the event bus. The first time the node reports the match processed with a positive
 * timestamp, GetLastMatch is run, and its callback replaces liveMatch, refreshes the view and
 * posts OnRefreshLiveMatch. onDetach removes the listener.
 */
package com.fennenex.core.livematch.presenter;

import com.fennenex.busevents.league.OnRefreshLiveMatch;
import com.fennenex.busevents.leagues.OnRefreshFirebaseMatchData;
import com.fennenex.core.league.leagueround.interactor.GetLastMatch;
import com.fennenex.core.league.leagueround.interactor.GetLastMatchImpl;
import com.fennenex.core.livematch.model.FirebaseMatchData;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import timber.log.Timber;

public class LiveMatchFragmentPresenterImpl extends BasePresenterImpl implements LiveMatchFragmentPresenter, GetLastMatch.Callback {

    /**
     * Assigned only in setView; the listener, checkForMatchProcessed and the GetLastMatch callback
     * all call into it, so they fail if setView has not run.
     */
    private LiveMatchFragmentView view;
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();

    private LiveMatch liveMatch;
    private GetLastMatch getLastMatch;
    private ValueEventListener matchRefValueEventListener;

    private DatabaseReference matchRef;
    /**
     * Copied from every snapshot and stamped onto the replacement LiveMatch when GetLastMatch
     * succeeds.
     */
    private long processedTimestamp;
    /**
     * Latch that is set and never cleared, so GetLastMatch runs at most once per presenter
     * instance.
     */
    private boolean lastHasBeenProcessed;
    /**
     * Shared between the Firebase listener and the GetLastMatch callback, which attaches the
     * latest value to the fetched match.
     */
    private FirebaseMatchData firebaseMatchData;

    public LiveMatchFragmentPresenterImpl(LiveMatch liveMatch) {
        this.liveMatch = liveMatch;
        this.getLastMatch = new GetLastMatchImpl();

        this.processedTimestamp = 0;

        // Built once here so the same instance is added in checkForMatchProcessed and later passed
        // to removeEventListener in onDetach.
        createMatchRefValueEventListener();
    }

    private void createMatchRefValueEventListener() {
        matchRefValueEventListener = new ValueEventListener() {
            @Override
            public synchronized void onDataChange(DataSnapshot dataSnapshot) {
                Timber.i("Firebase callback fired up.");
                // Fires for the first snapshot and every later change, hiding the loading shown by
                // checkForMatchProcessed.
                view.hideLoading();

                // obtainFirebaseMatchData also assigns the field itself; this assignment sets it
                // to the same object.
                firebaseMatchData = obtainFirebaseMatchData(dataSnapshot);

                // Logs the stored values before conversion so they can be compared with the parsed
                // values logged next.
                Timber.i("firebase data RAW: processed timestamp -> '%s', processed -> '%s', home connected -> '%s', away connected -> '%s'"
                        , dataSnapshot.child("processed_time").getValue(), dataSnapshot.child("processed").getValue()
                        , dataSnapshot.child("is_home_user_connected").getValue(), dataSnapshot.child("is_away_user_connected").getValue());

                Timber.i("firebase data: processed timestamp -> '%s', processed -> '%b', home connected -> '%b', away connected -> '%b'"
                        , firebaseMatchData.getProcessedTimestamp(), firebaseMatchData.hasBeenProcessed()
                        , firebaseMatchData.isHomeUserConnected(), firebaseMatchData.isAwayUserConnected());

                liveMatch.setFirebaseMatchData(firebaseMatchData);
                processedTimestamp = firebaseMatchData.getProcessedTimestamp();


                // Publishes the timestamp through the LeaguesInfo singleton so other code can read
                // it.
                LeaguesInfo.getInstance().setLastProcessedTimestamp(processedTimestamp);

                // A first snapshot that is processed with processed_time 1500 starts the fetch,
                // and later processed snapshots do not. A snapshot that is processed but has
                // processed_time 0 leaves the latch unset, so a later one with a positive time
                // still triggers the fetch.
                boolean itHasToProcess =
                        !lastHasBeenProcessed
                                && firebaseMatchData.hasBeenProcessed()
                                && processedTimestamp > 0;

                if (itHasToProcess) {
                    Timber.i("It has to proccess. Calling getLastMatch...");
                    // Set before execute so a snapshot arriving before the callback cannot start a
                    // second fetch.
                    lastHasBeenProcessed = true;
                    getLastMatch.execute(liveMatch.getCurrentRound(), LiveMatchFragmentPresenterImpl.this);
                }

                // Posted on every change, whether or not a fetch was started.
                EventBus.getDefault().post(new OnRefreshFirebaseMatchData(firebaseMatchData));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Only clears the loading indicator; nothing is reported to the view.
                view.hideLoading();
            }
        };
    }

    /**
     * A missing child reads as null and its setter is skipped, leaving FirebaseMatchData's default
     * value for that field.
     */
    private FirebaseMatchData obtainFirebaseMatchData(DataSnapshot dataSnapshot) {
        firebaseMatchData = new FirebaseMatchData();

        Integer processed = dataSnapshot.child("processed").getValue(Integer.class);
        if (processed != null) {
            firebaseMatchData.setHasBeenProcessed(processed);
        }
        Integer isHomeConnected = dataSnapshot.child("is_home_user_connected").getValue(Integer.class);
        if (isHomeConnected != null) {
            firebaseMatchData.setHomeUserConnected(isHomeConnected);
        }
        Integer isAwayConnected = dataSnapshot.child("is_away_user_connected").getValue(Integer.class);
        if (isAwayConnected != null) {
            firebaseMatchData.setAwayUserConnected(isAwayConnected);
        }
        Long processedTimestamp = dataSnapshot.child("processed_time").getValue(Long.class);
        if (processedTimestamp != null) {
            firebaseMatchData.setProcessedTimestamp(processedTimestamp);
        }
        return firebaseMatchData;
    }

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        // Cast without a check, so a view of another type throws ClassCastException here.
        this.view = (LiveMatchFragmentView) view;
    }

    @Override
    public void initialize() {
        checkForMatchProcessed();
    }

    /**
     * With home id 12 and away id 34 the match id is "12:34". Any user whose id is not the home id
     * is treated as away.
     */
    private void checkForMatchProcessed() {
        view.showLoading();

        int homeUserId = liveMatch.getHomePlayer().getId();
        int awayUserId = liveMatch.getAwayPlayer().getId();
        int currentUserId = UserManager.getInstance().getUser().getId();
        boolean isHomeUser = currentUserId == homeUserId;
        String matchId = String.format("%s:%s", homeUserId, awayUserId);

        String matchPath = String.format("/league/matches/%s/data/%s/", Config.lic, matchId);
        Timber.i(matchPath);

        matchRef = firebaseDatabase.getReference(matchPath);
        // The listener gets the current value and then each change until onDetach removes it.
        matchRef.addValueEventListener(matchRefValueEventListener);

        String homeOrAway = isHomeUser ? "home" : "away";
        // matchPath ends with a slash, giving for example ".../12:34/is_home_user_connected".
        String secondaryPathUserInformation = String.format("%sis_%s_user_connected", matchPath, homeOrAway);
        DatabaseReference userHasLoadedRef = firebaseDatabase.getReference(secondaryPathUserInformation);
        // The listener watches the parent node, so this write comes back to it as a change.
        userHasLoadedRef.setValue(1);
    }

    /*
     * Presenter GetLastMatch callback
     * */
    @Override
    public void onGetLastMatchSuccess(JSONObject jsonResponse) {
        // Returns without refreshing if the response has no "League" object.
        JSONObject jsonObjectPartido = jsonResponse.optJSONObject("League");
        if (jsonObjectPartido == null) {
            return;
        }
        // The parsed object lacks the timestamp and Firebase data, so both are reattached below.
        Gson gson = new Gson();
        String json = jsonObjectPartido.toString();
        LiveMatch newLiveMatch = gson.fromJson(json, LiveMatch.class);
        liveMatch = newLiveMatch;
        liveMatch.setProcessedTimestamp(processedTimestamp);
        // The view receives the new object before its Firebase data is attached on the next lines.
        view.refreshLiveMatch(newLiveMatch);

        newLiveMatch.setFirebaseMatchData(firebaseMatchData);
        EventBus.getDefault().post(new OnRefreshLiveMatch(newLiveMatch));
    }

    @Override
    public void onDetach() {
        // Guards against onDetach running before initialize, when matchRef was never set.
        if(matchRef != null && matchRefValueEventListener != null){
            matchRef.removeEventListener(matchRefValueEventListener);
        }
    }
}
