/*
 * Drives the sprints tutorial screen by pointing an arrow at the Home sprints button, the active
 * sprint's play button, the first opponent row and the match result continue button. It implements
 * TutorialSprintsView and hands itself to the presenter it creates in onActivityCreated. The arrow
 * methods look up the target fragment by its class-name tag and bail out through
 * onTutorialException when their checks of that screen fail. They measure inside a posted
 * runnable. The config methods fit one shared touch view over the target and install a listener
 * that forwards touches to the real control and tells the presenter about a completed tap.
 */
package com.fennenex.core.tutorial.sprints;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.fennenex.core.R;
import com.fennenex.core.Sprints;
import com.fennenex.core.SprintsJugar;
import com.fennenex.core.challengeresult.RetosResultado;
import com.fennenex.core.home.Home;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.core.tutorial.sprints.presenter.TutorialSprintsPresenter;
import com.fennenex.core.tutorial.sprints.presenter.TutorialSprintsPresenterImpl;
import com.fennenex.core.tutorial.sprints.presenter.TutorialSprintsView;
import com.fennenex.view.HorizontalPager;

public class TutorialSprints extends TutorialBase implements TutorialSprintsView {

    /**
     * Created and initialized in onActivityCreated; every listener and posted runnable below calls
     * through this field, so they assume that setup has run.
     */
    private TutorialSprintsPresenter presenter;
    //Touch
    private boolean isScrolling;
    /**
     * Touch slop in pixels from ViewConfiguration: how far a finger must travel vertically from
     * its down point before an opponent list gesture counts as a scroll.
     */
    private int touchSlot;
    /**
     * Raw screen Y of the last ACTION_DOWN on the opponent list touch view; each ACTION_MOVE
     * measures its distance from here.
     */
    private float downRawY;

    /**
     * Stores hasToUnlock in the fragment arguments so the flag can be read back in
     * onActivityCreated, and it stays with the fragment if the framework re-creates it.
     */
    public static TutorialSprints newInstance(boolean hasToUnlock){
        TutorialSprints tutorialSprints = new TutorialSprints();
        Bundle args = new Bundle();
        args.putBoolean("hasToUnlock", hasToUnlock);
        tutorialSprints.setArguments(args);
        return tutorialSprints;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returns before any setup when the base class left vw null; in that case no presenter is
        // made and the tutorial does not start.
        if (vw == null) return;
        Bundle args = getArguments();
        // Missing arguments count as false. When the flag is set, the shared TutorialManager
        // switches to the SPRINTS sequence and sets that sequence's minimum level to -1 before the
        // presenter is created.
        if(args != null && args.getBoolean("hasToUnlock")){
            TutorialManager.getInstance().moveToSequence(SequenceType.SPRINTS);
            TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
        }
        //Touch
        touchSlot = ViewConfiguration.get(getCustomContext()).getScaledTouchSlop();
        isScrolling = false;
        // The field is assigned before initialize so that any view callback reached during
        // initialization already finds the presenter.
        presenter = new TutorialSprintsPresenterImpl(this);
        presenter.setView(this);
        setTutorialBasePresenter(presenter);
        presenter.initialize();
    }

    @Override
    public void moveArrowToSprints() {
        // Home is found by its class name; if its view is gone, the step ends through
        // onTutorialException.
        View homeView = miInterfaz.getFragmentByTag(Home.class.getName()).getView();
        if(homeView == null) {
            presenter.onTutorialException();
            return;
        }
        final View btSprints = homeView.findViewById(R.id.home_bt_superleague);
        // The measurement is queued on the Home view so that widths and screen locations are read
        // after pending layout; a missing sprints button is reported from inside that run.
        homeView.post(new Runnable() {
            @Override
            public void run() {
                if(btSprints == null){
                    presenter.onTutorialException();
                    return;
                }
                View actionArrowView = vw.get(R.id.tutorial_employee_iv_action_arrow);
                int actionArrowWidth = actionArrowView.getWidth();
                int actionArrowHeight = actionArrowView.getHeight();

                int sprintsButtonWidth = btSprints.getWidth();
                int[] sprintsButtonLocation = new int[2];
                btSprints.getLocationOnScreen(sprintsButtonLocation);

                View arrowView = actionArrowView;
                // The arrow's bottom edge sits on the button's top edge and its centre lines up
                // with the button's centre. For example, a button at x 400 with width 120 and an
                // arrow 60 wide gives x = 400 + 60 - 30 = 430. Integer division drops odd halves.
                arrowView.setY(sprintsButtonLocation[1] - actionArrowHeight);
                arrowView.setX((sprintsButtonLocation[0] + sprintsButtonWidth / 2) - actionArrowWidth / 2);

                // The touch target is hooked only after the arrow is placed, within the same
                // posted run.
                configSprintsButton(btSprints);
            }
        });
    }

    private void configSprintsButton(View sprintsButton) {
        View touchView = vw.get(R.id.tutorial_employee_touch);
        resizeTouchViewToViewSize(touchView, sprintsButton);
        hookSprintsButtonListener(touchView, sprintsButton);
    }

    private void hookSprintsButtonListener(final View touchView, final View sprintsButton) {
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchView1, MotionEvent motionEvent) {
                // Every event (down, move and up) goes to the real button so it reacts as if
                // touched directly; the returned flag tells the presenter whether the button
                // consumed the release.
                boolean isEventDispatched = sprintsButton.dispatchTouchEvent(motionEvent);
                if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                    int touchViewX = touchView1.getLeft();
                    int touchViewY = touchView1.getTop();
                    int touchViewWidth = touchView1.getRight();
                    int touchViewHeight = touchView1.getBottom();

                    // The Rect is built from left, top, right and bottom, and the release point is
                    // shifted into the same parent coordinates, so the test asks whether the
                    // finger lifted inside the touch view. For bounds 100,200 to 300,260, a
                    // release at local 50,30 tests 150,230, which is inside. A release at local
                    // -10,30 tests 90,230, which is outside, and the presenter is not told.
                    final Rect touchViewRect = new Rect(touchViewX, touchViewY, touchViewWidth, touchViewHeight);

                    if(touchViewRect.contains(touchViewX + (int)motionEvent.getX(), touchViewY + (int)motionEvent.getY()))
                        presenter.onSprintsClicked(isEventDispatched);
                }
                // Always consumes the event, so views under the touch view only see what this
                // listener forwards.
                return true;
            }
        });
    }

    @Override
    public void moveArrowToActiveSprint() {
        // Expects a Sprints fragment to be registered under its class-name tag; only its view and
        // its active index are checked.
        final Sprints sprintsFragment =
                (Sprints) miInterfaz.getFragmentByTag(Sprints.class.getName());
        View sprintsView = sprintsFragment.getView();
        if(sprintsView == null){
            presenter.onTutorialException();
            return;
        }
        // A negative active sprint index means there is no sprint to point at, and the presenter
        // receives this as an exception.
        if(sprintsFragment.getActiveSprintIndex() < 0){
            presenter.onTutorialException();
            return;
        }
        final HorizontalPager hp = (HorizontalPager) sprintsView.findViewById(R.id.sprints_hp);
        hp.post(new Runnable() {
            @Override
            public void run() {
                // The index is read again inside the runnable because the pager state may differ
                // between posting and running.
                int activeSprintIndex = sprintsFragment.getActiveSprintIndex();
                if (activeSprintIndex < 0) {
                    presenter.onTutorialException();
                    return;
                }
                // The active index is used directly as the pager's child position, and the play
                // button inside that child is the arrow target.
                View hpActiveItem = hp.getChildAt(activeSprintIndex);
                View sprintsActiveButton = hpActiveItem.findViewById(R.id.item_sprints_live_iv_play);

                View actionArrowView = vw.get(R.id.tutorial_employee_iv_action_arrow);
                int actionArrowWidth = actionArrowView.getWidth();
                int actionArrowHeight = actionArrowView.getHeight();

                int activeSprintButtonWidth = sprintsActiveButton.getWidth();
                int[] activeSprintButtonLocation = new int[2];
                sprintsActiveButton.getLocationOnScreen(activeSprintButtonLocation);

                View arrowView = actionArrowView;
                // Uses the same top-edge, centred placement as the sprints button arrow.
                arrowView.setY(activeSprintButtonLocation[1] - actionArrowHeight);
                arrowView.setX((activeSprintButtonLocation[0] + activeSprintButtonWidth / 2) - actionArrowWidth / 2);
            }
        });
    }

    @Override
    public void configActiveSprintButton() {
        final Sprints sprintsFragment =
                (Sprints) miInterfaz.getFragmentByTag(Sprints.class.getName());
        View sprintsView = sprintsFragment.getView();
        // Does the same lookups as moveArrowToActiveSprint, but a failed check returns silently
        // instead of reporting, and the touch view is left as it was.
        if(sprintsView == null) return;
        if(sprintsFragment.getActiveSprintIndex() < 0) return;
        final HorizontalPager hp = (HorizontalPager) sprintsView.findViewById(R.id.sprints_hp);
        hp.post(new Runnable() {
            @Override
            public void run() {
                int activeSprintIndex = sprintsFragment.getActiveSprintIndex();
                if (activeSprintIndex < 0) return;
                View hpActiveItem = hp.getChildAt(activeSprintIndex);
                View sprintsActiveButton = hpActiveItem.findViewById(R.id.item_sprints_live_iv_play);
                View touchView = vw.get(R.id.tutorial_employee_touch);
                // The touch view is fitted to the play button first, then its listener forwards
                // touches to that button.
                resizeTouchViewToViewSize(touchView, sprintsActiveButton);
                hookActiveSprintButtonListener(touchView, sprintsActiveButton);
            }
        });
    }

    private void hookActiveSprintButtonListener(View touchView, final View sprintsActiveButton) {
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchView1, MotionEvent motionEvent) {
                // Uses the same forwarding and release-inside-the-touch-view test as the sprints
                // button listener, but reports onActiveSprintClicked.
                boolean isEventDispatched = sprintsActiveButton.dispatchTouchEvent(motionEvent);
                if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                    int touchViewX = touchView1.getLeft();
                    int touchViewY = touchView1.getTop();
                    int touchViewWidth = touchView1.getRight();
                    int touchViewHeight = touchView1.getBottom();

                    final Rect touchViewRect = new Rect(touchViewX, touchViewY, touchViewWidth, touchViewHeight);

                    if(touchViewRect.contains(touchViewX + (int)motionEvent.getX(), touchViewY + (int)motionEvent.getY()))
                        presenter.onActiveSprintClicked(isEventDispatched);
                }
                return true;
            }
        });
    }

    @Override
    public void moveArrowToOpponentList() {
        String sprintsJugarTag = SprintsJugar.class.getName();
        SprintsJugar sprintsJugarFragment =
                (SprintsJugar) miInterfaz.getFragmentByTag(sprintsJugarTag);
        if(sprintsJugarFragment == null) {
            presenter.onTutorialException();
            return;
        }
        View sprintsJugarView = sprintsJugarFragment.getView();
        if(sprintsJugarView == null){
            presenter.onTutorialException();
            return;
        }
        // If the SprintsJugar fragment has too few opponents, the step ends through
        // onTutorialException before the list is read.
        if(!sprintsJugarFragment.hasEnoughOpponents()){
            presenter.onTutorialException();
            return;
        }
        ListView listView = (ListView) sprintsJugarView.findViewById(R.id.sprints_jugar_lv);

        listView.post(new Runnable() {
            @Override
            public void run() {
                // Child 0 is the first visible row, which is not necessarily adapter position 0.
                View firstOpponentInListView = listView.getChildAt(0);

                View actionArrowView = vw.get(R.id.tutorial_employee_iv_action_arrow);
                int actionArrowWidth = actionArrowView.getWidth();
                int actionArrowHeight = actionArrowView.getHeight();

                int firstRivalButtonWidth = firstOpponentInListView.getWidth();
                int[] firstOpponentInListLocation = new int[2];
                firstOpponentInListView.getLocationOnScreen(firstOpponentInListLocation);

                View arrowView = actionArrowView;
                // The arrow is right-aligned with the first row and sits just above it. For
                // example, a row at x 0 with width 1080 and an arrow 90 wide gives x = 990.
                arrowView.setX((firstOpponentInListLocation[0]+firstRivalButtonWidth)-actionArrowWidth);
                arrowView.setY(firstOpponentInListLocation[1]-actionArrowHeight);
            }
        });
    }

    @Override
    public void configOpponentListButton() {
        String sprintsJugarTag = SprintsJugar.class.getName();
        SprintsJugar sprintsJugarFragment = (SprintsJugar) miInterfaz.getFragmentByTag(sprintsJugarTag);
        // A missing fragment or view returns silently here, unlike in moveArrowToOpponentList.
        if(sprintsJugarFragment == null) return;
        View sprintsJugarView = sprintsJugarFragment.getView();
        if(sprintsJugarView == null) return;
        final ListView listView = (ListView) sprintsJugarView.findViewById(R.id.sprints_jugar_lv);
        listView.post(new Runnable() {
            @Override
            public void run() {
                View touchView = vw.get(R.id.tutorial_employee_touch);
                // The touch view covers the whole list rather than a single button, so scrolling
                // and the per-row hit test both pass through it.
                resizeTouchViewToViewSize(touchView, listView);
                hookOpponentListButtonListener(touchView, listView);
            }
        });
    }

    /**
     * Splits each gesture into a scroll, which is forwarded to the list, or a tap, which counts
     * only when it lands on a row's play button.
     */
    private void hookOpponentListButtonListener(final View touchView, final ListView listView) {
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchView1, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Down is always forwarded so the list can start tracking the gesture, and
                        // it clears the scroll flag for the new gesture.
                        downRawY = motionEvent.getRawY();
                        listView.dispatchTouchEvent(motionEvent);
                        isScrolling = false;
                        break;
                    // Cancel only clears the flag; it is not forwarded to the list.
                    case MotionEvent.ACTION_CANCEL:
                        isScrolling = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release after scrolling goes to the list so it can finish its scroll.
                        // A release without scrolling is tested against the row buttons. On a hit,
                        // the presenter hears onSingleOpponentClicked before the list gets the
                        // release; on a miss, the release is dropped.
                        if (isScrolling) {
                            listView.dispatchTouchEvent(motionEvent);
                        } else {
                            if (hasToDispatchOpponentTouchEvent(listView, motionEvent)) {
                                presenter.onSingleOpponentClicked();
                                listView.dispatchTouchEvent(motionEvent);
                            }
                        }
                        isScrolling = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float upRawY = motionEvent.getRawY();

                        float yDiff = upRawY - downRawY;

                        // The flag is recomputed on every move from the distance to the down
                        // point, so moving back within the slop turns it off again. For example,
                        // with slop 24 and a drag from raw Y 500 to 530, 30 > 24, so the gesture
                        // counts as scrolling and the move is forwarded.
                        isScrolling = Math.abs(yDiff) > touchSlot;
                        if (isScrolling) {
                            listView.dispatchTouchEvent(motionEvent);
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Walks the visible rows from top to bottom in screen coordinates and reports whether the raw
     * touch point falls on a row's play button.
     */
    private boolean hasToDispatchOpponentTouchEvent(ListView listView,
                                                    MotionEvent motionEvent) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        for(int i=firstVisiblePosition;i<=lastVisiblePosition;i++){
            // The child index is the position minus the first visible position, because the list's
            // children hold only the visible rows; null children are skipped.
            View child = listView.getChildAt(i-firstVisiblePosition);
            if(child == null) continue;
            View jugarButton = child.findViewById(R.id.item_sprints_jugar_iv_jugar);
            int[] buttonLocation = new int[2];
            jugarButton.getLocationOnScreen(buttonLocation);

            int buttonWidth = jugarButton.getWidth();
            int buttonHeight = jugarButton.getHeight();

            float motionX = motionEvent.getRawX();
            float motionY = motionEvent.getRawY();

            float buttonTop = buttonLocation[1];
            float buttonBottom = buttonLocation[1] + buttonHeight;

            // isAboveTop holds when the touch is at or below this button's top edge. A touch above
            // the top of a row's button is above every later row too, so the search ends with
            // false.
            boolean isAboveTop = motionY >= buttonTop;
            if(!isAboveTop) return false;
            boolean isBelowBottom = motionY <= buttonBottom;
            // A touch within the button's vertical span still needs the rectangle test to check
            // the horizontal bounds; a horizontal miss moves on to the next row.
            if(isBelowBottom){
                RectF buttonRect = new RectF(
                        buttonLocation[0],
                        buttonLocation[1],
                        buttonLocation[0] + buttonWidth,
                        buttonLocation[1] + buttonHeight
                );
                if(buttonRect.contains(motionX, motionY)) return true;
            }
        }
        // Gives false when there is no visible row or no row button was hit.
        return false;
    }

    @Override
    public void configMatchResultButton() {
        String matchResultTag = RetosResultado.class.getName();
        Fragment matchResultFragment = miInterfaz.getFragmentByTag(matchResultTag);
        // A missing RetosResultado fragment or view returns silently; otherwise, after pending
        // layout, the touch view is fitted to the continue button and hooked.
        if(matchResultFragment == null) return;
        final View matchResultView = matchResultFragment.getView();
        if(matchResultView == null) return;
        matchResultView.post(() -> {
                        View touchView = vw.get(R.id.tutorial_employee_touch);
                        View continueButton =
                                matchResultView.findViewById(R.id.retos_resultado_iv_continuar);
                        resizeTouchViewToViewSize(touchView, continueButton);
                        hookContinueButtonListener(touchView, continueButton);
                    });
    }

    private void hookContinueButtonListener(View touchView, final View ivContinue) {
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchView1, MotionEvent motionEvent) {
                // The button's own consumption result is ignored; onContinueClicked takes no flag.
                ivContinue.dispatchTouchEvent(motionEvent);
                if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                    int touchViewX = touchView1.getLeft();
                    int touchViewY = touchView1.getTop();
                    int touchViewWidth = touchView1.getRight();
                    int touchViewHeight = touchView1.getBottom();

                    final Rect touchViewRect = new Rect(touchViewX, touchViewY, touchViewWidth, touchViewHeight);

                    // Uses the same release-inside-the-touch-view test as the other button
                    // listeners.
                    if(touchViewRect.contains(touchViewX + (int)motionEvent.getX(), touchViewY + (int)motionEvent.getY()))
                        presenter.onContinueClicked();
                }
                return true;
            }
        });
    }

    @Override
    public void moveArrowToMatchResult() {
        String matchResultTag = RetosResultado.class.getName();
        Fragment matchResultFragment = miInterfaz.getFragmentByTag(matchResultTag);
        // Unlike configMatchResultButton, a missing fragment or view here is reported through
        // onTutorialException.
        if(matchResultFragment == null){
            presenter.onTutorialException();
            return;
        }
        final View matchResultView = matchResultFragment.getView();
        if(matchResultView == null){
            presenter.onTutorialException();
            return;
        }
        matchResultView.post(new Runnable() {
            @Override
            public void run() {
                View continueButton =
                        matchResultView.findViewById(R.id.retos_resultado_iv_continuar);

                View actionArrowView = vw.get(R.id.tutorial_employee_iv_action_arrow);
                int actionArrowWidth = actionArrowView.getWidth();
                int actionArrowHeight = actionArrowView.getHeight();

                int continueButtonWidth = continueButton.getWidth();
                int[] continueButtonLocation = new int[2];
                continueButton.getLocationOnScreen(continueButtonLocation);

                View arrowView = actionArrowView;
                // Centred above the continue button in the same way as the sprints button arrow.
                arrowView.setX((continueButtonLocation[0]+continueButtonWidth/2)-actionArrowWidth/2);
                arrowView.setY(continueButtonLocation[1] - actionArrowHeight);
            }
        });
    }

    @Override
    public int getServerOpponetsPlayed() {
        String sprintsJugarTag = SprintsJugar.class.getName();
        // Expects a SprintsJugar fragment under its tag and a SprintsJugar.RivalAdapter on its
        // list; when the fragment has no view, the fixed value 3 is returned instead.
        SprintsJugar sprintsJugarFragment =
                (SprintsJugar) miInterfaz.getFragmentByTag(sprintsJugarTag);
        View sprintsJugarView = sprintsJugarFragment.getView();
        if(sprintsJugarView == null) return 3;
        ListView listView = (ListView) sprintsJugarView.findViewById(R.id.sprints_jugar_lv);
        return ((SprintsJugar.RivalAdapter) listView.getAdapter()).getPlayedSprintsNumber();
    }

    @Override
    public boolean hasToMoveArrowToHome() {
        Fragment currentFragment = getCurrentNonTutorialFragment();
        // True on any screen other than Home or Sprints, and also when the current fragment is
        // null, because instanceof is false for null.
        return !(currentFragment instanceof Home) &&
                !(currentFragment instanceof Sprints);
    }

    @Override
    public boolean hasToMoveArrowToSprints() {
        Fragment currentFragment = getCurrentNonTutorialFragment();
        // True on every screen except Sprints, Home included; a null fragment also gives true.
        return !(currentFragment instanceof Sprints);
    }

}
