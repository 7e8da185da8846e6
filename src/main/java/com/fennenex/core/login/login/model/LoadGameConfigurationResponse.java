/*
 * Parses the game configuration reply into JSON sections for config, images to download, ad
 * providers, promotions, texts, user, missions and home data, plus the ticket and franchise id.
 * The constructor runs each parse step in a fixed order over one JSONObject. Callers then read the
 * results through getters and the is...Available checks. Building the object also has side
 * effects: a non-empty tutorial array initialises TutorialManager, and the special planet data is
 * pushed to SpecialPlanetManager.
 */
package com.fennenex.core.login.login.model;

import com.fennenex.connect.ServerResponse;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Data;
import com.fennenex.data.specialplanet.SpecialPlanetManager;
import com.fennenex.tools.Functions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadGameConfigurationResponse extends ServerResponse {
    /**
     * Keeps the whole parsed reply because hasLoginData and hasLoginCompleted read it again on
     * each call.
     */
    private JSONObject rawJsonObject;
    private JSONObject configJsonData;
    private JSONObject imagesToDownloadData;
    private JSONObject adProviders;
    private JSONObject promotionsData;
    private JSONObject textsData;
    private String updatesTextos;
    private String ticket;
    private int idFranquicia;
    private JSONObject userData;
    private JSONObject missionsData;
    private JSONObject dataForHome;

    public LoadGameConfigurationResponse(String raw){
        // If raw is not valid JSON, the constructor throws here and the catch only logs it. Each
        // field then stays null or 0, so the is...Available checks and hasTicket return false.
        try {
            rawJsonObject = new JSONObject(raw);
            parseStatus();
            parseConfigData();
            parseImagePackageToDownload();
            parseAdProviders();
            parsePromotions();
            parseTexts();
            parseTicket();
            parseFranchiseId();
            parseUserData();
            parseMissions();
            parseDataForHome();
            // These two steps change shared singletons, so constructing a response is not free of
            // side effects.
            parseSignupTutorial();
            parseSpecialPlanet();
        } catch (JSONException e) {
            Functions.myLog("Could not parse signup info.");
        }
    }

    private void parseStatus(){
        setStatus(Data.getInstance(rawJsonObject).getInt("status").toInt());
    }

    private void parseConfigData(){
        configJsonData = Data.getInstance(rawJsonObject).getJSONObject("FTBConfig").getJSONObject("datos").toJSONObject();
    }

    private void parseImagePackageToDownload(){
        imagesToDownloadData = Data.getInstance(rawJsonObject).getJSONObject("FTBConfig").getJSONObject("datos").getJSONObject("listado_imagenes").toJSONObject();
    }

    private void parseAdProviders(){
        adProviders = Data.getInstance(rawJsonObject).getJSONObject("FTBConfig").getJSONObject("publicidad").toJSONObject();
    }

    private void parsePromotions(){
        promotionsData = Data.getInstance(rawJsonObject).getJSONObject("Users").getJSONObject("promociones").toJSONObject();
    }

    private void parseTexts() {
        textsData = Data.getInstance(rawJsonObject).getJSONObject("FTBConfig").getJSONObject("datos").getJSONObject("textos").toJSONObject();
        updatesTextos = Data.getInstance(rawJsonObject).getJSONObject("FTBConfig").getJSONObject("datos").getString("updatesTextos").toString();
    }

    private void parseTicket() {
        // Users.ticket is read first and then overwritten by Users.login.ticket when present; if
        // both are set, the login one wins.
        if(Data.getInstance(rawJsonObject).getJSONObject("Users").has("ticket")){
            ticket = Data.getInstance(rawJsonObject).getJSONObject("Users").getString("ticket").toString();
        }
        if(Data.getInstance(rawJsonObject).getJSONObject("Users").getJSONObject("login").has("ticket")){
            ticket = Data.getInstance(rawJsonObject).getJSONObject("Users").getJSONObject("login").getString("ticket").toString();
        }
    }

    private void parseFranchiseId() {
        // getIdFranquicia returns 0 when the constructor could not parse raw.
        idFranquicia = Data.getInstance(rawJsonObject).getJSONObject("usuario").getInt("id_franquicia").toInt();
    }

    private void parseUserData() {
        userData = Data.getInstance(rawJsonObject).getJSONObject("usuario").toJSONObject();
    }

    private void parseMissions() {
        missionsData = Data.getInstance(rawJsonObject).getJSONObject("usuario").getJSONObject("misiones").toJSONObject();
    }

    private void parseDataForHome() {
        dataForHome = Data.getInstance(rawJsonObject).getJSONObject("Users").toJSONObject();
    }

    private void parseSignupTutorial() {
        JSONArray tutorialData = Data.getInstance(rawJsonObject).getJSONObject("Users").getJSONArray("tutorial").toJSONArray();
        // An empty tutorial array leaves TutorialManager untouched.
        if(tutorialData.length() > 0) TutorialManager.getInstance().init(tutorialData);
    }

    private void parseSpecialPlanet() {
        SpecialPlanetManager
                .getInstance()
                .updateSpecialPlanet(Data.getInstance(rawJsonObject).getJSONObject("usuario").getJSONObject("special_planet").toJSONObject());
    }

    public JSONObject getConfigJsonData(){
        return configJsonData;
    }

    public JSONObject getImagesToDownloadData(){
        return imagesToDownloadData;
    }

    public boolean isAdsAvailable(){
        // Null, meaning not parsed, and an empty object both count as unavailable.
        return adProviders != null && adProviders.length() > 0;
    }

    public JSONObject getAdProvidersData(){
        return adProviders;
    }

    public boolean isPromotionsAvailable(){
        return promotionsData != null && promotionsData.length() > 0;
    }

    public JSONObject getPromotionsData(){
        return promotionsData;
    }

    public boolean isTextsAvailable(){
        return textsData != null && textsData.length() > 0;
    }

    public JSONObject getTextsData(){
        return textsData;
    }

    public String getUpdatesTextos(){
        return updatesTextos;
    }

    public boolean hasLoginData() {
        // Re-reads the stored JSON on each call; login data counts as present when Users has at
        // least one key.
        return Data.getInstance(rawJsonObject).getJSONObject("Users").toJSONObject().length() > 0;
    }

    public boolean hasLoginCompleted(){
        // Stricter than hasLoginData: usuario.id_franquicia must be above 0 and usuario.nombre
        // must be non-empty. optInt and optString default to 0 and an empty string, so an absent
        // field gives false. For example, id_franquicia 0 with nombre set returns false.
        return hasLoginData() && Data.getInstance(rawJsonObject).getJSONObject("usuario").toJSONObject().optInt("id_franquicia") > 0 && !Data.getInstance(rawJsonObject).getJSONObject("usuario").toJSONObject().optString("nombre").isEmpty();
    }

    public String getTicket() {
        return ticket;
    }

    public boolean hasTicket() {
        // Null when neither ticket field was present; an empty string also counts as no ticket.
        return ticket != null && !ticket.isEmpty();
    }

    public int getIdFranquicia() {
        return idFranquicia;
    }

    public JSONObject getUserData() {
        return userData;
    }

    public boolean isMissionDataAvailable() {
        return missionsData != null && missionsData.length() > 0;
    }

    public JSONObject getMissionsData() {
        return missionsData;
    }

    /**
     * The same Users object that hasLoginData checks.
     */
    public JSONObject getDataForHome() {
        return dataForHome;
    }
}
