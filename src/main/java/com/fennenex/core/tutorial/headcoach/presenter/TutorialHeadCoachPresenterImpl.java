/*
 * Step logic for the head-coach tutorial. On each action step it either places an arrow on a
 * screen control, points at the team tab, or skips ahead when the user is already past that point.
 * Taps on the head-coach button or team tab advance and close the tutorial only when the real
 * control handled the touch. Hiring advances and loads the next step without closing.
 */
package com.fennenex.core.tutorial.headcoach.presenter;

import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;

public class TutorialHeadCoachPresenterImpl extends TutorialBasePresenterImpl implements TutorialHeadCoachPresenter
{
    private TutorialHeadCoachView view;

    public TutorialHeadCoachPresenterImpl(TutorialNavigator navigator)
    {
        super(navigator);
    }

    @Override
    public void initialize()
    {
        super.initialize();
        view = (TutorialHeadCoachView) super.view;
        loadStep();
    }

    @Override
    protected void doRewardAction(){}

    @Override
    protected void doActionStep()
    {
        // Steps with tab bar 0 get an on-screen arrow chosen by index. Other steps point at the
        // team tab unless the team or hire screen is already current; in that case the step is
        // skipped and the next one loaded.
        if(sequence.getCurrentStep().getTabbar() == 0)
            placeArrow();
        else if(view.hasMoveArrowToTeam())
            moveArrowToTeam();
        else
        {
            sequence.moveToNextStep();
            loadStep();
        }
    }

    @Override
    protected void doMessageStepActions(){}

    private void placeArrow()
    {
        int stepIndex = sequence.getCurrentStep().getIndex();

        // Only indexes 2 and 4 place an arrow; any other index with tab bar 0 does nothing here.
        if(stepIndex == 2)
        {
            if(view.hasMoveArrowToHeadCoach())
                view.moveArrowToHeadCoach();
            else
            {
                sequence.moveToNextStep();
                loadStep();
            }
        }
        else if(stepIndex == 4)
            view.moveArrowToHire();
    }

    @Override
    public void onHomeClicked(boolean hadBeenClicked){}

    @Override
    public void onTeamClicked(boolean hadBeenClicked)
    {
        if(!hadBeenClicked)
            return;

        nextStepOrSequence();
        navigator.closeTutorial();
    }

    @Override
    public void onFinancesClicked(boolean hadBeenClicked){}

    @Override
    public void onShopClicked(boolean hadBeenClicked){}

    @Override
    public void onMoreClicked(boolean hadBeenClicked){}

    @Override
    public void onHeadCoachClicked(boolean hadBeenClicked)
    {
        if(!hadBeenClicked)
            return;

        nextStepOrSequence();
        navigator.closeTutorial();
    }

    @Override
    public void onHireClicked()
    {
        nextStepOrSequence();
        loadStep();
    }

}
