/*
 * A fragment base for tutorial steps that shows a guide overlay (an employee image, a message box,
 * next and skip controls, reward fields and an action arrow) and hands every user action to a
 * TutorialBasePresenter. Its own root is an empty layout; the real UI is the tutorial_employee
 * layout, added as a separate layer through miInterfaz and removed again by its generated id. The
 * presenter drives the overlay through the TutorialBaseView methods and moves between tutorials
 * through the TutorialNavigator launch methods, each of which swaps in a new tutorial fragment.
 * For bottom-tab steps, a moveArrowTo method places the arrow over one tab and a config method
 * lays a transparent touch view over that tab, which forwards touches to it. The presenter must be
 * set before any listener or animation callback fires.
 */
package com.fennenex.core.tutorial.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fennenex.busevents.tutorial.OnTutorialException;
import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;
import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;
import com.fennenex.core.tutorial.clubshop.TutorialClubShop;
import com.fennenex.core.tutorial.dailytasks.TutorialDailyTasks;
import com.fennenex.core.tutorial.fans.TutorialFans;
import com.fennenex.core.tutorial.freeagents.TutorialFreeAgents;
import com.fennenex.core.tutorial.headcoach.TutorialHeadCoach;
import com.fennenex.core.tutorial.improveplayer.TutorialImprovePlayer;
import com.fennenex.core.tutorial.intro.TutorialIntro;
import com.fennenex.core.tutorial.leagues.TutorialLeague;
import com.fennenex.core.tutorial.lineup.TutorialLineUp;
import com.fennenex.core.tutorial.matches.TutorialMatches;
import com.fennenex.core.tutorial.shop.TutorialShop;
import com.fennenex.core.tutorial.sprints.TutorialSprints;
import com.fennenex.core.tutorial.tournaments.TutorialTournaments;
import com.fennenex.data.Lang;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;

import java.util.List;

public class TutorialBase extends CommonFragment implements TutorialBaseView, TutorialNavigator {
    protected Views vw;
    /**
     * Holds the id generated for the inflated overlay layer; closeTutorial and onDestroyView
     * remove the layer with it, and isFullScreenFragment compares it with the top layer.
     */
    protected int layoutId;
    /**
     * Stays null until a subclass calls setTutorialBasePresenter; every click, touch and animation
     * callback below calls it without a null check.
     */
    private TutorialBasePresenter presenter;

    /**
     * Raises the tutorial layer flag as soon as any tutorial fragment is built, including those
     * created by the launch methods; closeTutorial is the only place here that clears it.
     */
    public TutorialBase() {
        TutorialManager.getInstance().setLayerFlag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only an empty placeholder root is returned; the visible tutorial UI is inflated later as
        // a layer in inflateView.
        View root = inflater.inflate(R.layout.vacio, container, false);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // inflateView has to run first because loadTexts and hookListeners look up views through
        // vw; if the layer could not be inflated, vw is still null and the fragment has already
        // been asked to finish, so setup stops.
        inflateView();
        if (vw == null) return;
        loadTexts();
        hookListeners();
    }

    /**
     * Subclasses call this with their own presenter before the fragment's views are used, since
     * the view and animation methods report back to it.
     */
    protected void setTutorialBasePresenter(TutorialBasePresenter presenter) {
        this.presenter = presenter;
    }


    private void hookListeners() {
        hookSkipListener();
        hookNextListener();
    }

    private void hookNextListener() {
        // Both arrows do the same thing: each one advances the tutorial through the presenter, so
        // there is no separate previous step.
        vw.get(R.id.tutorial_employee_iv_arrow_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNextStep();
            }
        });

        vw.get(R.id.tutorial_employee_iv_arrow_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextStep();
            }
        });
    }

    private void onNextStep() {
        presenter.onNextStep();
    }

    private void hookSkipListener() {
        // Skip is routed to the presenter, which decides whether to show the confirmation dialog
        // through showFirstSkipConfirmation or to close the tutorial.
        vw.get(R.id.tutorial_employee_tv_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSkipStep();
            }
        });
    }

    /**
     * The skip label comes from Lang with the "tutorial" section and "skip_titulo" key, so it
     * follows the current language rather than a layout string.
     */
    private void loadTexts() {
        ((TextView) vw.get(R.id.tutorial_employee_tv_skip)).setText(Lang.get("tutorial", "skip_titulo"));
    }

    private void inflateView() {
        // Inflated against the host's parent container without attaching, so the layer is sized
        // for that container but is only added once setLayer is called below.
        View container = Layer.inflar(getCustomContext(), R.layout.tutorial_employee, miInterfaz.getParentViewContainer(), false);

        // A null result ends the fragment at once and leaves vw null, which onActivityCreated
        // checks before it loads texts or hooks listeners.
        if (container == null) {
            miInterfaz.finishFragment();
        } else {
            // Unique id so the layer can be found and removed later
            layoutId = LayoutIds.getInstance().getSafeLayoutId(R.layout.tutorial_employee);
            container.setId(layoutId);
            vw = new Views(container);

            // Maps the rl_root id to this fragment's own root view, so later lookups of that id,
            // such as in animateEmployee and postAnimateMessage, read the fragment's height and
            // width.
            vw.put(R.id.tutorial_employee_rl_root, getView());

            // If the level up layer is showing, place the tutorial layer behind it
            int LEVEL_UP_ID = LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_subirnivel_desbloqueado);
            if (miInterfaz.getLayerById(LEVEL_UP_ID) != null)
                setLayerBehindLevelUp(container);
            else
                miInterfaz.setLayer(container);
        }
    }

    private void setLayerBehindLevelUp(View container) {
        // Passes 1 as the position argument to setLayer instead of using the one-argument call, so
        // the overlay does not go on top of the level up layer.
        miInterfaz.setLayer(container, 1);
    }


    @Override
    public boolean isFullScreenFragment() {
        // Returns false while another layer, such as the level up layer, sits above the tutorial
        // overlay.
        return miInterfaz.getLastLayer().getId() == layoutId;
    }

    /*
        TutorialBaseView interface methods
     */

    @Override
    public void setStepMessage(String message) {
        ((TextView) vw.get(R.id.tutorial_employee_tv_message)).setText(message);
    }

    @Override
    public void loadEmployee(int employeeType, int pose) {
        ImageView ivEmployee = (ImageView) vw.get(R.id.tutorial_employee_iv_employee);
        // The employee type chooses the employee, and the pose chooses which of its image URLs is
        // loaded.
        String employeeUrl = FMEmployeeManager.getInstance().getEmployeeByType(employeeType).getImageUrlForPose(pose);
        // The presenter is told when the download callback runs, so it can wait for the picture
        // before it starts animations that reveal it.
        ImageDownloaderProvider.get().setImageEmployeeAlta(ivEmployee, employeeUrl, new Runnable() {
            @Override
            public void run() {
                presenter.onEmployeeImageLoaded();
            }
        });
    }

    @Override
    public void showFirstSkipConfirmation(String title, String message) {
        // Builds a basic dialog with title and message; OK hands control back to the presenter,
        // and cancel only closes the dialog, with no listener attached.
        DialogBuilderImpl builder = new DialogBuilderImpl(miInterfaz);

        BasicBuilder dialog = (BasicBuilder) builder.getBuilder(DialogType.BASIC);

        dialog.setTitle(title);
        dialog.setMessage(message);
        // A null button text is passed, so the builder's default label is used; the listener calls
        // onAcceptDialog on the presenter that is set at tap time.
        dialog.setOKButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TutorialBase.this.presenter.onAcceptDialog();
            }
        });
        dialog.setCancelButton(null, null);
        dialog.show();
    }

    @Override
    public void hideSkipDialog() {
        // The basic dialog is removed by the builder's fixed layout id, so this dismisses
        // whichever basic dialog currently holds that id.
        miInterfaz.removeLayerById(BasicBuilder.SAFE_LAYOUT_ID);
    }

    @Override
    public void closeTutorial() {
        // Clears the flag raised in the constructor, then removes the overlay layer before
        // finishing, so the overlay does not stay on screen after the fragment is gone.
        TutorialManager.getInstance().clearLayerFlag();

        miInterfaz.removeLayerById(layoutId);
        miInterfaz.finishFragment();
    }

    /*
       TutorialNavigator interface methods
    */

    @Override
    public void launchMatches() {
        // Each launch method builds a new tutorial fragment and hands it to cambiarDeFragment;
        // that fragment's constructor raises the layer flag again.
        TutorialMatches tutorial = new TutorialMatches();
        miInterfaz.cambiarDeFragment(tutorial);
    }

    @Override
    public void launchLineUp() {
        TutorialLineUp tutorial = new TutorialLineUp();
        miInterfaz.cambiarDeFragment(tutorial);
    }

    @Override
    public void launchIntro() {
        TutorialIntro tutorial = TutorialIntro.newInstance();
        miInterfaz.cambiarDeFragment(tutorial);
    }

    @Override
    public void launchImprovePlayer() {
        TutorialImprovePlayer tutorial = new TutorialImprovePlayer();
        miInterfaz.cambiarDeFragment(tutorial);
    }

    @Override
    public void launchMissions() {
        TutorialDailyTasks tutorial = new TutorialDailyTasks();
        miInterfaz.cambiarDeFragment(tutorial);
    }

    @Override
    public void launchTournament() {
        TutorialTournaments tutorial = new TutorialTournaments();
        miInterfaz.cambiarDeFragment(tutorial);
    }

    @Override
    public void launchFans() {
        TutorialFans tutorial = new TutorialFans();
        miInterfaz.cambiarDeFragment(tutorial);
    }

    @Override
    public void launchHeadCoach() {
        TutorialHeadCoach tutorial = new TutorialHeadCoach();
        miInterfaz.cambiarDeFragment(tutorial);
    }

    @Override
    public void launchLeagues() {
        TutorialLeague tutorialLeague = new TutorialLeague();
        miInterfaz.cambiarDeFragment(tutorialLeague);
    }

    @Override
    public void launchMarketingDirector() {
        TutorialHeadCoach tutorial = new TutorialHeadCoach();
        miInterfaz.cambiarDeFragment(tutorial);
    }

    @Override
    public void launchShop() {
        TutorialShop tutorial = new TutorialShop();
        miInterfaz.cambiarDeFragment(tutorial);
    }

    @Override
    public void launchSprints() {
        TutorialSprints tutorial = new TutorialSprints();
        miInterfaz.cambiarDeFragment(tutorial);
    }

    @Override
    public void launchClubShop() {
        TutorialClubShop tutorial = new TutorialClubShop();
        miInterfaz.cambiarDeFragment(tutorial);
    }

    @Override
    public void hideMessageStepComponents() {
        // Hides every message-step view with GONE, so none of them takes up layout space during
        // action steps.
        vw.get(R.id.tutorial_employee_iv_employee).setVisibility(View.GONE);
        vw.get(R.id.tutorial_employee_rl_box).setVisibility(View.GONE);
        vw.get(R.id.tutorial_employee_separator).setVisibility(View.GONE);
        vw.get(R.id.tutorial_employee_tv_message).setVisibility(View.GONE);
        vw.get(R.id.tutorial_employee_iv_arrow_right).setVisibility(View.GONE);
        vw.get(R.id.tutorial_employee_iv_arrow_left).setVisibility(View.GONE);
        vw.get(R.id.tutorial_employee_tv_skip).setVisibility(View.GONE);
        vw.get(R.id.tutorial_employee_iv_ball).setVisibility(View.GONE);
    }

    @Override
    public void showMessageStepComponents() {
        // The employee is set to INVISIBLE rather than VISIBLE so that it keeps its size while
        // hidden; animateEmployee makes it visible when its slide-in starts.
        vw.get(R.id.tutorial_employee_iv_employee).setVisibility(View.INVISIBLE);
        vw.get(R.id.tutorial_employee_rl_box).setVisibility(View.VISIBLE);
        vw.get(R.id.tutorial_employee_separator).setVisibility(View.VISIBLE);
        vw.get(R.id.tutorial_employee_tv_message).setVisibility(View.VISIBLE);
        vw.get(R.id.tutorial_employee_iv_arrow_right).setVisibility(View.VISIBLE);
        vw.get(R.id.tutorial_employee_iv_arrow_left).setVisibility(View.VISIBLE);
        vw.get(R.id.tutorial_employee_tv_skip).setVisibility(View.VISIBLE);
        // The reward row is hidden for plain message steps; showRewardMessageStepComponents is the
        // method that shows it.
        vw.get(R.id.tutorial_employee_ll_reward).setVisibility(View.GONE);
        vw.get(R.id.tutorial_employee_iv_ball).setVisibility(View.GONE);
    }

    @Override
    public void showActionComponents() {
        // Each view is null-checked before use, so a lookup that returns null is skipped instead
        // of throwing.
        if (vw.get(R.id.tutorial_employee_iv_action_arrow) != null)
            vw.get(R.id.tutorial_employee_iv_action_arrow).setVisibility(View.VISIBLE);
        if (vw.get(R.id.tutorial_employee_touch) != null)
            vw.get(R.id.tutorial_employee_touch).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideActionStepComponents() {
        vw.get(R.id.tutorial_employee_iv_action_arrow).setVisibility(View.GONE);
        vw.get(R.id.tutorial_employee_touch).setVisibility(View.GONE);
    }

    @Override
    public void showRewardMessageStepComponents() {
        // Shows the message box and reward row but hides skip, and leaves the employee image's
        // visibility as it was.
        vw.get(R.id.tutorial_employee_rl_box).setVisibility(View.VISIBLE);
        vw.get(R.id.tutorial_employee_separator).setVisibility(View.VISIBLE);
        vw.get(R.id.tutorial_employee_tv_message).setVisibility(View.VISIBLE);
        vw.get(R.id.tutorial_employee_iv_arrow_right).setVisibility(View.VISIBLE);
        vw.get(R.id.tutorial_employee_iv_arrow_left).setVisibility(View.VISIBLE);
        vw.get(R.id.tutorial_employee_tv_skip).setVisibility(View.GONE);
        vw.get(R.id.tutorial_employee_ll_reward).setVisibility(View.VISIBLE);
    }

    @Override
    public void showExperienceReward() {
        vw.get(R.id.tutorial_employee_tv_experience).setVisibility(View.VISIBLE);
    }

    @Override
    public void setExperienceReward(String experience) {
        ((TextView) vw.get(R.id.tutorial_employee_tv_experience)).setText(experience);
    }

    @Override
    public void hideExperienceReward() {
        vw.get(R.id.tutorial_employee_tv_experience).setVisibility(View.GONE);
    }

    @Override
    public void hideCashReward() {
        vw.get(R.id.tutorial_employee_tv_cash).setVisibility(View.GONE);
    }

    @Override
    public void showCashReward() {
        vw.get(R.id.tutorial_employee_tv_cash).setVisibility(View.VISIBLE);
    }

    @Override
    public void setCashReward(String cash) {
        ((TextView) vw.get(R.id.tutorial_employee_tv_cash)).setText(cash);
    }


    /*
        Animations
     */

    @Override
    public void animateArrow() {
        // Fades the action arrow from transparent to opaque over 400 ms; with infinite repeats in
        // REVERSE mode it pulses 0 to 1 to 0 until it is stopped.
        PropertyValuesHolder fade = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(vw.get(R.id.tutorial_employee_iv_action_arrow), fade);
        animator.setDuration(400);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();
    }

    @Override
    public void animateNextStepArrows() {
        final View leftArrow = vw.get(R.id.tutorial_employee_iv_arrow_left);
        final View rightArrow = vw.get(R.id.tutorial_employee_iv_arrow_right);

        // The left arrow fades 1 to 0.5 to 0 while the right one fades 0 to 0.5 to 1, so as one
        // dims the other brightens; REVERSE repeats make them swap back and forth.
        ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(leftArrow, View.ALPHA, 1, 0.5f, 0);
        leftAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        leftAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator rightAnimator = ObjectAnimator.ofFloat(rightArrow, View.ALPHA, 0, 0.5f, 1);
        rightAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rightAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        AnimatorSet animatorSet = new AnimatorSet();
        // A duration set on the AnimatorSet applies to each child animation, so both arrows run
        // 450 ms per cycle.
        animatorSet.setDuration(450);
        animatorSet.playTogether(leftAnimator, rightAnimator);
        animatorSet.start();
    }

    @Override
    public void animateEmployee(final int duration) {
        // The fragment's root, as registered in inflateView; without it there is no height to
        // start the slide from.
        final View rootView = vw.get(R.id.tutorial_employee_rl_root);

        if (rootView == null) return;
        // Posted so that it runs after layout, when getHeight returns the measured height instead
        // of zero.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                final ImageView ivEmployee = (ImageView) vw.get(R.id.tutorial_employee_iv_employee);

                if (rootView == null ||  ivEmployee == null) return;

                // Starting one full root height down puts the employee below the visible area; for
                // example, with a 1920 px root the image starts at 1920 and slides to translation
                // 0.
                float startY = rootView.getHeight();
                ivEmployee.setY(startY);

                ObjectAnimator animator = ObjectAnimator.ofFloat(ivEmployee, View.TRANSLATION_Y, startY, 0);
                animator.addListener(new AnimListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Made visible only when the animation actually starts, because
                        // showMessageStepComponents leaves the image INVISIBLE.
                        ivEmployee.setVisibility(View.VISIBLE);
                    }
                });
                animator.setDuration(duration);
                // A factor of 2.5 gives a strong ease-out, so the image moves fast at first and
                // settles slowly at its place.
                animator.setInterpolator(new DecelerateInterpolator(2.5f));
                animator.start();
            }
        });
    }

    @Override
    public void hideEmployee() {
        if (vw != null && vw.get(R.id.tutorial_employee_iv_employee) != null)
            vw.get(R.id.tutorial_employee_iv_employee).setVisibility(View.INVISIBLE);
    }

    @Override
    public void showEmployee() {
        if (vw != null && vw.get(R.id.tutorial_employee_iv_employee) != null)
            vw.get(R.id.tutorial_employee_iv_employee).setVisibility(View.VISIBLE);
    }

    @Override
    public void animateMessage(final int duration, final int delay) {
        final TextView tvMessage = (TextView) vw.get(R.id.tutorial_employee_tv_message);

        // Posted to the message view so the root width is measured by the time postAnimateMessage
        // reads it.
        tvMessage.post(new Runnable() {
            @Override
            public void run() {
                postAnimateMessage(tvMessage, duration, delay);
            }
        });
    }

    private void postAnimateMessage(final TextView tvMessage, int duration, int delay) {
        // Sliding in from the root's full width starts the message just past the right edge; for
        // example, with a 1080 px root it moves from translation 1080 to 0.
        float messageX = vw.get(R.id.tutorial_employee_rl_root).getWidth();

        ObjectAnimator animator = ObjectAnimator.ofFloat(tvMessage, View.TRANSLATION_X, messageX, 0);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Called when the animation starts, after the start delay, so the presenter hears
                // of it only once the message begins to move.
                presenter.onMessageAnimationStart();
            }
        });
        animator.start();
    }

    @Override
    public void hideMessage() {
        vw.get(R.id.tutorial_employee_tv_message).setVisibility(View.INVISIBLE);
    }

    @Override
    public void showMessage() {
        if (vw.get(R.id.tutorial_employee_tv_message) == null) return;
        vw.get(R.id.tutorial_employee_tv_message).setVisibility(View.VISIBLE);
    }

    @Override
    public void animateOutEmployeeBox(int duration, int delay, final Runnable callback) {
        final View vEmployee = vw.get(R.id.tutorial_employee_iv_employee);

        // Slides the employee down by its own height, from its place to just below it; the height
        // is read now, so it must already be laid out.
        ObjectAnimator animator = ObjectAnimator.ofFloat(vEmployee, View.TRANSLATION_Y, 0, vEmployee.getHeight());
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.addListener(new AnimListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The callback, which may be null, runs only after the slide ends, so callers can
                // chain the next step after the employee has left.
                if (callback != null)
                    callback.run();
            }
        });
        animator.setInterpolator(new DecelerateInterpolator(2.5f));
        animator.start();
    }

    @Override
    public void animateOutMessageBox(int duration) {
        final View vMessage = vw.get(R.id.tutorial_employee_rl_box);

        // Moves the message box down by its own height with an ease-out; unlike
        // animateOutEmployeeBox, it reports nothing when it ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(vMessage, View.TRANSLATION_Y, 0, vMessage.getHeight());
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    @Override
    public boolean hasTransparencies() {
        return true;
    }

    @Override
    public void launchFreeAgents() {
        TutorialFreeAgents tutorial = new TutorialFreeAgents();
        miInterfaz.cambiarDeFragment(tutorial);
    }

    @Override
    public void moveArrowToTeam() {
        // Places the action arrow over the third tab, the same tab that configTeamButton overlays
        // at child index 2.
        ViewGroup tabHost = miInterfaz.getTabsViewGroup();

        View mainView = getView();
        View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
        // Measured with UNSPECIFIED specs so getMeasuredWidth gives the arrow's natural width even
        // if it has not been laid out yet.
        arrow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        if (mainView == null) return;

        int fragmentHeight = mainView.getHeight();
        int arrowWidth = arrow.getMeasuredWidth();
        int tabsWidth = tabHost.getWidth();
        int tabHeight = tabHost.getHeight();

        // Sets the arrow's top to the fragment height minus the tab bar height; for example, 1920
        // - 150 = 1770.
        float y = fragmentHeight - tabHeight;
        arrow.setY(y);

        // Splits the tab bar evenly among its children; for example, 1080 px over 6 tabs gives 180
        // px each.
        float tabWidth = (1f * tabsWidth) / tabHost.getChildCount();

        // The nth tab's center is n times the tab width minus half a tab, and half the arrow width
        // centers the arrow on it; for example, 180*3 - 90 - 40/2 = 430.
        float x = (tabWidth * 3) - (tabWidth / 2f) - (arrowWidth / 2f);
        arrow.setX(x);
    }

    @Override
    public void moveArrowToShop() {
        ViewGroup tabHost = miInterfaz.getTabsViewGroup();

        View mainView = getView();
        View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
        arrow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        if (mainView == null) {
            presenter.onTutorialException();
            return;
        }

        int fragmentHeight = mainView.getHeight();
        int arrowWidth = arrow.getMeasuredWidth();
        int tabsWidth = tabHost.getWidth();
        int tabHeight = tabHost.getHeight();

        float y = fragmentHeight - tabHeight;
        arrow.setY(y);

        float tabWidth = (1f * tabsWidth) / tabHost.getChildCount();

        float x = (tabWidth * 5) - (tabWidth / 2f) - (arrowWidth / 2f);
        arrow.setX(x);

        configShopButton();
    }

    private void configShopButton() {
        // Tab child index 4 is the fifth tab, matching the multiplier of 5 in moveArrowToShop;
        // each multiplier is the child index plus one.
        final View shop = miInterfaz.getTabHost().getTabWidget().getChildTabViewAt(4);
        // Posted so the tab's width, height and on-screen location are read after layout rather
        // than as zeros.
        shop.post(new Runnable() {
            @Override
            public void run() {
                final View v = vw.get(R.id.tutorial_employee_touch);
                resizeTouchViewToViewSize(v, shop);
                hookShopButtonListener(v, shop);
            }
        });
    }

    @Override
    public void configTeamButton() {
        final View team = miInterfaz.getTabHost().getTabWidget().getChildTabViewAt(2);
        team.post(new Runnable() {
            @Override
            public void run() {
                final View v = vw.get(R.id.tutorial_employee_touch);
                resizeTouchViewToViewSize(v, team);
                hookTeamButtonListener(v, team);
            }
        });
    }

    protected void resizeTouchView(View touchView, int width, int height, int[] pos) {
        // A null touch view leaves nothing to resize, so the method returns early and no size or
        // position is applied.
        if (touchView == null) return;

        // The layout params are changed in place, which is why requestLayout is called at the end:
        // without it the new size is not applied until some other layout pass.
        touchView.getLayoutParams().width = width;
        touchView.getLayoutParams().height = height;
        touchView.setBackgroundColor(Color.TRANSPARENT);
        // pos must hold at least two entries, x then y; resizeTouchViewToViewSize fills them from
        // getLocationOnScreen.
        touchView.setX(pos[0]);
        touchView.setY(pos[1]);
        touchView.requestLayout();
    }

    private void hookTeamButtonListener(View v, final View team) {
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Each event, including DOWN, MOVE and CANCEL, is forwarded to the tab, so the tab
                // shows its pressed state and handles the click itself.
                boolean ret = team.dispatchTouchEvent(motionEvent);
                // A tap counts only if the finger is lifted inside the overlay. The event's x and
                // y are local to the view, so adding its left and top moves them into the same
                // parent coordinates as the rect. For example, with left 100 and width 180, x 50
                // becomes 150 and is inside, while x 200 becomes 300 and is outside.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                    if (rect.contains(view.getLeft() + (int) motionEvent.getX(), view.getTop() + (int) motionEvent.getY())) {
                        // The tab's dispatch result is passed on, so the presenter knows whether
                        // the tab consumed the release.
                        presenter.onTeamClicked(ret);
                    }
                }
                // Always returning true consumes every touch, so nothing under the transparent
                // overlay gets it.
                return true;
            }
        };
        v.setOnTouchListener(onTouchListener);
    }

    private void hookShopButtonListener(View v, final View shop) {
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // As with the team tab, every event goes to the shop tab first, and the presenter
                // is told only about a release inside the overlay.
                boolean ret = shop.dispatchTouchEvent(motionEvent);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                    if (rect.contains(view.getLeft() + (int) motionEvent.getX(), view.getTop() + (int) motionEvent.getY())) {
                        presenter.onShopClicked(ret);
                    }
                }
                return true;
            }
        };
        v.setOnTouchListener(onTouchListener);
    }

    @Override
    public void moveArrowToHome() {
        ViewGroup tabHost = miInterfaz.getTabsViewGroup();

        View mainView = getView();
        View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
        arrow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        if (mainView == null) return;

        int fragmentHeight = mainView.getHeight();
        int arrowWidth = arrow.getMeasuredWidth();
        int tabsWidth = tabHost.getWidth();
        int tabHeight = tabHost.getHeight();

        float y = fragmentHeight - tabHeight;
        arrow.setY(y);

        float tabWidth = tabsWidth / tabHost.getChildCount();

        float x = (tabWidth * 1) - (tabWidth / 2f) - (arrowWidth / 2f);
        arrow.setX(x);
    }

    @Override
    public void configHomeButton() {
        // Tab child index 0 is the first tab, matching the multiplier of 1 in moveArrowToHome.
        final View home = miInterfaz.getTabHost().getTabWidget().getChildTabViewAt(0);
        home.post(new Runnable() {
            @Override
            public void run() {
                final View v = vw.get(R.id.tutorial_employee_touch);
                resizeTouchViewToViewSize(v, home);
                hookHomeButtonListener(v, home);
            }
        });
    }

    /**
     * Copies the target view's size and on-screen position onto the touch view, so the transparent
     * overlay covers the tab it forwards touches to.
     */
    protected void resizeTouchViewToViewSize(View v, View home) {
        int width = home.getWidth();
        int height = home.getHeight();
        int[] position = new int[2];
        home.getLocationOnScreen(position);

        resizeTouchView(v, width, height, position);
    }

    private void hookHomeButtonListener(View v, final View home) {
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Unlike the team, shop, finances and more listeners, only DOWN and UP events
                // inside the overlay reach the tab; MOVE, CANCEL and touches outside are consumed
                // without being forwarded.
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                    Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                    if (rect.contains(view.getLeft() + (int) motionEvent.getX(), view.getTop() + (int) motionEvent.getY())) {
                        // On release the presenter is told first, always with true, and only then
                        // does the tab get the UP event.
                        if (MotionEvent.ACTION_UP == motionEvent.getAction())
                            presenter.onHomeClicked(true);

                        home.dispatchTouchEvent(motionEvent);
                    }
                }
                return true;
            }
        };
        v.setOnTouchListener(onTouchListener);
    }

    @Override
    public void moveArrowToFinances() {
        ViewGroup tabHost = miInterfaz.getTabsViewGroup();

        View mainView = getView();
        View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
        arrow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        if (mainView == null) return;

        int fragmentHeight = mainView.getHeight();
        int arrowWidth = arrow.getMeasuredWidth();
        int tabsWidth = tabHost.getWidth();
        int tabHeight = tabHost.getHeight();

        float y = fragmentHeight - tabHeight;
        arrow.setY(y);

        float tabWidth = (1f * tabsWidth) / tabHost.getChildCount();

        float x = (tabWidth * 4) - (tabWidth / 2f) - (arrowWidth / 2f);
        arrow.setX(x);
    }

    @Override
    public void configFinancesButton() {
        // Tab child index 3 is the fourth tab, matching the multiplier of 4 in
        // moveArrowToFinances.
        final View finances = miInterfaz.getTabHost().getTabWidget().getChildTabViewAt(3);
        finances.post(new Runnable() {
            @Override
            public void run() {
                final View v = vw.get(R.id.tutorial_employee_touch);
                resizeTouchViewToViewSize(v, finances);
                hookFinancesButtonListener(v, finances);
            }
        });
    }

    private void hookFinancesButtonListener(View v, final View finances) {
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The finances tab gets every event, and its dispatch result is reported to the
                // presenter for a release inside the overlay.
                boolean ret = finances.dispatchTouchEvent(motionEvent);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                    if (rect.contains(view.getLeft() + (int) motionEvent.getX(), view.getTop() + (int) motionEvent.getY())) {
                        presenter.onFinancesClicked(ret);
                    }
                }
                return true;
            }
        };
        v.setOnTouchListener(onTouchListener);
    }

    protected Fragment getCurrentNonTutorialFragment() {
        // Walks down from the top of the fragment list past every tutorial fragment and returns
        // the first one that is not a tutorial. For example, with [Home, Team, TutorialX] it
        // starts at index 2, skips TutorialX and returns Team. The list must hold at least one
        // non-tutorial fragment, or the index falls below zero and get throws.
        List<Fragment> fragments = miInterfaz.getFragmentList();
        int totalFragments = fragments.size();
        int lastFragmentPosition = totalFragments - 1;
        int i = lastFragmentPosition;

        while (fragments.get(i) instanceof TutorialBase)
            i--;

        return fragments.get(i);
    }

    public void onEvent(OnTutorialException event) {
        // Forwards an OnTutorialException event to the presenter, the same call moveArrowToShop
        // and moveArrowToMore make when the fragment has no view.
        presenter.onTutorialException();
    }

    @Override
    public void onDestroyView() {
        // The overlay is a separate layer, not part of this fragment's view tree, so it is removed
        // here by id as the fragment's view is destroyed.
        miInterfaz.removeLayerById(layoutId);
        super.onDestroyView();
    }

    @Override
    public void moveArrowToTransfers() {
        ViewGroup tabHost = miInterfaz.getTabsViewGroup();

        View mainView = getView();
        View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
        arrow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        if (mainView == null) return;

        int fragmentHeight = mainView.getHeight();
        int arrowWidth = arrow.getMeasuredWidth();
        int tabsWidth = tabHost.getWidth();
        int tabHeight = tabHost.getHeight();

        float y = fragmentHeight - tabHeight;
        arrow.setY(y);

        float tabWidth = tabsWidth / tabHost.getChildCount();

        float x = (tabWidth * 2) - (tabWidth / 2f) - (arrowWidth / 2f);
        arrow.setX(x);
    }

    @Override
    public void configTransfersButton() {
        // Tab child index 1 is the second tab, matching the multiplier of 2 in
        // moveArrowToTransfers.
        final View transfers = miInterfaz.getTabHost().getTabWidget().getChildTabViewAt(1);
        transfers.post(new Runnable() {
            @Override
            public void run() {
                final View v = vw.get(R.id.tutorial_employee_touch);
                resizeTouchViewToViewSize(v, transfers);
                hookTransfersButtonListener(v, transfers);
            }
        });
    }

    private void hookTransfersButtonListener(View v, final View transfers) {
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // Same pattern as the home listener: only DOWN and UP inside the overlay are
                // forwarded, and on release the presenter is told with true before the tab gets
                // the event.
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                    Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                    if (rect.contains(view.getLeft() + (int) motionEvent.getX(), view.getTop() + (int) motionEvent.getY())) {
                        if (MotionEvent.ACTION_UP == motionEvent.getAction())
                            presenter.onHomeClicked(true);

                        transfers.dispatchTouchEvent(motionEvent);
                    }
                }
                return true;
            }
        };
        v.setOnTouchListener(onTouchListener);
    }

    @Override
    public void moveArrowToMore() {
        ViewGroup tabHost = miInterfaz.getTabsViewGroup();

        View mainView = getView();
        View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
        arrow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // With no fragment view there is no height to place the arrow, so the presenter's error
        // handling runs and no overlay is set up for the tab.
        if (mainView == null) {
            presenter.onTutorialException();
            return;
        }

        int fragmentHeight = mainView.getHeight();
        int arrowWidth = arrow.getMeasuredWidth();
        int tabsWidth = tabHost.getWidth();
        int tabHeight = tabHost.getHeight();

        float y = fragmentHeight - tabHeight;
        arrow.setY(y);

        float tabWidth = (1f * tabsWidth) / tabHost.getChildCount();

        // The sixth tab's center; with 6 tabs of 180 px and a 40 px arrow, x = 1080 - 90 - 20 =
        // 970.
        float x = (tabWidth * 6) - (tabWidth / 2f) - (arrowWidth / 2f);
        arrow.setX(x);

        configMoreButton();
    }

    private void configMoreButton() {
        // Tab child index 5 is the sixth tab, matching the multiplier of 6 in moveArrowToMore.
        final View more = miInterfaz.getTabHost().getTabWidget().getChildTabViewAt(5);
        more.post(new Runnable() {
            @Override
            public void run() {
                final View v = vw.get(R.id.tutorial_employee_touch);
                resizeTouchViewToViewSize(v, more);
                hookMoreButtonListener(v, more);
            }
        });
    }

    private void hookMoreButtonListener(View v, final View more) {
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The more tab gets every event, and its dispatch result is passed to the
                // presenter when the release lands inside the overlay.
                boolean ret = more.dispatchTouchEvent(motionEvent);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                    if (rect.contains(view.getLeft() + (int) motionEvent.getX(), view.getTop() + (int) motionEvent.getY())) {
                        presenter.onMoreClicked(ret);
                    }
                }
                return true;
            }
        };
        v.setOnTouchListener(onTouchListener);
    }
}
