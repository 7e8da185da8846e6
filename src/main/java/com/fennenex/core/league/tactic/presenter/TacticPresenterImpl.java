/*
 * Drives the tactic screen: it fills a TacticView with localized texts and with the user's current
 * selections from LeagueTactics, and sends the chosen options to SetTactics. initialize must run
 * after setView, because every step writes to the view. Changing any option sets isEditing and
 * hides the tab bar; a successful save or a discard clears it. Saving is allowed only while enough
 * seconds remain before the league countdown ends. When the first animation starts, options the
 * user's division cannot use are locked; when it ends, a tactic is saved automatically if none has
 * been selected yet.
 */
package com.fennenex.core.league.tactic.presenter;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.league.league.database.LeagueTacticsCache;
import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.core.league.league.model.OptionTactic;
import com.fennenex.core.league.league.model.Threshold;
import com.fennenex.core.league.tactic.interactor.SetTactics;
import com.fennenex.core.league.tactic.interactor.SetTacticsImpl;
import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.fennenex.core.spy.spyreport.model.OptionTacticText;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class TacticPresenterImpl extends BasePresenterImpl implements TacticPresenter, SetTactics.Callback {
    private LeagueTactics leagueTactics;
    private OptionTacticText optionTacticText;
    private TacticView view;
    private SetTactics setTactics;
    /**
     * Read once from the current user in the constructor and passed to every lock check.
     */
    private int planetId;

    /**
     * True from the first option change until a save succeeds or the user discards; back handling
     * and the save path both branch on it.
     */
    private boolean isEditing;

    public TacticPresenterImpl(final LeagueTactics leagueTactics, final LeagueTacticsCache leagueTacticsCache) {
        this.leagueTactics = leagueTactics;
        setTactics = new SetTacticsImpl(leagueTacticsCache);
        optionTacticText = new OptionTacticText(true);
        // Needs a logged-in user at construction time, otherwise this chain has nothing to read.
        planetId = UserManager.getInstance().getUser().getPlanetId();
    }

    @Override
    public void setView(final BaseView view) {
        super.setView(view);
        // The view must implement TacticView, otherwise this cast throws ClassCastException.
        this.view = (TacticView) view;
    }

    @Override
    public void initialize() {
        // Texts load before default values so each list has its entries when a position is marked.
        loadResources();
        loadTexts();
        loadDefaultValues();
    }

    /**
     * Runs after the first animation. If the user already has a selected tactic it does nothing;
     * otherwise it saves whatever the view currently shows, which are the defaults loaded in
     * initialize, or shows the cannot-save dialog when the deadline has passed.
     */
    private void saveDefaultTactic() {
        if(leagueTactics.hasSelectedTactic()){
            return;
        }
        if (canSaveTactic()) {
            final List<Integer> opcionesSeleccionadas = obtainSelectedTactics();
            setTactics.execute(opcionesSeleccionadas, leagueTactics, this);
        } else {
            loadCantSaveTacticDialog();
        }
    }

    private void loadResources() {
        view.setChooseToggleTabAllCaps();
    }

    private void lockUnavailableOptions() {
        lockUnavailableAttackOptions();
        lockUnavailableDefenseOptions();
    }

    private void lockUnavailableDefenseOptions() {
        // Each lookup expects its key to be present in the map; a missing entry would throw
        // NullPointerException when isLockedAndUnavailable is called.
        final Map<OptionTacticType, OptionTactic> opcionesTacticaDefensa = leagueTactics.getDefenseOptions();
        final int userDivision = LeaguesInfo.getInstance().getUserDivision();

        if (opcionesTacticaDefensa.get(OptionTacticType.MARKING).isLockedAndUnavailable(userDivision, planetId)) {
            view.lockMarkingType();
        }

        if (opcionesTacticaDefensa.get(OptionTacticType.TACKLE).isLockedAndUnavailable(userDivision, planetId)) {
            view.lockTackleType();
        }

        if (opcionesTacticaDefensa.get(OptionTacticType.OFFSIDE).isLockedAndUnavailable(userDivision, planetId)) {
            view.lockOffsideType();
        }

        if (opcionesTacticaDefensa.get(OptionTacticType.STAR_DEFENSE).isLockedAndUnavailable(userDivision, planetId)) {
            view.lockStarDefenseType();
        }

        if (opcionesTacticaDefensa.get(OptionTacticType.PRESSURE).isLockedAndUnavailable(userDivision, planetId)) {
            view.lockPressureType();
        }
    }

    private void lockUnavailableAttackOptions() {
        final Map<OptionTacticType, OptionTactic> opcionesTacticaAtaque = leagueTactics.getAttackOptions();
        final int userDivision = LeaguesInfo.getInstance().getUserDivision();

        if (opcionesTacticaAtaque.get(OptionTacticType.ATTACK).isLockedAndUnavailable(userDivision, planetId)) {
            view.lockAttackType();
        }

        if (opcionesTacticaAtaque.get(OptionTacticType.PASS).isLockedAndUnavailable(userDivision, planetId)) {
            view.lockPassType();
        }

        if (opcionesTacticaAtaque.get(OptionTacticType.COUNTERATTACK).isLockedAndUnavailable(userDivision, planetId)) {
            view.lockCounterAttackType();
        }

        if (opcionesTacticaAtaque.get(OptionTacticType.STAR).isLockedAndUnavailable(userDivision, planetId)) {
            view.lockStarType();
        }

        if (opcionesTacticaAtaque.get(OptionTacticType.LINES_DISTANCES).isLockedAndUnavailable(userDivision, planetId)) {
            view.lockLinesDistancesType();
        }
    }

    private void loadDefaultValues() {
        // Starts on tab 0, the attack tab, which matches the first entry passed to
        // loadChooseOptionsTexts.
        view.markAsSelectedChooseOptions(0);

        loadDefaultAttackValues();

        loadDefaultDefenseValues();
    }

    private void loadDefaultDefenseValues() {
        final Map<OptionTacticType, OptionTactic> opcionesTacticaDefensa = leagueTactics.getDefenseOptions();

        //Get the user's actual option minus 1 because the positions in the list start at 0
        view.markAsSelectedMarkingType(opcionesTacticaDefensa.get(OptionTacticType.MARKING).getSelected() - 1);
        view.markAsSelectedTackleType(opcionesTacticaDefensa.get(OptionTacticType.TACKLE).getSelected() - 1);
        view.markAsSelectedOffsideType(opcionesTacticaDefensa.get(OptionTacticType.OFFSIDE).getSelected() - 1);
        view.markAsSelectedStarDefenseType(opcionesTacticaDefensa.get(OptionTacticType.STAR_DEFENSE).getSelected() - 1);
        view.markAsSelectedPressureType(opcionesTacticaDefensa.get(OptionTacticType.PRESSURE).getSelected() - 1);
    }

    private void loadDefaultAttackValues() {
        final Map<OptionTacticType, OptionTactic> opcionesTacticaAtaque = leagueTactics.getAttackOptions();

        //Get the user's actual option minus 1 because the positions in the list start at 0
        view.markAsSelectedAttackType(opcionesTacticaAtaque.get(OptionTacticType.ATTACK).getSelected() - 1);
        view.markAsSelectedPassType(opcionesTacticaAtaque.get(OptionTacticType.PASS).getSelected() - 1);
        view.markAsSelectedCounterAttackType(opcionesTacticaAtaque.get(OptionTacticType.COUNTERATTACK).getSelected() - 1);
        view.markAsSelectedStarType(opcionesTacticaAtaque.get(OptionTacticType.STAR).getSelected() - 1);
        view.markAsSelectedLinesDistancesType(opcionesTacticaAtaque.get(OptionTacticType.LINES_DISTANCES).getSelected() - 1);
    }

    private void loadTexts() {
        view.setSectionTitle(Lang.get("comun", "tactica"));

        final int[] alineacion = UserManager.getInstance().getUser().getRoster().getTactic();
        // Needs at least three entries in the roster tactic; for example {4, 4, 2} becomes "4-4-2"
        // and replaces the "$$$" placeholder in the localized text.
        final String titulo = String.format("%s-%s-%s", alineacion[0], alineacion[1], alineacion[2]);
        view.setYourTactic(Lang.get("tactic", "your_tactic").replace("$$$", titulo));

        final List<String> chooseOptionsText = new ArrayList<>();
        chooseOptionsText.add(Lang.get("comun", "ataque"));
        chooseOptionsText.add(Lang.get("comun", "defensa"));
        // The choose tab has no division requirement, so 0 is passed where the option lists pass
        // their unlock division.
        view.loadChooseOptionsTexts(chooseOptionsText, 0);

        loadAttackTexts();

        loadDefenseTexts();

        view.setSaveButtonText(Lang.get("comun", "guardar"));
    }

    private void loadDefenseTexts() {
        final Map<OptionTacticType, OptionTactic> opcionesTacticaDefensa = leagueTactics.getDefenseOptions();

        view.setMarkingTypeText(Lang.get("tactic", "marking_type"));
        final List<String> tacticOptionMarkingTexts = optionTacticText.getOptionTacticTextsAsLists(OptionTacticType.MARKING);
        // The list comes from OptionTacticText and the unlock division from the matching option,
        // so the view can mark the entries that are not yet reachable.
        view.loadMarkingTypeTexts(tacticOptionMarkingTexts, opcionesTacticaDefensa.get(OptionTacticType.MARKING).getMinDivisionToUnlock());

        view.setTackleTypeText(Lang.get("tactic", "tackle_type"));
        final List<String> tacticOptionTackleTexts = optionTacticText.getOptionTacticTextsAsLists(OptionTacticType.TACKLE);
        view.loadTackleTypeTexts(tacticOptionTackleTexts, opcionesTacticaDefensa.get(OptionTacticType.TACKLE).getMinDivisionToUnlock());

        view.setOffsideTypeText(Lang.get("tactic", "offside_type"));
        final List<String> tacticOptionOffsideTexts = optionTacticText.getOptionTacticTextsAsLists(OptionTacticType.OFFSIDE);
        view.loadOffsideTypeTexts(tacticOptionOffsideTexts, opcionesTacticaDefensa.get(OptionTacticType.OFFSIDE).getMinDivisionToUnlock());

        view.setStarDefenseTypeText(Lang.get("tactic", "star_defense_type"));
        final List<String> tacticOptionStarDefenseTexts = optionTacticText.getOptionTacticTextsAsLists(OptionTacticType.STAR_DEFENSE);
        view.loadStarDefenseTypeTexts(tacticOptionStarDefenseTexts, opcionesTacticaDefensa.get(OptionTacticType.STAR_DEFENSE).getMinDivisionToUnlock());

        view.setPressureTypeText(Lang.get("tactic", "pressure_type"));
        final List<String> tacticOptionPressureTexts = optionTacticText.getOptionTacticTextsAsLists(OptionTacticType.PRESSURE);
        view.loadPressureTypeTexts(tacticOptionPressureTexts, opcionesTacticaDefensa.get(OptionTacticType.PRESSURE).getMinDivisionToUnlock());
    }

    private void loadAttackTexts() {
        final Map<OptionTacticType, OptionTactic> opcionesTacticaAtaque = leagueTactics.getAttackOptions();

        view.setAttackTypeText(Lang.get("tactic", "attack_type"));
        final List<String> tacticOptionAttackTexts = optionTacticText.getOptionTacticTextsAsLists(OptionTacticType.ATTACK);
        view.loadAttackTypeTexts(tacticOptionAttackTexts, opcionesTacticaAtaque.get(OptionTacticType.ATTACK).getMinDivisionToUnlock());

        view.setPassTypeText(Lang.get("tactic", "pass_type"));
        final List<String> tacticOptionPassTexts = optionTacticText.getOptionTacticTextsAsLists(OptionTacticType.PASS);
        view.loadPassTypeTexts(tacticOptionPassTexts, opcionesTacticaAtaque.get(OptionTacticType.PASS).getMinDivisionToUnlock());

        view.setCounterAttackTypeText(Lang.get("tactic", "counterattack_type"));
        final List<String> tacticOptionCounterAttackTexts = optionTacticText.getOptionTacticTextsAsLists(OptionTacticType.COUNTERATTACK);
        view.loadCounterAttackTypeTexts(tacticOptionCounterAttackTexts, opcionesTacticaAtaque.get(OptionTacticType.COUNTERATTACK).getMinDivisionToUnlock());

        view.setStarTypeText(Lang.get("tactic", "star_type"));
        final List<String> tacticOptionStarTexts = optionTacticText.getOptionTacticTextsAsLists(OptionTacticType.STAR);
        view.loadStarTypeTexts(tacticOptionStarTexts, opcionesTacticaAtaque.get(OptionTacticType.STAR).getMinDivisionToUnlock());

        view.setLinesDistancesTypeText(Lang.get("tactic", "lines_distances_type"));
        final List<String> tacticOptionLinesDistancesTexts = optionTacticText.getOptionTacticTextsAsLists(OptionTacticType.LINES_DISTANCES);
        view.loadLinesDistancesTypeTexts(tacticOptionLinesDistancesTexts, opcionesTacticaAtaque.get(OptionTacticType.LINES_DISTANCES).getMinDivisionToUnlock());
    }

    @Override
    public void onChooseMarkAsSelected(final int position) {
        // Any position other than 0 counts as defense, so an unexpected index shows the defense
        // layer.
        final int newStatus = position == 0 ? 0 : 1;
        final int color;
        if (newStatus == 0) {
            // ARGB color for the active tab background while attack is shown; the else branch
            // passes the defense color.
            color = 0xFF44B880;
            view.showAttackLayer();
            view.hideDefenseLayer();
        } else {
            color = 0xFFC8273C;
            view.hideAttackLayer();
            view.showDefenseLayer();
        }
        view.setChooseToggleTabActiveBackgroundColor(color);
        // Scrolls to the top because the newly shown layer could otherwise open at the scroll
        // position of the hidden one.
        view.scrollToTop();
    }

    @Override
    public void onSaveButtonClick() {
        // The deadline is checked before the editing flag, so the cannot-save dialog appears even
        // when nothing changed.
        if (canSaveTactic()) {
            if (isEditing) {
                view.showLoading();
                final List<Integer> opcionesSeleccionadas = obtainSelectedTactics();
                setTactics.execute(opcionesSeleccionadas, leagueTactics, this);
            } else {
                // With no changes there is nothing to send, so it goes straight through the
                // success path: it hides loading, cancels notifications and shows the saved dialog
                // without calling SetTactics.
                onSetTacticsSuccess(null);
            }
        } else {
            loadCantSaveTacticDialog();
        }
    }

    private void loadCantSaveTacticDialog() {
        final String titulo = Lang.get("comun", "lo_sentimos");
        final String descripcion = Lang.get("tactic", "cant_change");
        final String aceptar = Lang.get("comun", "btn_aceptar");

        final FMEmployeeManager fmEmployeeManager = FMEmployeeManager.getInstance();
        // The pose number selects which executive image appears with this dialog; the saved dialog
        // uses a different pose.
        final String urlExecutive = fmEmployeeManager.getExecutive().getImageUrlForPose(3);

        view.showCantSaveTacticDialog(titulo, descripcion, aceptar, urlExecutive);
    }

    /**
     * Works out the deadline as now + countdown − minimum seconds and checks that the current time
     * is not after it, which amounts to countdown >= threshold. For example, countdown 3600 and
     * threshold 600 give now + 3000 s, so saving is allowed; countdown 300 and threshold 600 give
     * now − 300 s, so it is refused.
     */
    private boolean canSaveTactic() {
        final Threshold threshold = leagueTactics.getThreshold();

        final int countdown = LeaguesInfo.getInstance().getCountdown();
        final Calendar endByLeagues = Calendar.getInstance();
        // The countdown is taken as a number of seconds from the moment of this call.
        endByLeagues.add(Calendar.SECOND, countdown);

        // Read a moment after the Calendar instances, so the comparison is off only by the few
        // milliseconds between these calls.
        final long currentTime = System.currentTimeMillis();
        final Calendar finalTime = Calendar.getInstance();
        finalTime.setTime(endByLeagues.getTime());
        finalTime.add(Calendar.SECOND, -threshold.getMinSecondsToChangeTactic());
        return currentTime <= finalTime.getTimeInMillis();
    }

    /**
     * Builds a list of ten values: the five attack options and then the five defense options, in
     * the same order as OptionTacticType is declared. Index 0 is attack and index 9 is pressure.
     */
    private List<Integer> obtainSelectedTactics() {
        final List<Integer> optionTacticSelected = new ArrayList<>();

        optionTacticSelected.add(0, view.obtainAttackTypeValue());
        optionTacticSelected.add(1, view.obtainPassTypeValue());
        optionTacticSelected.add(2, view.obtainCounterAttackTypeValue());
        optionTacticSelected.add(3, view.obtainStarTypeValue());
        optionTacticSelected.add(4, view.obtainLinesDistancesTypeValue());
        optionTacticSelected.add(5, view.obtainMarkingTypeValue());
        optionTacticSelected.add(6, view.obtainTackleTypeValue());
        optionTacticSelected.add(7, view.obtainOffsideTypeValue());
        optionTacticSelected.add(8, view.obtainStarDefenseTypeValue());
        optionTacticSelected.add(9, view.obtainPressureTypeValue());

        return optionTacticSelected;
    }

    @Override
    public void onSetTacticsSuccess(final LeagueTactics leagueTactics) {
        view.hideLoading();
        // Clears the editing state first, so a later back press is no longer intercepted.
        unlockExitWithoutSave();

        cancelNotifications();
        showTacticSavedDialog();
    }

    private void cancelNotifications() {
        // The local id takes the form "<code>#<userId>"; for example code 11 and user id 42 give
        // "11#42". The cancel flag makes the event a cancellation rather than a scheduled
        // notification.
        final String idLocal1 = String.format("%s#%s", 11, UserManager.getInstance().getUser().getId());
        final UpdateUserNotifications updateUserNotifications1 = new UpdateUserNotifications(idLocal1, null, "");
        updateUserNotifications1.setHasToCancel(true);
        EventBus.getDefault().post(updateUserNotifications1);

        final String idLocal2 = String.format("%s#%s", 12, UserManager.getInstance().getUser().getId());
        final UpdateUserNotifications updateUserNotifications2 = new UpdateUserNotifications(idLocal2, null, "");
        updateUserNotifications2.setHasToCancel(true);
        EventBus.getDefault().post(updateUserNotifications2);

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext());
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        // apply writes the preference asynchronously; the flag records that the user has chosen a
        // tactic.
        editor.putBoolean("has_user_selected_tactic", true).apply();
    }

    private void showTacticSavedDialog() {
        final String titulo = Lang.get("comun", "enhorabuena");
        final String descripcion = Lang.get("tactic", "tactic_changed");
        final String aceptar = Lang.get("comun", "btn_aceptar");

        final FMEmployeeManager fmEmployeeManager = FMEmployeeManager.getInstance();
        final String urlExecutive = fmEmployeeManager.getExecutive().getImageUrlForPose(1);

        view.showTacticSavedDialog(titulo, descripcion, aceptar, urlExecutive);
    }

    /**
     * Every option selector only flags editing; the view itself holds the chosen position, and
     * obtainSelectedTactics reads it back at save time.
     */
    @Override
    public void onMarkAsSelectedAttackType(final int position) {
        lockExitWithoutSave();
    }

    @Override
    public void onMarkAsSelectedPassType(final int position) {
        lockExitWithoutSave();
    }

    @Override
    public void onMarkAsSelectedCounterAttackType(final int position) {
        lockExitWithoutSave();
    }

    @Override
    public void onMarkAsSelectedStarType(final int position) {
        lockExitWithoutSave();
    }

    @Override
    public void onMarkAsSelectedLinesDistancesType(final int position) {
        lockExitWithoutSave();
    }

    @Override
    public void onMarkAsSelectedMarkingType(final int position) {
        lockExitWithoutSave();
    }

    @Override
    public void onMarkAsSelectedTackleType(final int position) {
        lockExitWithoutSave();
    }

    @Override
    public void onMarkAsSelectedOffsideType(final int position) {
        lockExitWithoutSave();
    }

    @Override
    public void onMarkAsSelectedStarDefenseType(final int position) {
        lockExitWithoutSave();
    }

    @Override
    public void onMarkAsSelectedPressureType(final int position) {
        lockExitWithoutSave();
    }

    /**
     * Hiding the tab bar stops the user from leaving through the tabs while there are unsaved
     * changes; the back button is handled in onFMBackPressed.
     */
    private void lockExitWithoutSave() {
        isEditing = true;
        view.hideTabbar();
    }

    private void unlockExitWithoutSave() {
        isEditing = false;
        view.showTabbar();
    }

    @Override
    public boolean onFMBackPressed() {
        if (isEditing) {
            // Even while editing, the view can decline to show the dialog; the back press is still
            // consumed because isEditing is returned.
            if (view.hasToShowConfirmSaveTacticDialog()) {
                final String titulo = Lang.get("alertas", "espera");
                final String descripcion = Lang.get("tactic", "tactics_not_saved");
                final String aceptar = Lang.get("comun", "guardar");
                final String cancelar = Lang.get("comun", "salir");
                view.showConfirmSaveTacticDialog(titulo, descripcion, aceptar, cancelar);
            }
        }
        return isEditing;
    }

    @Override
    public void onConfirmSaveTacticDialogAcceptButtonClick() {
        // Accepting takes the normal save path, including the deadline check.
        onSaveButtonClick();
    }

    @Override
    public void onConfirmSaveTacticDialogCancelButtonClick() {
        // The flag is cleared before closing, so the discarded changes do not trigger the save
        // prompt again.
        unlockExitWithoutSave();
        view.closeFragment();
    }

    @Override
    public void onFirstAnimationEnd() {
        saveDefaultTactic();
    }

    @Override
    public void onFirstAnimationStart() {
        // Locking runs at animation start, so unavailable options appear locked as soon as the
        // screen is shown.
        lockUnavailableOptions();
    }
}
