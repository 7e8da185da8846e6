/*
 * Drives the level-up screen from the user's level-up JSON and runs the extra-bonus video flow.
 * initialize fills the view. A click starts a video whose callbacks arrive here: a reward detaches
 * the callback and registers the reward through the interactor, and the interactor's reply updates
 * the shown reward. Every callback returns early once onDestroyView has cleared the view.
 */
package com.fennenex.core.levelup.presenter;

import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.core.levelup.interactor.LevelUpRegisterOptinVideoReward;
import com.fennenex.core.levelup.interactor.LevelUpRegisterOptinVideoRewardImpl;
import com.fennenex.core.levelup.model.Section;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;

import org.json.JSONObject;

public class LevelUpPresenterImpl extends BasePresenterImpl implements LevelUpPresenter , VideoCallback , LevelUpRegisterOptinVideoReward.Callback
{
    private JSONObject jLevelUp;
    private LevelUpView view;
    /**
     * Cached by initialize so later queries do not read the JSON again.
     */
    private boolean isUnlockedSection = false;

    @Override
    public void initialize()
    {
        // Requires the base view to be set, and to be a LevelUpView, before initialize runs.
        view = (LevelUpView) super.view;

        jLevelUp = UserManager.getInstance().getUser().getLevelUp();

        final boolean isSpecialEdition = Config.lic >= 10000;

        // Each branch shows one of the two player containers and hides the other.
        if(isSpecialEdition)
            loadFakeLicenseResources();
        else
            loadNormalLicense();

        loadTexts();
        loadResources();

        // This check and loadUnlockedSection both read desbloqueado.referencia. An unknown
        // reference gives NONE and skips the unlock text and button setup.
        isUnlockedSection = hasUnlockedSection();

        if(isUnlockedSection)
            loadUnlockedSection();
    }

    @Override
    public boolean isUnlockedSection()
    {
        return isUnlockedSection;
    }

    @Override
    public void onExtraBonusClick()
    {
        // Starts loading with this presenter as the callback. The loading indicator is hidden
        // again by onVideoLoaded or onError.
        view.showLoading();
        view.loadVideo(VideoLocation.LEVEL_UP , this);
    }

    // Private methods --------------------------------------------------------------------------------------------------------------

    private void loadFakeLicenseResources()
    {
        view.showPlayerContainer();
        view.hideSpecialEditionPlayersContainer();
        view.loadPlayerLevelUpShirt();
    }

    private void loadNormalLicense()
    {
        view.hidePlayerContainer();
        view.showSpecialEditionPlayersContainer();
        view.loadLevelUpPlayerFranchise();
    }

    private void loadTexts()
    {
        view.setConseguidoText(Lang.get("levelup", "has_conseguido"));
        view.setDesbloqueadoText(Lang.get("levelup", "has_desbloqueado"));
        view.setContinueButtonText(Lang.get("comun", "continuar"));
        view.setLevelObtainedText(String.format("%s %s", Lang.get("comun", "nivel"), UserManager.getInstance().getUser().getLevel()));
    }

    private void loadResources()
    {
        view.loadHighlights();
        view.loadTitleBackground();
        view.loadBackground();
        view.loadPlayerLevelUp();
        view.loadAward(Data.getInstance(jLevelUp).getJSONObject("bonus").toJSONObject());
        view.loadExtraBonus(Data.getInstance(jLevelUp).getJSONObject("bonus").toJSONObject());
    }

    private void loadUnlockedSection()
    {
        // For the reference "socios" the section is FANS and the text comes from the Lang key
        // seccion/socios. NONE yields an empty text.
        final Section section = Section.getSection(Data.getInstance(jLevelUp).getJSONObject("desbloqueado").getString("referencia").toString());
        final String unlockedText = Section.LEAGUE == section ? Lang.get("seccion", "liga") :
                Section.FANS == section ? Lang.get("seccion", "socios") :
                        Section.IMPROVE_PLAYER == section ? Lang.get("seccion", "mejorar_jugador") :
                                Section.TOURNAMENTS == section ? Lang.get("seccion", "torneos") : "";

        view.setUnlockText(unlockedText);
        view.setGoToButtonListener(section);
    }

    private boolean hasUnlockedSection()
    {
        return Section.NONE != Section.getSection(Data.getInstance(jLevelUp).getJSONObject("desbloqueado").getString("referencia").toString());
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Cleared so that the asynchronous video and interactor callbacks below return early once
        // the view is gone.
        view = null;
    }

    @Override
    public void onReward(VideoLocation location , String adTag , MetricData metricData)
    {
        if(view == null)return;

        view.detachVideoCallback(this);

        // The ad's metric data is passed unchanged to the interactor, which reports back to this
        // presenter.
        new LevelUpRegisterOptinVideoRewardImpl().execute(metricData , this);
    }

    @Override
    public void onVideoLoaded()
    {
        if(view == null)return;

        // The button is hidden here and in onError, and this presenter never shows it again.
        view.hideExtraBonusButton();
        view.hideLoading();
    }

    @Override
    public void onError()
    {
        if(view == null)return;

        view.hideExtraBonusButton();
        view.detachVideoCallback(this);
        view.hideLoading();
        view.showInfoDialog(Lang.get("shieldcash" , "videos_no_disponibles"));
    }

    @Override
    public void onLevelUpRegisterOptinVideoReward(JSONObject data)
    {
        if(view == null)return;

        // The displayed total is recomputed locally from bonus.cantidad and the level-up
        // extra-coins percentage. With cantidad 100 and a percentage of 0.25, extra is round(25.0)
        // = 25 and the text is "+125".
        final int amount = Data.getInstance(Data.getInstance(jLevelUp).getJSONObject("bonus").toJSONObject()).getInt("cantidad").toInt();
        final long extra = Math.round((amount * AdsManagerSingleton.getInstance().getVideoRewards().getSections().getLevelUp().getExtraCoinsPct()));
        final long number = amount + extra;
        final String text = "+".concat(String.valueOf(number));
        view.updateRewardText(text);
    }
}
