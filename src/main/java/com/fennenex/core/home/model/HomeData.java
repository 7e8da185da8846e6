/*
 * Holds the home screen's data as mutable JSON containers and a support alert string, filled and
 * read through setters and getters.
 */
package com.fennenex.core.home.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeData {

    private String supportAlert = "";
    private JSONObject jLoginResponse;
    private JSONArray jPlayersPoints;
    private JSONObject jDailyBonus;
    private JSONArray jNews;

    /**
     * Starts with empty containers, so the getters return non-null values until a setter is given
     * null.
     */
    public HomeData() {
        jLoginResponse = new JSONObject();
        jPlayersPoints = new JSONArray();
        jDailyBonus = new JSONObject();
        jNews = new JSONArray();
    }

    public JSONObject getDailyBonus() {
        return jDailyBonus;
    }

    public void setDailyBonus(JSONObject jDailyBonus) {
        this.jDailyBonus = jDailyBonus;
    }

    public JSONArray getPlayersPoints() {
        return jPlayersPoints;
    }

    public void setPlayersPoints(JSONArray jPlayersPoints) {
        this.jPlayersPoints = jPlayersPoints;
    }

    public JSONObject getLoginResponse() {
        return jLoginResponse;
    }

    public void setLoginResponse(JSONObject jLoginResponse) {
        this.jLoginResponse = jLoginResponse;
    }

    public boolean hasSupportAlert(){
        // True only for a non-empty message. The default empty string means no alert, and a null
        // passed to setSupportAlert makes this throw.
        return supportAlert.length() > 0;
    }

    public String getSupportAlertMessage(){
        return supportAlert;
    }

    public void setSupportAlert(String supportAlert) {
        this.supportAlert = supportAlert;
    }

    public void clearDailyBonus() {
        // Swaps in a new empty object, so a reference obtained earlier from getDailyBonus keeps
        // its old contents.
        jDailyBonus = new JSONObject();
    }

    public JSONArray getNews() {
        return jNews;
    }

    public void setNews(JSONArray jNews) {
        this.jNews = jNews;
    }

    public boolean hasPointsUpdate(){
        return jPlayersPoints != null && jPlayersPoints.length() > 0;
    }

}
