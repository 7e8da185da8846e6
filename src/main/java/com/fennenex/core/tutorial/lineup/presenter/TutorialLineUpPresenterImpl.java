/*
 * Drives the line-up tutorial by turning step data and UI events into commands on
 * TutorialLineUpView. After initialize casts the base view, doActionStep reads the current step's
 * tab bar and index to point the arrow or skip the step. Fold, drag and player value events share
 * lastDragAction, isUnfolded, minPlayerValue and the two stored locations. Together these decide
 * whether the arrow or the animated drag-and-drop ball is shown. A drop sends the arrow to the
 * save button, and a handled save tap advances the sequence.
 */
package com.fennenex.core.tutorial.lineup.presenter;

import android.view.DragEvent;

import com.fennenex.busevents.tutorial.UpdateDragStatus;
import com.fennenex.busevents.tutorial.UpdateFoldStatus;
import com.fennenex.busevents.tutorial.UpdatePlayerValue;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;

public class TutorialLineUpPresenterImpl extends TutorialBasePresenterImpl implements TutorialLineUpPresenter
{
	private TutorialLineUpView view;

	/**
	 * Last drag action accepted by onDragEvent. It starts at ACTION_DRAG_ENDED so the first fold
	 * change is treated as idle. Once it is ACTION_DROP, onDragEvent ignores every later drag
	 * event.
	 */
	private int lastDragAction;
	private boolean isUnfolded;

	/**
	 * Lowest player value since the last drag ended, with minPlayerLocation as its location.
	 * MAX_VALUE means none has been seen yet, so the first update is always accepted.
	 */
	private int minPlayerValue;
	private int[] minPlayerLocation;
	/**
	 * {0, 0} means no best player location is known yet; onFoldStatusChanged fills it in.
	 */
	private int[] bestPlayerLocation;

	public TutorialLineUpPresenterImpl(TutorialNavigator navigator)
	{
		super(navigator);

		lastDragAction = DragEvent.ACTION_DRAG_ENDED;
		isUnfolded = false;

		minPlayerValue = Integer.MAX_VALUE;
		minPlayerLocation = new int[] {0, 0};
		bestPlayerLocation = new int[] {0, 0};
	}

	@Override
	public void initialize()
	{
		super.initialize();

		// Cast once so the line-up specific view methods can be called directly.
		view = (TutorialLineUpView) super.view;

		loadStep();
	}

	@Override
	protected void doActionStep()
	{
		// Tab bar 0 handles arrows inside the line-up screen and 3 handles the team button. Any
		// other value does nothing here.
		int tabBar = sequence.getCurrentStep().getTabbar();

		// La flecha debe apuntar al alineador
		if(tabBar == 0)
		{
			placeArrow();
		}

		// La flecha debe apuntar al botón equipo si es que la habitación lo permite
		else if(tabBar == 3)
		{
			if(view.hasToMoveArrowToTeam())
			{
				moveArrowToTeam();
			}
			else
			{
				// When the team button needs no arrow, the step is skipped and the next one is
				// loaded at once.
				sequence.moveToNextStep();
				loadStep();
			}
		}
	}

	private void placeArrow()
	{
		// Index 2 targets the line-up button and index 6 the players not in the line-up. Other
		// indexes do nothing.
		int index = sequence.getCurrentStep().getIndex();

		// Home alineador
		if(index == 2)
		{
			if(view.hasToMoveArrowToLineUp())
			{
				view.moveArrowToLineUpButton();
				view.configLineUpButton();
			}
			else
			{
				sequence.moveToNextStep();
				loadStep();
			}
		}

		// Sin alinear - Cliente - Motor update
		else if(index == 6)
		{
			view.moveArrowToNotInLineUp();
			view.configNotInLineUp();
		}
	}

	@Override
	public void onTeamClicked(boolean done)
	{
		if(!done)
		{
			return;
		}

		// Only a tap the real button handled advances the tutorial, which is then closed.
		nextStepOrSequence();
		navigator.closeTutorial();
	}

	@Override
	public void onLineUpClicked(boolean done)
	{
		if(!done)
		{
			return;
		}

		nextStepOrSequence();
		navigator.closeTutorial();
	}

	@Override
	public void onUnfoldClicked(boolean done)
	{
		// The done flag is ignored here. What shows next is decided in onFoldStatusChanged.
		view.hideArrow();
	}

	@Override
	public void onFoldStatusChanged(UpdateFoldStatus updateFoldStatus)
	{
		isUnfolded = updateFoldStatus.isUnfold;

		// The location is taken only while none is stored, so later fold events cannot move the
		// ball target.
		if(bestPlayerLocation[0] == 0 && bestPlayerLocation[1] == 0)
		{
			bestPlayerLocation = updateFoldStatus.bestPlayerLocation;
		}

		if(updateFoldStatus.isUnfold)
		{
			onUnfoldedNotInLineUp();
		}
		else
		{
			onFoldedNotInLineUp();
		}
	}

	// Sin alinear - Cliente - Motor update
	private void onFoldedNotInLineUp()
	{
		view.cancelDragAndDropBallAnimation();

		// During a drag the arrow is moved to the lowest-valued player instead of hiding the ball
		// alone. Only after the drag has ended does the arrow go back to the not-in-line-up list.
		// After a drop, neither branch shows the arrow again.
		if(DragEvent.ACTION_DRAG_STARTED != lastDragAction)
		{
			view.hideDragAndDropBall();
		}
		else
		{
			onActionStarted();
		}

		if(DragEvent.ACTION_DRAG_ENDED == lastDragAction)
		{
			view.showArrow();
			view.moveArrowToNotInLineUp();
			view.configNotInLineUp();
		}
	}

	// Sin alinar - Desplegado - Cliente - Motor update
	private void onUnfoldedNotInLineUp()
	{
		// While unfolded the arrow is hidden. During a drag only the ball animation stops.
		// Otherwise the ball is placed on the best player and animated with no delay.
		view.hideArrow();

		if(DragEvent.ACTION_DRAG_STARTED == lastDragAction)
		{
			view.cancelDragAndDropBallAnimation();
		}
		else
		{
			view.showDragAndDropBall();
			view.placeDragAndDropBall(bestPlayerLocation);
			view.animateDragAndDropBall(bestPlayerLocation, 0);
			view.configNotInLineUpDragPlayer();
		}
	}

	@Override
	public void onDragEvent(UpdateDragStatus updateDragStatus)
	{
		// Si acabo de soltar el jugador, no hacer nada, esperar a que se guarde
		if(DragEvent.ACTION_DROP == lastDragAction)
		{
			return;
		}

		// Only ACTION_DRAG_ENDED, ACTION_DROP and ACTION_DRAG_STARTED change the UI. Other actions
		// are just stored.
		lastDragAction = updateDragStatus.dragAction;

		if(DragEvent.ACTION_DRAG_ENDED == lastDragAction)
		{
			// The minimum is reset so the next drag finds its lowest player afresh. For example,
			// after values 80 then 55 the arrow sat at 55, and the next drag compares from
			// MAX_VALUE again. minPlayerLocation is not reset.
			minPlayerValue = Integer.MAX_VALUE;

			if(isUnfolded)
			{
				onUnfoldedNotInLineUp();
			}
			else
			{
				onFoldedNotInLineUp();
			}
		}
		else if(DragEvent.ACTION_DROP == lastDragAction)
		{
			onActionDrop();
		}
		else if(DragEvent.ACTION_DRAG_STARTED == lastDragAction)
		{
			onActionStarted();
		}
	}

	private void onActionStarted()
	{
		view.showArrow();
		view.hideDragAndDropBall();
		view.cancelDragAndDropBallAnimation();
		// Uses the location of the last accepted player value, or {0, 0} before any value arrives.
		view.placeArrowInMinPlayerValue(minPlayerLocation);
	}

	private void onActionDrop()
	{
		view.hideDragAndDropBall();
		view.showArrow();
		view.moveArrowToSaveButton();
		view.configSaveButton();
	}

	@Override
	public void onSaveButtonClicked(boolean done)
	{
		if(!done)
		{
			return;
		}

		// Unlike team and line-up taps, saving loads the next step instead of closing the
		// tutorial.
		nextStepOrSequence();
		loadStep();
	}

	@Override
	public void onPlayerValueUpdated(UpdatePlayerValue updatePlayerValue)
	{
		// Ties replace the stored player: with 70 stored, a 70 updates the location and a 71 is
		// ignored. Each accepted value re-points the arrow, even when no drag is active.
		if(minPlayerValue < updatePlayerValue.playerValue)
		{
			return;
		}

		minPlayerValue = updatePlayerValue.playerValue;
		minPlayerLocation = updatePlayerValue.viewLocation;

		onActionStarted();
	}

	@Override
	public void onDragAndDropBallAnimationEnd()
	{
		// Repeats the ball animation with a start delay of 300 while the list is unfolded and no
		// drag has started.
		if(isUnfolded && DragEvent.ACTION_DRAG_STARTED != lastDragAction)
		{
			view.placeDragAndDropBall(bestPlayerLocation);
			view.animateDragAndDropBall(bestPlayerLocation, 300);
		}
	}

	/**
	 * These hooks are empty because the line-up tutorial takes no action on them.
	 */
	@Override
	protected void doRewardAction() {}

	@Override
	protected void doMessageStepActions() {}

	@Override
	public void onHomeClicked(boolean done) {}

	@Override
	public void onShopClicked(boolean done) {}

	@Override
	public void onMoreClicked(boolean done) {}

	@Override
	public void onFinancesClicked(boolean done) {}
}
