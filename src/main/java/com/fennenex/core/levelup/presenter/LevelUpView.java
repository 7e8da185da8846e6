/*
 * Lists the operations the level-up presenter calls on its screen: setting localized texts,
 * toggling the two player containers, loading images and bonus data, and managing the loading
 * state, the info dialog and the reward video. loadVideo registers a VideoCallback, and
 * detachVideoCallback later removes it.
 */
package com.fennenex.core.levelup.presenter;

import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.core.levelup.model.Section;

import org.json.JSONObject;

public interface LevelUpView
{
	void setDesbloqueadoText(String text);
	void setConseguidoText(String text);
	void setContinueButtonText(String text);
	void setLevelObtainedText(String text);
	void hidePlayerContainer();
	void hideSpecialEditionPlayersContainer();
	void loadPlayerLevelUpShirt();
	void showPlayerContainer();
	void showSpecialEditionPlayersContainer();
	void loadLevelUpPlayerFranchise();
	void loadHighlights();
	void loadTitleBackground();
	void loadBackground();
	void loadPlayerLevelUp();
	void setUnlockText(String text);
	void updateRewardText(String text);
	void setGoToButtonListener(Section section);
	void loadAward(JSONObject jData);
	void loadExtraBonus(JSONObject jData);
	void hideLoading();
	void showLoading();
	void hideExtraBonusButton();
	void detachVideoCallback(VideoCallback callback);
	/**
	 * The presenter passes itself here and detaches itself in onReward or onError.
	 */
	void loadVideo(VideoLocation location , VideoCallback callback);
	void showInfoDialog(String description);
}
