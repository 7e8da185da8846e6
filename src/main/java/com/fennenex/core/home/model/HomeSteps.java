/*
 * Builds the ordered list of steps the home screen goes through and walks it with a pointer. The
 * constructor reads user, tutorial and deep link state once, so later changes to that state do not
 * alter the list. Callers read getCurrentStep and call moveToNextStep when a step finishes.
 */
package com.fennenex.core.home.model;

import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.deeplink.model.DeepLink;
import com.fennenex.data.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class HomeSteps {

    private List<HomeStep> list;
    /**
     * Index into list. It only grows, so once it passes the end, getCurrentStep keeps returning
     * NONE.
     */
    private int pointer;


    public HomeSteps(boolean isPlanetInfoTutorial, boolean isTapjoyConfigured) {
        list = new ArrayList<>();
        pointer = 0;

        boolean isDailyBonusTutorial = isDailyBonusTutorial();
        boolean isPlanetLevelUp = UserManager.getInstance().getUser().getPlanetLevelUp() != null;

        if (isPlanetLevelUp) {
            list.add(HomeStep.PLANET_LEVEL_UP);
        }

        // League results always come next, after any planet level-up; they load the league info
        // that the planet info tutorial needs, so it follows them.
        list.add(HomeStep.LEAGUE_MATCH_RESULT);
        list.add(HomeStep.LEAGUE_SEASON_RESULT);

        if (isPlanetInfoTutorial) {
            list.add(HomeStep.PLANET_INFO_TUTORIAL);
        }

        boolean existDeepLink = DeepLink.getInstance().hasDeepLink();

        list.add(HomeStep.DAILY_BONUS);
        // A pending tutorial of another type gets its own step, a pending daily bonus tutorial
        // ends the list at DAILY_BONUS, and otherwise a deep link replaces the points, newspaper
        // and Tapjoy steps. Example: no level-up, no planet info tutorial, no tutorial sequence,
        // no deep link and Tapjoy configured give six steps, from LEAGUE_MATCH_RESULT to
        // TAPJOY_APP_LAUNCH.
        if(isNotDailyBonusButTutorial()){
            list.add(HomeStep.NOT_DAILY_BONUS_TUTORIAL);
        }else if(!isDailyBonusTutorial){
            if(existDeepLink){
                list.add(HomeStep.DEEP_LINK);
            }else{
                list.add(HomeStep.POINTS_UPDATE);
                list.add(HomeStep.NEWSPAPER);
                if(isTapjoyConfigured){
                    list.add(HomeStep.TAPJOY_APP_LAUNCH);
                }
            }
        }
    }

    public HomeStep getCurrentStep() {
        return pointer >= 0 && pointer < list.size() ? list.get(pointer) : HomeStep.NONE;
    }

    public void moveToNextStep() {
        pointer++;
    }

    /**
     * With an undone sequence, exactly one of this and isDailyBonusTutorial is true; with none,
     * both are false.
     */
    private boolean isNotDailyBonusButTutorial() {
        return TutorialManager.getInstance().hasUndoneSequence() && TutorialManager.getInstance().getCurrentSequence().getType() != SequenceType.DAILY_BONUS;
    }

    private boolean isDailyBonusTutorial() {
        return TutorialManager.getInstance().hasUndoneSequence() && TutorialManager.getInstance().getCurrentSequence().getType() == SequenceType.DAILY_BONUS;
    }

    public enum HomeStep{
        PLANET_INFO_TUTORIAL,
        PLANET_LEVEL_UP,
        DAILY_BONUS,
        POINTS_UPDATE,
        NEWSPAPER,
        NOT_DAILY_BONUS_TUTORIAL,
        NONE,
        DEEP_LINK,
        LEAGUE_MATCH_RESULT,
        LEAGUE_SEASON_RESULT,
        TAPJOY_APP_LAUNCH
    }

}
