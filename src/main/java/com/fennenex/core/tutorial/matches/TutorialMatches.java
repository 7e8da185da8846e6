/*
 * Runs the matches tutorial as a fragment that is both its presenter's view and its navigator.
 * When the activity is created, it can move the tutorial manager to the matches sequence, then it
 * builds and initializes TutorialMatchesPresenterImpl. The guide arrow is placed above the home
 * matches button or the first match's play button. The screen coordinates for this are read inside
 * posted runnables. A touch overlay is sized to the target button and forwards every touch to it.
 * A completed tap is reported to the presenter along with whether the button handled it.
 */
package com.fennenex.core.tutorial.matches;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.fennenex.core.R;
import com.fennenex.core.home.Home;
import com.fennenex.core.matches.Matches;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.matches.presenter.TutorialMatchesPresenter;
import com.fennenex.core.tutorial.matches.presenter.TutorialMatchesPresenterImpl;
import com.fennenex.core.tutorial.matches.presenter.TutorialMatchesView;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.view.button.Button;

public class TutorialMatches extends TutorialBase implements TutorialMatchesView, TutorialNavigator
{
	private TutorialMatchesPresenter presenter;

	public static TutorialMatches newInstance(boolean hasToUnlock)
	{
		TutorialMatches tutorialMatches = new TutorialMatches();

		Bundle args = new Bundle();
		// The flag reaches onActivityCreated through the fragment arguments, which Android keeps
		// when it recreates the fragment.
		args.putBoolean("hasToUnlock", hasToUnlock);
		tutorialMatches.setArguments(args);

		return tutorialMatches;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Stops before any setup when vw is null, so no presenter is created in that case.
		if (vw == null) return;

		Bundle args = getArguments();
		if(args != null)
		{
			if(args.getBoolean("hasToUnlock"))
			{
				// When unlocking, the manager switches to the matches sequence and its minimum
				// level is set to -1 before the presenter is created.
				TutorialManager.getInstance().moveToSequence(SequenceType.MATCHES);
				TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
			}
		}

		// The view and the base presenter are set before initialize() runs.
		presenter = new TutorialMatchesPresenterImpl(this);
		presenter.setView(this);
		setTutorialBasePresenter(presenter);
		presenter.initialize();
	}

	// Mover flecha e interceptar click de botón retos

	@Override
	public boolean hasToMoveArrowToHome()
	{
		Fragment currentFragment = getCurrentNonTutorialFragment();
		// True only when neither Home nor Matches is the current non-tutorial fragment.
		return !(currentFragment instanceof Home) && !(currentFragment instanceof Matches);
	}

	@Override
	public void configMatchesButton()
	{
		final Home homeFragment = (Home) miInterfaz.getFragmentByTag(Home.class.getName());
		View homeView = homeFragment.getView();
		if(homeView == null)
		{
			return;
		}

		// Posting runs the resize and hook later on the UI thread, so the button's laid-out size
		// can be read.
		homeView.post(new Runnable() {
			@Override
			public void run() {
				View touchView = TutorialMatches.this.vw.get(R.id.tutorial_employee_touch);
				Button matchesButton = (Button) homeView.findViewById(R.id.home_bt_match);

				TutorialMatches.this.resizeTouchViewToViewSize(touchView, matchesButton);
				TutorialMatches.this.hookMatchesButtonListener(touchView, matchesButton);
			}
		});
	}

	@Override
	public void moveArrowToPlayMatch()
	{
		View homeView = miInterfaz.getFragmentByTag(Home.class.getName()).getView();
		if(homeView == null)
		{
			presenter.onTutorialException();
			return;
		}

		final Button btMatches = (Button) homeView.findViewById(R.id.home_bt_match);
		// Once posted, the arrow is placed directly above the button and centred on it. For a
		// button at x=100 with width 200 and an arrow 40 wide, x = 100 + 100 - 20 = 180. The
		// arrow's y is the button top minus the arrow height.
		btMatches.post(new Runnable() {
			@Override
			public void run() {
				if(btMatches == null)
				{
					TutorialMatches.this.presenter.onTutorialException();
					return;
				}

				View arrowView = TutorialMatches.this.vw.get(R.id.tutorial_employee_iv_action_arrow);

				int arrowWidth = arrowView.getWidth();
				int arrowHeight = arrowView.getHeight();
				int buttonWidth = btMatches.getWidth();

				int[] buttonLocation = new int[2];
				btMatches.getLocationOnScreen(buttonLocation);

				arrowView.setY(buttonLocation[1] - arrowHeight);
				arrowView.setX(buttonLocation[0] + buttonWidth / 2 - arrowWidth / 2);
			}
		});
	}

	private void hookMatchesButtonListener(View touchView, final Button matchesButton)
	{
		touchView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Every touch is passed to the real button, and done records whether the button
				// consumed it.
				boolean done = matchesButton.dispatchTouchEvent(event);

				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					final View view = v;

					// A tap counts only if the release point, shifted into parent coordinates by
					// the overlay's left and top, lies inside the overlay's bounds. Releasing
					// after sliding off reports nothing.
					Rect outRect = new Rect(view.getLeft(), view
							.getTop(), view.getRight(), view.getBottom());

					int touchedX = v.getLeft() + (int) event.getX();
					int touchedY = v.getTop() + (int) event.getY();

					if (outRect.contains(touchedX, touchedY))
					{
						presenter.onMatchesClicked(done);
					}
				}

				// Always consumes the touch at the overlay, whatever the button returned.
				return true;
			}
		});
	}

	// Mover flecha e interceptar click botón un reto

	@Override
	public boolean hasToMoveArrowToPlayMatch()
	{
		Fragment currentFragment = getCurrentNonTutorialFragment();
		// True unless the matches screen is showing.
		return !(currentFragment instanceof Matches);
	}

	public void configPlaySingleMatchButton(View playSingleMatchButton)
	{
		// Reuses the same overlay as the home button step, replacing its touch listener.
		View touchView = vw.get(R.id.tutorial_employee_touch);

		resizeTouchViewToViewSize(touchView, playSingleMatchButton);
		hookListMatchesButtonListener(touchView, playSingleMatchButton);
	}

	private void hookListMatchesButtonListener(View touchView, View playSingleMatchButton)
	{
		final View btMatch = playSingleMatchButton;

		touchView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				boolean done = btMatch.dispatchTouchEvent(event);

				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					final View view = v;

					Rect outRect = new Rect(view.getLeft(), view
							.getTop(), view.getRight(), view.getBottom());

					int touchedX = v.getLeft() + (int) event.getX();
					int touchedY = v.getTop() + (int) event.getY();

					if (outRect.contains(touchedX, touchedY))
					{
						presenter.onPlaySingleMatchButtonClick(done);
					}
				}

				return true;
			}
		});
	}

	public void moveArrowToSingleMatch()
	{
		final Matches matchesFragment = (Matches) miInterfaz.getFragmentByTag(Matches.class.getName());
		final View view = matchesFragment.getView();
		if(view == null)
		{
			presenter.onTutorialException();
			return;
		}

		view.post(new Runnable() {
			@Override
			public void run() {
				ListView listView = (ListView) view.findViewById(R.id.retos_lv);
				// With a header row, the list needs at least two children; without one, at least
				// one. Otherwise the step fails through onTutorialException.
				if(listView.getChildCount() <= (TutorialMatches.this.isHeaderIncludedInMatchList() ? 1 : 0))
				{
					TutorialMatches.this.presenter.onTutorialException();
					return;
				}

				// Child 1 skips the header, so the arrow always targets the first visible match.
				View fightButton = TutorialMatches.this.isHeaderIncludedInMatchList() ?
						listView.getChildAt(1).findViewById(R.id.item_reto_iv_jugar) :
						listView.getChildAt(0).findViewById(R.id.item_reto_iv_jugar) ;
				View arrowView = TutorialMatches.this.vw.get(R.id.tutorial_employee_iv_action_arrow);

				// measure(0, 0) uses unspecified specs, so the arrow reports its desired size even
				// before layout.
				arrowView.measure(0, 0);
				int arrowWidth = arrowView.getMeasuredWidth();
				int arrowHeight = arrowView.getMeasuredHeight();
				int fightButtonWidth = fightButton.getMeasuredWidth();

				int[] fightButtonLocation = new int[2];
				fightButton.getLocationOnScreen(fightButtonLocation);

				int arrowX = fightButtonLocation[0] + fightButtonWidth / 2 - arrowWidth / 2;
				int arrowY = fightButtonLocation[1] - arrowHeight;

				arrowView.setX(arrowX);
				arrowView.setY(arrowY);

				// Hooks the overlay onto the same play button the arrow points at.
				TutorialMatches.this.configPlaySingleMatchButton(fightButton);
			}
		});
	}

	private boolean isHeaderIncludedInMatchList()
	{
		// Read from a boolean resource, so it can differ by resource configuration.
		return getResources().getBoolean(R.bool.include_challenge_header_in_list);
	}
}
