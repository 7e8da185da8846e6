/*
 * Holds the single process-wide player state and turns server JSON into it. updateUser parses the
 * payload with the custom Gson below and merges it with the previous User through UserUpdater. It
 * then passes the change on to leaderboard and achievement sync, local notification scheduling,
 * the account-graph refresh in UsuarioGraph, crash-report keys and three EventBus events. The User
 * and PremiumUser sit in static fields that the constructor assigns, so building a new manager
 * through reset replaces them as well. The remaining members keep session flags and the Facebook
 * friend lists.
 */
package com.fennenex.data.user;

import android.util.SparseArray;

import com.crashlytics.android.Crashlytics;
import com.fennenex.busevents.OnUserUpdate;
import com.fennenex.busevents.header.UpdateInitHeaderTimer;
import com.fennenex.busevents.usernotifications.OnDailyTasksUpdate;
import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.controllers.alarm.AlarmController;
import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.controllers.dailytasks.DailyTasksImpl;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.model.OldUserValues;
import com.fennenex.lib.playservices.PlayGames;
import com.fennenex.model.facebook.FacebookUser;
import com.fennenex.playgames.GPSAchievements;
import com.fennenex.tools.deepcopy.DeepCopy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserManager {
    /**
     * Lazily created by getInstance; reset replaces it with a fresh manager.
     */
    private static UserManager instance;
    /**
     * Static, yet assigned by the constructor, so each new UserManager, including the one made by
     * reset, discards the previous User and PremiumUser.
     */
    private static User user;
    private static PremiumUser premiumUser;
    /**
     * Latched to true by updateUser once any update reports the user as spied; only a new instance
     * from reset starts it at false again.
     */
    private boolean hasBeenSpied;
    private boolean hasToSeeLowEnergy = true;
    private boolean isFirstLogin = false;
    private List<FacebookUser> facebookFriends = new ArrayList<>();
    private SparseArray<FacebookFriend> facebookInGameFriends = new SparseArray<>();

    /**
     * Gson used for User payloads; the four adapters route nested values through org.json-based
     * construction instead of reflection, and each one catches JSONException and prints its stack
     * trace.
     */
    private Gson gson = new GsonBuilder()
            .registerTypeAdapter(Roster.class, new JsonDeserializer<Roster>() {
                @Override
                public Roster deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    // Footballers parsed before a JSONException are kept, so a bad array yields a
                    // partial or empty Roster rather than an exception.
                    List<Footballer> footballers = new ArrayList<>();
                    try {
                        JSONArray array = new JSONArray(json.toString());
                        // A plain Gson without these adapters maps each element's object straight
                        // to Footballer.
                        Gson gson = new GsonBuilder().create();

                        for (int i = 0; i < Data.getInstance(array).toJSONArray().length(); i++) {
                            footballers.add(gson.fromJson(Data.getInstance(array.optJSONObject(i)).toJSONObject().toString(), Footballer.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return new Roster(footballers);
                }
            })
            .registerTypeAdapter(DailyTasks.class, new JsonDeserializer<DailyTasks>() {
                @Override
                public DailyTasks deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    // This empty default is returned if the JSON fails to parse.
                    DailyTasks dailyTasks = new DailyTasksImpl();
                    try {
                        JSONObject object = new JSONObject(json.toString());
                        dailyTasks = DailyTasksImpl.newInstance(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return dailyTasks;
                }
            })
            .registerTypeAdapter(UserConnectionInfo.class, new JsonDeserializer<UserConnectionInfo>() {
                @Override
                public UserConnectionInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    // Stays null when parsing fails, and UserUpdater then keeps the old user's
                    // connection info in its place.
                    UserConnectionInfo userConnectionInfo = null;
                    try {
                        JSONObject object = new JSONObject(json.toString());
                        userConnectionInfo = new UserConnectionInfo(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return userConnectionInfo;
                }
            })
            .registerTypeAdapter(JSONObject.class, new JsonDeserializer<JSONObject>() {
                @Override
                public JSONObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    // An empty object is returned on parse failure.
                    JSONObject object = new JSONObject();
                    try {
                        object = new JSONObject(json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return object;
                }
            })
            .create();

    private UserManager() {
        user = new User();
        premiumUser = new PremiumUser();
    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }

        return instance;
    }

    public PremiumUser getPremiumUser() {
        return premiumUser;
    }

    public User getUser() {
        return user;
    }

    public void updateUser(JSONObject jsonObject) {
        // Empty payloads return before any state change, so no notifications, leaderboard calls or
        // events happen.
        if (Data.getInstance(jsonObject).toJSONObject().length() == 0) return;

        // Snapshot taken before user is replaced; the leaderboard and achievement checks below
        // compare against it, so it must be attached to the merged user before they run.
        OldUserValues oldUserValues = new OldUserValues();
        oldUserValues.setOldCash((Long) DeepCopy.copy(user.getCash()));
        oldUserValues.setOldCoins((Integer) DeepCopy.copy(user.getCoins()));
        oldUserValues.setOldEnergy((Integer) DeepCopy.copy(user.getEnergy()));
        oldUserValues.setOldLevel((Integer) DeepCopy.copy(user.getLevel()));
        oldUserValues.setOldTeamValue((Integer) DeepCopy.copy(user.getTeamValue()));
        oldUserValues.setOldExperience((Integer) DeepCopy.copy(user.getExperience()));

        User oldUser = user;
        // Freshly parsed User; sections or connection info missing from the payload are null here
        // until UserUpdater copies them from oldUser.
        User newUser = user = gson.fromJson(Data.getInstance(jsonObject).toJSONObject().toString(), User.class);
        user = new UserUpdater(oldUser, newUser).getMixedUser();
        user.setOldUserValues(oldUserValues);

        // Each sync step acts only when its value differs from the snapshot: experience going from
        // 1200 to 1250 submits 1250, while an unchanged 1200 submits nothing.
        updateExperienceLeaderboard();
        updateTeamValueLeaderboard();
        updateLevelAchievements();
        scheduleNotifications();
        UsuarioGraph.getInstance().updateFtbGraph();

        // Crash reports are keyed by the server id and the user id joined with a colon.
        Crashlytics.setString("userId", Config.config_id_servidor + ":" + user.getId());
        Crashlytics.setString("userName", user.getName());
        Crashlytics.setString("userEmail", user.getEmail());

        EventBus.getDefault().post(new UpdateInitHeaderTimer());
        EventBus.getDefault().post(new OnUserUpdate());
        EventBus.getDefault().post(new OnDailyTasksUpdate());

        // The OR-assignment latches the flag, so a later update reporting false does not clear it.
        hasBeenSpied |= user.hasBeenSpied();
    }

    /**
     * Public so callers can rerun scheduling without a new payload; it reads whatever user
     * currently holds.
     */
    public void scheduleNotifications() {
        scheduleEnergyNotification();
        scheduleFranchiseBattleNotifications();
        scheduleNoEntryNotification();
    }

    private void scheduleFranchiseBattleNotifications() {
        scheduleFranchiseBattleTicketsNotification();
        scheduleFranchiseBattleNextMatchNotification();
        scheduleFranchiseBattleSummerNotification();
    }

    private void scheduleFranchiseBattleNextMatchNotification() {
        // The tag is "13#"; cancelling before the countdown check means a zero or negative
        // countdown leaves no stale alarm behind.
        String tag_notificacion = String.format("%s#", 13);
        AlarmController.getInstance().cancelAlarm(tag_notificacion);

        if (user.getSections().getHome().getFranchiseBattleButtonData().getCountdown() <= 0) return;
        Calendar notificationTime = Calendar.getInstance();
        // The countdown is added as seconds from now.
        notificationTime.add(Calendar.SECOND, user.getSections().getHome().getFranchiseBattleButtonData().getCountdown());
        String textoNotif = Lang.get("notif_push", "franchise_battle_new_round");
        AlarmController.getInstance().setAlarm(tag_notificacion, notificationTime, textoNotif);
    }

    private void scheduleFranchiseBattleSummerNotification() {
        // Same cancel-then-set pattern under the tag "14#", driven by the next-summer countdown.
        String tag_notificacion = String.format("%s#", 14);
        AlarmController.getInstance().cancelAlarm(tag_notificacion);

        if (user.getSections().getHome().getFranchiseBattleButtonData().getNextSummerCountdown() <= 0) return;
        Calendar notificationTime = Calendar.getInstance();
        notificationTime.add(Calendar.SECOND, user.getSections().getHome().getFranchiseBattleButtonData().getNextSummerCountdown());
        String textoNotif = Lang.get("notif_push", "franchise_battle_next_summer");
        AlarmController.getInstance().setAlarm(tag_notificacion, notificationTime, textoNotif);
    }

    private void scheduleNoEntryNotification() {
        // Three reminders, for 1, 2 and 3 days, each with its own tag ("5#1" to "5#3"), text key
        // and delay in seconds from getTimeToEnter; unlike the franchise alarms, these go out as
        // EventBus events rather than direct AlarmController calls.
        for (int nDias = 1; nDias <= 3; nDias++) {
            Calendar notificationTime = Calendar.getInstance();
            notificationTime.add(Calendar.SECOND, user.getTimeToEnter(nDias));
            String textoNotif = Lang.get("notif_push", String.format("dias_sin_entrar_%s", nDias));
            String tag_notificacion = String.format("%s#%s", 5, "" + nDias);
            UpdateUserNotifications updateUserNotifications =
                    new UpdateUserNotifications(tag_notificacion, notificationTime, textoNotif);
            EventBus.getDefault().post(updateUserNotifications);
        }
    }

    private void scheduleEnergyNotification() {
        Calendar notificationTime = Calendar.getInstance();
        // Seconds until energy is full: 60 for each missing point after the one now counting, plus
        // that point's remaining countdown. Max 10, energy 7 and countdown 45 give (10-7-1)*60+45
        // = 165; energy 10 with countdown 0 gives -60, so nothing is posted.
        int energyTime = (user.getMaxEnergy() - user.getEnergy() - 1) * 60 + user.getEnergyCountdown();
        notificationTime.add(Calendar.SECOND, energyTime);

        if (energyTime > 0) {
            // The tag carries the user id.
            UpdateUserNotifications updateUserNotifications =
                    new UpdateUserNotifications("3#" + user.getId(), notificationTime,
                            Lang.get("notif_push", "energia_ok"));
            EventBus.getDefault().post(updateUserNotifications);
        }
    }

    private void scheduleFranchiseBattleTicketsNotification() {
        Calendar notificationTime = Calendar.getInstance();
        // Same shape using config values: max 5, tickets 3 and config_tickets_time 10 give
        // (5-3-1)*60+10*60 = 660 seconds; the second term is config_tickets_time*60, not a live
        // countdown.
        int ticketsTime = (Config.config_max_tickets - user.getTickets() - 1) * 60 + Config.config_tickets_time * 60;
        notificationTime.add(Calendar.SECOND, ticketsTime);

        if (ticketsTime > 0) {
            UpdateUserNotifications updateUserNotifications =
                    new UpdateUserNotifications("15#" + user.getId(), notificationTime,
                            Lang.get("notif_push", "tickets_ok"));
            EventBus.getDefault().post(updateUserNotifications);
        }
    }

    private void updateLevelAchievements() {
        // Runs only when the level differs from the snapshot, so getOldUserValues must already be
        // set, as updateUser does before calling this.
        if (user.getOldUserValues().getOldLevel() == user.getLevel()) return;
        GPSAchievements.syncUserLevelAchievements();
    }

    private void updateTeamValueLeaderboard() {
        if (user.getOldUserValues().getOldTeamValue() == user.getTeamValue()) return;
        PlayGames.getInstance().submitLeaderboardScore(user.getTeamValue(), Config.config_leaderboard_teamvalue_id);
    }

    private void updateExperienceLeaderboard() {
        if (user.getOldUserValues().getOldExperience() == user.getExperience()) return;
        PlayGames.getInstance().submitLeaderboardScore(user.getExperience(), Config.config_leaderboard_experience_id);
    }

    /**
     * Because the constructor reassigns the static user and premiumUser, this also discards the
     * current User; an old manager reference then sees the new User but keeps its own flags and
     * friend lists.
     */
    public void reset() {
        instance = new UserManager();
    }

    public Gson getGson() {
        return gson;
    }

    public List<FacebookUser> getFacebookFriends() {
        return facebookFriends;
    }

    public void setFacebookFriends(List<FacebookUser> facebookFriends) {
        this.facebookFriends = facebookFriends;
    }

    public boolean hasBeenSpied() {
        return hasBeenSpied;
    }

    public SparseArray<FacebookFriend> getFacebookInGameFriends() {
        return facebookInGameFriends;
    }

    public void setFacebookInGameFriends(SparseArray<FacebookFriend> facebookInGameFriends) {
        this.facebookInGameFriends = facebookInGameFriends;
    }

    public boolean hasFreeGapsInRoster() {
        // True only with strictly fewer footballers than the limit, so a roster at 25 of 25
        // returns false.
        return user.getRoster().getAllFootballers().size() < user.getMaxRosterFootballers();
    }

    public boolean hasToSeeLowEnergy() {
        return hasToSeeLowEnergy;
    }

    public void setHasToSeeLowEnergy(boolean hasToSeeLowEnergy) {
        this.hasToSeeLowEnergy = hasToSeeLowEnergy;
    }

    public boolean isFirstLogin() {
        return isFirstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        // One-way latch: once true, later calls passing false are ignored.
        if (!isFirstLogin) isFirstLogin = firstLogin;
    }
}
