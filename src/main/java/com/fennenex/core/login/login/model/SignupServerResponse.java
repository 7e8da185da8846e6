/*
 * Base parser for sign-up replies. The constructor keeps the raw string, builds one JSONObject and
 * reads the status, ticket, franchise id, promotions, first-login flag and Users object from it,
 * each exposed through a getter. Subclass constructors run after this one, so they can use
 * rawJsonObject. Parsing also updates shared state: a non-empty tutorial array initialises
 * TutorialManager, and usuario.special_planet is passed to SpecialPlanetManager.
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

public abstract class SignupServerResponse extends ServerResponse {
    private String raw;
    private String ticket;
    private int idFranquicia;
    private JSONObject promo;
    private boolean isFirstLogin;
    private JSONObject dataForHome;

    /**
     * Protected so subclasses can check extra fields; null if raw was not valid JSON.
     */
    protected JSONObject rawJsonObject;

    public SignupServerResponse(String raw) {
        this.raw = raw;

        try {
            // Invalid JSON throws here and the catch only logs it, leaving ticket and promo null,
            // idFranquicia 0 and isFirstLogin false.
            rawJsonObject = new JSONObject(raw);
            parseStatus(rawJsonObject);
            parseTicket(rawJsonObject);
            parseFranchiseId(rawJsonObject);
            parsePromotions(rawJsonObject);
            parseFirstLogin(rawJsonObject);
            parseDataForHome(rawJsonObject);
            parseSignupTutorial(rawJsonObject);
            parseSpecialPlanet(rawJsonObject);
        } catch (JSONException e) {
            Functions.myLog("Could not parse signup info.");
        }
    }

    private void parseStatus(JSONObject raw){
        setStatus(Data.getInstance(raw).getInt("status").toInt());
    }

    private void parseSignupTutorial(JSONObject raw) {
        JSONArray tutorialData = Data.getInstance(raw).getJSONObject("Users").getJSONArray("tutorial").toJSONArray();
        // The tutorial manager is only initialised when the array has entries.
        if(tutorialData.length() > 0) TutorialManager.getInstance().init(tutorialData);
    }

    private void parseSpecialPlanet(JSONObject raw) {
        SpecialPlanetManager
                .getInstance()
                .updateSpecialPlanet(Data.getInstance(raw).getJSONObject("usuario").getJSONObject("special_planet").toJSONObject());
    }

    private void parseFirstLogin(JSONObject raw){
        // An absent isFirstLogin defaults to 0, and only the value 1 counts, so 0 or 2 both give
        // false.
        isFirstLogin = Data.getInstance(raw).getJSONObject("Users").getJSONObject("login").getInt("isFirstLogin", 0).toInt() == 1;
    }

    private void parsePromotions(JSONObject raw){
        JSONObject datos = Data.getInstance(raw).getJSONObject("Users").getJSONObject("login").getJSONObject("datos").toJSONObject();
        // Without promociones under Users.login.datos, promo stays null.
        if(!datos.has("promociones")) return;

        promo = Data.getInstance(datos).getJSONObject("promociones").toJSONObject();
    }

    private void parseTicket(JSONObject raw) {
        if(Data.getInstance(raw).getJSONObject("Users").has("ticket")){
            ticket = Data.getInstance(raw).getJSONObject("Users").getString("ticket").toString();
        }
        // login.ticket overrides a top-level Users.ticket when both exist.
        if(Data.getInstance(raw).getJSONObject("Users").getJSONObject("login").has("ticket")){
            ticket = Data.getInstance(raw).getJSONObject("Users").getJSONObject("login").getString("ticket").toString();
        }
    }

    private void parseFranchiseId(JSONObject raw) {
        idFranquicia = Data.getInstance(raw).getJSONObject("usuario").getInt("id_franquicia").toInt();
    }

    private void parseDataForHome(JSONObject raw) {
        dataForHome = Data.getInstance(raw).getJSONObject("Users").toJSONObject();
    }

    /**
     * The unparsed string exactly as it was passed to the constructor.
     */
    public String getRaw() {
        return raw;
    }

    public String getTicket() {
        return ticket;
    }

    public boolean hasTicket() {
        // Null or empty means no ticket.
        return ticket != null && !ticket.isEmpty();
    }

    public int getIdFranquicia() {
        return idFranquicia;
    }

    public JSONObject getPromo() {
        return promo;
    }

    public boolean isFirstLogin(){
        return isFirstLogin;
    }

    public JSONObject getDataForHome() {
        return dataForHome;
    }
}
