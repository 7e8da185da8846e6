/*
 * Runs the shop tutorial steps. It reads the current step from the inherited sequence, asks the
 * view to move the arrow toward the shop, power-ups or equipment, and advances the sequence when
 * the view calls back. A step that needs no arrow is skipped by moving to the next step and
 * loading it again.
 */
package com.fennenex.core.tutorial.shop.presenter;

import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;

public class TutorialShopPresenterImpl extends TutorialBasePresenterImpl
                                         implements TutorialShopPresenter {

    private TutorialShopView view;

    public TutorialShopPresenterImpl(TutorialNavigator navigator){
        super(navigator);
    }

    @Override
    public void initialize(){
        super.initialize();
        // The base initialize must run first because it sets the inherited view, which is then
        // narrowed to TutorialShopView for the shop-only calls.
        view = (TutorialShopView) super.view;
        loadStep();
    }

    @Override
    protected void doMessageStepActions(){}

    @Override
    protected void doRewardAction() {
        view.closeShopFragment();
    }

    @Override
    protected void doActionStep() {
        // Tabbar 0 places an arrow inside the shop. Any other value first points to the shop, or
        // skips the step when the view reports that no move is needed.
        if(sequence.getCurrentStep().getTabbar() == 0){
            placeArrow();
        }else{
            if(view.hasToMoveArrowToShop()){
                view.moveArrowToShop();
            }else{
                sequence.moveToNextStep();
                loadStep();
            }
        }
    }

    private void placeArrow() {
        int stepIndex = sequence.getCurrentStep().getIndex();
        // Only step indexes 2 and 4 place an arrow; any other index does nothing here.
        if(stepIndex == 2){
            if(view.hasToMoveArrowToPowerUps()){
                view.moveArrowToPowerUps();
            }else{
                sequence.moveToNextStep();
                loadStep();
            }
        }else if(stepIndex == 4){
            view.moveArrowToEquipment();
        }
    }

    @Override
    public void onHomeClicked(boolean isTouchEventDispatched) {

    }

    @Override
    public void onTeamClicked(boolean isTouchEventDispatched) {

    }

    @Override
    public void onFinancesClicked(boolean isTouchEventDispatched) {

    }

    @Override
    public void onMoreClicked(boolean isTouchEventDispatched) {

    }

    @Override
    public void onShopClicked(boolean isTouchEventDispatched) {
        nextStepOrSequence();
        navigator.closeTutorial();
    }

    @Override
    public void onArrowMovedToPowerUps() {
        view.configPowerUpsButton();
    }

    @Override
    public void onPowerUpsButtonClick(boolean isTouchEventDispatched){
        // A tap that the forwarded button did not consume leaves the step unchanged.
        if(!isTouchEventDispatched) return;
        nextStepOrSequence();
        navigator.closeTutorial();
    }

    @Override
    public void onEquipmentPurchased() {
        nextStepOrSequence();
        loadStep();
    }

    @Override
    public void onArrowMovedToEquipment() {
        view.configEquipmentButton();
    }

}
