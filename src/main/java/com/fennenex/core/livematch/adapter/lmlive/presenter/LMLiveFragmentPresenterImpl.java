/*
 * Drives a live-match screen that replays a match narration as a timed film. initialize() chooses
 * between a summary mode, a live replay and a pre-match countdown, and pushes names, shields and
 * scores to the view. During playback the view's timer calls onTimerUpdate. That method moves
 * narration messages from a pending list into a displayed list as a minute counter reaches each
 * message's minute, and it shows field items, message boxes and goal animations. Forward, rewind
 * and play change the timer period through a speed level, and a goal pauses the timer until
 * onGoalAnimationEnded. When the pending list empties, the match is stored as seen in shared
 * preferences and a bus event is posted.
 */
package com.fennenex.core.livematch.adapter.lmlive.presenter;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennenex.busevents.leagues.OnLiveMatchSeen;
import com.fennenex.core.livematch.model.FirebaseMatchData;
import com.fennenex.core.livematch.model.LeaguePlayer;
import com.fennenex.core.livematch.model.LineUpNarrationMessage;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.core.livematch.model.NarrationMessage;
import com.fennenex.core.livematch.model.NarrationMessageCoordinates;
import com.fennenex.core.livematch.model.NarrationMessageType;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LMLiveFragmentPresenterImpl extends BasePresenterImpl implements LMLiveFragmentPresenter {
    /**
     * Length in milliseconds of one tick at normal speed; it is also the period stopFilm restores.
     */
    private static final int STEP_MILLIS = 1000;
    /**
     * Largest number of doubling or halving steps that forward and rewind may apply, so speed
     * stays within -3 to 3.
     */
    private static final int MAX_SPEED_DIFFERENCE = 3;
    /**
     * Minimum narration length in minutes; a narration whose last message comes later is squeezed
     * so that it still plays in this many seconds at normal speed.
     */
    private static final int MATCH_DURATION = Config.config_league_live_movie_time;
    private enum FilmStatus {STOPPED, PLAYING}
    private LMLiveFragmentView view;
    /**
     * Messages already shown, newest first, ending with the reversed lineup block; this list is
     * handed to the view on every change.
     */
    private List<NarrationMessage> graphicNSTarget;
    /**
     * Messages still to show, oldest first; onTimerUpdate always takes index 0.
     */
    private List<NarrationMessage> graphicNSSource;
    /**
     * Timer period in milliseconds for the current speed level.
     */
    private int currentPeriod;
    /**
     * Period at speed 0, computed in onGetNarration from the narration length.
     */
    private int basePeriod;
    /**
     * Speed level; each positive step halves the period and each negative step doubles it.
     */
    private int speed;
    /**
     * Match minute counter, advanced by one each tick and compared with message minutes.
     */
    private int accMinutes;
    private FilmStatus filmStatus;
    private LiveMatch liveMatch;

    /**
     * Starts stopped with empty lists; initialize must run after setView, since every step uses
     * the view.
     */
    public LMLiveFragmentPresenterImpl(LiveMatch liveMatch){
        this.liveMatch = liveMatch;
        this.graphicNSSource = new ArrayList<>();
        this.graphicNSTarget = new ArrayList<>();
        this.filmStatus = FilmStatus.STOPPED;
    }

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        // The view must implement LMLiveFragmentView, otherwise this cast throws
        // ClassCastException.
        this.view = (LMLiveFragmentView) view;
    }

    /**
     * Runs once the view is attached. The order of steps matters: loadTexts resets both scores to
     * 0 before summary mode overwrites them with the final goals.
     */
    @Override
    public void initialize() {
        // Load resources
        loadResources();

        // Load texts
        loadTexts();

        // Load rosters
        loadRosters();

        // Load firebase info
        onRefreshFirebaseMatchData(liveMatch.getFirebaseMatchData());

        // Hide VideoControllers
        view.hideVideoControllers();

        // Check if the match was already seen or is over (Show summary)
        if (hasToShowVideoControllers()){
            // Set final result
            setFinalScore();

            // Set time label (END)
            setEndTimeLabel();

            // Show check summary button
            view.showCheckSummaryButton();
        }
        // If not, then check if the match has begun
        else {
            // Update user connected icons
            int userId = UserManager.getInstance().getUser().getId();
            // Marks the viewer's own side as connected right away, whatever the connection data
            // said.
            final boolean isHomePlayer = userId == liveMatch.getHomePlayer().getId();

            if(isHomePlayer){
                view.showHomeConnectedItems();
            } else {
                view.showAwayConnectedItems();
            }

            // If the match has begun, do the opening narration
            if (LeaguesInfo.getInstance().isPrimeTime()) {
                // Set time label
                setLiveTimeLabel();

                // Stop film (just in case)
                stopFilm();

                // Start film
                startFilm();
            }
            // If not, then wait for the warming up section
            else {
                // Set time label (clock)
                setClockTimeLabel();

                // Start to count down to match
                view.startCountdownTimer(LeaguesInfo.getInstance().getWarmingUpCountdown() * 1000);
            }
        }
    }

    @Override
    public void onCheckSummaryButtonClick() {
        // Hide check summary button
        view.hideCheckSummaryButton();

        // Show video controllers
        view.showVideoControllers();
    }

    /**
     * Uses the goal totals stored on each player rather than counting narration goals.
     */
    private void setFinalScore() {
        view.setLeftScoreText(liveMatch.getHomePlayer().getGoals() + "");
        view.setRightScoreText(liveMatch.getAwayPlayer().getGoals() + "");
    }

    private void setClockTimeLabel() {
        view.hideTimeSpinner();
        view.hideTimeText();
        view.showClock();
        view.showClockTime();
    }

    private void setLiveTimeLabel() {
        view.hideClock();
        view.hideClockTime();
        view.showTimeText();
        view.showTimeSpinner();
        // Resets the minute label to '0, using the same apostrophe prefix as every minute label.
        view.setMinuteText(String.format("'%s", 0));
    }

    private void setEndTimeLabel() {
        view.hideTimeSpinner();
        view.setMinuteText(Lang.get("league", "end"));
        view.hideClock();
        view.hideClockTime();
    }

    /**
     * Shows only the lineup block in top-down order. While warming up before prime time, outside
     * summary mode, it also shows a message box saying the players are warming.
     * onVideoControllerPlay calls it to clear the list before a replay.
     */
    private void loadRosters() {
        view.refreshNarrationMessages(obtainRosterNarrationMessages(false));

        if (LeaguesInfo.getInstance().isPreMatch() && !LeaguesInfo.getInstance().isPrimeTime()
                && !hasToShowVideoControllers()){
            view.showMessageBox();
            view.setMessageUpperText(Lang.get("liga", "players_warming"));
            view.placeMessageBox();
        }
    }

    /**
     * Builds the lineup block: with reverse false it is section, away, home; with reverse true it
     * is home, away, section, matching the newest-first order of the displayed list.
     */
    private List<NarrationMessage> obtainRosterNarrationMessages(boolean reverse) {
        final NarrationMessage section = new NarrationMessage();
        section.setMessage(Lang.get("comun", "alineaciones"));
        section.setType(NarrationMessageType.SECTION);

        final List<NarrationMessage> narrationMessages = new ArrayList<>();
        narrationMessages.add(obtainRosterNarrationMessage(reverse));
        narrationMessages.add(obtainRosterNarrationMessage(!reverse));

        if(reverse){
            narrationMessages.add(section);
        } else {
            narrationMessages.add(0, section);
        }

        return narrationMessages;
    }

    /**
     * Joins the roster's names with commas and trims the final separator, so it expects at least
     * one footballer; home and away rows get different fixed background colors.
     */
    private NarrationMessage obtainRosterNarrationMessage(boolean isHome){
        // Get proper leaguePlayer
        LeaguePlayer leaguePlayer = isHome ? liveMatch.getHomePlayer() : liveMatch.getAwayPlayer();

        // Create stringBuilder
        List<Footballer> roster = leaguePlayer.getRoster();
        StringBuilder message = new StringBuilder();
        for (Footballer footballer : roster) {
            message.append(footballer.getName()).append(", ");
        }
        message.delete(message.length()-2, message.length());

        // Create message
        LineUpNarrationMessage narrationMessage = new LineUpNarrationMessage();
        narrationMessage.setType(NarrationMessageType.NORMAL);
        narrationMessage.setMessage(message.toString());
        narrationMessage.setBackgroundColor(isHome ? 0xFFFFFFFF : 0xFFF4F2F3);
        narrationMessage.setUserId(leaguePlayer.getId());
        narrationMessage.setFranchiseColor(Functions.getPersonalizedColor(leaguePlayer.getFranchiseId()));
        narrationMessage.setFranchiseId(leaguePlayer.getFranchiseId());
        narrationMessage.setHome(isHome);

        return narrationMessage;
    }

    /**
     * True when the viewer already saw this match, or when the league is in neither prime time nor
     * pre-match; initialize then shows the summary instead of playing.
     */
    private boolean hasToShowVideoControllers() {
        return  hasUserSeenTheMatch() ||
                (!LeaguesInfo.getInstance().isPrimeTime() && !LeaguesInfo.getInstance().isPreMatch());
    }

    /**
     * Reads the round#matchId value that markAsSeen stores; any value that doesn't split into
     * exactly two parts counts as unseen, so a missing entry reads as unseen.
     */
    private boolean hasUserSeenTheMatch() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext());
        String value = prefs.getString(LiveMatch.ARG_LIVE_MATCH_SEEN, "");
        String[] values = value.split("#");

        // No se ha visto el partido
        if(values.length != 2) return false;

        int seenMatchRound = Integer.parseInt(values[0]);
        String seenMatchId = (values[1]);

        // Both round and match id must match, so a stored value from another round or match
        // doesn't count.
        return seenMatchRound == liveMatch.getCurrentRound() &&
               seenMatchId.equals(liveMatch.getMatchId());
    }

    private void loadResources(){
        // Shields
        view.loadHomeShield(Config.cdn.getUrl(Functions.getTeamImgName(liveMatch.getHomePlayer().getFranchiseId())));
        view.loadAwayShield(Config.cdn.getUrl(Functions.getTeamImgName(liveMatch.getAwayPlayer().getFranchiseId())));
    }

    private void loadTexts() {
        view.setCheckSummaryText(Lang.get("liga", "ver_resumen"));
        view.setLeftUsernameText(liveMatch.getHomePlayer().getName());
        view.setRightUsernameText(liveMatch.getAwayPlayer().getName());
        view.setLeftScoreText("0");
        view.setRightScoreText("0");
        view.setLeftConnectedText(Lang.get("liga", "connected"));
        view.setRightConnectedText(Lang.get("liga", "connected"));
        view.setLeftBonusText("BONUS");
        view.setRightBonusText("BONUS");
        view.setLeftDisconnectedText(Lang.get("liga", "disconnected"));
        view.setRightDisconnectedText(Lang.get("liga", "disconnected"));
    }

    /**
     * Tags every message of both halves with its side, colors and franchise, numbers goals with
     * running scores, and attaches footballers looked up in the matching roster. The message
     * objects are changed in place; since counting restarts at zero on each call, replays give the
     * same scores.
     */
    private void loadNarrationMessages() {
        // Collect data
        final List<NarrationMessage> messages = new ArrayList<>();
        messages.addAll(liveMatch.getNarration().getFirstHalfMessages());
        messages.addAll(liveMatch.getNarration().getSecondHalfMessages());
        final Roster homeRoster = new Roster(liveMatch.getHomePlayer().getRoster());
        final Roster awayRoster = new Roster(liveMatch.getAwayPlayer().getRoster());

        // Preprocess messages
        int homeGoals = 0;
        int awayGoals = 0;

        for(NarrationMessage narrationMessage : messages){
            final boolean isHomeMessage = narrationMessage.getUserId() == liveMatch.getHomePlayer().getId();
            narrationMessage.setHome(isHomeMessage);

            int backgroundColor;
            if(NarrationMessageType.GOAL == narrationMessage.getType()){
                backgroundColor = isHomeMessage ?
                        Functions.getPersonalizedColor(liveMatch.getHomePlayer().getFranchiseId()) :
                        Functions.getPersonalizedColor(liveMatch.getAwayPlayer().getFranchiseId());
                // Running totals: after a home, an away and a home goal, the three goal messages
                // carry 1-0, 1-1 and 2-1.
                if(isHomeMessage) homeGoals++;
                else awayGoals++;
                narrationMessage.setHomeScore(homeGoals);
                narrationMessage.setAwayScore(awayGoals);
            } else {
                backgroundColor = isHomeMessage ? 0xFFFFFFFF : 0xFFF4F2F3;
            }

            narrationMessage.setFranchiseColor(
                    isHomeMessage ?
                    Functions.getPersonalizedColor(liveMatch.getHomePlayer().getFranchiseId()) :
                    Functions.getPersonalizedColor(liveMatch.getAwayPlayer().getFranchiseId()));
            narrationMessage.setBackgroundColor(backgroundColor);

            // Section messages get no footballer or franchise id.
            if(NarrationMessageType.SECTION != narrationMessage.getType()) {
                narrationMessage.setFootballer(
                        isHomeMessage ?
                                homeRoster.getFootballerById(narrationMessage.getFootballerId()) :
                                awayRoster.getFootballerById(narrationMessage.getFootballerId()));
                narrationMessage.setFranchiseId(isHomeMessage ?
                        liveMatch.getHomePlayer().getFranchiseId() :
                        liveMatch.getAwayPlayer().getFranchiseId());
            }
        }

        // Set narration messages
        onGetNarration(messages);
    }

    /**
     * Replaces the pending list with a copy and rebuilds the displayed list from the reversed
     * lineup block, then sets the base period and starts the timer.
     */
    private void onGetNarration(List<NarrationMessage> messages){
        graphicNSSource = new ArrayList<>(messages);
        graphicNSTarget.clear();
        graphicNSTarget.addAll(obtainRosterNarrationMessages(true));

        currentPeriod = STEP_MILLIS;
        // The last message's minute is taken as the narration length, so the list must be
        // non-empty and sorted by minute.
        int duration = messages.get(messages.size()-1).getMinute();
        if (duration < MATCH_DURATION) duration = MATCH_DURATION;
        // With duration at or below MATCH_DURATION the period is 1000 ms per minute; with duration
        // twice MATCH_DURATION it is 500 ms, so the whole narration takes MATCH_DURATION seconds
        // at speed 0.
        basePeriod = Math.round(MATCH_DURATION * (float) STEP_MILLIS / duration);
        currentPeriod = basePeriod;

        // Resume film
        resumeFilmIfNeeded(duration);

        // Start timer
        view.startTimer(currentPeriod);
    }

    /**
     * Skips ahead to where playback would be had it begun at the stored processed timestamp,
     * treating each elapsed second as one match minute.
     */
    private void resumeFilmIfNeeded(int duration) {
        // Hide message box
        view.hideMessageBox();

        // Without connection data there is no timestamp, so playback starts from minute 0.
        if(liveMatch.getFirebaseMatchData() == null) return;

        // Check the timestamps
        long secondsDiff = System.currentTimeMillis() / 1000 -
                           liveMatch.getFirebaseMatchData().getProcessedTimestamp();

        // User must have been disconnected not exactly at the beginning or end of the match
        if(secondsDiff <= 0 || secondsDiff >= duration) return;

        // Count how many messages there are before secondsDiff
        int nPrevMessages = 0;
        // Example: messages at minutes 0, 3 and 7 with secondsDiff 5 end with nPrevMessages 1, the
        // index of the last message at or before 5, so the first two messages are moved.
        for(int i=0; i < graphicNSSource.size(); i++){
            NarrationMessage message = graphicNSSource.get(i);
            if(message.getMinute() > secondsDiff) break;
            nPrevMessages = i;
        }

        // Cannot process secondsDiff yet
        if(nPrevMessages <= 0) return;

        // Add prev messages to graphic narration #1
        List<NarrationMessage> prevMessages = new ArrayList<>(graphicNSSource.subList(0, nPrevMessages + 1));
        // Reversed so that the newest caught-up message ends on top, matching the newest-first
        // displayed list.
        Collections.reverse(prevMessages);
        graphicNSTarget.addAll(0,prevMessages);

        // Remove prev messages from graphic narration #2
        graphicNSSource = graphicNSSource.subList(nPrevMessages + 1, graphicNSSource.size());

        // Set minutes counter
        accMinutes = (int) secondsDiff;

        // Set score
        for (NarrationMessage lastMessage : prevMessages) {
            // prevMessages is newest first, so the first goal found holds the latest running
            // score.
            if (NarrationMessageType.GOAL != lastMessage.getType()) continue;
            view.setLeftScoreText(lastMessage.getHomeScore() + "");
            view.setRightScoreText(lastMessage.getAwayScore() + "");
            break;
        }
        view.refreshNarrationMessages(graphicNSTarget);
        view.setMinuteText(String.format("'%s", accMinutes));
    }

    /**
     * Does nothing while already playing; otherwise it clears the minute and the scores, and
     * loadNarrationMessages then leads on to the timer start.
     */
    private void startFilm() {
        if(FilmStatus.PLAYING == filmStatus) return;

        // Set time label
        setLiveTimeLabel();

        // Set film as playing
        filmStatus = FilmStatus.PLAYING;
        accMinutes = 0;

        // Reset view
        view.setLeftScoreText("0");
        view.setRightScoreText("0");

        // Start narration
        loadNarrationMessages();
    }

    /**
     * Also stops the countdown, so it serves both the pre-match and the playing states; the
     * displayed list is left as it is.
     */
    private void stopFilm() {
        // Set film as stopped
        filmStatus = FilmStatus.STOPPED;

        // Reset speed
        currentPeriod = STEP_MILLIS;
        speed = 0;
        accMinutes = 0;

        // Stop all timers
        view.stopTimer();
        view.stopCountdownTimer();
    }

    /**
     * Handles one tick: shows the current minute, then advances it. A message is shown only when
     * its minute is at or below the minute before the increment. Example: with accMinutes 5 and
     * the next message at minute 5, the label shows '5, the message is displayed and accMinutes
     * becomes 6.
     */
    @Override
    public void onTimerUpdate() {
        // Check if there are messages left
        if(graphicNSSource.size() == 0){
            // An empty pending list ends playback: the timer stops and the match is stored as
            // seen.
            stopFilm();
            markAsSeen();
            return;
        }

        // Check if has to show yet next narration message
        final boolean waitForNextMessage = graphicNSSource.get(0).getMinute() > accMinutes;

        // Always update minutes
        view.setMinuteText(String.format("'%s", accMinutes));

        // Increment clock
        accMinutes++;

        if(waitForNextMessage){
            Functions.myLog("livematch", String.format("Wait for message: accMinutes: %s, nextMessageMinute: %s", accMinutes, graphicNSSource.get(0).getMinute()));
            return;
        }

        Functions.myLog("livematch", String.format("Displaying message: accMinutes: %s, message minute: %s", accMinutes, graphicNSSource.get(0).getMinute()));

        // Get next narration message
        NarrationMessage message = graphicNSSource.remove(0);
        // The newest message goes on top of the displayed list.
        graphicNSTarget.add(0, message);
        view.refreshNarrationMessages(graphicNSTarget);

        // Check if LineUp
        if(message instanceof LineUpNarrationMessage) return;

        // Load message box
        loadMessageBox(message);

        // Load field item
        if(message.getCoordinates() == null){
            // Messages without coordinates use the message box instead of a field item.
            view.hideItem();
        } else {
            // Only positioned messages can start the goal animation; the timer is stopped during
            // it and restarted by onGoalAnimationEnded.
            loadFieldItem(message);

            // If message is goal, then show animation
            if(NarrationMessageType.GOAL == message.getType()){
                // Stop any changes
                view.stopTimer();

                // Launch goal animation
                view.launchGoalAnimation(currentPeriod, message.getCoordinates(),
                        new NarrationMessageCoordinates(0.5f, 1f));

                // Update score
                view.setHomeScoreText(String.format("%s", message.getHomeScore()));
                view.setAwayScoreText(String.format("%s", message.getAwayScore()));

                // Refresh data
                refreshGoalData(message);
            }
        }
    }

    /**
     * Does nothing without a context. Otherwise it stores round#matchId, the format
     * hasUserSeenTheMatch parses, switches the screen to its end state and posts OnLiveMatchSeen
     * on the default bus.
     */
    private void markAsSeen() {
        if(view.getCustomContext() == null) return;

        // Mark match as seen
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext());
        // commit writes synchronously, so the value is stored before the event below is posted.
        prefs.edit()
             .putString(LiveMatch.ARG_LIVE_MATCH_SEEN,
                     String.format("%s#%s", liveMatch.getCurrentRound(), liveMatch.getMatchId()))
             .commit();

        // Hide connected icons
        view.hideHomeConnectedItems();
        view.hideAwayConnectedItems();
        view.hideHomeDisconnected();
        view.hideAwayDisconnected();

        // Show video controllers
        view.showVideoControllers();

        // Change time label
        setEndTimeLabel();

        EventBus.getDefault().post(new OnLiveMatchSeen());
    }

    /**
     * The scorer line and picture are set only when the footballer was found in the roster; the
     * shield is always set from the message's franchise.
     */
    private void refreshGoalData(NarrationMessage message) {
        if(message.getFootballer() != null) {
            view.setGoalFootballerName(
                    String.format("´%s %s", message.getMinute(), message.getFootballer().getName()));
            view.setGoalFootballer(message.getFootballer());
        }
        view.setGoalShield(Config.cdn.getUrl(Functions.getTeamImgName(message.getFranchiseId())));
    }

    /**
     * Positioned messages hide the box and return, because loadFieldItem shows them on the field;
     * the rest fill the box with the text and the side's player name.
     */
    private void loadMessageBox(NarrationMessage message) {
        final boolean showMessageBox = message.getCoordinates() != null;

        if(showMessageBox){
            view.hideMessageBox();
            return;
        } else {
            view.showMessageBox();
        }

        view.setMessageUpperText(message.getMessage());
        view.setMessageLowerColor(Functions.getPersonalizedColor(message.getFootballerId()));
        view.setMessageLowerText(message.isHome() ?
                liveMatch.getHomePlayer().getName() :
                liveMatch.getAwayPlayer().getName());
        view.placeMessageBox();
    }

    /**
     * The second point passed to the view is x 1 for home and x 0 for away, always at y 0.5; when
     * no footballer is attached, the side's player name is shown instead.
     */
    private void loadFieldItem(NarrationMessage message) {
        final boolean isHome = message.getUserId() == liveMatch.getHomePlayer().getId();

        view.showItem();

        final NarrationMessageCoordinates animationCoordinates = new NarrationMessageCoordinates();
        animationCoordinates.setY(0.5f);
        if(isHome) animationCoordinates.setX(1f);
        else animationCoordinates.setX(0f);
        view.setFieldItemPosition(message.getCoordinates(), animationCoordinates);

        view.setFieldItemUpperText(message.getMessage());

        String footballerName;
        if(message.getFootballer() != null){
            footballerName = message.getFootballer().getName();
        } else {
            footballerName = isHome ? liveMatch.getHomePlayer().getName() : liveMatch.getAwayPlayer().getName();
        }
        view.setFieldItemLowerText(footballerName);

        view.setFieldItemCustomColor(Functions.getPersonalizedColor(message.getFranchiseId()));
        view.loadFieldItemShield(Config.cdn.getUrl(Functions.getTeamImgName(message.getFranchiseId())));
    }

    @Override
    public void onVideoControllerStop() {
        stopFilm();
    }

    /**
     * While playing, play resets the speed level to 0 and the period to basePeriod. While stopped,
     * it clears the list back to the lineup and starts a full replay.
     */
    @Override
    public void onVideoControllerPlay() {
        // Si estamos en reproducción, entonces se ha hecho click en forward/rewind
        // Es preciso resetear el speed a 0
        if(FilmStatus.PLAYING == filmStatus){
            if(speed == 0) return;
            speed = 0;
            currentPeriod = basePeriod * (1 << Math.abs(speed));
            view.changeSpeed(currentPeriod);
        }
        // En caso contrario, entonces empezamos film
        else {
            stopFilm();
            loadRosters();
            startFilm();
        }
    }

    /**
     * Raises the speed level by one, up to 3. Each positive level halves the period, so basePeriod
     * 1000 gives 500, 250 and 125 ms; from a negative level it doubles less, e.g. from -2 (4000
     * ms) to -1 (2000 ms).
     */
    @Override
    public void onVideoControllerForward() {
        if(FilmStatus.PLAYING != filmStatus) return;

        speed ++;
        if(speed > MAX_SPEED_DIFFERENCE) {
            speed--;
            return;
        }
        if(speed <= 0) currentPeriod = basePeriod * (1 << Math.abs(speed));
        else           currentPeriod = basePeriod / (1 << Math.abs(speed));
        view.changeSpeed(currentPeriod);
    }

    /**
     * The timer is restarted only while playing, so a stop during the animation stays stopped.
     */
    @Override
    public void onGoalAnimationEnded() {
        if(FilmStatus.PLAYING == filmStatus){
            view.startTimer(currentPeriod);
        }
    }

    /**
     * Lowers the speed level down to -3; each level below zero doubles the period, so basePeriod
     * 1000 gives 2000, 4000 and 8000 ms. It slows the clock rather than moving back through
     * messages.
     */
    @Override
    public void onVideoControllerRewind() {
        if(FilmStatus.PLAYING != filmStatus) return;

        speed --;
        if(speed < -MAX_SPEED_DIFFERENCE) {
            speed++;
            return;
        }
        if(speed <= 0) currentPeriod = basePeriod * (1 << Math.abs(speed));
        else           currentPeriod = basePeriod / (1 << Math.abs(speed));
        view.changeSpeed(currentPeriod);
    }

    /**
     * Shows live connection state only outside summary mode and when data is present; otherwise
     * all connected and disconnected markers are hidden.
     */
    @Override
    public void onRefreshFirebaseMatchData(FirebaseMatchData data) {
        // If user cannot see summary icons, then set proper icon
        if(!hasToShowVideoControllers() && data != null){
            // Update home player icons
            if(data.isHomeUserConnected()) view.showHomeConnectedItems();
            else                           view.showHomeDisconnected();

            // Update away player icons
            if(data.isAwayUserConnected()) view.showAwayConnectedItems();
            else                           view.showAwayDisconnected();
        }
        // If user CAN see summary, then hide all
        else {
            view.hideHomeConnectedItems();
            view.hideHomeDisconnected();
            view.hideAwayConnectedItems();
            view.hideAwayDisconnected();
        }
    }

    @Override
    public void onCountDownTimerUpdate(long millisUntilFinished) {
        // Integer division drops the remainder, so 61999 ms shows as 61 seconds.
        String time = Functions.getFormattedChronoMMSS((int)(millisUntilFinished/1000));
        view.setCountdownTimerText(time);
    }
}
