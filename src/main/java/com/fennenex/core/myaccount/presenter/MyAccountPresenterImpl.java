/*
 * Runs the account screen and its team-name change. initialize casts the inherited view to
 * MyAccountView, sets up the view, and shows or hides the change button. The user then clicks,
 * confirms and edits. When editing is done, the interactor is called only if the text differs from
 * the name captured at click time. The presenter is its own ChangeTeamName callback, so success
 * hides loading and the button.
 */
package com.fennenex.core.myaccount.presenter;

import com.fennenex.core.myaccount.interactor.ChangeTeamName;
import com.fennenex.core.myaccount.view.MyAccountView;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;

import javax.inject.Inject;

public class MyAccountPresenterImpl extends BasePresenterImpl implements MyAccountPresenter, ChangeTeamName.ChangeTeamNameCallback {

    private ChangeTeamName changeTeamName;
    private MyAccountView myAccountView;
    private String currentTeamNameText;

    @Inject
    MyAccountPresenterImpl(ChangeTeamName changeTeamName){
        this.changeTeamName = changeTeamName;
    }

    @Override
    public void initialize() {
        myAccountView = (MyAccountView) view;
        myAccountView.initSections();
        myAccountView.setInitialTexts();
        myAccountView.setInitialColors();
        myAccountView.initEasterEgg();

        setupChangeTeamNameButton();

        myAccountView.loadAd();
    }

    private void setupChangeTeamNameButton() {
        if (haveToShowTeamNameChangeButton())
            myAccountView.showChangeTeamNameButton();
        else
            myAccountView.hideChangeTeamNameButton();
    }

    private boolean haveToShowTeamNameChangeButton() {
        // The button shows only when the user still has the default team name and Config.lic
        // equals 10000; if either condition is false, it is hidden.
        return UserManager.getInstance().getUser().hasDefaultTeamName() && Config.lic == 10000;
    }

    @Override
    public void onChangeTeamNameButtonClick(String currentTeamNameText) {
        // Stores the name as it was at click time. nameHasChangedAfterEditing compares against it,
        // so this must run before onChangeTeamNameEditingDone or that check meets a null field.
        this.currentTeamNameText = currentTeamNameText;
        myAccountView.showChangeTeamNameConfirmationDialog();
    }

    @Override
    public void onChangeTeamNameConfirmed() {
        myAccountView.enableTeamNameEditionMode();
    }

    @Override
    public void onChangeTeamNameEditingDone(String currentTeamNameText) {
        if (nameHasChangedAfterEditing(currentTeamNameText)) {
            myAccountView.showLoading();
            changeTeamName.execute(currentTeamNameText, this);
        }

        // Edit mode is turned off whether or not a request was sent; for an unchanged name no
        // loading is shown and no request goes out.
        myAccountView.disableTeamNameEditionMode();
    }

    @Override
    public void onEventUpdateBanner() {
        myAccountView.loadAd();
    }

    private boolean nameHasChangedAfterEditing(String currentTeamNameText) {
        return !this.currentTeamNameText.equals(currentTeamNameText);
    }

    @Override
    public void onTeamNameChanged() {
        myAccountView.hideLoading();
        myAccountView.hideChangeTeamNameButton();
    }


}
