/*
 * Drives the first reputation screen. On initialize it reads the current user's reputation and, if
 * the status is not 615, asks the view to close. Otherwise it fills the texts, tints the title and
 * shows either a game picker or the single game. Continue takes the user and game ids from the
 * picked or only game and requests reputation data through GetReputationData, with this presenter
 * as callback. While that request runs, Config.ticket is blank and its old value sits in
 * ticketAux; each of the three callbacks here restores it before moving on or handing errors to
 * the base class.
 */
package com.fennenex.core.reputation.presenter;

import com.fennenex.connect.ServerResponse;
import com.fennenex.core.R;
import com.fennenex.core.reputation.interactor.GetReputationData;
import com.fennenex.core.reputation.model.GetReputationDataResponse;
import com.fennenex.core.reputation.view.FirstReputationScreenView;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.model.Reputation;
import com.fennenex.data.user.model.ReputationGame;
import com.fennenex.presenter.BasePresenterImpl;

import java.util.List;

import javax.inject.Inject;

public class FirstReputationScreenPresenterImpl extends BasePresenterImpl implements FirstReputationScreenPresenter,
                                                                                     GetReputationData.GetReputationDataCallback {

    //region members

    private FirstReputationScreenView firstReputationScreenView;
    /**
     * Taken from UserManager in checkReputationStatus. Every later method here dereferences it, so
     * initialize must run before onContinueButtonClick.
     */
    private Reputation userReputation;

    /**
     * Holds Config.ticket from the continue click until one of the callbacks writes it back.
     */
    private String ticketAux;

    private GetReputationData getReputationData;

    //endregion

    //region constructors

    @Inject FirstReputationScreenPresenterImpl(GetReputationData getReputationData) {
        this.getReputationData = getReputationData;
    }

    //endregion

    //region implemented methods

    @Override
    public void initialize() {
        firstReputationScreenView = (FirstReputationScreenView) view;

        // Must run first because it sets userReputation, which the later steps and
        // onContinueButtonClick read. Closing the screen skips the steps after it.
        checkReputationStatus();
        // A status other than 615 has already asked the view to close, so no texts, colors or
        // games are set up.
        if (615 != userReputation.getStatus()) {
            return;
        }
        setInitialTexts();
        setInitialColors();
        displayScreenVersion();
    }

    //endregion

    private void checkReputationStatus() {
        userReputation = UserManager.getInstance().getUser().getReputation();

        // This test and the one in initialize must use the same value; otherwise the screen could
        // be closed yet still filled, or stay open and empty.
        if (615 != userReputation.getStatus()) {
            firstReputationScreenView.closeReputationScreen();
        }
    }

    private void setInitialTexts() {
        firstReputationScreenView.setScreenTitle(Lang.get(R.string.reputation_welcomeback));
        firstReputationScreenView.setSubtitle(Lang.get(R.string.reputation_thanks_playing));
        firstReputationScreenView.setContinueButtonText(Lang.get(R.string.common_continue));
    }

    private void setInitialColors() {
        firstReputationScreenView.tintScreenTitle();
    }

    private void displayScreenVersion() {
        List<ReputationGame> games = userReputation.getGames();

        // With two or more games the view gets the whole list for a picker. With one it gets that
        // game alone, which requires the list to hold at least one entry for get(0).
        if (isMultilicense()) {
            firstReputationScreenView.displayMultilicenseVersion(games);
        } else {
            firstReputationScreenView.displaySingleLicenseVersion(games.get(0));
        }
    }

    //region callbacks

    @Override
    public void onContinueButtonClick() {
        int gameId;
        int userId;
        // Config.ticket stays empty while the request runs. It is put back when the data or an
        // error arrives.
        ticketAux = Config.ticket;
        Config.ticket = "";

        // The ids follow the version displayScreenVersion showed: the game picked in the
        // multilicense view, or the only game otherwise.
        if (isMultilicense()) {
            ReputationGame multilicenseSelectedGame = firstReputationScreenView.getMultilicenseSelectedGame();

            gameId = multilicenseSelectedGame.getGameId();
            userId = multilicenseSelectedGame.getUserId();
        } else {
            gameId = userReputation.getGames().get(0).getGameId();
            userId = userReputation.getGames().get(0).getUserId();
        }

        // The reply arrives on one of the three callbacks below, and all of them restore the
        // ticket.
        getReputationData.execute(userReputation.getWebservice(), userId, gameId, this);
    }

    //endregion

    @Override
    public void onReputationDataReceived(GetReputationDataResponse response) {
        Config.ticket = ticketAux;
        firstReputationScreenView.moveToSecondReputationScreen(response);
    }

    @Override
    public void onConnectionError(boolean showLoading, String msgError) {
        Config.ticket = ticketAux;
        super.onConnectionError(showLoading, msgError);
    }

    @Override
    public void onStatusServerError(ServerResponse serverResponse) {
        Config.ticket = ticketAux;
        super.onStatusServerError(serverResponse);
    }

    //region helper methods

    private boolean isMultilicense() {
        // Two or more games count as multilicense. For example, size 2 gives true, and size 1 or 0
        // gives false.
        return userReputation.getGames().size() > 1;
    }

    //endregion

}
