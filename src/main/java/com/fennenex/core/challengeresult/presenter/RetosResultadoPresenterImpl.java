/*
 * Presents a finished challenge match: it takes the result JSON, works out from the user's side
 * whether it was a win, draw or loss, and fills the view with texts, colours, shields, goals,
 * rewards and share options. setView and setData must come before initialize, which normalises
 * team squads, parses the ChallengeResult and derives status and then colour before anything is
 * drawn. It also drives the optional reward video: the click opens the video, onReward registers
 * it through RegisterMatchesRewardVideoImpl, and the reply raises the shown cash.
 */
package com.fennenex.core.challengeresult.presenter;

import android.graphics.Color;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.AdAction;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.ads.model.network.videorewardssections.Matches;
import com.fennenex.busevents.ads.OnAdAction;
import com.fennenex.core.challengeresult.interactor.RegisterMatchesRewardVideo;
import com.fennenex.core.challengeresult.interactor.RegisterMatchesRewardVideoImpl;
import com.fennenex.core.challengeresult.model.ChallengeResult;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetosResultadoPresenterImpl extends BasePresenterImpl implements RetosResultadoPresenter, VideoCallback, RegisterMatchesRewardVideo.Callback {
    /**
     * Match outcome codes from the user's point of view, held in status.
     */
    private static final int DERROTA = -1;
    private static final int EMPATE = 0;
    private static final int VICTORIA = 1;

    private RetosResultadoView view;
    /**
     * status holds one of the outcome codes; color is the banner and button tint derived from it.
     */
    private int color, status;
    private int golesLocal = 0, golesVisitante = 0;
    private JSONObject data, local, visitante;
    private boolean isATournamentMatch;
    private ChallengeResult challengeResult;
    /**
     * Cash from recompensa.presupuesto, set only when positive; it feeds the video button label,
     * the server registration and the final cash text.
     */
    private int reward;
    /**
     * Fallback figure shown as experience when the reward gives none.
     */
    private int victoryPoints;
    private Gson gson;

    public RetosResultadoPresenterImpl() {
        gson = new GsonBuilder().create();
    }

    @Override
    public void initialize() {
        // Runs first so squad data is normalised and challengeResult parsed before the teams are
        // read below.
        validateAndConvertJSONData(this.data);

        local = Data.getInstance(this.data).getJSONObject("local").toJSONObject();
        visitante = Data.getInstance(this.data).getJSONObject("visitante").toJSONObject();

        golesLocal = Data.getInstance(this.local).getInt("goles").toInt();
        golesVisitante = Data.getInstance(this.visitante).getInt("goles").toInt();

        // Order matters: status needs the goals above, and color, the texts, resources and
        // achievement check all read status.
        status = getStatus();
        color = getColor();

        if(isATournamentMatch) {
            view.setBackground(Config.cdn.getUrl(
                    "personalizada.bg_tournaments_" +
                    UserManager.getInstance()
                            .getUser()
                            .getFranchiseId() +
                    ".jpg"));
        }

        // A draw posts no ad event.
        if(VICTORIA == status) {
            EventBus.getDefault().post(new OnAdAction(AdAction.WIN_MATCH));
        } else if(DERROTA == status) {
            EventBus.getDefault().post(new OnAdAction(AdAction.LOST_MATCH));
        }

        loadTexts();
        loadResources();
        checkPlayGamesAchievements();
        view.loadTutorial(hasToLoadSpecialStep());
        view.loadTacticsButton(challengeResult, Lang.get("challenge_result", "see_tactic"));
    }

    @Override
    public void setView(BaseView view) {
        super.view = view;
        this.view = (RetosResultadoView) view;
    }

    @Override
    public void setData(JSONObject data, boolean isATournamentMatch, int victoryPoints){
        this.data = data;
        this.isATournamentMatch = isATournamentMatch;
        this.victoryPoints = victoryPoints;
    }

    private void loadTexts() {
        // This local shadows the reward field; the field is written as this.reward further down.
        JSONObject reward = Data.getInstance(data).getJSONObject("recompensa").toJSONObject();

        view.setPancartaText(getTextoPancartaFromResult());
        view.setContinuarText(Lang.get("comun", "continuar"));
        view.setHeaderSectionText(Lang.get("retos", "resumen_partido"));
        view.setShareText(Lang.get("comun", "compartir"));

        // Experience precedence is the reward's experiencia if positive, else victoryPoints if
        // positive, else hidden; e.g. experiencia 0 and victoryPoints 15 show +15.
        if(Data.getInstance(reward).getInt("experiencia").toInt() > 0) {
            view.showExperience();
            view.setExperienceText("+" + Functions.formatNumber(Data.getInstance(reward).getInt("experiencia").toInt()));
        } else {
            if (victoryPoints > 0) {
                view.showExperience();
                view.setExperienceText("+" + Functions.formatNumber(victoryPoints));
            } else {
                view.hideExperience();
            }
        }

        // A positive budget both shows the cash and may offer the video bonus; otherwise the video
        // button is hidden as well.
        if(Data.getInstance(reward).getInt("presupuesto").toInt() > 0) {
            this.reward = Data.getInstance(reward).getInt("presupuesto").toInt();
            view.showCash();
            view.setCashText("+" + Functions.formatNumber(this.reward));
            configureVideoRewardButton();
        } else {
            view.hideCash();
            view.hideVideoRewardButton();
        }

        view.setName1(Data.getInstance(local).getString("nombre").toString());
        view.setName2(Data.getInstance(visitante).getString("nombre").toString());

        view.setTeam1Value(Data.getInstance(local).getString("team_value").toString());
        view.setTeam2Value(Data.getInstance(visitante).getString("team_value").toString());

        view.setGoals1("" + Data.getInstance(local).getInt("goles").toInt());
        view.setGoals2("" + Data.getInstance(visitante).getInt("goles").toInt());
    }

    private void loadResources() {
        view.tintPancarta(color);

        view.setShield1Image(Config.cdn.getUrl(
                Functions.getTeamImgName(
                        Data.getInstance(local)
                                .getInt("id_franquicia")
                                .toInt())));

        view.setShield2Image(Config.cdn.getUrl(
                Functions.getTeamImgName(
                        Data.getInstance(visitante)
                                .getInt("id_franquicia")
                                .toInt())));

        view.setName1Mask();
        view.setName2Mask();

        view.tintContinueButton(color);

        view.loadGoals(data, local, visitante);

        changeFacebookShareVisibility();
    }

    private void configureVideoRewardButton() {
        Matches matches;
        int gold;
        String buttonText;

        matches = AdsManagerSingleton.getInstance()
                .getVideoRewards()
                .getSections()
                .getMatches();

        // When any condition fails the button is neither shown nor hidden here, so it keeps
        // whatever state the view gave it.
        if(matches != null &&
                matches.isEnabled() &&
                AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.MATCHES)) {

            // The bonus is the reward times the section's percentage, rounded; e.g. 1000 and 0.25
            // give 250, which replaces the $$$% token in the label.
            gold = Math.round(reward * matches.getExtraCashPct());
            buttonText = Lang.get("video_reward", "extra_cash_pct")
                    .replace("$$$%", gold + "");

            view.tintVideoRewardButton(Color.parseColor("#dfa11b"));
            view.setVideoRewardButtonText(buttonText);
            view.showVideoRewardButton();
        }
    }

    @Override
    public void onContinueClick() {
        view.closeFragment();
    }

    @Override
    public void onName1Click() {
        String json;

        // Stays null when the data has no local team, and the view receives that null.
        json = null;

        if(Data.getInstance(data).toJSONObject().has("local")) {
            json = Data.getInstance(data).getJSONObject("local").toJSONObject().toString();
        }

        // true marks the local side; onName2Click passes false for the visitor.
        view.goToDetailsFragment(true, json);
    }

    @Override
    public void onName2Click() {
        String json;

        json = null;

        if (Data.getInstance(data).toJSONObject().has("visitante")) {
            json = Data.getInstance(data).getJSONObject("visitante").toJSONObject().toString();
        }

        view.goToDetailsFragment(false, json);
    }

    @Override
    public void onShareClick() {
        String concept = Functions.replaceText(
                Lang.get("publicaciones", "concepto_reto_amigo"),
                Data.getInstance(local).getString("nombre").toString(),
                Data.getInstance(visitante).getString("nombre").toString(),
                golesLocal + " - " + golesVisitante);
        String descripcion = Lang.get("publicaciones", "descripcion_reto_amigo");
        String link = Config.config_appstore_url_twitter;
        // Config.lic is capped at 10000 for the image name, so 12000 selects
        // post_facebook_10000.jpg.
        String picture = Config.cdn.getUrl("personalizada.post_facebook_" + (Config.lic < 10000 ? Config.lic : 10000) + ".jpg");

        view.shareContent(link, descripcion, picture, concept, getOpponentId());
    }

    @Override
    public void onVideoRewardClick() {
        // Loading stays on until onError or a successful registration hides it.
        view.showLoading();
        view.attachVideoCallback(this);
        view.showVideoReward(VideoLocation.MATCHES, this);
    }

    @Override
    public void onReward(VideoLocation videoLocation, String placement, MetricData metricData) {
        // The registration uses the budget reward stored by loadTexts; the video callback is
        // detached once the reward arrives.
        new RegisterMatchesRewardVideoImpl().execute(metricData, this, reward);
        view.detachVideoCallback(this);
    }

    @Override
    public void onVideoLoaded() {
        // Hidden as soon as a video loads, so the button cannot start a second video.
        view.hideVideoRewardButton();
    }

    @Override
    public void onError() {
        view.hideVideoRewardButton();
        view.hideLoading();
        view.detachVideoCallback(this);
    }

    @Override
    public void onRegisterMatchesRewardVideo(JSONObject data) {
        Matches matches;

        matches = AdsManagerSingleton.getInstance()
                .getVideoRewards()
                .getSections()
                .getMatches();

        // The shown cash becomes base plus bonus, rounded as in configureVideoRewardButton; e.g.
        // 1000 with 0.25 shows +1250 before number formatting.
        view.setCashText("+" + Functions.formatNumber(reward + Math.round(reward * matches.getExtraCashPct())));
        view.hideLoading();
    }

    private void validateAndConvertJSONData(JSONObject data) {
        JSONObject local = Data.getInstance(data).getJSONObject("local").toJSONObject();

        // A team whose plantilla reads as an empty array gets it rebuilt from the object form by
        // convertJSONObjectToJSONArray; JSON errors are only printed.
        if(hasToConvertToJSONArray(local)) {
            try {
                local.put("plantilla", convertJSONObjectToJSONArray(local));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject visitante = Data.getInstance(data).getJSONObject("visitante").toJSONObject();

        if(hasToConvertToJSONArray(visitante)) {
            try {
                visitante.put("plantilla", convertJSONObjectToJSONArray(visitante));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The whole match JSON is parsed, so finger and tactics keys are read from its top level.
        challengeResult = gson.fromJson(data.toString(), ChallengeResult.class);
    }

    /**
     * Collects each value of the team's plantilla object into an array, in the order its key
     * iterator yields them.
     */
    private JSONArray convertJSONObjectToJSONArray(JSONObject team) {
        JSONObject pt = Data.getInstance(team).getJSONObject("plantilla").toJSONObject();
        JSONArray jsonArray = new JSONArray();
        Iterator jsonIterator;
        String key;

        jsonIterator = Data.getInstance(pt).toJSONObject().keys();

        while (jsonIterator .hasNext()) {
            key = (String) jsonIterator .next();
            jsonArray.put(Data.getInstance(pt).getJSONObject(key).toJSONObject());
        }

        return jsonArray;
    }

    private boolean hasToConvertToJSONArray(JSONObject object) {
        return Data.getInstance(object)
                .getJSONArray("plantilla")
                .toJSONArray()
                .length() == 0;
    }

    private int getColor() {
        switch(status) {
            case DERROTA:
                return Color.parseColor("#c42f44");
            case EMPATE:
                return Color.parseColor("#dfa11b");
            case VICTORIA:
                return Color.parseColor("#0e9869");
            // Any other status falls back to the victory green.
            default:
                return Color.parseColor("#0e9869");
        }
    }

    /**
     * Decides from the user's side: if the user is local, 2-1 is a win and 1-2 a loss; otherwise
     * the same scores flip, and equal goals are a draw. A user matching neither id is judged as
     * the visitor.
     */
    private int getStatus() {
        int id = Data.getInstance(local).getInt("id").toInt();
        boolean userIsLocal = id == UserManager.getInstance().getUser().getId();

        if(userIsLocal) {
            if(golesLocal > golesVisitante) {
                return VICTORIA;
            } else if(golesLocal < golesVisitante) {
                return DERROTA;
            }
        } else {
            if(golesLocal < golesVisitante) {
                return VICTORIA;
            } else if(golesLocal > golesVisitante) {
                return DERROTA;
            }
        }

        return EMPATE;
    }

    private String getTextoPancartaFromResult() {
        switch(status) {
            case DERROTA:
                return Lang.get("retos", "derrota");
            case EMPATE:
                return Lang.get("comun", "empate");
            case VICTORIA:
                return Lang.get("retos", "victoria");
            // Any other status gives an empty banner text.
            default:
                return "";
        }
    }

    private void checkPlayGamesAchievements() {
        // Tournament wins do not count toward the match victory achievement.
        if(status == VICTORIA && !isATournamentMatch) {
            view.syncMatchVictoryAchievement();
        }
    }

    private void changeFacebookShareVisibility() {
        boolean oponentIsFacebookFriend, showShare;

        showShare = (VICTORIA == status);

        oponentIsFacebookFriend = isOpponentFacebookFriend(getOpponentId());

        // Share shows only for a win against an opponent found in the Facebook in-game friends
        // map, and never in tournaments.
        view.setShareVisibility(showShare && oponentIsFacebookFriend && !isATournamentMatch);
    }

    private int getOpponentId() {
        JSONObject team;
        boolean userIsLocal;

        // The opponent is visitante when the user is local and local otherwise, using the same id
        // test as getStatus.
        userIsLocal = Data.getInstance(local).getInt("id").toInt() == UserManager.getInstance().getUser().getId();
        team = Data.getInstance(userIsLocal ? visitante : local)
                .toJSONObject();

        return Data.getInstance(team)
                .getInt("id")
                .toInt();
    }

    private boolean isOpponentFacebookFriend(int userId) {
        // A non-null entry under the opponent's id in the in-game friends map means friend.
        return UserManager.getInstance().getFacebookInGameFriends().get(userId) != null;
    }

    private boolean hasToLoadSpecialStep() {
        // True when the tutorial counts fewer than one played tournament round; the special step
        // also needs a tournament match and an undone tutorial sequence.
        boolean tournamentRoundPlayed = TutorialManager.getInstance().getTournamentRoundPlayed() < 1;

        return isATournamentMatch && tournamentRoundPlayed && TutorialManager.getInstance().hasUndoneSequence();
    }
}
