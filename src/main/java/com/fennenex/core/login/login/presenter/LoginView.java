/*
 * Declares what a login screen offers to the code that drives it: toggling the opt-in checkbox,
 * switching between a box cover and a special-edition cover and animating their layers, showing
 * menus and the premium-code and legal dialogs, starting the Facebook login, and moving to later
 * screens. Besides these commands, it supplies app and device details through getters and accepts
 * remote JSON texts, so the driving code can work through this contract instead of through Android
 * views.
 */
package com.fennenex.core.login.login.presenter;

import android.text.SpannableString;
import android.text.Spanned;

import com.fennenex.core.login.login.customviews.premiumdialog.presenter.PremiumDialogPresenter;
import com.fennenex.core.login.login.model.LoadGameConfigurationResponse;
import com.fennenex.presenter.BaseView;
import com.fennenex.view.helplayer.model.HelpType;

import org.json.JSONObject;

public interface LoginView extends BaseView
{
    void setLangResources();
    void setOptinChecked();

    boolean isOptinChecked();

    /**
     * These select one of two cover layouts; the box animations below belong to the first, and the
     * special-edition animations and image setters belong to the second.
     */
    void setBoxView();
    void setSpecialEditionView();

    void removeAllViews();
    void hideFirstMenu();
    void showFirstMenu();
    void showPersonalDataInfo(HelpType helpType);
    void initGameAnalytics();
    void showFTBButton();
    void hideFTBHidden();

    /**
     * Passing the callback through the view lets the premium-code dialogs report back to whoever
     * supplied it.
     */
    void setPremiumDialogCallback(PremiumDialogPresenter.Callback callback);
    void showPremiumAskCodeDialog();
    void showPremiumTimedOutAskCodeDialog();

    void removeCoverListener();
    void checkPermissions(LoadGameConfigurationResponse responseData);
    void showAcceptLegalMessageDialog(String title, SpannableString text, String txtNo,
                                      String txtYes, String urlYes);
    void launchFacebookSDKLoginProcess();
    void fetchUserProfile();
    /**
     * Each animation takes a start delay and a duration, so a caller can stagger the cover layers
     * by giving them different delays.
     */
    void animateBoxBackground(int initialDelay, int duration);
    void animateBoxLines(int initialDelay, int duration);
    void animateBoxShine(int initialDelay, int duration);
    void animateBoxLiveFootball(int initialDelay, int duration);
    void animateBoxFootballer(int initialDelay, int duration);
    void animateBoxLogo(int initialDelay, int duration);
    void animateBoxFadeOffBackground(int initialDelay, int duration);
    void animateBoxFadeOffLines(int initialDelay, int duration);
    void animateBoxFadeOffKeep(int initialDelay, int duration);
    void animateBoxFadeOffFootballer(int initialDelay, int duration);
    void animateBoxFadeOffLogo(int initialDelay, int duration);
    void animateSpecialEditionCoverPlayers(int initialDelay, int duration);
    void animateSpecialEditionCoverBar(int initialDelay, int duration);
    void animateSpecialEditionShield(int initialDelay, int duration);
    void animateSpecialEditionTeamShield(int initialDelay, int duration);
    void animateSpecialEditionLogo(int initialDelay, int duration);
    void startCoverTimer(int delay);
    void fadeOutSpecialEditionCoverShield();
    void hideSpecialEditionCoverPlayers();
    void hideSpecialEditionCoverLogo();
    void hideSpecialEditionCoverOfficial();
    /**
     * Cover images arrive as URL strings, so callers pass image locations rather than bundled
     * resources.
     */
    void setPlayersImage(String imageUrl);
    void setBarImage(String imageUrl);
    void setShieldImage(String imageUrl);
    void setTeamShieldImage(String imageUrl);
    void setLogoImage(String imageUrl);
    void setAccountLoginText(String loginText);
    void setPlayAsGuestText(String guestPlayText);
    void setRegisterWithFacebookText(String socialRegisterText);
    void setCancelText(String cancelText);
    void setFacebookText(String facebookText);
    void setFTBAccountText(String ftbAccountText);
    void setSocialButtonColor(int socialButtonColor);
    void setOptinText(Spanned optinTxt);
    void launchDownloadImageService(String downloadImageService, String fileName, String imagePath);
    void launchLeagueSelector();
    void hideSecondMenu();
    void showSecondMenu();
    void showTeamPresentation();
    void launchMainActivity(int isLoaded);
    /**
     * These getters hand app version, update markers, image prefix, device details and license to
     * the caller through the view, so it needs no platform access of its own.
     */
    String getAppVersion();
    String getUpdateTexts();
    String getImagePrefix();
    String getUpdateImages();
    String getDeviceModel();
    String getDeviceUid();
    String getDeviceScreen();
    String getDeviceMaker();
    int getLicense();


    /**
     * Takes remote texts as a JSON object together with an update string of the same type that
     * getUpdateTexts returns.
     */
    void initTextsFromRemote(JSONObject res, String updateTexts);
}
