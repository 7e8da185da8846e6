/*
 * Runs the daily-tasks tutorial as an overlay fragment on top of the Home screen.
 * onActivityCreated can force the missions sequence, then builds a presenter that uses this
 * fragment as both its view and its navigator. Arrow placement and touch setup are posted to views
 * so they run after layout. A touch view sized over the daily-tasks icon forwards every touch to
 * the real icon and reports completed taps to the presenter as mission icon clicks.
 */
package com.fennenex.core.tutorial.dailytasks;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fennenex.core.R;
import com.fennenex.core.home.Home;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.dailytasks.presenter.TutorialDailyTasksPresenter;
import com.fennenex.core.tutorial.dailytasks.presenter.TutorialDailyTasksPresenterImpl;
import com.fennenex.core.tutorial.dailytasks.presenter.TutorialDailyTasksView;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.lib.data.LayoutIds;

public class TutorialDailyTasks extends TutorialBase implements TutorialDailyTasksView, TutorialNavigator {

    private TutorialDailyTasksPresenter presenter;

    /**
     * onActivityCreated reads the unlock flag back; true forces the missions sequence to start.
     */
    public static TutorialDailyTasks newInstance(boolean unlock) {
        TutorialDailyTasks tutorial = new TutorialDailyTasks();

        Bundle data = new Bundle();
        data.putBoolean("hasToUnlock", unlock);
        tutorial.setArguments(data);
        return tutorial;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returns before any presenter is created when vw is null. Every view method here reads
        // the overlay's views through vw.
        if (vw == null) return;

        Bundle data = getArguments();
        if (data != null) {
            if (data.getBoolean("hasToUnlock")) {
                // Switches to the missions sequence and lowers its minimum level to -1.
                TutorialManager.getInstance().moveToSequence(SequenceType.MISSIONS);
                TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
            }
        }

        // setView must come before initialize, because the presenter's initialize casts the base
        // view it was given.
        presenter = new TutorialDailyTasksPresenterImpl(this);
        presenter.setView(this);

        setTutorialBasePresenter(presenter);
        presenter.initialize();
    }

    @Override
    public void moveArrowToDailyTasksIcon() {
        // Home is found by its class-name tag. If Home has no view, a tutorial exception is
        // reported and no arrow is placed.
        Home homeFragment = (Home) miInterfaz.getFragmentByTag(Home.class.getName());
        View view = homeFragment.getView();

        if (view == null) {
            presenter.onTutorialException();
            return;
        }

        final View tasksView = view.findViewById(R.id.home_toolbar_fl_daily_tasks);

        // Posting defers measurement until the icon has been laid out.
        tasksView.post(new Runnable() {
            @Override
            public void run() {
                if (tasksView == null) {
                    presenter.onTutorialException();
                    return;
                }

                final View arrowView = vw.get(R.id.tutorial_employee_iv_action_arrow);

                // These are measured sizes, taken from the arrow's last measure pass.
                int arrowWidth = arrowView.getMeasuredWidth();
                int arrowHeight = arrowView.getMeasuredHeight();

                int[] viewPosition = new int[2];
                tasksView.getLocationOnScreen(viewPosition);

                // Centres the arrow over the icon with its bottom edge on the icon's top. Example:
                // icon at x=100, width 60, arrow width 20 gives x = 100+30-10 = 120; icon y=50
                // with arrow height 40 gives y = 10.
                arrowView.setX(viewPosition[0] + (tasksView.getWidth() / 2) - (arrowWidth / 2));
                arrowView.setY(viewPosition[1] - arrowHeight);
            }
        });
    }

    @Override
    public void configDailyTasksButton() {
        Home homeFragment = (Home) miInterfaz.getFragmentByTag(Home.class.getName());
        final View homeView = homeFragment.getView();

        // With no Home view, this returns silently and reports no exception.
        if (homeView == null) {
            return;
        }

        // Posting waits for Home's layout so the touch view can be sized to the icon's final
        // bounds.
        homeView.post(new Runnable() {
            @Override
            public void run() {
                View touchView = vw.get(R.id.tutorial_employee_touch);
                View taskView = homeView.findViewById(R.id.home_toolbar_fl_daily_tasks);

                resizeTouchViewToViewSize(touchView, taskView);

                hookDailyTasksIconListener(touchView, taskView);
            }
        });
    }

    /**
     * The listener keeps both views, so the overlay blocks direct access while the real icon still
     * gets every touch.
     */
    private void hookDailyTasksIconListener(final View touchView, final View tasksView) {
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Every event is forwarded to the icon, and the icon's dispatch result becomes the
                // success flag passed on.
                boolean success = tasksView.dispatchTouchEvent(event);

                // Only a release that lands inside the touch view counts as a tap. getX and getY
                // are relative to v, so adding left and top puts them in the same coordinates as
                // rect.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Rect rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    if (rect.contains(v.getLeft() + ((int) event.getX()), v.getTop() + ((int) event.getY()))) {
                        presenter.onMissionIconClicked(success);
                    }
                }

                // Always consumes the event, so nothing below the overlay receives it.
                return true;
            }
        });
    }

    @Override
    public boolean hasToMoveArrowToHome() {
        // The arrow must go to Home whenever the screen under the tutorial is anything other than
        // Home.
        Fragment currentFragment = getCurrentNonTutorialFragment();
        return !(currentFragment instanceof Home);
    }

    @Override
    public boolean hasToMoveArrowToMissionIcon() {
        // The mission icon arrow is needed only while the missions description layer is not open.
        int missionsLayoutId = LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_misiones_desc);
        return miInterfaz.getLayerById(missionsLayoutId) == null;
    }
}
