/*
 * Drives a two-scene tactic details screen from a challenge result and the cached league tactics.
 * After setView and initialize, scene A gets a title, description, executive image and status
 * label chosen by the result's finger type, and each tactic row is shown or hidden by its lock
 * state, with alternating backgrounds. The view then calls onTimeToTransition to move to scene B
 * or close, and onSceneAAnimationEnd to fill in per-tactic scores.
 */
package com.fennenex.core.league.tacticsdetails.presenter;

import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.R;
import com.fennenex.core.challengeresult.model.ChallengeResult;
import com.fennenex.core.league.league.database.LeagueTacticsCache;
import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.core.league.league.model.OptionTactic;
import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import java.util.Locale;
import java.util.Map;

public class TacticDetailsPresenterImpl extends BasePresenterImpl
        implements TacticDetailsPresenter
{
    /**
     * Row backgrounds as packed colour ints, alternated over visible rows only.
     */
    private static final int ODD_ROW_BACKGROUND = -14473175;
    private static final int EVEN_ROW_BACKGROUND = -13354181;

    private TacticDetailsView view;
    private ChallengeResult challengeResult;
    private LeagueTactics leagueTactics;
    /**
     * Read once in the constructor, so a later division change is not seen by this presenter.
     */
    private int userDivision;
    private LeagueTacticsCache leagueTacticsCache;

    public TacticDetailsPresenterImpl(ChallengeResult challengeResult, LeagueTacticsCache leagueTacticsCache)
    {
        this.challengeResult = challengeResult;
        this.leagueTacticsCache = leagueTacticsCache;
        userDivision = LeaguesInfo.getInstance().getUserDivision();
    }

    @Override
    public void setView(BaseView view)
    {
        super.setView(view);
        // Any view passed here must implement TacticDetailsView, or the cast throws
        // ClassCastException.
        this.view = (TacticDetailsView) view;
    }

    @Override
    public void initialize()
    {
        // With nothing cached there is nothing to show, so the screen closes at once and neither
        // texts nor rows are loaded.
        leagueTactics = leagueTacticsCache.getLeagueTactics();
        if (leagueTactics == null) {
            view.closeFragment();
        } else {
            loadTexts();
            loadResources();
        }
    }

    private void loadResources()
    {
        int imageResource;
        String imageUrl;
        // Pose 2 is kept only for GOOD; BAD uses 4, and NORMAL or any other type uses 1.
        int pose = 2;   // Executive pose depends on the result
        switch (challengeResult.getFingerType()) {
            case BAD:
                pose = 4;
                imageResource = R.drawable.etiqueta_derrota;
                break;
            case NORMAL:
                pose = 1;
                imageResource = R.drawable.etiqueta_empate;
                break;
            case GOOD:
                imageResource = R.drawable.etiqueta_victoria;
                break;
            default:
                pose = 1;
                // Other finger types get status resource 0 and, in loadTexts, an empty scene
                // title.
                imageResource = 0;
                break;
        }

        imageUrl = FMEmployeeManager.getInstance().getExecutive().getImageUrlForPose(pose);
        view.loadSceneAEmployeeImage(imageUrl);
        view.loadStatusImage(imageResource);

        setupTacticsRows();
    }

    private void setupTacticsRows()
    {
        Map<OptionTacticType, OptionTactic> attackOptions = leagueTactics.getAttackOptions();
        // Defense entries go into the map that getAttackOptions returns, so one lookup covers both
        // kinds; a type present in both keeps the defense entry.
        attackOptions.putAll(leagueTactics.getDefenseOptions());

        boolean oddRow = true;

        // Every OptionTacticType is expected to have an entry; a missing one leaves tactic null
        // and the lock check throws.
        for (OptionTacticType type : OptionTacticType.values()) {
            OptionTactic tactic = attackOptions.get(type);
            int userPlanetId = UserManager.getInstance().getUser().getPlanetId();
            if (tactic.isLockedAndUnavailable(userDivision, userPlanetId)) {
                view.hideOptionTactic(type);
            } else {
                view.showOptionTactic(type);
                if (oddRow)
                    view.setBackgroundRowColor(type, ODD_ROW_BACKGROUND);
                else
                    view.setBackgroundRowColor(type, EVEN_ROW_BACKGROUND);
                // Only shown rows flip the flag: if the first type is hidden and the next two are
                // shown, those two get the odd and then the even colour.
                oddRow = !oddRow;
            }
        }
    }

    private void loadScores()
    {
        Map<OptionTacticType, OptionTactic> allOptions = leagueTactics.getAttackOptions();
        allOptions.putAll(leagueTactics.getDefenseOptions());
        for (OptionTacticType type : OptionTacticType.values()) {
            // Scores come from the challenge result's own tactics, which must hold an entry for
            // every type.
            OptionTactic tactic = challengeResult.getTactics().get(type);
            view.setTacticProgress(type, tactic.getScore());
        }
    }

    private void loadTexts()
    {
        view.setTitleText(Lang.get("tactic_details", "title"));

        // Tactics names
        for (OptionTacticType type : OptionTacticType.values()) {
            // Keys follow the enum name, so a constant FOO_BAR looks up foo_bar_type; Locale.ROOT
            // keeps the lowercasing independent of the device locale.
            view.setTacticName(type, Lang.get("tactic", String.format("%s_type", type.name().toLowerCase(Locale.ROOT))));
        }

        String sceneATitle;
        switch (challengeResult.getFingerType()) {
            case BAD:
                sceneATitle = Lang.get("alertas", "ups");
                break;
            case NORMAL:
                sceneATitle = Lang.get("espia", "report_title_4");
                break;
            case GOOD:
                sceneATitle = Lang.get("comun", "enhorabuena");
                break;
            default:
                sceneATitle = "";
                break;
        }

        view.setSceneATitle(sceneATitle);
        view.setSceneADescription(challengeResult.getFingerText());
    }

    @Override
    public void onCloseButtonClick()
    {
        view.closeFragment();
    }

    @Override
    public void onTimeToTransition()
    {
        // Without tactics there is no scene B to show, so the screen closes after scene A.
        if (challengeResult.hasTactics()) {
            view.showSceneB();
            view.hideSceneA();
        } else {
            view.closeFragment();
        }
    }

    @Override
    public void onSceneAAnimationEnd()
    {
        // Scores are set only once scene A's animation reports its end, not during initialize.
        loadScores();
    }
}
