/*
 * Drives the second reputation screen from the GetReputationDataResponse handed over by the first
 * screen. initialize sets the title, button and subtitle, a reputation label chosen by category
 * and three prize lines, then starts the progress and star animations keyed to that category.
 * Continue turns the raw JSON of the response into a string through Data, passes it to
 * Functions.encriptar_chorizo with the configured key, and sends the result with
 * SetUserReputation. A successful reply moves the view to the third screen.
 */
package com.fennenex.core.reputation.presenter;

import com.fennenex.core.R;
import com.fennenex.core.reputation.interactor.SetUserReputation;
import com.fennenex.core.reputation.model.GetReputationDataResponse;
import com.fennenex.core.reputation.model.SetUserReputationResponse;
import com.fennenex.core.reputation.view.SecondReputationScreenView;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import javax.inject.Inject;

public class SecondReputationScreenPresenterImpl extends BasePresenterImpl implements SecondReputationScreenPresenter,
                                                                                     SetUserReputation.SetUserReputationCallback {

    //region members

    private SecondReputationScreenView secondReputationScreenView;
    /**
     * Must be set through setReputationData before initialize, which reads it and its nested data
     * and prizes with no null checks.
     */
    private GetReputationDataResponse reputationData;

    private SetUserReputation setUserReputation;

    //endregion

    //region constructors

    @Inject SecondReputationScreenPresenterImpl(SetUserReputation setUserReputation) {
        this.setUserReputation = setUserReputation;
    }

    //endregion

    //region getters & setters

    @Override
    public void setReputationData(GetReputationDataResponse reputationData) {
        this.reputationData = reputationData;
    }

    //endregion

    //region implemented methods

    @Override
    public void initialize() {
        secondReputationScreenView = (SecondReputationScreenView) view;

        setInitialTexts();
        setInitialColors();
        postInitialAnimations();
    }

    //endregion

    private void setInitialTexts() {
        secondReputationScreenView.setScreenTitle(Lang.get(R.string.reputation_reputacionmanager));
        secondReputationScreenView.setContinueButtonText(Lang.get(R.string.common_btnAccept));
        secondReputationScreenView.setSubtitle(Lang.get(R.string.reputation_disfrutaPremios));

        secondReputationScreenView.setReputationTypeText(getReputationTypeText());
        // Each prize line swaps every $$$ in the localized template for the number formatted by
        // Functions.formatNumber. String.replace changes all occurrences, not just the first.
        secondReputationScreenView.setCashPrizeText(Lang.get(R.string.reputation_bonusCash).replace("$$$", Functions.formatNumber(reputationData.getReputationData().getPrizes().getCash())));
        secondReputationScreenView.setCoinsPrizeText(Lang.get(R.string.reputation_bonusShields).replace("$$$", Functions.formatNumber(reputationData.getReputationData().getPrizes().getCoins())));
        secondReputationScreenView.setPlayersPrizeText(Lang.get(R.string.reputation_bonusPlayer).replace("$$$", Functions.formatNumber(reputationData.getReputationData().getPrizes().getNumPlayers())));
    }

    private String getReputationTypeText() {
        // Categories 1 to 4 map to bronze, silver, gold and champion. Any other value, such as 5
        // or 0, falls through to master.
        switch (reputationData.getReputationData().getCategory()) {
            case 1 : return Lang.get(R.string.reputation_bronzeReputation);
            case 2 : return Lang.get(R.string.reputation_silverReputation);
            case 3 : return Lang.get(R.string.reputation_goldReputation);
            case 4 : return Lang.get(R.string.reputation_championReputation);
            default : return Lang.get(R.string.reputation_masterReputation);
        }
    }

    private void setInitialColors() {
        secondReputationScreenView.tintScreenTitle();
    }

    private void postInitialAnimations() {
        // The same category drives both the progress mask and the star animation, so they match
        // the label set in setInitialTexts.
        int category = reputationData.getReputationData().getCategory();

        secondReputationScreenView.postProgressMaskAnimation(category);
        secondReputationScreenView.hideStars();
        secondReputationScreenView.postStarAnimation(category);
    }

    //region callbacks

    @Override
    public void onContinueButtonClick() {
        // Built from the JSON object stored through setRawCode, not from the parsed ReputationData
        // fields.
        String chorizo = Functions.encriptar_chorizo(Data.getInstance(reputationData.getRaw())
                                                         .toJSONObject()
                                                         .toString(), Config.config_private_key_chorizo);
        setUserReputation.execute(chorizo, this);
    }

    @Override
    public void onReputationSet(SetUserReputationResponse response) {
        // This is the only path to the third screen, and the response content is not read.
        secondReputationScreenView.moveToThirdReputationScreen();
    }

    //endregion
}
