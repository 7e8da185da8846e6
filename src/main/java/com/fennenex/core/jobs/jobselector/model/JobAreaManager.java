/*
 * Holds the selectable areas of a job and persists which of them the user picked. The JSON
 * constructor turns each array entry into a JobArea carrying its reward, a localized name and a
 * background drawable, all chosen by the entry's index. loadSelectedAreas, saveSelectedAreas and
 * clearSelectedAreas keep the selection in SharedPreferences. The selection is stored as a JSON
 * object of index-to-boolean pairs, under a key scoped by the jobTPO argument. Parceling carries
 * only the area list.
 */
package com.fennenex.core.jobs.jobselector.model;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.fennenex.core.R;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobAreaManager implements Parcelable {
    private List<JobArea> areas;

    private static final String JOB_STORED_AREAS = "job_stored_areas";

    public JobAreaManager(JSONArray jsonArray) {
        areas = new ArrayList<>();
        parseAreas(jsonArray);
    }

    /**
     * readList fills a list, so areas is allocated first on this path.
     */
    private JobAreaManager(Parcel in) {
        this.areas = new ArrayList<>();
        in.readList(this.areas, JobArea.class.getClassLoader());
    }

    private void parseAreas(JSONArray jsonArray) {
        for (int i = 0; i < Data.getInstance(jsonArray).toJSONArray().length(); i++) {
            JSONObject jsonObject = Data.getInstance(jsonArray).getJSONObject(i).toJSONObject();
            BonusData bonusData = BonusData.newInstance(jsonObject);
            // The position in the array is passed to JobArea and also picks the name key and the
            // drawable, so reordering the server array changes all three.
            JobArea item = new JobArea(i, bonusData);
            item.setName(getNameFromIndex(i));
            item.setDrawableId(getDrawableIdFromIndex(i));
            areas.add(item);
        }
    }

    private int getDrawableIdFromIndex(int index) {
        int id;
        // Index 0 maps to the Europe background, 1 to Asia, 2 to North America, 3 to South America
        // and 4 to Africa. Any other index, including 5 and above, maps to Oceania.
        switch (index) {
            case 1:
                id = R.drawable.display_bg_asia;
                break;
            case 3:
                id = R.drawable.display_bg_southamerica;
                break;
            case 2:
                id = R.drawable.display_bg_northamerica;
                break;
            case 4:
                id = R.drawable.display_bg_africa;
                break;
            default:
                id = R.drawable.display_bg_oceania;
                break;
            case 0:
                id = R.drawable.display_bg_europe;
                break;
        }
        return id;
    }

    private String getNameFromIndex(int index) {
        // For example, area 2 reads the "promo_job_2" text of the "trabajos" section.
        return Lang.get("trabajos","promo_job_" + index);
    }

    /**
     * Areas are matched to stored flags by position; an index with no stored entry, or a parse
     * failure, leaves that area unselected.
     */
    public void loadSelectedAreas(SharedPreferences preferences, int jobTPO) {
        JSONObject json = loadAreasFromDisc(preferences, jobTPO);
        for (int i = 0; i < areas.size(); i++) {
            areas.get(i).setSelected(Data.getInstance(json).getBoolean(i + "", false).toBoolean());
        }
    }

    private JSONObject loadAreasFromDisc(SharedPreferences preferences, int jobTPO) {
        JSONObject jsonObject = new JSONObject();
        // The key joins jobTPO and a constant, e.g. jobTPO 3 gives "3#job_stored_areas", so each
        // value of jobTPO keeps its own selection.
        String json = preferences.getString(jobTPO + "#" + JOB_STORED_AREAS, "");
        try {
            // When nothing has been stored, or the stored text was cleared or cannot be parsed,
            // the exception is logged and the empty object created above is returned.
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void saveSelectedAreas(SharedPreferences preferences, int jobTPO) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < areas.size(); i++) {
            JobArea jobArea = areas.get(i);
            try {
                // Keys are the area indexes as strings, matching what loadSelectedAreas reads
                // back, e.g. {"0":true,"1":false}.
                json.put(i + "", jobArea.isSelected());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        saveAreasToDisc(json, preferences, jobTPO);
    }

    private void saveAreasToDisc(JSONObject json, SharedPreferences preferences, int jobTPO) {
        // apply writes in the background and reports no failure to the caller.
        preferences.edit().putString(jobTPO + "#" + JOB_STORED_AREAS, json.toString()).apply();
    }

    public void clearSelectedAreas(SharedPreferences preferences, int jobTPO) {
        // Clearing stores an empty value instead of removing the key; the next load then finds no
        // flags and selects nothing.
        preferences.edit().putString(jobTPO + "#" + JOB_STORED_AREAS, "").apply();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.areas);
    }

    public static final Creator<JobAreaManager> CREATOR = new Creator<JobAreaManager>() {
        @Override
        public JobAreaManager createFromParcel(Parcel in) {
            return new JobAreaManager(in);
        }

        @Override
        public JobAreaManager[] newArray(int size) {
            return new JobAreaManager[size];
        }
    };

    /**
     * Counts the areas whose selected flag is set, e.g. after loading {"0":true,"2":true} for
     * three areas the count is 2.
     */
    public int getSeletecAreasCount() {
        int count = 0;
        for (JobArea area : areas) {
            if (area.isSelected()) {
                count++;
            }
        }
        return count;
    }

    public int getAreasCount() {
        return areas.size();
    }

    public List<JobArea> getAreas() {
        return areas;
    }
}
