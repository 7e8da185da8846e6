/*
 * Shows and edits a league tactic as labelled ToggleTab rows in an attack section and a defense
 * section, with a choose tab on top and a save button below. The fragment is a passive view for
 * TacticPresenterImpl. It receives LeagueTactics through its arguments and builds the presenter
 * with a cache in onActivityCreated. From then on it forwards every tab selection, the save click,
 * back presses and dialog button clicks to the presenter, which sets texts, selections, locks,
 * section visibility and dialogs through the TacticView methods. Views are reached only through
 * the TacticViewHolder made in onCreateView.
 */
package com.fennenex.core.league.tactic;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.league.league.database.LeagueTacticsCacheImpl;
import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.core.league.tactic.customview.ToggleTab;
import com.fennenex.core.league.tactic.presenter.TacticPresenter;
import com.fennenex.core.league.tactic.presenter.TacticPresenterImpl;
import com.fennenex.core.league.tactic.presenter.TacticView;
import com.fennenex.lib.data.LayoutIds;
import com.transitionseverywhere.SidePropagation;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;

import java.util.List;

public class Tactic extends CommonFragment implements TacticView
{
	/**
	 * Bundle key under which newInstance stores the tactics and obtainLeagueTactics reads them
	 * back; both sides must use this same key.
	 */
	private static final String ARG_LEAGUE_TACTICS = "arg_league_tactics";
	/**
	 * Set in onCreateView; every view method below dereferences it, so none of them may run before
	 * the fragment's view exists.
	 */
	private TacticViewHolder viewHolder;
	/**
	 * Created in onActivityCreated; the tab callbacks and transition listeners read this field
	 * only when they fire, so they rely on it being set by then.
	 */
	private TacticPresenter presenter;


	/**
	 * Create the fragment through this factory, not the constructor: obtainLeagueTactics reads the
	 * argument bundle without a check, so a Tactic built without arguments fails there because
	 * getArguments() is null. Fragment arguments survive recreation, so the tactics are available
	 * again after a restore.
	 */
	public static Tactic newInstance(LeagueTactics leagueTactics)
	{
		Tactic fragment = new Tactic();

		Bundle bundle = new Bundle();
		bundle.putSerializable(ARG_LEAGUE_TACTICS, leagueTactics);
		fragment.setArguments(bundle);

		return fragment;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		final View view = inflater.inflate(R.layout.tactic, container, false);

		viewHolder = new TacticViewHolder(view);

		return view;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		LeagueTacticsCacheImpl cache = new LeagueTacticsCacheImpl(getActivity());

		// setView precedes initialize so the presenter has its view when it starts; the view
		// methods it may call need viewHolder, which onCreateView has already set.
		presenter = new TacticPresenterImpl(obtainLeagueTactics(), cache);
		presenter.setView(this);
		presenter.initialize();

		// Runs after the presenter exists, because the transition listener reports its start and
		// end to the presenter.
		loadAnimations();

		hookListeners();
	}


	/**
	 * Hides the top label, the choose tab, the five attack rows and the save button. On a later
	 * turn of the view's message queue it starts a Slide transition and makes them visible again,
	 * so they slide in from the start edge instead of appearing at once. The defense rows and the
	 * layer containers are not touched here.
	 */
	private void loadAnimations()
	{
		viewHolder.tvYourTactic.setVisibility(View.INVISIBLE);

		viewHolder.tbChoose.setVisibility(View.INVISIBLE);

		viewHolder.tvAttackType.setVisibility(View.INVISIBLE);
		viewHolder.tbAttackType.setVisibility(View.INVISIBLE);

		viewHolder.tvPassType.setVisibility(View.INVISIBLE);
		viewHolder.tbPassType.setVisibility(View.INVISIBLE);

		viewHolder.tvCounterAttackType.setVisibility(View.INVISIBLE);
		viewHolder.tbCounterAttackType.setVisibility(View.INVISIBLE);

		viewHolder.tvStarType.setVisibility(View.INVISIBLE);
		viewHolder.tbStarType.setVisibility(View.INVISIBLE);

		viewHolder.tvLinesDistancesType.setVisibility(View.INVISIBLE);
		viewHolder.tbLinesDistancesType.setVisibility(View.INVISIBLE);

		viewHolder.btSave.setVisibility(View.INVISIBLE);

		// post defers the change until the view is attached and laid out, so the transition
		// captures the hidden state as its starting point.
		viewHolder.view.post(() -> {
			final SidePropagation propagation = new SidePropagation();
			// Propagation staggers each view's start by its distance from the slide side, so the
			// rows enter one after another rather than all together.
			propagation.setPropagationSpeed(0.6f);

			final Slide transition = new Slide(Gravity.START);
			transition.setDuration(300);
			// Start and end are forwarded to the presenter; it is already set here because
			// onActivityCreated builds it before calling loadAnimations.
			transition.addListener(new Transition.TransitionListenerAdapter()
			{
				@Override
				public void onTransitionEnd(Transition transition)
				{
					presenter.onFirstAnimationEnd();
				}


				@Override
				public void onTransitionStart(Transition transition)
				{
					presenter.onFirstAnimationStart();
				}
			});
			transition.setPropagation(propagation);

			// beginDelayedTransition records the current hidden state of the root, and the
			// visibility changes that follow are animated from it. The root is cast to ViewGroup,
			// so the root of the tactic layout must be one.
			TransitionManager.beginDelayedTransition((ViewGroup) viewHolder.view, transition);

			viewHolder.tvYourTactic.setVisibility(View.VISIBLE);

			viewHolder.tbChoose.setVisibility(View.VISIBLE);

			viewHolder.tvAttackType.setVisibility(View.VISIBLE);
			viewHolder.tbAttackType.setVisibility(View.VISIBLE);

			viewHolder.tvPassType.setVisibility(View.VISIBLE);
			viewHolder.tbPassType.setVisibility(View.VISIBLE);

			viewHolder.tvCounterAttackType.setVisibility(View.VISIBLE);
			viewHolder.tbCounterAttackType.setVisibility(View.VISIBLE);

			viewHolder.tvStarType.setVisibility(View.VISIBLE);
			viewHolder.tbStarType.setVisibility(View.VISIBLE);

			viewHolder.tvLinesDistancesType.setVisibility(View.VISIBLE);
			viewHolder.tbLinesDistancesType.setVisibility(View.VISIBLE);

			viewHolder.btSave.setVisibility(View.VISIBLE);
		});
	}


	/**
	 * Each ToggleTab callback passes the selected position unchanged to the presenter method for
	 * its row; the fragment keeps no selection state of its own.
	 */
	private void hookListeners()
	{
		hookChooseToggleTabListener();
		hookSaveListener();
		hookAttackTypeTabListener();
		hookPassTypeTabListener();
		hookCounterAttackTypeTabListener();
		hookStarTypeTabListener();
		hookLinesDistancesTypeTabListener();
		hookMarkingTypeTabListener();
		hookTackleTypeTabListener();
		hookOffsideTypeTabListener();
		hookStarDefenseTypeTabListener();
		hookPressureTypeTabListener();
	}


	private void hookPressureTypeTabListener()
	{
		viewHolder.tbPressureType.setCallback(new ToggleTab.Callback()
		{
			@Override
			public void onMarkAsSelected(int position)
			{
				presenter.onMarkAsSelectedPressureType(position);
			}
		});
	}


	private void hookStarDefenseTypeTabListener()
	{
		viewHolder.tbStarDefenseType.setCallback(new ToggleTab.Callback()
		{
			@Override
			public void onMarkAsSelected(int position)
			{
				presenter.onMarkAsSelectedStarDefenseType(position);
			}
		});
	}


	private void hookOffsideTypeTabListener()
	{
		viewHolder.tbOffsideType.setCallback(new ToggleTab.Callback()
		{
			@Override
			public void onMarkAsSelected(int position)
			{
				presenter.onMarkAsSelectedOffsideType(position);
			}
		});
	}


	private void hookTackleTypeTabListener()
	{
		viewHolder.tbTackleType.setCallback(new ToggleTab.Callback()
		{
			@Override
			public void onMarkAsSelected(int position)
			{
				presenter.onMarkAsSelectedTackleType(position);
			}
		});
	}


	private void hookMarkingTypeTabListener()
	{
		viewHolder.tbMarkingType.setCallback(new ToggleTab.Callback()
		{
			@Override
			public void onMarkAsSelected(int position)
			{
				presenter.onMarkAsSelectedMarkingType(position);
			}
		});
	}


	private void hookLinesDistancesTypeTabListener()
	{
		viewHolder.tbLinesDistancesType.setCallback(new ToggleTab.Callback()
		{
			@Override
			public void onMarkAsSelected(int position)
			{
				presenter.onMarkAsSelectedLinesDistancesType(position);
			}
		});
	}


	private void hookStarTypeTabListener()
	{
		viewHolder.tbStarType.setCallback(new ToggleTab.Callback()
		{
			@Override
			public void onMarkAsSelected(int position)
			{
				presenter.onMarkAsSelectedStarType(position);
			}
		});
	}


	private void hookCounterAttackTypeTabListener()
	{
		viewHolder.tbCounterAttackType.setCallback(new ToggleTab.Callback()
		{
			@Override
			public void onMarkAsSelected(int position)
			{
				presenter.onMarkAsSelectedCounterAttackType(position);
			}
		});
	}


	private void hookPassTypeTabListener()
	{
		viewHolder.tbPassType.setCallback(new ToggleTab.Callback()
		{
			@Override
			public void onMarkAsSelected(int position)
			{
				presenter.onMarkAsSelectedPassType(position);
			}
		});
	}


	private void hookAttackTypeTabListener()
	{
		viewHolder.tbAttackType.setCallback(new ToggleTab.Callback()
		{
			@Override
			public void onMarkAsSelected(int position)
			{
				presenter.onMarkAsSelectedAttackType(position);
			}
		});
	}


	private void hookSaveListener()
	{
		viewHolder.btSave.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The click carries no tab values; the obtain*Value methods further down expose
				// the current selections.
				presenter.onSaveButtonClick();
			}
		});
	}


	private void hookChooseToggleTabListener()
	{
		viewHolder.tbChoose.setCallback(new ToggleTab.Callback()
		{
			@Override
			public void onMarkAsSelected(int position)
			{
				presenter.onChooseMarkAsSelected(position);
			}
		});
	}


	private LeagueTactics obtainLeagueTactics()
	{
		// The cast matches the type newInstance serialized; if the key is missing, null is
		// returned and handed to the presenter as it is.
		return (LeagueTactics) getArguments().getSerializable(ARG_LEAGUE_TACTICS);
	}


	@Override
	public void setSectionTitle(String text)
	{
		viewHolder.tvSectionTitle.setText(text);
	}


	@Override
	public void loadChooseOptionsTexts(List<String> options, int position)
	{
		viewHolder.tbChoose.loadValues(options, position);
	}


	@Override
	public void markAsSelectedChooseOptions(int position)
	{
		viewHolder.tbChoose.markAsSelected(position);
	}


	@Override
	public void setYourTactic(String text)
	{
		viewHolder.tvYourTactic.setText(text);
	}


	@Override
	public void setChooseToggleTabActiveBackgroundColor(int color)
	{
		viewHolder.tbChoose.setActiveBackgroundColor(color);
	}


	@Override
	public void setAttackTypeText(String text)
	{
		viewHolder.tvAttackType.setText(text);
	}


	@Override
	public void showAttackLayer()
	{
		viewHolder.llAttackLayer.setVisibility(View.VISIBLE);
	}


	@Override
	public void hideAttackLayer()
	{
		// GONE rather than INVISIBLE, so a hidden attack section takes no space in the scroll
		// view.
		viewHolder.llAttackLayer.setVisibility(View.GONE);
	}


	@Override
	public void loadAttackTypeTexts(List<String> options, int position)
	{
		viewHolder.tbAttackType.loadValues(options, position);
	}


	@Override
	public void markAsSelectedAttackType(int position)
	{
		viewHolder.tbAttackType.markAsSelected(position);
	}


	@Override
	public void setPassTypeText(String text)
	{
		viewHolder.tvPassType.setText(text);
	}


	@Override
	public void loadPassTypeTexts(List<String> options, int position)
	{
		viewHolder.tbPassType.loadValues(options, position);
	}


	@Override
	public void markAsSelectedPassType(int position)
	{
		viewHolder.tbPassType.markAsSelected(position);
	}


	@Override
	public void loadCounterAttackTypeTexts(List<String> options, int position)
	{
		viewHolder.tbCounterAttackType.loadValues(options, position);
	}


	@Override
	public void markAsSelectedCounterAttackType(int position)
	{
		viewHolder.tbCounterAttackType.markAsSelected(position);
	}


	@Override
	public void setCounterAttackTypeText(String text)
	{
		viewHolder.tvCounterAttackType.setText(text);
	}


	@Override
	public void setStarTypeText(String text)
	{
		viewHolder.tvStarType.setText(text);
	}


	@Override
	public void loadStarTypeTexts(List<String> options, int position)
	{
		viewHolder.tbStarType.loadValues(options, position);
	}


	@Override
	public void markAsSelectedStarType(int position)
	{
		viewHolder.tbStarType.markAsSelected(position);
	}


	@Override
	public void setLinesDistancesTypeText(String text)
	{
		viewHolder.tvLinesDistancesType.setText(text);
	}


	@Override
	public void loadLinesDistancesTypeTexts(List<String> options, int position)
	{
		viewHolder.tbLinesDistancesType.loadValues(options, position);
	}


	@Override
	public void markAsSelectedLinesDistancesType(int position)
	{
		viewHolder.tbLinesDistancesType.markAsSelected(position);
	}


	@Override
	public void setSaveButtonText(String text)
	{
		viewHolder.btSave.setText(text);
	}


	@Override
	public void lockAttackType()
	{
		// The label becomes INVISIBLE, which keeps its space so the rows below don't shift, and
		// the tab itself is handed to ToggleTab.lock(). Every lock method below follows the same
		// pattern for its own row.
		viewHolder.tvAttackType.setVisibility(View.INVISIBLE);
		viewHolder.tbAttackType.lock();
	}


	@Override
	public void lockPassType()
	{
		viewHolder.tvPassType.setVisibility(View.INVISIBLE);
		viewHolder.tbPassType.lock();
	}


	@Override
	public void lockCounterAttackType()
	{
		viewHolder.tvCounterAttackType.setVisibility(View.INVISIBLE);
		viewHolder.tbCounterAttackType.lock();
	}


	@Override
	public void lockStarType()
	{
		viewHolder.tvStarType.setVisibility(View.INVISIBLE);
		viewHolder.tbStarType.lock();
	}


	@Override
	public void lockLinesDistancesType()
	{
		viewHolder.tvLinesDistancesType.setVisibility(View.INVISIBLE);
		viewHolder.tbLinesDistancesType.lock();
	}


	@Override
	public void lockMarkingType()
	{
		viewHolder.tvMarkingType.setVisibility(View.INVISIBLE);
		viewHolder.tbMarkingType.lock();
	}


	@Override
	public void lockTackleType()
	{
		viewHolder.tvTackleType.setVisibility(View.INVISIBLE);
		viewHolder.tbTackleType.lock();
	}


	@Override
	public void lockOffsideType()
	{
		viewHolder.tvOffsideType.setVisibility(View.INVISIBLE);
		viewHolder.tbOffsideType.lock();
	}


	@Override
	public void lockStarDefenseType()
	{
		viewHolder.tvStarDefenseType.setVisibility(View.INVISIBLE);
		viewHolder.tbStarDefenseType.lock();
	}


	@Override
	public void lockPressureType()
	{
		viewHolder.tvPressureType.setVisibility(View.INVISIBLE);
		viewHolder.tbPressureType.lock();
	}


	@Override
	public void setMarkingTypeText(String text)
	{
		viewHolder.tvMarkingType.setText(text);
	}


	@Override
	public void loadMarkingTypeTexts(List<String> options, int position)
	{
		viewHolder.tbMarkingType.loadValues(options, position);
	}


	@Override
	public void setTackleTypeText(String text)
	{
		viewHolder.tvTackleType.setText(text);
	}


	@Override
	public void loadTackleTypeTexts(List<String> options, int position)
	{
		viewHolder.tbTackleType.loadValues(options, position);
	}


	@Override
	public void setOffsideTypeText(String text)
	{
		viewHolder.tvOffsideType.setText(text);
	}


	@Override
	public void loadOffsideTypeTexts(List<String> options, int position)
	{
		viewHolder.tbOffsideType.loadValues(options, position);
	}


	@Override
	public void setStarDefenseTypeText(String text)
	{
		viewHolder.tvStarDefenseType.setText(text);
	}


	@Override
	public void loadStarDefenseTypeTexts(List<String> options, int position)
	{
		viewHolder.tbStarDefenseType.loadValues(options, position);
	}


	@Override
	public void setPressureTypeText(String text)
	{
		viewHolder.tvPressureType.setText(text);
	}


	@Override
	public void loadPressureTypeTexts(List<String> options, int position)
	{
		viewHolder.tbPressureType.loadValues(options, position);
	}


	@Override
	public void showDefenseLayer()
	{
		viewHolder.llDefenseLayer.setVisibility(View.VISIBLE);
	}


	@Override
	public void hideDefenseLayer()
	{
		// GONE, so the hidden defense section collapses out of the layout, as the attack section
		// does in hideAttackLayer.
		viewHolder.llDefenseLayer.setVisibility(View.GONE);
	}


	@Override
	public void markAsSelectedMarkingType(int position)
	{
		viewHolder.tbMarkingType.markAsSelected(position);
	}


	@Override
	public void markAsSelectedTackleType(int position)
	{
		viewHolder.tbTackleType.markAsSelected(position);
	}


	@Override
	public void markAsSelectedOffsideType(int position)
	{
		viewHolder.tbOffsideType.markAsSelected(position);
	}


	@Override
	public void markAsSelectedStarDefenseType(int position)
	{
		viewHolder.tbStarDefenseType.markAsSelected(position);
	}


	@Override
	public void markAsSelectedPressureType(int position)
	{
		viewHolder.tbPressureType.markAsSelected(position);
	}


	@Override
	public void setChooseToggleTabAllCaps()
	{
		viewHolder.tbChoose.setAllCaps(true);
	}


	@Override
	public Integer obtainAttackTypeValue()
	{
		// The boxed Integer from getSelected is returned without any conversion; each obtain
		// method below does the same for its own row.
		return viewHolder.tbAttackType.getSelected();
	}


	@Override
	public Integer obtainPassTypeValue()
	{
		return viewHolder.tbPassType.getSelected();
	}


	@Override
	public Integer obtainCounterAttackTypeValue()
	{
		return viewHolder.tbCounterAttackType.getSelected();
	}


	@Override
	public Integer obtainStarTypeValue()
	{
		return viewHolder.tbStarType.getSelected();
	}


	@Override
	public Integer obtainLinesDistancesTypeValue()
	{
		return viewHolder.tbLinesDistancesType.getSelected();
	}


	@Override
	public Integer obtainMarkingTypeValue()
	{
		return viewHolder.tbMarkingType.getSelected();
	}


	@Override
	public Integer obtainTackleTypeValue()
	{
		return viewHolder.tbTackleType.getSelected();
	}


	@Override
	public Integer obtainOffsideTypeValue()
	{
		return viewHolder.tbOffsideType.getSelected();
	}


	@Override
	public Integer obtainStarDefenseTypeValue()
	{
		return viewHolder.tbStarDefenseType.getSelected();
	}


	@Override
	public Integer obtainPressureTypeValue()
	{
		return viewHolder.tbPressureType.getSelected();
	}


	@Override
	public void showCantSaveTacticDialog(
			final String title,
			final String message,
			final String okButtonText,
			final String coachImageUrl)
	{
		// Builds a one-button basic dialog. The OK button gets a null listener, so no presenter
		// call follows it. The coach image is loaded from the URL that the presenter supplies.
		final DialogBuilderImpl dialogBuilder = new DialogBuilderImpl(miInterfaz);
		final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
		basicBuilder.setTitle(title);
		basicBuilder.setMessage(message);
		basicBuilder.setOKButton(okButtonText, null);
		basicBuilder.loadEmployeeImage(coachImageUrl);
		basicBuilder.show();
	}


	@Override
	public void showTacticSavedDialog(
			final String title,
			final String message,
			final String okButtonText,
			final String coachImageUrl)
	{
		// Built the same way as showCantSaveTacticDialog; only the texts and the image URL passed
		// in differ.
		final DialogBuilderImpl dialogBuilder = new DialogBuilderImpl(miInterfaz);
		final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
		basicBuilder.setTitle(title);
		basicBuilder.setMessage(message);
		basicBuilder.setOKButton(okButtonText, null);
		basicBuilder.loadEmployeeImage(coachImageUrl);
		basicBuilder.show();
	}


	@Override
	public void hideTabbar()
	{
		// The tab bar is switched through the host interface miInterfaz, which is not declared in
		// this class.
		miInterfaz.setMenuActive(false);
	}


	@Override
	public void showTabbar()
	{
		miInterfaz.setMenuActive(true);
	}


	@Override
	public void onDestroyView()
	{
		// Turns the menu back on when leaving, so an earlier hideTabbar does not outlast this
		// screen; this is done before super.onDestroyView.
		miInterfaz.setMenuActive(true);

		super.onDestroyView();
	}


	@Override
	public boolean onFMBackPressed()
	{
		// Back handling is left entirely to the presenter, and its boolean is returned unchanged
		// to the host.
		return presenter.onFMBackPressed();
	}


	@Override
	public boolean isFullScreenFragment()
	{
		return false;
	}


	@Override
	public void showConfirmSaveTacticDialog(
			final String title,
			final String message,
			final String acceptButtonText,
			final String cancelButtonText)
	{
		final DialogBuilderImpl dialogBuilder = new DialogBuilderImpl(miInterfaz);
		final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);

		// Unlike the other two dialogs, the image here is the coach taken from employeeManager,
		// not a URL argument.
		basicBuilder.setEmployeeImage(employeeManager.getCoach());

		basicBuilder.setTitle(title);
		basicBuilder.setMessage(message);
		basicBuilder.setOKButton(acceptButtonText, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Both buttons dismiss the dialog first and only then tell the presenter which
				// choice was made.
				basicBuilder.dismiss();

				presenter.onConfirmSaveTacticDialogAcceptButtonClick();
			}
		});
		basicBuilder.setCancelButton(cancelButtonText, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				basicBuilder.dismiss();

				presenter.onConfirmSaveTacticDialogCancelButtonClick();
			}
		});

		basicBuilder.show();
	}


	@Override
	public boolean hasToShowConfirmSaveTacticDialog()
	{
		// Returns true only when no layer with the basic dialog layout is currently present. If
		// the confirm dialog or any other basic dialog is already up, its layer is found and the
		// result is false, so the caller can avoid stacking a second dialog on it.
		LayoutIds layoutIds = LayoutIds.getInstance();
		int safeBasicDialogLayoutId = layoutIds.getSafeLayoutId(R.layout.inc_basic_dialog);

		return miInterfaz.getLayerById(safeBasicDialogLayoutId) == null;
	}


	@Override
	public void closeFragment()
	{
		// Asks the host, through miInterfaz, to finish this fragment instead of removing it here.
		miInterfaz.finishFragment();
	}
	
	
	@Override
	public void scrollToTop()
	{
		// Scrolls the whole form back to its top-left corner with animation.
		viewHolder.scrollView.smoothScrollTo(0,0);
	}
}
