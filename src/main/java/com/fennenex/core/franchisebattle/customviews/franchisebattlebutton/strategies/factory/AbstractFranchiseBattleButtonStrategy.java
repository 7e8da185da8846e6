/*
 * Base class for the button strategies. It keeps the button data passed in at construction so
 * subclasses can read it. Its default click response asks the view to launch the franchise battle,
 * and any subclass can override that.
 */
package com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.factory;

import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.presenter.FranchiseBattleButtonView;
import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.FranchiseBattleButtonStrategy;
import com.fennenex.core.franchisebattle.model.FranchiseBattleButtonData;

public abstract class AbstractFranchiseBattleButtonStrategy implements FranchiseBattleButtonStrategy{
    protected FranchiseBattleButtonData data;
    public AbstractFranchiseBattleButtonStrategy(FranchiseBattleButtonData data){
        this.data = data;
    }

    @Override
    public void onButtonClick(FranchiseBattleButtonView view) {
        view.launchFranchiseBattle();
    }
}
