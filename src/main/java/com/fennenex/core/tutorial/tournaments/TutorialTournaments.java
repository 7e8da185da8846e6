/*
 * Fragment that overlays the tournament tutorial on other screens and serves as both its view and
 * its navigator. For each step, the presenter asks it to place the shared guide arrow over a
 * control in another fragment, found through miInterfaz by class name. The presenter also asks it
 * to size the shared touch view to that control. The touch view forwards every touch to the real
 * control and, on a release inside its bounds, reports the tap type to the presenter. Setup in
 * onActivityCreated must come before any callback, since every method uses the presenter field.
 */
package com.fennenex.core.tutorial.tournaments;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fennenex.busevents.tutorial.OnRetosResultadoLoaded;
import com.fennenex.core.R;
import com.fennenex.core.challengeresult.RetosResultado;
import com.fennenex.core.home.Home;
import com.fennenex.core.tournaments.TournamentInside;
import com.fennenex.core.tournaments.Tournaments;
import com.fennenex.core.tournaments.TournamentsInfo;
import com.fennenex.core.tournaments.TournamentsMap;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.core.tutorial.tournaments.presenter.TutorialTournamentPresenter;
import com.fennenex.core.tutorial.tournaments.presenter.TutorialTournamentPresenterImpl;
import com.fennenex.core.tutorial.tournaments.presenter.TutorialTournamentsView;
import com.fennenex.view.ScrollHorizontalPager;
import com.fennenex.view.button.Button;

public class TutorialTournaments extends TutorialBase implements TutorialTournamentsView, TutorialNavigator {

    /**
     * Created in onActivityCreated; it stays null if that method returns early because vw is null.
     */
    private TutorialTournamentPresenter presenter;

    /**
     * Selects which presenter callback hookButtonListener calls. HOME has no case in that switch,
     * so a touch view hooked with it reports nothing.
     */
    public enum ButtonTypes {
        HOME, TOURNAMENTS,
        PACK, FIRST_TOURNAMENT,
        START_TOURNAMENT,
        CONTINUE_TOURNAMENT,
        PREVIEW_BUTTON,
        RETOS_RESULTADO_CONTINUE_BTN,
    }

    /**
     * The flag travels in the fragment arguments, so it is still there when the fragment is
     * recreated, and onActivityCreated reads it back.
     */
    public static TutorialTournaments newInstance (boolean hasToUnlock) {
        TutorialTournaments tutorialTournaments = new TutorialTournaments();
        Bundle args = new Bundle();
        args.putBoolean("hasToUnlock", hasToUnlock);
        tutorialTournaments.setArguments(args);
        return tutorialTournaments;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (vw == null) return;

        Bundle bundle = getArguments();
        // When unlocking, the tutorial jumps to the tournament sequence and sets its minimum level
        // to -1, both before the presenter is built and initialized.
        if (bundle != null && bundle.getBoolean("hasToUnlock")) {
            TutorialManager.getInstance().moveToSequence(SequenceType.TOURNAMENT);
            TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
        }

        // Order matters: the view and the base presenter are set before initialize, so anything
        // initialize triggers can already call back into this fragment.
        presenter = new TutorialTournamentPresenterImpl(this);
        presenter.setView(this);
        setTutorialBasePresenter(presenter);
        presenter.initialize();
    }

    @Override
    public void moveArrowToTournamentButton() {
        View viewHome = miInterfaz.getFragmentByTag(Home.class.getName()).getView();
        if(viewHome == null) {
            presenter.onTutorialException();
            return;
        }

        Button btTournaments = viewHome.findViewById(R.id.home_bt_tournaments);
        // Positioning is posted to the button's queue, so it runs on a later pass of the UI thread
        // rather than during this call.
        btTournaments.post(() ->{

            if(btTournaments == null) {
                presenter.onTutorialException();
                return;
            }

            View ivArrow = vw.get(R.id.tutorial_employee_iv_action_arrow);

            int arrowWidth = ivArrow.getMeasuredWidth();
            int arrowHeigth = ivArrow.getMeasuredHeight();
            int headerWidth = btTournaments.getMeasuredWidth();

            int[] location = new int[2];
            btTournaments.getLocationOnScreen(location);
            // Centers the arrow above the button. With the button at screen x 100, width 200, and
            // the arrow 40 wide, x is 100 + 100 - 20 = 180. With the button top at 500 and the
            // arrow 60 high, y is 440. The other placement methods use the same formula.
            ivArrow.setY(location[1] - arrowHeigth);
            ivArrow.setX(location[0] + headerWidth / 2f - arrowWidth / 2f);
        });
    }

    @Override
    public void configTournamentButton() {
        View viewHome = ((Home) miInterfaz.getFragmentByTag(Home.class.getName())).getView();
        // A missing home view skips the wiring silently, while moveArrowToTournamentButton reports
        // a tutorial exception in the same case.
        if (viewHome == null) return;

        viewHome.post(() -> {
            final View touchView = vw.get(R.id.tutorial_employee_touch);
            Button btTournaments = viewHome.findViewById(R.id.home_bt_tournaments);

            // The shared touch view is first resized over the button, then given the listener that
            // forwards touches to it.
            resizeTouchViewToViewSize(touchView, btTournaments);
            hookTournamentButtonListener(touchView, btTournaments);
        });

    }

    private void hookTournamentButtonListener(View touchView, Button btTournaments) {
        hookButtonListener(btTournaments, touchView, TutorialTournaments.ButtonTypes.TOURNAMENTS);
    }

    @Override
    public void moveArrowToPackImage() {
        Tournaments tournaments = (Tournaments)miInterfaz.getFragmentByTag(Tournaments.class.getName());
        if(tournaments == null || tournaments.getView() == null) {
            presenter.onTutorialException();
            return;
        }

        View viewTournaments = tournaments.getView();
        View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
        // The arrow is hidden during the 1000 ms wait and shown again only once the pager's first
        // page is found. If the pager is missing or empty, it stays hidden and the presenter gets
        // an exception.
        arrow.setVisibility(View.INVISIBLE);
        viewTournaments.postDelayed(() -> {

            ScrollHorizontalPager hPager = viewTournaments.findViewById(R.id.torneos_hp);
            if(hPager == null || hPager.getChildCount() == 0){
                presenter.onTutorialException();
                return;
            }

            // Only the pack image of the pager's first child is targeted.
            View packImg = hPager.getChildAt(0).findViewById(R.id.item_torneos_pack_iv_packimg);
            arrow.setVisibility(View.VISIBLE);
            // Unlike the methods that call measure, this uses the arrow's laid-out width and
            // height.
            int arrowWidth = arrow.getWidth();
            int arrowHeight = arrow.getHeight();

            //Lo centramos sobre la caja
            int[] location = new int[2];
            packImg.getLocationOnScreen(location);
            arrow.setX(location[0] + packImg.getWidth() / 2f - arrowWidth / 2f);
            arrow.setY(location[1] - arrowHeight);
        }, 1000);
    }

    @Override
    public void configurePackButton() {
        Tournaments tournaments = (Tournaments)miInterfaz.getFragmentByTag(Tournaments.class.getName());
        View viewTournaments = tournaments.getView();
        if (viewTournaments == null) return;

        // Uses the same 1000 ms delay as moveArrowToPackImage, so both look up the pager's first
        // child at about the same time. An empty pager leaves the touch view unhooked.
        viewTournaments.postDelayed(() -> {

            final View touchView = vw.get(R.id.tutorial_employee_touch);
            ScrollHorizontalPager hPager = viewTournaments.findViewById(R.id.torneos_hp);
            if(hPager.getChildCount() == 0) return;

            View btPack = hPager.getChildAt(0).findViewById(R.id.item_torneos_pack_iv_packimg);
            resizeTouchViewToViewSize(touchView, btPack);
            hookPackButtonListener(touchView, btPack);
        }, 1000);
    }

    private void hookPackButtonListener(View touchView, View btPack) {
        hookButtonListener(btPack, touchView, TutorialTournaments.ButtonTypes.PACK);
    }

    @Override
    public void moveArrowToFirstTournamentInPack() {
        Fragment fragTournament = miInterfaz.getFragmentByTag(TournamentsMap.class.getName());
        View viewTournament = fragTournament.getView();
        if(viewTournament == null) {
            presenter.onTutorialException();
            return;
        }

        ViewGroup layoutParent = viewTournament.findViewById(R.id.torneos_mapa_rl_mapa);
        // The first tournament is taken as child 0 of the map layout.
        ViewGroup btFirstTournament = (ViewGroup) layoutParent.getChildAt(0);
        btFirstTournament.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
        // Measuring with unspecified specs gives the arrow's own preferred size. The target's
        // width still comes from its last layout through getWidth.
        arrow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int arrowWidth = arrow.getMeasuredWidth();
        int arrowHeight = arrow.getMeasuredHeight();

        //Lo centramos sobre la caja
        int[] location = new int[2];
        btFirstTournament.getLocationOnScreen(location);
        arrow.setX(location[0] + btFirstTournament.getWidth() / 2f - arrowWidth / 2f);
        arrow.setY(location[1] - arrowHeight);
    }

    @Override
    public void configFirstTournamentInPackButton() {
        Fragment fragTournament = miInterfaz.getFragmentByTag(TournamentsMap.class.getName());
        View viewTournament = fragTournament.getView();
        if(viewTournament == null) return;

        // Wired immediately rather than posted, unlike the other configuration methods.
        final View touchView = vw.get(R.id.tutorial_employee_touch);
        ViewGroup layoutParent = viewTournament.findViewById(R.id.torneos_mapa_rl_mapa);
        ViewGroup btFirstTournament = (ViewGroup) layoutParent.getChildAt(0);

        resizeTouchViewToViewSize(touchView, btFirstTournament);
        hookFirstTournamentButtonListener(touchView, btFirstTournament);
    }

    private void hookFirstTournamentButtonListener(View touchView, ViewGroup btFirstTournament) {
        hookButtonListener(btFirstTournament, touchView, TutorialTournaments.ButtonTypes.FIRST_TOURNAMENT);
    }

    @Override
    public void moveArrowToStartTournamentButton() {
        TournamentsInfo fragTournamentInfo = (TournamentsInfo) miInterfaz.getFragmentByTag(TournamentsInfo.class.getName());
        View viewInfo = fragTournamentInfo.getView();
        if(viewInfo == null) {
            presenter.onTutorialException();
            return;
        }

        TextView tvStartButton;
        // Picks the button the info screen currently offers: continue if the tournament already
        // started, else skip-countdown if in cooldown, else play. configStartTournamentButton
        // repeats this choice, and the two must stay alike so the arrow and the touch area cover
        // the same control.
        if (fragTournamentInfo.isAlreadyStarted()) {
            tvStartButton = viewInfo.findViewById(R.id.torneo_entrada_tv_continuar);
        } else if (fragTournamentInfo.isInCooldown()) {
            tvStartButton = viewInfo.findViewById(R.id.skipCountDownBtn);
        } else {
            tvStartButton = viewInfo.findViewById(R.id.torneo_entrada_tv_jugar);
        }

        tvStartButton.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
        arrow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int arrowWidth = arrow.getMeasuredWidth();
        int arrowHeight = arrow.getMeasuredHeight();

        //Lo centramos sobre la caja
        int[] location = new int[2];
        tvStartButton.getLocationOnScreen(location);
        arrow.setX(location[0] + tvStartButton.getWidth() / 2f - arrowWidth / 2f);
        arrow.setY(location[1] - arrowHeight);
    }

    @Override
    public void configStartTournamentButton() {
        TournamentsInfo fragTournamentInfo = (TournamentsInfo) miInterfaz.getFragmentByTag(TournamentsInfo.class.getName());
        View viewInfo = fragTournamentInfo.getView();

        if(viewInfo == null) {
            presenter.onTutorialException();
            return;
        }

        final View touchView = vw.get(R.id.tutorial_employee_touch);
        TextView tvStartButton;
        if (fragTournamentInfo.isAlreadyStarted()) {
            tvStartButton = viewInfo.findViewById(R.id.torneo_entrada_tv_continuar);
        } else if (fragTournamentInfo.isInCooldown()) {
            tvStartButton = viewInfo.findViewById(R.id.skipCountDownBtn);
        } else {
            tvStartButton = viewInfo.findViewById(R.id.torneo_entrada_tv_jugar);
        }

        final TextView tvFinalStartButton = tvStartButton;
        // Resizing and hooking are posted to the chosen button's queue and run on a later UI pass.
        tvStartButton.post( () -> {
            resizeTouchViewToViewSize(touchView, tvFinalStartButton);
            hookStartTournamentButtonListener(touchView, tvFinalStartButton);
        });
    }

    private void hookStartTournamentButtonListener(View touchView, View tvStartButton) {
        hookButtonListener(tvStartButton, touchView, TutorialTournaments.ButtonTypes.START_TOURNAMENT);
    }

    @Override
    public void moveArrowToContinueTournamentButton() {
        TournamentInside fragTournamentInfo = (TournamentInside) miInterfaz.getFragmentByTag(TournamentInside.class.getName());

        if(fragTournamentInfo == null || fragTournamentInfo.getView() == null) {
            presenter.onTutorialException();
            return;
        }

        View viewInfo = fragTournamentInfo.getView();
        ViewGroup btPlayMatch = viewInfo.findViewById(R.id.torneos_inside_rl_jugar_jornada);
        btPlayMatch.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
        arrow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int arrowWidth = arrow.getMeasuredWidth();
        int arrowHeight = arrow.getMeasuredHeight();

        //Lo centramos sobre la caja
        int[] location = new int[2];
        btPlayMatch.getLocationOnScreen(location);
        arrow.setX(location[0] + btPlayMatch.getWidth() / 2f - arrowWidth / 2f);
        arrow.setY(location[1] - arrowHeight);
    }

    @Override
    public void configContinueTournamentButton() {
        Fragment fragTournamentInfo = miInterfaz.getFragmentByTag(TournamentInside.class.getName());
        // A missing fragment or view skips the wiring silently; the matching arrow method reports
        // a tutorial exception instead.
        if (fragTournamentInfo == null) return;

        View viewTournamentInfo = fragTournamentInfo.getView();
        if(viewTournamentInfo == null) return;

        viewTournamentInfo.post(() ->{
            final View touchView = vw.get(R.id.tutorial_employee_touch);
            ViewGroup btPlayMatch = viewTournamentInfo.findViewById(R.id.torneos_inside_rl_jugar_jornada);
            resizeTouchViewToViewSize(touchView, btPlayMatch);
            hookContinueTournamentButtonListener(touchView, btPlayMatch);
        });
    }

    private void hookContinueTournamentButtonListener(View touchView, View btPlayMatch) {
        hookButtonListener(btPlayMatch, touchView, ButtonTypes.CONTINUE_TOURNAMENT);
    }

    @Override
    public void moveArrowToPreviewButton() {
        Fragment fragTournamentInfo = miInterfaz.getFragmentByTag(TournamentInside.class.getName());

        View viewInfo = fragTournamentInfo.getView();
        if (viewInfo == null) {
            presenter.onTutorialException();
            return;
        }

        View btPreview = viewInfo.findViewById(R.id.inc_torneos_inside_preview_iv_entrar);
        btPreview.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
        arrow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Flipped so it points up from below the preview button. The rotation stays on the shared
        // arrow view after this call.
        arrow.setRotation(180);

        int arrowWidth = arrow.getMeasuredWidth();

        //Lo centramos bajo la caja
        int[] location = new int[2];
        btPreview.getLocationOnScreen(location);
        arrow.setX(location[0] + btPreview.getWidth() / 2f - arrowWidth / 2f);
        // Placed just under the button: with its top at 300 and height 80, the arrow's y is 380.
        // The arrow's own height is not used here.
        arrow.setY(location[1] + btPreview.getHeight() );
    }

    @Override
    public void configurePreviewButton() {
        Fragment fragTournamentInfo = miInterfaz.getFragmentByTag(TournamentInside.class.getName());
        View viewTournamentInfo = fragTournamentInfo.getView();
        if(viewTournamentInfo == null) return;

        viewTournamentInfo.post(() ->{
            final View touchView = vw.get(R.id.tutorial_employee_touch);
            View btPreview = viewTournamentInfo.findViewById(R.id.inc_torneos_inside_preview_iv_entrar);

            resizeTouchViewToViewSize(touchView, btPreview);
            hookPreviewButtonListener(touchView, btPreview);
        });
    }

    private void hookPreviewButtonListener(View touchView, View btPreview){
        hookButtonListener(btPreview, touchView, TutorialTournaments.ButtonTypes.PREVIEW_BUTTON);
    }

    /**
     * Makes touchView a proxy for realView. Each event is dispatched to realView first, so the
     * control runs its own press and release handling, and whether it consumed the event is passed
     * on. Only a release inside touchView's bounds notifies the presenter, through the callback
     * chosen by buttonType.
     */
    private void hookButtonListener(final View realView, final View touchView, final ButtonTypes buttonType) {

        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isDispatched = realView.dispatchTouchEvent(event);
                boolean isActionUp = event.getAction() == MotionEvent.ACTION_UP;
                // The event's coordinates are relative to v, so adding v's left and top puts them
                // in the Rect's parent coordinates. For v at left 10, top 20, right 110, bottom
                // 70, a release at (50, 30) maps to (60, 50), which is inside. A release at x -5
                // maps to 5, which is outside, so nothing is reported.
                if (isActionUp && new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()).contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())){
                    switch (buttonType) {
                        case TOURNAMENTS:
                            presenter.onTournamentButtonClick(isDispatched);
                            break;
                        case PACK:
                            presenter.onPackButtonClick(isDispatched);
                            break;
                        case FIRST_TOURNAMENT:
                            presenter.onFirstPackTournamentClick(isDispatched);
                            break;
                        case START_TOURNAMENT:
                            presenter.onStartTournamentClick(isDispatched);
                            break;
                        case CONTINUE_TOURNAMENT:
                            presenter.onContinueTournamentClick(isDispatched);
                            break;
                        case PREVIEW_BUTTON:
                            presenter.onPreviewButtonClick(isDispatched);
                            break;
                        case RETOS_RESULTADO_CONTINUE_BTN:
                            presenter.onRetosResultadoContinueBtnClick(isDispatched);
                            break;
                        default:
                            break;
                    }
                }

                // Returning true for every event, the down included, keeps the whole gesture on
                // the touch view, so later moves and the release reach this listener as well.
                return true;
            }
        });
    }

    /**
     * Handler for the loaded challenge-result event; it only informs the presenter, which decides
     * the next step.
     */
    public void onEventMainThread(OnRetosResultadoLoaded event){
        presenter.onRetosResultadoFinalizeLoading();
    }

    @Override
    public boolean isFirstMatch(){
        TournamentInside fragTournamentInfo = (TournamentInside) miInterfaz.getFragmentByTag(TournamentInside.class.getName());
        // A current jornada of 0 or 1 both count as the first match.
        return fragTournamentInfo.getCurrentJornada() <= 1;
    }

    @Override
    public void moveArrowToChallengeResultContinueButton(){
        View viewRetosResultado = miInterfaz.getFragmentByTag(RetosResultado.class.getName()).getView();

        if(viewRetosResultado == null) {
            presenter.onTutorialException();
            return;
        }

        // Waits 1000 ms, then shows the action components and flips the arrow to sit under the
        // continue button, centered like the other targets. A missing arrow view ends the callback
        // without reporting anything.
        viewRetosResultado.postDelayed(() -> {
            View btContinue = viewRetosResultado.findViewById(R.id.retos_resultado_iv_continuar);

            View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);

            if(arrow == null) return;
            showActionComponents();
            arrow.setRotation(180);

            int arrowWidth = arrow.getWidth();

            //Lo centramos bajo la caja
            int[] location = new int[2];
            btContinue.getLocationOnScreen(location);
            float arrorwNewXPos = location[0] + btContinue.getWidth() / 2f - arrowWidth / 2f;
            float arrorwNewYPos = location[1] + btContinue.getHeight();
            arrow.setX(arrorwNewXPos);
            arrow.setY(arrorwNewYPos);

        }, 1000);
    }

    @Override
    public void configChallengeResultContinueButton() {
        View viewRetosResultado = miInterfaz.getFragmentByTag(RetosResultado.class.getName()).getView();
        if(viewRetosResultado == null) {
            presenter.onTutorialException();
            return;
        }

        viewRetosResultado.postDelayed(() -> {
            final View touchView = vw.get(R.id.tutorial_employee_touch);
            // A missing touch view closes the tutorial outright when vw or its root view is also
            // gone. Otherwise it is reported as a tutorial exception.
            if(touchView == null) {
                if (vw == null || vw.get(R.id.tutorial_employee_rl_root) == null) {
                    // Calls TutorialBase's closeTutorial directly.
                    super.closeTutorial();
                } else {
                    presenter.onTutorialException();
                }
                return;
            }
            View btContinue = viewRetosResultado.findViewById(R.id.retos_resultado_iv_continuar);

            resizeTouchViewToViewSize(touchView, btContinue);
            hookRetosResultadoContinueBtnListener(touchView, btContinue);

        }, 1000);
    }

    private void hookRetosResultadoContinueBtnListener(View touchView, View btContinue){
        hookButtonListener(btContinue, touchView, ButtonTypes.RETOS_RESULTADO_CONTINUE_BTN);
    }

    @Override
    public boolean hasToMoveArrowToHome() {
        // True on any screen other than Home or Tournaments, for example on the tournaments map;
        // false on both of those.
        Fragment fragment = getCurrentNonTutorialFragment();
        return  !(fragment instanceof Home) &&
                !(fragment instanceof Tournaments);
    }

    @Override
    public boolean hasToMoveArrowToTournament() {
        // True unless the current non-tutorial fragment is Tournaments, so Home also counts as
        // needing the arrow moved.
        return !(getCurrentNonTutorialFragment() instanceof Tournaments);
    }

}
