/*
 * Runs the head-coach hiring tutorial over the team and hire screens. It places an arrow above the
 * hire-employee button, then above the hire control on the last employee page. After each
 * placement it passes the target to resizeTouchViewToViewSize and sets a touch listener that
 * forwards overlay touches to the real control, replacing the previous listener. The fragment is
 * both navigator and view for TutorialHeadCoachPresenterImpl, which calls moveArrowToHeadCoach,
 * moveArrowToHire and the hasMoveArrow checks. Progress reaches the presenter through the
 * head-coach listener and through onEvent.
 */
package com.fennenex.core.tutorial.headcoach;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fennenex.busevents.tutorial.OnStartHiringEmployee;
import com.fennenex.core.R;
import com.fennenex.core.hireemployee.HireEmployee;
import com.fennenex.core.team.Team;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.headcoach.presenter.TutorialHeadCoachPresenter;
import com.fennenex.core.tutorial.headcoach.presenter.TutorialHeadCoachPresenterImpl;
import com.fennenex.core.tutorial.headcoach.presenter.TutorialHeadCoachView;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.view.HorizontalPager;
import com.fennenex.view.button.Button;

public class TutorialHeadCoach extends TutorialBase implements TutorialHeadCoachView
{
    private TutorialHeadCoachPresenter presenter;

    /**
     * Keeps hasToUnlock in the argument bundle so that onActivityCreated can read it, including
     * after the framework re-creates the fragment.
     */
    public static TutorialHeadCoach newInstance(boolean hasToUnlock)
    {
        TutorialHeadCoach instance = new TutorialHeadCoach();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasToUnlock", hasToUnlock);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if (vw == null) return;
        Bundle bundle = getArguments();

        // With the flag set, the manager jumps to the HEAD_COACH sequence with min level -1 before
        // the presenter exists. A missing bundle or a false flag keeps the current sequence.
        if(bundle != null && bundle.getBoolean("hasToUnlock"))
        {
            TutorialManager.getInstance().moveToSequence(SequenceType.HEAD_COACH);
            TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
        }

        // initialize is called last, so the view and the base class's presenter are already set
        // when the head-coach presenter casts its view and loads the first step.
        presenter = new TutorialHeadCoachPresenterImpl(this);
        presenter.setView(this);
        setTutorialBasePresenter(presenter);
        presenter.initialize();
    }

    @Override
    public void moveArrowToHeadCoach()
    {
        // A null root view from the team fragment is reported as a tutorial exception and no arrow
        // is placed.
        View view = miInterfaz.getFragmentByTag(Team.class.getName()).getView();

        if(view == null)
        {
            presenter.onTutorialException();
            return;
        }

        final Button btHireEmployee = (Button) view.findViewById(R.id.equipo_bt_hire_employee);
        final int parentId = R.id.tutorial_employee_iv_action_arrow;

        // Posting defers the work until pending layout has run, so sizes and screen locations are
        // set by then.
        view.post(new Runnable()
        {
            @Override
            public void run()
            {
                if(btHireEmployee == null)
                {
                    presenter.onTutorialException();
                    return;
                }

                // The arrow is centred on the button, with its bottom edge on the button's top. A
                // button at screen (300, 800), 120 wide, with a 60×90 arrow gives X = 300 + 60 -
                // 30 = 330 and Y = 800 - 90 = 710.
                View peTutorialEmployee = vw.get(parentId);
                int peTutorialEmployeeWidth = peTutorialEmployee.getWidth();
                int peTutorialEmployeeHeight = peTutorialEmployee.getHeight();
                int w = btHireEmployee.getWidth();
                int[] coords = new int[2];
                btHireEmployee.getLocationOnScreen(coords);

                //fix the perfect position to the arrow
                peTutorialEmployee.setY(coords[1] - peTutorialEmployeeHeight);
                peTutorialEmployee.setX((coords[0] + w/2) - peTutorialEmployeeWidth/2);

                //configure the arrow click to click the real button
                configHeadCoachButton(btHireEmployee);
            }
        });
    }

    @Override
    public void moveArrowToHire()
    {
        View view = ((HireEmployee) miInterfaz.getFragmentByTag(HireEmployee.class.getName())).getView();

        if(view == null)
        {
            presenter.onTutorialException();
            return;
        }

        final HorizontalPager hpEmployees = (HorizontalPager) view.findViewById(R.id.contratar_empleado_hp);

        // The target lives in the pager's last child, so an empty pager is reported as a tutorial
        // exception.
        if(hpEmployees.getChildCount() == 0)
        {
            presenter.onTutorialException();
            return;
        }

        final View child = hpEmployees.getChildAt(hpEmployees.getChildCount()-1);
        final int imgId = R.id.tutorial_employee_iv_action_arrow;

        child.post(new Runnable()
        {
            @Override
            public void run()
            {
                View hire = child.findViewById(R.id.item_contratar_empleado_iv_contratar);

                if(hire == null)
                {
                    presenter.onTutorialException();
                    return;
                }

                View parent = vw.get(imgId);

                int coords[] = new int[2];
                hire.getLocationOnScreen(coords);
                int x = coords[0];
                int y = coords[1];

                int hireW = hire.getWidth();
                int parentW = parent.getWidth();
                int parentH = parent.getHeight();

                int finalX = x + hireW/2 - parentW/2;
                int finalY = y - parentH;

                parent.setX(finalX);
                parent.setY(finalY);

                //configure the arrow click to click the real button
                configHireButton(hire);
            }
        });
    }

    @Override
    public boolean hasMoveArrowToTeam()
    {
        Fragment fragment = getCurrentNonTutorialFragment();

        // This is false on both the team and hire screens, and the presenter then skips the step
        // instead of pointing at the team tab.
        return !(fragment instanceof Team) && !(fragment instanceof HireEmployee);
    }

    @Override
    public boolean hasMoveArrowToHeadCoach()
    {
        // This is false only on the hire screen, where the presenter skips step 2 rather than
        // pointing at the head-coach button.
        return !(getCurrentNonTutorialFragment() instanceof HireEmployee);
    }

    private void configHeadCoachButton(final View btHeadCoach)
    {
        View touchScreen = vw.get(R.id.tutorial_employee_touch);
        resizeTouchViewToViewSize(touchScreen, btHeadCoach);
        hookHeadCoachButtonListener(touchScreen, btHeadCoach);
    }

    /**
     * Every event goes to the real button first, so it behaves as if touched directly. The
     * presenter hears only of an ACTION_UP inside the touch view, plus whether the button handled
     * it. Returning true keeps events from the views underneath.
     */
    private void hookHeadCoachButtonListener(final View touchScreen, final View btHeadCoach)
    {
        touchScreen.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                boolean hadBeenClicked = btHeadCoach.dispatchTouchEvent(event);

                int left = v.getLeft();
                int top = v.getTop();
                int right = v.getRight();
                int bottom = v.getBottom();
                Rect touchArea = new Rect(left, top, right, bottom);
                // Event coordinates are relative to v, so adding left and top moves them into the
                // parent frame of the Rect. With v at (100, 200)-(180, 240), an up at (30, 10)
                // maps to (130, 210) and counts; one at (-5, 10) maps to (95, 210) and is ignored.
                int x = left + (int) event.getX();
                int y = top + (int) event.getY();

                if(event.getAction() == MotionEvent.ACTION_UP
                && touchArea.contains(x, y))
                {
                    presenter.onHeadCoachClicked(hadBeenClicked);
                }

                return true;
            }
        });
    }

    private void configHireButton(final View bthire)
    {
        View touchScreen = vw.get(R.id.tutorial_employee_touch);
        resizeTouchViewToViewSize(touchScreen, bthire);
        hookHireButtonListener(touchScreen, bthire);
    }

    /**
     * Forwards every event to the hire control and reports nothing; only onEvent calls
     * onHireClicked.
     */
    private void hookHireButtonListener(View touchScreen, final View bthire)
    {
        touchScreen.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                bthire.dispatchTouchEvent(event);
                return true;
            }
        });
    }

    /**
     * Bus handler for OnStartHiringEmployee that lets the presenter advance and load the following
     * step.
     */
    public void onEvent(OnStartHiringEmployee event)
    {
        presenter.onHireClicked();
    }
}
