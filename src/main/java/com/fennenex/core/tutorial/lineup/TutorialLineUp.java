/*
 * Guides the player through the line-up step of the tutorial by drawing an arrow over views that
 * belong to the Team and Alineacion fragments, and by stretching a touch overlay over whichever
 * target is active. The presenter, created in onActivityCreated, drives the sequence by calling
 * the move/config/show/hide methods. Each overlay forwards raw touches to the real target and
 * reports a completed tap back to the presenter. Drag, fold and player-value bus events are handed
 * straight to the presenter. A looping ball animation hints at the drag gesture until the
 * presenter cancels it.
 */
package com.fennenex.core.tutorial.lineup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.fennenex.busevents.tutorial.UpdateDragStatus;
import com.fennenex.busevents.tutorial.UpdateFoldStatus;
import com.fennenex.busevents.tutorial.UpdatePlayerValue;
import com.fennenex.commons.AnimListener;
import com.fennenex.core.Alineacion;
import com.fennenex.core.R;
import com.fennenex.core.team.Team;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.lineup.presenter.TutorialLineUpPresenter;
import com.fennenex.core.tutorial.lineup.presenter.TutorialLineUpPresenterImpl;
import com.fennenex.core.tutorial.lineup.presenter.TutorialLineUpView;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.view.button.Button;

public class TutorialLineUp extends TutorialBase implements TutorialLineUpView, TutorialNavigator
{
	private TutorialLineUpPresenter presenter;
	/**
	 * Kept so cancelDragAndDropBallAnimation can stop the set started in animateDragAndDropBall.
	 */
	private AnimatorSet animatorSet;
	/**
	 * Latest raw screen coordinates seen by the line-up container overlay, overwritten on every
	 * touch event.
	 */
	private int[] currentDragPosition;
	private ObjectAnimator minPlayerValueAnimation;

	public static TutorialLineUp newInstance(boolean hasToUnlockSequence)
	{
		TutorialLineUp fragment = new TutorialLineUp();
		Bundle args = new Bundle();
		args.putBoolean("hasToUnlock", hasToUnlockSequence);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// When vw is null, all setup is skipped and no presenter is created.
		if (vw == null) return;

		Bundle args = getArguments();
		// The unlock flag switches TutorialManager to the LINEUP sequence with min level -1, and
		// this happens before the presenter is built and initialized.
		if (args != null && args.getBoolean("hasToUnlock"))
		{
			TutorialManager.getInstance().moveToSequence(SequenceType.LINEUP);
			TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
		}

		currentDragPosition = new int[]{0, 0};

		// The presenter gets this fragment both through the constructor and through setView, and
		// is registered with the base class before initialize starts the sequence.
		presenter = new TutorialLineUpPresenterImpl(this);
		presenter.setView(this);
		setTutorialBasePresenter(presenter);

		presenter.initialize();
	}

	@Override
	public boolean isFullScreenFragment()
	{
		// True only when the top layer of the interface has this tutorial's layout id.
		return miInterfaz.getLastLayer().getId() == layoutId;
	}

	@Override
	public void moveArrowToLineUpButton()
	{
		final Fragment teamFragment = miInterfaz.getFragmentByTag(Team.class.getName());
		final View teamView = teamFragment.getView();
		if (teamView == null)
		{
			presenter.onTutorialException();
			return;
		}

		// Posting to the team view's queue delays the lookup until pending layout has run, so the
		// button reports its real size and screen position.
		teamView.post(new Runnable()
		{
			@Override
			public void run()
			{
				Button btLineup = (Button) teamView.findViewById(R.id.equipo_bt_lineup);
				if (btLineup == null)
				{
					presenter.onTutorialException();
					return;
				}

				final View ivArrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
				int arrowWidth = ivArrow.getWidth();
				int arrowHeight = ivArrow.getHeight();
				int btWidth = btLineup.getWidth();

				int[] sourcePosition = new int[2];
				btLineup.getLocationOnScreen(sourcePosition);

				float btY = sourcePosition[1];
				// The arrow's bottom edge sits on the button's top edge. For example, a button at
				// screen x=200 with width 100 and an arrow 40 wide gives x = 200 + 50 - 20 = 230,
				// which centres the arrow over the button.
				ivArrow.setY(btY - arrowHeight);
				ivArrow.setX(sourcePosition[0] + (btWidth / 2) - (arrowWidth / 2));
			}
		});
	}

	@Override
	public void configLineUpButton()
	{
		View teamViewAux = ((Team) miInterfaz.getFragmentByTag(Team.class.getName())).getView();
		if (teamViewAux == null) return;
		final View teamView = teamViewAux;

		teamView.post(new Runnable()
		{
			@Override
			public void run()
			{
				View btLineUpTouchAux = vw.get(R.id.tutorial_employee_touch);
				Button btLineUpAux = (Button) teamView.findViewById(R.id.equipo_bt_lineup);

				// Every config method reuses the same tutorial touch view, and setting a new touch
				// listener replaces the previous one. Only the latest target therefore receives
				// forwarded touches.
				resizeTouchViewToViewSize(btLineUpTouchAux, btLineUpAux);
				hookLineUpButtonListener(btLineUpTouchAux, btLineUpAux);
			}
		});
	}

	private void hookLineUpButtonListener(final View btLineUpTouch, final Button btLineUp)
	{
		btLineUpTouch.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Each event is forwarded so the real button shows its own press state and handles
				// its own click. The result of that dispatch is passed on to the presenter.
				boolean dispatchTouchEvent = btLineUp.dispatchTouchEvent(event);
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					Rect hitRect = new Rect();
					hitRect.left = v.getLeft();
					hitRect.right = v.getRight();
					hitRect.top = v.getTop();
					hitRect.bottom = v.getBottom();

					// Adding left/top turns the view-local touch point into parent coordinates so
					// it can be compared with the overlay's bounds. A release at local x=250 on an
					// overlay at left=100 and width 200 gives 350, which falls outside and is not
					// reported.
					if (hitRect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY()))
					{
						presenter.onLineUpClicked(dispatchTouchEvent);
					}
				}
				// Returning true consumes every event, so nothing under the overlay receives
				// touches directly.
				return true;
			}
		});
	}

	@Override
	public void moveArrowToNotInLineUp()
	{
		Fragment fragment = miInterfaz.getFragmentByTag(Alineacion.class.getName());
		View view = fragment.getView();
		if (view == null) {
			presenter.onTutorialException();
			return;
		}

		View llUnfold = view.findViewById(R.id.alineacion_ll_no_convocados_un_fold);
		// measure(0, 0) asks for unconstrained sizes, which gives usable measured dimensions even
		// when the view has not been laid out.
		llUnfold.measure(0, 0);
		View ivArrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
		ivArrow.measure(0, 0);
		int arrowWidth = ivArrow.getMeasuredWidth();
		int arrowHeight = ivArrow.getMeasuredHeight();

		int[] sourcePosition = new int[2];
		llUnfold.getLocationOnScreen(sourcePosition);

		// The arrow is centred horizontally in the tutorial view rather than over the target.
		ivArrow.setX((getView().getWidth() / 2f) - (arrowWidth / 2f));

		// The gap above the unfold row is 1% of the tutorial view height, for example 20px when
		// the height is 2000.
		float offsetY = getView().getHeight() * 0.01f;
		ivArrow.setY(sourcePosition[1] - arrowHeight - offsetY);
	}

	@Override
	public void configNotInLineUp()
	{
		View fragmentView = miInterfaz.getFragmentByTag(Alineacion.class.getName()).getView();
		if (fragmentView == null) return;
		final View lineUpView = fragmentView;

		lineUpView.post(new Runnable()
		{
			@Override
			public void run()
			{
				View touchUnfoldAux = vw.get(R.id.tutorial_employee_touch);
				View unfoldAux = lineUpView.findViewById(R.id.alineacion_ll_no_convocados_un_fold);

				resizeTouchViewToViewSize(touchUnfoldAux, unfoldAux);
				// Behaves like the line-up button overlay, but a release inside the bounds calls
				// onUnfoldClicked.
				hookUnfoldButtonListener(touchUnfoldAux, unfoldAux);
			}
		});
	}

	private void hookUnfoldButtonListener(final View touchUnfold, final View unfold)
	{
		touchUnfold.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				boolean dispatcherTouchEvent = unfold.dispatchTouchEvent(event);

				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					Rect hitRect = new Rect();
					hitRect.left = v.getLeft();
					hitRect.right = v.getRight();
					hitRect.top = v.getTop();
					hitRect.bottom = v.getBottom();
					int hitX = v.getLeft() + (int) event.getX();
					int hitY = v.getTop() + (int) event.getY();

					if (hitRect.contains(hitX, hitY))
					{
						presenter.onUnfoldClicked(dispatcherTouchEvent);
					}
				}

				return true;
			}
		});
	}

	@Override
	public void hideArrow()
	{
		View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
		arrow.setVisibility(View.GONE);
	}

	public void onEvent(UpdateFoldStatus event)
	{
		presenter.onFoldStatusChanged(event);
	}

	@Override
	public void showArrow()
	{
		View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
		arrow.setVisibility(View.VISIBLE);
	}

	@Override
	public void showDragAndDropBall()
	{
		View ball = vw.get(R.id.tutorial_employee_iv_ball);
		ball.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideDragAndDropBall()
	{
		View ball = vw.get(R.id.tutorial_employee_iv_ball);
		ball.setVisibility(View.GONE);
	}

	@Override
	public void placeDragAndDropBall(int[] coords)
	{
		ImageView ivBall = (ImageView) vw.get(R.id.tutorial_employee_iv_ball);
		ivBall.measure(0, 0);
		int ballWidth = ivBall.getMeasuredWidth();
		int ballHeight = ivBall.getMeasuredHeight();
		// Centres the ball on the given point; for coords (300, 500) and a 60x60 ball the result
		// is (270, 470).
		ivBall.setX(coords[0] - (ballWidth / 2f));
		ivBall.setY(coords[1] - (ballHeight / 2f));
	}

	@Override
	public void animateDragAndDropBall(int[] toBenchCoord, int durationMillis)
	{
		final ImageView ivBall = (ImageView) vw.get(R.id.tutorial_employee_iv_ball);

		final int[] startCoord = new int[2];
		// translationY below starts and ends at values taken from the ball's screen y. For a
		// screen y of 800 it runs from 800 to 400.
		ivBall.getLocationOnScreen(startCoord);
		float startX = startCoord[1];

		// Animación 1: pulsación en el balón
		PropertyValuesHolder pvhX1 = PropertyValuesHolder.ofFloat("scaleX", new float[]{1f, 0.5f, 1f});
		PropertyValuesHolder pvhY1 = PropertyValuesHolder.ofFloat("scaleY", new float[]{1f, 0.5f, 1f});
		ObjectAnimator oa1 = ObjectAnimator.ofPropertyValuesHolder(ivBall, pvhX1, pvhY1);
		oa1.setDuration(700);
		oa1.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(Animator animation){
				ivBall.setAlpha(1f);
			}
		});

		// Animación 2: desplazamiento hacia arriba
		float endX = startCoord[1] - (startCoord[1] / 2);
		ObjectAnimator oa2 = ObjectAnimator.ofFloat(ivBall, "translationY", new float[]{startX, endX});
		oa2.setDuration(700);
		oa2.setStartDelay(700);

		// Animación 3: se desvanece
		ObjectAnimator oa3 = ObjectAnimator.ofFloat(ivBall, "alpha", new float[]{1, 0});
		oa3.setDuration(350);
		oa3.setStartDelay(1350);

		animatorSet = new AnimatorSet();
		// The three animators run together but with their own delays: pulse from 0 to 700ms, move
		// from 700 to 1400ms, fade from 1350 to 1700ms. The whole set waits durationMillis first.
		animatorSet.playTogether(oa1, oa2, oa3);
		animatorSet.setStartDelay(durationMillis);
		// The presenter learns about the end of the set here. AnimatorSet.cancel also ends a
		// running set, so this callback fires after cancelDragAndDropBallAnimation as well.
		animatorSet.addListener(new AnimListener(){
			@Override
			public void onAnimationEnd(Animator animation){
				presenter.onDragAndDropBallAnimationEnd();
			}
		});
		animatorSet.start();
	}

	@Override
	public void configNotInLineUpDragPlayer()
	{
		View fragmentView = miInterfaz.getFragmentByTag(Alineacion.class.getName()).getView();
		if (fragmentView == null) return;
		final View lineUpView = fragmentView;

		lineUpView.post(new Runnable()
		{
			@Override
			public void run()
			{
				View touchAux = vw.get(R.id.tutorial_employee_touch);
				View fullAux = lineUpView.findViewById(R.id.alineacion_rl_container);

				resizeTouchViewToViewSize(touchAux, fullAux);
				// Unlike the tap overlays, this one reports nothing itself. Every event goes to
				// the container, and the drag outcome reaches the presenter through
				// UpdateDragStatus events.
				hookFullLineUpContainerDragListener(touchAux, fullAux);
			}
		});
	}

	private void hookFullLineUpContainerDragListener(final View v, final View full)
	{
		v.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
				currentDragPosition[0] = (int) event.getRawX();
				currentDragPosition[1] = (int) event.getRawY();

				full.dispatchTouchEvent(event);

				return true;
			}
		});
	}

	@Override
	public void cancelDragAndDropBallAnimation()
	{
		if(animatorSet != null) animatorSet.cancel();

		ImageView ivBall = ((ImageView) vw.get(R.id.tutorial_employee_iv_ball));
		// Also clears any view animation on the ball, which the AnimatorSet cancel above does not
		// touch.
		ivBall.clearAnimation();
		if (ivBall.getAnimation() != null)
		{
			ivBall.getAnimation().cancel();
		}
	}

	public void onEvent(UpdateDragStatus event)
	{
		presenter.onDragEvent(event);
	}

	@Override
	public void moveArrowToSaveButton()
	{
		Fragment fragment = miInterfaz.getFragmentByTag(Alineacion.class.getName());
		View view = fragment.getView();
		if (view == null)
		{
			presenter.onTutorialException();
			return;
		}

		View btSave = view.findViewById(R.id.alineacion_iv_guardar);
		btSave.measure(0, 0);
		View ivArrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
		ivArrow.measure(0, 0);
		int arrowWidth = ivArrow.getMeasuredWidth();
		int btHeight = btSave.getMeasuredHeight();

		int[] sourcePosition = new int[2];
		// The rotation turns the arrow to point upward from below the button. For a button top of
		// 300 and height 100, the arrow is placed at y = 300 + 100 + 20 = 420.
		ivArrow.setRotation(180);
		btSave.getLocationOnScreen(sourcePosition);
		ivArrow.setX((getView().getWidth() / 2f) - (arrowWidth / 2f));
		ivArrow.setY(sourcePosition[1] + btHeight + (btHeight * 0.2f));
	}

	@Override
	public void configSaveButton()
	{
		final View fragmentView = miInterfaz.getFragmentByTag(Alineacion.class.getName()).getView();
		if (fragmentView == null) return;

		fragmentView.post(new Runnable()
		{
			@Override
			public void run()
			{
				View touchAux = vw.get(R.id.tutorial_employee_touch);
				View btSaveAux = fragmentView.findViewById(R.id.alineacion_iv_guardar);

				resizeTouchViewToViewSize(touchAux, btSaveAux);
				hookSaveButtonListener(touchAux, btSaveAux);
			}
		});
	}

	private void hookSaveButtonListener(final View touchSave, final View btSave)
	{
		// Returns without hooking a listener when the touch view cannot be found.
		if (touchSave == null) return;

		touchSave.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
				boolean dispatchTouchEvent = btSave.dispatchTouchEvent(event);

				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					Rect hitRect = new Rect();
					hitRect.left = view.getLeft();
					hitRect.right = view.getRight();
					hitRect.top = view.getTop();
					hitRect.bottom = view.getBottom();

					if (hitRect.contains(view.getLeft() + (int) event.getX(), view.getTop() + (int) event.getY()))
					{
						// Reports a save tap only when the finger is released inside the overlay's
						// bounds, as with the other buttons.
						presenter.onSaveButtonClicked(dispatchTouchEvent);
					}
				}

				return true;
			}
		});
	}

	@Override
	public boolean hasToMoveArrowToLineUp(){
		// False only when the line-up screen is already current. While Team is showing, this
		// returns true and hasToMoveArrowToTeam returns false.
		return !(getCurrentNonTutorialFragment() instanceof Alineacion);
	}

	@Override
	public boolean hasToMoveArrowToTeam(){
		Fragment current = getCurrentNonTutorialFragment();
		// True unless either Team or Alineacion is the current screen.
		return !(current instanceof Team) && !(current instanceof Alineacion);
	}

	/**
	 * Synchronized on this fragment, so concurrent player-value events reach the presenter one at
	 * a time.
	 */
	public synchronized void onEvent(UpdatePlayerValue event)
	{
		presenter.onPlayerValueUpdated(event);
	}

	@Override
	public void placeArrowInMinPlayerValue(int[] coords)
	{
		View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
		arrow.measure(0, 0);
		int arrowWidth = arrow.getMeasuredWidth();
		int arrowHeight = arrow.getMeasuredHeight();
		// Centres the arrow on x and lifts its bottom 10% of its height above y. For coords (500,
		// 900) and a 40x60 arrow this gives (480, 834).
		arrow.setX(coords[0] - (arrowWidth / 2));
		arrow.setY(coords[1] - arrowHeight - (arrowHeight * 0.1f));
	}
}
