/*
 * Runs the improve-player tutorial across the team screen, the improve screen and the player
 * selector layer. Each moveArrow method centres the arrow image above a target. The matching
 * config method passes that target to a resize helper and installs a touch listener that forwards
 * overlay touches to the real control. The fragment is navigator and view for
 * TutorialImprovePlayerPresenterImpl. The chosen grid position is kept in a field, so the later
 * config call aims at the same cell.
 */
package com.fennenex.core.tutorial.improveplayer;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.fennenex.busevents.tutorial.OnPlayerToImprovePreview;
import com.fennenex.core.R;
import com.fennenex.core.SelectorJugador;
import com.fennenex.core.improve.ImproveFootballer;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.team.Team;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.improveplayer.presenter.TutorialImprovePlayerPresenter;
import com.fennenex.core.tutorial.improveplayer.presenter.TutorialImprovePlayerPresenterImpl;
import com.fennenex.core.tutorial.improveplayer.presenter.TutorialImprovePlayerView;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.view.button.Button;

public class TutorialImprovePlayer extends TutorialBase implements TutorialImprovePlayerView, TutorialNavigator
{
    private TutorialImprovePlayerPresenter presenter;
    /**
     * Set by moveArrowToPlayerToImprove and read by configPlayerToImproveButton. It stays 0 until
     * the first set, so the move must run before the config for both to use the chosen player's
     * position.
     */
    private int playerToImprovePosition;

    /**
     * Stores hasToUnlock in the arguments for onActivityCreated to read back.
     */
    public static TutorialImprovePlayer newInstance(boolean hasToUnlock)
    {
        TutorialImprovePlayer instance = new TutorialImprovePlayer();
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

        // A true flag switches the manager to the IMPROVE_PLAYER sequence with min level -1 before
        // the presenter is built; otherwise the current sequence stays.
        if(bundle != null && bundle.getBoolean("hasToUnlock"))
        {
            TutorialManager.getInstance().moveToSequence(SequenceType.IMPROVE_PLAYER);
            TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
        }

        // initialize follows setView and setTutorialBasePresenter, so the presenter has its view
        // and the base class its presenter before steps load.
        presenter = new TutorialImprovePlayerPresenterImpl(this);
        presenter.setView(this);
        setTutorialBasePresenter(presenter);
        presenter.initialize();
    }

    @Override
    public void moveArrowToImproveButton()
    {
        /**
         * put the perfect position above the improve player button
         */

        final int parentId = R.id.tutorial_employee_iv_action_arrow;
        View view = miInterfaz.getFragmentByTag(Team.class.getName()).getView();

        if(view == null)
        {
            presenter.onTutorialException();
            return;
        }

        final Button btImprovePlayer = (Button) view.findViewById(R.id.equipo_bt_improve_player);

        view.post(new Runnable()
        {
            @Override
            public void run()
            {
                if(btImprovePlayer == null)
                {
                    presenter.onTutorialException();
                    return;
                }

                View parent = vw.get(parentId);
                int parentW = parent.getMeasuredWidth();
                int parentH = parent.getMeasuredHeight();
                int childW = btImprovePlayer.getMeasuredWidth();
                int[] coords = new int[2];
                btImprovePlayer.getLocationOnScreen(coords);
                // The arrow is centred over the button with its bottom on the button's top. A
                // 200-wide button at (40, 900) with an 80×100 arrow gives X = 40 + 100 - 40 = 100
                // and Y = 800.
                parent.setY(coords[1] - parentH);
                parent.setX((coords[0] + childW/2) - parentW/2);
            }
        });
    }

    @Override
    public void configImproveButton()
    {
        String fragmentName = Team.class.getName();
        final View rootView = ((Team) miInterfaz.getFragmentByTag(fragmentName)).getView();

        // A missing team view returns quietly here, while the move methods report a tutorial
        // exception. The lookup and hook run in a posted runnable, after layout.
        if(rootView == null)
            return;

        rootView.post(new Runnable()
        {
            @Override
            public void run()
            {
                View touchScreen = vw.get(R.id.tutorial_employee_touch);
                Button btImprovePlayer = (Button) rootView.findViewById(R.id.equipo_bt_improve_player);
                resizeTouchViewToViewSize(touchScreen, btImprovePlayer);
                hookImprovePlayerButtonListener(touchScreen, btImprovePlayer);
            }
        });
    }

    /**
     * Forwards each event to the improve button. It calls onImprovePlayerClicked only on an
     * ACTION_UP inside the touch view, passing whether the button handled that event, and consumes
     * every event.
     */
    private void hookImprovePlayerButtonListener(View touchScreen, final Button btImprovePlayer)
    {
        touchScreen.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                boolean hadBeenClicked = btImprovePlayer.dispatchTouchEvent(event);

                int left = v.getLeft();
                int top = v.getTop();
                int right = v.getRight();
                int bottom = v.getBottom();
                Rect touchArea = new Rect(left, top, right, bottom);
                // Adding left and top turns event coordinates, which are relative to v, into the
                // parent frame the Rect uses.
                int x = left + (int) event.getX();
                int y = top + (int) event.getY();

                if(event.getAction() == MotionEvent.ACTION_UP
                && touchArea.contains(x, y))
                {
                    presenter.onImprovePlayerClicked(hadBeenClicked);
                }

                return true;
            }
        });
    }

    @Override
    public void moveArrowToFirstEmptyHolder()
    {
        /**
         * put the perfect position above the add button, that is, the first empty holder
         */

        String fragmentName = ImproveFootballer.class.getName();
        View view = miInterfaz.getFragmentByTag(fragmentName).getView();

        if(view == null)
        {
            presenter.onTutorialException();
            return;
        }

        View h1 = view.findViewById(R.id.mejorar_rl_h1);
        View addButton = h1.findViewById(R.id.item_mejorar_iv_bloqueado_disponible);

        // measure(0, 0) passes UNSPECIFIED for both sides, so each view reports the size it wants
        // rather than a laid-out one. This runs at once, without posting, so the screen location
        // comes from the current layout.
        addButton.measure(0, 0);
        View parent = vw.get(R.id.tutorial_employee_iv_action_arrow);
        parent.measure(0, 0);
        int parentWidth = parent.getMeasuredWidth();
        int parentHeight = parent.getMeasuredHeight();
        int childWidth = addButton.getMeasuredWidth();
        int coords[] = new int[2];
        addButton.getLocationOnScreen(coords);
        int childX = coords[0];
        int childY = coords[1];

        parent.setX(childX + childWidth/2 - parentWidth/2);
        parent.setY(childY - parentHeight);
    }

    @Override
    public void configFirstEmptyHolderButton()
    {
        String tag = ImproveFootballer.class.getName();
        final View improvePlayerView = miInterfaz.getFragmentByTag(tag).getView();

        // Returns quietly when the improve screen has no view; the wiring runs in a posted
        // runnable.
        if(improvePlayerView == null)
            return;

        improvePlayerView.post(new Runnable()
        {
            @Override
            public void run()
            {
                View touchScreen = vw.get(R.id.tutorial_employee_touch);
                View h1 = improvePlayerView.findViewById(R.id.mejorar_rl_h1);
                View ivAdd = h1.findViewById(R.id.item_mejorar_iv_bloqueado_disponible);
                resizeTouchViewToViewSize(touchScreen, ivAdd);
                hookAddButtonListener(touchScreen, ivAdd);
            }
        });
    }

    private void hookAddButtonListener(View touchScreen, final View ivAdd)
    {
        touchScreen.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Follows the improve-button rule: an ACTION_UP inside the touch view calls
                // onAddButtonClicked with whether the add image handled the event.
                boolean hasBeenClicked = ivAdd.dispatchTouchEvent(event);

                int left = v.getLeft();
                int top = v.getTop();
                int right = v.getRight();
                int bottom = v.getBottom();
                Rect touchArea = new Rect(left, top, right, bottom);
                int x = left + (int) event.getX();
                int y = top + (int) event.getY();

                if(event.getAction() == MotionEvent.ACTION_UP
                && touchArea.contains(x, y))
                    presenter.onAddButtonClicked(hasBeenClicked);

                return true;
            }
        });
    }

    @Override
    public void moveArrowToPlayerToImprove()
    {
        int layoutId = LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador);
        View playersSelectorView = miInterfaz.getLayerById(layoutId);

        if(playersSelectorView == null)
        {
            presenter.onTutorialException();
            return;
        }

        // The arrow is hidden while the grid scrolls and shown again only when the delayed
        // runnable repositions it, so it is not seen at its old place.
        vw.get(R.id.tutorial_employee_iv_action_arrow).setVisibility(View.INVISIBLE);

        playerToImprovePosition = getPlayerToImprovePosition(playersSelectorView);
        final GridView gridView = (GridView) playersSelectorView.findViewById(R.id.inc_selector_jugador_gv);

        // Scrolls only when the position is in the range of the grid's items; otherwise no scroll
        // happens.
        if(playerToImprovePosition >= 0 && playerToImprovePosition < gridView.getCount())
            gridView.smoothScrollToPosition(playerToImprovePosition);

        // The 500 ms delay gives the smooth scroll time to bring the target cell into view before
        // its location is read. If the cell is still not visible, the arrow goes to the first
        // visible cell.
        playersSelectorView.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                View playerToImprove = getPlayerToImproveView(playerToImprovePosition, gridView);
                View parent = vw.get(R.id.tutorial_employee_iv_action_arrow);

                parent.setVisibility(View.VISIBLE);

                int parentWidth = parent.getWidth();
                int parentHeight = parent.getHeight();
                int childWidth = playerToImprove.getWidth();
                int coords[] = new int[2];
                playerToImprove.getLocationOnScreen(coords);
                int childX = coords[0];
                int childY = coords[1];
                float finalX = childX + childWidth/2 - parentWidth/2;
                float finalY = childY - parentHeight;

                parent.setX(finalX);
                parent.setY(finalY);
            }
        }, 500);
    }

    /**
     * Falls back to the first visible cell when the position is negative or not among the visible
     * cells, so the arrow always has a target while the grid has children.
     */
    private View getPlayerToImproveView(int playerToImprovePosition, GridView gridView)
    {
        // Position 9 with first visible position 6 gives child index 3, which is returned if at
        // least 4 children exist. Position 2 gives -4 and falls back to child 0.
        int childIndex = playerToImprovePosition - gridView.getFirstVisiblePosition();

        if(playerToImprovePosition >= 0 && childIndex >= 0 && childIndex < gridView.getChildCount())
            return gridView.getChildAt(childIndex);
        else
            return gridView.getChildAt(0);
    }

    private int getPlayerToImprovePosition(View playersSelectorView)
    {
        GridView grid = (GridView) playersSelectorView.findViewById(R.id.inc_selector_jugador_gv);
        SelectorJugador.FootballerAdapter adapter = (SelectorJugador.FootballerAdapter) grid.getAdapter();
        // Looks up the agent's player id in the grid's adapter. Callers treat a result outside the
        // grid's range as no match.
        return adapter.getPosition(TutorialManager.getInstance().getAgentInfo().getPlayerId());
    }

    @Override
    public void configPlayerToImproveButton()
    {
        int layoutId = LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador);
        View playersSelectorView = miInterfaz.getLayerById(layoutId);

        // Returns quietly without the selector layer. The cell is taken from the stored position
        // inside a posted runnable.
        if(playersSelectorView == null)
            return;

        final GridView gridView = (GridView) playersSelectorView.findViewById(R.id.inc_selector_jugador_gv);

        playersSelectorView.post(new Runnable()
        {
            @Override
            public void run()
            {
                View touchScreen = vw.get(R.id.tutorial_employee_touch);
                View playerToImprove = getPlayerToImproveView(playerToImprovePosition, gridView);
                resizePlayerToImproveTouchView(touchScreen, playerToImprove);
                hookPlayerToImproveListener(touchScreen, playerToImprove);
            }
        });
    }

    private void hookPlayerToImproveListener(View touchScreen, final View playerToImprove)
    {
        touchScreen.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Only ACTION_DOWN and ACTION_UP events that land inside the touch view reach the
                // cell; moves and cancels are dropped. The presenter is not told here; onEvent
                // calls onPlayerToImprovePreview instead.
                int action = event.getAction();
                boolean weNeedIt = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP;

                if(weNeedIt)
                {
                    int left = v.getLeft();
                    int top = v.getTop();
                    int right = v.getRight();
                    int bottom = v.getBottom();
                    Rect touchArea = new Rect(left, top, right, bottom);
                    int x = left + (int) event.getX();
                    int y = top + (int) event.getY();

                    if(touchArea.contains(x, y))
                        playerToImprove.dispatchTouchEvent(event);
                }

                return true;
            }
        });
    }

    private void resizePlayerToImproveTouchView(View touchScreen, View playerToImprove)
    {
        int width = playerToImprove.getWidth();
        int height = playerToImprove.getHeight();
        int[] coords = new int[2];
        playerToImprove.getLocationOnScreen(coords);
        resizeTouchView(touchScreen, width, height, coords);
    }

    @Override
    public void moveArrowToContinue()
    {
        int layoutId = LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador);
        View playersSelectorView = miInterfaz.getLayerById(layoutId);

        if(playersSelectorView == null)
        {
            presenter.onTutorialException();

            return;
        }

        vw.get(R.id.tutorial_employee_iv_action_arrow).setVisibility(View.INVISIBLE);
        final View improveLayer = playersSelectorView.findViewById(R.id.inc_selector_jugador_ll_preview_mejorar);

        // The arrow stays hidden for 300 ms; after that the preview layer's controls are located
        // and the arrow is shown above one of them.
        improveLayer.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                View continueButton = improveLayer.findViewById(R.id.inc_selector_jugador_bt_improve);
                View improvePb = improveLayer.findViewById(R.id.inc_selector_jugador_pb_improve);
                // When the improve progress bar is visible, it becomes the target instead of the
                // improve button. configContinueButton makes the same choice, so the arrow and the
                // touch area point at one control.
                continueButton = improvePb.getVisibility() == View.VISIBLE ? improvePb : continueButton;
                View ivArrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
                ivArrow.setVisibility(View.VISIBLE);

                int parentWidth = ivArrow.getWidth();
                int parentHeight = ivArrow.getHeight();
                int childWidth = continueButton.getWidth();
                int[] coords = new int[2];
                continueButton.getLocationOnScreen(coords);
                int childX = coords[0];
                int childY = coords[1];
                float finalX = childX + childWidth/2 - parentWidth/2;
                float finalY = childY - parentHeight;

                ivArrow.setX(finalX);
                ivArrow.setY(finalY);
            }
        }, 300);
    }

    @Override
    public void configContinueButton()
    {
        int layoutId = LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador);
        View playersSelectorView = miInterfaz.getLayerById(layoutId);

        if(playersSelectorView == null)
            return;

        final View improveLayer = playersSelectorView.findViewById(R.id.inc_selector_jugador_ll_preview_mejorar);

        improveLayer.post(new Runnable()
        {
            @Override
            public void run()
            {
                View touchScreen = vw.get(R.id.tutorial_employee_touch);
                View continueButton = improveLayer.findViewById(R.id.inc_selector_jugador_bt_improve);
                View improvePb = improveLayer.findViewById(R.id.inc_selector_jugador_pb_improve);
                continueButton = improvePb.getVisibility() == View.VISIBLE ? improvePb : continueButton;

                // If the touch view lookup yields null, it is found again through the activity by
                // the same id.
                if(touchScreen == null)
                    touchScreen = ((MainActivity) miInterfaz).findViewById(R.id.tutorial_employee_touch);

                resizeTouchViewToViewSize(touchScreen, continueButton);
                hookContinueButtonListener(touchScreen, continueButton);
            }
        });
    }

    private void hookContinueButtonListener(View touchScreen, final View ivContinue)
    {
        touchScreen.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // An ACTION_UP inside the touch view calls onContinueClicked with whether the
                // chosen control handled the event; all events are consumed.
                boolean hadBeenCliked = ivContinue.dispatchTouchEvent(event);

                int left = v.getLeft();
                int top = v.getTop();
                int right = v.getRight();
                int bottom = v.getBottom();
                Rect touchArea = new Rect(left, top, right, bottom);
                int x = left + (int) event.getX();
                int y = top + (int) event.getY();

                if(event.getAction() == MotionEvent.ACTION_UP
                && touchArea.contains(x, y))
                    presenter.onContinueClicked(hadBeenCliked);

                return true;
            }
        });
    }

    @Override
    public boolean hasToMoveArrowToTeam()
    {
        // This is false only while the team screen is the current non-tutorial fragment.
        return !(getCurrentNonTutorialFragment() instanceof Team);
    }

    @Override
    public boolean hasToMoveArrowToImprove()
    {
        // This is false only while the improve screen is the current non-tutorial fragment.
        return !(getCurrentNonTutorialFragment() instanceof ImproveFootballer);
    }

    /**
     * Bus handler for OnPlayerToImprovePreview, and the only place this fragment calls
     * onPlayerToImprovePreview.
     */
    public void onEvent(OnPlayerToImprovePreview event)
    {
        presenter.onPlayerToImprovePreview();
    }

}
