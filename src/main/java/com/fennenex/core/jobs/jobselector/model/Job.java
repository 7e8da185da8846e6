/*
 * Models one job parsed from a server JSON object: pay, duration, type, status, player ids, bonus
 * rewards, stretch values, a divisor and an area manager. The JSON constructor fills every field
 * through parseJob and the list helpers. It also stamps lastUpdate so that getTimeToFinish can
 * count down from the server's timeToFinish. The Parcel constructor and writeToParcel move the
 * same fields in the same order, so a Job can pass between Android components. A separate
 * SparseArray of player changes is filled by addChange and read back by getPlayersToBeSustituted
 * and getChanges.
 */
package com.fennenex.core.jobs.jobselector.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.fennenex.data.Data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Job implements Parcelable {

    private int coins;
    private int duration;
    private int idNameImage;
    private List<BonusData> bonusList;
    private String name;
    private List<Integer> players;
    private JobStatus status;
    private List<Integer> stretch;
    private int timeToFinish;
    private JobType type;
    /**
     * Maps an old player id to its replacement id. It is not written to a Parcel, so an unparceled
     * Job starts with no changes.
     */
    private SparseArray<Integer> changes;
    /**
     * Wall-clock time in milliseconds when timeToFinish was read. It is kept through parceling, so
     * the countdown continues from the original fetch.
     */
    private long lastUpdate;
    private boolean isLocked;
    private int divisor;
    private JobAreaManager jobAreaManager;

    public Job(JSONObject json) {
        lastUpdate = System.currentTimeMillis();
        parseJob(json);
        // changes is created here and in the Parcel constructor.
        changes = new SparseArray<>();
    }

    private Job(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them; reordering either side
        // misaligns every later value.
        this.duration = in.readInt();
        this.coins = in.readInt();
        // readList adds items into an existing list, so players, stretch and bonusList are
        // allocated before each read.
        this.changes = new SparseArray<>();
        this.players = new ArrayList<>();
        in.readList(this.players, Integer.class.getClassLoader());
        this.name = in.readString();
        this.type = in.readParcelable(JobType.class.getClassLoader());
        this.stretch = new ArrayList<>();
        in.readList(this.stretch, Integer.class.getClassLoader());
        this.timeToFinish = in.readInt();
        this.idNameImage = in.readInt();
        this.status = in.readParcelable(JobStatus.class.getClassLoader());
        this.lastUpdate = in.readLong();
        this.bonusList = new ArrayList<>();
        in.readList(this.bonusList, BonusData.class.getClassLoader());
        // The lock flag travels as an int, 1 for locked and 0 for not.
        this.isLocked = (in.readInt() == 1) ? true : false;
        this.divisor = in.readInt();
        this.jobAreaManager = in.readParcelable(JobAreaManager.class.getClassLoader());
    }

    private void parseJob(JSONObject json) {
        duration = Data.getInstance(json).getInt("duration").toInt();
        coins = Data.getInstance(json).getInt("coins").toInt();
        parseBonusList(Data.getInstance(json).getJSONArray("bonus").toJSONArray());
        parsePlayers(Data.getInstance(json).getJSONArray("players").toJSONArray());
        name = Data.getInstance(json).getString("name").toString();
        type = JobType.getJobType(Data.getInstance(json).getInt("type").toInt());
        parseStretch(Data.getInstance(json).getJSONArray("stretch").toJSONArray());
        timeToFinish = Data.getInstance(json).getInt("timeToFinish").toInt();
        idNameImage = Data.getInstance(json).getInt("id_name_img").toInt();
        status = JobStatus.getJobStatus(Data.getInstance(json).getInt("status").toInt());
        // A freshly parsed job starts unlocked; only setLock or the Parcel path change this.
        isLocked = false;
        divisor = Data.getInstance(json).getInt("divisor").toInt();
        // Each entry of the "areas" array becomes one JobArea, indexed by its position.
        jobAreaManager = new JobAreaManager(Data.getInstance(json).getJSONArray("areas").toJSONArray());
    }

    private void parseBonusList(JSONArray jsonArray) {
        bonusList = new ArrayList<BonusData>();
        for (int i = 0; i < Data.getInstance(jsonArray).toJSONArray().length(); i++) {
            JSONObject jsonObject = Data.getInstance(jsonArray).getJSONObject(i).toJSONObject();
            // Index i equals the list size here, so add(i, ...) appends. A null from
            // BonusData.newInstance for an unknown code is kept in the list.
            bonusList.add(i, BonusData.newInstance(jsonObject));
        }
    }

    private void parseStretch(JSONArray jsonArray) {
        // The list is created only once, so a second parse would append to the earlier values.
        if (stretch == null) {
            stretch = new ArrayList<>();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            int data = Data.getInstance(jsonArray).getInt(i).toInt();
            stretch.add(data);
        }
    }

    private void parsePlayers(JSONArray jsonArray) {
        if (players == null) {
            players = new ArrayList<>();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            int data = Data.getInstance(jsonArray).getInt(i).toInt();
            players.add(data);
        }
    }

    public int getCoins() {
        return coins;
    }

    public int getDuration() {
        return duration;
    }

    public int getIdNameImage() {
        return idNameImage;
    }

    public List<BonusData> getBonus() {
        return bonusList;
    }

    public String getName() {
        return name;
    }

    public List<Integer> getPlayers() {
        return players;
    }

    public JobStatus getStatus() {
        return status;
    }

    public void setStatus(JobStatus status) {
        this.status = status;
    }

    public List<Integer> getStretch() {
        return stretch;
    }

    public int getTimeToFinish() {
        // Subtracts the whole seconds elapsed since lastUpdate: with timeToFinish 120 and 30500 ms
        // gone, 30 seconds are removed and 90 is returned. The result goes negative once the time
        // has passed and is not clamped.
        int timeInSeconds = (int) ((System.currentTimeMillis() - lastUpdate) / 1000);
        return timeToFinish - timeInSeconds;
    }

    public JobType getType() {
        return type;
    }

    public static final Creator<Job> CREATOR = new Creator<Job>() {
        @Override
        public Job createFromParcel(Parcel in) {
            return new Job(in);
        }

        @Override
        public Job[] newArray(int size) {
            return new Job[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.duration);
        dest.writeInt(this.coins);
        // Lists go through writeList, which relies on their elements being Integers or the
        // Serializable BonusData.
        dest.writeList(this.players);
        dest.writeString(this.name);
        dest.writeParcelable(this.type, flags);
        dest.writeList(this.stretch);
        dest.writeInt(this.timeToFinish);
        dest.writeInt(this.idNameImage);
        dest.writeParcelable(this.status, flags);
        dest.writeLong(this.lastUpdate);
        dest.writeList(this.bonusList);
        dest.writeInt((isLocked) ? 1 : 0);
        dest.writeInt(this.divisor);
        dest.writeParcelable(this.jobAreaManager, flags);
    }

    public boolean isLocked() {
        return this.isLocked;
    }

    public void setLock(boolean lock) {
        this.isLocked = lock;
    }

    public void addChange(int oldPlayerId, int newPlayerId) {
        // A second change for the same old player replaces the earlier replacement.
        changes.put(oldPlayerId, newPlayerId);
    }

    /**
     * Returns the replacement ids, ordered by old player id because SparseArray keeps its keys
     * sorted: after addChange(7, 12) and addChange(3, 9) the result is [9, 12].
     */
    public List<Integer> getPlayersToBeSustituted() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < changes.size(); i++) {
            int key = changes.keyAt(i);
            ids.add(changes.get(key));
        }
        return ids;
    }

    public SparseArray<Integer> getChanges() {
        return changes;
    }

    public int getDivisor() {
        return divisor;
    }

    public JobAreaManager getJobAreaManager() {
        return jobAreaManager;
    }
}
