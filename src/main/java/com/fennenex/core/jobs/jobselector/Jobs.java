/*
 * Runs a job selection screen: four job cards, an employee image, a speech balloon and an animated
 * background, all driven by a presenter through the JobsView interface. onActivityCreated reads a
 * JobsManager from the fragment arguments, wraps the layout and each card, registers itself as the
 * background's callback, then builds JobsPresenterImpl with that manager and the inherited
 * employeeManager and calls initialize. From then on the presenter pushes state in through the
 * hide, show, set, clear and start methods, which only touch views and start animators. Events
 * flow back the other way: card clicks, the end of the background animation and the start of the
 * employee slide-in are forwarded to the presenter. The launch and close methods hand a new detail
 * fragment, or a finish request, to the inherited miInterfaz.
 */
package com.fennenex.core.jobs.jobselector;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.fennenex.commons.AnimListener;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.jobs.jobpreview.JobPreview;
import com.fennenex.core.jobs.jobpromotion.JobPromotion;
import com.fennenex.core.jobs.jobrunning.JobRunning;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.core.jobs.jobselector.presenter.JobsPresenter;
import com.fennenex.core.jobs.jobselector.presenter.JobsPresenterImpl;
import com.fennenex.core.jobs.jobselector.presenter.JobsView;
import com.fennenex.core.jobs.jobvariable.JobVariable;
import com.fennenex.core.jobs.jobvariablerunning.JobVariableRunning;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.view.PlayerView;
import com.fennenex.view.jobsbackground.JobsBackground;
import com.fennenex.view.jobsbackground.JobsBackgroundCallback;

/**
 * Passive view for the presenter: apart from wiring in onActivityCreated, each method acts on one
 * view or forwards one event, and none keeps state beyond the view wrappers and the presenter
 * reference.
 */
public class Jobs extends CommonFragment implements JobsView, JobsBackgroundCallback {
    /**
     * Bundle key under which newInstance stores the JobsManager and getJobsManager reads it back;
     * both must use the same key.
     */
    private static final String PARCELLED_JOBS_MANAGER = "parcelled_jobs_manager";
    /**
     * Built over the fragment's root view in onActivityCreated; every lookup of screen-level views
     * such as the employee image, balloon, background and section title goes through it.
     */
    private Views vw;
    /**
     * One wrapper per job card, each built over that card's container; the cards reuse the same
     * child ids (item_job_pv_1, item_job_iv_lock and so on), so a child must be looked up through
     * its card's wrapper to reach the right card.
     */
    private Views vwFirstJob;
    private Views vwSecondJob;
    private Views vwThirdJob;
    private Views vwFourthJob;
    /**
     * Created in onActivityCreated; the view and listener methods assume it is set, so they must
     * not run before that point.
     */
    private JobsPresenter presenter;

    /**
     * Stores the manager as a Parcelable argument rather than a field, so it is restored with the
     * arguments when the system recreates the fragment.
     */
    public static Jobs newInstance(JobsManager jobsManager){
        Jobs fragment = new Jobs();
        Bundle args = new Bundle();
        args.putParcelable(PARCELLED_JOBS_MANAGER, jobsManager);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Passes false for attachToRoot because the fragment framework adds the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jobs, container, false);
    }

    /**
     * Order matters here: the view wrappers and the background callback are set up before the
     * presenter is initialized, so any view method the presenter calls during initialize finds
     * them ready, and listeners are hooked last so a click always reaches an initialized
     * presenter.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // May be null when no arguments or no stored manager exist; the presenter is then
        // constructed with null.
        JobsManager jobsManager = getJobsManager();
        // getView() is the layout returned by onCreateView, which exists by the time
        // onActivityCreated runs.
        vw = new Views(getView());
        vwFirstJob = new Views(vw.get(R.id.jobs_ll_job_1));
        vwSecondJob = new Views(vw.get(R.id.jobs_ll_job_2));
        vwThirdJob = new Views(vw.get(R.id.jobs_ll_job_3));
        vwFourthJob = new Views(vw.get(R.id.jobs_ll_job_4));

        // Registering this fragment lets the background report the end of its animation through
        // onBackgroundAnimationEnd.
        JobsBackground jobsBackground = vw.get(R.id.jobs_jb_background);
        jobsBackground.setJobsBackgroundCallback(this);

        // employeeManager is not declared in this class and comes from CommonFragment.
        presenter = new JobsPresenterImpl(jobsManager, employeeManager);
        presenter.setView(this);
        presenter.initialize();

        hookListeners();
    }

    /**
     * Returns null either when the fragment has no arguments or when nothing is stored under
     * PARCELLED_JOBS_MANAGER, as when the fragment was created without newInstance.
     */
    private JobsManager getJobsManager() {
        if(getArguments() != null && getArguments().getParcelable(PARCELLED_JOBS_MANAGER) != null){
            return getArguments().getParcelable(PARCELLED_JOBS_MANAGER);
        }

        return null;
    }

    /**
     * Each card forwards its click to a dedicated presenter method; the view does not check
     * whether the card is shown, locked or animating, so any such rule lies in the presenter.
     */
    private void hookListeners() {
        vw.get(R.id.jobs_ll_job_1).setOnClickListener(v -> presenter.onFirstJobClick());
        vw.get(R.id.jobs_ll_job_2).setOnClickListener(v -> presenter.onSecondJobClick());
        vw.get(R.id.jobs_ll_job_3).setOnClickListener(v -> presenter.onThirdJobClick());
        vw.get(R.id.jobs_ll_job_4).setOnClickListener(v -> presenter.onFourthJobClick());
    }

    /**
     * Called by JobsBackground through JobsBackgroundCallback once the animation begun by
     * startBackgroundAnimation finishes, and relays that moment to the presenter.
     */
    @Override
    public void onBackgroundAnimationEnd() {
        presenter.onBackgroundAnimationEnd();
    }

    /**
     * INVISIBLE keeps the image's layout space, so its place does not move while hidden and the
     * slide-in in startEmployeeAnimation ends where the image was laid out.
     */
    @Override
    public void hideEmployee() {
        vw.get(R.id.jobs_iv_employee).setVisibility(View.INVISIBLE);
    }

    /**
     * Loads the image from the URL into the employee ImageView through the shared image
     * downloader.
     */
    @Override
    public void setEmployeeImage(String url) {
        ImageView employee = vw.get(R.id.jobs_iv_employee);
        ImageDownloaderProvider.get().setImageCache(url, employee);
    }

    @Override
    public void showEmployee() {
        vw.get(R.id.jobs_iv_employee).setVisibility(View.VISIBLE);
    }

    /**
     * Slides the employee image in from the right over 300 ms after startDelay milliseconds and
     * tells the presenter when the slide begins.
     */
    @Override
    public void startEmployeeAnimation(int startDelay) {
        // Without a root view there is no width to start the slide from, so nothing is animated
        // and the presenter gets no start callback.
        if (getView() == null) {
            return;
        }

        // Starts shifted right by the full fragment width and ends at 0; with a width of 1080 px
        // the image begins 1080 px to the right of its laid-out spot, just outside the right edge,
        // and glides back.
        ObjectAnimator slideInAnim = ObjectAnimator.ofFloat(
                vw.get(R.id.jobs_iv_employee),
                "translationX",
                getView().getWidth(),
                0f);
        slideInAnim.setDuration(300);
        // The presenter learns of the start from the animator rather than from this call, so
        // startDelay is already behind it when the presenter reacts.
        slideInAnim.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                presenter.onEmployeeAnimationStart();
            }
        });
        slideInAnim.setStartDelay(startDelay);

        slideInAnim.start();
    }

    /**
     * INVISIBLE, not GONE, so the balloon keeps its space and the layout does not shift when it
     * fades in.
     */
    @Override
    public void hideBallonContainer() {
        vw.get(R.id.jobs_ll_balloon).setVisibility(View.INVISIBLE);
    }

    /**
     * Only changes the text; visibility is handled by hideBallonContainer and
     * startBalloonAnimation.
     */
    @Override
    public void setBalloonText(String text) {
        TextView tv_balloon = vw.get(R.id.jobs_tv_balloon);
        tv_balloon.setText(text);
    }

    /**
     * Fades the balloon from alpha 0 to 1 after startDelay milliseconds using the animator's
     * default duration.
     */
    @Override
    public void startBalloonAnimation(int startDelay) {
        View vBalloon = vw.get(R.id.jobs_ll_balloon);
        ObjectAnimator fadeInAnim =ObjectAnimator.ofFloat(
                vBalloon,
                "alpha",
                0.0f,
                1.0f);
        fadeInAnim.setStartDelay(startDelay);
        // Visibility is switched on from the animator's start callback instead of before start(),
        // so a balloon hidden by hideBallonContainer does not show at full alpha before the fade.
        fadeInAnim.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(vBalloon != null)
                    vBalloon.setVisibility(View.VISIBLE);
            }
        });

        fadeInAnim.start();
    }

    /**
     * GONE removes the card from layout, so the remaining cards close up until
     * startFirstJobAnimation makes it visible again.
     */
    @Override
    public void hideFirstJob() {
        vw.get(R.id.jobs_ll_job_1).setVisibility(View.GONE);
    }

    @Override
    public void hideSecondJob() {
        vw.get(R.id.jobs_ll_job_2).setVisibility(View.GONE);
    }

    @Override
    public void hideThirdJob() {
        vw.get(R.id.jobs_ll_job_3).setVisibility(View.GONE);
    }

    @Override
    public void hideFourthJob() {
        vw.get(R.id.jobs_ll_job_4).setVisibility(View.GONE);
    }

    /**
     * Slides the fourth card up from the bottom of the fragment into its laid-out position after
     * startDelay milliseconds; the first, second and third cards use the same steps on their own
     * containers.
     */
    @Override
    public void startFourthJobAnimation(int startDelay) {
        // Both the start offset and the slide need the root view's height, so nothing happens
        // without it.
        if(getView() == null){
            return;
        }

        final View vJob = vw.get(R.id.jobs_ll_job_4);
        // Receives the card's x and y on screen; only the y value at index 1 is used below.
        int[] coordinates = new int[2];
        vJob.getLocationOnScreen(coordinates);

        // The start offset is the root view height minus the card's on-screen top; with a height
        // of 1600 px and a top at 1200 px the card starts 400 px lower and slides up to 0, its
        // laid-out spot.
        ObjectAnimator slideInAnim = ObjectAnimator.ofFloat(
                vJob,
                "translationY",
                getView().getHeight() - coordinates[1],
                0f);
        // No duration is set, so the animator's default duration applies.
        slideInAnim.setStartDelay(startDelay);
        // The card becomes visible from the animator's start callback, so a card hidden by
        // hideFourthJob does not flash in its final place before sliding in.
        slideInAnim.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(vJob == null){
                    return;
                }

                vJob.setVisibility(View.VISIBLE);
            }
        });

        slideInAnim.start();
    }

    /**
     * Same slide as startFourthJobAnimation, applied to the third card.
     */
    @Override
    public void startThirdJobAnimation(int startDelay) {
        if(getView() == null){
            return;
        }

        final View vJob = vw.get(R.id.jobs_ll_job_3);
        int[] coordinates = new int[2];
        vJob.getLocationOnScreen(coordinates);

        ObjectAnimator slideInAnim = ObjectAnimator.ofFloat(
                vJob,
                "translationY",
                getView().getHeight() - coordinates[1],
                0f);
        slideInAnim.setStartDelay(startDelay);
        slideInAnim.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(vJob == null){
                    return;
                }

                vJob.setVisibility(View.VISIBLE);
            }
        });

        slideInAnim.start();
    }

    /**
     * Same slide as startFourthJobAnimation, applied to the first card.
     */
    @Override
    public void startFirstJobAnimation(int startDelay) {
        if(getView() == null){
            return;
        }

        final View vJob = vw.get(R.id.jobs_ll_job_1);
        int[] coordinates = new int[2];
        vJob.getLocationOnScreen(coordinates);

        ObjectAnimator slideInAnim = ObjectAnimator.ofFloat(
                vJob,
                "translationY",
                getView().getHeight() - coordinates[1],
                0f);
        slideInAnim.setStartDelay(startDelay);
        slideInAnim.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(vJob == null){
                    return;
                }

                vJob.setVisibility(View.VISIBLE);
            }
        });

        slideInAnim.start();
    }

    /**
     * Same slide as startFourthJobAnimation, applied to the second card.
     */
    @Override
    public void startSecondJobAnimation(int startDelay) {
        if(getView() == null){
            return;
        }

        final View vJob = vw.get(R.id.jobs_ll_job_2);
        int[] coordinates = new int[2];
        vJob.getLocationOnScreen(coordinates);

        ObjectAnimator slideInAnim = ObjectAnimator.ofFloat(
                vJob,
                "translationY",
                getView().getHeight() - coordinates[1],
                0f);
        slideInAnim.setStartDelay(startDelay);
        slideInAnim.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(vJob == null){
                    return;
                }

                vJob.setVisibility(View.VISIBLE);
            }
        });

        slideInAnim.start();
    }

    /**
     * Hides the world image inside the fourth card; the player views share that card.
     */
    @Override
    public void hideFourthJobWorldImage() {
        vwFourthJob.get(R.id.item_job_iv_world).setVisibility(View.GONE);
    }

    @Override
    public void hideFirstJobWorldImage() {
        vwFirstJob.get(R.id.item_job_iv_world).setVisibility(View.GONE);
    }

    /**
     * The player, clear and image methods that follow address slots 1 to 3 of the first, second
     * and fourth cards through the matching card wrapper; the third card only offers methods to
     * hide its players.
     */
    @Override
    public void showFirstJobPlayerOne() {
        vwFirstJob.get(R.id.item_job_pv_1).setVisibility(View.VISIBLE);
    }

    @Override
    public void showFirstJobPlayerTwo() {
        vwFirstJob.get(R.id.item_job_pv_2).setVisibility(View.VISIBLE);
    }

    @Override
    public void showFirstJobPlayerThree() {
        vwFirstJob.get(R.id.item_job_pv_3).setVisibility(View.VISIBLE);
    }

    @Override
    public void showFourthJobPlayerOne() {
        vwFourthJob.get(R.id.item_job_pv_1).setVisibility(View.VISIBLE);
    }

    @Override
    public void showFourthJobPlayerTwo() {
        vwFourthJob.get(R.id.item_job_pv_2).setVisibility(View.VISIBLE);
    }

    @Override
    public void showFourthJobPlayerThree() {
        vwFourthJob.get(R.id.item_job_pv_3).setVisibility(View.VISIBLE);
    }

    /**
     * Delegates to PlayerView to clear its images, so the slot can be redrawn with
     * setFirstJobPlayerOneImage.
     */
    @Override
    public void clearFirstJobPlayerOne() {
        PlayerView pv = vwFirstJob.get(R.id.item_job_pv_1);
        pv.clearImages();
    }

    @Override
    public void clearFirstJobPlayerTwo() {
        PlayerView pv = vwFirstJob.get(R.id.item_job_pv_2);
        pv.clearImages();
    }

    @Override
    public void clearFirstJobPlayerThree() {
        PlayerView pv = vwFirstJob.get(R.id.item_job_pv_3);
        pv.clearImages();
    }

    @Override
    public void clearFourthJobPlayerOne() {
        PlayerView pv = vwFourthJob.get(R.id.item_job_pv_1);
        pv.clearImages();
    }

    @Override
    public void clearFourthJobPlayerTwo() {
        PlayerView pv = vwFourthJob.get(R.id.item_job_pv_2);
        pv.clearImages();
    }

    @Override
    public void clearFourthJobPlayerThree() {
        PlayerView pv = vwFourthJob.get(R.id.item_job_pv_3);
        pv.clearImages();
    }

    /**
     * PlayerView draws the given footballer into slot 1 of the first card.
     */
    @Override
    public void setFirstJobPlayerOneImage(Footballer footballer) {
        PlayerView pv = vwFirstJob.get(R.id.item_job_pv_1);
        pv.drawPlayer(footballer);
    }

    @Override
    public void setFirstJobPlayerThreeImage(Footballer footballer) {
        PlayerView pv = vwFirstJob.get(R.id.item_job_pv_3);
        pv.drawPlayer(footballer);
    }

    @Override
    public void setFirstJobPlayerTwoImage(Footballer footballer) {
        PlayerView pv = vwFirstJob.get(R.id.item_job_pv_2);
        pv.drawPlayer(footballer);
    }

    @Override
    public void setFourthJobPlayerOneImage(Footballer footballer) {
        PlayerView pv = vwFourthJob.get(R.id.item_job_pv_1);
        pv.drawPlayer(footballer);
    }

    @Override
    public void setFourthJobPlayerThreeImage(Footballer footballer) {
        PlayerView pv = vwFourthJob.get(R.id.item_job_pv_3);
        pv.drawPlayer(footballer);
    }

    @Override
    public void setFourthJobPlayerTwoImage(Footballer footballer) {
        PlayerView pv = vwFourthJob.get(R.id.item_job_pv_2);
        pv.drawPlayer(footballer);
    }

    /**
     * Duration text is passed through as given; any formatting happens before this call.
     */
    @Override
    public void setFirstJobDuration(String duration) {
        TextView tv = vwFirstJob.get(R.id.item_job_tv_job_duration);
        tv.setText(duration);
    }

    @Override
    public void setFirstJobDescription(String description) {
        TextView tv = vwFirstJob.get(R.id.item_job_tv_job_description);
        tv.setText(description);
    }

    @Override
    public void setFourthJobDescription(String description) {
        TextView tv = vwFourthJob.get(R.id.item_job_tv_job_description);
        tv.setText(description);
    }

    /**
     * A resource id of 0 removes the background of the slot's view while leaving its drawn player
     * untouched.
     */
    @Override
    public void clearFirstJobPlayerOneBackground() {
        View vPv = vwFirstJob.get(R.id.item_job_pv_1);
        vPv.setBackgroundResource(0);
    }

    @Override
    public void clearFirstJobPlayerTwoBackground() {
        View vPv = vwFirstJob.get(R.id.item_job_pv_2);
        vPv.setBackgroundResource(0);
    }

    @Override
    public void clearFirstJobPlayerThreeBackground() {
        View vPv = vwFirstJob.get(R.id.item_job_pv_3);
        vPv.setBackgroundResource(0);
    }

    @Override
    public void clearFourthJobPlayerOneBackground() {
        View vPv = vwFourthJob.get(R.id.item_job_pv_1);
        vPv.setBackgroundResource(0);
    }

    @Override
    public void clearFourthJobPlayerTwoBackground() {
        View vPv = vwFourthJob.get(R.id.item_job_pv_2);
        vPv.setBackgroundResource(0);
    }

    @Override
    public void clearFourthJobPlayerThreeBackground() {
        View vPv = vwFourthJob.get(R.id.item_job_pv_3);
        vPv.setBackgroundResource(0);
    }

    /**
     * Each card has up to two bonus rows; the hide and show methods toggle them, and the image and
     * text setters fill them.
     */
    @Override
    public void hideFirstJobBonusOne() {
        vwFirstJob.get(R.id.item_job_ll_bonus_1).setVisibility(View.GONE);
    }

    @Override
    public void hideFirstJobBonusTwo() {
        vwFirstJob.get(R.id.item_job_ll_bonus_2).setVisibility(View.GONE);
    }

    @Override
    public void hideFourthJobBonusOne() {
        vwFourthJob.get(R.id.item_job_ll_bonus_1).setVisibility(View.GONE);
    }

    @Override
    public void hideFourthJobBonusTwo() {
        vwFourthJob.get(R.id.item_job_ll_bonus_2).setVisibility(View.GONE);
    }

    @Override
    public void showFirstJobBonusOne() {
        vwFirstJob.get(R.id.item_job_ll_bonus_1).setVisibility(View.VISIBLE);
    }

    @Override
    public void showFourthJobBonusOne() {
        vwFourthJob.get(R.id.item_job_ll_bonus_1).setVisibility(View.VISIBLE);
    }

    /**
     * Loads the reward image through setImageCacheTagged, while the employee image uses
     * setImageCache.
     */
    @Override
    public void setFirstJobBonusOneImage(String url) {
        ImageView iv = vwFirstJob.get(R.id.item_job_iv_reward_image_1);
        ImageDownloaderProvider.get().setImageCacheTagged(url, iv);
    }

    @Override
    public void setFourthJobBonusOneImage(String url) {
        ImageView iv = vwFourthJob.get(R.id.item_job_iv_reward_image_1);
        ImageDownloaderProvider.get().setImageCacheTagged(url, iv);
    }

    @Override
    public void setFirstJobBonusOneText(String bonusText) {
        TextView tv = vwFirstJob.get(R.id.item_job_tv_reward_value_1);
        tv.setText(bonusText);
    }

    @Override
    public void setFourthJobBonusOneText(String bonusText) {
        TextView tv = vwFourthJob.get(R.id.item_job_tv_reward_value_1);
        tv.setText(bonusText);
    }

    @Override
    public void showFirstJobBonusTwo() {
        vwFirstJob.get(R.id.item_job_ll_bonus_2).setVisibility(View.VISIBLE);
    }

    @Override
    public void showFourthJobBonusTwo() {
        vwFourthJob.get(R.id.item_job_ll_bonus_2).setVisibility(View.VISIBLE);
    }

    @Override
    public void setFirstJobBonusTwoImage(String url) {
        ImageView iv = vwFirstJob.get(R.id.item_job_iv_reward_image_2);
        ImageDownloaderProvider.get().setImageCacheTagged(url, iv);
    }

    @Override
    public void setFourthJobBonusTwoImage(String url) {
        ImageView iv = vwFourthJob.get(R.id.item_job_iv_reward_image_2);
        ImageDownloaderProvider.get().setImageCacheTagged(url, iv);
    }

    @Override
    public void setFirstJobBonusTwoText(String bonusText) {
        TextView tv = vwFirstJob.get(R.id.item_job_tv_reward_value_2);
        tv.setText(bonusText);
    }

    @Override
    public void setFourthJobBonusTwoText(String bonusText) {
        TextView tv = vwFourthJob.get(R.id.item_job_tv_reward_value_2);
        tv.setText(bonusText);
    }

    /**
     * The second card gets the same world image, player, background, description, duration, bonus
     * and planet controls as the first and fourth cards.
     */
    @Override
    public void hideSecondJobWorldImage() {
        vwSecondJob.get(R.id.item_job_iv_world).setVisibility(View.GONE);
    }

    @Override
    public void showSecondJobPlayerOne() {
        vwSecondJob.get(R.id.item_job_pv_1).setVisibility(View.VISIBLE);
    }

    @Override
    public void showSecondJobPlayerTwo() {
        vwSecondJob.get(R.id.item_job_pv_2).setVisibility(View.VISIBLE);
    }

    @Override
    public void showSecondJobPlayerThree() {
        vwSecondJob.get(R.id.item_job_pv_3).setVisibility(View.VISIBLE);
    }

    @Override
    public void clearSecondJobPlayerOne() {
        PlayerView pv = vwSecondJob.get(R.id.item_job_pv_1);
        pv.clearImages();
    }

    @Override
    public void clearSecondJobPlayerTwo() {
        PlayerView pv = vwSecondJob.get(R.id.item_job_pv_2);
        pv.clearImages();
    }

    @Override
    public void clearSecondJobPlayerThree() {
        PlayerView pv = vwSecondJob.get(R.id.item_job_pv_3);
        pv.clearImages();
    }

    @Override
    public void clearSecondJobPlayerOneBackground() {
        View vPv = vwSecondJob.get(R.id.item_job_pv_1);
        vPv.setBackgroundResource(0);
    }

    @Override
    public void setSecondJobPlayerOneImage(Footballer footballer) {
        PlayerView pv = vwSecondJob.get(R.id.item_job_pv_1);
        pv.drawPlayer(footballer);
    }

    @Override
    public void clearSecondJobPlayerTwoBackground() {
        View vPv = vwSecondJob.get(R.id.item_job_pv_2);
        vPv.setBackgroundResource(0);
    }

    @Override
    public void setSecondJobPlayerTwoImage(Footballer footballer) {
        PlayerView pv = vwSecondJob.get(R.id.item_job_pv_2);
        pv.drawPlayer(footballer);
    }

    @Override
    public void clearSecondJobPlayerThreeBackground() {
        View vPv = vwSecondJob.get(R.id.item_job_pv_3);
        vPv.setBackgroundResource(0);
    }

    @Override
    public void setSecondJobPlayerThreeImage(Footballer footballer) {
        PlayerView pv = vwSecondJob.get(R.id.item_job_pv_3);
        pv.drawPlayer(footballer);
    }

    @Override
    public void setSecondJobDescription(String description) {
        TextView tv = vwSecondJob.get(R.id.item_job_tv_job_description);
        tv.setText(description);
    }

    @Override
    public void setSecondJobDuration(String duration) {
        TextView tv = vwSecondJob.get(R.id.item_job_tv_job_duration);
        tv.setText(duration);
    }

    /**
     * Sets the duration text of the fourth card, the counterpart of setFirstJobDuration and
     * setSecondJobDuration.
     */
    @Override
    public void setFourthJobDuration(String duration) {
        TextView tv = vwFourthJob.get(R.id.item_job_tv_job_duration);
        tv.setText(duration);
    }

    @Override
    public void hideSecondJobBonusOne() {
        vwSecondJob.get(R.id.item_job_ll_bonus_1).setVisibility(View.GONE);
    }

    @Override
    public void showSecondJobBonusOne() {
        vwSecondJob.get(R.id.item_job_ll_bonus_1).setVisibility(View.VISIBLE);
    }

    @Override
    public void setSecondJobBonusOneText(String bonusText) {
        TextView tv = vwSecondJob.get(R.id.item_job_tv_reward_value_1);
        tv.setText(bonusText);
    }

    @Override
    public void setSecondJobBonusOneImage(String url) {
        ImageView iv = vwSecondJob.get(R.id.item_job_iv_reward_image_1);
        ImageDownloaderProvider.get().setImageCacheTagged(url, iv);
    }

    @Override
    public void hideSecondJobBonusTwo() {
        vwSecondJob.get(R.id.item_job_ll_bonus_2).setVisibility(View.GONE);
    }

    @Override
    public void showSecondJobBonusTwo() {
        vwSecondJob.get(R.id.item_job_ll_bonus_2).setVisibility(View.VISIBLE);
    }

    @Override
    public void setSecondJobBonusTwoImage(String url) {
        ImageView iv = vwSecondJob.get(R.id.item_job_iv_reward_image_2);
        ImageDownloaderProvider.get().setImageCacheTagged(url, iv);
    }

    @Override
    public void setSecondJobBonusTwoText(String bonusText) {
        TextView tv = vwSecondJob.get(R.id.item_job_tv_reward_value_2);
        tv.setText(bonusText);
    }

    /**
     * The third card is handled differently: its three player slots and two bonus rows can only be
     * hidden, while its world image and bonus description are shown.
     */
    @Override
    public void hideThirdJobPlayerOne() {
        vwThirdJob.get(R.id.item_job_pv_1).setVisibility(View.GONE);
    }

    @Override
    public void hideThirdJobPlayerTwo() {
        vwThirdJob.get(R.id.item_job_pv_2).setVisibility(View.GONE);
    }

    @Override
    public void hideThirdJobPlayerThree() {
        vwThirdJob.get(R.id.item_job_pv_3).setVisibility(View.GONE);
    }

    /**
     * The third card is the only one whose world image can be made visible; on the first, second
     * and fourth cards it can only be hidden.
     */
    @Override
    public void showThirdJobWorldImage() {
        vwThirdJob.get(R.id.item_job_iv_world).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideThirdJobBonusOne() {
        vwThirdJob.get(R.id.item_job_ll_bonus_1).setVisibility(View.GONE);
    }

    @Override
    public void hideThirdJobBonusTwo() {
        vwThirdJob.get(R.id.item_job_ll_bonus_2).setVisibility(View.GONE);
    }

    /**
     * The third card shows its bonus as a single text instead of the image and value rows the
     * other cards use.
     */
    @Override
    public void setThirdJobBonusDescription(String bonusText) {
        TextView tvBonusDescription = vwThirdJob.get(R.id.item_job_tv_bonus_description);
        tvBonusDescription.setText(bonusText);
    }

    @Override
    public void showThirdJobBonusDescription() {
        vwThirdJob.get(R.id.item_job_tv_bonus_description).setVisibility(View.VISIBLE);
    }

    /**
     * The first, second and fourth cards can only hide the bonus description, the text that the
     * third card shows.
     */
    @Override
    public void hideFirstJobBonusDescription() {
        vwFirstJob.get(R.id.item_job_tv_bonus_description).setVisibility(View.GONE);
    }

    @Override
    public void hideFourthJobBonusDescription() {
        vwFourthJob.get(R.id.item_job_tv_bonus_description).setVisibility(View.GONE);
    }

    @Override
    public void hideSecondJobBonusDescription() {
        vwSecondJob.get(R.id.item_job_tv_bonus_description).setVisibility(View.GONE);
    }

    @Override
    public void setThirdJobDescription(String description) {
        TextView tv = vwThirdJob.get(R.id.item_job_tv_job_description);
        tv.setText(description);
    }

    @Override
    public void setThirdJobDuration(String duration) {
        TextView tv = vwThirdJob.get(R.id.item_job_tv_job_duration);
        tv.setText(duration);
    }

    /**
     * The title view lives in the screen-level layout, so it is reached through vw rather than a
     * card wrapper.
     */
    @Override
    public void setSectionTitle(String title) {
        TextView tvTitle = vw.get(R.id.cabecera_02_tv_seccion);
        tvTitle.setText(title);
    }

    /**
     * Arrow and lock are toggled separately; the view does not keep one hidden when the other is
     * shown, so the presenter decides the pairing.
     */
    @Override
    public void hideFirstJobArrow() {
        vwFirstJob.get(R.id.item_job_iv_arrow).setVisibility(View.GONE);
    }

    @Override
    public void hideFourthJobArrow() {
        vwFourthJob.get(R.id.item_job_iv_arrow).setVisibility(View.GONE);
    }

    @Override
    public void showFirstJobLock() {
        vwFirstJob.get(R.id.item_job_iv_lock).setVisibility(View.VISIBLE);
    }

    @Override
    public void showFourthJobLock() {
        vwFourthJob.get(R.id.item_job_iv_lock).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFirstJobLock() {
        vwFirstJob.get(R.id.item_job_iv_lock).setVisibility(View.GONE);
    }

    @Override
    public void hideFourthJobLock() {
        vwFourthJob.get(R.id.item_job_iv_lock).setVisibility(View.GONE);
    }

    @Override
    public void showFirstJobArrow() {
        vwFirstJob.get(R.id.item_job_iv_arrow).setVisibility(View.VISIBLE);
    }

    @Override
    public void showFourthJobArrow() {
        vwFourthJob.get(R.id.item_job_iv_arrow).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSecondJobArrow() {
        vwSecondJob.get(R.id.item_job_iv_arrow).setVisibility(View.GONE);
    }

    @Override
    public void showSecondJobLock() {
        vwSecondJob.get(R.id.item_job_iv_lock).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSecondJobLock() {
        vwSecondJob.get(R.id.item_job_iv_lock).setVisibility(View.GONE);
    }

    @Override
    public void showSecondJobArrow() {
        vwSecondJob.get(R.id.item_job_iv_arrow).setVisibility(View.VISIBLE);
    }

    /**
     * For the third card only hiding the lock and showing the arrow are available.
     */
    @Override
    public void hideThirdJobLock() {
        vwThirdJob.get(R.id.item_job_iv_lock).setVisibility(View.GONE);
    }

    @Override
    public void showThirdJobArrow() {
        vwThirdJob.get(R.id.item_job_iv_arrow).setVisibility(View.VISIBLE);
    }

    /**
     * Each launch method builds the matching detail fragment from the given Job and hands it to
     * miInterfaz.cambiarDeFragment; the choice of which one to open is made by the caller.
     */
    @Override
    public void launchJobPreview(Job job) {
        miInterfaz.cambiarDeFragment(JobPreview.newInstance(job));
    }

    @Override
    public void launchJobVariable(Job job) {
        miInterfaz.cambiarDeFragment(JobVariable.newInstance(job));
    }

    @Override
    public void launchJobPromotion(Job job) {
        miInterfaz.cambiarDeFragment(JobPromotion.newInstance(job));
    }

    @Override
    public void launchJobVariableRunning(Job job) {
        miInterfaz.cambiarDeFragment(JobVariableRunning.newInstance(job));
    }

    @Override
    public void launchJobRunning(Job job) {
        miInterfaz.cambiarDeFragment(JobRunning.newInstance(job));
    }

    /**
     * Asks the inherited miInterfaz to finish this fragment.
     */
    @Override
    public void closeFragment() {
        miInterfaz.finishFragment();
    }

    /**
     * Overrides the CommonFragment default with false.
     */
    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    /**
     * Its end is reported back through onBackgroundAnimationEnd to the presenter.
     */
    @Override
    public void startBackgroundAnimation() {
        JobsBackground jobsBackground = vw.get(R.id.jobs_jb_background);
        jobsBackground.startAnimation();
    }

    /**
     * Tints a circle drawable with the given color and sets it on planet 1 of the first card; if
     * the drawable cannot be loaded the planet keeps its current image.
     */
    @Override
    public void setFirstJobPlayerOnePlanetColor(int color) {
        GradientDrawable circle = obtainCircleDrawable(color);
        if(circle == null){
            return;
        }

        ((ImageView)vwFirstJob.get(R.id.item_job_iv_planet_1)).setImageDrawable(circle );
    }

    @Override
    public void setFirstJobPlayerTwoPlanetColor(int color) {
        GradientDrawable circle = obtainCircleDrawable(color);
        if(circle == null)
            return;

        ((ImageView)vwFirstJob.get(R.id.item_job_iv_planet_2)).setImageDrawable(circle);
    }

    @Override
    public void setFirstJobPlayerThreePlanetColor(int color) {
        GradientDrawable circle = obtainCircleDrawable(color);
        if(circle == null)
            return;

        ((ImageView)vwFirstJob.get(R.id.item_job_iv_planet_3)).setImageDrawable(circle);
    }

    @Override
    public void setFourthJobPlayerOnePlanetColor(int color) {
        GradientDrawable circle = obtainCircleDrawable(color);
        if(circle == null)
            return;

        ((ImageView)vwFourthJob.get(R.id.item_job_iv_planet_1)).setImageDrawable(circle);
    }

    @Override
    public void setFourthJobPlayerTwoPlanetColor(int color) {
        GradientDrawable circle = obtainCircleDrawable(color);
        if(circle == null)
            return;

        ((ImageView)vwFourthJob.get(R.id.item_job_iv_planet_2)).setImageDrawable(circle);
    }

    @Override
    public void setFourthJobPlayerThreePlanetColor(int color) {
        GradientDrawable circle = obtainCircleDrawable(color);
        if(circle == null)
            return;

        ((ImageView)vwFourthJob.get(R.id.item_job_iv_planet_3)).setImageDrawable(circle);
    }

    /**
     * Loads the circle shape and tints a mutated copy; the resource must be a shape drawable, or
     * the cast to GradientDrawable fails with a ClassCastException.
     */
    private GradientDrawable obtainCircleDrawable(int color) {
        GradientDrawable drawable = (GradientDrawable) ResourcesCompat.getDrawable(
                getResources(),
                R.drawable.badge_bg_red_circle,
                null);

        // getDrawable can return null, which the planet setters treat as a reason to skip the
        // update.
        if(drawable == null){
            return null;
        }

        // mutate gives this drawable its own state, so setColor recolors only this planet instead
        // of every user of the shared resource; for example, one planet set to green and another
        // to blue each keep their own color.
        GradientDrawable mutableDrawable = (GradientDrawable) drawable.mutate();
        mutableDrawable.setColor(color);

        return mutableDrawable;
    }

    /**
     * Second-card counterpart of the first card's planet setters, using the same circle drawable.
     */
    @Override
    public void setSecondJobPlayerOnePlanetColor(int color) {
        GradientDrawable circle = obtainCircleDrawable(color);
        if(circle == null)
            return;

        ((ImageView)vwSecondJob.get(R.id.item_job_iv_planet_1)).setImageDrawable(circle);
    }

    @Override
    public void setSecondJobPlayerTwoPlanetColor(int color) {
        GradientDrawable circle = obtainCircleDrawable(color);
        if(circle == null)
            return;

        ((ImageView)vwSecondJob.get(R.id.item_job_iv_planet_2)).setImageDrawable(circle);
    }

    /**
     * Last of the planet setters; like the others it returns without change when
     * obtainCircleDrawable yields null.
     */
    @Override
    public void setSecondJobPlayerThreePlanetColor(int color) {
        GradientDrawable circle = obtainCircleDrawable(color);
        if(circle == null)
            return;

        ((ImageView)vwSecondJob.get(R.id.item_job_iv_planet_3)).setImageDrawable(circle);
    }
}
