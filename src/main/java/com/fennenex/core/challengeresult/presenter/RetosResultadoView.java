/*
 * View side of the match result screen, driven by RetosResultadoPresenterImpl: text and image
 * setters, show and hide toggles for experience, cash and the reward video button, plus
 * navigation, sharing and tutorial hooks. The setters numbered 1 are used for the local team and
 * those numbered 2 for the visitor.
 */
package com.fennenex.core.challengeresult.presenter;

import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.core.challengeresult.model.ChallengeResult;
import com.fennenex.presenter.BaseView;

import org.json.JSONObject;

public interface RetosResultadoView extends BaseView {
	void loadTacticsButton(ChallengeResult data, String buttonText);
	void setBackground(String url);
	void loadGoals(JSONObject data, JSONObject local, JSONObject visitante);
	void setPancartaText(String pancarta);
	void setContinuarText(String text);
	void setHeaderSectionText(String text);
	void setShareText(String text);
	void showExperience();
	void hideExperience();
	void setExperienceText(String text);
	void showCash();
	void hideCash();
	void setCashText(String text);
	void setGoals1(String goals);
	void setGoals2(String goals);
	void setName1Mask();
	void setName2Mask();
	void setName1(String goals);
	void setName2(String goals);
	void setTeam1Value(String value);
	void setTeam2Value(String value);
	void tintPancarta(int color);
	void tintContinueButton(int color);
	void setShield1Image(String url);
	void setShield2Image(String url);
	void closeFragment();
	void setShareVisibility(boolean visibility);
	/**
	 * The flag is true for the local team; json may be null when that team is missing.
	 */
	void goToDetailsFragment(boolean local, String json);
	void shareContent(String link, String descripcion, String picture, String concept, int opponentId);
	/**
	 * The presenter attaches itself with attachVideoCallback before calling this and detaches once
	 * a reward or error arrives.
	 */
	void showVideoReward(VideoLocation location, VideoCallback callback);
	void setVideoRewardButtonText(String text);
	void showVideoRewardButton();
	void tintVideoRewardButton(int color);
	void hideVideoRewardButton();
	void attachVideoCallback(VideoCallback callback);
	void detachVideoCallback(VideoCallback callback);
	void syncMatchVictoryAchievement();
	void loadTutorial(boolean special);
}
