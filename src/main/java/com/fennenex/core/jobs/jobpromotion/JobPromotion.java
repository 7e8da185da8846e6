/*
 * Shows a job promotion screen whose content comes entirely from a presenter. newInstance packs a
 * Job into the fragment arguments; onActivityCreated reads it back, builds a Views lookup over the
 * inflated layout, creates the presenter with employeeManager and that job, attaches itself as the
 * view and calls initialize. It then wires the promote button so that clicks reach the presenter.
 * The JobPromotionView methods fill or toggle single widgets by id, while launchJobAreas and
 * closeFragment move on through miInterfaz.
 */
package com.fennenex.core.jobs.jobpromotion;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.jobs.jobareas.JobAreas;
import com.fennenex.core.jobs.jobpromotion.presenter.JobPromotionPresenter;
import com.fennenex.core.jobs.jobpromotion.presenter.JobPromotionPresenterImpl;
import com.fennenex.core.jobs.jobpromotion.presenter.JobPromotionView;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.PlayerView;

/**
 * Holds no screen state of its own beyond the presenter and the Views lookup; every widget is
 * fetched by id on each call.
 */
public class JobPromotion extends CommonFragment implements JobPromotionView {

    /**
     * Bundle key shared by newInstance, which writes the job, and getJob, which reads it.
     */
    private static final String PARCELLED_JOB = "parcelled_job";
    private JobPromotionPresenter presenter;
    private Views vw;

    /**
     * Puts the job into arguments rather than a field so that it is still there when the fragment
     * is recreated from its arguments.
     */
    public static JobPromotion newInstance(Job parcelledJob) {
        JobPromotion jobPromotion = new JobPromotion();
        Bundle args = new Bundle();
        args.putParcelable(PARCELLED_JOB, parcelledJob);
        jobPromotion.setArguments(args);
        return jobPromotion;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.job_promotion, container, false);
    }

    /**
     * Order matters: vw is assigned before presenter.initialize, so any view method called back
     * during initialize finds the lookup set, and the click listener is hooked only after
     * presenter exists, so a click never reaches a null presenter.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Job job = getJob();
        vw = new Views(getView());
        presenter = new JobPromotionPresenterImpl(employeeManager, job);
        presenter.setView(this);
        presenter.initialize();
        hookListeners();
    }

    private void hookListeners() {
        hookPromoteButton();
    }

    private void hookPromoteButton() {
        vw.get(R.id.job_promotion_iv_promote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPromoteClick();
            }
        });
    }

    /**
     * Falls back to new Job(null) when there are no arguments or no parcel under the key, so the
     * presenter always receives a non-null Job; getParcelable is read twice, once to test and once
     * to assign.
     */
    private Job getJob() {
        Job job = new Job(null);
        if (getArguments() != null && getArguments().getParcelable(PARCELLED_JOB) != null) {
            job = getArguments().getParcelable(PARCELLED_JOB);
        }
        return job;
    }

    @Override
    public void setBackgroundImage(String url) {
        ImageView ivBackground = vw.get(R.id.job_promotion_iv_background);
        ImageDownloaderProvider.get().setImageCacheTagged(url, ivBackground);
    }

    @Override
    public void setBalloonText(String text) {
        TextView tvBalloon = vw.get(R.id.job_promotion_tv_balloon);
        tvBalloon.setText(text);
    }

    /**
     * Uses INVISIBLE rather than GONE, unlike the hide methods below, so the employee image keeps
     * its space in the layout and the surrounding widgets do not shift.
     */
    @Override
    public void hideEmployee() {
        View vEmployee = vw.get(R.id.job_promotion_iv_employee);
        vEmployee.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setEmployeeImage(String url) {
        ImageView ivEmployee = vw.get(R.id.job_promotion_iv_employee);
        ImageDownloaderProvider.get().setImageCache(url, ivEmployee);
    }

    @Override
    public void setGoodJobText(String text) {
        TextView tvGoodJob = vw.get(R.id.job_promotion_tv_good_job);
        tvGoodJob.setText(text);
    }

    @Override
    public void setPromoteText(String text) {
        TextView tvPromote = vw.get(R.id.job_promotion_tv_promote);
        tvPromote.setText(text);
    }

    /**
     * Tints the promote button by combining the base drawable with its mask and a fixed color
     * parsed from a hex string; Color.parseColor would throw on a malformed string, which cannot
     * happen with this constant.
     */
    @Override
    public void setPromotionButtonTint() {
        ImageUtils.setTint(
                vw.<ImageView>get(R.id.job_promotion_iv_promote),
                R.drawable.btn_aceptar,
                R.drawable.btn_accept_mask,
                Color.parseColor("#44976B")
        );
    }

    @Override
    public void setJobBannerTitle(String title) {
        TextView tvJobTitle = vw.get(R.id.item_promotion_tv_job_title);
        tvJobTitle.setText(title);
    }

    @Override
    public void hideBonusDescription() {
        vw.get(R.id.item_promotion_tv_bonus_description).setVisibility(View.GONE);
    }

    @Override
    public void hideWorldImage() {
        vw.get(R.id.item_promotion_iv_world).setVisibility(View.GONE);
    }

    /**
     * The show methods only make a player slot visible; the presenter must also call the matching
     * set or clear methods to fill it.
     */
    @Override
    public void showPlayerOne() {
        vw.get(R.id.item_promotion_pv_1).setVisibility(View.VISIBLE);
    }

    @Override
    public void showPlayerTwo() {
        vw.get(R.id.item_promotion_pv_2).setVisibility(View.VISIBLE);
    }

    @Override
    public void showPlayerThree() {
        vw.get(R.id.item_promotion_pv_3).setVisibility(View.VISIBLE);
    }

    @Override
    public void clearPlayerOne() {
        PlayerView pv1 = vw.get(R.id.item_promotion_pv_1);
        pv1.clearImages();
    }

    @Override
    public void clearPlayerTwo() {
        PlayerView pv2 = vw.get(R.id.item_promotion_pv_2);
        pv2.clearImages();
    }

    @Override
    public void clearPlayerThree() {
        PlayerView pv3 = vw.get(R.id.item_promotion_pv_3);
        pv3.clearImages();
    }

    /**
     * Passing resource id 0 removes whatever background the view had, leaving only what drawPlayer
     * or clearImages put on it.
     */
    @Override
    public void clearPlayerOneBackground() {
        View v1 = vw.get(R.id.item_promotion_pv_1);
        v1.setBackgroundResource(0);
    }

    @Override
    public void setPlayerOneImage(Footballer player) {
        PlayerView pv1 = vw.get(R.id.item_promotion_pv_1);
        pv1.drawPlayer(player);
    }

    @Override
    public void clearPlayerTwoBackground() {
        View v2 = vw.get(R.id.item_promotion_pv_2);
        v2.setBackgroundResource(0);
    }

    @Override
    public void setPlayerTwoImage(Footballer player) {
        PlayerView pv2 = vw.get(R.id.item_promotion_pv_2);
        pv2.drawPlayer(player);
    }

    @Override
    public void clearPlayerThreeBackground() {
        View v3 = vw.get(R.id.item_promotion_pv_3);
        v3.setBackgroundResource(0);
    }

    @Override
    public void setPlayerThreeImage(Footballer player) {
        PlayerView pv3 = vw.get(R.id.item_promotion_pv_3);
        pv3.drawPlayer(player);
    }

    @Override
    public void setDescription(String description) {
        TextView tvDescription = vw.get(R.id.item_promotion_tv_job_description);
        tvDescription.setText(description);
    }

    @Override
    public void hideBonusOne() {
        vw.get(R.id.item_promotion_ll_bonus_1).setVisibility(View.GONE);
    }

    @Override
    public void showBonusOne() {
        vw.get(R.id.item_promotion_ll_bonus_1).setVisibility(View.VISIBLE);
    }

    /**
     * Bonus and background images load through setImageCacheTagged, while the employee image uses
     * setImageCache; keep each view on the call it already uses.
     */
    @Override
    public void setBonusOneImage(String url) {
        ImageView ivBonusOne = vw.get(R.id.item_promotion_iv_reward_image_1);
        ImageDownloaderProvider.get().setImageCacheTagged(url, ivBonusOne);
    }

    @Override
    public void setJobBonusOneText(String text) {
        TextView tvBonusOne = vw.get(R.id.item_promotion_tv_reward_value_1);
        tvBonusOne.setText(text);
    }

    @Override
    public void hideBonusTwo() {
        vw.get(R.id.item_promotion_ll_bonus_2).setVisibility(View.GONE);
    }

    @Override
    public void showBonusTwo() {
        vw.get(R.id.item_promotion_ll_bonus_2).setVisibility(View.VISIBLE);
    }

    @Override
    public void setBonusTwoImage(String url) {
        ImageView ivBonusTwo = vw.get(R.id.item_promotion_iv_reward_image_2);
        ImageDownloaderProvider.get().setImageCacheTagged(url, ivBonusTwo);
    }

    @Override
    public void setBonusTwoText(String text) {
        TextView tvBonusTwo = vw.get(R.id.item_promotion_tv_reward_value_2);
        tvBonusTwo.setText(text);
    }

    /**
     * Hands a new JobAreas fragment built from the same job to miInterfaz.cambiarDeFragment, while
     * closeFragment asks miInterfaz.finishFragment to close this one.
     */
    @Override
    public void launchJobAreas(Job job) {
        miInterfaz.cambiarDeFragment(JobAreas.newInstance(job));
    }

    /**
     * Returning false tells CommonFragment that this screen does not take the full screen.
     */
    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public void closeFragment() {
        miInterfaz.finishFragment();
    }

    /**
     * Targets the cabecera_02 header id rather than the job_promotion or item_promotion ids used
     * by the other setters.
     */
    @Override
    public void setSectionTitle(String title) {
        TextView tvTitle = vw.get(R.id.cabecera_02_tv_seccion);
        tvTitle.setText(title);
    }

    /**
     * When obtainCircleDrawable returns null, the planet image is left as it was rather than
     * cleared.
     */
    @Override
    public void setPlayerOnePlanetColor(int color) {
        GradientDrawable dotBackground = obtainCircleDrawable(color);

        if (dotBackground == null) {
            return;
        }

        ImageView ivPlanet = vw.get(R.id.item_promotion_iv_planet_1);
        ivPlanet.setImageDrawable(dotBackground);
    }

    /**
     * Loads the circle badge drawable and recolors it; mutate() gives this copy its own state, so
     * setColor does not recolor other views that share the same resource. The cast requires the
     * resource to be a GradientDrawable and would throw ClassCastException otherwise. For example,
     * setPlayerTwoPlanetColor(c) gets a fresh circle filled with c and puts it in
     * item_promotion_iv_planet_2. A null drawable yields null, which the callers treat as nothing
     * to show.
     */
    private GradientDrawable obtainCircleDrawable(int color) {
        Drawable d = ResourcesCompat.getDrawable(getResources(), R.drawable.badge_bg_red_circle, null);

        if (d == null) {
            return null;
        }

        GradientDrawable dotBackground = (GradientDrawable) d.mutate();
        dotBackground.setColor(color);
        return dotBackground;
    }

    @Override
    public void setPlayerTwoPlanetColor(int color) {
        GradientDrawable dotBackground = obtainCircleDrawable(color);

        if (dotBackground == null) {
            return;
        }

        ImageView ivPlanet = vw.get(R.id.item_promotion_iv_planet_2);
        ivPlanet.setImageDrawable(dotBackground);
    }

    @Override
    public void setPlayerThreePlanetColor(int color) {
        GradientDrawable dotBackground = obtainCircleDrawable(color);

        if (dotBackground == null) {
            return;
        }

        ImageView ivPlanet = vw.get(R.id.item_promotion_iv_planet_3);
        ivPlanet.setImageDrawable(dotBackground);
    }
}
