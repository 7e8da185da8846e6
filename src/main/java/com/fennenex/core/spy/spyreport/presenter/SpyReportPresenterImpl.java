/*
 * Drives a two-sheet spy report screen: it reads the next league match from the LeaguesInfo
 * singleton, turns the stored SpyData report into texts, images, a win-probability arrow,
 * footballer slots and per-tactic lock icons, and pushes them all into a SpyReportView. setView
 * must run before initialize, and initialize loads the league fields before any drawing, because
 * every load method reads them. An unlock click shows a loading state and hands the chosen tactic
 * option to UnlockCriteria; its success callback swaps in the returned SpyData and redraws
 * everything through refreshUI. onTimerUpdate hides the unlock button once the league countdown
 * falls below a fixed threshold, posting that change through a MainThread.
 */
package com.fennenex.core.spy.spyreport.presenter;

import android.text.TextUtils;

import com.fennenex.core.R;
import com.fennenex.core.league.league.model.OptionTactic;
import com.fennenex.core.league.league.model.leaguedata.LeagueMatch;
import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.fennenex.core.spy.spymain.model.Report;
import com.fennenex.core.spy.spymain.model.SpyData;
import com.fennenex.core.spy.spyreport.interactor.UnlockCriteria;
import com.fennenex.core.spy.spyreport.interactor.UnlockCriteriaImpl;
import com.fennenex.core.spy.spyreport.model.OptionTacticText;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.currency.Currency;
import com.fennenex.data.currency.CurrencyType;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.db.cachedatabase.SpyDataCache;
import com.fennenex.executor.MainThread;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Also acts as the UnlockCriteria callback, so the interactor reports back to this same instance.
 */
public class SpyReportPresenterImpl extends BasePresenterImpl implements SpyReportPresenter,
																		 UnlockCriteria.Callback
{
	//region Attributes
	private SpyReportView view;
	/**
	 * The report being shown. Every load method reads it, and onUnlockCriteriaSuccess replaces it.
	 */
	private SpyData spyData;
	private UnlockCriteria unlockCriteria;
	/**
	 * Franchise of whichever side of the next match the user is not on; it is passed with each
	 * footballer so the view can load their images.
	 */
	private int opponentFranchiseId;
	private int round;
	private int userDivision;
	/**
	 * True when the user is the home side of the next match. It flips the probability bar, picks
	 * the gradient and decides which username gets the personalised colour.
	 */
	private boolean isLocalUser;
	private LeagueMatch leagueMatch;
	/**
	 * Sheet index, 0 or 1, set by onSheetSelected; refreshUI starts the arrow animation only while
	 * it is 0.
	 */
	private int currentPage;
	private MainThread mainThread;
	/**
	 * Countdown threshold below which the unlock button is hidden.
	 */
	private int secsToHideUnlockButton;
	private int planetId;
	/**
	 * Single tint applied to all ten tactic drawables on the second sheet.
	 */
	private static final int DRAWABLE_TINT_COLOR = 0xFFA78D5D;
	//endregion

	//region Constructors
	public SpyReportPresenterImpl(SpyData spyData, SpyDataCache spyDataCache)
	{
		this.spyData = spyData;
		this.unlockCriteria = new UnlockCriteriaImpl(spyDataCache);
		this.mainThread = new MainThreadImpl();
		this.secsToHideUnlockButton = 300;
		// Read once here, so later user changes do not affect which tactic options count as
		// unavailable.
		this.planetId = UserManager.getInstance().getUser().getPlanetId();
	}
	//endregion

	//region BasePresenterImpl implementation
	@Override
	public void setView(BaseView view)
	{
		super.setView(view);
		// The view passed in must implement SpyReportView, or this cast throws ClassCastException.
		this.view = (SpyReportView)view;
	}
	//endregion

	//region SpyReportPresenter implementation
	@Override
	public void initialize()
	{
		// loadLeagueInfo has to come first because refreshUI reads leagueMatch, isLocalUser and
		// userDivision. onSheetSelected(0) sets currentPage to 0, so refreshUI then starts the
		// arrow animation.
		loadLeagueInfo();
		onSheetSelected(0);
		refreshUI();
	}

	@Override
	public void onCloseButtonClick()
	{
		view.closeFragment();
	}

	@Override
	public void onSheetSelected(int position)
	{
		currentPage = position;
		// Shown one-based, so position 1 gives "2/2".
		view.setPageText(String.format("%s/2", position + 1));
		// Any position other than 0 or 1 still updates currentPage and the page text, but leaves
		// the footnote and indicators unchanged.
		switch(position)
		{
			case 0: view.setLastNoteText(Lang.get("espia", "nota_pie"));
					view.setActivePageIndicator1();
					break;

			case 1: view.setLastNoteText(Lang.get("espia", "nota_pie2"));
					view.setActivePageIndicator2();
					break;
		}
	}

	@Override
	public void onUnlockButtonClick(OptionTacticType optionTacticSelected)
	{
		// The loading state is cleared only in onUnlockCriteriaSuccess.
		view.showLoading();
		unlockCriteria.execute(optionTacticSelected, spyData, this);
	}

	@Override
	public void onUnlockCriteriaSuccess(SpyData spyData)
	{
		view.hideLoading();
		// Storing the returned data lets refreshUI redraw lock icons, the unlock button and texts
		// from the updated report.
		this.spyData = spyData;
		refreshUI();
	}

	@Override
	public void onTimerUpdate()
	{
		if(hasToHideUnlockButton())
		{
			// The hide goes through mainThread so the view change runs there whichever thread
			// calls this method.
			mainThread.post(
							new Runnable()
							{
								@Override
								public void run()
								{
									view.hideUnlockButton();
								}
							}
			);
		}
	}
	//endregion

	//region Private methods
	private void refreshUI()
	{
		loadTexts();
		loadResources();
		loadStatusBarArrow();
		loadFootballers();
		if(currentPage == 0)
		{
			view.starArrowAnimation();
		}
		// Options hidden here are also skipped by loadUnlockButton, so the button never offers one
		// of them.
		hideBlockedTacticOptions();
		loadUnlockButton();
	}

	private void hideBlockedTacticOptions()
	{
		// Both option maps must hold an entry for each of their five keys, because each get result
		// is dereferenced directly.
		Map<OptionTacticType, OptionTactic> attackOptionTacticMap = spyData.getReport().getLeagueTactics().getAttackOptions();
		if(attackOptionTacticMap.get(OptionTacticType.ATTACK).isLockedAndUnavailable(userDivision, planetId))
		{
			view.hideAttackTypeTacticOption();
		}
		if(attackOptionTacticMap.get(OptionTacticType.PASS).isLockedAndUnavailable(userDivision, planetId))
		{
			view.hidePassTypeTacticOption();
		}
		if(attackOptionTacticMap.get(OptionTacticType.COUNTERATTACK).isLockedAndUnavailable(userDivision, planetId))
		{
			view.hideCounterAttackTypeTacticOption();
		}
		if(attackOptionTacticMap.get(OptionTacticType.STAR).isLockedAndUnavailable(userDivision, planetId))
		{
			view.hideStarTypeTacticOption();
		}
		if(attackOptionTacticMap.get(OptionTacticType.LINES_DISTANCES).isLockedAndUnavailable(userDivision, planetId))
		{
			view.hideLinesDistancesTypeTacticOption();
		}

		Map<OptionTacticType, OptionTactic> defenseOptionTacticMap = spyData.getReport().getLeagueTactics().getDefenseOptions();
		if(defenseOptionTacticMap.get(OptionTacticType.MARKING).isLockedAndUnavailable(userDivision, planetId))
		{
			view.hideMarkingTypeTacticOption();
		}
		if(defenseOptionTacticMap.get(OptionTacticType.TACKLE).isLockedAndUnavailable(userDivision, planetId))
		{
			view.hideTackleTypeTacticOption();
		}
		if(defenseOptionTacticMap.get(OptionTacticType.OFFSIDE).isLockedAndUnavailable(userDivision, planetId))
		{
			view.hideOffsideTypeTacticOption();
		}
		if(defenseOptionTacticMap.get(OptionTacticType.STAR_DEFENSE).isLockedAndUnavailable(userDivision, planetId))
		{
			view.hideStarDefenseTypeTacticOption();
		}
		if(defenseOptionTacticMap.get(OptionTacticType.PRESSURE).isLockedAndUnavailable(userDivision, planetId))
		{
			view.hidePressureTypeTacticOption();
		}
	}

	/**
	 * Picks, among the locked options that are not also unavailable, the one with the smallest
	 * getOrder and points the unlock button at it. If no option qualifies, the button is hidden.
	 */
	private void loadUnlockButton()
	{
		int posLockedOptionTactic = 0;
		OptionTactic lockedOptionTactic = null;
		OptionTacticType optionTacticType = OptionTacticType.ATTACK;

		// The tactic type is later recovered as values()[pos - 1], so this list must follow the
		// declaration order of OptionTacticType.
		List<OptionTactic> optionTacticList = new ArrayList<>();
		Map<OptionTacticType, OptionTactic> attackOptionTacticMap = spyData.getReport().getLeagueTactics().getAttackOptions();
		optionTacticList.add(attackOptionTacticMap.get(OptionTacticType.ATTACK));
		optionTacticList.add(attackOptionTacticMap.get(OptionTacticType.PASS));
		optionTacticList.add(attackOptionTacticMap.get(OptionTacticType.COUNTERATTACK));
		optionTacticList.add(attackOptionTacticMap.get(OptionTacticType.STAR));
		optionTacticList.add(attackOptionTacticMap.get(OptionTacticType.LINES_DISTANCES));
		Map<OptionTacticType, OptionTactic> defenseOptionTacticMap = spyData.getReport().getLeagueTactics().getDefenseOptions();
		optionTacticList.add(defenseOptionTacticMap.get(OptionTacticType.MARKING));
		optionTacticList.add(defenseOptionTacticMap.get(OptionTacticType.TACKLE));
		optionTacticList.add(defenseOptionTacticMap.get(OptionTacticType.OFFSIDE));
		optionTacticList.add(defenseOptionTacticMap.get(OptionTacticType.STAR_DEFENSE));
		optionTacticList.add(defenseOptionTacticMap.get(OptionTacticType.PRESSURE));
		for(OptionTactic optionTactic : optionTacticList)
		{
			// Incremented before the skip so the counter stays equal to the list index plus one,
			// even for skipped entries.
			posLockedOptionTactic++;
			if(optionTactic.isLockedAndUnavailable(userDivision, planetId))
			{
				continue;
			}
			if(optionTactic.isLocked())
			{
				if(lockedOptionTactic == null)
				{
					lockedOptionTactic = optionTactic;
					// Example: the first qualifying entry is the third in the list, so pos is 3
					// and values()[2] is taken.
					optionTacticType = OptionTacticType.values()[posLockedOptionTactic - 1];
				}
				else if(lockedOptionTactic.getOrder() > optionTactic.getOrder())
				{
					lockedOptionTactic = optionTactic;
					optionTacticType = OptionTacticType.values()[posLockedOptionTactic - 1];
				}
			}
		}

		if(lockedOptionTactic == null)
		{
			view.hideUnlockButton();
		}
		else
		{
			String price;
			int image;
			view.showUnlockButton();
			Currency currency = lockedOptionTactic.getCurrency();
			// COINS gets the coin icon and coin label; every other currency type falls through to
			// the cash icon and label.
			if(CurrencyType.COINS == currency.getCurrencyType())
			{
				image = R.drawable.icon_coins_header;
				// The amount is grouped in the default locale, for example 1500 becomes "1,500"
				// under an English locale.
				price = String.format("%s %s", NumberFormat.getInstance().format(currency.getAmount()), Lang.get("comun","escudos"));
			}
			else
			{
				image = R.drawable.icon_cash_header;
				price = String.format("%s %s", NumberFormat.getInstance().format(currency.getAmount()), Lang.get("comun","cash"));
			}

			switch(optionTacticType)
			{
				case ATTACK:
					view.setUnlockButtonIntoAttack(price, image);
					break;

				case PASS:
					view.setUnlockButtonIntoPass(price, image);
					break;

				case COUNTERATTACK:
					view.setUnlockButtonIntocounterAttack(price, image);
					break;

				case STAR:
					view.setUnlockButtonIntoStar(price, image);
					break;

				case LINES_DISTANCES:
					view.setUnlockButtonIntoLinesDistances(price, image);
					break;

				case MARKING:
					view.setUnlockButtonIntoMarking(price, image);
					break;

				case TACKLE:
					view.setUnlockButtonIntoTackle(price, image);
					break;

				case OFFSIDE:
					view.setUnlockButtonIntoOffside(price, image);
					break;

				case STAR_DEFENSE:
					view.setUnlockButtonIntoStarDefense(price, image);
					break;

				case PRESSURE:
					view.setUnlockButtonIntoPressure(price, image);
					break;
			}
		}
		// Runs last so a button just shown is hidden at once when the countdown is already below
		// the threshold.
		onTimerUpdate();
	}

	private void loadFootballers()
	{
		Report report = spyData.getReport();

		// Slot index i in the view follows the report's footballer order. Slots past the list size
		// are not touched.
		for(int i = 0; i < report.getFootballers().size(); ++i)
		{
			Footballer footballer = report.getFootballers().get(i);
			view.loadFootballerImage(i, footballer, opponentFranchiseId);
			view.setFootballerName(i, footballer.getName());
			view.setFootballerPositionImage(i, obtainFootballerPositionImage(footballer));
		}
	}

	private int obtainFootballerPositionImage(Footballer footballer)
	{
		switch(footballer.getPositionType())
		{
			case GOALKEEPER: return R.drawable.position_gk;
			case DEFENSE: return R.drawable.position_df;
			case MIDFIELDER: return R.drawable.position_md;
			case FORWARD: return R.drawable.position_fw;
		}

		// Position types without a case here fall back to the midfielder icon.
		return R.drawable.position_md;
	}

	private void loadStatusBarArrow()
	{
		boolean arrowLastWins = false;
		int percent = spyData.getReport().getProbabilityToWin();

		// The star side is chosen from the raw report value, before any flip.
		if(percent >= 50)
		{
			arrowLastWins = true;
		}

		// For the home user the bar gets the complement. Example: a report value of 70 gives a bar
		// value of 30.
		percent = isLocalUser ? 100 - percent : percent;
		view.setStatusBarArrow(percent);
		// The local star shows when the home user's value is at least 50, or the away user's value
		// is below 50. Example: away user with 30, so arrowLastWins is false and the local star is
		// shown.
		if((isLocalUser && arrowLastWins)
				||
			(!isLocalUser && !arrowLastWins))
		{
			view.showLocalStar();
			view.hideAwayStar();
		}
		else
		{
			view.hideLocalStar();
			view.showAwayStar();
		}
	}

	private void loadLeagueInfo()
	{
		round = LeaguesInfo.getInstance().getNextRound();
		userDivision = LeaguesInfo.getInstance().getUserDivision();
		isLocalUser = LeaguesInfo.getInstance().isLocalUser();
		leagueMatch = LeaguesInfo.getInstance().getNextMatch();

		// The opponent is the away user when the user plays at home, otherwise the home user.
		opponentFranchiseId = (isLocalUser ? leagueMatch.getAwayUser() : leagueMatch.getHomeUser()).getFranchiseId();
	}

	private void loadTexts()
	{
		Report report = spyData.getReport();
		view.setTitleText(Lang.get("espia", "informe_espia"));

		// The "$$$" placeholder in the localised text is replaced with the round number.
		String round = Lang.get("comun", "jornada_num").replace("$$$", this.round + "");
		String division = String.format("%s %s", Lang.get("liga", "division"), userDivision);
		view.setRoundDivisionText(String.format("%s - %s", round, division));

		// The timestamp is in seconds. Multiplying by 1000L makes the product a long, so large
		// values do not overflow int arithmetic.
		Date date = new Date(report.getTimestamp() * 1000L);
		// Uses the device locale with a literal "h" suffix, for example "05/03/2024 18:30 h".
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm 'h'", Locale.getDefault());
		view.setDateText(sdf.format(date));

		view.setLocalUsername(leagueMatch.getHomeUser().getName());
		view.setAwayUsername(leagueMatch.getAwayUser().getName());
		view.setReportTitleText(report.getTitle());
		view.setReportMessageText(report.getMessage());
		view.setWarningText(Lang.get("espia", "ten_cuidado"));
		// Always the first sheet's footnote, whatever currentPage holds when this refresh runs.
		view.setLastNoteText(Lang.get("espia", "nota_pie"));
		loadSheetBTexts();
	}

	private void loadSheetBTexts()
	{
		Report report = spyData.getReport();
		view.setFormationTitleText(Lang.get("spy","opponent_formation"));
		String formationDescriptionText = String.format("%s - %s", report.getFormation(), report.getFormationDescription());
		view.setFormationText(formationDescriptionText);
		view.setAttackSectionText(Lang.get("comun", "ataque"));
		view.setTacticText(Lang.get("comun", "tactica"));
		view.setDefenseText(Lang.get("comun", "defensa"));
		view.setAttackTypeText(Lang.get("tactic", "attack_type"));
		view.setPassTypeText(Lang.get("tactic", "pass_type"));
		view.setCounterAttackTypeText(Lang.get("tactic", "counterattack_type"));
		view.setStarTypeText(Lang.get("tactic", "star_type"));
		view.setLinesDistancesTypeText(Lang.get("tactic", "lines_distances_type"));
		view.setMarkingText(Lang.get("tactic", "marking_type"));
		view.setTackleText(Lang.get("tactic", "tackle_type"));
		view.setOffsideText(Lang.get("tactic", "offside_type"));
		view.setStarDefenseText(Lang.get("tactic", "star_defense_type"));
		view.setPressureText(Lang.get("tactic", "pressure_type"));

		// The formatter is told whether the report has a selected tactic; it then yields the
		// display text for each of the ten options.
		OptionTacticText optionTacticFormatted = new OptionTacticText(report.getLeagueTactics().hasSelectedTactic());
		Map<OptionTacticType, OptionTactic> attackOptionTactics = report.getLeagueTactics().getAttackOptions();
		view.setAttackTypeSelectionText(optionTacticFormatted.getSelectedOptionTacticText(OptionTacticType.ATTACK, attackOptionTactics.get(OptionTacticType.ATTACK)));
		view.setPassTypeSelectionText(optionTacticFormatted.getSelectedOptionTacticText(OptionTacticType.PASS, attackOptionTactics.get(OptionTacticType.PASS)));
		view.setCounterAttackTypeSelectionText(optionTacticFormatted.getSelectedOptionTacticText(OptionTacticType.COUNTERATTACK, attackOptionTactics.get(OptionTacticType.COUNTERATTACK)));
		view.setStarTypeSelectionText(optionTacticFormatted.getSelectedOptionTacticText(OptionTacticType.STAR, attackOptionTactics.get(OptionTacticType.STAR)));
		view.setLinesDistancesTypeSelectionText(optionTacticFormatted.getSelectedOptionTacticText(OptionTacticType.LINES_DISTANCES, attackOptionTactics.get(OptionTacticType.LINES_DISTANCES)));
		Map<OptionTacticType, OptionTactic> defenseOptionTactics = report.getLeagueTactics().getDefenseOptions();
		view.setMarkingTypeSelectionText(optionTacticFormatted.getSelectedOptionTacticText(OptionTacticType.MARKING, defenseOptionTactics.get(OptionTacticType.MARKING)));
		view.setTackleTypeSelectionText(optionTacticFormatted.getSelectedOptionTacticText(OptionTacticType.TACKLE, defenseOptionTactics.get(OptionTacticType.TACKLE)));
		view.setOffsideTypeSelectionText(optionTacticFormatted.getSelectedOptionTacticText(OptionTacticType.OFFSIDE, defenseOptionTactics.get(OptionTacticType.OFFSIDE)));
		view.setStarDefenseTypeSelectionText(optionTacticFormatted.getSelectedOptionTacticText(OptionTacticType.STAR_DEFENSE, defenseOptionTactics.get(OptionTacticType.STAR_DEFENSE)));
		view.setPressureTypeSelectionText(optionTacticFormatted.getSelectedOptionTacticText(OptionTacticType.PRESSURE, defenseOptionTactics.get(OptionTacticType.PRESSURE)));
		view.setUnlockButtonTitleText(Lang.get("subasta","desbloquear"));
	}

	private void loadResources()
	{
		loadIconResult();
		// The user's own side gets the personalised name colour; the gradient direction follows
		// the same choice.
		if(isLocalUser)
		{
			view.setRightToLoseGradient();
			view.setLocalUsernameColor(Functions.getPersonalizedColor());
		}
		else
		{
			view.setRightToWinGradient();
			view.setAwayUsernameColor(Functions.getPersonalizedColor());
		}

		// Both shields are built from the match's home and away franchise IDs, not from
		// opponentFranchiseId.
		String localShieldUrl = Config.cdn.getUrl(Functions.getTeamImgName(leagueMatch.getHomeUser().getFranchiseId()));
		view.loadLocalShieldImage(localShieldUrl);
		String awayShieldUrl = Config.cdn.getUrl(Functions.getTeamImgName(leagueMatch.getAwayUser().getFranchiseId()));
		view.loadAwayShieldImage(awayShieldUrl);
		loadResourcesSheetB();
	}

	private void loadResourcesSheetB()
	{
		view.tintAttackTypeDrawable(DRAWABLE_TINT_COLOR);
		view.tintPassTypeDrawable(DRAWABLE_TINT_COLOR);
		view.tintCounterAttackTypeDrawable(DRAWABLE_TINT_COLOR);
		view.tintStarTypeDrawable(DRAWABLE_TINT_COLOR);
		view.tintLinesDistancesTypeDrawable(DRAWABLE_TINT_COLOR);
		view.tintMarkingTypeDrawable(DRAWABLE_TINT_COLOR);
		view.tintTackleTypeDrawable(DRAWABLE_TINT_COLOR);
		view.tintOffsideTypeDrawable(DRAWABLE_TINT_COLOR);
		view.tintStarDefenseTypeDrawable(DRAWABLE_TINT_COLOR);
		view.tintPressureTypeDrawable(DRAWABLE_TINT_COLOR);
		view.loadTacticImage(obtainTacticImage(spyData.getReport().getFormation()));
		// Lock icons are redrawn on every refresh, so an option unlocked via the callback loses
		// its icon.
		loadLockImages();
	}

	private void loadLockImages()
	{
		int lockIcon = R.drawable.icon_espia_candado;
		loadLockAttackImages(lockIcon);
		loadLockDefenseImages(lockIcon);
	}

	private void loadLockDefenseImages(int lockIcon)
	{
		Map<OptionTacticType, OptionTactic> optionTacticMap = spyData.getReport().getLeagueTactics().getDefenseOptions();
		// The else branch removes the icon explicitly, so a value that was locked before a refresh
		// does not keep a stale lock.
		if(optionTacticMap.get(OptionTacticType.MARKING).isLocked())
		{
			view.loadMarkingTypeValueDrawable(lockIcon);
		}
		else
		{
			view.removeMarkingTypeValueDrawable();
		}
		if(optionTacticMap.get(OptionTacticType.TACKLE).isLocked())
		{
			view.loadTackleTypeValueDrawable(lockIcon);
		}
		else
		{
			view.removeTackleTypeValueDrawable();
		}
		if(optionTacticMap.get(OptionTacticType.OFFSIDE).isLocked())
		{
			view.loadOffsideTypeValueDrawable(lockIcon);
		}
		else
		{
			view.removeOffsideTypeValueDrawable();
		}
		if(optionTacticMap.get(OptionTacticType.STAR_DEFENSE).isLocked())
		{
			view.loadStarDefenseTypeValueDrawable(lockIcon);
		}
		else
		{
			view.removeStarDefenseTypeValueDrawable();
		}
		if(optionTacticMap.get(OptionTacticType.PRESSURE).isLocked())
		{
			view.loadPressureTypeValueDrawable(lockIcon);
		}
		else
		{
			view.removePressureTypeValueDrawable();
		}
	}

	private void loadLockAttackImages(int lockIcon)
	{
		Map<OptionTacticType, OptionTactic> optionTacticMap = spyData.getReport().getLeagueTactics().getAttackOptions();
		// Same load-or-remove pattern as the defense options, over the five attack entries.
		if(optionTacticMap.get(OptionTacticType.ATTACK).isLocked())
		{
			view.loadAttackTypeValueDrawable(lockIcon);
		}
		else
		{
			view.removeAttackTypeValueDrawable();
		}
		if(optionTacticMap.get(OptionTacticType.PASS).isLocked())
		{
			view.loadPassTypeValueDrawable(lockIcon);
		}
		else
		{
			view.removePassTypeValueDrawable();
		}
		if(optionTacticMap.get(OptionTacticType.COUNTERATTACK).isLocked())
		{
			view.loadCounterAttackTypeValueDrawable(lockIcon);
		}
		else
		{
			view.removeCounterAttackTypeValueDrawable();
		}
		if(optionTacticMap.get(OptionTacticType.STAR).isLocked())
		{
			view.loadStarTypeValueDrawable(lockIcon);
		}
		else
		{
			view.removeStarTypeValueDrawable();
		}
		if(optionTacticMap.get(OptionTacticType.LINES_DISTANCES).isLocked())
		{
			view.loadLinesDistancesTypeValueDrawable(lockIcon);
		}
		else
		{
			view.removeLinesDistancesTypeValueDrawable();
		}
	}

	private int obtainTacticImage(String formation)
	{
		// Null or empty formations default to the 3-4-3 field image, as does any string not
		// matched below.
		if(TextUtils.isEmpty(formation))
		{
			return R.drawable.icon_espia_campo_3_4_3;
		}

		switch(formation)
		{
			case "3-4-3":
				return R.drawable.icon_espia_campo_3_4_3;

			case "3-5-2":
				return R.drawable.icon_espia_campo_3_5_2;

			case "4-3-3":
				return R.drawable.icon_espia_campo_4_3_3;

			case "4-4-2":
				return R.drawable.icon_espia_campo_4_4_2;

			case "4-5-1":
				return R.drawable.icon_espia_campo_4_5_1;

			case "5-3-2":
				return R.drawable.icon_espia_campo_5_3_2;

			case "5-4-1":
				return R.drawable.icon_espia_campo_5_4_1;
		}

		return R.drawable.icon_espia_campo_3_4_3;
	}

	private void loadIconResult()
	{
		// Statuses are grouped into win, draw and lose images. A status not listed leaves the
		// previous image in place.
		switch(spyData.getReport().getReportStatus())
		{
			case FAR_GREATER:
			case VERY_FAVORITE:
				view.loadWinStatusImage();
				break;

			case FAVORITE:
			case BE_CAREFUL:
			case COULD_WIN:
				view.loadDrawStatusImage();
				break;

			case RESIST:
			case COMPLICATED:
				view.loadLoseStatusImage();
				break;
		}
	}

	private boolean hasToHideUnlockButton()
	{
		// The comparison is strict, so a countdown of exactly 300 keeps the button visible.
		return LeaguesInfo.getInstance().getCountdown() < secsToHideUnlockButton;
	}
	//endregion
}
