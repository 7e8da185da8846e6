/*
 * Fragment for the league tutorial, serving as view and navigator for its presenter. When it is
 * created with the unlock flag, it first switches the tutorial manager to the league sequence. To
 * point at the league button, it finds the Home fragment's league banner and places the arrow
 * under the button. It also covers the button with a touch view that forwards taps and notifies
 * the presenter.
 */
package com.fennenex.core.tutorial.leagues;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fennenex.core.R;
import com.fennenex.core.home.Home;
import com.fennenex.core.league.league.League;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.leagues.presenter.TutorialLeaguePresenter;
import com.fennenex.core.tutorial.leagues.presenter.TutorialLeaguePresenterImpl;
import com.fennenex.core.tutorial.leagues.presenter.TutorialLeaguesView;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.view.button.Button;
import com.fennenex.view.leaguebanner.LeagueBanner;

public class TutorialLeague extends TutorialBase implements TutorialLeaguesView, TutorialNavigator
{
	/**
	 * Kept so view callbacks can report clicks and failures back to the presenter.
	 */
	private TutorialLeaguePresenter presenter;

	public static TutorialLeague newInstance(boolean needsToUnlock)
	{
		TutorialLeague tutorial = new TutorialLeague();
		Bundle args = new Bundle();
		args.putBoolean("hasToUnlock", needsToUnlock);
		tutorial.setArguments(args);
		return tutorial;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		if (vw == null) return;
		Bundle args = getArguments();
		if(args != null)
		{
			boolean needsToUnlock = args.getBoolean("hasToUnlock");
			if (needsToUnlock)
			{
				// Done before the presenter is built; the minimum level of the new current
				// sequence is set to -1.
				TutorialManager.getInstance().moveToSequence(SequenceType.LEAGUE);
				TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
			}
		}

		presenter = new TutorialLeaguePresenterImpl(this);
		presenter.setView(this);
		setTutorialBasePresenter(presenter);
		presenter.initialize();
	}

	@Override
	public void moveArrowToLeagueButton()
	{
		Fragment homeFragment = miInterfaz.getFragmentByTag(Home.class.getName());
		View fragmentView = homeFragment.getView();
		// A Home fragment without a view cannot anchor the arrow, so the presenter is told of the
		// failure instead.
		if(fragmentView == null)
		{
			presenter.onTutorialException();
			return;
		}
		LeagueBanner lb = (LeagueBanner)fragmentView.findViewById(R.id.league_banner);
		if(lb == null || lb.getLeagueButton() == null)
		{
			presenter.onTutorialException();
			return;
		}

		final Button btLeague = lb.getLeagueButton();
		// Posted so the button has its size and screen position when the arrow is placed.
		btLeague.post(new Runnable()
		{
			@Override
			public void run()
			{
				View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
				// Measuring with unspecified bounds yields the arrow's width before layout. For
				// example, a button at x 100 that is 200 wide, with a 40 wide arrow, puts the
				// arrow at x 100 + 100 - 20 = 180, just below the button.
				arrow.measure(0,0);
				arrow.setRotation(180f);
				int arrowWidth = arrow.getMeasuredWidth();
				int parentWidth = btLeague.getWidth();
				int[] pos = new int[2];
				btLeague.getLocationOnScreen(pos);
				arrow.setY(pos[1] + btLeague.getHeight());
				arrow.setX((pos[0] + parentWidth/2) - arrowWidth/2);

				configLeagueButton(btLeague);
			}
		});
	}

	private void configLeagueButton(Button btLeague)
	{
		View touchLeague = vw.get(R.id.tutorial_employee_touch);
		resizeTouchViewToViewSize(touchLeague, btLeague);
		hookLeagueButtonListener(touchLeague, btLeague);
	}

	private void hookLeagueButtonListener(View touchLeague, final Button btLeague)
	{
		touchLeague.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				int action = event.getAction();
				if(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP)
				{
					// The event is relative to v, so offsetting it by v's left and top puts it in
					// the rectangle's coordinates. Only a down or up inside the rectangle is
					// forwarded, and the listener consumes every event.
					Rect r = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
					if(r.contains(v.getLeft() + (int)event.getX(), v.getTop() + (int)event.getY()))
					{
						// The presenter hears about the tap on release, before the button receives
						// that same event.
						if(MotionEvent.ACTION_UP == event.getAction())
							presenter.onLeagueButtonClicked(true);

						btLeague.dispatchTouchEvent(event);
					}
				}

				return true;
			}
		});
	}

	@Override
	public boolean hasToMoveArrowToHome()
	{
		Fragment currentFragment = getCurrentNonTutorialFragment();
		boolean isHome = currentFragment instanceof Home;
		boolean isLeague = currentFragment instanceof League;
		// True only when the current screen is neither Home nor League.
		return !isHome && !isLeague;
	}

	@Override
	public boolean hasToMoveArrowToLeague()
	{
		Fragment currentFragment = getCurrentNonTutorialFragment();
		boolean isLeague = currentFragment instanceof League;
		return !isLeague;
	}
}
